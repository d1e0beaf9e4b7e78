/*
 * Sets duration to magnetDuration, 80 ticks at 40 per second, and only swaps the paddle's
 * animState. applyEffect sets 2 or 5 when the side has no cannon count and no turret timer, and 6
 * or 7 otherwise. removeEffect sets 0 or 1 only when the magnet timer, cannon count and turret
 * timer are all zero, and 3 or 4 otherwise. Side 0 takes the first number of each pair.
 */
package bradanor.breakoutduel.main;

public class PaddleAnimator extends PowerUp {
  PaddleAnimator(GameState l, int side) {
    super(l);
    this.side = side;
    this.duration = GameConfig.magnetDuration;
  }

  @Override
  void applyEffect() {
    if (l.cannonCounts[side] == 0 && l.turretTimers[side] == 0) {
      if (side == 0)
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 2;
      else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 5;
    } else {
      if (side == 0)
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 6;
      else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 7;
    }
  }

  @Override
  void removeEffect() {
    if (l.magnetTimers[side] == 0 && l.cannonCounts[side] == 0
        && l.turretTimers[side] == 0) {
      if (side == 0)
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 0;
      else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 1;
    } else {
      if (side == 0)
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 3;
      else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 4;
    }
  }
}
