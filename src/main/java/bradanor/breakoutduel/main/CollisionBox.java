package bradanor.breakoutduel.main;

/**
 * Axis-aligned box where y grows upward: top is the upper edge and bottom = top - height.
 */
public class CollisionBox {
	/**
	 * Whether this box is enabled
	 */
	boolean enabled = false;
	/**
	 * Whether this should prevent obstacles from moving through it
	 */
	boolean solid = true;
	/**
	 * When set, only objects lying horizontally within the box collide
	 */
	private boolean oneWay = false;
	/**
	 * Whether to set the y position of objects touching this
	 */
	boolean pushVertically = false;
	/**
	 * Whether to set the x position of objects touching this
	 */
	boolean pushHorizontally = false;
	/**
	 * Position of left edge
	 */
	int left;
	/**
	 * Position of top edge
	 */
	int top;
	/**
	 * Width
	 */
	int width;
	/**
	 * Height
	 */
	int height;
	/**
	 * Position of right edge
	 */
	int right;
	/**
	 * Position of bottom edge
	 */
	int bottom;
	/**
	 * x Velocity
	 */
	float velocityX;
	/**
	 * y Velocity
	 */
	float velocityY;

	/**
	 * Constructor which sets position, size, and velocity of the hitbox
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param vX
	 * @param vY
	 */
	CollisionBox(int x, int y, int w, int h, float vX, float vY) {
		left = x;
		top = y;
		width = w;
		height = h;
		right = left + width;
		bottom = top - height;
		velocityX = vX;
		velocityY = vY;
	}

	/**
	 * Constructor which sets position, size, velocity, and solidity of the
	 * hitbox
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param vX
	 * @param vY
	 * @param s
	 */
	CollisionBox(int x, int y, int w, int h, float vX, float vY, boolean s) {
		left = x;
		top = y;
		width = w;
		height = h;
		right = left + width;
		bottom = top - height;
		velocityX = vX;
		velocityY = vY;
		solid = s;
	}

	/**
	 * Checks if an object overlaps this hitbox, and takes action if they collide
	 * In the case of solid hitboxes, it will push the object out of the hitbox
	 * In the case of nonsolid hitboxes, it will push the object only if
	 * pushHorizontally or pushVertically is true
	 * 
	 * @param s
	 * @return whether a collision was handled
	 */

	boolean handleCollision(bradanor.breakoutduel.main.Sprite s) {
		boolean ret = false;
		// Overlap uses strict inequalities on the edges, so objects just touching an edge do not
		// count. The exceptions are an exact match on the left edge or the top edge.
		if ((((s.x + s.width) > this.left && (s.x + s.width) < this.right)
				|| (s.x > this.left && s.x < this.right) || s.x == this.left)
				&& ((s.y > this.bottom && s.y < this.top)
						|| ((s.y - s.height) > this.bottom && (s.y - s.height) < this.top) || s.y == this.top)) {
			// A one-way box ignores objects sticking out past either side of it.
			if (!this.oneWay || (!(s.x + s.width > this.right) && !(s.x < this.left))) {
				ret = true;
				if (this.solid) {
					// Push out of collision box left
					if ((s.x + s.width) > this.left
							&& (s.x + s.width) < this.right) {
						// Horizontal and vertical pushes are applied independently, so an
						// overlapping corner moves the object on both axes.
						s.x = this.left - s.width;
						// Push out of collision box right
					} else if (s.x > this.left && s.x < this.right) {
						s.x = this.right;
					}
					// Push out of collision box top
					if (s.y > this.bottom && s.y < this.top) {
						// Sets the object's top to the box bottom, which pushes it downward in
						// this y-up layout.
						s.y = this.bottom;
						// Push out of collision box bottom
					} else if ((s.y - s.height) > this.bottom
							&& (s.y - s.height) < this.top) {
						s.y = this.top + s.height;
					}
				} else {
					// Push out of collision box left
					if (this.pushHorizontally) {
						if ((s.x + s.width) > this.left
								&& (s.x + s.width) < this.right) {
							s.x = this.left - s.width;
							// Push out of collision box right
						} else if (s.x > this.left && s.x < this.right) {
							s.x = this.right;
						}
					}
					if (this.pushVertically) {
						// Push out of collision box top
						if (s.y > this.bottom && s.y < this.top) {
							s.y = this.bottom;
							// Push out of collision box bottom
						} else if ((s.y - s.height) > this.bottom
								&& (s.y - s.height) < this.top) {
							s.y = this.top + s.height;
						}
					}
				}
			}
		}
		return ret;
	}
}
