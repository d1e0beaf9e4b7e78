/*
 * Steps through a sprite sheet made of equal-width frames in one row. bounds is kept as the source
 * rectangle of the current frame. Once the frame count passes the last frame, it asks the listener
 * to remove this animation.
 */
package bradanor.breakoutduel.main;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Animation2 {

  Bitmap sheet;
  GameState listener;
  int frameWidth;
  int frameHeight;
  private int frames;
  private int currentFrame;
  int startX;
  int startY;
  int drawWidth;
  int drawHeight;
  private long lastTime;
  private int frameDelay;
  Rect bounds;

  Animation2(int sX, int sY, int w, int h, Bitmap s, GameState l, int f,
      int d) {
    startX = sX;
    startY = sY;
    drawWidth = w;
    drawHeight = h;
    sheet = s;
    listener = l;
    frames = f;
    currentFrame = 0;

    // Integer division, so a 320-pixel sheet with 8 frames gives 40-pixel frames; frames must be
    // above zero because it divides the sheet width.
    frameWidth = sheet.getWidth() / frames;
    frameHeight = sheet.getHeight();
    bounds = new Rect(0, 0, frameWidth, frameHeight);

    frameDelay = d;
    lastTime = 0;
  }

  public void update(long gameTime) {
    if (gameTime > lastTime + frameDelay) {
      lastTime = gameTime;

      currentFrame++;
      if (currentFrame >= frames) {
        listener.removeParticle(this);
      }
    }
    bounds.left = currentFrame * frameWidth;
    bounds.right = bounds.left + frameWidth;

  }
}
