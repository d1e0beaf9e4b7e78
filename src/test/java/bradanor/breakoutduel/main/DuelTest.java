/*
 * Shared helpers and end-to-end duel checks. startDuel builds Jeu with the player count, sizes the
 * level map, sets the difficulty and calls play. play starts the stage, sizes the duel surface and
 * sends the touch that begins play. Since no loop thread runs, frames steps GameState.updateFrame
 * and then advances tick itself, and touch idles the main looper so work the touch posts is done
 * before any assertion. DuelRulesTest reuses these helpers.
 */
package bradanor.breakoutduel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The duel's jobs, started as Menu1 and the level map start them: Jeu with "nbJ", then
 * Jeu.startGame(level) as StartLevelTask does, the surface sized by the host (480x800), then a
 * first touch, which resets the game. Frames are driven through GameState.updateFrame; the game
 * loop thread is not started (Robolectric gives the holder no Surface).
 */
@RunWith(RobolectricTestRunner.class)
public class DuelTest {

	static Jeu startDuel(int players, int level, int difficulty) {
		// Jeu starts a MediaPlayer when it is created, and Robolectric's media shadow needs this
		// info to play it.
		AppStart.hostMedia();
		Jeu jeu = Robolectric.buildActivity(Jeu.class, new Intent(RuntimeEnvironment.getApplication(), Jeu.class)
				.putExtra("nbJ", players)).setup().get();
		// The level map gets its size first, as the host would give it when Jeu shows the map.
		size(jeu.findViewById(R.id.choixNiveauView));
		// Set before play, so the stage's computer paddle uses this difficulty.
		jeu.difficulty = difficulty;
		play(jeu, level);
		return jeu;
	}

	static void play(Jeu jeu, int level) {
		// The touch at (240, 700) is on the lower half: as the first touch after the stage starts,
		// it resets the game and play begins in state 4.
		jeu.startGame(level);
		size(jeu.breakOutView);
		touch(jeu, 240, 700);
	}

