/*
 * Has duration 0. If the side has no platform, or its platform's lives fell below 1, it adds a new
 * full-width Ball2, topOffset tall, at 3×topOffset for side 0 or screenHeight minus 2×topOffset
 * for side 1. Otherwise it adds one life while the platform has fewer than 3.
 */
package bradanor.breakoutduel.main;

public class PlatformSpawner extends PowerUp {
  PlatformSpawner(GameState l, int side) {
    super(l);
    this.duration = 0;
    this.side = side;
  }

  @Override
  void applyEffect() {
    if (l.platforms[side] == null || l.platforms[side].lives < 1) {
      int height = l.topOffset;
      Ball2 temp;
      if (side == 0)
        temp = new Ball2(0, height * 3, l.screenWidth, height, 1, l, 1);
      else
        temp = new Ball2(0, l.screenHeight - height * 2, l.screenWidth,
            height, 1, l, 1);

      l.paddlesAndBricks.add(temp);
      l.platforms[side] = temp;
    } else {
      if (l.platforms[side].lives < 3)
        l.platforms[side].addLives();
    }
  }
}
