package bradanor.breakoutduel.main;

public class PowerUp {
	/**
	 * Per-type value taken from GameConfig
	 */
	double duration;
	/**
	 * The side using the powerup: left (0) or right (1)
	 */
	public int side;
	GameState l;

	PowerUp(GameState g) {
		l = g;
	}

	/**
	 * Per-frame hook; does nothing by default
	 */
	public void update() {
		return;
	}

	/**
	 * Apply the powerup effect
	 */
	void applyEffect() {
		return;
	}

	/**
	 * Remove the powerup effect
	 */
	void removeEffect() {
		return;
	}
}
