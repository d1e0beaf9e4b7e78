package bradanor.breakoutduel.main;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Vector;

/**
 * 
 * THREAD OF THE LEVEL SELECTION MENU
 * THIS THREAD MANAGES THE LEVEL SELECTION
 *
 */

class LevelMapThread extends Thread {
    // the level selection view
    final ChoixNiveauView levelView;

    // the handler to the surface
    private SurfaceHolder holder;

    // handle to the application context, view activities
    Context context;

    // stored preferences (unlocked levels, coins, stats)
    SharedPreferences prefs;

    // should the render loop keep running?
    private volatile boolean running = false;

    // the state of this thread
    private int state;

    // levels bitmaps
    Bitmap[] levelIcons; // the icons we're going to draw on the canvas

    // world markers
    Bitmap[] miniWorldIcons;

    // background bitmap
    Bitmap background;

    // world bitmap
    Bitmap worldBitmap;
    
    // arrow buttons
    Zone[] arrowButtons;

    // buttons to be drawn for the player to pick a level to play
    Vector levelButtons;

    // level panels for the screen
    Vector levelPanels;

    // icons hovering above every world
    Vector worldMarkers;

    // back button
    Zone backButton;

    // the level buttons lock status
    Vector unlocked;

    // the level buttons titles
    Vector titles;

    // the levels lockbox messages
    Vector messages;

    // created but never filled in this class
    Vector extras;

    // can we play a level
    boolean canClick = true;

    // for scrolling and turning pages
    float lastTouchX = -1;
    /**
     * Touch positions are kept as fractions of the screen size, -1 meaning no drag is in progress.
     */
    float lastTouchY = -1;
    Boolean touchEnabled = true;
    int currentPage = 0;
    /**
     * 0 means idle, 1 scrolls to the next page, 2 to the previous one; taps on arrows are ignored
     * while non-zero.
     */
    int scrollDirection = 0;

    // screen dimensions
    int height = 1;
    /**
     * Start at 1 rather than 0 so divisions by width or height before setSize cannot divide by
     * zero.
     */
    int width = 1;

    // constructor
    public LevelMapThread(ChoixNiveauView levelView, SurfaceHolder holder, Context context, Handler handler) {
	// setting up a few variables for later
	super();
	this.levelView = levelView;
	this.holder = holder;
	this.context = context;

	// load the background bitmap
	background = BitmapFactory.decodeResource(context.getResources(), R.drawable.fond1);
    }

    /**
     * Reads the stored wins, defeats and score difference for the level at the current difficulty,
     * for example "Vlvl5Diff2" for wins on level 5 at difficulty 2; missing keys count as 0.
     */
    void showLevelStats(Dialog dialog, int level) {
	prefs = levelView.game.getSharedPreferences("MyPrefsFiles", 0);
	TextView text = (TextView) dialog.findViewById(R.id.statslvl1);
	text.setText(levelView.game.getText(R.string.wins)
		+ String.valueOf(prefs.getInt("Vlvl" + level + "Diff" + String.valueOf(levelView.game.difficulty), 0))
		+ "\t\t\t" + levelView.game.getText(R.string.defeats)
		+ String.valueOf(prefs.getInt("Dlvl" + level + "Diff" + String.valueOf(levelView.game.difficulty), 0)) + "\n"
		+ levelView.game.getText(R.string.difference)
		+ String.valueOf(prefs.getInt("DiffSlvl" + level + "Diff" + String.valueOf(levelView.game.difficulty), 0)));
    }

