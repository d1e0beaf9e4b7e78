/*
 * Opens the tutorial page from the menu. It stops the menu thread, plays the page animation, sets
 * menuState 2 and frees the menu view, then swaps in the tutorial layout with its back button.
 * Unless ads are disabled, it also loads an ad.
 */
package bradanor.breakoutduel.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.google.ads.AdRequest;

class TutorialOpenListener implements View.OnClickListener {

  private final Menu1 menu;

  TutorialOpenListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View v) {
    menu.menuView.gameThread.setRunning(false);
    menu.menuView.gameThread.interrupt();

    FrameLayout frame = (FrameLayout) menu.findViewById(R.id.layout_main);
    frame.startAnimation(menu.pageAnimation);
    menu.menuState = 2;

    menu.releaseMenuView();

    // The click runs on the UI thread, so this 600 ms sleep holds the screen until the layout is
    // replaced.
    try {
      Thread.sleep(600);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    menu.setContentView(R.layout.tuto);

    if (!GameConfig.paused) {
      AdView mAdView = (AdView) menu.findViewById(R.id.ad1);
      mAdView.loadAd(new AdRequest());
    }

    menu.button = (Button) menu.findViewById(R.id.back07);
    menu.button.setOnClickListener(menu.backClick);
  }
}
