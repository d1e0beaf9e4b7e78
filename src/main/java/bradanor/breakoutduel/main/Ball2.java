/*
 * Models a ball sprite that tracks remaining lives, a bonus stage mirrored into kind, and a
 * pattern kind; constructors optionally set the inherited offsets and links. consumeLife and
 * addLives adjust lives, and collidesWith tests another sprite against an enlarged box around this
 * ball's centre.
 */
package bradanor.breakoutduel.main;

import java.util.Vector;

public class Ball2 extends Sprite {
	public int bonus = 0;
	public int lives;
	GameState field;
	int patternKind;

	Ball2(int positionX, int positionY, int spriteWidth, int spriteHeight,
			int startingLives, GameState thisField) {
		super(positionX, positionY, spriteWidth, spriteHeight);
		lives = startingLives;
		field = thisField;
	}

	public Ball2(int positionX, int positionY, int spriteWidth,
			int spriteHeight, int startingLives, GameState thisField,
			float ox, float oy, Vector links) {
		super(positionX, positionY, spriteWidth, spriteHeight);
		lives = startingLives;
		field = thisField;
		offsetX = ox;
		offsetY = oy;
		this.links = links;
	}

	/**
	 * Same as the linked constructor, but also records patternKind.
	 */
	public Ball2(int positionX, int positionY, int spriteWidth,
			int spriteHeight, int startingLives, GameState thisField,
			float ox, float oy, Vector links, int kind) {
		super(positionX, positionY, spriteWidth, spriteHeight);
		lives = startingLives;
		field = thisField;
		offsetX = ox;
		offsetY = oy;
		this.links = links;
		patternKind = kind;
	}

	public Ball2(int positionX, int positionY, int spriteWidth,
			int spriteHeight, int startingLives, GameState thisField,
			int startingBonusStage) {
		super(positionX, positionY, spriteWidth, spriteHeight);
		// The starting bonus stage is stored in both bonus and the inherited kind.
		kind = bonus = startingBonusStage;
		lives = startingLives;
		field = thisField;
	}

	public Ball2(int positionX, int positionY, int spriteWidth,
			int spriteHeight, int startingLives, GameState thisField,
			int startingBonusStage, float ox, float oy, Vector links) {
		super(positionX, positionY, spriteWidth, spriteHeight);
		kind = bonus = startingBonusStage;
		lives = startingLives;
		field = thisField;
		offsetX = ox;
		offsetY = oy;
		this.links = links;
	}

	/**
	 * Removes one life, clamping at zero, and returns -1 once none remain, otherwise 0; for
	 * example 1 life becomes 0 and returns -1.
	 */
	public int consumeLife() {
		int died = 0;
		lives -= 1;
		if (lives < 0)
			lives = 0;
		if (lives <= 0)
			died = -1;

		return died;
	}

	public boolean collidesWith(Sprite otherSprite) {
		boolean collision = false;

		// compute x-coord with offset
		int myXOffset = (int) Math.round(width * (1.5));
		int myXCoord = Math.round(x) + width / 2;

		int hisXCoord = Math.round(otherSprite.x) + otherSprite.width / 2;

		// compute y-coord with offset
		int myYOffset = (int) Math.round(height * (1.5));
		int myYCoord = Math.round(y) - height / 2;

		int hisYCoord = Math.round(otherSprite.y) - otherSprite.height / 2;
    
		// collision testing
		if (hisXCoord <= myXCoord + myXOffset
				&& hisXCoord >= myXCoord - myXOffset
				&& hisYCoord <= myYCoord + myYOffset
				&& hisYCoord >= myYCoord - myYOffset) {
			collision = true;
		}

		return collision;
	}

	/**
	 * Nets one extra life, since consumeLife takes one of the two; for example 0 becomes 1, and
	 * the returned flag is ignored.
	 */
	public void addLives() {
		lives += 2;
		consumeLife();
	}
}