    /**
     * Any exception is swallowed, so a frame drawn before initLevels has filled the vectors is
     * simply skipped rather than killing the render thread.
     */
    private void drawFrame(Canvas canvas) {
	try {
	    // draw the background
	    canvas.drawBitmap(background, 0, 0, null);

	    // drawing worldBitmap
	    for (int i = 0; i < GameConfig.pageCount; i++) {
		// background panel
		int top, left;
		top = ((Zone) levelPanels.get(i)).y;
		left = ((Zone) levelPanels.get(i)).x;
		Rect mapSize = new Rect(left, top, left + ((Zone) levelPanels.get(i)).width, top
			+ ((Zone) levelPanels.get(i)).height);
		canvas.drawBitmap(worldBitmap, null, mapSize, null);
	    }

	    // drawing world markers
	    for (int i = 0; i < GameConfig.pageCount; i++) {
		// marker of the current world is highlighted
		int top, left;
		top = ((Zone) worldMarkers.get(i)).y;
		left = ((Zone) worldMarkers.get(i)).x;
		Rect mapSize = new Rect(left, top, left + ((Zone) worldMarkers.get(i)).width, top
			+ ((Zone) worldMarkers.get(i)).height);
		if (i != currentPage)
		    canvas.drawBitmap(miniWorldIcons[0], null, mapSize, null);
		else
		    canvas.drawBitmap(miniWorldIcons[1], null, mapSize, null);
	    }

	    // setting up pen
	    Paint paint = new Paint(); // paint
	    paint.setColor(Color.BLACK);
	    paint.setTypeface(Typeface.createFromAsset(levelView.game.getAssets(), "fonts/devil.ttf"));
	    paint.setTextSize(width / 30);

	    // drawing buttons
	    // locked levels get the locked icon
	    for (int i = 0; i < levelButtons.size() && i < 6; i++) {
		int top, left;
		// Button y is measured up from the bottom of the screen, so it is flipped into canvas
		// coordinates here.
		top = height - ((Zone) levelButtons.get(i)).y; // starts from
							       // bottom
		left = ((Zone) levelButtons.get(i)).x;
		Rect buttonRect = new Rect(left, top, left + ((Zone) levelButtons.get(i)).width, top
			+ ((Zone) levelButtons.get(i)).height);
		// Each page shows six levels, so button i on page 2 maps to level index 12 + i.
		if ((Boolean) unlocked.get((currentPage * 6) + i)) {
		    canvas.drawBitmap(levelIcons[0], null, buttonRect, null);
		} else {
		    canvas.drawBitmap(levelIcons[2], null, buttonRect, null);
		}

	    }

	    // Adding text

	    for (int i = 0; i < levelButtons.size() && i < 6; i++) {
		int top, left;
		String title;
		title = (String) titles.get(currentPage * 6 + i);
		int textlength = title.length();
		top = height - ((Zone) levelButtons.get(i)).y; // starts from
							       // bottom
		left = ((Zone) levelButtons.get(i)).x;
		int length = ((Zone) levelButtons.get(i)).width;
		// This local height shadows the screen height field for the rest of the loop body.
		int height = ((Zone) levelButtons.get(i)).height;
		float textSize = paint.getTextSize();
		// Roughly centres the title by assuming each glyph is about textSize / 1.175 wide.
		float x = (float) (left + length / 2 - title.length() * textSize / 2.35);
		float y = top + height / 2;
		canvas.drawText(title, 0, textlength, x, y, paint);

	    }

	    // Colour and size are reset every iteration, leaving the paint grey and larger once the
	    // loop ends.
	    for (int i = 0; i < levelButtons.size() && i < 6; i++) {
		// level numbers in grey
		paint.setColor(Color.parseColor("#848484"));

		// text size for level numbers
		paint.setTextSize(width / 25);
		String title;
		title = String.valueOf(currentPage * 6 + i + 1);
		int textlength = title.length();
		int top, left;
		// height here is still the screen height; the shadowing local is declared two lines below.
		top = height - ((Zone) levelButtons.get(i)).y; // starts from
							       // bottom
		left = ((Zone) levelButtons.get(i)).x;
		int length = ((Zone) levelButtons.get(i)).width;
		int height = ((Zone) levelButtons.get(i)).height;
		float textSize = paint.getTextSize();
		float x = left + length / 2 - textSize / 2;
		float y = top + height / 4;
		canvas.drawText(title, 0, textlength, x, y, paint);
	    }
	    int top, left; // drawing back button
	    top = height - backButton.y; // starts from bottom
	    left = backButton.x;
	    Rect backRect = new Rect(left, top, left + backButton.width, top + backButton.height);
	    canvas.drawBitmap(levelIcons[1], null, backRect, null);
	} catch (Exception e) {
	}
    }

