/*
 * Dialog button handler for the game screen whose click takes no action, so the button just closes
 * the dialog.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameCancelListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameCancelListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }

}
