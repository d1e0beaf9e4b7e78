package bradanor.breakoutduel.main;

/**
 * A menu ball: its centre, size, velocity per step, kind (0, 1 or -1, the image drawn) and the steps
 * left before it may bounce off an obstacle again.
 */
class Ball {
	/**
	 * Centre coordinates, so the image is drawn half its size up and left of them.
	 */
	float centerX;
	float centerY;
	float velocityX;
	float velocityY;
	int width;
	int height;
	int kind;
	int bounceCooldown = 0;

	/**
	 * Takes velocity, then size, then centre; the centre comes in as ints, so a ball starts on
	 * whole pixels.
	 */
	Ball(float vx, float vy, int w, int h, int x, int y, int kind) {
		this.velocityX = vx;
		this.velocityY = vy;
		this.width = w;
		this.height = h;
		this.centerX = x;
		this.centerY = y;
		this.kind = kind;
	}
}