    /**
     * lvl is 1-based; canClick stays false until one of the dialog listeners sets it back, which
     * blocks a second dialog from opening.
     */
    final void showLevelInfo(int lvl) {
	int levelId = lvl - 1;
	prefs = levelView.game.getSharedPreferences("MyPrefsFiles", 0);
	if (!(Boolean) unlocked.get(levelId) && (boolean) canClick) {
	    // locked level: offer to buy it, price grows with the page
	    canClick = false;
	    // Price rises by 5 coins per page: 10 on the first page, 15 on the second, 20 on the
	    // third.
	    int newLevelPrice = currentPage * 5 + 10;

	    AlertDialog.Builder adb = new AlertDialog.Builder(context);
	    adb.setTitle("X " + prefs.getInt("Coins", 0));
	    adb.setIcon(R.drawable.piece_petit);
	    adb.setMessage((CharSequence) messages.get(levelId));
	    adb.setCancelable(false);
	    adb.setPositiveButton(
		    new StringBuilder(String.valueOf(newLevelPrice)).append(" ")
			    .append(levelView.getResources().getString(R.string.pieces)).toString(),
		    new BuyLevelListener(this, newLevelPrice, levelId));
	    adb.setNegativeButton(R.string.non, new CancelBuyListener(this));
	    adb.show();
	    // The loading dialog shown by handleTap is closed once this dialog is up.
	    levelView.game.loadingDialog.dismiss();
	} else if (canClick) {
	    canClick = false;
	    Dialog dialog = new Dialog(context);
	    dialog.setContentView(R.layout.fichelvl);
	    dialog.setTitle((CharSequence) titles.get(levelId));
	    dialog.setCancelable(false);
	    Button buttonGO = (Button) dialog.findViewById(R.id.buttonGoLvl);
	    buttonGO.setOnClickListener(new GoLevelListener(this, dialog, levelId));
	    Button buttonCancel = (Button) dialog.findViewById(R.id.buttonAnnulerLvl);
	    buttonCancel.setOnClickListener(new CancelDialogListener(this, dialog));

	    // Here the game speed is set
	    SeekBar vitesse = (SeekBar) dialog.findViewById(R.id.seekBarVitesseJeu);
	    TextView textvitesse = (TextView) dialog.findViewById(R.id.textseekBarVitesseJeu);
	    vitesse.setMax(200);
	    // A speed of 1 maps to progress 100; above 1 each 0.01 adds 1, below 1 each 0.01 removes
	    // 2, so 1.5 gives 150 and 0.5 gives 0.
	    float speedRatio = GameConfig.speedRatio;// from here gets the value of the current speed
	    // Truncates the speed to two decimals for display, so 1.239 shows as "X 1.23".
	    textvitesse.setText("X " + (double) ((int) (speedRatio * 100)) / 100);
	    // proper seekbar values:
	    if (speedRatio >= 1) {
		vitesse.setProgress((int) (100f + 1 * 100f * (speedRatio - 1f)));
	    } else {
		vitesse.setProgress((int) (100f - 1 * 2f * 100f * (1 - speedRatio)));
	    }
	    vitesse.setOnSeekBarChangeListener(new SpeedSeekListener(this, dialog));

	    if (levelView.game.playerCount == 2) {
		TextView texthidediff = (TextView) dialog.findViewById(R.id.textdiff);
		// In game mode 2 the difficulty choice is removed from the layout.
		texthidediff.setVisibility(View.GONE);
		RadioButton radiofacile = (RadioButton) dialog.findViewById(R.id.radiofacile);
		radiofacile.setVisibility(View.GONE);
		RadioButton radionormal = (RadioButton) dialog.findViewById(R.id.radionormal);
		radionormal.setVisibility(View.GONE);
		RadioButton radiodifficile = (RadioButton) dialog.findViewById(R.id.radiodifficile);
		radiodifficile.setVisibility(View.GONE);
	    } else {
		// The last chosen difficulty defaults to 1, which checks the easy button.
		levelView.game.difficulty = prefs.getInt("lvlIA", 1);
		switch (levelView.game.difficulty) {
		case 1:
		    RadioButton radiofacile = (RadioButton) dialog.findViewById(R.id.radiofacile);
		    radiofacile.setChecked(true);
		    break;
		case 2:
		    RadioButton radionormal = (RadioButton) dialog.findViewById(R.id.radionormal);
		    radionormal.setChecked(true);
		    break;
		case 3:
		    RadioButton radiodifficile = (RadioButton) dialog.findViewById(R.id.radiodifficile);
		    radiodifficile.setChecked(true);
		    break;
		}

		showLevelStats(dialog, levelId + 1);

		RadioButton easy = (RadioButton) dialog.findViewById(R.id.radiofacile);
		easy.setOnClickListener(new EasyLevelClickListener(this, dialog, levelId));

		RadioButton normal = (RadioButton) dialog.findViewById(R.id.radionormal);
		normal.setOnClickListener(new NormalLevelClickListener(this, dialog, levelId));

		RadioButton hard = (RadioButton) dialog.findViewById(R.id.radiodifficile);
		// Hard cannot be picked until the "UnlockLvlHard" preference is set; the button stays
		// visible but is disabled.
		Boolean unlockHard = prefs.getBoolean("UnlockLvlHard", false);
		if (unlockHard) {
		    hard.setOnClickListener(new HardLevelClickListener(this, dialog, levelId));
		} else {
		    hard.setEnabled(false);
		    hard.setText(R.string.locked);
		}
	    }

	    dialog.show();

	}
    }

