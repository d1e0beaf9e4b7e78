/*
 * Forwards touches on the level-choice screen to choixNiveauThread, sending down, up and move
 * events to the matching handler.
 */
package bradanor.breakoutduel.main;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListener implements View.OnTouchListener {

  private final Jeu game;

  GameTouchListener(Jeu game) {
    this.game = game;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Only the first pointer's coordinates are passed; other actions, such as cancel, reach no
    // handler.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      game.choixNiveauThread.onTouchDown(event.getX(0), event.getY(0));
    } else {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        game.choixNiveauThread.onTouchUp(event.getX(0), event.getY(0));
      } else {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          game.choixNiveauThread.onTouchMove(event.getX(0), event.getY(0));
        }
      }
    }

    // Returning true for every event consumes it, so the view keeps receiving the rest of each
    // gesture after the down event.
    return true;
  }
}
