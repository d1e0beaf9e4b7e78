/*
 * Checks the launch path. BreakoutDuel starts Menu1 from another thread after a delay, so the test
 * polls every 100 ms, at most 50 times, for the started intent. It then builds Menu1 from that
 * intent, gives its surfaces a size and idles two seconds. Last, it checks the buttons' layout and
 * the menu's obstacle count.
 */
package bradanor.breakoutduel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherReachesMenuWhichLaysOutItsButtons() throws Exception {
		AppStart.hostMedia();
		BreakoutDuel duel = Robolectric.buildActivity(BreakoutDuel.class).setup().get();
		Intent menuIntent = null;
		for (int i = 0; i < 50 && menuIntent == null; i++) {
			Thread.sleep(100);
			menuIntent = shadowOf(duel).getNextStartedActivity();
		}
		assertEquals(Menu1.class.getName(), menuIntent.getComponent().getClassName());
		// The launcher finishes itself once it has started the menu.
		assertTrue(duel.isFinishing());

		Menu1 menu = Robolectric.buildActivity(Menu1.class, menuIntent).setup().get();
		View root = menu.getWindow().getDecorView();
		AppStart.showSurfaces(root);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		MenuBreakOutView view = menu.findViewById(R.id.MenuBreakOutView);
		Button twoPlayers = menu.findViewById(R.id.bouton_2players);
		Button onePlayer = menu.findViewById(R.id.bouton_1player);
		assertEquals(View.VISIBLE, twoPlayers.getVisibility());
		LinearLayout.LayoutParams left = (LinearLayout.LayoutParams) twoPlayers.getLayoutParams();
		LinearLayout.LayoutParams right = (LinearLayout.LayoutParams) onePlayer.getLayoutParams();
		// Both values follow from the menu view's width; a 480-wide view, for example, gives a
		// 160-wide button with an 80 left margin.
		assertEquals(view.getWidth() / 3, left.width);
		assertEquals(view.getWidth() / 6, left.leftMargin);
		assertEquals(left.topMargin, right.topMargin);
		assertTrue(right.leftMargin > left.leftMargin);
		assertEquals(7, view.getGameThread().obstacles.size());
	}
}
