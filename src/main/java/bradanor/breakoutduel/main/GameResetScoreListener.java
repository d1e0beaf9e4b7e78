/*
 * Dialog handler whose only effect is setting game.paused to 0; no dialog or other state changes.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameResetScoreListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameResetScoreListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.paused = 0;
  }
}
