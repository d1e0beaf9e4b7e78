package bradanor.breakoutduel.main;

/**
 * A ball in play or a missile. x and y are its centre; owner is the side that last touched it, or
 * -1 for a neutral ball.
 */
public class Bullet {
	float x, y, velocityX, velocityY;
	int width, height;
	/**
	 * Becomes a side's index, 0 or 1, when that side's paddle hits it.
	 */
	int owner = -1;
	int hitCooldown, wallCooldown;

	/**
	 * Velocity first and position last, unlike the other constructor. Both take height before
	 * width.
	 */
	Bullet(float velocityX, float velocityY, int height, int width, float x,
			float y, int owner) {
		this(x, y, height, width, velocityX, velocityY);
		this.owner = owner;
	}

	/**
	 * Position first, as the stage builders pass it; the ball starts neutral.
	 */
	Bullet(float x, float y, int height, int width, float velocityX,
			float velocityY) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.width = width;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}
}
