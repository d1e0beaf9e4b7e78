/*
 * Restarts the current level from a dialog, after clearing the saved score.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameRestartListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameRestartListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.scoreSaved = 0;

    // levelMode is read before stopGame runs and passed to startGame, so the same level starts
    // again.
    int level = game.gameThread.levelMode;
    game.stopGame();
    game.startGame(level);
  }
}