    /**
     * levelNum is 0-based while the stored key is 1-based, so index 3 writes "UnlockedLVL4". With
     * too few coins nothing changes and only a notice is shown.
     */
    void purchaseLevel(int cost, int levelNum) {
	prefs = levelView.game.getSharedPreferences("MyPrefsFiles", 0);
	SharedPreferences.Editor editor = prefs.edit();
	if (prefs.getInt("Coins", 0) < cost) {
	    AlertDialog.Builder adb = new AlertDialog.Builder(context);
	    adb.setMessage(R.string.noCoins);
	    adb.setNeutralButton(R.string.oui, null);
	    adb.show();
	} else {
	    // paying for the new level..
	    editor.putInt("Coins", prefs.getInt("Coins", 0) - cost);

	    // unlocking the new level..
	    unlocked.set(levelNum, true);
	    editor.putBoolean("UnlockedLVL" + (levelNum + 1), true);
	    levelView.game.soundManager.play(7, 1.5);
	    editor.commit();
	}
    }

    /**
     * Sizes are fractions of the screen, so this has to run after width and height are set; it
     * ends by rebuilding all level data.
     */
    private void loadBitmaps() {
	// level icons and back button
	levelIcons = new Bitmap[3];
	levelIcons[0] = decodeScaledBitmap(context.getResources(), R.drawable.icon_base,
		(int) (0.4 * width), (int) (0.15 * height));
	levelIcons[1] = decodeScaledBitmap(context.getResources(), R.drawable.boutton_back01,
		(int) (0.15 * width), (int) (0.15 * height));
	levelIcons[2] = decodeScaledBitmap(context.getResources(), R.drawable.icon_base_locked,
		(int) (0.4 * width), (int) (0.15 * height));

	// now the world map
	worldBitmap = decodeScaledBitmap(context.getResources(), R.drawable.monde, 1 * width, (int) (0.5 * height));

	miniWorldIcons = new Bitmap[2];
	miniWorldIcons[0] = decodeScaledBitmap(context.getResources(), R.drawable.boutton_minimonde,
		(int) (0.5 * 0.1 * width), (int) (0.5 * 0.05 * height));
	miniWorldIcons[1] = decodeScaledBitmap(context.getResources(), R.drawable.boutton_minimonde2,
		(int) (0.5 * 0.1 * width), (int) (0.5 * 0.05 * height));
	initLevels();
    }

