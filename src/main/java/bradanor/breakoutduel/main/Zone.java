package bradanor.breakoutduel.main;

/**
 * A rectangle on screen: width, height and its left/top corner, with y measured up from the
 * bottom. x/y and left/top hold the same corner (the level map reads x/y, the shop left/top).
 */
class Zone {

	int width, height, x, y, left, top;

	Zone(int width, int height, int x, int y) {
		this.width = width;
		this.height = height;
		// Both pairs come from the same arguments and agree until one is changed alone.
		this.x = left = x;
		this.y = top = y;
	}
}
