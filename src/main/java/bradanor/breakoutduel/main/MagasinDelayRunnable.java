/*
 * MagasinOpenListener posts this 10 ms after showing an empty layout; running it builds the shop
 * view.
 */
package bradanor.breakoutduel.main;

class MagasinDelayRunnable implements Runnable {

  private final MagasinOpenListener shop;

  MagasinDelayRunnable(MagasinOpenListener owner) {
    shop = owner;
  }

  @Override
  public void run() {

    shop.setupMagasinView();

  }
}
