/*
 * Holds the purchase result listener that sets it as the positive-button handler of the dialog
 * confirming a 100-coin purchase.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class Coins100DialogListener implements android.content.DialogInterface.OnClickListener{
	final PurchaseResultListener purchaseHandler;
	
	Coins100DialogListener(PurchaseResultListener purchaseHandler){
		this.purchaseHandler=purchaseHandler;
	}
	public void onClick(DialogInterface dialog, int which) {
		
		}

}