    private void animateScroll() {
	// Drops any panels beyond one per world before positions are recomputed.
	while (levelPanels.size() > GameConfig.pageCount)
	    levelPanels.remove(levelPanels.size() - 1);

	// Pages sit one screen width apart, so each neighbour is placed width times its page offset
	// away from the moving panel.
	int move = 1 * width;

	// scrolling code
	if (scrollDirection == 1) {
	    // scrolling stuff
	    if ((currentPage + 1) < GameConfig.pageCount && ((Zone) levelPanels.get(currentPage + 1)).x > 0 * width) {
		// clearing previous buttons
		if (!levelButtons.isEmpty())
		    levelButtons.clear();

		// Each frame moves the panel 8.5% of the screen width, so a page turn takes about 12
		// frames.
		float moveSpeed = (float) (1 * 0.085 * width);
		((Zone) levelPanels.get(currentPage + 1)).x -= moveSpeed;
		// Clamped so the panel stops exactly at the left edge; the next frame then fails the > 0
		// test and finishes the scroll.
		if (((Zone) levelPanels.get(currentPage + 1)).x < 0 * width)
		    ((Zone) levelPanels.get(currentPage + 1)).x = 0 * width;
		for (int i = 0; i < levelPanels.size(); i++)
		    if (i != (currentPage + 1))
			((Zone) levelPanels.get(i)).x = ((Zone) levelPanels.get(currentPage + 1)).x + move
				* (i - (currentPage + 1));
	    } else {
		// scroll finished: switch to the next page
		currentPage++;
		// The buttons were cleared while moving and are rebuilt here for the new page.
		buildLevelButtons();
		scrollDirection = 0;
	    }
	} else if (scrollDirection == 2) {
	    // scrolling stuff
	    if ((currentPage - 1) >= 0
		    && ((Zone) levelPanels.get(currentPage - 1)).x < (1 * 0 * (float) width)) {
		// clearing previous buttons
		if (!levelButtons.isEmpty())
		    levelButtons.clear();

		float moveSpeed = (float) (1 * 0.085 * width);
		((Zone) levelPanels.get(currentPage - 1)).x += moveSpeed;
		if (((Zone) levelPanels.get(currentPage - 1)).x > 0 * width)
		    ((Zone) levelPanels.get(currentPage - 1)).x = 0 * width;
		for (int i = 0; i < levelPanels.size(); i++)
		    if (i != (currentPage - 1))
			((Zone) levelPanels.get(i)).x = ((Zone) levelPanels.get(currentPage - 1)).x + move
				* (i - (currentPage - 1));
	    } else {
		// scroll finished: switch to the previous page
		currentPage--;
		buildLevelButtons();
		scrollDirection = 0;
	    }
	}
    }

