/*
 * Holds the purchase result listener that sets it as the positive-button handler of the dialog
 * shown for the test purchase.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class TestPurchaseDialogListener implements android.content.DialogInterface.OnClickListener {
	final PurchaseResultListener purchaseHandler;
	
	TestPurchaseDialogListener(PurchaseResultListener purchaseHandler){
		this.purchaseHandler=purchaseHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
