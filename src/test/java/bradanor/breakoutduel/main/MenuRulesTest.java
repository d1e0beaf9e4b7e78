/*
 * Checks two mappings that Menu1 keeps. The first turns options slider positions into the
 * GameConfig score and item multipliers, and a saved value must reopen at its original position.
 * The second is the Back key, or the item2 menu entry, bringing each screen back to the main menu,
 * menuState 0. It reuses MenuTest's openMenu, click and idle helpers, which idle the main looper
 * so that work the menu posts has run.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.MenuTest.click;
import static bradanor.breakoutduel.main.MenuTest.idle;
import static bradanor.breakoutduel.main.MenuTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the menu's jobs rest on: slider position to multiplier and back, and Back by menu state. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

	@Test
	public void sliderPositionsGiveMultipliersThatReopenAtTheSamePosition() {
		Menu1 menu = openMenu();
		menu.prefs.edit().putBoolean("UnlockScoreAtteindre", true).putBoolean("UnlockMultipliObjet", true).commit();
		// score to win: the left half goes down to x0.5; item rate: down to x0
		float[][] cases = {{0, 0.5f, 0f}, {50, 0.75f, 0.5f}, {100, 1f, 1f}, {150, 1.5f, 1.5f}, {200, 2f, 2f}};
		// Each case sets both sliders to one position and reads the multipliers, then closes and
		// reopens options to check the position rebuilt from the saved value. At 50, score is 0.5
		// + 0.5 × 50/100 = 0.75 and items are 50/100 = 0.5; above 100 both equal position/100.
		for (float[] c : cases) {
			click(menu, R.id.bouton_options);
			((SeekBar) menu.findViewById(R.id.seekBarScoreAtteindre)).setProgress((int) c[0]);
			((SeekBar) menu.findViewById(R.id.seekBarTauxObjet)).setProgress((int) c[0]);
			assertEquals(c[1], GameConfig.scaleFactor, 1e-6);
			assertEquals(c[2], GameConfig.itemRate, 1e-6);
			// The label shows the float widened to double, so 1f reads as 1.0 and 0.75f as 0.75.
			assertTrue(menu.scoreTargetView.getText().toString().endsWith("X " + (double) c[1]));
			click(menu, R.id.back06);
			click(menu, R.id.bouton_options);
			assertEquals((int) c[0], ((SeekBar) menu.findViewById(R.id.seekBarScoreAtteindre)).getProgress());
			assertEquals((int) c[0], ((SeekBar) menu.findViewById(R.id.seekBarTauxObjet)).getProgress());
			click(menu, R.id.back06);
		}
	}

	/**
	 * Sends a full press, down then up, then idles 2 s so any work the menu posts on Back has run
	 * before the asserts.
	 */
	static void back(Menu1 menu) {
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(2);
	}

	@Test
	public void backKeyAsksToQuitOnTheMenuAndReturnsFromEachScreen() {
		Menu1 menu = openMenu();
		back(menu);
		assertEquals(menu.getString(R.string.boiteQuitter), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// On the main menu, Back only opens the quit dialog; the activity keeps running.
		assertFalse(menu.isFinishing());

		for (int screen : new int[] {R.id.bouton_options, R.id.bouton_tuto}) {
			click(menu, screen);
			// Options and tutorial replace the layout that holds the ball view, so its absence
			// shows the screen changed.
			assertNull(menu.findViewById(R.id.MenuBreakOutView));
			back(menu);
			assertEquals(0, menu.menuState);
			assertNotNull(menu.findViewById(R.id.MenuBreakOutView));
		}

		click(menu, R.id.bouton_bonus);
		assertEquals(3, menu.menuState);
		// Forces a tab open directly so the first step of Back can be seen.
		menu.shopThread.tab = 2;
		back(menu);
		// In the shop, Back first returns the tab to the grid, 0, without leaving state 3.
		assertEquals(0, menu.shopThread.tab);
		assertEquals(3, menu.menuState);
		back(menu);
		assertEquals(0, menu.menuState);
		// The second Back leaves the shop and drops its thread.
		assertNull(menu.shopThread);
		assertNotNull(menu.findViewById(R.id.MenuBreakOutView));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void mainMenuItemReturnsFromOptionsAndTutorial() {
		Menu1 menu = openMenu();
		for (int screen : new int[] {R.id.bouton_options, R.id.bouton_tuto}) {
			click(menu, screen);
			// The options-menu entry item2 acts like Back on these screens.
			shadowOf(menu).clickMenuItem(R.id.item2);
			idle(2);
			assertEquals(0, menu.menuState);
			assertNotNull(menu.findViewById(R.id.MenuBreakOutView));
		}
	}
}
