/*
 * Launches the game activity for two players, with nbJ set to 2 and request code 1, only while
 * twoPlayersReady is true. It shows a loading dialog, then stops the menu thread and releases the
 * menu view.
 */
package bradanor.breakoutduel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final Menu1 menu;
	
	PlayClickListener(Menu1 menu){
		this.menu=menu;
	}
	public void onClick(View v) {
		if (menu.twoPlayersReady) {
			// Cleared first so that a second click before the menu is released does not start
			// another game.
			menu.twoPlayersReady=false;
			menu.loadingDialog= new ProgressDialog(menu);
			menu.loadingDialog.show();
			
			Intent intent = new Intent(menu, Jeu.class);
			Bundle b1 = new Bundle();
			b1.putInt("nbJ", 2);
			intent.putExtras(b1);
			menu.startActivityForResult(intent, 1);
			menu.menuView.gameThread.setRunning(false);
			menu.menuView.gameThread.interrupt();
			menu.releaseMenuView();
		}		
	}
}