    /**
     * Returns null if decoding fails. The sample size is the largest power of two that keeps both
     * sides at or above the requested size, so a 1024x512 image requested at 200x100 is decoded at
     * 256x128.
     */
    Bitmap decodeScaledBitmap(Resources res, int id, int reqWidth, int reqHeight) {
	// First decode with inJustDecodeBounds=true to check dimensions
	Bitmap bitmap = null;
	try {
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	    // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
	    BitmapFactory.decodeResource(res, id, options);

	    // Calculate inSampleSize
	    int inSampleSize = 1;

	    // round the requested size up to an even number
	    reqHeight += reqHeight % 2;
	    reqWidth += reqWidth % 2;

	    while (options.outWidth / inSampleSize / 2 >= reqWidth
		    && options.outHeight / inSampleSize / 2 >= reqHeight) {
		inSampleSize *= 2;
	    }
	    // Decode bitmap with inSampleSize set
	    BitmapFactory.Options options1 = new BitmapFactory.Options();
	    options1.inSampleSize = inSampleSize;
	    options1.inPreferredConfig = Bitmap.Config.ARGB_4444;
	    bitmap = BitmapFactory.decodeResource(res, id, options1);
	} catch (Exception e) {
	}

	return bitmap;
    }

    Boolean hitsButton(float testX, float testY, Zone btn) {
	// btn.y is the top edge measured from the bottom, so the zone covers y - height to y after
	// flipping the touch y.
	if (testX >= btn.x && testX <= btn.x + btn.width && height - testY >= btn.y - btn.height && height - testY <= btn.y) {
	    return true;
	} else {
	    return false;
	}
    }

