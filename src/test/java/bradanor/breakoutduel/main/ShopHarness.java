package bradanor.breakoutduel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import com.android.vending.billing.BillingStore;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives Menu1 and its shop as the app joins them; the shop's touches go through MagasinTouchListener. */
final class ShopHarness {
	/**
	 * The size given to every surface; the zone sums below rest on it.
	 */
	static final int W = 480, H = 800;
	static final String[] SKUS = {"noad", "doublecoins", "coins1", "coins300", "coins500"};

	/** Clears what outlives a test: GameConfig's statics and the products a test marked paid. */
	static void reset() {
		AppStart.hostMedia();
		GameConfig.paused = false;
		// noad sets paused and doublecoins sets gravity to 2, so both go back to false and 1 for
		// the next test.
		GameConfig.gravity = 1;
		GameConfig.ads = null;
		GameConfig.soundEnabled = true;
		for (String sku : SKUS) {
			BillingStore.setPaid(sku, false);
		}
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFiles", 0);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the menu, gives its surface a size as the system would, and lets it bind its buttons. */
	static Menu1 startMenu() {
		Menu1 menu = Robolectric.buildActivity(Menu1.class).setup().get();
		// Without a size the menu has nothing to lay out its buttons on.
		menu.menuView.surfaceChanged(menu.menuView.getHolder(), 0, W, H);
		idle(1500);
		return menu;
	}

	/** Opens the shop with the menu's shop button (bouton_bonus) and gives the shop its size. */
	static ShopThread openShop(Menu1 menu) {
		menu.findViewById(R.id.bouton_bonus).performClick();
		// Lets the shop view be put in place before it is given its size.
		idle(100);
		menu.shopView.surfaceChanged(menu.shopView.getHolder(), 0, W, H);
		return menu.shopThread;
	}

	/** A finger down at x and at yUp measured from the bottom, as the shop's zones are. */
	static void touch(Menu1 menu, double x, double yUp) {
		// Screen y runs down, so yUp = 100 becomes y 700.
		menu.shopView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x, (float) (H - yUp), 0));
		idle(10);
	}

	static void touchZone(Menu1 menu, Zone zone) {
		// One pixel inside the corner; a zone's top is measured up from the bottom, so top - 1
		// lies inside it.
		touch(menu, zone.left + 1, zone.top - 1);
	}

	/** Category button i of the grid opens tab i + 1. */
	static void openTab(Menu1 menu, int tab) {
		touchZone(menu, menu.shopThread.itemZones.get(tab - 1));
	}

	/** The select/buy button of row sub on tabs 1 to 5. */
	static void touchRow(Menu1 menu, int sub) {
		// Row sub's button starts at 0.6 W and its top at H(0.8 - 0.15 sub) from the bottom; for
		// sub 1 that gives x 289 and yUp 519.
		touch(menu, W * 0.6 + 1, (int) (H * (0.8 - 0.15 * sub)) - 1);
	}

	/** The price button of coin pack sub on tab 6. */
	static void touchPack(Menu1 menu, int sub) {
		Zone z = menu.shopThread.pieceZones.get(sub);
		// This is the middle of the pack's zone raised by H / 30, which is 26 px with integer H =
		// 800.
		touch(menu, W * 0.6 + 1, z.top - z.height / 2 + H / 30 - 1);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		// Null when no dialog has been shown yet.
		return dialog() == null ? null : shadowOf(dialog()).getMessage().toString();
	}

	/** Clicks the latest dialog's "yes" button. */
	static void confirm() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	static int coins() {
		return prefs().getInt("Coins", 0);
	}
}
