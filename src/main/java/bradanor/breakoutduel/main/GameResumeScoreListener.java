/*
 * Dialog handler that shows the new-party dialog and then sets game.paused to 0, so the pause
 * state clears.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameResumeScoreListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameResumeScoreListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.showNewPartyDialog();
    game.paused = 0;
  }
}
