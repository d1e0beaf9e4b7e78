/*
 * Returns to the level choice screen, first freeing bitmaps and stopping the game if a view
 * exists; unless GameConfig.paused is set, one click in about ten loads ads.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameResumeListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameResumeListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (game.breakOutView != null) {
      game.releaseBitmaps();
      game.stopGame();
    }

    game.showLevelChoice();

    if (!GameConfig.paused) {
      if (Math.random() <= .1) {
        game.initAds();
      }
    }
  }
}
