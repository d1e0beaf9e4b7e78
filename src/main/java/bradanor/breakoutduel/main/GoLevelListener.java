/*
 * Handles the go button of the level details dialog: it closes the dialog, shows loading, switches
 * to the vide layout, then hands the level start to a posted StartLevelTask.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class GoLevelListener implements View.OnClickListener {

	final LevelMapThread owner;
	
	private final Dialog levelDialog;
	
	private final int levelIndex;
	
	GoLevelListener(LevelMapThread owner, Dialog dialog, int levelIndex) {
		this.owner = owner;
		this.levelDialog = dialog;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.canClick = true;
		levelDialog.dismiss();
		owner.levelView.game.showLoading();
		owner.levelView.game.setContentView(R.layout.vide);
		
		// levelIndex is zero-based, so +1 passes the one-based level number, and posting with a 10
		// ms delay runs startGame after this click handler has returned.
		new Handler().postDelayed(new StartLevelTask(this, levelIndex + 1), 10);
	}

}
