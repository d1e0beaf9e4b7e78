/*
 * Runs when the shop closes: it sets menuState to 0, frees bitmaps, stops and drops the shop
 * thread and view, then rebuilds the menu.
 */
package bradanor.breakoutduel.main;

// Reset the game view to the main menu
class GameResetRunnable implements Runnable {

  final Menu1 menu;


  GameResetRunnable(Menu1 menu) {
    this.menu = menu;
  }

  public void run() {
    menu.menuState = 0;

    menu.recycleBitmaps();

    menu.shopThread.setRunning(false);
    menu.shopThread.interrupt();

    // Nulling shopThread also makes MagasinTouchListener drop any later touches.
    menu.shopThread = null;
    menu.shopView = null;
    System.gc();

    menu.setupMenu(true);
  }
}
