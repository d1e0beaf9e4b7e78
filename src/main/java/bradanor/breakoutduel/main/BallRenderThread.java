package bradanor.breakoutduel.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.Vector;

/**
 * Animated menu background: a fixed set of balls bouncing off the screen edges and any obstacles,
 * drawn over a background bitmap on the holder's surface. Every method that touches shared state
 * locks on the holder, the same lock the render loop holds for each frame.
 */
class BallRenderThread extends Thread {

	/* Handle to the surface manager object we interact with */
	private SurfaceHolder holder;

	/**
	 * Base per-step speed, set in startGame from the screen size. Drift, damping and randomizing
	 * are all scaled from it, so it must be set before physics runs.
	 */
	public float ballSpeed;

	/** Handle to the application context, used to e.g. fetch Drawables. */
	Context context;

	/**
	 * Has to be set through setPreferences before startGame, which reads the ball image choice
	 * from it.
	 */
	private SharedPreferences prefs;

	/**
	 * Current height of the surface/canvas.
	 * 
	 * @see #setSize
	 */
	int screenHeight = 1;

	/**
	 * Current width of the surface/canvas.
	 * 
	 * @see #setSize
	 */
	int screenWidth = 1;

	/**
	 * Whether the render loop should keep running
	 */
	private volatile boolean running = false;

	private int tick;

	/**
	 * Time before which the physics is not stepped
	 */
	private long nextUpdateTime;

	/**
	 * Holds Ball objects only; every read casts without checking.
	 */
	Vector balls;

	/**
	 * Holds Sprite objects, whose y is the top edge with height extending downward (the bottom is
	 * y - height).
	 */
	Vector obstacles;

	private int state;

	/**
	 * Index 0 is drawn for kind 0, index 1 for kind 1 and index 2 for kind -1. Entries stay null
	 * until startGame loads an image set.
	 */
	Bitmap[] ballBitmaps = new Bitmap[3];

	Bitmap background;

	final MenuBreakOutView view;

	/**
	 * Given a MenuBreakOutView and a context it sets up the thread.
	 * 
	 * @param ballView
	 *            The view that this thread wil be running it. The thread needs
	 *            to drive it.
	 * @param context
	 *            The context for the application
	 * @param handler
	 *            Not used
	 */
	public BallRenderThread(MenuBreakOutView ballView, SurfaceHolder h, Context context,
			Handler handler) {
		super();
		// Keep a hook to the view this thread draws for.
		view = ballView;
		// get handles to some important objects
		holder = h;
		this.context = context;

		Resources res = context.getResources();
		this.balls = new Vector();
		this.obstacles = new Vector();
		// Decoded at full size here; setSize later replaces it with a copy scaled to the surface.
		this.background = BitmapFactory.decodeResource(res, R.drawable.fond2);
		this.tick = 0;

	}

