/*
 * Forwards touches on the shop view to menu.shopThread: down, up and move events, with the first
 * pointer's coordinates, each go to their matching handler.
 */
package bradanor.breakoutduel.main;

import android.view.MotionEvent;
import android.view.View;

class MagasinTouchListener implements View.OnTouchListener {

  final private MagasinOpenListener shop;

  MagasinTouchListener(MagasinOpenListener shop) {
    this.shop = shop;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // shopThread is set by setupMagasinView and nulled by GameResetRunnable, so touches arriving
    // after the reset are dropped.
    if (shop.menu.shopThread != null) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        shop.menu.shopThread.onTouch(event.getX(0), event.getY(0));
      } else {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          shop.menu.shopThread.onTouchUp(event.getX(0), event.getY(0));
        } else {
          if (event.getAction() == MotionEvent.ACTION_MOVE) {
            shop.menu.shopThread.onTouchMove(event.getX(0), event.getY(0));
          }
        }
      }
    }
    // True is returned even when no thread exists, so the view keeps getting the gesture.
    return true;
  }
}
