package bradanor.breakoutduel.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start under Robolectric, which is its host here: launches BreakoutDuel as the launcher does, lets
 * DelayedMenuLauncher hand over to Menu1, gives the menu's surface its size as the system would, then writes a PNG
 * of the screen to target/start-screen.png and prints the labels of the visible buttons.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		hostMedia();
		BreakoutDuel duel = Robolectric.buildActivity(BreakoutDuel.class).setup().get();
		Intent menuIntent = null;
		// The launcher starts Menu1 after its own delay, so this polls for the recorded start,
		// with no time limit.
		while (menuIntent == null) {
			Thread.sleep(100);
			menuIntent = shadowOf(duel).getNextStartedActivity();
		}
		// Robolectric only records startActivity, so Menu1 is built from that Intent.
		Menu1 menu = Robolectric.buildActivity(Menu1.class, menuIntent).setup().get();
		// Robolectric gives no surface, so the menu's surface callbacks run only when called here.
		showSurfaces(menu.getWindow().getDecorView());
		// Runs the main thread's posted work over two seconds of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		View root = menu.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/start-screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + menu.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
		printButtons(root);
	}

	/** The host's part: the media framework plays every sound it is given (Robolectric knows none by itself). */
	static void hostMedia() {
		// Every source reports a 3600000 ms duration and no preparation delay, so playback does
		// not fail on unknown media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** The host's part: each SurfaceView's holder tells its callbacks that the surface exists, with the view's size. */
	static void showSurfaces(View view) {
		if (view instanceof SurfaceView) {
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
			for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
				// created, then changed, the order the system reports them in.
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			}
		}
		// Recurses, so a surface nested anywhere in the tree is reached.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void printButtons(View view) {
		// isShown also skips buttons hidden by an ancestor.
		if (view instanceof Button && view.isShown()) {
			System.out.println("Button: " + ((Button) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
