/*
 * Dialog button handler for the game screen that takes no action on click, leaving only the
 * dialog's own dismissal.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameDismissListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameDismissListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do nothing
  }
}
