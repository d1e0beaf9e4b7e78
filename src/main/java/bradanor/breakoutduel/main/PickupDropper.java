/*
 * Lasts laserDuration ticks, 520 at 40 per second. applyEffect switches the paddle's animState as
 * Cannon does, doubles originalHeight and adds one thin Sprite to l.bonuses. update adds another
 * Sprite from the paddle's current position. removeEffect restores the paddle only when
 * l.cannonTimers for the side is zero.
 */
package bradanor.breakoutduel.main;

public class PickupDropper extends PowerUp {
  private SoundPlayer soundPlayer;
  double reloadTime;

  PickupDropper(GameState l, int side, SoundPlayer sp) {
    super(l);
    this.duration = GameConfig.laserDuration;

    this.side = side;
    this.reloadTime = GameConfig.laserReloadTime;
    soundPlayer = sp;
  }

  @Override
  void applyEffect() {
    if (l.magnetTimers[side] == 0) {
      if (side == 0) {
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 3;
        ((Sprite) l.paddlesAndBricks.get(side)).targetY = (int) (((Sprite) l.paddlesAndBricks
            .get(side)).y + ((Sprite) l.paddlesAndBricks.get(side)).height);
      } else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 4;
    } else {
      if (side == 0) {
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 6;
        ((Sprite) l.paddlesAndBricks.get(side)).targetY = (int) (((Sprite) l.paddlesAndBricks
            .get(side)).y + ((Sprite) l.paddlesAndBricks.get(side)).height);
      } else
        ((Sprite) l.paddlesAndBricks.get(side)).animState = 7;
    }
    ((Sprite) l.paddlesAndBricks.get(side)).originalHeight = ((Sprite) l.paddlesAndBricks
        .get(side)).height * 2;
    int pad = l.ballSize;

    // The sprite is pad/6 wide and pad tall, centred on the paddle; a ball size of 18 makes it 3
    // wide, starting at paddle centre minus 1 because 3/2 rounds down. Its y is the paddle y plus
    // pad for side 0, and the paddle y minus height minus 1 for side 1.
    Sprite temp = new Sprite(
        (int) ((Sprite) l.paddlesAndBricks.get(side)).x
            + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - pad / 6 / 2,
        (int) ((Sprite) l.paddlesAndBricks.get(side)).y + pad
            - side
            * (((Sprite) l.paddlesAndBricks.get(side)).height + pad)
            + side * -1, (int) pad / 6, pad);

    // kind is set to 7, scale carries twice l.ballSpeed, and direction comes out as 1 for side 0
    // and 0 for side 1.
    temp.kind = 7;
    temp.scale = l.ballSpeed * 2;
    temp.direction = 1 - side;
    // laser sound
    soundPlayer.play(3, 0.25);

    // Sound 3 plays at 0.25 here but at 0.35 in update, so the first emission is quieter.
    l.bonuses.add(temp);
  }

  @Override
  void removeEffect() {
    // Leaves the paddle unchanged while the side's cannon timer runs. Otherwise it sets state 0 or
    // 1, or 2 or 5 while a magnet timer runs, and puts originalHeight back to height.
    if (l.cannonTimers[side] == 0) {
      if (l.magnetTimers[side] == 0) {
        if (side == 0) {
          ((Sprite) l.paddlesAndBricks.get(side)).animState = 0;
          ((Sprite) l.paddlesAndBricks.get(side)).targetY = (int) ((Sprite) l.paddlesAndBricks
              .get(side)).y;

        } else
          ((Sprite) l.paddlesAndBricks.get(side)).animState = 1;
      } else {
        if (side == 0) {
          ((Sprite) l.paddlesAndBricks.get(side)).animState = 2;
          ((Sprite) l.paddlesAndBricks.get(side)).targetY = (int) ((Sprite) l.paddlesAndBricks
              .get(side)).y;
        } else
          ((Sprite) l.paddlesAndBricks.get(side)).animState = 5;
      }

      ((Sprite) l.paddlesAndBricks.get(side)).originalHeight = ((Sprite) l.paddlesAndBricks
          .get(side)).height;
    }

  }

  @Override
  public void update() {
    int pad = l.ballSize;

    Sprite temp = new Sprite(
        (int) ((Sprite) l.paddlesAndBricks.get(side)).x
            + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - pad / 6 / 2,
        (int) ((Sprite) l.paddlesAndBricks.get(side)).y + pad
            - side
            * (((Sprite) l.paddlesAndBricks.get(side)).height + pad)
            + side * -1, (int) pad / 6, pad);

    temp.kind = 7;
    temp.scale = l.ballSpeed * 2;
    temp.direction = 1 - side;
    // laser sound
    soundPlayer.play(3, 0.35);

    l.bonuses.add(temp);
  }

}
