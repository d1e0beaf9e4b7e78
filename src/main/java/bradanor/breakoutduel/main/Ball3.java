package bradanor.breakoutduel.main;

/**
 * A ball spawn zone. A ball launched from it starts at (x, y) with the zone's velocity; when
 * randomSpeedX is set, its horizontal speed is drawn again at random on each launch.
 */
public class Ball3 {
	int x, y, width, height;
	/**
	 * Each ball launched here takes these per-step velocities, so after its first step it stands
	 * at (x + velocityX, y + velocityY).
	 */
	float velocityX, velocityY;
	boolean randomSpeedX;
	boolean randomSpeedY;

	Ball3(int x, int y, int width, int height, float velocityX,
			float velocityY, int ballSize) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}
}
