/*
 * Runs each job of the level map and of Jeu through LevelHarness: taps on the map's level buttons
 * and arrows, the buy and level dialogs, GO and the first touch, the pause and end dialogs, and
 * the music. State is kept in the shared preferences file and in GameConfig statics, so tests
 * check what was saved through prefs(). Only the tests that need page turns call surfaceCreated,
 * which starts the map thread, and they stop it or wait for it to end.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.LevelHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One test per job of the level map and the game activity, through Jeu as Menu1 starts it. */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {

	/**
	 * Polls every 50 ms for up to 5 s, because the map thread animates the turn on its own; the
	 * page only counts once scrollDirection is back to 0.
	 */
	private static void waitForPage(LevelMapThread map, int page) throws InterruptedException {
		for (int i = 0; i < 100 && (map.currentPage != page || map.scrollDirection != 0); i++) {
			Thread.sleep(50);
		}
		assertEquals(page, map.currentPage);
		assertEquals(0, map.scrollDirection);
	}

	@Test
	public void mapTurnsPagesBySwipeAndArrowsAndPricesLevelsByPage() throws Exception {
		Jeu jeu = start(1);
		LevelMapThread map = jeu.choixNiveauThread;
		mapView(jeu).surfaceCreated(mapView(jeu).getHolder());
		try {
			// A drag 100 px to the left turns to the next page.
			touch(mapView(jeu), MotionEvent.ACTION_DOWN, 400, 400);
			touch(mapView(jeu), MotionEvent.ACTION_MOVE, 300, 400);
			touch(mapView(jeu), MotionEvent.ACTION_UP, 300, 400);
			waitForPage(map, 1);
			// Each page holds six level buttons.
			assertEquals(6, map.levelButtons.size());

			tap(mapView(jeu), 390, 150); // right arrow
			waitForPage(map, 2);
			tap(mapView(jeu), 150, 150); // left arrow
			waitForPage(map, 1);

			tapLevel(jeu, 0); // level 7, locked, on the second page
			// The title shows the coins held, none here, and the positive button shows the price:
			// levels on the second page cost 15, those on the first cost 10.
			assertEquals("X 0", shadowOf(alert()).getTitle().toString());
			assertEquals("15 coins", alert().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		} finally {
			// Stops the map thread even when an assertion fails, so it does not outlive the test.
			map.setRunning(false);
			map.join(2000);
		}
	}

	@Test
	public void lockedLevelIsBoughtWithCoinsOrRefused() {
		// With 12 coins, buying level 4 at 10 leaves 2, too few for level 5 at 10.
		prefs().edit().putInt("Coins", 12).commit();
		Jeu jeu = start(1);
		tapLevel(jeu, 3); // level 4
		assertEquals("X 12", shadowOf(alert()).getTitle().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, prefs().getInt("Coins", 0));
		assertTrue(prefs().getBoolean("UnlockedLVL4", false));

		// Once a level is unlocked, the same tap opens the level dialog with GO instead of the buy
		// alert.
		tapLevel(jeu, 3);
		assertTrue(dialog().findViewById(R.id.buttonGoLvl) != null);
		click(dialog().findViewById(R.id.buttonAnnulerLvl));

		tapLevel(jeu, 4); // level 5 costs 10 too
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not enough coins.", shadowOf(alert()).getMessage().toString());
		assertEquals(2, prefs().getInt("Coins", 0));
		assertFalse(prefs().getBoolean("UnlockedLVL5", false));
		// A refused buy leaves the map accepting taps again.
		assertTrue(jeu.choixNiveauThread.canClick);
	}

	@Test
	public void levelDialogPicksDifficultyLocksHardAndSavesSpeed() {
		Jeu jeu = start(1);
		tapLevel(jeu, 0);
		Dialog d = dialog();
		// Easy is checked first; choosing normal saves lvlIA 2, sets jeu.difficulty to 2 and
		// unchecks easy.
		assertTrue(((RadioButton) d.findViewById(R.id.radiofacile)).isChecked());
		click(d.findViewById(R.id.radionormal));
		assertEquals(2, prefs().getInt("lvlIA", 0));
		assertEquals(2, jeu.difficulty);
		assertFalse(((RadioButton) d.findViewById(R.id.radiofacile)).isChecked());

		RadioButton hard = d.findViewById(R.id.radiodifficile);
		// Hard is disabled and labelled Locked here.
		assertFalse(hard.isEnabled());
		assertEquals("Locked", hard.getText().toString());

		SeekBar speed = d.findViewById(R.id.seekBarVitesseJeu);
		// Progress is the speed as a percentage: 150 is saved and set as 1.5, while 40 is saved as
		// 0.7, so lower values come out at 0.7.
		assertEquals(100, speed.getProgress());
		speed.setProgress(150);
		assertEquals(1.5f, prefs().getFloat("ratiovitesse", 0), 0.001);
		assertEquals(1.5f, GameConfig.speedRatio, 0.001);
		speed.setProgress(40);
		assertEquals(0.7f, prefs().getFloat("ratiovitesse", 0), 0.001);
	}

	@Test
	public void twoPlayersHaveNoDifficultyChoice() {
		Jeu jeu = start(2);
		tapLevel(jeu, 0);
		// With two players, the difficulty choice and its label are hidden.
		assertEquals(View.GONE, dialog().findViewById(R.id.radiofacile).getVisibility());
		assertEquals(View.GONE, dialog().findViewById(R.id.textdiff).getVisibility());
		go(jeu);
		play(jeu);
		assertEquals(4, jeu.gameThread.state);
	}

	@Test
	public void cancelClosesTheLevelDialogAndGoStartsTheDuel() throws Exception {
		Jeu jeu = start(1);
		LevelMapThread map = jeu.choixNiveauThread;
		mapView(jeu).surfaceCreated(mapView(jeu).getHolder());
		tapLevel(jeu, 1);
		Dialog d = dialog();
		click(d.findViewById(R.id.buttonAnnulerLvl));
		// Cancel closes the dialog without showing the loading dialog.
		assertFalse(d.isShowing());
		assertFalse(jeu.loadingDialog.isShowing());

		tapLevel(jeu, 2); // level 3
		// Each tap on a level opens a new dialog.
		assertNotSame(d, dialog());
		go(jeu);
		map.join(2000);
		assertFalse(map.isAlive()); // the map's thread ends once the duel replaces the map
		assertFalse(jeu.loadingDialog.isShowing());
		// levelMode holds the chosen level, and state 3 waits for the first touch, which brings
		// state 4.
		assertEquals(3, jeu.gameThread.levelMode);
		assertEquals(3, jeu.gameThread.state);
		play(jeu);
		assertEquals(4, jeu.gameThread.state);
	}

	@Test
	public void pauseResumesOrGoesBackToTheMapOrTheMenu() {
		Jeu jeu = start(1);
		tapLevel(jeu, 0);
		go(jeu);
		play(jeu);
		// A tap at the centre of the screen opens the Pause alert and sets state 2.
		tap(jeu.breakOutView, 240, 400); // centre
		assertEquals("Pause", shadowOf(alert()).getTitle().toString());
		assertEquals(2, jeu.gameThread.state);
		click(AlertDialog.BUTTON_POSITIVE); // resume
		play(jeu);
		assertEquals(4, jeu.gameThread.state);

		// Back also pauses. New game, confirmed with yes, drops breakOutView and returns to the
		// map, whose buttons are back once it is sized.
		jeu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, jeu.gameThread.state);
		click(AlertDialog.BUTTON_NEUTRAL); // new game
		click(AlertDialog.BUTTON_POSITIVE); // yes
		assertNull(jeu.breakOutView);
		sizeMap(jeu);
		assertEquals(6, jeu.choixNiveauThread.levelButtons.size());

		tapLevel(jeu, 0);
		go(jeu);
		play(jeu);
		tap(jeu.breakOutView, 240, 400);
		// Main menu, confirmed with yes, finishes Jeu with result -43, the same code Back on the
		// map gives.
		click(AlertDialog.BUTTON_NEGATIVE); // main menu
		click(AlertDialog.BUTTON_POSITIVE); // yes
		assertEquals(-43, shadowOf(jeu).getResultCode());
		assertTrue(jeu.isFinishing());
	}

	@Test
	public void endOfMatchShowsResultSavesItAndOffersReplay() {
		Jeu jeu = start(1);
		tapLevel(jeu, 1);
		go(jeu);
		play(jeu);
		// A 7-3 win with bonus 4 counts 1 under Vlvl2Diff1, saves 4 under DiffSlvl2Diff1 and
		// leaves 5 coins.
		endMatch(jeu, 7, 3, 4, 0);
		assertEquals("You win!", shadowOf(alert()).getTitle().toString());
		String message = shadowOf(alert()).getMessage().toString();
		assertTrue(message, message.contains("Score :  7 - 3"));
		assertTrue(message, message.contains("Total : 5 coins"));
		assertTrue(message, message.contains("Tip :"));
		assertEquals(1, prefs().getInt("Vlvl2Diff1", 0));
		assertEquals(4, prefs().getInt("DiffSlvl2Diff1", 0));
		assertEquals(5, prefs().getInt("Coins", 0));

		// Replay keeps level 2 and waits for the first touch again; the host must size the new
		// surface.
		click(AlertDialog.BUTTON_POSITIVE); // replay
		sizeDuel(jeu);
		assertEquals(2, jeu.gameThread.levelMode);
		assertEquals(3, jeu.gameThread.state);
		endMatch(jeu, 1, 7, 0, 0);
		// A loss counts under Dlvl2Diff1.
		assertEquals("The computer wins!", shadowOf(alert()).getTitle().toString());
		assertEquals(1, prefs().getInt("Dlvl2Diff1", 0));

		// From the end dialog, new game and main menu act at once, with no yes to confirm as in
		// the pause dialog.
		click(AlertDialog.BUTTON_NEUTRAL); // new game
		assertNull(jeu.breakOutView);
		sizeMap(jeu);
		tapLevel(jeu, 0);
		go(jeu);
		endMatch(jeu, 3, 3, 0, 0);
		assertEquals("Draw!", shadowOf(alert()).getTitle().toString());
		click(AlertDialog.BUTTON_NEGATIVE); // main menu
		assertEquals(-43, shadowOf(jeu).getResultCode());
		assertTrue(jeu.isFinishing());
	}

	@Test
	public void backOnTheMapReturnsToTheMenu() {
		Jeu jeu = start(1);
		jeu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(20);
		assertEquals(-43, shadowOf(jeu).getResultCode());
		assertTrue(jeu.isFinishing());

		Jeu other = start(2);
		// On the map, (400, 50) is the back button; it ends Jeu just as the Back key does.
		touch(mapView(other), MotionEvent.ACTION_DOWN, 400, 50); // the back button
		idle(20);
		assertEquals(-43, shadowOf(other).getResultCode());
		assertTrue(other.isFinishing());
	}

	@Test
	public void musicLoopsAndIsSilentWhenMusicUpIsZero() {
		// Every new MediaPlayer is set to volume 1, so a volume of 0 afterwards comes from Jeu
		// itself.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setVolume(1f, 1f));
		Jeu loud = start(1);
		assertTrue(loud.musicPlayer.isPlaying());
		assertTrue(loud.musicPlayer.isLooping());
		assertTrue(shadowOf(loud.musicPlayer).getLeftVolume() > 0);

		// With musicUp at 0 the loop still plays, but at volume 0, and it stays silent after GO.
		prefs().edit().putInt("musicUp", 0).commit();
		Jeu quiet = start(1);
		assertTrue(quiet.musicPlayer.isPlaying());
		assertEquals(0f, shadowOf(quiet.musicPlayer).getLeftVolume(), 0);
		tapLevel(quiet, 0);
		go(quiet);
		assertEquals(0f, shadowOf(quiet.musicPlayer).getRightVolume(), 0);
	}
}
