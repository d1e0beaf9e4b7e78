package bradanor.breakoutduel.main;

import android.os.Handler;
import android.view.View;

import com.google.ads.AdView;
import com.google.ads.AdRequest;

/**
 * Opens the shop: shows an empty layout, then builds the shop view shortly after.
 */
class MagasinOpenListener implements View.OnClickListener {

  final Menu1 menu;

  MagasinOpenListener(Menu1 menu) {
    this.menu = menu;
  }

  // Setup the shop view based on Menu1 definition
  final void setupMagasinView() {

    // The menu view is released before the shop layout replaces it.
    menu.releaseMenuView();

    menu.setContentView(R.layout.canvasmagasin);

    if (!GameConfig.paused) {
      AdView mAdView = (AdView) menu.findViewById(R.id.ad256);
      mAdView.loadAd(new AdRequest());
    }

    menu.shopView = (MagasinView) menu.findViewById(R.id.magasinView);
    menu.shopView.setMenu(menu.self);
    // shopThread holds the shop thread; the touch listener checks it for null.
    menu.shopThread = menu.shopView.getThread();

    menu.shopView.setOnTouchListener(new MagasinTouchListener(this));
  }

  @Override
  public void onClick(View v) {
    // menuState 3 marks the shop.
    menu.menuState = 3;

    menu.setContentView(R.layout.vide);
    // A 10 ms delay lets the empty layout show before the heavier shop view is built.
    new Handler().postDelayed(new MagasinDelayRunnable(this), 10);
  }
}
