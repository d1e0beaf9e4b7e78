/*
 * Drives Menu1 and the BreakoutDuel launcher under Robolectric by starting the activities and
 * clicking their real views. It then checks the effects: activities started, the MyPrefsFiles
 * preferences, menuState and which views are present. Most helpers idle the main looper by a fixed
 * span so that work the menu posts with a delay has run. The launcher's delay and the ball render
 * thread are waited out with real Thread.sleep calls instead. MenuRulesTest reuses the static
 * helpers.
 */
package bradanor.breakoutduel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu's jobs, driven as the app drives them: Menu1 started, its real buttons clicked. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts Menu1 and lets its handler lay out and bind the buttons (posted 1 s after setupMenu). */
	static Menu1 openMenu() {
		// Two seconds cover the 1 s post with room to spare.
		Menu1 menu = startMenu();
		idle(2);
		return menu;
	}

	static Menu1 startMenu() {
		AppStart.hostMedia();
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(Menu1.class).setup().get();
	}

	static void idle(int seconds) {
		// Advances the main looper's clock and runs every task that falls due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void click(Menu1 menu, int id) {
		// performClick runs the listener at once; the idle lets delayed work it posts finish.
		menu.findViewById(id).performClick();
		idle(2);
	}

	@Test
	public void firstTouchOpensTheMenuBeforeTheSplashDelay() throws Exception {
		launchedMenu(Robolectric.buildActivity(BreakoutDuel.class).create().get()); // a warm start, as on a device
		// A second launcher: the one whose timing is measured.
		BreakoutDuel duel = Robolectric.buildActivity(BreakoutDuel.class).create().get();
		// Wall-clock time, because the wait for the launch is real sleeping, not looper time.
		long start = System.currentTimeMillis();
		long now = SystemClock.uptimeMillis();
		// A down event at 10,10 is enough; no up event is sent.
		duel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent menuIntent = launchedMenu(duel);
		// without the touch the launcher sleeps at least 1.5 s before it opens the menu
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertEquals(Menu1.class.getName(), menuIntent.getComponent().getClassName());
		// The launcher finishes itself after starting the menu.
		assertTrue(duel.isFinishing());
	}

	static Intent launchedMenu(BreakoutDuel duel) throws InterruptedException {
		Intent menuIntent = null;
		// Polls up to 250 times at 20 ms, about 5 s, and returns null if no activity was started.
		for (int i = 0; i < 250 && menuIntent == null; i++) {
			Thread.sleep(20);
			menuIntent = shadowOf(duel).getNextStartedActivity();
		}
		return menuIntent;
	}

	@Test
	public void menuBallsMoveBehindTheButtons() throws Exception {
		Menu1 menu = startMenu();
		MenuBreakOutView view = menu.findViewById(R.id.MenuBreakOutView);
		// The surface callbacks are called by hand, as the system would call them once a surface
		// exists; the idle then lets posted setup run.
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		idle(2);
		BallRenderThread thread = view.getGameThread();
		assertEquals(7, thread.obstacles.size());
		Ball ball = (Ball) thread.balls.get(0);
		float x = ball.centerX, y = ball.centerY;
		// A real sleep, since the balls move on the render thread rather than on the looper.
		Thread.sleep(400);
		// Both coordinates must change, so a ball moving along one axis only would fail.
		assertTrue(ball.centerX != x && ball.centerY != y);
		// Stops the render thread so it does not keep running into later tests.
		thread.setRunning(false);
	}

	@Test
	public void playerButtonsStartJeuAndMinus43RebuildsTheMenu() {
		Menu1 menu = openMenu();
		click(menu, R.id.bouton_1player);
		ShadowActivity.IntentForResult game = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Jeu.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(1, game.intent.getIntExtra("nbJ", 0));
		// The menu's view is dropped while the game is open.
		assertNull(menu.menuView);

		// The -43 result brings the menu back; the idle lets the rebuild and the loading dialog's
		// dismissal run.
		shadowOf(menu).receiveResult(game.intent, -43, null);
		idle(2);
		assertFalse(menu.loadingDialog.isShowing());
		assertNotNull(menu.findViewById(R.id.MenuBreakOutView));
		click(menu, R.id.bouton_2players);
		game = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(2, game.intent.getIntExtra("nbJ", 0));
		// The game is started with request code 1, the code ShopAdsTest also returns results with.
		assertEquals(1, game.requestCode);
	}

	@Test
	public void optionsSaveSoundAndMusicWhichApplyOnReturn() {
		Menu1 menu = openMenu();
		click(menu, R.id.bouton_options);
		assertEquals(1, menu.menuState);
		CheckBox sound = menu.findViewById(R.id.checkBoxSon);
		CheckBox music = menu.findViewById(R.id.checkBoxMusic);
		assertTrue(sound.isChecked() && music.isChecked());
		sound.performClick();
		music.performClick();
		SharedPreferences prefs = menu.getSharedPreferences("MyPrefsFiles", 0);
		// Unchecking writes 0 to both keys at once. The defaults read here are 1, so a key that
		// was never written would fail.
		assertEquals(0, prefs.getInt("sonUp", 1));
		assertEquals(0, prefs.getInt("musicUp", 1));
		// Music is silenced at once, on the live player.
		assertEquals(0f, shadowOf(menu.myMediaPlayer).getLeftVolume(), 0);

		click(menu, R.id.back06);
		assertEquals(0, menu.menuState);
		// The running menu's sound flag takes the saved 0 on leaving options.
		assertEquals(0, menu.sfxEnabled);
		click(menu, R.id.bouton_options);
		// Reopening builds the check boxes from the saved preferences.
		assertFalse(((CheckBox) menu.findViewById(R.id.checkBoxSon)).isChecked());
		assertFalse(((CheckBox) menu.findViewById(R.id.checkBoxMusic)).isChecked());
	}

	@Test
	public void creditsShowOnTheirOwnDialogNotTheQuitOne() {
		Menu1 menu = openMenu();
		click(menu, R.id.bouton_options);
		click(menu, R.id.bouton_credit);
		// getLatestAlertDialog returns the most recently built dialog, so each check reads the
		// dialog just opened.
		ShadowAlertDialog credits = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(menu.getString(R.string.credit), credits.getTitle());
		assertEquals(menu.getString(R.string.boiteCredit), credits.getMessage());

		shadowOf(menu).clickMenuItem(R.id.item1);
		ShadowAlertDialog quit = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(menu.getString(R.string.boiteQuitter), quit.getTitle());
		// An empty message shows the credit text does not carry over into the quit dialog.
		assertEquals("", quit.getMessage().toString());
	}

	@Test
	public void slidersStayLockedUntilBoughtThenSaveTheirValue() {
		Menu1 menu = openMenu();
		click(menu, R.id.bouton_options);
		// Both sliders start disabled while their unlock flags are unset.
		assertFalse(menu.findViewById(R.id.seekBarScoreAtteindre).isEnabled());
		assertFalse(menu.findViewById(R.id.seekBarTauxObjet).isEnabled());

		menu.prefs.edit().putBoolean("UnlockScoreAtteindre", true).putBoolean("UnlockMultipliObjet", true).commit();
		// The flags are read when options opens, so the screen is closed and reopened.
		click(menu, R.id.back06);
		click(menu, R.id.bouton_options);
		SeekBar score = menu.findViewById(R.id.seekBarScoreAtteindre);
		SeekBar items = menu.findViewById(R.id.seekBarTauxObjet);
		assertTrue(score.isEnabled() && items.isEnabled());
		score.setProgress(200);
		items.setProgress(0);
		// Positions 200 and 0 map to 2 and 0. Each is saved and copied into GameConfig without
		// leaving the screen.
		assertEquals(2f, menu.prefs.getFloat("ratioscoreTowin", 1), 0);
		assertEquals(0f, menu.prefs.getFloat("multiplicateurObjets", 1), 0);
		assertEquals(2f, GameConfig.scaleFactor, 0);
		assertEquals(0f, GameConfig.itemRate, 0);
	}

	@Test
	public void tutorialOpensAndItsBackButtonReturns() {
		Menu1 menu = openMenu();
		click(menu, R.id.bouton_tuto);
		assertEquals(2, menu.menuState);
		// The tutorial also removes the ball view, and back07 restores it.
		assertNull(menu.findViewById(R.id.MenuBreakOutView));
		click(menu, R.id.back07);
		assertEquals(0, menu.menuState);
		assertNotNull(menu.findViewById(R.id.MenuBreakOutView));
	}

	@Test
	public void quitDialogNoKeepsTheMenu() {
		Menu1 menu = openMenu();
		shadowOf(menu).clickMenuItem(R.id.item1);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// One second lets the dismissal run.
		idle(1);
		assertFalse(quit.isShowing());
		assertFalse(menu.isFinishing());
		// "yes" (ExitAppListener) and a -42 result call System.exit, which would end the test JVM
	}

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		Menu1 menu = openMenu();
		// The URI names this app's package, so it opens this app's store page.
		click(menu, R.id.boutrate);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=bradanor.breakoutduel.main"), store.getData());
	}
}
