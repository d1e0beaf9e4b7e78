/*
 * Starts a new round from a dialog: clears the saved score, frees bitmaps, stops the game and
 * returns to level choice.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class GameNewRoundListener implements DialogInterface.OnClickListener {

  private final Jeu game;

  GameNewRoundListener(Jeu game) {
    this.game = game;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.scoreSaved = 0;
    game.releaseBitmaps();
    game.stopGame();
    game.showLevelChoice();

    if (!GameConfig.paused) {
      // Only while GameConfig.paused is false (the no-ads purchase sets it), about one click in
      // ten loads ads.
      if (Math.random() <= .1) {
        game.initAds();
      }
    }

  }
}
