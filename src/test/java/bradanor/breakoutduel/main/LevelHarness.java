package bradanor.breakoutduel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives Jeu as Menu1 starts it (extra nbJ) and does the host's part: sizes the surfaces at 480x800.
 * Map taps use canvas y; level button k (0..5) of a page sits at column k%2, row k/2.
 */
final class LevelHarness {
	/**
	 * The size every tap position in this harness assumes.
	 */
	static final int W = 480, H = 800;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFiles", 0);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts Jeu with nbJ players and gives the level map its size (the map thread is not started). */
	static Jeu start(int nbJ) {
		AppStart.hostMedia();
		// paused is static and outlives each test, so it is cleared before every start.
		GameConfig.paused = false;
		Jeu jeu = Robolectric.buildActivity(Jeu.class,
				new Intent(RuntimeEnvironment.getApplication(), Jeu.class).putExtra("nbJ", nbJ)).setup().get();
		sizeMap(jeu);
		return jeu;
	}

	static ChoixNiveauView mapView(Jeu jeu) {
		return jeu.findViewById(R.id.choixNiveauView);
	}

	static void sizeMap(Jeu jeu) {
		mapView(jeu).surfaceChanged(mapView(jeu).getHolder(), 0, W, H);
	}

	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	/** Taps level button k (0..5) of the current page. */
	static void tapLevel(Jeu jeu, int k) {
		// Columns at x 100 and 300, rows 160 apart from y 250. For example, k=3 taps (300, 410).
		tap(mapView(jeu), k % 2 == 0 ? 100 : 300, 250 + 160 * (k / 2));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(View v) {
		v.performClick();
		idle(20);
	}

	static void click(int button) {
		alert().getButton(button).performClick();
		idle(20);
	}

	/** GO on the open level dialog, then the host sizes the duel surface (its thread is not started). */
	static void go(Jeu jeu) {
		click(dialog().findViewById(R.id.buttonGoLvl));
		// GO makes a new duel surface, and the host must size it.
		sizeDuel(jeu);
	}

	static void sizeDuel(Jeu jeu) {
		jeu.breakOutView.surfaceChanged(jeu.breakOutView.getHolder(), 0, W, H);
	}

	/** A touch on the lower half: the first one after GO resets the game and play begins. */
	static void play(Jeu jeu) {
		// (100, 700) lies in the lower half, player 0's side.
		tap(jeu.breakOutView, 100, 700);
	}

	/** The engine ends the match with this result; the next touch brings the end dialog. */
	static void endMatch(Jeu jeu, int s0, int s1, int bonus, int hits) {
		jeu.gameThread.scores[0] = s0;
		jeu.gameThread.scores[1] = s1;
		jeu.gameThread.bonusScore = bonus;
		jeu.gameThread.hitCount = hits;
		// The scores are set first, so the end dialog shows them.
		jeu.gameThread.setState(1);
		play(jeu);
	}
}
