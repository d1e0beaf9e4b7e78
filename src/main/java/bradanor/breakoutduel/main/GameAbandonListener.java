/*
 * Abandons a running game from a dialog. It returns result -42, distinct from the -43 of the quit
 * paths, and tears down the game view and thread when present.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameAbandonListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameAbandonListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.setResult(-42);

    if (game.breakOutView != null) {
      game.breakOutView.gameThread.setRunning(false);
      game.breakOutView.gameThread.interrupt();
      // Clearing both references before System.gc lets the view and thread be collected.
      game.breakOutView.gameThread = null;
      game.breakOutView = null;
      System.gc();
    }

    game.finish();
  }
}