	static void size(SurfaceView view) {
		// Every callback on the fake holder gets the fixed 480x800 size, and all the coordinates
		// in these tests assume it.
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			c.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 480, 800);
	}

	static void touch(Jeu jeu, float x, float y) {
		// A single ACTION_DOWN is enough to move a paddle; no ACTION_UP is sent.
		jeu.breakOutView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void frames(GameState g, int n) {
		for (int i = 0; i < n; i++) {
			g.updateFrame();
			// tick is advanced after the frame, so the first frame of a test sees the tick it
			// started with.
			g.tick++;
		}
	}

	static Sprite paddle(GameState g, int side) {
		// Indices 0 and 1 of paddlesAndBricks hold the paddles; side 0 is the lower one, as the
		// stage test asserts.
		return (Sprite) g.paddlesAndBricks.get(side);
	}

	@Test
	public void everyStageBuildsBricksSpawnZonesAndFirstBalls() {
		Jeu jeu = startDuel(1, 1, 1);
		// One Jeu plays all 24 stages in turn, and play rebuilds the field for each.
		for (int level = 1; level <= 24; level++) {
			if (level > 1)
				play(jeu, level);
			GameState g = jeu.gameThread;
			String at = "stage " + level;
			assertEquals(at, 4, g.state);
			assertTrue(at, g.winScore > 0);
			assertTrue(at, paddle(g, 0).y < paddle(g, 1).y);
			int bricks = 0;
			for (Object o : g.paddlesAndBricks)
				bricks += o instanceof Ball2 ? 1 : 0;
			// Some stages keep their bricks in modeController.sprites rather than in
			// paddlesAndBricks, so both are counted.
			if (g.modeController.sprites != null)
				bricks += g.modeController.sprites.size();
			// the bonus stage has no bricks; the boss is made of moving blocks
			assertTrue(at, level == 10 || bricks > 0 || level == 16 && g.paddlesAndBricks.size() > 2);
			assertTrue(at, g.spawnTemplates.size() >= 2);
			assertTrue(at, g.balls.size() > 0);
			// At the start, spawnCount equals the number of balls on the field.
			assertEquals(at, g.balls.size(), g.spawnCount);
			Bullet ball = (Bullet) g.balls.get(0);
			assertTrue(at, ball.x > 0 && ball.x < 480 && ball.y > 0 && ball.y < 800);
			// Each first ball is in view, moving vertically no faster than ballSpeed, and neutral.
			assertTrue(at, Math.abs(ball.velocityY) <= g.ballSpeed && ball.velocityY != 0);
			assertEquals(at, -1, ball.owner);
		}
	}

	@Test
	public void paddlesFollowTheirPlayersTouches() {
		Jeu jeu = startDuel(2, 1, 1);
		GameState g = jeu.gameThread;
		int w = paddle(g, 0).width;
		touch(jeu, 100, 700);
		// A lower-half touch centres paddle 0 on x, giving 100 - w/2; an upper-half touch moves
		// only paddle 1.
		assertEquals(100 - w / 2, paddle(g, 0).x, 0);
		touch(jeu, 300, 100);
		assertEquals(300 - w / 2, paddle(g, 1).x, 0);
		assertEquals(100 - w / 2, paddle(g, 0).x, 0);

		// With one player the upper half belongs to the computer, so the touch leaves paddle 1 at
		// its start, centred on 240.
		Jeu solo = startDuel(1, 1, 2);
		touch(solo, 300, 100);
		assertEquals(240 - w / 2, paddle(solo.gameThread, 1).x, 0);
	}

	@Test
	public void aGoalScoresForTheOtherSideAndANewBallComesFromASpawnZone() {
		Jeu jeu = startDuel(2, 1, 1);
		GameState g = jeu.gameThread;
		Bullet out = (Bullet) g.balls.get(0);
		// Past the top, beyond paddle 1 and moving away, so side 0 scores; y -100 below does the
		// same for side 1.
		out.y = 900;
		out.velocityY = 5;
		frames(g, 1);
		assertEquals(1, g.scores[0]);
		assertEquals(0, g.scores[1]);
		// The new ball is appended at index 1.
		assertEquals(2, g.balls.size());
		Bullet fresh = (Bullet) g.balls.get(1);
		boolean atZone = false;
		// it has made its first step in the same frame
		for (Object z : g.spawnTemplates)
			atZone |= ((Ball3) z).x + fresh.velocityX == fresh.x && ((Ball3) z).y + fresh.velocityY == fresh.y;
		assertTrue(atZone);

		((Bullet) g.balls.get(0)).y = -100;
		((Bullet) g.balls.get(0)).velocityY = -5;
		frames(g, 1);
		assertEquals(1, g.scores[1]);
		assertEquals(2, g.balls.size());
		// Score labels and bars change on the main thread, so the looper is idled before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(jeu.breakOutView.player1Text.getText().toString().contains("1/" + g.winScore));
		assertTrue(jeu.breakOutView.player2Text.getText().toString().contains("1/" + g.winScore));
		assertEquals(1, g.player1BarLeft.getProgress());
		assertEquals(1, g.player2BarRight.getProgress());
	}

	@Test
	public void clearingTheBricksStartsANewRoundAndTheWinScoreEndsTheMatch() throws Exception {
		Jeu jeu = startDuel(2, 1, 1);
		GameState g = jeu.gameThread;
		int bricks = 0;
		// Walks down from the end to index 2, so each removal shifts no entry still to visit, and
		// the paddles are skipped.
		for (int i = g.paddlesAndBricks.size() - 1; i >= 2; i--)
			if (g.paddlesAndBricks.get(i) instanceof Ball2) {
				g.removeBrick((Ball2) g.paddlesAndBricks.get(i));
				bricks++;
			}
		// With the field empty, one frame ends the round: the balls are cleared and two kind 8
		// pickups appear.
		frames(g, 1);
		assertEquals(0, g.balls.size());
		assertEquals(2, g.bonuses.size());
		assertEquals(8, ((Sprite) g.bonuses.get(0)).kind);
		// The touch starts the next round; after stageReleaseDelay + 1 frames, the same number of
		// bricks is rebuilt and two balls are in play.
		touch(jeu, 240, 700);
		assertEquals(4, g.state);
		frames(g, GameConfig.stageReleaseDelay + 1);
		int rebuilt = 0;
		for (Object o : g.paddlesAndBricks)
			rebuilt += o instanceof Ball2 ? 1 : 0;
		assertEquals(bricks, rebuilt);
		assertEquals(2, g.balls.size());

		g.scores[0] = g.winScore - 1;
		((Bullet) g.balls.get(0)).y = 900;
		frames(g, 1);
		assertEquals(1, g.state);
		assertEquals(g.winScore, g.scores[0]);
		// soundPool is private in SoundPlayer, so reflection reads it to check that the
		// end-of-match sound was played.
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(jeu.soundManager)).wasResourcePlayed(R.raw.finpartie));
	}

	@Test
	public void aNewRoundOfTheBonusStageKeepsItsBallSpeed() {
		GameState g = startDuel(2, 10, 1).gameThread;
		float speed = g.ballSpeed;
		// a broken barrier leaves nothing to break on this stage: the round ends
		Ball2 barrier = new Ball2(0, 780, 480, 10, 1, g, 1);
		g.paddlesAndBricks.add(barrier);
		g.removeBrick(barrier);
		frames(g, 1);
		assertEquals(speed, g.ballSpeed, 0);
	}

	@Test
	public void backPausesAndATouchAfterResumeGoesOn() {
		Jeu jeu = startDuel(1, 3, 2);
		GameState g = jeu.gameThread;
		// Back sets state 2, and touches are ignored while paused; only the dialog's positive
		// button resumes, after which a touch brings state 4.
		jeu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, g.state);
		touch(jeu, 240, 700);
		assertEquals(2, g.state);
		AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
		pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		touch(jeu, 240, 700);
		assertEquals(4, g.state);
	}

	@Test
	public void theSkinsChosenInTheShopAreTheImagesLoaded() {
		AppStart.hostMedia();
		// The skins are read from MyPrefsFiles when the duel starts, so they are written before
		// startDuel.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFiles", 0).edit()
				.putInt("imageBlocs", 3).putInt("imageBarres", 2).putInt("imageBall", 4).commit();
		GameState g = startDuel(1, 1, 1).gameThread;
		assertEquals(R.drawable.retro_bloc1pv2, shadowOf(g.brickFramesNormal[0]).getCreatedFromResId());
		assertEquals(R.drawable.guigui_barrerouge, shadowOf(g.paddleFrames[0]).getCreatedFromResId());
		assertEquals(R.drawable.steam_balle, shadowOf(g.ballFrames[2]).getCreatedFromResId());
		assertNotEquals(0, g.topOffset);
	}
}
