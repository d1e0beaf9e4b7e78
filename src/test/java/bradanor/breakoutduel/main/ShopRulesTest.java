/*
 * Robolectric tests of the shop rules in Menu1, driven through ShopHarness helpers: each test
 * seeds the prefs or marks BillingStore products paid, opens the shop and a tab, touches rows or
 * packs, then checks prefs, coins, dialogs, the billing helper and GameConfig. BillingStore's paid
 * set and GameConfig's fields are static and outlive a test, so reset runs before every test.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.ShopHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.vending.billing.BillingStore;
import com.google.ads.InterstitialAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the shop's jobs rest on: owned and price states, coin deduction, consume and grant, the noad flag. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void eachTabShowsOwnedSelectedAndLockedRowsFromThePrefs() {
		prefs().edit().putInt("Unlocked-1-2", 0).putInt("imageBarres", 3).putInt("Unlocked-3-1", 0)
				.putBoolean("UnlockScoreAtteindre", true).commit();
		// In the expected lists, 0 is owned, 1 selected and 2 locked: Unlocked-1-2 = 0 owns tab
		// 2's row 2, and imageBarres = 3 selects it (skin = row + 1), giving [0, 2, 1, 2].
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		openTab(menu, 2);
		assertEquals(Arrays.asList(0, 2, 1, 2), shop.selections);
		// Touching the row that is already selected leaves the states unchanged and opens no
		// dialog.
		touchRow(menu, 2);
		assertEquals(Arrays.asList(0, 2, 1, 2), shop.selections);
		assertNull(dialog());
		menu.handleBack();
		openTab(menu, 3);
		assertEquals(Arrays.asList(1, 2, 2, 2), shop.selections);
		menu.handleBack();
		openTab(menu, 4);
		// Unlocked-3-1 = 0 makes tab 4's row 1 owned.
		assertEquals(Arrays.asList(1, 0, 2, 2), shop.selections);
		menu.handleBack();
		openTab(menu, 5);
		// UnlockScoreAtteindre makes tab 5's row 1 owned.
		assertEquals(Arrays.asList(2, 0, 2), shop.selections);
	}

	@Test
	public void eachTabChargesItsRowPriceAndSavesItsOwnSkin() {
		// 580 coins must buy exactly the row 3 of tabs 1 to 4, so the final balance checks each
		// charge.
		prefs().edit().putInt("Coins", 250 + 150 + 100 + 80).commit();
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		String[] keys = {"imageBlocs", "imageBarres", "imageBall", "fondJeu"};
		for (int tab = 1; tab <= 4; tab++) {
			openTab(menu, tab);
			touchRow(menu, 3);
			// A confirmed purchase turns Unlocked-(tab-1)-3 from its locked default of 2 to 0.
			confirm();
			assertEquals(0, prefs().getInt("Unlocked-" + (tab - 1) + "-3", 2));
			// Touching the owned row a second time selects it, storing skin 4 for row 3.
			touchRow(menu, 3);
			assertEquals(4, prefs().getInt(keys[tab - 1], 0));
			menu.handleBack();
		}
		assertEquals(0, coins());
	}

	@Test
	public void anOpenPurchaseDialogBlocksAnotherAndNoChargesNothing() {
		prefs().edit().putInt("Coins", 500).commit();
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		openTab(menu, 5);
		touchRow(menu, 0);
		AlertDialog first = dialog();
		// A second touch while a dialog is open must reuse it, not stack another.
		touchRow(menu, 1);
		assertSame(first, dialog());
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(shop.dialogOpen);
		assertEquals(500, coins());
		assertFalse(prefs().getBoolean("UnlockLvlHard", false));
	}

	@Test
	public void eachPaidPackAddsItsCoinsOnceConsumed() {
		Menu1 menu = startMenu();
		BillingStore.setPaid("coins300", true);
		BillingStore.setPaid("coins500", true);
		openShop(menu);
		openTab(menu, 6);
		touchPack(menu, 2);
		touchPack(menu, 3);
		idle(100);
		// 300 + 500 = 800, and an empty purchase list shows both packs were consumed.
		assertEquals(800, coins());
		assertTrue(BillingStore.getPurchases().isEmpty());
	}

	@Test
	public void consumingAProductNotOwnedGrantsNothing() throws Exception {
		Menu1 menu = startMenu();
		Purchase notOwned = new Purchase("inapp", "{\"productId\":\"coins500\",\"purchaseToken\":\"token-coins500\"}");
		// BillingStore answers RESULT_ITEM_NOT_OWNED because coins500 was never marked paid.
		menu.billingHelper.consumeAsync(notOwned, menu.purchaseFinished);
		idle(100);
		assertEquals(0, coins());
		assertNull(dialog());
	}

	@Test
	public void aFailedBillingSetupIsRetriedBeforeBuying() {
		Menu1 menu = startMenu();
		BillingStore.setPaid("noad", true);
		BillingHelper failed = menu.billingHelper;
		failed.failed = true;
		// The click must replace a failed helper with a fresh one before buying.
		menu.findViewById(R.id.boutnoad).performClick();
		assertNotSame(failed, menu.billingHelper);
		assertFalse(menu.billingHelper.failed);
		assertTrue(GameConfig.paused);
	}

	@Test
	public void onlyThePendingPurchaseResultIsTakenByBilling() {
		Menu1 menu = startMenu();
		assertFalse(menu.billingHelper.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
		MenuBreakOutView before = menu.menuView;
		// A result for another request code makes the activity replace its menu view.
		menu.onActivityResult(1, -43, null);
		assertNotSame(before, menu.menuView);
	}

	@Test
	public void onlyTheSharedInterstitialIsShownAndOnlyWithoutNoAd() {
		Menu1 menu = startMenu();
		GameConfig.ads = new InterstitialAd(menu, GameConfig.adUnitInterstitial);
		InterstitialAd other = new InterstitialAd(menu, GameConfig.adUnitInterstitial);
		// An ad other than GameConfig.ads is ignored.
		GameConfig.adListener.onReceiveAd(other);
		assertFalse(other.shown);
		// While paused, even the shared ad stays hidden.
		GameConfig.paused = true;
		GameConfig.adListener.onReceiveAd(GameConfig.ads);
		assertFalse(GameConfig.ads.shown);
		GameConfig.paused = false;
		GameConfig.adListener.onReceiveAd(GameConfig.ads);
		assertTrue(GameConfig.ads.shown);
	}
}
