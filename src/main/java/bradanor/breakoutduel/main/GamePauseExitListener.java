/*
 * Leaves the game from the pause dialog. When a game view exists it clears the saved score and
 * stops its thread, then frees bitmaps and finishes with result -43.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GamePauseExitListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GamePauseExitListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Without a game view there is no thread to stop, but the activity still finishes.
    if (game.breakOutView != null) {
      game.scoreSaved = 0;
      game.breakOutView.gameThread.setRunning(false);
      game.breakOutView.gameThread.interrupt();
    }

    game.setResult(-43);
    game.releaseBitmaps();
    game.finish();
  }
}
