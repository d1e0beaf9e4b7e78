/*
 * Checks when ads are requested, and that the noad preference stops every one of them. The ads are
 * an interstitial at launch, interstitials on returns to the menu, and banners on the shop,
 * options, tutorial and level-map screens. Whether an ad was used is read from
 * InterstitialAd.shown, from AdView.request and from GameConfig.ads, the interstitial the app last
 * stored.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.ShopHarness.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitials at launch and on returns to the menu, banners on the screens; none once "noad" is set. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdsTest {

	@Before
	public void setUp() {
		// GameConfig statics and paid products carry over between tests, so each test starts from
		// reset values.
		reset();
	}

	private static InterstitialAd launch() throws InterruptedException {
		BreakoutDuel duel = Robolectric.buildActivity(BreakoutDuel.class).setup().get();
		// Read right after setup, before the wait, so the interstitial checked is the one this
		// launch stored.
		InterstitialAd ad = GameConfig.ads;
		duel.touchPending = false;
		// Waits up to 20 × 100 ms, 2 s of real time, for the menu to start, so the shown flag is
		// read after the launch sequence.
		for (int i = 0; i < 20 && shadowOf(duel).getNextStartedActivity() == null; i++) {
			Thread.sleep(100);
		}
		return ad;
	}

	@Test
	public void launchShowsAnInterstitialUnlessNoAdIsSet() throws Exception {
		assertTrue(launch().shown);
		prefs().edit().putBoolean("noad", true).commit();
		assertFalse(launch().shown);
	}

	@Test
	public void someReturnsToTheMenuShowAnInterstitialNoneOnceNoAdIsSet() {
		Menu1 menu = startMenu();
		// Not every return stores an interstitial, so returns repeat, up to 300, until one does.
		for (int i = 0; i < 300 && GameConfig.ads == null; i++) {
			menu.onActivityResult(1, -43, null);
		}
		assertTrue(GameConfig.ads.shown);

		// Cleared first so a leftover interstitial cannot spoil the null check below.
		GameConfig.ads = null;
		prefs().edit().putBoolean("noad", true).commit();
		menu = startMenu();
		// Twenty returns suffice here, since any interstitial stored would fail the check.
		for (int i = 0; i < 20; i++) {
			menu.onActivityResult(1, -43, null);
		}
		assertNull(GameConfig.ads);
	}

	/** The banner of each screen: shop, options, tutorial and the level map of the duel. */
	private static boolean[] banners() {
		Menu1 menu = startMenu();
		openShop(menu);
		boolean shop = ((AdView) menu.findViewById(R.id.ad256)).request != null;
		// Each handleBack is followed by 1.5 s of looper time so the menu is rebuilt before its
		// next button is clicked.
		menu.handleBack();
		idle(1500);
		menu.findViewById(R.id.bouton_options).performClick();
		boolean options = ((AdView) menu.findViewById(R.id.ad1)).request != null;
		menu.handleBack();
		idle(1500);
		menu.findViewById(R.id.bouton_tuto).performClick();
		// Options and tutorial share the banner id ad1.
		boolean tutorial = ((AdView) menu.findViewById(R.id.ad1)).request != null;
		Intent duel = new Intent(menu, Jeu.class).putExtra("nbJ", 1);
		// Creating the activity is enough for the level map's banner to be requested.
		Jeu jeu = Robolectric.buildActivity(Jeu.class, duel).create().get();
		boolean levels = ((AdView) jeu.findViewById(R.id.ad128)).request != null;
		return new boolean[] {shop, options, tutorial, levels};
	}

	@Test
	public void screensShowBannersNoneOnceNoAdIsSet() {
		for (boolean shown : banners()) {
			assertTrue(shown);
		}
		prefs().edit().putBoolean("noad", true).commit();
		for (boolean shown : banners()) {
			assertFalse(shown);
		}
	}
}
