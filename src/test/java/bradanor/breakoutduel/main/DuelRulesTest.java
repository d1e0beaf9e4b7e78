/*
 * Checks the duel's rules one at a time. Each test starts a duel through DuelTest.startDuel,
 * empties its balls and pickups (and its bricks unless they are kept), then adds its own bricks,
 * balls or pickups. It then drives GameState, either by calling onHitTarget directly or by
 * stepping frames with DuelTest.frames. Results are read straight from GameState's fields: scores,
 * lives, the pickup list, timers and paddle positions. The static GameConfig.gravity is raised for
 * one drop check and set back to 1 before the next frame.
 */
package bradanor.breakoutduel.main;

import static bradanor.breakoutduel.main.DuelTest.frames;
import static bradanor.breakoutduel.main.DuelTest.paddle;
import static bradanor.breakoutduel.main.DuelTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the duel rests on, on a started duel (stage 1, 480x800) whose balls, pickups and,
 * where it matters, bricks are replaced by the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelRulesTest {

	/**
	 * Kept so tests can send touches and restart stages through the activity; play can give it a
	 * new GameState, so jeu.gameThread is read again after each play.
	 */
	private Jeu jeu;

	/**
	 * Starts stage 1 at difficulty 2. With two players, touches move both paddles; with one,
	 * paddle 1 is driven by the computer at jeu.difficulty.
	 */
	private GameState duel(int players, boolean keepBricks) {
		jeu = DuelTest.startDuel(players, 1, 2);
		GameState g = jeu.gameThread;
		g.balls.clear();
		g.bonuses.clear();
		// Bricks are the Ball2 entries of paddlesAndBricks, and the paddles at indices 0 and 1 are
		// Sprites, so removing every Ball2 leaves both paddles in place.
		if (!keepBricks)
			g.paddlesAndBricks.removeIf(o -> o instanceof Ball2);
		// past tick 0 (a timer at 0 means "off"), with the paddles' move history filled
		frames(g, 4);
		return g;
	}

	private Ball2 brick(GameState g, int x, int y, int lives, int kind) {
		// Bricks are 32x32 with their corner at (x, y); lives is the number of hits it takes, so 2
		// lives drop to 1 on the first hit and the brick goes on the second.
		Ball2 b = new Ball2(x, y, 32, 32, lives, g, kind);
		g.paddlesAndBricks.add(b);
		return b;
	}

	/** A pickup of this kind falling onto paddle 0, caught in one frame. */
	private void catchPickup(GameState g, int kind) {
		Sprite p = paddle(g, 0);
		// Placed on paddle 0's own corner so it overlaps the paddle at once; it is half a ball
		// wide.
		Sprite pickup = new Sprite((int) p.x, (int) p.y, g.ballSize / 2, g.ballSize / 2);
		pickup.kind = kind;
		// Direction 0 sends it toward paddle 0; the coin dropped for owner 1 below has direction
		// 1.
		pickup.direction = 0;
		g.bonuses.add(pickup);
		frames(g, 1);
		// Catching removes the pickup from bonuses in that same frame, so a miss fails here before
		// the kind's effect is checked.
		assertFalse(g.bonuses.contains(pickup));
	}

	@Test
	public void bricksLoseHitPointsAndABreakScoresForTheBallsOwnerUpToTheWinScore() {
		GameState g = duel(2, false);
		// A spare brick out of the balls' way keeps the field from being empty; DuelTest shows
		// that an empty field ends the round and clears the balls.
		brick(g, 0, 780, 4, 0);
		Ball2 tough = brick(g, 100, 400, 2, 0);
		Bullet ball = new Bullet(0, 0, 18, 18, 240, 250, 1);
		g.balls.add(ball);
		// onHitTarget returns 0 while the brick survives and 1 when it breaks; the break scores
		// for ball.owner, which is side 1 here.
		assertEquals(0, g.onHitTarget(g.paddlesAndBricks.indexOf(tough), ball));
		assertEquals(1, tough.lives);
		assertEquals(1, g.onHitTarget(g.paddlesAndBricks.indexOf(tough), ball));
		assertFalse(g.paddlesAndBricks.contains(tough));
		assertEquals(1, g.scores[1]);
		assertEquals(0, g.scores[0]);
		// hitCount is 1 after two hits on one brick: it counts the break.
		assertEquals(1, g.hitCount);

		// drops made sure: none for a neutral ball, a coin to the owner's side otherwise
		g.bonuses.clear();
		GameConfig.gravity = 1000;
		Bullet neutral = new Bullet(240f, 300f, 18, 18, 0f, 0f);
		Ball2 plain = brick(g, 200, 400, 1, 0);
		g.onHitTarget(g.paddlesAndBricks.indexOf(plain), neutral);
		assertFalse(g.paddlesAndBricks.contains(plain));
		// The neutral ball's break leaves scores[1] at 1 and adds no pickup.
		assertEquals(1, g.scores[1]);
		assertTrue(g.bonuses.isEmpty());
		Ball2 rich = brick(g, 300, 400, 1, 0);
		// One point short of winScore: the break lifts side 1 to winScore, and the next frame sets
		// state to 1, the state LevelHarness.endMatch also uses to end a match.
		g.scores[1] = g.winScore - 1;
		g.onHitTarget(g.paddlesAndBricks.indexOf(rich), ball);
		GameConfig.gravity = 1;
		// The drop is a kind 8 pickup with direction 1, toward the owner's side.
		assertEquals(8, ((Sprite) g.bonuses.get(0)).kind);
		assertEquals(1, ((Sprite) g.bonuses.get(0)).direction);
		frames(g, 1);
		assertEquals(1, g.state);
		assertEquals(g.winScore, g.scores[1]);
	}

	@Test
	public void aBombBreaksItsNeighboursAndSetsOffTheNextBomb() {
		GameState g = duel(2, false);
		// Bricks are 32 wide and tall, so next at x 132 and bomb2 at y 432 touch the bomb's edges,
		// while away at (300, 700) is clear of them.
		Ball2 away = brick(g, 300, 700, 1, 0);
		Ball2 bomb = brick(g, 100, 400, 1, 2);
		Ball2 next = brick(g, 132, 400, 3, 0);
		Ball2 bomb2 = brick(g, 100, 432, 1, 2);
		Bullet ball = new Bullet(0, 0, 18, 18, 240, 250, 0);
		g.balls.add(ball);
		// The hit breaks the bomb and also next, which had 3 lives; scores[0] still ends at 1.
		g.onHitTarget(g.paddlesAndBricks.indexOf(bomb), ball);
		assertFalse(g.paddlesAndBricks.contains(bomb));
		assertFalse(g.paddlesAndBricks.contains(next));
		assertEquals(1, g.scores[0]);
		assertTrue(g.paddlesAndBricks.contains(bomb2));
		// bomb2 survives the hit itself and only goes on the following frame.
		frames(g, 1);
		assertFalse(g.paddlesAndBricks.contains(bomb2));
		assertTrue(g.paddlesAndBricks.contains(away));
	}

	@Test
	public void ballsBounceOffWallsPaddlesAndBricks() {
		GameState g = duel(2, false);
		Ball2 b = brick(g, 200, 600, 2, 0);
		brick(g, 0, 780, 1, 0);
		Sprite p0 = paddle(g, 0);
		Bullet wall = new Bullet(-3f, 0.5f, 18, 18, 10f, 400f, -1);
		// Starts just above paddle 0's centre, moving down; the bounce also sets its owner to 0,
		// the paddle's side.
		Bullet down = new Bullet(0f, -3f, 18, 18, p0.x + p0.width / 2, p0.y + 20, -1);
		Bullet up = new Bullet(0f, 3f, 18, 18, 216f, 530f, -1);
		g.balls.add(wall);
		g.balls.add(down);
		g.balls.add(up);
		frames(g, 10);
		assertTrue(wall.velocityX > 0);
		assertTrue(down.velocityY > 0);
		assertEquals(0, down.owner);
		assertTrue(up.velocityY < 0);
		assertEquals(1, b.lives);
	}

	@Test
	public void timedPowerUpsTakeEffectWhenCaughtAndEndWhenTheirTimeIsUp() {
		GameState g = duel(2, false);
		Sprite p0 = paddle(g, 0), p1 = paddle(g, 1);
		// Kind 1 widens the catcher's paddle to 1.5 ballSize; kind 2 narrows the other paddle to
		// half a ballSize.
		catchPickup(g, 1);
		catchPickup(g, 2);
		assertEquals((int) (g.ballSize * 1.5), p0.width);
		assertEquals(g.ballSize / 2, p1.width);
		// Kind 5 gives side 0 one cannon, which fires at once.
		catchPickup(g, 5);
		assertEquals(1, g.cannonCounts[0]);
		assertFalse(g.shots.isEmpty());
		// Kind 4 adds a kind 7 pickup. A touch on the upper half at its centre moves paddle 1
		// under it, and after 60 frames side 1's magnet timer is set.
		catchPickup(g, 4);
		Sprite laser = (Sprite) g.bonuses.get(0);
		assertEquals(7, laser.kind);
		touch(jeu, laser.x + laser.width / 2, 100);
		frames(g, 60);
		assertNotEquals(0, g.magnetTimers[1], 0);
		// While that timer runs, a touch no longer moves paddle 1.
		float frozen = p1.x;
		touch(jeu, 50, 100);
		assertEquals(frozen, p1.x, 0);

		// Moving tick 600 ahead passes the end of every timer set above, so one frame restores
		// both widths and clears the cannon, turret and magnet timers.
		g.tick += 600;
		frames(g, 1);
		assertEquals(g.ballSize, p0.width);
		assertEquals(g.ballSize, p1.width);
		assertEquals(0, g.cannonCounts[0]);
		assertEquals(0, g.turretTimers[0], 0);
		assertEquals(0, g.magnetTimers[1], 0);
		assertEquals(0, p0.animState);
		touch(jeu, 50, 100);
		// Once free, paddle 1 centres on the touch again: 50 - width/2.
		assertEquals(50 - p1.width / 2, p1.x, 0);
	}

	@Test
	public void barrierExtraBallsAndCoinsActAtOnce() {
		GameState g = duel(2, true);
		catchPickup(g, 3);
		// Kind 3 puts a full-width kind 1 brick into platforms[0] and paddlesAndBricks; a second
		// catch gives that same barrier another life instead of a new brick.
		Ball2 barrier = g.platforms[0];
		assertEquals(1, barrier.kind);
		assertEquals(g.screenWidth, barrier.width);
		assertTrue(g.paddlesAndBricks.contains(barrier));
		catchPickup(g, 3);
		assertEquals(2, barrier.lives);
		// Kind 6 turns the empty ball list into three balls, all owned by side 0 and moving up,
		// away from paddle 0.
		catchPickup(g, 6);
		assertEquals(3, g.balls.size());
		for (Object o : g.balls) {
			assertEquals(0, ((Bullet) o).owner);
			assertTrue(((Bullet) o).velocityY > 0);
		}
		catchPickup(g, 8);
		assertEquals(1, g.bonusScore);
	}

	@Test
	public void theAiStepsByDifficultyAndDodgesLasers() {
		GameState g = duel(1, true);
		float[] moved = new float[4];
		// Each difficulty replays stage 1, since play can swap in a new GameState.
		for (int d = 1; d <= 3; d++) {
			jeu.difficulty = d;
			DuelTest.play(jeu, 1);
			g = jeu.gameThread;
			g.balls.clear();
			g.bonuses.clear();
			Sprite p1 = paddle(g, 1);
			float x = p1.x;
			// a ball on its way up, far to the left, at 520 of 800: easy sees it only from 560
			g.balls.add(new Bullet(0f, 3f, 18, 18, 50f, 520f, 0));
			frames(g, 1);
			moved[d] = x - p1.x;
		}
		// Easy does not move, while normal and hard step left by 2 and 3 baseSpeed in one frame;
		// moved is the old x minus the new one.
		assertEquals(0, moved[1], 0);
		assertEquals(2 * g.baseSpeed, moved[2], 0.001);
		assertEquals(3 * g.baseSpeed, moved[3], 0.001);

		g.balls.clear();
		Sprite p1 = paddle(g, 1);
		float x = p1.x;
		// A kind 7 laser 8 px inside paddle 1's left edge, heading to side 1: at hard, the paddle
		// steps 3 baseSpeed to the right.
		Sprite laser = new Sprite((int) p1.x + 8, 650, 16, 96);
		laser.kind = 7;
		laser.direction = 1;
		g.bonuses.add(laser);
		frames(g, 1);
		assertEquals(3 * g.baseSpeed, p1.x - x, 0.001);
		// A magnet timer set to the current tick freezes the computer's paddle, as it froze the
		// touched one.
		g.magnetTimers[1] = g.tick;
		x = p1.x;
		frames(g, 1);
		assertEquals(x, p1.x, 0);
	}
}