    public void initLevels() {
	// Runs under the holder lock so the render loop never draws from half-built vectors.
	synchronized (holder) {
	    levelView.game.stopGame();

	    setMode(4);
	    canClick = true;

	    // these are the buttons
	    arrowButtons = new Zone[2];

	    // left arrow button
	    arrowButtons[0] = new Zone(width / 5, (int) (height * 0.07), width / 5,
		    (int) (height * 0.85));
	    // right arrow button
	    arrowButtons[1] = new Zone(width / 5, (int) (height * 0.07), (int) (((3.6 * width) / 5)),
		    (int) (height * 0.85));

	    // level buttons & panels
	    levelButtons = new Vector();
	    levelPanels = new Vector();
	    worldMarkers = new Vector();

	    // these are for lockboxes (or not)
	    unlocked = new Vector();
	    titles = new Vector();
	    messages = new Vector();
	    extras = new Vector();

	    // filling in the panels, one screen width apart
	    for (int i = 0; i < GameConfig.pageCount; i++) {
		// Panel i starts at x = i * width, so only the current page is on screen.
		levelPanels.add(new Zone(width, (int) (height * 0.75),
			1 * i * width + 1 * 0, (int) (0.125 * height)));
	    }

	    // adding world markers
	    for (int i = 0; i < GameConfig.pageCount; i++) {
		// Markers are spaced 10% of the width apart, starting just left of one third of the
		// screen.
		worldMarkers.add(new Zone((int) (0.05 * width), (int) (0.025 * height),
			width / 3 + (int) (width * i * 0.1) - (int) (0.05 * width),
			(int) (0.07 * height)));
	    }

	    // lock status of each level, levels 1 to 3 are unlocked by default
	    prefs = levelView.game.getSharedPreferences("MyPrefsFiles", 0);
	    unlocked.add(prefs.getBoolean("UnlockedLVL1", true));
	    unlocked.add(prefs.getBoolean("UnlockedLVL2", true));
	    unlocked.add(prefs.getBoolean("UnlockedLVL3", true));
	    // Levels 4 up to GameConfig.levelCount default to locked; this count has to match the 24
	    // titles and messages added below.
	    for (int i = 3 + 1; i <= GameConfig.levelCount; i++) {
		unlocked.add(prefs.getBoolean("UnlockedLVL" + i, false));
	    }
	    // adding the titles here
	    titles.add(levelView.getResources().getString(R.string.lvl1));
	    titles.add(levelView.getResources().getString(R.string.lvl2));
	    titles.add(levelView.getResources().getString(R.string.lvl3));
	    titles.add(levelView.getResources().getString(R.string.lvl4));
	    titles.add(levelView.getResources().getString(R.string.lvl5));
	    titles.add(levelView.getResources().getString(R.string.lvl6));
	    titles.add(levelView.getResources().getString(R.string.lvl7));
	    titles.add(levelView.getResources().getString(R.string.lvl8));
	    titles.add(levelView.getResources().getString(R.string.lvl9));
	    titles.add(levelView.getResources().getString(R.string.lvl10));
	    titles.add(levelView.getResources().getString(R.string.lvl11));
	    titles.add(levelView.getResources().getString(R.string.lvl12));
	    titles.add(levelView.getResources().getString(R.string.lvl13));
	    titles.add(levelView.getResources().getString(R.string.lvl14));
	    titles.add(levelView.getResources().getString(R.string.lvl15));
	    titles.add(levelView.getResources().getString(R.string.lvl16));
	    titles.add(levelView.getResources().getString(R.string.lvl17));
	    titles.add(levelView.getResources().getString(R.string.lvl18));
	    titles.add(levelView.getResources().getString(R.string.lvl19));
	    titles.add(levelView.getResources().getString(R.string.lvl20));
	    titles.add(levelView.getResources().getString(R.string.lvl21));
	    titles.add(levelView.getResources().getString(R.string.lvl22));
	    titles.add(levelView.getResources().getString(R.string.lvl23));
	    titles.add(levelView.getResources().getString(R.string.lvl24));

	    // NOTES: messages from level 1 to 3 are null because..
	    // those levels are unlocked by default

	    messages.add(null);
	    messages.add(null);
	    messages.add(null);
	    messages.add(levelView.getResources().getString(R.string.textbuylvl4));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl5));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl6));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl7));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl8));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl9));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl10));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl11));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl12));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl13));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl14));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl15));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl16));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl17));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl18));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl19));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl20));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl21));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl22));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl23));
	    messages.add(levelView.getResources().getString(R.string.textbuylvl24));

	    // Anchored near the top: y is 97% of the height measured from the bottom.
	    backButton = new Zone((int) (0.15 * width), (int) (0.075 * height), (int) (0.75 * width), (int) (0.97 * height));
	    buildLevelButtons();
	}
    }

    void handleTap(float testX, float testY) {
	// The holder lock keeps a page scroll from rebuilding levelButtons during the loop.
	if (canClick) synchronized (holder) {
	    // The level id is 1-based: the first button on page 1 gives 7.
	    for (int i = 1; i < levelButtons.size() + 1; i++) {
		if (hitsButton(testX, testY, (Zone) levelButtons.get(i - 1))) {
		    levelView.game.showLoading();
		    final int levelId = i + 6 * currentPage;
		    // Posting the dialog lets the loading indicator appear before the dialog is built.
		    new Handler().postDelayed(new LevelOpenTask(this, levelId), 1);
		}
	    }
	}
	// Arrows only work while no scroll is running and a page exists in that direction.
	if (currentPage > 0 && scrollDirection == 0) {
	    if (hitsButton(testX, testY, arrowButtons[0])) {
		scrollDirection = 2;
		touchEnabled = false;
	    }
	}

	if (currentPage < GameConfig.pageCount - 1 && scrollDirection == 0) {
	    if (hitsButton(testX, testY, arrowButtons[1])) {
		scrollDirection = 1;
		touchEnabled = false;
	    }
	}
    }

    /* THREADS ROUTINES */

    /**
     * Sets the current mode.
     */
    public void setMode(int mode) {
	synchronized (holder) {
	    setState(mode, null);
	}
    }

    /**
     * Sets the dimensions of the entire screen here
     */
    public void setSize(int width, int height) {
	synchronized (holder) {
	    // setting dimensions of area in which we draw
	    this.width = width;
	    this.height = height;

	    // resize the background image to the screen
	    background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fond1), width, height, true);
	    loadBitmaps();

	}
    }

    /**
     * Used to signal the thread whether it should be running or not.
     * 
     * @param running
     *            true to run, false to shut down
     */
    public void setRunning(boolean running) {
	this.running = running;
    }

    public void setState(int mode, CharSequence message) {
	synchronized (holder) {
	    state = mode;
	}
    }

    Boolean hitsBackButton(float testX, float testY, Zone btn) {
	if (testX >= btn.x && testX <= btn.x + btn.width && height - testY >= btn.y - btn.height && height - testY <= btn.y) {
	    return true;
	} else {
	    return false;
	}
    }

    void buildLevelButtons() {
	// Full pages hold 6 levels; the last one holds levelCount - 6 * page, for example 24 - 18 = 6.
	int buttonCount = 6;
	int lastPage = GameConfig.pageCount - 1;
	// the last page only holds the remaining levels
	if (currentPage >= lastPage)
	    buttonCount = GameConfig.levelCount - currentPage * 6;

	int line = 0;
	for (int i = 0; i < buttonCount; i++) {
	    int top, left;
	    // Buttons are laid out two per row, and each row moves 20% of the height lower.
	    top = (int) (0.77 * height - line * height * 0.20); // starts from
								// bottom
	    if (i % 2 == 0)
		left = (int) (0.075 * width);
	    else {
		left = (int) (0.525 * width);
		line++;
	    }
	    // Gets cleared on every scroll step, so it only holds buttons for the current page while
	    // idle.
	    levelButtons.add(new Zone((int) (0.4 * width), (int) (0.15 * height), left, top)); // scale
															// relative
															// to
															// screen
															// size
	}
    }

    void onTouchDown(float x, float y) {
	// The back button reacts on touch down, before any tap or drag handling.
	if (hitsBackButton(x, y, backButton))
	    levelView.game.handleBack();
	lastTouchX = x / width;
	lastTouchY = y / height;
    }

    void onTouchUp(float x, float y) {
	// A swipe disables touch, so lifting the finger after a drag does not also open a level.
	if (touchEnabled)
	    handleTap(x, y);
	lastTouchX = -1;
	lastTouchY = -1;
	touchEnabled = true;
    }

    void onTouchMove(float x, float y) {
	// if we're dragging...
	if (lastTouchX != -1) {
	    // dragging
	    float distance = (lastTouchX - x / width);
	    lastTouchX = x / width;

	    // swiping the screen initiates sliding
	    if (distance > 0.045 && currentPage < levelPanels.size() - 1 && scrollDirection == 0) {
		scrollDirection = 1;
		touchEnabled = false;
	    } else if (distance < -0.045 && currentPage > 0 && scrollDirection == 0) {
		scrollDirection = 2;
		touchEnabled = false;
	    }
	}
    }

    @Override
    public void run() {
	Canvas canvas;
	// Target milliseconds per frame; 20 frames per second would give 50.
	int frameMillis = 1000 / GameConfig.ticksPerSecond;
	int sleepTime;

	while (running) {
	    canvas = null;
	    try {
		// get a handle to the canvas to start drawing to it later..
		canvas = holder.lockCanvas(null);

		synchronized (holder) {
		    long beforeTime = SystemClock.elapsedRealtime();

		    if (state == 4)
			animateScroll();
		    drawFrame(canvas); // this draws the buttons

		    if (state == 4) {
			// keep a steady frame rate
			sleepTime = (int) (frameMillis - (SystemClock.elapsedRealtime() - beforeTime));
			try {

			    if (sleepTime > 0)
				Thread.sleep(sleepTime);
			} catch (Exception e) {
			}

			// if we fall behind in rendering extrapolate the
			// animation
			short maxFrameSkips = 3;
			// At most 3 extra scroll steps are run, so a long stall cannot freeze the loop
			// catching up.
			while (sleepTime < 0 && maxFrameSkips-- > 0) {
			    animateScroll();
			    sleepTime += frameMillis;
			}
		    }
		}
	    } finally {
		// release the canvas even if drawing failed
		if (canvas != null)
		    holder.unlockCanvasAndPost(canvas);
	    }
	}
    }
}
