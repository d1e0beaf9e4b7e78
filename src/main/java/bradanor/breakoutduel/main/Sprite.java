/*
 * Data holder for a positioned box: position as floats, size as ints, plus the starting size and
 * target position recorded at construction. Both constructors default kind to 0, direction to -1,
 * scale to 0, and both animation states to -1.
 */
package bradanor.breakoutduel.main;

import java.util.Vector;

public class Sprite {

  int kind;
  float x, y, offsetX, offsetY;
  int width, height, targetX, originalWidth, originalHeight;
  int direction;
  public float scale;
  public int animState;
  public int lastState;
  public int targetY;
  Vector children;
  Vector links;

  Sprite(int x, int y, int width, int height) {
    kind = 0;
    direction = -1;
    scale = offsetX = offsetY = 0;
    lastState = animState = -1;

    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    originalWidth = width;
    originalHeight = height;

    targetY = y;
    targetX = x;

    children = new Vector();
  }

  /**
   * Unlike the first constructor, this one stores the offsets and the given links but leaves
   * children null.
   */
  Sprite(int x, int y, int width, int height, float offsetX, float offsetY,
      Vector links) {
    kind = 0;
    direction = -1;
    scale = 0;
    lastState = animState = -1;

    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    originalWidth = width;
    originalHeight = height;

    targetY = y;
    targetX = x;

    this.offsetX = offsetX;
    this.offsetY = offsetY;

    this.links = links;
  }
}
