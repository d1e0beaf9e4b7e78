/*
 * Runs the shop screen as a background thread that repeatedly locks a SurfaceHolder canvas, draws
 * the page for the current tab and posts it, while touch calls from the view switch tabs, change
 * skin choices and open purchase or help dialogs. resize must come first: it records the screen
 * size, then loadBitmaps decodes scaled images and initLayout builds the zones, labels, price
 * table and preferences handle that drawFrame and onTouch read. The holder's monitor guards the
 * layout, the images and the tab switch, so a rebuild or setTab never lands in the middle of a
 * frame. Zone tops count up from the bottom of the screen, so drawing flips them with screenHeight
 * - top and hitTest flips touch y the same way. Skin choices and unlocks persist in
 * SharedPreferences, and coin pack purchases are forwarded to view.menu.
 */
package bradanor.breakoutduel.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.Vector;

/**
 * The tab field picks the page: tab 0 shows six category buttons, tabs 1 to 4 show skin rows, tab
 * 5 one-time unlock rows and tab 6 coin packs, each drawn by its own case in drawFrame and handled
 * by its own branch in onTouch.
 */
class ShopThread extends Thread {

	/* The state of the thread (4 = running, 2 = paused) */
	private int state;

	/* Handles to the surface and canvas* */
	private SurfaceHolder holder;

	/*
	 * If true, the drawing loop keeps running
	 */
	private volatile boolean running = false;
	/**
	 * Source of string resources and of view.menu, which supplies the preferences, the dialogs'
	 * context, billing, purchases and back navigation.
	 */
	final MagasinView view;

	/*
	 * The drawable to use as the background of the animation canvas
	 */
	Bitmap background;

	/*
	 * the icon of the different buttons to buy and widget used to navigate in
	 * the shop
	 */
	Bitmap buttonImages[];
	/**
	 * These icons and the vectors below are set by loadBitmaps and initLayout; until resize has
	 * run they are null, so drawFrame throws at the first one it touches and its catch leaves the
	 * frame partly drawn.
	 */
	Bitmap helpIcon;
	Bitmap pieceIcon;

	/*
	 * Vector to contain all the zone widget on the Shop
	 */
	Vector<Zone> itemZones;
	/**
	 * Filled by initLayout: shopLabels holds six entries for tab 0, skinLabels four for the rows
	 * of tabs 1 to 4, miscLabels three for tab 5 and bonusLabels four for tab 6.
	 */
	Vector<String> shopLabels;
	Vector<String> skinLabels;
	Vector<String> miscLabels;
	Vector<String> bonusLabels;
	/**
	 * One zone per GameConfig.rows row for each skin tab, plus three buyZones for tab 5 and four
	 * pieceZones for tab 6, all rebuilt by initLayout on each resize.
	 */
	Vector<Zone> blocZones;
	Vector<Zone> barreZones;
	Vector<Zone> ballZones;
	Vector<Zone> fondZones;
	Vector<Zone> buyZones;
	Vector<Zone> pieceZones;

	/*
	 * Vector to contain all the bitmap resource on the Shop
	 */
	Vector<Bitmap> blocImages;
	Vector<Bitmap> barreImages;
	Vector<Bitmap> ballImages;
	Vector<Bitmap> fondImages;
	Vector<Bitmap> pieceImages;
	/**
	 * Index 0, 1 and 2 are drawn behind rows whose selection code is 0, 1 or 2.
	 */
	Vector<Bitmap> slideImages;

	private long nextFrameTime;

	/* Current height and width of this component */
	int screenHeight = 1;
	/**
	 * Both start at 1 and are replaced by resize; the zones, image sizes and text sizes are all
	 * fractions of them, so they must hold the real size before loadBitmaps runs.
	 */
	int screenWidth = 1;

	/**
	 * One code per row of the current tab, built by setTab: 0 unlocked, 1 the saved choice, 2
	 * locked. Tab 5 uses only 0 and 2, and tabs 0 and 6 leave the previous vector in place.
	 */
	Vector<Integer> selections;
	SharedPreferences prefs;
	/**
	 * Row tab - 1 holds the coin prices for tabs 1 to 5; entry sub is the price of that row on the
	 * page.
	 */
	Vector<Vector<Integer>> prices;

	Zone coinZone;
	/**
	 * 0 is the category menu; 1 to 6 are set by setTab from the tapped category.
	 */
	int tab = 0;
	Context context;
	Zone backZone;
	/**
	 * Set when a purchase dialog opens; while it is true, confirmPurchase and selectItem open no
	 * further dialog, so repeated taps cannot stack dialogs.
	 */
	Boolean dialogOpen = false;

	/**
	 * Keeps the view, holder and context and decodes the background at its resource size; every
	 * other image and all zones wait for resize, since their sizes are computed from the screen.
	 */
	public ShopThread(MagasinView view,
			SurfaceHolder surfaceHolder, Context context, Handler handler) {
		this.view = view;
		this.holder = surfaceHolder;

		/* Get the different graphics ready */
		this.context = context;
		Resources res = context.getResources();

		// Load the background image for the Shop
		background = BitmapFactory.decodeResource(res, R.drawable.fond1);

	}

	/*
	 * Draws frames of the shop on the canvas until setRunning(false) is
	 * called.
	 */

