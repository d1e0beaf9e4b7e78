/*
 * Starts a one-player game: shows a progress dialog, launches the Jeu activity with extra nbJ = 1
 * and request code 1, then stops the menu thread and frees the menu view.
 */
package bradanor.breakoutduel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class StartGameListener implements View.OnClickListener {

  private final Menu1 menu;

  StartGameListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View v) {

    // onePlayerReady is cleared at once, so repeated taps launch only one game.
    if (menu.onePlayerReady) {

      menu.onePlayerReady = false;
      menu.loadingDialog = new ProgressDialog(menu);
      menu.loadingDialog.show();

      Intent intent = new Intent(menu, Jeu.class);

      Bundle b = new Bundle();
      b.putInt("nbJ", 1);
      intent.putExtras(b);
      menu.startActivityForResult(intent, 1);

      menu.menuView.gameThread.setRunning(false);
      menu.menuView.gameThread.interrupt();
      menu.releaseMenuView();
    }
  }
}
