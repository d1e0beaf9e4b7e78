/*
 * Handles a billing result only when it succeeds, matching the purchased SKU. The coins1, coins300
 * and coins500 SKUs add 100, 300 or 500 to the stored Coins count and show the shared
 * purchaseDialog with the matching message and listener. The test SKU shows the result message
 * without changing coins, and any other SKU does nothing.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;

class PurchaseResultListener implements PairCallback {
	final Menu1 menu;
	
	PurchaseResultListener(Menu1 menu){
		this.menu=menu;
	}
	@Override
	public void onPurchase(Purchase purchase, BillingResult result) {
		if (result.isSuccess()) {
			if (purchase.getSku().equals("coins1")) {
				SharedPreferences.Editor editor = menu.prefs.edit();
				// Read-modify-write with 0 as the default, so a stored 250 becomes 350; commit
				// writes synchronously before the dialog is shown.
				editor.putInt("Coins", menu.prefs.getInt("Coins", 0) + 100);
				editor.commit();
				menu.purchaseDialog.setTitle(R.string.ResultAchatOk);
				menu.purchaseDialog.setIcon(android.R.drawable.btn_star);
				menu.purchaseDialog.setMessage(R.string.ResultAchatcoins1);
				// Passing this lets the dialog listener reach back to the menu through its
				// purchaseHandler field.
				menu.purchaseDialog.setPositiveButton(R.string.oui,
						new Coins100DialogListener(this));
				menu.purchaseDialog.show();
			} else if (purchase.getSku().equals("android.test.purchased")) {
				menu.purchaseDialog.setTitle("Bravo");
				menu.purchaseDialog.setMessage(result.getMessage());
				menu.purchaseDialog.setPositiveButton(R.string.oui,
						new TestPurchaseDialogListener(this));
				menu.purchaseDialog.show();
			} else if (purchase.getSku().equals("coins300")) {
				SharedPreferences.Editor editor = menu.prefs.edit();
				editor.putInt("Coins", menu.prefs.getInt("Coins", 0) + 300);
				editor.commit();
				menu.purchaseDialog.setTitle(R.string.ResultAchatOk);
				menu.purchaseDialog.setIcon(android.R.drawable.btn_star);
				menu.purchaseDialog.setMessage(R.string.ResultAchatcoins300);
				menu.purchaseDialog.setPositiveButton(R.string.oui,
						new Coins300DialogListener(this));
				menu.purchaseDialog.show();
			} else if (purchase.getSku().equals("coins500")) {
				SharedPreferences.Editor editor = menu.prefs.edit();
				editor.putInt("Coins", menu.prefs.getInt("Coins", 0) + 500);
				editor.commit();
				menu.purchaseDialog.setTitle(R.string.ResultAchatOk);
				menu.purchaseDialog.setIcon(android.R.drawable.btn_star);
				menu.purchaseDialog.setMessage(R.string.ResultAchatcoins500);
				menu.purchaseDialog.setPositiveButton(R.string.oui,
						new Coins500DialogListener(this));
				menu.purchaseDialog.show();
			}
		}
	}

}