	/**
	 * Physics y grows upward, so the row is flipped with screenHeight - y. For example, centerY
	 * 100 and height 20 on a 800-high screen gives top = 800 - (100 + 10) = 690. Any exception,
	 * such as a null bitmap from a failed load, is swallowed, so the rest of that frame is
	 * skipped.
	 */
	private void drawFrame(Canvas canvas) {
		try {

			canvas.drawBitmap(this.background, 0, 0, null);

			for (int i = 0; i < this.balls.size(); i++) {
				int top = this.screenHeight
						- ((int) ((Ball) this.balls.get(i)).centerY + ((Ball) this.balls.get(i)).height
								/ 2);
				int left = (int) ((Ball) this.balls.get(i)).centerX
						- ((Ball) this.balls.get(i)).width / 2;
				Rect dest = new Rect(left, top, left + ((Ball) this.balls.get(i)).width,
						top + ((Ball) this.balls.get(i)).height);

				switch (((Ball) this.balls.get(i)).kind) {
				case 0:
					canvas.drawBitmap(ballBitmaps[0], null, dest, null);
					break;
				case 1:
					canvas.drawBitmap(ballBitmaps[1], null, dest, null);

					break;
				case -1:
					canvas.drawBitmap(ballBitmaps[2], null, dest, null);

					break;
				// Balls of any other kind are simply not drawn.
				default:
					break;

				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Handles at most one obstacle bounce for this step, then any screen-edge bounce. Returns 1 if
	 * the ball bounced. The ball is only moved here when it bounces, and stepPhysics then moves it
	 * once more, so a bouncing ball covers two steps in that frame.
	 */
	private int updateBall(Ball b) {
		int ret = 0;
		for (int i = 0; i < this.obstacles.size(); i++) {
			// Tests the next position against the obstacle using a full width and height on each
			// side of the center, so the box is twice the drawn ball size.
			if ((b.centerX + b.width + b.velocityX) > ((Sprite) this.obstacles.get(i)).x
					&& (b.centerX - b.width + b.velocityX) < (((Sprite) this.obstacles.get(i)).x + ((Sprite) this.obstacles
							.get(i)).width)
					&& (b.centerY + b.height + b.velocityY) > (((Sprite) this.obstacles.get(i)).y - ((Sprite) this.obstacles
							.get(i)).height)
					&& (b.centerY - b.height + b.velocityY) < ((Sprite) this.obstacles.get(i)).y) {
				// The corner and side checks below use the current position, before the move, to
				// decide which side the ball is coming from.
				if (b.bounceCooldown == 0) {
					// bounce
					if ((b.centerX + b.width) < ((Sprite) this.obstacles.get(i)).x
							&& (b.centerY - b.height) > ((Sprite) this.obstacles.get(i)).y) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					if ((b.centerX - b.width) > (((Sprite) this.obstacles.get(i)).x + ((Sprite) this.obstacles
							.get(i)).width)
							&& (b.centerY - b.height) > ((Sprite) this.obstacles.get(i)).y) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					if ((b.centerX + b.width) < ((Sprite) this.obstacles.get(i)).x
							&& (b.centerY + b.height) < ((Sprite) this.obstacles.get(i)).y
									- ((Sprite) this.obstacles.get(i)).height) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					if ((b.centerX - b.width) > (((Sprite) this.obstacles.get(i)).x + ((Sprite) this.obstacles
							.get(i)).width)
							&& (b.centerY + b.height) < ((Sprite) this.obstacles.get(i)).y
									- ((Sprite) this.obstacles.get(i)).height) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					// Left or right side: only the horizontal velocity flips.
					if ((b.centerX + b.width) < ((Sprite) this.obstacles.get(i)).x) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						ret = 1;
						break;
					}
					if ((b.centerX - b.width) > (((Sprite) this.obstacles.get(i)).x + ((Sprite) this.obstacles
							.get(i)).width)) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityX *= -1;
						ret = 1;
						break;
					}

					// Above or below: only the vertical velocity flips.
					if ((b.centerY - b.height) > ((Sprite) this.obstacles.get(i)).y) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					if ((b.centerY + b.height) < (((Sprite) this.obstacles.get(i)).y - ((Sprite) this.obstacles
							.get(i)).height)) {
						b.centerX += b.velocityX;
						b.centerY += b.velocityY;
						b.velocityY *= -1;
						ret = 1;
						break;
					}
					// Already overlapping with no clear side: reverse both axes and start a
					// 10-step cooldown, so the ball is not flipped back every step while it is
					// still inside.
					b.centerX += b.velocityX;
					b.centerY += b.velocityY;
					b.velocityX *= -1;
					b.velocityY *= -1;
					b.bounceCooldown = 10;
					// There is no break here, so later obstacles are still checked. If one of them
					// also overlaps, the cooldown now stops the loop.
					ret = 1;
				} else {
					// collision while the bounce cooldown is on: stop checking
					break;
				}
			}
		}

		if (b.bounceCooldown > 0) {
			b.bounceCooldown--;
		}

		// Only one screen edge is handled per step. The else-if chain lets a corner flip one axis
		// now and the other axis on a later step.
		if ((b.centerX + b.width + b.velocityX) > this.screenWidth) {
			b.centerX += b.velocityX;
			b.centerY += b.velocityY;
			b.velocityX *= -1;
			ret = 1;
		} else if ((b.centerX - b.width + b.velocityX) < 0) {
			b.centerX += b.velocityX;
			b.centerY += b.velocityY;
			b.velocityX *= -1;
			ret = 1;
		} else if ((b.centerY + b.velocityY + b.height) > this.screenHeight) {
			b.centerX += b.velocityX;
			b.centerY += b.velocityY;
			b.velocityY *= -1;
			ret = 1;
		} else if ((b.centerY + b.velocityY - b.height) < 0) {
			b.centerX += b.velocityX;
			b.centerY += b.velocityY;
			b.velocityY *= -1;
			ret = 1;
		}
		if (ret == 1) {
			// Speeds up the ball by a random amount after each bounce; stepPhysics then pulls it
			// back toward ballSpeed / 2.
			randomizeVelocity(b);
		}
		return ret;
	}

	/**
	 * Advances every ball by one step, unless nextUpdateTime has not been reached yet.
	 */
	private void stepPhysics() {
		long now = System.currentTimeMillis();

		// Do nothing if nextUpdateTime is in the future.
		// This allows the game-start to delay the start of the physics.
		if (this.nextUpdateTime > now) {
			return;
		}


		// Move all balls
		for(int i=0;i<this.balls.size();i++){
			updateBall((Ball)(this.balls.get(i)));
			
			((Ball) this.balls.get(i)).centerX += ((Ball) this.balls.get(i)).velocityX;
			((Ball) this.balls.get(i)).centerY += ((Ball) this.balls.get(i)).velocityY;
			// Damping: any velocity component larger than ballSpeed / 2 loses 1% of ballSpeed each
			// step. This offsets the boosts added in randomizeVelocity.
			if(((Ball) this.balls.get(i)).velocityX > this.ballSpeed / 2)
				((Ball) this.balls.get(i)).velocityX -= this.ballSpeed * 0.01;
			if(((Ball) this.balls.get(i)).velocityY > this.ballSpeed / 2)
				((Ball) this.balls.get(i)).velocityY -= this.ballSpeed * 0.01;
			if(((Ball) this.balls.get(i)).velocityX < -this.ballSpeed / 2)
				((Ball) this.balls.get(i)).velocityX += this.ballSpeed * 0.01;
			if(((Ball) this.balls.get(i)).velocityY < -this.ballSpeed / 2)
				((Ball) this.balls.get(i)).velocityY += this.ballSpeed * 0.01;
		}

		// Set to now, so from here on only startGame and unpause create a delay.
		nextUpdateTime = now;
	}

	/**
	 * Load an image into a Bitmap.
	 * 
	 * The image is subsampled by powers of two as long as it stays at least
	 * twice the requested size. Returns null if decoding fails.
	 */
	Bitmap loadScaledBitmap(Resources res, int resId, int width, int height) {
		Bitmap bitOut = null;

		try {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;
			bfo.inPreferredConfig = Bitmap.Config.ARGB_4444;
			BitmapFactory.decodeResource(res, resId, bfo);
			int subSample = 1;
			// adjust width and height to subSample
			width += (width % 2);
			height += (height % 2);
			// Doubles the sample size while half the current size still covers the target.
			// Example: 400 px source, target 50: the result is 4, which gives 100 px, and 8 would
			// give exactly 50, so the loop actually reaches 8 there.
			while ((bfo.outWidth / subSample / 2 >= width)
					&& (bfo.outHeight / subSample / 2 >= height)) {
				subSample *= 2;
			}

			// and re-run decode
			BitmapFactory.Options bfo2 = new BitmapFactory.Options();
			bfo2.inSampleSize = subSample;
			// This sets the config on the bounds-only options, not on bfo2, so the real decode
			// uses the default config.
			bfo.inPreferredConfig = Bitmap.Config.ARGB_4444;
			bitOut = BitmapFactory.decodeResource(res, resId, bfo2);

		} catch (Exception e) {
		}

		return bitOut;
	}

	/**
	 * Creates the balls if there are none yet and starts the animation.
	 */
	public void startGame() {
		synchronized (holder) {

			// Balls are only created once, so a second startGame just restarts the animation.
			if (balls.size() < 1) {

				// Example: 480 + 800 = 1280, divided by 140, gives a ball size of 9 px.
				int ballSize = (this.screenWidth + this.screenHeight) / 140;

				// ball made
				this.ballSpeed = (this.screenWidth + this.screenHeight)
						* GameConfig.ballSpeedFactor * 1.8f;
				// Any value other than 1 to 4 leaves ballBitmaps unloaded, and drawFrame then
				// draws nothing for the balls.
				switch (prefs.getInt("imageBall", GameConfig.defaultSkin)) {

				case 1:
					this.ballBitmaps = new Bitmap[3];
					this.ballBitmaps[0] = loadScaledBitmap(
							this.context.getResources(), R.drawable.balle3,
							ballSize, ballSize);
					this.ballBitmaps[1] = loadScaledBitmap(
							this.context.getResources(), R.drawable.balle2,
							ballSize, ballSize);
					this.ballBitmaps[2] = loadScaledBitmap(
							this.context.getResources(), R.drawable.balle,
							ballSize, ballSize);
					break;

				case 2:
					this.ballBitmaps = new Bitmap[3];
					this.ballBitmaps[0] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.guigui_balle_rouge, ballSize, ballSize);
					this.ballBitmaps[1] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.guigui_balle_verte, ballSize, ballSize);
					this.ballBitmaps[2] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.guigui_balle_jaune, ballSize, ballSize);
					break;

				case 3:
					this.ballBitmaps = new Bitmap[3];
					this.ballBitmaps[0] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.retro_balle3, ballSize, ballSize);
					this.ballBitmaps[1] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.retro_balle2, ballSize, ballSize);
					this.ballBitmaps[2] = loadScaledBitmap(
							this.context.getResources(), R.drawable.retro_balle,
							ballSize, ballSize);
					break;

				case 4:
					this.ballBitmaps = new Bitmap[3];
					this.ballBitmaps[0] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.steam_balle3, ballSize, ballSize);
					this.ballBitmaps[1] = loadScaledBitmap(
							this.context.getResources(),
							R.drawable.steam_balle2, ballSize, ballSize);
					this.ballBitmaps[2] = loadScaledBitmap(
							this.context.getResources(), R.drawable.steam_balle,
							ballSize, ballSize);
					break;
				default:
					break;

				}

				// ball1 made
				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 2, ballSize * 7, -1));

				this.balls.add(new Ball(-1 * this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 6, ballSize * 8, 1));
				this.balls.add(new Ball(-1 * this.ballSpeed, -1
						* this.ballSpeed, ballSize, ballSize, ballSize * 18,
						ballSize * 8, 0));
				this.balls.add(new Ball(this.ballSpeed, -1 * this.ballSpeed,
						ballSize, ballSize, ballSize * 25, ballSize * 8, -1));
				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 6, ballSize * 6, 1));
				this.balls.add(new Ball(this.ballSpeed, -1 * this.ballSpeed,
						ballSize, ballSize, ballSize * 6, ballSize * 6, 0));
				// ball2 made
				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 12, screenHeight
								- ballSize, -1));

				this.balls.add(new Ball(-1 * this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 14, screenHeight
								- ballSize, 0));

				this.balls.add(new Ball(-1 * this.ballSpeed, -1
						* this.ballSpeed, ballSize, ballSize, ballSize * 4,
						screenHeight - ballSize, 1));

				this.balls.add(new Ball(-1 * this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 6, screenHeight
								- ballSize, 0));

				this.balls.add(new Ball(-1 * this.ballSpeed, -1
						* this.ballSpeed, ballSize, ballSize, ballSize * 8,
						screenHeight - ballSize, 1));

				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 10, screenHeight
								- ballSize, -1));
				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 4, screenHeight
								- ballSize, 1));

				this.balls.add(new Ball(-1 * this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 6, screenHeight
								- ballSize, 0));

				this.balls.add(new Ball(-1 * this.ballSpeed, -1
						* this.ballSpeed, ballSize, ballSize, ballSize * 8,
						screenHeight - ballSize, -1));

				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 10, screenHeight
								- ballSize, 0));

				this.balls.add(new Ball(this.ballSpeed, -1 * this.ballSpeed,
						ballSize, ballSize, ballSize * 12, screenHeight
								- ballSize, 1));

				this.balls.add(new Ball(this.ballSpeed, this.ballSpeed,
						ballSize, ballSize, ballSize * 14, screenHeight
								- ballSize, -1));
			}

			// delay the start of the physics by 100 ms
			nextUpdateTime = System.currentTimeMillis() + 100;
			// 4 is the running state that the render loop steps physics for; 2 is paused.
			setState(4);
		}
	}

	/**
	 * Used to signal the thread whether it should be running or not.
	 * Passing true allows the thread to run; passing false will shut it
	 * down if it's already running. Calling start() after this was most
	 * recently called with false will result in an immediate shutdown.
	 * 
	 * @param b
	 *            true to run, false to shut down
	 */
	public void setRunning(boolean b) {
		running = b;
	}

	/**
	 * Pauses the physics update & animation.
	 */
	public void pause() {
		synchronized (holder) {
			// Only pauses when running, so other states are left as they are.
			if (state == 4)
				setState(2);
		}
	}

	/**
	 * Resumes from a pause.
	 */
	public void unpause() {
		synchronized (holder) {
			// Delay the next physics step by 100 ms
			nextUpdateTime = System.currentTimeMillis() + 100;
		}
		// Called outside the lock; setState takes the lock itself.
		setState(4);
	}

	/* Callback invoked when the surface dimensions change. */
	public void setSize(int width, int height) {
		// synchronized to make sure these all change atomically
		synchronized (holder) {
			this.screenWidth = width;
			this.screenHeight = height;
			// Scales a fresh decode, so repeated resizes never rescale an already scaled copy.
			this.background = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.fond2), width, height, true);

		}
	}

	/**
	 * Sets the state.
	 */
	public void setState(int mode) {
		synchronized (holder) {
			setStateLabel(mode, null);
		}
	}

	/**
	 * Sets the state. The message is not used.
	 * 
	 * @param mode
	 *            the new state
	 * @param message
	 *            not used
	 */
	public void setStateLabel(int mode, CharSequence message) {
		synchronized (holder) {
			state = mode;
		}
	}

	/**
	 * Set the thread's shared preferences
	 * 
	 * @param prefs
	 */
	public void setPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Adds a random 0 to 20% of ballSpeed to each component in its current sign, only while that
	 * component is below 1.5 × ballSpeed. A component of exactly 0 is never changed.
	 */
	public void randomizeVelocity(Ball b) {
		if (b.velocityX > 0 && b.velocityX < (this.ballSpeed * 1.5))
			b.velocityX += Math.random() * this.ballSpeed * 0.2;
		if (b.velocityY > 0 && b.velocityY < (this.ballSpeed * 1.5))
			b.velocityY += Math.random() * this.ballSpeed * 0.2;
		if (b.velocityX < 0 && b.velocityX > (-this.ballSpeed * 1.5))
			b.velocityX -= Math.random() * this.ballSpeed * 0.2;
		if (b.velocityY < 0 && b.velocityY > (-this.ballSpeed * 1.5))
			b.velocityY -= Math.random() * this.ballSpeed * 0.2;

	}

	/**
	 * The actual game loop thread.
	 */
	@Override
	public void run() {
		// Frame budget in milliseconds, taken from GameConfig.ticksPerSecond.
		int limit = 1000 / GameConfig.ticksPerSecond;
		while (running) {
			Canvas c = null;
			try {
				// Holding the canvas lock and the holder monitor for the whole frame, including
				// the sleep, means other callers wait until the frame ends.
				c = holder.lockCanvas(null);
				synchronized (holder) {
					long start = SystemClock.elapsedRealtime();
					int catchUp = 0;
					if (state == 4) {
						stepPhysics();
					}
					// render state to the screen
					drawFrame(c);
					if (state == 4) {
						// Adjust animation if updating
						// faster than animation FPS

						long elapsed = SystemClock.elapsedRealtime() - start;
						int snooze = (int) (limit - elapsed);
						if (snooze > 0) {
							try {
								Thread.sleep(snooze);
							} catch (Exception e) {
							}
						}
						// catch up with at most 3 extra physics steps
						while (snooze < 0 && catchUp < 3) {
							stepPhysics();
							snooze += limit;
							catchUp++;
						}
					}
					
				}
			} finally {

				// lockCanvas can return null if the surface is gone; only a locked canvas may be
				// posted.
				if (c != null) {
					holder.unlockCanvasAndPost(c);

				}
			}
		}
	}

}
