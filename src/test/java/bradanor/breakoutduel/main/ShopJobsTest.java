/*
 * Exercises the shop inside Menu1: opening it, moving between the category grid and its six tabs,
 * selecting and buying skins and extras with the Coins preference, reading prices, and buying
 * products through BillingStore. Touches go through ShopHarness at points measured from the bottom
 * of a 480 × 800 surface. Results are read from the shop thread's tab and selections, the
 * preferences and the latest dialog. In selections, as the skin tests show, 2 marks a locked row,
 * 0 an owned one and 1 the selected one. BillingStore.setPaid sets whether the store answers a
 * purchase as paid.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.ShopHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.android.vending.billing.BillingStore;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's and the store's jobs, through Menu1 as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	@Before
	public void setUp() {
		// Paid products and GameConfig flags from an earlier test would otherwise remain.
		reset();
	}

	@Test
	public void shopButtonOpensTheShopAndBackReturnsToTheMenu() {
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		assertEquals(3, menu.menuState);
		assertNotNull(menu.findViewById(R.id.magasinView));

		// From the grid, the back zone leaves the shop and drops the shop thread.
		touchZone(menu, shop.backZone);
		idle(100);
		assertEquals(0, menu.menuState);
		assertNull(menu.shopThread);
		assertNotNull(menu.findViewById(R.id.bouton_bonus));
	}

	@Test
	public void eachCategoryOpensItsTabAndBackReturnsToTheGrid() {
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		for (int tab = 1; tab <= 6; tab++) {
			openTab(menu, tab);
			assertEquals(tab, shop.tab);
			// onKeyDown is called directly, with no key-up, and still goes back one step, from the
			// tab to the grid.
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(0, shop.tab);
			assertEquals(3, menu.menuState);
		}
	}

	@Test
	public void selectingAnOwnedSkinSavesTheSkinTheDuelLoads() {
		// Marks skin row 2 of tab 1 as owned, so its selection starts at 0 rather than 2.
		prefs().edit().putInt("Unlocked-0-2", 0).commit();
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		openTab(menu, 1);
		assertEquals(Arrays.asList(1, 2, 0, 2), shop.selections);

		// Selecting row 2 moves the 1 from row 0 to row 2, leaves row 0 owned, and saves 3, one
		// above the row index, to imageBlocs.
		touchRow(menu, 2);
		assertEquals(Arrays.asList(0, 2, 1, 2), shop.selections);
		// BitmapLoader draws the duel's bricks from this preference of the same file.
		assertEquals(3, prefs().getInt("imageBlocs", 0));
		// Selecting an owned skin opens no dialog.
		assertNull(dialog());
	}

	@Test
	public void lockedSkinIsUnlockedWithCoinsOrRefusedWithoutEnough() {
		prefs().edit().putInt("Coins", 120).commit();
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		openTab(menu, 1);

		// Row 1 costs 100. Confirming takes 120 down to 20 and marks the skin owned without
		// selecting it.
		touchRow(menu, 1);
		assertTrue(message().contains("100"));
		confirm();
		assertEquals(20, coins());
		assertEquals(0, prefs().getInt("Unlocked-0-1", 2));
		assertEquals(0, (int) shop.selections.get(1));

		// Row 2 costs more than the 20 left, so confirming shows noCoins and changes nothing.
		touchRow(menu, 2);
		confirm();
		assertEquals(menu.getString(R.string.noCoins), message());
		assertEquals(20, coins());
		assertEquals(2, prefs().getInt("Unlocked-0-2", 2));
		assertFalse(shop.dialogOpen);
	}

	@Test
	public void extrasTabUnlocksTheSettingsWithCoinsAndExplainsThem() {
		prefs().edit().putInt("Coins", 300).commit();
		Menu1 menu = startMenu();
		ShopThread shop = openShop(menu);
		openTab(menu, 5);
		// All three extras start locked.
		assertEquals(Arrays.asList(2, 2, 2), shop.selections);

		String[] flags = {"UnlockLvlHard", "UnlockScoreAtteindre", "UnlockMultipliObjet"};
		int[] helps = {R.string.aideDivers1, R.string.aideDivers2, R.string.aideDivers3};
		for (int row = 0; row < 3; row++) {
			// The help icon sits left of each row. x is 36 + 1 = 37, and y is the buy row's top +
			// 60, so row 0 gives yUp 640 + 60 − 1 = 699, which is screen y 101.
			touch(menu, W * 0.075 + 1, (int) (H * (0.8 - 0.15 * row)) + W * 0.125 - 1);
			assertEquals(menu.getString(helps[row]), message());
			touchRow(menu, row);
			confirm();
			assertTrue(prefs().getBoolean(flags[row], false));
		}
		// The three unlocks together use up the 300 coins.
		assertEquals(0, coins());
		openTab(menu, 5);
		assertEquals(Arrays.asList(0, 0, 0), shop.selections);
	}

	@Test
	public void coinPacksTabShowsTheStorePrices() {
		Menu1 menu = startMenu();
		openShop(menu);
		// A stale value shows that opening tab 6 refreshes the price from the store.
		menu.baseDoubleItems.set(2, "stale");
		openTab(menu, 6);
		assertEquals("1,49 €", menu.baseDoubleItems.get(2));
		assertEquals("0,79 €", menu.coins1Items.get(2));
		assertEquals("1,99 €", menu.coins300Items.get(2));
		assertEquals("2,99 €", menu.coins500Items.get(2));
	}

	@Test
	public void buyingGoesToTheStoreWhichAnswersUnpaidAndNothingIsGranted() {
		Menu1 menu = startMenu();
		// boutnoad on the menu starts the no-ads purchase before the shop opens.
		menu.findViewById(R.id.boutnoad).performClick();
		openShop(menu);
		openTab(menu, 6);
		// Each of the four packs is tried while nothing is marked paid.
		for (int pack = 0; pack < 4; pack++) {
			touchPack(menu, pack);
		}
		idle(100);
		assertEquals(0, coins());
		// The statics the paid tests turn on stay at their reset values.
		assertEquals(1f, GameConfig.gravity, 0);
		assertFalse(GameConfig.paused);
		assertFalse(prefs().getBoolean("noad", false));
		assertNull(dialog());
	}

	@Test
	public void paidCoinPackIsGrantedAndConsumed() {
		Menu1 menu = startMenu();
		BillingStore.setPaid("coins1", true);
		openShop(menu);
		openTab(menu, 6);
		// Pack 1 is coins1, which adds 100.
		touchPack(menu, 1);
		idle(100);
		assertEquals(100, coins());
		assertEquals(menu.getString(R.string.ResultAchatcoins1), message());
		// The purchase list is empty after granting, so the pack was consumed.
		assertTrue(BillingStore.getPurchases().isEmpty());

		// A second tap on the same pack leaves the total at 100.
		touchPack(menu, 1);
		idle(100);
		assertEquals(100, coins());
	}

	@Test
	public void paidDoubleCoinsAndNoAdsAreGranted() {
		Menu1 menu = startMenu();
		BillingStore.setPaid("noad", true);
		BillingStore.setPaid("doublecoins", true);
		menu.findViewById(R.id.boutnoad).performClick();
		// The paid no-ads purchase sets GameConfig.paused and the noad preference at once.
		assertTrue(GameConfig.paused);
		assertTrue(prefs().getBoolean("noad", false));

		ShopThread shop = openShop(menu);
		openTab(menu, 6);
		// Pack 0 is doublecoins, which sets gravity and the multiplicateurPieces preference to 2.
		touchPack(menu, 0);
		assertEquals(2f, GameConfig.gravity, 0);
		assertEquals(2, prefs().getInt("multiplicateurPieces", 1));

		// Two back touches, tab to grid and then grid to menu; the rebuilt menu hides boutnoad.
		touchZone(menu, shop.backZone);
		touchZone(menu, shop.backZone);
		idle(100);
		assertEquals(View.GONE, menu.findViewById(R.id.boutnoad).getVisibility());
	}

	@Test
	public void ownedProductsAreRestoredAtMenuStart() {
		BillingStore.setPaid("noad", true);
		BillingStore.setPaid("doublecoins", true);
		BillingStore.setPaid("coins500", true);
		// startMenu alone, with no shop touch, grants the three paid products.
		Menu1 menu = startMenu();
		assertTrue(GameConfig.paused);
		assertTrue(prefs().getBoolean("noad", false));
		assertEquals(2f, GameConfig.gravity, 0);
		assertEquals(View.GONE, menu.findViewById(R.id.boutnoad).getVisibility());
		// coins500 credits 500 coins.
		assertEquals(500, coins());
		// Two of the three purchases remain, which fits the coin pack being consumed as in
		// paidCoinPackIsGrantedAndConsumed.
		assertEquals(2, BillingStore.getPurchases().size());
	}
}
