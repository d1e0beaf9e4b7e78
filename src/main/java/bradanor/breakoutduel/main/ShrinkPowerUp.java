package bradanor.breakoutduel.main;

public class ShrinkPowerUp extends PowerUp {

	ShrinkPowerUp(GameThread g, int s) {
		super(g);
		// scale holds a per-type constant from GameConfig, not the paddle width multiplier.
		scale = GameConfig.mediumSize;
		side = s;
	}

	@Override
	void applyEffect() {
		// Halves the paddle; with an odd ballSize the int cast rounds down, so 9 becomes 4.
		if (side == 0) {
			((Sprite) game.paddlesAndBricks.get(0)).width = (int) (game.ballSize * 0.5);
			((Sprite) game.paddlesAndBricks.get(0)).originalWidth = (int) (game.ballSize * 0.5);
		} else {
			((Sprite) game.paddlesAndBricks.get(1)).width = (int) (game.ballSize * 0.5);
			((Sprite) game.paddlesAndBricks.get(1)).originalWidth = (int) (game.ballSize * 0.5);
		}
	}

	@Override
	void removeEffect() {
		// Width is only restored when neither a freeze timer nor a slow timer is active for this
		// side, since those effects also change the paddle.
		if (game.freezeTimers[side] == 0 && game.slowTimers[side] == 0) {
			if (side == 0) {
				((Sprite) game.paddlesAndBricks.get(0)).width = game.ballSize;
				((Sprite) game.paddlesAndBricks.get(0)).originalWidth = game.ballSize;
			} else {
				((Sprite) game.paddlesAndBricks.get(1)).width = game.ballSize;
				((Sprite) game.paddlesAndBricks.get(1)).originalWidth = game.ballSize;
			}
		}
	}
}
