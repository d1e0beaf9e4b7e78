/*
 * Handles the negative button of the buy-level dialog: it only re-enables map taps, leaving coins
 * and lock status unchanged.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class CancelBuyListener implements DialogInterface.OnClickListener {

	final LevelMapThread owner;
	
	CancelBuyListener(LevelMapThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.canClick = true;
	}

}
