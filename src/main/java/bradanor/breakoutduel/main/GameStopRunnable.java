/*
 * Closes the game activity from the level-choice screen: stops and interrupts that screen's
 * thread, frees bitmaps and finishes with result -43.
 */
package bradanor.breakoutduel.main;

class GameStopRunnable implements Runnable {

  private final Jeu game;

  GameStopRunnable(Jeu game) {
    this.game = game;
  }

  @Override
  public void run() {
    game.choixNiveauThread.setRunning(false);
    game.choixNiveauThread.interrupt();
    game.releaseBitmaps();

    game.setResult(-43);

    game.finish();
  }
}
