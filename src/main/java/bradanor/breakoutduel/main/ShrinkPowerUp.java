/*
 * Narrows one side's sprite in the shared game state's paddlesAndBricks list to half of ballSize
 * while active, and resets it to ballSize on removal.
 */
package bradanor.breakoutduel.main;

public class ShrinkPowerUp extends PowerUp {

	ShrinkPowerUp(GameState g, int s) {
		super(g);
		duration = GameConfig.shrinkDuration;
		side = s;
	}

	@Override
	void applyEffect() {
		// The int cast truncates, so ballSize 15 gives width 7 rather than 7.5; any side other
		// than 0 changes index 1.
		if (side == 0) {
			((Sprite) l.paddlesAndBricks.get(0)).width = (int) (l.ballSize * 0.5);
			((Sprite) l.paddlesAndBricks.get(0)).originalWidth = (int) (l.ballSize * 0.5);
		} else {
			((Sprite) l.paddlesAndBricks.get(1)).width = (int) (l.ballSize * 0.5);
			((Sprite) l.paddlesAndBricks.get(1)).originalWidth = (int) (l.ballSize * 0.5);
		}
	}

	@Override
	void removeEffect() {
		// Skips the reset unless both of that side's freeze and slow timers are zero.
		if (l.freezeTimers[side] == 0 && l.slowTimers[side] == 0) {
			if (side == 0) {
				((Sprite) l.paddlesAndBricks.get(0)).width = l.ballSize;
				((Sprite) l.paddlesAndBricks.get(0)).originalWidth = l.ballSize;
			} else {
				((Sprite) l.paddlesAndBricks.get(1)).width = l.ballSize;
				((Sprite) l.paddlesAndBricks.get(1)).originalWidth = l.ballSize;
			}
		}
	}
}
