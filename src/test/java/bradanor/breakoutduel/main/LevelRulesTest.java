/*
 * Plays matches through LevelHarness on a Jeu activity and checks how results feed the
 * preferences: the Coins total, the win, defeat and best-difference keys for each level and
 * difficulty, which levels open without buying, and whether hard can be picked and is remembered.
 * Preferences persist from step to step within a test, so each coin assertion reads a running
 * total rather than what one match paid.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.LevelHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the level map and the end of a match rest on: coins, result keys, level locks, the hard lock. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	/**
	 * Reads the running coin total; 0 while nothing has been earned.
	 */
	private static int coins() {
		return prefs().getInt("Coins", 0);
	}

	@Test
	public void coinsFromAMatchFollowModeAndDifficulty() {
		// Set before the activity starts so the hard radio button can be picked in the level
		// dialog.
		prefs().edit().putBoolean("UnlockLvlHard", true).commit();
		Jeu jeu = start(1);
		tapLevel(jeu, 0);
		click(dialog().findViewById(R.id.radiodifficile));
		go(jeu);
		endMatch(jeu, 5, 0, 0, 0);
		assertEquals(3, coins()); // hard win
		click(AlertDialog.BUTTON_POSITIVE);
		sizeDuel(jeu);
		// From 3 to 5: the loss adds 2, the same as the third endMatch argument.
		endMatch(jeu, 0, 5, 2, 99);
		assertEquals(5, coins()); // a loss only keeps the coins picked up
		click(AlertDialog.BUTTON_NEUTRAL);
		sizeMap(jeu);
		tapLevel(jeu, 0);
		click(dialog().findViewById(R.id.radiofacile));
		go(jeu);
		endMatch(jeu, 5, 0, 0, 0);
		assertEquals(6, coins()); // easy win

		// A two-player start on the same preferences, so the total carries on from 6.
		Jeu duel = start(2);
		tapLevel(duel, 0);
		go(duel);
		// Player 1 wins 5 to 3, and the Coins total moves from 6 to 9.
		endMatch(duel, 5, 3, 1, 45);
		assertEquals("Player 1 wins!", shadowOf(alert()).getTitle().toString());
		assertEquals(9, coins()); // 45 hits give 2
		click(AlertDialog.BUTTON_POSITIVE);
		sizeDuel(duel);
		endMatch(duel, 3, 5, 0, 20);
		assertEquals("Player 2 wins!", shadowOf(alert()).getTitle().toString());
		assertEquals(9, coins()); // 20 hits give nothing
		// The two-player matches leave no win or defeat record under these keys.
		assertFalse(prefs().contains("Vlvl1Diff-1"));
		assertFalse(prefs().contains("Dlvl1Diff-1"));
	}

	@Test
	public void resultsAreKeptPerLevelAndDifficultyAndShownOnTheMap() {
		Jeu jeu = start(1);
		tapLevel(jeu, 1); // level 2
		click(dialog().findViewById(R.id.radionormal));
		go(jeu);
		endMatch(jeu, 5, 2, 0, 0);
		// After the 5-2 win come 5-4, 2-5 and 4-4. The draw counts as neither result, which gives
		// 2 wins, 1 defeat and a best margin of 3 from the 5-2 match.
		for (int[] s : new int[][] {{5, 4}, {2, 5}, {4, 4}}) {
			click(AlertDialog.BUTTON_POSITIVE);
			sizeDuel(jeu);
			endMatch(jeu, s[0], s[1], 0, 0);
		}
		// Index 1 with the normal button stores under level 2 with the Diff2 suffix.
		assertEquals(2, prefs().getInt("Vlvl2Diff2", 0));
		assertEquals(1, prefs().getInt("Dlvl2Diff2", 0));
		assertEquals(3, prefs().getInt("DiffSlvl2Diff2", 0));

		click(AlertDialog.BUTTON_NEUTRAL);
		sizeMap(jeu);
		tapLevel(jeu, 1);
		TextView stats = dialog().findViewById(R.id.statslvl1);
		assertEquals("Wins: 2\t\t\tDefeats: 1\nBest difference: 3", stats.getText().toString());
		click(dialog().findViewById(R.id.radiofacile));
		// Switching to easy redraws the same TextView with that difficulty's record, where no
		// match has been played.
		assertEquals("Wins: 0\t\t\tDefeats: 0\nBest difference: 0", stats.getText().toString());
		tapLevel(jeu, 0);
		assertFalse(jeu.choixNiveauThread.canClick); // one dialog at a time
	}

	@Test
	public void levelsOneToThreeAreFreeAndOthersOpenOnceBought() {
		// Only level 5 is marked bought; level 4 stays locked so the price prompt can be checked.
		prefs().edit().putBoolean("UnlockedLVL5", true).commit();
		Jeu jeu = start(1);
		tapLevel(jeu, 2);
		assertNotNull(dialog().findViewById(R.id.buttonGoLvl));
		click(dialog().findViewById(R.id.buttonAnnulerLvl));
		tapLevel(jeu, 3);
		assertEquals("Level 4 is locked. Unlock it?", shadowOf(alert()).getMessage().toString());
		assertEquals("10 coins", alert().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		// Declining the purchase lets the map take taps again.
		assertTrue(jeu.choixNiveauThread.canClick);
		tapLevel(jeu, 4);
		// The bought level opens its level dialog instead of the unlock prompt.
		assertEquals("Level 5", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void hardOpensOnceUnlockedInTheShopAndIsRemembered() {
		prefs().edit().putBoolean("UnlockLvlHard", true).commit();
		Jeu jeu = start(1);
		tapLevel(jeu, 0);
		RadioButton hard = dialog().findViewById(R.id.radiodifficile);
		assertTrue(hard.isEnabled());
		click(hard);
		// Choosing hard is saved at once as 3 in lvlIA and copied to the running Jeu, before any
		// match is played.
		assertEquals(3, prefs().getInt("lvlIA", 0));
		assertEquals(3, jeu.difficulty);
		click(dialog().findViewById(R.id.buttonAnnulerLvl));
		// Reopening the dialog after cancel reads the saved choice back.
		tapLevel(jeu, 0);
		assertTrue(((RadioButton) dialog().findViewById(R.id.radiodifficile)).isChecked());
	}
}
