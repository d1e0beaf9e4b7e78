package bradanor.breakoutduel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.BillingStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's billing service for Menu1: setup, the purchase flow, the owned products and
 * product details, and consuming coin packs. Every callback gets the store's true result.
 */
class BillingHelper {

	/**
	 * Every Purchase and SkuInfo built here gets this item type.
	 */
	static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * True while the last setup failed; Menu1.purchaseItem then sets billing up again.
	 */
	boolean failed = false;

	// The purchase flow waiting for its result, -1 when none.
	private int purchaseRequest = -1;
	/**
	 * Set only while a flow waits. handleActivityResult clears it before calling back, so each
	 * flow is answered once.
	 */
	private PurchaseCallback purchaseListener;
	/**
	 * Made on the constructing thread, so consume results run on that thread's looper.
	 */
	private Handler handler = new Handler();

	/**
	 * The store answers in process and signs nothing, so the key has nothing to verify.
	 */
	BillingHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Synchronous: failed is updated before listener is called, so the callback already sees it.
	 */
	void startSetup(SingleCallback listener) {
		int response = BillingStore.isBillingSupported();
		failed = response != BillingStore.RESULT_OK;
		listener.onFinished(new BillingResult(response, failed ? "Billing not supported" : "Setup successful"));
	}

	/**
	 * Opens the store's purchase screen for sku; its answer comes back through handleActivityResult
	 * under requestCode, as an activity result would.
	 */
	void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseCallback listener, String payload) {
		// Set before the store call, because handleActivityResult drops any answer that does not
		// match these.
		purchaseRequest = requestCode;
		purchaseListener = listener;
		// The store's Intent is passed in as an OK activity result. A null Intent counts as a user
		// cancel.
		handleActivityResult(requestCode, Activity.RESULT_OK, BillingStore.buy(sku, payload));
	}

	/**
	 * Returns false for any result but the one of the pending purchase flow, so the caller handles
	 * those itself.
	 */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != purchaseRequest) {
			return false;
		}
		PurchaseCallback listener = purchaseListener;
		// Cleared before the listener runs, so a listener that starts another flow keeps it.
		purchaseListener = null;
		purchaseRequest = -1;

		// A missing RESPONSE_CODE reads as 0, the OK code.
		int response = data == null ? BillingStore.RESULT_USER_CANCELED : data.getIntExtra(BillingStore.RESPONSE_CODE, 0);
		if (resultCode != Activity.RESULT_OK || response != BillingStore.RESULT_OK) {
			// A 0 here (resultCode not OK) becomes a cancel, so this result never reports success.
			listener.onPurchaseFinished(new BillingResult(response == 0 ? BillingStore.RESULT_USER_CANCELED : response, "Purchase not paid"), null);
			return true;
		}
		try {
			Purchase purchase = new Purchase(ITEM_TYPE_INAPP, data.getStringExtra(BillingStore.INAPP_PURCHASE_DATA));
			listener.onPurchaseFinished(new BillingResult(response, "Purchase successful"), purchase);
		} catch (JSONException e) {
			listener.onPurchaseFinished(new BillingResult(-1002, "Bad purchase data"), null);
		}
		return true;
	}

	/**
	 * Fills an ItemCatalog with the owned products and, if details is set, the details of skus.
	 */
	void queryInventoryAsync(boolean details, List<String> skus, ItemCallback listener) {
		// The catalog is delivered even on bad JSON, holding the entries registered before it.
		ItemCatalog catalog = new ItemCatalog();
		BillingResult result = new BillingResult(BillingStore.RESULT_OK, "Inventory refresh successful");
		try {
			for (String json : BillingStore.getPurchases()) {
				catalog.register(new Purchase(ITEM_TYPE_INAPP, json));
			}
			if (details) {
				for (String json : BillingStore.getSkuDetails(skus)) {
					catalog.registerEntry(new SkuInfo(ITEM_TYPE_INAPP, json));
				}
			}
		} catch (JSONException e) {
			result = new BillingResult(-1002, "Bad inventory data");
		}
		listener.onInventoryLoaded(result, catalog);
	}

	/**
	 * Uses up purchase at the store; the result reaches listener on the next loop of this thread.
	 */
	void consumeAsync(Purchase purchase, PairCallback listener) {
		int response = BillingStore.consumePurchase(purchase.getToken());
		List<Purchase> purchases = new ArrayList<Purchase>();
		purchases.add(purchase);
		List<BillingResult> results = new ArrayList<BillingResult>();
		results.add(new BillingResult(response, response == BillingStore.RESULT_OK ? "Consumed " + purchase.getSku() : "Not owned: " + purchase.getSku()));
		handler.post(new PairCallbackTask(this, listener, purchases, results));
	}

	/**
	 * After this, a late result makes handleActivityResult return false.
	 */
	void dispose() {
		purchaseListener = null;
		purchaseRequest = -1;
	}
}