	@Override
	public void run() {
		Canvas c;

		// Frame budget in ms. It depends on GameConfig.ticksPerSecond, so changing that value also
		// changes the frame rate here.
		final long maxTimePerFrame = 1000 / GameConfig.ticksPerSecond; // in milliseconds
		// Caps the catch-up loop at three extra updates per drawn frame, so a long stall cannot
		// keep the loop updating without drawing.
		int maxFrameSkip = 3;

		while (running) {
			c = null;
			long startTime = 0;
			try {
				// lockCanvas returns null when the surface is not available; drawFrame then fails
				// on the null canvas, its catch absorbs the error, and nothing is posted.
				c = holder.lockCanvas(null);
				// Same monitor that initLayout, resize, setTab and the state setters take, so they
				// cannot swap the layout or images mid-frame. The sleep below also happens inside
				// it, so those callers can wait up to one frame budget.
				synchronized (holder) {

					startTime = SystemClock.elapsedRealtime();
					// Reset for each frame, so the cap of three catch-up updates applies per drawn
					// frame, not in total.
					int framesSkipped = 0; // resetting the frames skipped
					if (state == 4)
						update();

					// Drawing happens in every state; only the update and the pacing depend on
					// state 4.
					drawFrame(c);
					if (state == 4) {
						long diff = (SystemClock.elapsedRealtime() - startTime);
						// Time left in the frame budget after update and draw; negative when the
						// frame overran, which feeds the catch-up loop below.
						int sleepTime = (int) (maxTimePerFrame - diff);
						if (sleepTime > 0)
							try {
								Thread.sleep(sleepTime);
							} catch (Exception e) {
							}

						// Catch-up: runs up to maxFrameSkip extra updates without drawing, one per
						// budget the frame overran. For example, with a 30 ms budget and a 70 ms
						// frame, sleepTime = -40, which gives 2 extra updates.
						while ((sleepTime < 0) && (framesSkipped < maxFrameSkip)) {
							update();
							sleepTime += maxTimePerFrame;
							framesSkipped++;
						}
					}
				}
			} finally {
				/* Save the datum on this frame and show the screen */
				if (c != null) {
					// In finally so the canvas is posted even when drawing throws, which keeps the
					// surface unlocked for the next lockCanvas.
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	/**
	 * Per-tick hook called once per frame and by the catch-up loop, only in state 4; its body is
	 * empty, so those calls change nothing on screen.
	 */
	private void update() {


	}

	/**
	 * Paints a whole frame in a fixed order: background, back button, coin balance, then the
	 * content of the current tab. Any exception, such as a field still null before resize or a row
	 * past the end of a vector, ends the frame early and is swallowed.
	 */
	private void drawFrame(Canvas canvas) {
		try {

			/* Draw the background */
			canvas.drawBitmap(background, 0, 0, null);

			/* Draw the back button */
			int backY = screenHeight - backZone.top;
			int backX = backZone.left;
			// The rectangle flips the zone's bottom-up top to canvas y: with screenHeight 1000 and
			// backZone.top 970, the button starts at y 30 and extends down by the zone height.
			Rect back = new Rect(backX, backY, backX + backZone.width, backY + backZone.height);
			canvas.drawBitmap(buttonImages[0], null, back, null);

			int coinsY = screenHeight - coinZone.top;
			int coinsX = coinZone.left;

			Rect coin = new Rect(coinsX, coinsY, coinsX + coinZone.width, coinsY + coinZone.height); // Rect for the coin icon

			canvas.drawBitmap(pieceIcon, null, coin, null);

			Paint menuPaint = new Paint();
			menuPaint.setColor(Color.BLACK);
			Typeface tf = Typeface.createFromAsset(view.menu.getAssets(),
					"fonts/devil.ttf");
			menuPaint.setTypeface(tf);
			// The balance comes from the Coins preference, 0 when unset, and is read again on
			// every frame.
			String pieces = " X " + prefs.getInt("Coins", 0);
			menuPaint.setTextSize(screenWidth / 15);
			// Text starts at the right edge of the coin icon, with its baseline at coinsY +
			// height/1.6, a little below the icon's middle.
			canvas.drawText(pieces, 0, pieces.length(), coinZone.left + coinZone.width, (float) (coinsY + coinZone.height / 1.6),
					menuPaint);
			int rectX;
			int rectY;

			/* Draw the different items */
			switch (tab) {
			// Zone i shows buttonImages[i + 1], so image indexes 1 to 6 line up with the tab
			// number that onTouch sets for that zone.
			case 0: // Afficher les catégories de la boutique

				menuPaint.setTextSize(screenWidth / 35);
				// Capped at six, the number of shopLabels and of category images that follow the
				// back button.
				for (int x = 0; x < itemZones.size() && x < 6; x++) {
					rectY = screenHeight - itemZones.get(x).top;
					rectX = itemZones.get(x).left;
					Rect rectButton = new Rect(rectX, rectY, rectX + (itemZones.get(x).width), rectY
							+ itemZones.get(x).height);
					
					canvas.drawBitmap(buttonImages[x + 1], null, rectButton, null);
					
				}
				for (int x = 0; x < itemZones.size() && x < 6; x++) {
					rectX = itemZones.get(x).left;
					String Label = shopLabels.get(x);
					// The x subtracts about half the text width, estimated as length times text
					// size over 2.35, to center the label on its button; the baseline sits
					// height/1.9 below the top, near the middle.
					canvas.drawText(Label, 0, Label.length(), (float) (rectX + (itemZones.get(x).width / 2) - (Label.length() * menuPaint.getTextSize()) / 2.35),
							(float) (screenHeight - itemZones.get(x).top + itemZones.get(x).height / 1.9), menuPaint);
				}

				break;
			// Row x sits at canvas y = screenHeight - screenHeight * (0.8 - 0.15x); with
			// screenHeight 1000, rows 0 to 3 start at 200, 350, 500 and 650. Cases 2 to 4 repeat
			// this layout with their own zones and images.
			case 1: // Afficher les différents style de bloc
				menuPaint.setTextSize(screenWidth / 30);
				// The row count is the zone count, GameConfig.rows, while the images, labels and
				// selections hold four entries, so rows must not exceed four.
				for (int x = 0; x < blocZones.size(); x++) {

					int y = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));
					// The row background depends on the selection code and is padded by 1% of the
					// height above and below an h/15 row; with screenHeight 1000 and y 200, it
					// spans 190 to 276.
					switch ((Integer) selections.get(x)) {
					case 0:
						Rect slideEnabled = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(0), null, slideEnabled, null);
						break;
					case 1:
						Rect slideSelection = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(1), null, slideSelection, null);
						break;
					case 2:
						Rect slideLocked = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(2), null, slideLocked, null);
						break;
					}

					rectY = screenHeight - blocZones.get(x).top;
					rectX = blocZones.get(x).left;

					Rect rect = new Rect(rectX, rectY, rectX + (blocZones.get(x).width), rectY
							+ blocZones.get(x).height);
					canvas.drawBitmap(blocImages.get(x), null, rect, null);

					menuPaint.setColor(Color.WHITE);
					String Label = skinLabels.get(x);
					// The label goes right of the preview with a gap of 10% of the width; its
					// baseline is half the zone height plus one text size below the row top.
					canvas.drawText(Label, 0, skinLabels.get(x).length(), (int) (rectX + (blocZones.get(x).width) + (int) (screenWidth * 0.1))
							, (int) ((screenHeight - (screenHeight * (0.8 - 0.15 * x))) + (blocZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);

					menuPaint.setColor(Color.BLACK);

					rectY = screenHeight - blocZones.get(x).top;
					rectX = (screenWidth - blocZones.get(x).left) - (screenWidth / 3);
					// The button spans 0.6 to 0.9 of the width and runs from the row top down by
					// h/15; onTouch tests a band with the same left edge and the same top.
					Rect rectButton = new Rect((int) (screenWidth * 0.6), (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)))
							, (int) (screenWidth * 0.9), (int) (rectY + (screenHeight / 15)));
					
					canvas.drawBitmap(buttonImages[7], null, rectButton, null);
				
					rectY = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));

					// Button text follows the code: 0 draws the R.string.Choisir text, 1 the
					// R.string.Choisi text, and 2 the price from prices[tab - 1] with a coin icon.
					// Centering around 0.75 of the width, the button's middle, estimates half the
					// text width as length/2.2 times text size, or length/1.8 for prices.
					switch ((Integer) selections.get(x)) {
					case 0:
						canvas.drawText(view.getResources().getString(R.string.Choisir), 0,
								view.getResources().getString(R.string.Choisir).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisir).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 1:
						canvas.drawText(view.getResources().getString(R.string.Choisi), 0,
								view.getResources().getString(R.string.Choisi).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisi).length()
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 2:
						String price = String.valueOf(prices.get(tab - 1).get(x));
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						// The coin icon starts five text sizes right of the button's left edge and
						// is h/15 square, the same height as the button.
						Rect pieceRect = new Rect((int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize())),
								rectY, (int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize()) + (screenHeight / 15)), rectY + (screenHeight / 15));
						canvas.drawBitmap(pieceIcon, null, pieceRect, null);
						break;
					}
				}
				break;

			// Same layout as case 1 with barreZones and barreImages, except that the preview is
			// pushed down by 2% of the height and the label gap is 5% of the width.
			case 2: // Afficher les différents styles de barre

				menuPaint.setTextSize(screenWidth / 30);
				for (int x = 0; x < barreZones.size(); x++) {

					int y = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));
					switch ((Integer) selections.get(x)) {
					case 0:
						Rect slideEnabled = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(0), null, slideEnabled, null);
						break;
					case 1:
						Rect slideSelection = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(1), null, slideSelection, null);
						break;
					case 2:
						Rect slideLocked = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(2), null, slideLocked, null);
						break;
					}

					rectY = screenHeight - barreZones.get(x).top;
					rectX = barreZones.get(x).left;

					Rect rect = new Rect(rectX, (int) (rectY + screenHeight * 0.02), rectX
							+ (barreZones.get(x).width), (int) (rectY + barreZones.get(x).height + screenHeight * 0.02));
					canvas.drawBitmap(barreImages.get(x), null, rect, null);

					menuPaint.setColor(Color.WHITE);
					String Label = skinLabels.get(x);
					canvas.drawText(Label, 0, skinLabels.get(x).length(), (int) (rectX + (barreZones.get(x).width) + (int) (screenWidth * 0.05))
							, (int) ((screenHeight - (screenHeight * (0.8 - 0.15 * x))) + (barreZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);

					menuPaint.setColor(Color.BLACK);

					rectY = screenHeight - barreZones.get(x).top;
					rectX = (screenWidth - barreZones.get(x).left) - (screenWidth / 3);
					Rect rectButton = new Rect((int) (screenWidth * 0.6), (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)))
							, (int) (screenWidth * 0.9), (int) (rectY + (screenHeight / 15)));
					
					canvas.drawBitmap(buttonImages[7], null, rectButton, null);
					
					rectY = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));

					switch ((Integer) selections.get(x)) {
					case 0:
						canvas.drawText(view.getResources().getString(R.string.Choisir), 0,
								view.getResources().getString(R.string.Choisir).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisir).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 1:
						canvas.drawText(view.getResources().getString(R.string.Choisi), 0,
								view.getResources().getString(R.string.Choisi).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisi).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 2:
						String price = String.valueOf(prices.get(tab - 1).get(x));
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						Rect pieceRect = new Rect((int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize())),
								rectY, (int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize()) + (screenHeight / 15)), rectY + (screenHeight / 15));
						canvas.drawBitmap(pieceIcon, null, pieceRect, null);
						break;
					}
				}

				break;

			// Same layout as case 1 with ballZones and ballImages.
			case 3: // Afficher les différente couleur de balle

				menuPaint.setTextSize(screenWidth / 30);
				for (int x = 0; x < ballZones.size(); x++) {

					int y = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));
					switch ((Integer) selections.get(x)) {
					case 0:
						Rect slideEnabled = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(0), null, slideEnabled, null);
						break;
					case 1:
						Rect slideSelection = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(1), null, slideSelection, null);
						break;
					case 2:
						Rect slideLocked = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(2), null, slideLocked, null);
						break;
					}

					rectY = screenHeight - ballZones.get(x).top;
					rectX = ballZones.get(x).left;

					Rect rect = new Rect(rectX, rectY, rectX + (ballZones.get(x).width), rectY
							+ ballZones.get(x).height);
					canvas.drawBitmap(ballImages.get(x), null, rect, null);

					menuPaint.setColor(Color.WHITE);
					String Label = skinLabels.get(x);
					canvas.drawText(Label, 0, skinLabels.get(x).length(), (int) (rectX + (ballZones.get(x).width) + (int) (screenWidth * 0.1))
							, (int) ((screenHeight - (screenHeight * (0.8 - 0.15 * x))) + (ballZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);

					menuPaint.setColor(Color.BLACK);

					rectY = screenHeight - ballZones.get(x).top;
					rectX = (screenWidth - ballZones.get(x).left) - (screenWidth / 3);
					Rect rectButton = new Rect((int) (screenWidth * 0.6), (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)))
							, (int) (screenWidth * 0.9), (int) (rectY + (screenHeight / 15)));
					
					canvas.drawBitmap(buttonImages[7], null, rectButton, null);
					
					rectY = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));

					switch ((Integer) selections.get(x)) {
					case 0:
						canvas.drawText(view.getResources().getString(R.string.Choisir), 0,
								view.getResources().getString(R.string.Choisir).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisir).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 1:
						canvas.drawText(view.getResources().getString(R.string.Choisi), 0,
								view.getResources().getString(R.string.Choisi).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisi).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 2:
						String price = String.valueOf(prices.get(tab - 1).get(x));
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						Rect pieceRect = new Rect((int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize())),
								rectY, (int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize()) + (screenHeight / 15)), rectY + (screenHeight / 15));
						canvas.drawBitmap(pieceIcon, null, pieceRect, null);
						break;
					}
				}

				break;

			// Same layout as case 1 with fondZones and fondImages.
			case 4: // Affichier les différents styles de fond

				menuPaint.setTextSize(screenWidth / 30);
				for (int x = 0; x < fondZones.size(); x++) {

					int y = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));
					switch ((Integer) selections.get(x)) {
					case 0:
						Rect slideEnabled = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(0), null, slideEnabled, null);
						break;
					case 1:
						Rect slideSelection = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(1), null, slideSelection, null);
						break;
					case 2:
						Rect slideLocked = new Rect(0, (int) (y - screenHeight * 0.01), screenWidth,
								(int) (y + screenHeight * 0.01 + screenHeight / 15));
						canvas.drawBitmap(slideImages.get(2), null, slideLocked, null);
						break;
					}

					rectY = screenHeight - fondZones.get(x).top;
					rectX = fondZones.get(x).left;

					Rect rect = new Rect(rectX, rectY, rectX + (fondZones.get(x).width), rectY
							+ fondZones.get(x).height);
					canvas.drawBitmap(fondImages.get(x), null, rect, null);

					menuPaint.setColor(Color.WHITE);
					String Label = skinLabels.get(x);
					canvas.drawText(Label, 0, skinLabels.get(x).length(), (int) (rectX + (fondZones.get(x).width) + (int) (screenWidth * 0.1))
							, (int) ((screenHeight - (screenHeight * (0.8 - 0.15 * x))) + (fondZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);

					menuPaint.setColor(Color.BLACK);

					rectY = screenHeight - fondZones.get(x).top;
					rectX = (screenWidth - fondZones.get(x).left) - (screenWidth / 3);
					Rect rectButton = new Rect((int) (screenWidth * 0.6), (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)))
							, (int) (screenWidth * 0.9), (int) (rectY + (screenHeight / 15)));
					
					canvas.drawBitmap(buttonImages[7], null, rectButton, null);
					
					rectY = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));

					switch ((Integer) selections.get(x)) {
					case 0:
						canvas.drawText(view.getResources().getString(R.string.Choisir), 0,
								view.getResources().getString(R.string.Choisir).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisir).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 1:
						canvas.drawText(view.getResources().getString(R.string.Choisi), 0,
								view.getResources().getString(R.string.Choisi).length(), (float) (screenWidth * 0.75 - (view.getResources().getString(R.string.Choisi).length() 
									/ 2.2 * menuPaint.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						break;
					case 2:
						String price = String.valueOf(prices.get(tab - 1).get(x));
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						Rect pieceRect = new Rect((int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize())),
								rectY, (int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize()) + (screenHeight / 15)), rectY + (screenHeight / 15));
						canvas.drawBitmap(pieceIcon, null, pieceRect, null);
						break;
					}
				}

				break;

			// One row per selection code, which setTab builds as three entries for tab 5. A locked
			// row (code 2) gets the buy button, its price from prices[4] and a coin icon; any
			// other code shows the R.string.buyed text in green instead of a button.
			case 5: // Afficher les avantages divers à debloquer

				menuPaint.setTextSize(screenWidth / 30);

				for (int x = 0; x < selections.size(); x++) {

					switch ((Integer) selections.get(x)) {
					case 2:
						rectY = screenHeight - buyZones.get(x).top;
						rectX = buyZones.get(x).left;

						Rect rect = new Rect(rectX, rectY, rectX + (buyZones.get(x).width), rectY
								+ buyZones.get(x).height);
						canvas.drawBitmap(buttonImages[7], null, rect, null);

						// rectY is reset to the row top, so the label and help icon below use the
						// same row position as the unlocked branch, where screenHeight - buyZones
						// top gives that top up to rounding.
						rectY = (int) (screenHeight - (screenHeight * (0.8 - 0.15 * x)));

						String price = String.valueOf(prices.get(tab - 1).get(x));
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
						Rect pieceRect = new Rect((int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize())),
								rectY, (int) ((screenWidth * 0.6) + 5 * (menuPaint.getTextSize()) + (screenHeight / 15)), rectY + (screenHeight / 15));
						canvas.drawBitmap(pieceIcon, null, pieceRect, null);

						break;

					default:

						rectY = screenHeight - buyZones.get(x).top;

						menuPaint.setColor(Color.GREEN);
						String achat = view.getResources().getString(R.string.buyed);
						canvas.drawText(achat, 0, achat.length(), (float) (screenWidth * 0.75 - (achat.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);

						break;
					}

					// The label and help icon are drawn for every row, whichever branch ran, using
					// the rectY that branch left.
					menuPaint.setColor(Color.WHITE);
					String Label = miscLabels.get(x);
					canvas.drawText(Label, 0, miscLabels.get(x).length(), (int) (screenWidth * 0.05)
							, (int) (rectY + (buyZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);

					menuPaint.setColor(Color.BLACK);

					// The help icon spans 0.15 to 0.2 of the width and ends at the row top;
					// onTouch tests a larger square around it, from 0.075 to 0.225 of the width.
					Rect helpRect = new Rect((int) (screenWidth * 0.15), (int) (rectY - screenWidth * 0.05),
							(int) (screenWidth * 0.2), rectY);
					canvas.drawBitmap(helpIcon, null, helpRect, null);

				}

				break;

			// Each pack row shows its image, a buy button priced from a view.menu item vector, a
			// label and, for pack 0, a help icon. Pack 0's button and label appear only when
			// GameConfig.gravity equals 1f; when gravity is above 1f, the R.string.buyed text is
			// shown in their place.
			case 6: // Affichier les différents forfait de pièces

				for (int x = 0; x < pieceZones.size(); x++) {

					rectY = screenHeight - pieceZones.get(x).top;
					rectX = pieceZones.get(x).left;

					Rect rect = new Rect(rectX, rectY, rectX + (pieceZones.get(x).width), rectY
							+ pieceZones.get(x).height);
					canvas.drawBitmap(pieceImages.get(x), null, rect, null);

					if ((x == 0 && GameConfig.gravity == 1f) || x != 0) {
						rectY = screenHeight - pieceZones.get(x).top;
						// The button is centered on the pack image: half the zone height below the
						// image top, less h/30, which is half the button height.
						rectY = rectY + pieceZones.get(x).height / 2 - (screenHeight / 30);
						rectX = (int) (screenWidth * 0.6);
						Rect rectButton = new Rect(rectX, rectY, (int) (screenWidth * 0.9), rectY + (screenHeight / 15));

						canvas.drawBitmap(buttonImages[7], null, rectButton, null);

						String price = "";

						switch (x) {
						case 0:
							// Entry 2 of each menu item vector is cast to String and shown as the
							// price; for any pack index outside 0 to 3, the price stays empty.
							price = (String) view.menu.baseDoubleItems.get(2);
							break;
						case 1:
							price = (String) view.menu.coins1Items.get(2);
							break;
						case 2:
							price = (String) view.menu.coins300Items.get(2);
							break;
						case 3:
							price = (String) view.menu.coins500Items.get(2);
							break;

						}
						menuPaint.setTextSize(screenWidth / 30);
						canvas.drawText(price, 0, price.length(), (float) (screenWidth * 0.75 - (price.length() / 1.8 * menuPaint
								.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);

					}

					String Label;

					// Labels use a smaller w/40 size; the price drawing for the next pack sets
					// w/30 again before it draws.
					menuPaint.setTextSize(screenWidth / 40);
					menuPaint.setColor(Color.WHITE);

					// Label x is the zone width plus a per-pack offset of 0.12, 0.25 or 0.07 of
					// the width, not the zone's left edge.
					if (x == 0 && GameConfig.gravity == 1f) {

						Label = bonusLabels.get(x);
						canvas.drawText(Label, 0, bonusLabels.get(x).length(), (int) (pieceZones.get(x).width + (int) (screenWidth * 0.12))
								, (int) (rectY + (fondZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);
					}

					if (x == 1) {
						Label = bonusLabels.get(x);
						canvas.drawText(Label, 0, bonusLabels.get(x).length(), (int) (pieceZones.get(x).width + (int) (screenWidth * 0.25))
								, (int) (rectY + (fondZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);
					}

					if (x >= 2) {
						Label = bonusLabels.get(x);
						canvas.drawText(Label, 0, bonusLabels.get(x).length(), (int) (pieceZones.get(x).width + (int) (screenWidth * 0.07))
								, (int) (rectY + (fondZones.get(x).height / 2) + menuPaint.getTextSize()), menuPaint);
					}

					menuPaint.setColor(Color.BLACK);

					if (x == 0) {
						// The pack 0 help icon sits two text sizes below the label's row offset
						// and is 5% of the width square; onTouch's pack 0 help test starts from
						// the same 0.22 width offset.
						Rect helpRect = new Rect((int) (pieceZones.get(x).width + (screenWidth * 0.22)),
								(int) (rectY + (fondZones.get(x).height / 2) + 2 * menuPaint.getTextSize()),
								(int) (pieceZones.get(x).width + (screenWidth * 0.27)),
								(int) (rectY + (fondZones.get(x).height / 2) + 2 * menuPaint.getTextSize() + (screenWidth * 0.05)));
						canvas.drawBitmap(helpIcon, null, helpRect, null);

						if (GameConfig.gravity > 1f) {
							menuPaint.setColor(Color.GREEN);
							String achat = view.getResources().getString(R.string.buyed);
							canvas.drawText(achat, 0, achat.length(), (float) (screenWidth * 0.75 - (achat.length() / 1.8 * menuPaint
									.getTextSize())), (int) (rectY + (screenHeight / 30) + menuPaint.getTextSize() / 2f), menuPaint);
							menuPaint.setColor(Color.BLACK);
						}
					}
				}
			}
		}

		catch (Exception e) {
		}

	}


	/**
	 * Maps a pack index, in pieceZones order, to the product name passed to
	 * view.menu.purchaseItem; any other index does nothing.
	 */
	private void buyCoinPack(int x) {

		switch (x) {
		case 0:
			view.menu.purchaseItem("doublecoins");
			break;
		case 1:
			view.menu.purchaseItem("coins1");
			break;
		case 2:
			view.menu.purchaseItem("coins300");
			break;
		case 3:
			view.menu.purchaseItem("coins500");
			break;
		}

	}

	/**
	 * Asks before spending coins on a tab 5 unlock: the message shows prices[tab2 - 1][sub], and
	 * yes hands tab2 and sub to UnlockPurchaseListener. Because it is not cancelable, the dialog
	 * closes only through its two buttons.
	 */
	private void confirmPurchase(int tab2, int sub) {
		if (!dialogOpen) {

			dialogOpen = true;

			AlertDialog.Builder boiteAchat = new AlertDialog.Builder(view.menu);
			boiteAchat.setTitle(R.string.boiteAcheter);
			boiteAchat.setMessage(view.getResources().getString(R.string.textbuyall) + " "
					+ prices.get(tab2 - 1).get(sub) + " "
					+ view.getResources().getString(R.string.pieces));
			boiteAchat.setIcon(android.R.drawable.btn_star);
			boiteAchat.setPositiveButton(R.string.oui, new UnlockPurchaseListener(this, tab2,
					sub));
			boiteAchat.setNegativeButton(R.string.non, new MenuDismissListener(this));
			boiteAchat.setCancelable(false);
			boiteAchat.show();

		}

	}

	/**
	 * Shows the help text for unlock row i, 0 to 2; any other i gives a dialog with only the
	 * button.
	 */
	private void showHelp(int i) {

		AlertDialog.Builder aide = new AlertDialog.Builder(context);

		switch (i) {

		case 0:
			aide.setMessage(R.string.aideDivers1);
			break;
		case 1:
			aide.setMessage(R.string.aideDivers2);
			break;
		case 2:
			aide.setMessage(R.string.aideDivers3);
			break;
		}

		aide.setNeutralButton(R.string.oui, null);

		aide.show();

	}

	/**
	 * Handles a tap on a skin row according to its selection code: 0 makes it the choice, 1 does
	 * nothing, and 2 opens the buy dialog.
	 */
	private void selectItem(int tab2, int sub) {

		SharedPreferences.Editor editeur;

		switch ((Integer) selections.get(sub))

		{

		case 0:
			// Clears the current choice first. indexOf(1) finds the row that setTab marked, and
			// such a row must exist, since index -1 would throw.
			selections.set(selections.indexOf(1), 0);
			selections.set(sub, 1);

			editeur = prefs.edit();

			switch (tab2) {
			case 1:
				// Preferences store the row 1-based, the form that setTab reads back with - 1; for
				// example, sub 2 stores 3.
				editeur.putInt("imageBlocs", sub + 1);
				break;

			case 2:
				editeur.putInt("imageBarres", sub + 1);
				break;
			case 3:
				editeur.putInt("imageBall", sub + 1);
				break;
			case 4:
				editeur.putInt("fondJeu", sub + 1);
				break;
			}

			// commit writes synchronously, so the choice is saved before the method returns.
			editeur.commit();

			break;

		// Same dialog as confirmPurchase, but for skins, with CoinUnlockListener and
		// MenuCancelListener as the handlers; dialogOpen keeps repeated taps from opening a second
		// one.
		case 2:
			if (!dialogOpen) {

				dialogOpen = true;

				AlertDialog.Builder boiteAchat = new AlertDialog.Builder(view.menu);
				boiteAchat.setTitle(R.string.boiteAcheter);
				boiteAchat.setMessage(view.getResources().getString(R.string.textbuyall) + " "
						+ prices.get(tab2 - 1).get(sub) + " "
						+ view.getResources().getString(R.string.pieces));
				boiteAchat.setIcon(android.R.drawable.btn_star);
				boiteAchat.setPositiveButton(R.string.oui, new CoinUnlockListener(this, tab2,
						sub));
				boiteAchat.setNegativeButton(R.string.non, new MenuCancelListener(this));
				boiteAchat.setCancelable(false);
				boiteAchat.show();

			}
			break;
		}
	}


	/**
	 * Decodes the shop's buttons, previews and icons near the size they are drawn at, using the
	 * current screen size, then rebuilds the layout. It needs screenWidth and screenHeight already
	 * set, which resize does before calling it.
	 */
	private void loadBitmaps() {

		// Index 0 is the back button, 1 to 6 are the category buttons in itemZones order, and 7 is
		// the button drawn behind prices, choices and pack buttons.
		buttonImages = new Bitmap[8];
		buttonImages[0] = loadScaledBitmap(context.getResources(), R.drawable.boutton_back01,
				(int) (screenWidth * 0.15), (int) (screenHeight * 0.15));
		buttonImages[1] = loadScaledBitmap(context.getResources(), R.drawable.boutonblocs,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[2] = loadScaledBitmap(context.getResources(), R.drawable.boutonbarres,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[3] = loadScaledBitmap(context.getResources(), R.drawable.boutonballes,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[4] = loadScaledBitmap(context.getResources(), R.drawable.boutonfonds,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[5] = loadScaledBitmap(context.getResources(), R.drawable.boutonfonds,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[6] = loadScaledBitmap(context.getResources(), R.drawable.boutonpieces,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));
		buttonImages[7] = loadScaledBitmap(context.getResources(), R.drawable.icon_base,
				(int) (screenWidth * 0.3), (int) (screenHeight * 0.25));

		/*
		 * Create different vector of bitmap to show the different preview images of
		 * shop items
		 */
		blocImages = new Vector<Bitmap>();
		// Each preview vector holds four images, one per skin row, requested at the same size as
		// the matching zones in initLayout.
		blocImages.add(loadScaledBitmap(context.getResources(), R.drawable.bloc2pv,
				(int) (screenWidth * 0.1), (int) (screenWidth * 0.1)));
		blocImages.add(loadScaledBitmap(context.getResources(), R.drawable.guigui_bloc2pv,
				(int) (screenWidth * 0.1), (int) (screenWidth * 0.1)));
		blocImages.add(loadScaledBitmap(context.getResources(), R.drawable.retro_bloc2pv,
				(int) (screenWidth * 0.1), (int) (screenWidth * 0.1)));
		blocImages.add(loadScaledBitmap(context.getResources(), R.drawable.steam_bloc2pv,
				(int) (screenWidth * 0.1), (int) (screenWidth * 0.1)));

		barreImages = new Vector<Bitmap>();
		barreImages.add(loadScaledBitmap(context.getResources(), R.drawable.barrerouge,
				(int) (screenWidth * 0.175), (int) (screenHeight * 0.02)));
		barreImages.add(loadScaledBitmap(context.getResources(), R.drawable.guigui_barrerouge,
				(int) (screenWidth * 0.175), (int) (screenHeight * 0.02)));
		barreImages.add(loadScaledBitmap(context.getResources(), R.drawable.retro_barrerouge,
				(int) (screenWidth * 0.175), (int) (screenHeight * 0.02)));
		barreImages.add(loadScaledBitmap(context.getResources(), R.drawable.steam_barrerouge,
				(int) (screenWidth * 0.175), (int) (screenHeight * 0.02)));

		ballImages = new Vector<Bitmap>();
		ballImages.add(loadScaledBitmap(context.getResources(), R.drawable.balle2,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.07)));
		ballImages.add(loadScaledBitmap(context.getResources(), R.drawable.guigui_balle_verte,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.07)));
		ballImages.add(loadScaledBitmap(context.getResources(), R.drawable.retro_balle2,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.07)));
		ballImages.add(loadScaledBitmap(context.getResources(), R.drawable.steam_balle2,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.07)));

		fondImages = new Vector<Bitmap>();
		fondImages.add(loadScaledBitmap(context.getResources(), R.drawable.fond_jeu,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.1)));
		fondImages.add(loadScaledBitmap(context.getResources(), R.drawable.guigui_fond1,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.1)));
		fondImages.add(loadScaledBitmap(context.getResources(), R.drawable.retro_fond_jeu,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.1)));
		fondImages.add(loadScaledBitmap(context.getResources(), R.drawable.steam_fond_jeu,
				(int) (screenWidth * 0.07), (int) (screenWidth * 0.1)));

		pieceImages = new Vector<Bitmap>();
		// Pack images grow with the pack index, from 0.15 to 0.3 of the width.
		pieceImages.add(loadScaledBitmap(context.getResources(), R.drawable.doublepieces,
				(int) (screenWidth * 0.15), (int) (screenWidth * 0.15)));
		pieceImages.add(loadScaledBitmap(context.getResources(), R.drawable.pieces100,
				(int) (screenWidth * 0.2), (int) (screenWidth * 0.2)));
		pieceImages.add(loadScaledBitmap(context.getResources(), R.drawable.pieces300,
				(int) (screenWidth * 0.25), (int) (screenWidth * 0.25)));
		pieceImages.add(loadScaledBitmap(context.getResources(), R.drawable.pieces500,
				(int) (screenWidth * 0.3), (int) (screenWidth * 0.3)));

		slideImages = new Vector<Bitmap>();
		// Slides are requested at full width and 20% of the height; drawFrame stretches them to
		// each row's rectangle.
		slideImages.add(loadScaledBitmap(context.getResources(), R.drawable.slidedebloque,
				screenWidth * 1, (int) (screenHeight * 0.2)));
		slideImages.add(loadScaledBitmap(context.getResources(), R.drawable.slideselection,
				screenWidth * 1, (int) (screenHeight * 0.2)));
		slideImages.add(loadScaledBitmap(context.getResources(), R.drawable.slidelocked,
				screenWidth * 1, (int) (screenHeight * 0.2)));
		helpIcon = loadScaledBitmap(context.getResources(), R.drawable.aide,
				(int) (screenWidth * 0.1), (int) (screenWidth * 0.1));
		pieceIcon = loadScaledBitmap(context.getResources(), R.drawable.piece,
				(int) (screenWidth * 0.15), (int) (screenWidth * 0.15));

		// initLayout runs last, still inside the holder lock held by resize.
		initLayout();

	}

	/**
	 * Switches tab and builds its selections: tabs 1 to 4 from per-row unlock preferences plus the
	 * saved choice, tab 5 from three unlock flags, and tab 6 by starting billing. Tab 0 only
	 * changes tab.
	 */
	private void setTab(int newTab) {
		tab = newTab;
		if ((tab != 6) && (tab != 0) && (tab != 5)) {

			selections = new Vector<Integer>();
			// Row 0 is the default skin and always starts as code 0 here, since the loop below
			// begins at 1; its price entry is 0.
			selections.add(0);

			for (int x = 1; x < prices.get(tab - 1).size(); x++) {
				// The key is Unlocked-(tab - 1)-row, and rows with no saved value default to 2,
				// locked. For tab 2, row 3, the key is Unlocked-1-3.
				selections.add(prefs.getInt("Unlocked-" + (tab - 1) + "-" + x, 2));
			}

			switch (tab) {
			case 1:
				// Marks the saved choice (1-based pref) as selected. With no saved value,
				// GameConfig.defaultSkin is used, so that value must be a valid 1-based row.
				selections.set(prefs.getInt("imageBlocs", GameConfig.defaultSkin) - 1, 1);
				break;
			case 2:
				selections.set(prefs.getInt("imageBarres", GameConfig.defaultSkin) - 1, 1);
				break;
			case 3:
				selections.set(prefs.getInt("imageBall", GameConfig.defaultSkin) - 1, 1);
				break;
			case 4:
				selections.set(prefs.getInt("fondJeu", GameConfig.defaultSkin) - 1, 1);
			}

		} else {
			if (tab == 5) {

				selections = new Vector<Integer>();

				// Each unlock flag maps true to 0 and false to 2, so drawFrame shows a buy button
				// only for locked rows; the order matches miscLabels and prices[4].
				if (prefs.getBoolean("UnlockLvlHard", false))
					selections.add(0);
				else
					selections.add(2);
				if (prefs.getBoolean("UnlockScoreAtteindre", false))
					selections.add(0);
				else
					selections.add(2);
				if (prefs.getBoolean("UnlockMultipliObjet", false))
					selections.add(0);
				else
					selections.add(2);

			} else {
				if (tab == 6) {
					// Tab 6 keeps the previous selections vector and calls view.menu.initBilling
					// instead.
					view.menu.initBilling();
				}
			}
		}

	}

	/**
	 * Shows the help text for pack 0 of tab 6 in a dialog whose single button just closes it.
	 */
	private void showDoubleHelp() {

		AlertDialog.Builder aide = new AlertDialog.Builder(context);
		aide.setMessage(R.string.aidepieceDouble);
		aide.setNeutralButton(R.string.oui, null);
		aide.show();

	}

	/*
	 * Decodes a resource from the APK file with the largest power of two
	 * sample size that keeps it at least as big as the requested size
	 */

	Bitmap loadScaledBitmap(Resources res, int resId, int sizeX, int sizeY) {

		// Stays null when decoding throws, so callers may receive null.
		Bitmap correctlyScaledResource = null;

		try {
			BitmapFactory.Options buttonOptions = new BitmapFactory.Options();
			// The first pass only reads the size into outWidth and outHeight, without allocating
			// pixels.
			buttonOptions.inJustDecodeBounds = true;
			buttonOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;

			BitmapFactory.decodeResource(res, resId, buttonOptions);
			int scale = 1;
			// Odd targets are raised by one to even, so 75 becomes 76.
			if (sizeY % 2 != 0)
				sizeY = sizeY + sizeY % 2;
			if (sizeX % 2 != 0)
				sizeX = sizeX + sizeX % 2;

			// Doubles the sample size while halving again still meets both targets. For a 1024x512
			// image and a 200x100 target, scale goes 1, 2, 4 and stops there, since 1024/4/2 = 128
			// < 200, giving a 256x128 bitmap, no smaller than the target unless the source already
			// is.
			while (buttonOptions.outWidth / scale / 2 >= sizeX
					&& buttonOptions.outHeight / scale / 2 >= sizeY) {
				scale *= 2;
			}

			BitmapFactory.Options finalOptions = new BitmapFactory.Options();
			finalOptions.inSampleSize = scale;
			buttonOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
			// The second pass decodes the pixels with that sample size; drawFrame scales the
			// result to its destination rectangle anyway.
			correctlyScaledResource = BitmapFactory.decodeResource(res, resId, finalOptions);
		} catch (Exception e) {
		}
		return (correctlyScaledResource);
	}

	/*
	 * Quick test to see if the coordinate x & y are in the range left & width,
	 * top & height
	 */
	Boolean hitTest(float x, float y, float left, float top, float width,
			float height) {
		// y arrives in canvas space and is flipped to the bottom-up convention. The hit band then
		// runs from top down to top - height, which is the same area a zone is drawn in.
		if ((x >= left) && (x <= (left + width)) && ((screenHeight - y) >= (top - height))
				&& ((screenHeight - y) <= top))
			return (true);
		return (false);

	}

	/**
	 * Tests a touch against a zone with the same bottom-up top that drawing flips, so a zone's hit
	 * area matches where it is drawn.
	 */
	Boolean hitZone(float x, float y, Zone zone) {
		return (hitTest(x, y, zone.left, zone.top, zone.width, zone.height));
	}

	/**
	 * Rebuilds the layout from the current screen size under the holder lock and sets state 4, so
	 * every resize leaves the thread running.
	 */
	public void initLayout() {

		synchronized (holder) {

			nextFrameTime = System.currentTimeMillis() + 100;
			setState(4);
			// Mode 0 is Context.MODE_PRIVATE.
			prefs = view.menu.getSharedPreferences("MyPrefsFiles", 0);
			coinZone = new Zone((int) (screenWidth * 0.15), (int) (screenWidth * 0.15),
					(int) (screenWidth * 0.2), (int) (screenHeight * 0.97));

			backZone = new Zone((int) (screenWidth * 0.15), (int) (screenHeight * 0.075),
					(int) (screenWidth * 0.75), (int) (screenHeight * 0.97));

			itemZones = new Vector<Zone>();

			/*
			 * Create the different zone for the shop item of the shop.
			 */
			for (int y = 0; y < 3; y++)
				for (int x = 0; x < 2; x++) {
					// Zones are added row by row, two per row, so zone i is row i / 2 and column i
					// % 2, and onTouch turns index i into tab i + 1.
					Zone zone = new Zone((int) (screenWidth * 0.45),
							(int) (screenHeight * 0.15),
							(int) (screenWidth * (0.025 + 0.5 * x)),
							(int) (screenHeight * (0.8 - 0.24 * y)));
					itemZones.add(zone);
				}

			shopLabels = new Vector();

			shopLabels.add(view.getResources().getString(R.string.boutonShop1));
			shopLabels.add(view.getResources().getString(R.string.boutonShop2));
			shopLabels.add(view.getResources().getString(R.string.boutonShop3));
			shopLabels.add(view.getResources().getString(R.string.boutonShop4));
			shopLabels.add(view.getResources().getString(R.string.boutonShop5));
			shopLabels.add(view.getResources().getString(R.string.boutonShop6));

			skinLabels = new Vector();

			skinLabels.add(view.getResources().getString(R.string.skin1));
			skinLabels.add(view.getResources().getString(R.string.skin2));
			skinLabels.add(view.getResources().getString(R.string.skin3));
			skinLabels.add(view.getResources().getString(R.string.skin4));

			miscLabels = new Vector();

			miscLabels.add(view.getResources().getString(R.string.diversModeHard));
			miscLabels.add(view.getResources().getString(R.string.diversScoreToWin));
			miscLabels.add(view.getResources().getString(R.string.diversItemRate));

			bonusLabels = new Vector();

			bonusLabels.add(view.getResources().getString(R.string.baseDoubleP));
			bonusLabels.add(view.getResources().getString(R.string.basecoins1));
			bonusLabels.add(view.getResources().getString(R.string.basecoins300));
			bonusLabels.add(view.getResources().getString(R.string.basecoins500));

			blocZones = new Vector<Zone>();

			Zone zone;

			// Row x uses the same 0.8 - 0.15x height fraction that drawFrame and onTouch use for
			// row positions.
			for (int x = 0; x < GameConfig.rows; x++) {
				zone = new Zone((int) (screenWidth * 0.1), (int) (screenWidth * 0.1),
						(int) (screenWidth * 0.1), (int) (screenHeight * (0.8 - 0.15 * x)));
				blocZones.add(zone);
			}

			barreZones = new Vector<Zone>();

			for (int x = 0; x < GameConfig.rows; x++) {
				zone = new Zone((int) (screenWidth * 0.175), (int) (screenHeight * 0.02),
						(int) (screenWidth * 0.1), (int) (screenHeight * (0.8 - 0.15 * x)));
				barreZones.add(zone);
			}

			ballZones = new Vector<Zone>();
			for (int x = 0; x < GameConfig.rows; x++) {
				zone = new Zone((int) (screenWidth * 0.07), (int) (screenWidth * 0.07),
						(int) (screenWidth * 0.1), (int) (screenHeight * (0.8 - 0.15 * x)));
				ballZones.add(zone);
			}

			fondZones = new Vector<Zone>();
			for (int x = 0; x < GameConfig.rows; x++) {
				zone = new Zone((int) (screenWidth * 0.07), (int) (screenWidth * 0.1),
						(int) (screenWidth * 0.1), (int) (screenHeight * (0.8 - 0.15 * x)));
				fondZones.add(zone);
			}

			buyZones = new Vector<Zone>();
			// Three buy zones, one per tab 5 unlock row.
			for (int x = 0; x < 3; x++) {
				zone = new Zone((int) (screenWidth * 0.3), (int) (screenHeight / 15),
						(int) (screenWidth * 0.6), (int) (screenHeight * (0.8 - 0.15 * x)));
				buyZones.add(zone);
			}

			pieceZones = new Vector<Zone>();

			// The four pack zones follow buyCoinPack order: doubling, coins1, coins300, coins500.
			Zone doubleCoinsZone;
			doubleCoinsZone = new Zone((int) (screenWidth * 0.2), (int) (screenWidth * 0.17),
					(int) (screenWidth * 0.1), (int) (screenHeight * 0.8));
			pieceZones.add(doubleCoinsZone);

			Zone coins1Zone;
			coins1Zone = new Zone((int) (screenWidth * 0.15), (int) (screenWidth * 0.29),
					(int) (screenWidth * 0.1), (int) (screenHeight * 0.7));
			pieceZones.add(coins1Zone);

			Zone coins300Zone;
			coins300Zone = new Zone((int) (screenWidth * 0.33), (int) (screenWidth * 0.29),
					(int) (screenWidth * 0.05), (int) (screenHeight * 0.525));
			pieceZones.add(coins300Zone);

			Zone coins500Zone;
			coins500Zone = new Zone((int) (screenWidth * 0.33), (int) (screenWidth * 0.33),
					(int) (screenWidth * 0.05), (int) (screenHeight * 0.35));
			pieceZones.add(coins500Zone);

			// The length of each skin-tab list sets how many selections setTab builds, and its
			// first entry, 0, is the default skin; tab 5's three entries pair with its three
			// unlock flags.
			prices = new Vector();

			Vector shopCost;

			shopCost = new Vector();
			shopCost.add(0);
			shopCost.add(100);
			shopCost.add(150);
			shopCost.add(250);
			prices.add(shopCost);

			shopCost = new Vector();
			shopCost.add(0);
			shopCost.add(50);
			shopCost.add(100);
			shopCost.add(150);
			prices.add(shopCost);

			shopCost = new Vector();
			shopCost.add(0);
			shopCost.add(30);
			shopCost.add(60);
			shopCost.add(100);
			prices.add(shopCost);

			shopCost = new Vector();
			shopCost.add(0);
			shopCost.add(25);
			shopCost.add(50);
			shopCost.add(80);
			prices.add(shopCost);

			shopCost = new Vector();
			shopCost.add(50);
			shopCost.add(100);
			shopCost.add(150);
			prices.add(shopCost);
		}
	}

	/**
	 * Handles a touch at x, y on the current tab of the shop
	 */
	void onTouch(float x, float y) {

		// Back is tested first on every tab, so a touch on it never reaches the tab handlers.
		if (hitZone(x, y, backZone))
			view.menu.handleBack();
		else {

			if (tab == 0) {
				for (int i = 0; i < itemZones.size(); i++)
					if (hitZone(x, y, itemZones.get(i))) {
						// The zone index plus one is the tab number. setTab builds selections
						// under the holder lock, so no frame sees the new tab without them.
						synchronized (holder) { setTab(i + 1); }
						break;
					}
			} else {
				if ((tab > 0) && (tab <= 4)) {
					// Skin rows are tested by position, not by zones: the band starts at 0.6 of
					// the width and at the row top, is w/3 wide and h/20 tall. With a height of
					// 1000, row 1 covers canvas y 350 to 400, inside its drawn button.
					for (int sub = 0; sub < GameConfig.rows; sub++) {
						if (hitTest(x, y, (int) (screenWidth * 0.6), (int) (screenHeight * (0.8 - 0.15 * sub)),
								screenWidth / 3, screenHeight / 20))
							selectItem(tab, sub);
					}

				} else {
					if (tab == 5) {
						for (int sub = 0; sub < selections.size(); sub++) {

							// The help hit area spans 0.075 to 0.225 of the width and runs from
							// 0.125 of the width above the row top to 0.025 below it, enclosing
							// the drawn help icon.
							if (hitTest(x, y, (int) (screenWidth * 0.075),
								(int) ((int) (screenHeight * (0.8 - 0.15 * sub)) + (screenWidth * 0.125)),
								(int) (screenWidth * 0.15), (float) (screenWidth * 0.15)))
							{
								showHelp(sub);
							}

							// Same button band as the skin rows; a hit opens the purchase dialog
							// for row sub.
							if (hitTest(x, y, (int) (screenWidth * 0.6), (int) (screenHeight * (0.8 - 0.15 * sub)),
									screenWidth / 3, screenHeight / 20)) {
								confirmPurchase(tab, sub);
							}

						}
					} else {
						if (tab == 6) {
							// The pack 0 help area starts 0.22 of the width past the pack 0 zone
							// width, the same x offset drawFrame uses for the help icon.
							if (hitTest(x, y, (int) (screenWidth * 0.22 + pieceZones.get(0).width), pieceZones.get(0).top - fondZones.get(0).height / 2,
									(float) (screenWidth * 0.1), (float) (screenWidth * 0.15)))
								showDoubleHelp();
							for (int sub = 0; sub < pieceZones.size(); sub++) {

								// The band top is the pack's top less half its height plus h/30,
								// the bottom-up form of the button top that drawFrame computes, so
								// the test matches the drawn button.
								if (hitTest(x, y, (int) (screenWidth * 0.6), (pieceZones.get(sub).top - (pieceZones.get(sub).height / 2)
										+ (screenHeight / 30)),
										screenWidth / 3, screenHeight / 20)) {
									buyCoinPack(sub);
								}
							}

						}

					}
				}
			}
		}
	}


	/**
	 * Empty, so drags change nothing in the shop.
	 */
	void onTouchMove(float x, float y) {

	}

	/**
	 * Empty, so releases change nothing in the shop.
	 */
	void onTouchUp(float x, float y) {

	}

	/**
	 * Pauses the physics update & animation.
	 */
	public void pause() {
		// Only moves from 4 to 2, so calling it in any other state changes nothing; run keeps
		// drawing while paused, but skips update and sleep.
		synchronized (holder) {
			if (state == 4)
				setState(2);
		}
	}

	/**
	 * Resumes from a pause.
	 */
	public void unpause() {
		synchronized (holder) {
			nextFrameTime = System.currentTimeMillis() + 100;
		}
		// Sets 4 from any state, not only from 2.
		setState(4);
	}

	/**
	 * Set the new state
	 */
	public void setState(int state) {

		synchronized (holder) {
			// Java monitors are reentrant, so locking holder here and again in setStateWithText
			// does not block.
			setStateWithText(state, null);
		}

	}

	/**
	 * Rebuilds everything sized from the screen: the new dimensions, a background scaled to
	 * exactly width by height, then loadBitmaps and initLayout. All of this runs under the holder
	 * lock, so run never draws a half-built layout.
	 */
	public void resize(int width, int height) {
		synchronized (holder) {

			screenWidth = width;
			screenHeight = height;

			// Scales a fresh decode of the resource, never the previous scaled copy.
			background = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.fond1), width, height, true);

			loadBitmaps();

		}
	}

	/*
	 * Internal utility helper function to change the shop state
	 */

	public void setStateWithText(int state, CharSequence message) {
		synchronized (holder) {

			// The message argument is ignored; only the state changes.
			this.state = state;

		}
	}

	/**
	 * Used to signal the thread whether it should be running or not. Passing
	 * true allows the thread to run; passing false will shut it down if it's
	 * already running. Calling start() after this was most recently called with
	 * false will result in an immediate shutdown.
	 * 
	 * @param b
	 *            true to run, false to shut down
	 */
	public void setRunning(boolean b) {
		// The loop checks this volatile flag before each frame, so the current frame finishes
		// before the thread exits.
		running = b;
	}

}
