/*
 * Quits the game activity with result -43; when a game view exists it first frees bitmaps, stops
 * the game and requests garbage collection.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameQuitListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameQuitListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (game.breakOutView != null) {
      game.releaseBitmaps();
      game.stopGame();
      System.gc();
    }

    game.setResult(-43);

    game.finish();
  }
}
