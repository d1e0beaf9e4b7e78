/*
 * Handles the cancel button of the level details dialog: it re-enables map taps, dismisses the
 * game's loading dialog shown when the level was tapped, then cancels the details dialog.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	
	final LevelMapThread owner;
	
	private final Dialog cancelDialog;
	
	CancelDialogListener(LevelMapThread owner, Dialog dialog) {
		this.owner = owner;
		this.cancelDialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		owner.canClick = true;
		owner.levelView.game.loadingDialog.dismiss();
		cancelDialog.cancel();
	}

}
