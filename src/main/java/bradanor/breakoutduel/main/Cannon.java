/*
 * Gives one side's paddle a cannon that adds bullets to l.shots. applyEffect switches the paddle's
 * animState, doubles originalHeight and fires a first volley; update fires the same volley again
 * from the paddle's current position. A volley holds one bullet, two once l.cannonCounts for the
 * side reaches 2, and three at 3, and it plays sound 6. removeEffect zeroes the count and restores
 * the paddle unless l.turretTimers for the side is still running.
 */
package bradanor.breakoutduel.main;

public class Cannon extends PowerUp {
  SoundPlayer soundPlayer;
  float speed;

  double reloadTime;

  Cannon(GameState l, int side, int col, SoundPlayer sp) {
    super(l);
    this.duration = GameConfig.cannonDuration;

    this.side = side;
    // Side 0 bullets get a positive speed and side 1 a negative one, both 2.5 times l.ballSpeed; a
    // ball speed of 4 gives 10 or -10.
    if (side == 0)
      speed = (float) (2.5 * l.ballSpeed);
    else
      speed = (float) (-2.5 * l.ballSpeed);
    this.reloadTime = GameConfig.cannonReloadTime;
    soundPlayer = sp;
  }

  @Override
  void applyEffect() {
    // ballSize is twice l.topOffset and shotSpace a third of it; a topOffset of 9 gives 18 and 6,
    // which size and space the bullets below.
    int ballSize = l.topOffset * 2;
    int shotSpace = ballSize / 3;

    // A running magnet timer picks state 6 or 7 instead of 3 or 4; only side 0 also moves targetY
    // down by the paddle height.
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

    // The fifth argument centres the shot: paddle x plus half its width minus half of shotSpace.
    // The sixth is y plus ballSize for side 0; for side 1 the side terms subtract height plus
    // ballSize and one more. With y 500, height 20 and ballSize 18, that gives 500 + 18 - 38 - 1 =
    // 479.
    l.shots.add(new Bullet(0, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
        .get(side)).x
        + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - shotSpace / 2, ((Sprite) l.paddlesAndBricks
        .get(side)).y
        + ballSize - side * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
        + side * -1, side));
    // missile sound
    soundPlayer.play(6, 0.35);

    // The second bullet takes -1 as its first argument and sits two shotSpace widths left of
    // centre, 12 pixels when shotSpace is 6. The third bullet is added at a count of 3, takes 1,
    // and sits one shotSpace right of centre.
    if (l.cannonCounts[side] >= 2) {
      l.shots.add(new Bullet(-1, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - shotSpace * 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + ballSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
          + side * -1, side));
    }

    if (l.cannonCounts[side] >= 3) {
      l.shots.add(new Bullet(1, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 + shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + ballSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
          + side * -1, side));
    }
  }

  @Override
  void removeEffect() {
    l.cannonCounts[side] = 0;

    // While the turret timer runs, the paddle keeps its state and doubled originalHeight.
    // Otherwise it returns to state 0 or 1, or to 2 or 5 while the magnet timer runs, and
    // originalHeight goes back to height.
    if (l.turretTimers[side] == 0) {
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
    // Builds the same volley as applyEffect, reading the paddle's position at the time of the
    // call.
    int ballSize = l.topOffset * 2;
    int shotSpace = ballSize / 3;
    l.shots.add(new Bullet(0, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
        .get(side)).x
        + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - shotSpace / 2, ((Sprite) l.paddlesAndBricks
        .get(side)).y
        + ballSize - side * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
        + side * -1, side));
    // missile sound
    soundPlayer.play(6, 0.35);

    if (l.cannonCounts[side] >= 2) {
      l.shots.add(new Bullet(-1, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 - shotSpace * 2, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + ballSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
          + side * -1, side));
    }

    if (l.cannonCounts[side] >= 3) {
      l.shots.add(new Bullet(1, speed, ballSize, shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).x
          + ((Sprite) l.paddlesAndBricks.get(side)).width / 2 + shotSpace, ((Sprite) l.paddlesAndBricks
          .get(side)).y
          + ballSize
          - side
          * (((Sprite) l.paddlesAndBricks.get(side)).height + ballSize)
          + side * -1, side));
    }
  }
}
