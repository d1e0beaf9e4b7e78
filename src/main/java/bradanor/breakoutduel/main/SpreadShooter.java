/*
 * Has duration 0 and adds three Bullets to l.balls from the centre of the side's paddle, each
 * itemSize square. Their first two arguments are (0, v), (v, v) and (-v, v) for side 0, and (0,
 * -v), (-v, -v) and (v, -v) for side 1, where v is 1.4 times l.ballSpeed.
 */
package bradanor.breakoutduel.main;

import android.content.Context;

public class SpreadShooter extends PowerUp {
  private Context context;

  SpreadShooter(GameState l, int side, Context context) {
    super(l);
    this.duration = 0;
    this.side = side;
    this.context = context;
  }

  @Override
  void applyEffect() {
    if (side == 0) {
      // With an l.ballSpeed of 5, v is 7. The position is paddle x plus half its width minus half
      // of itemSize, and paddle y plus itemSize, since the side terms are zero for side 0.
      l.balls.add(new Bullet(0, (float) (1.4 * l.ballSpeed), l.itemSize,
          l.itemSize, ((Sprite) l.paddlesAndBricks.get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + l.itemSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + l.itemSize)
          + side * -1, side));
      l.balls.add(new Bullet((float) (1.4 * l.ballSpeed),
          (float) (1.4 * l.ballSpeed), l.itemSize, l.itemSize, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + l.itemSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + l.itemSize)
          + side * -1, side));
      l.balls.add(new Bullet((float) (1.4 * -l.ballSpeed),
          (float) (1.4 * l.ballSpeed), l.itemSize, l.itemSize, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + l.itemSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + l.itemSize)
          + side * -1, side));
    } else {
      // Side 1 writes its vertical start directly as paddle y minus height minus 1 minus itemSize.
      // With y 500, height 20 and itemSize 12, that gives 467.
      l.balls.add(new Bullet(0, (float) (-1.4 * l.ballSpeed), l.itemSize,
          l.itemSize, ((Sprite) l.paddlesAndBricks.get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          - ((Sprite) l.paddlesAndBricks.get(side)).height - 1 - l.itemSize, side));
      l.balls.add(new Bullet((float) (-1.4 * l.ballSpeed),
          (float) (-1.4 * l.ballSpeed), l.itemSize, l.itemSize, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, (((Sprite) l.paddlesAndBricks
          .get(side)).y
          - ((Sprite) l.paddlesAndBricks.get(side)).height - 1 - l.itemSize), side));
      l.balls.add(new Bullet((float) (1.4 * l.ballSpeed),
          (float) (-1.4 * l.ballSpeed), l.itemSize, l.itemSize, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - l.itemSize / 2, (((Sprite) l.paddlesAndBricks
          .get(side)).y
          - ((Sprite) l.paddlesAndBricks.get(side)).height - 1 - l.itemSize), side));
    }
  }

}
