/*
 * Dialog handler that shows the return-to-menu dialog and then sets game.paused to 0, so the pause
 * state clears.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameResetAndResumeListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameResetAndResumeListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.showReturnMenuDialog();
    game.paused = 0;
  }
}
