/*
 * Main menu screen: onCreate calls startMenu, which fills the item label lists, builds the menu
 * through setupMenu, starts billing setup and plays the intro music. setupMenu reloads preferences
 * into GameConfig and posts a delayed message on uiHandler. Once the layout has a width,
 * layoutButtons sizes the buttons from the render thread's screen size and passes their rectangles
 * to the menu view. menuState records the screen shown, and the Back key and options menu use it
 * to ask to quit, rebuild the main menu or step back through shop tabs. Purchase results reach
 * billingHelper through onActivityResult.
 */
package bradanor.breakoutduel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;

import java.util.Vector;

public class Menu1 extends Activity {
	
	/**
	 * Built by initBilling, rebuilt by purchaseItem when its failed flag is set, and disposed in
	 * onDestroy.
	 */
	BillingHelper billingHelper;
	
	/**
	 * Sku of the purchase in progress; it is stored before either branch of purchaseItem, so it is
	 * set even when only billing setup runs.
	 */
	String pendingSku;
	/**
	 * Both flags are set to true each time setupMenu runs.
	 */
	boolean onePlayerReady;
	boolean twoPlayersReady;
	
	Menu1 self = this;
	/**
	 * Reset to 0 by handleBack on every Back press.
	 */
	int backCounter = 0;
	/**
	 * 1 means on and 0 means off; loaded in setupMenu from "sonUp" and passed to SoundPlayer in
	 * startMenu.
	 */
	int sfxEnabled = 1;
	/**
	 * Loaded from "musicUp"; 0 sets the music player's volume to zero in startMenu, and any other
	 * value gives 0.4.
	 */
	int musicEnabled = 1;
	Button button = null;
	private BallRenderThread menuThread;

	TextView scoreTargetView;
	TextView itemRateView;
	MagasinView shopView;
	SoundPlayer soundPlayer;
	ProgressDialog loadingDialog;
	ShopThread shopThread; 
	/**
	 * The three builders are recreated on every setupMenu call, so showQuitDialog depends on
	 * setupMenu having run at least once.
	 */
	AlertDialog.Builder quitDialog = null;
	AlertDialog.Builder infoDialog = null;
	AlertDialog.Builder purchaseDialog = null;
	SharedPreferences prefs;
	
	/**
	 * Each vector gets three entries from initItemLists: the label, a status text that starts as
	 * "no connection", and the check string.
	 */
	Vector baseNoAdItems;
	Vector baseDoubleItems;
	Vector coins1Items;
	Vector coins300Items;
	Vector coins500Items;
	
	private Handler uiHandler = new MenuButtonsHandler(this);
	Animation pageAnimation;
	MenuBreakOutView menuView;
	
	/**
	 * 0 is the main menu (Back asks to quit), 1 and 2 return to the main menu on Back, and 3 is
	 * handled with shopThread's tab.
	 */
	int menuState = 0;
	/**
	 * Replaced by playSound each time a sound starts, so looping and volume have to be set after
	 * that call.
	 */
	MediaPlayer myMediaPlayer = new MediaPlayer();
	
	
	/**
	 * Must run on the UI thread, since it dismisses the loading dialog and inflates the main
	 * layout again, which discards the previous views. featuredAds lets this call possibly show an
	 * interstitial.
	 */
	void setupMenu(boolean featuredAds){
		if (loadingDialog!=null){
			loadingDialog.dismiss();
		}
		setContentView(R.layout.main);
		quitDialog = new AlertDialog.Builder(this);
		infoDialog  = new AlertDialog.Builder(this);
		purchaseDialog  = new AlertDialog.Builder(this);
		// AdListenerAdapter checks this flag before it shows an interstitial it has received.
		GameConfig.soundEnabled = true;
		onePlayerReady = true;
		twoPlayersReady = true;
		prefs = getSharedPreferences("MyPrefsFiles", MODE_PRIVATE);
		sfxEnabled = prefs.getInt("sonUp",1);
		musicEnabled = prefs.getInt("musicUp",1);
		// Both factors default to 1.0 when the preference is absent.
		GameConfig.scaleFactor = prefs.getFloat("ratioscoreTowin",1.0f);
		GameConfig.itemRate = prefs.getFloat("multiplicateurObjets",1.0f);
		menuView = (MenuBreakOutView) findViewById(R.id.MenuBreakOutView);
		// The thread is captured here and stays in menuThread even after releaseMenuView clears
		// menuView.
		menuThread = menuView.getGameThread();
		menuThread.setPreferences(prefs);
		// On the first call from startMenu this still holds the earlier value, because the "noad"
		// preference is read only after setupMenu returns; startMenu therefore repeats this check.
		if (GameConfig.paused){
			Button badsButton = (Button) findViewById(R.id.boutnoad);
			badsButton.setVisibility(View.GONE);
		}
		//	MANAGE THE MAIN MENU UP IN GRAPHIC THREAD, START IT AFTER 1 SEC
		// The empty message makes the handler lay out the buttons after one second; layoutButtons
		// posts it again until the layout has a width.
		uiHandler.sendMessageDelayed(new Message(), 1000);
		
		// Roughly one call in ten shows an ad; startMenu passes false, so the first menu build
		// never shows one.
		if(!GameConfig.paused && Math.random()<0.1 && featuredAds){
		       showAd();
		}
}
	
	/**
	 * A new interstitial is created on every call; loadAd only starts loading, and any display
	 * happens later in the listener.
	 */
	private void showAd() {
		GameConfig.ads = new com.google.ads.InterstitialAd (this,GameConfig.adUnitInterstitial);
		GameConfig.ads.setAdListener(GameConfig.adListener);
	    GameConfig.ads.loadAd(new AdRequest());
		// Begin loading your interstitial.
		
	}
	/**
	 * The status text sits at index 1 of each vector, between the label and the check string.
	 */
	private void initItemLists(){
		baseNoAdItems = new Vector();
		baseDoubleItems = new Vector();
		coins1Items = new Vector();
		coins300Items = new Vector();
		coins500Items = new Vector();
		baseNoAdItems.add(getString(R.string.baseNoAd));
		baseNoAdItems.add("no connection");
		baseNoAdItems.add(getString(R.string.check));
		baseDoubleItems.add(getString(R.string.baseDoubleP));
		baseDoubleItems.add("no connection");
		baseDoubleItems.add(getString(R.string.check));
		coins1Items.add(getString(R.string.basecoins1));
		coins1Items.add("no connection");
		coins1Items.add(getString(R.string.check));
		coins300Items.add(getString(R.string.basecoins300));
		coins300Items.add("no connection");
		coins300Items.add(getString(R.string.check));
		coins500Items.add(getString(R.string.basecoins500));
		coins500Items.add("no connection");
		coins500Items.add(getString(R.string.check));
	}
	/**
	 * Recycles every bitmap held by shopThread and nulls the references, so later code must treat
	 * a null field as already released; the bitmaps are recycled before being dropped and gc is
	 * then requested.
	 */
	final void recycleBitmaps(){
		int i;
		if (shopThread!=null){
			// save memory by RECYCLING FIRST 
			if (shopThread.background!=null){
				shopThread.background.recycle();
				shopThread.background=null;
			}
			if (shopThread.buttonImages!=null){
				for (i=0;i<shopThread.buttonImages.length;i++){
					shopThread.buttonImages[i].recycle();
					shopThread.buttonImages[i]=null;
				}
				shopThread.buttonImages=null;
			}
			if (shopThread.blocImages!=null){
				for (i=0;i<shopThread.blocImages.size();i++){
					shopThread.blocImages.get(i).recycle();
				}
				shopThread.blocImages.clear();
				shopThread.blocImages = null;
			}
			if (shopThread.barreImages!=null){
				for (i=0;i<shopThread.barreImages.size();i++){
					shopThread.barreImages.get(i).recycle();
				}
				shopThread.barreImages.clear();
				shopThread.barreImages = null;
			}
			if (shopThread.ballImages!=null){
				for (i=0;i<shopThread.ballImages.size();i++){
					shopThread.ballImages.get(i).recycle();
				}
				shopThread.ballImages.clear();
				shopThread.ballImages = null;
			}
			if (shopThread.fondImages!=null){
				for (i=0;i<shopThread.fondImages.size();i++){
					shopThread.fondImages.get(i).recycle();
				}
				shopThread.fondImages.clear();
				shopThread.fondImages = null;
			}
			if (shopThread.pieceIcon!=null){
				shopThread.pieceIcon.recycle();
				shopThread.pieceIcon = null;
			}
			if (shopThread.helpIcon!=null){
				shopThread.helpIcon.recycle();
				shopThread.helpIcon = null;
			}
			if (shopThread.pieceImages!=null){
				for (i=0;i<shopThread.pieceImages.size();i++){
					shopThread.pieceImages.get(i).recycle();
				}
				shopThread.pieceImages.clear();
				shopThread.pieceImages = null;
			}
		}
		System.gc();

	}
	/**
	 * The order matters: setupMenu assigns prefs and sfxEnabled, which are read further down, and
	 * playSound replaces the player before its looping and volume are set.
	 */
	public void startMenu(){
		initItemLists();
		setupMenu(false);
		initBilling();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		pageAnimation = AnimationUtils.loadAnimation(this, R.anim.animchangepage);


		
		playSound(R.raw.intro);
		
		myMediaPlayer.setLooping(true);

		if (musicEnabled==0){
			myMediaPlayer.setVolume(0, 0);
		}
		else{
			myMediaPlayer.setVolume(0.4f, 0.4f);
		}
		soundPlayer = new SoundPlayer(sfxEnabled, this);
		// When GameConfig.muted is set, the stored "Coins" value is overwritten with 1000 on every
		// start.
		if (GameConfig.muted){
			SharedPreferences settingsInit = getSharedPreferences("MyPrefsFiles", MODE_PRIVATE);
			SharedPreferences.Editor uiPrefsEditorInit = settingsInit.edit();
			uiPrefsEditorInit.putInt("Coins", 1000);
			uiPrefsEditorInit.commit();	
		}
		// Read after setupMenu has already run, which is why the no-ads button is hidden again
		// just below.
		GameConfig.paused = prefs.getBoolean("noad",false);
		GameConfig.gravity = prefs.getInt("multiplicateurPieces",1);

		if (GameConfig.paused){
			Button badsButton = (Button) findViewById(R.id.boutnoad);
			badsButton.setVisibility(View.GONE);
		}
		if (GameConfig.paused){
			
		}
	}
	/**
	 * Stops and releases the current player, then builds a new one with the static
	 * MediaPlayer.create. The new player does not inherit looping or volume from the old one.
	 */
	public void playSound(int soundId){
		if (myMediaPlayer!=null){
			myMediaPlayer.stop();
			myMediaPlayer.release();
		}
		myMediaPlayer = myMediaPlayer.create(this, soundId);
		myMediaPlayer.start();
	}
	/**
	 * These listener fields are created when the activity object is constructed, before onCreate,
	 * and each keeps a reference to this activity.
	 */
	ItemCallback itemCallback = new InventoryListener(this);
	View.OnClickListener optionsClick = new OptionsMenuClickListener(this);
	PurchaseCallback purchaseCallback = new PurchaseListener(this);

	/**
	 * When the helper is marked failed, no purchase starts; a new helper is built and setup
	 * restarts with BillingSetupListener instead.
	 */
	void purchaseItem (String sku) {
		pendingSku = sku;
		if(billingHelper.failed){
			Log.d("Error purchasing", ": "+billingHelper.failed);
			billingHelper = new BillingHelper(this,"YOUR_BASE64_ENCODED_PUBLIC_KEY");
			billingHelper.startSetup(new BillingSetupListener(this));
		}
		else{
			// Request code 10001 comes back through onActivityResult, which offers it to
			// billingHelper.handleActivityResult first.
			billingHelper.launchPurchaseFlow(this, 
					pendingSku, 10001, purchaseCallback, pendingSku);
		}
	}
	PairCallback purchaseFinished = new PurchaseResultListener(this);
	View.OnClickListener noAdsClick = new NoAdsButtonListener(this);
	View.OnClickListener twoPlayersClick = new PlayClickListener(this);
	View.OnClickListener soloClick = new StartGameListener(this);
	View.OnClickListener tutorialClick = new TutorialOpenListener(this);
	View.OnClickListener creditClick = new CreditClickListener(this);
	View.OnClickListener soundClick = new SoundToggleListener(this);
	View.OnClickListener shopClick = new MagasinOpenListener(this);
	View.OnClickListener musicClick = new MusicToggleListener(this);
	View.OnClickListener rateClick = new RateClickListener(this);
	View.OnClickListener backClick = new MenuActionClickListener(this);


	/**
	 * Setup is asynchronous; BillingReadyListener is notified when it completes.
	 */
	void initBilling(){
		//	INIT BILLING HELPER
		billingHelper = new BillingHelper(this,"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billingHelper.startSetup(new BillingReadyListener(this));

	}
	/**
	 * After this call menuView is null; onPause checks for that before touching the render thread.
	 */
	void releaseMenuView(){
		if (menuView.gameThread.background!=null){
			(menuView.gameThread.background).recycle();
		}
		menuView.gameThread.background=null;

		if (menuView.gameThread.ballBitmaps!=null){
			for(int i=0;i<menuView.gameThread.ballBitmaps.length;i++){
				if (menuView.gameThread.ballBitmaps[i]!=null){
					menuView.gameThread.ballBitmaps[i].recycle();
				}
				menuView.gameThread.ballBitmaps[i]=null;
			}
		}
		
		// The running flag is cleared first, and the interrupt then wakes the thread if it is
		// blocked in sleep or wait.
		menuView.gameThread.setRunning(false);
		menuView.gameThread.interrupt();
		menuView.gameThread = null;
		menuView = null;
		System.gc();
	}
	/**
	 * Does nothing until the render thread has a background. While the button row still has zero
	 * width (not laid out yet), it posts the message again and retries one second later.
	 */
	public void layoutButtons(){
		if (menuThread.background!=null){
			LinearLayout.LayoutParams buttonLayout;
			Vector mainItemList;
			mainItemList = new Vector();
			Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/devil.ttf");
			LinearLayout lLayoutClassic = (LinearLayout) findViewById(R.id.lbouton_2players);
			if (lLayoutClassic.getWidth()!=0){
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Each main button is screenWidth/3 by screenHeight/14; on a 1080x1920 screen that
				// is 360x137 with top margin (int)(1.30*1920/3)=832.
				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/14);
				buttonLayout.bottomMargin = menuThread.screenHeight/40;
				buttonLayout.topMargin = (int) (1.30*menuThread.screenHeight/3); 
				buttonLayout.bottomMargin = 0;
				buttonLayout.leftMargin = menuThread.screenWidth/6; 
				buttonLayout.rightMargin = 0;
				Button twoPlayersButton = (Button) findViewById(R.id.bouton_2players);
				twoPlayersButton.setLayoutParams(buttonLayout);
				// The rectangle's second value is screenHeight minus topMargin, for example
				// 1920-832=1088, with the button's margin and size.
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));
				//	SET FONT
				twoPlayersButton.setTypeface(tf);
				twoPlayersButton.setTextColor(Color.parseColor("#FE9A2E"));
				twoPlayersButton.setVisibility(View.VISIBLE);
				// widthPixels/40 uses integer division before scaling by density, for example
				// 1080/40=27, then 27/3.0=9 at density 3.
				twoPlayersButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/14);
				buttonLayout.bottomMargin = menuThread.screenHeight/40;
				buttonLayout.topMargin = (int) (1.30*menuThread.screenHeight/3); 
				buttonLayout.bottomMargin = 0;
				// The one-player button sits one button width to the right of the two-player
				// button, for example 180+360=540.
				buttonLayout.leftMargin = menuThread.screenWidth/6+menuThread.screenWidth/3; 
				buttonLayout.rightMargin = 0;

				Button onePlayerButton = (Button) findViewById(R.id.bouton_1player);
				onePlayerButton.setLayoutParams(buttonLayout);
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));

				//	SET FONT
				onePlayerButton.setTypeface(tf);
				onePlayerButton.setTextColor(Color.parseColor("#04B404"));
				onePlayerButton.setVisibility(View.VISIBLE);
				onePlayerButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));

				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/14);
				buttonLayout.bottomMargin = 0;
				buttonLayout.topMargin = (int) (1.74*menuThread.screenHeight/3); 
				buttonLayout.bottomMargin = 0;
				// Centred horizontally: 1080/2-1080/6=360, so the button spans 360 to 720.
				buttonLayout.leftMargin = menuThread.screenWidth/2-menuThread.screenWidth/6;
				buttonLayout.rightMargin = 0;
				Button optionsButton = (Button) findViewById(R.id.bouton_options);
				optionsButton.setLayoutParams(buttonLayout);
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));

				//	SET FONT
				optionsButton.setTypeface(tf);
				optionsButton.setTextColor(Color.parseColor("#0080FF"));
				optionsButton.setVisibility(View.VISIBLE);
				optionsButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/14);
				buttonLayout.bottomMargin = 0;
				buttonLayout.topMargin = (int) (2.172*menuThread.screenHeight/3); 
				buttonLayout.bottomMargin = 0;
				buttonLayout.leftMargin = menuThread.screenWidth/2-menuThread.screenWidth/6;
				Button tutoButton = (Button) findViewById(R.id.bouton_tuto);
				tutoButton.setLayoutParams(buttonLayout);
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));


				//	SET FONT
				tutoButton.setTypeface(tf);
				tutoButton.setTextColor(Color.parseColor("#0080FF"));
				tutoButton.setVisibility(View.VISIBLE);
				tutoButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/14);
				buttonLayout.bottomMargin = 0;
				buttonLayout.topMargin = (int) (2.615*menuThread.screenHeight/3); 
				buttonLayout.bottomMargin = 0;
				buttonLayout.leftMargin = menuThread.screenWidth/2-menuThread.screenWidth/6;
				Button bonusButton = (Button) findViewById(R.id.bouton_bonus);
				bonusButton.setLayoutParams(buttonLayout);
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));
				//	SET FONT
				bonusButton.setTypeface(tf);
				bonusButton.setTextColor(Color.parseColor("#0080FF"));
				bonusButton.setVisibility(View.VISIBLE);
				bonusButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				// The rate button is shorter (screenHeight/16) and sits at the left edge; its top
				// is (int)(1.885*(1920/7))=(int)(1.885*274)=516.
				buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/16);
				buttonLayout.topMargin = (int)(1.885*(menuThread.screenHeight/7));
				buttonLayout.bottomMargin = 0;
				buttonLayout.leftMargin = 0;
				buttonLayout.rightMargin = 0;
				Button boutonRate = (Button) findViewById(R.id.boutrate);
				boutonRate.setLayoutParams(buttonLayout);
				mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));

				//	SET FONT
				boutonRate.setTypeface(tf);
				boutonRate.setTextColor(Color.parseColor("#FFFF00"));
				boutonRate.setVisibility(View.VISIBLE);
				boutonRate.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				//	NO ADS BUTTON, HIDDEN ONCE ADS ARE REMOVED
				Button noAdsButton;
				// Placed at the right edge (1080-360=720) and added to the rectangle list only
				// when ads are on, so the list holds 7 entries instead of 6.
				if (!GameConfig.paused){
					buttonLayout = new LinearLayout.LayoutParams(menuThread.screenWidth/3,menuThread.screenHeight/16);
					buttonLayout.topMargin = (int)(1.885*(menuThread.screenHeight/7));
					buttonLayout.bottomMargin = 0;
					buttonLayout.leftMargin = menuThread.screenWidth-menuThread.screenWidth/3;
					buttonLayout.rightMargin = 0;
					noAdsButton = (Button) findViewById(R.id.boutnoad);
					noAdsButton.setLayoutParams(buttonLayout);
					mainItemList.add(new Sprite(buttonLayout.leftMargin,menuThread.screenHeight-buttonLayout.topMargin,buttonLayout.width,buttonLayout.height));

					//	SET FONT
					noAdsButton.setTypeface(tf);
					noAdsButton.setTextColor(Color.parseColor("#FFFF00"));
					noAdsButton.setVisibility(View.VISIBLE);
				}
				else{
					noAdsButton = (Button) findViewById(R.id.boutnoad);
					noAdsButton.setVisibility(View.GONE);
				}
				noAdsButton.setTextSize((metrics.widthPixels/40)*(1.0f/metrics.density));
				
				// The rectangles are handed over before the render thread is switched to state 4
				// and started.
				menuView.setItemList(mainItemList);
				menuThread.setState(4);
				menuThread.startGame();
			}
			else{
				uiHandler.sendMessageDelayed(new Message(), 1000);

			}
		}
	}
	/**
	 * The title, icon and buttons are set again on every call, on the builder that setupMenu
	 * created.
	 */
	public void showQuitDialog(){
		quitDialog.setTitle(R.string.boiteQuitter);
		quitDialog.setIcon(android.R.drawable.ic_dialog_alert);
		quitDialog.setPositiveButton(R.string.oui, new ExitAppListener(this));
		quitDialog.setNegativeButton(R.string.non, new NoopDialogListener(this));
		quitDialog.show();
	}
	/**
	 * States 1, 2 and 3 all reset to 0 and rebuild the menu with featuredAds true; state 0 does
	 * nothing.
	 */
	public void restoreMenuState(){
		if (menuState == 1 || menuState == 3){
			menuState = 0;
			setupMenu(true);
		}
		if (menuState == 2){
			menuState = 0;
			setupMenu(true);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that billingHelper does not handle fall through to the switch: -43 rebuilds the
		// menu and -42 ends the process.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
		switch(resultCode){
			case -43:
				setupMenu(true);				
				break;
			case -42:
				System.exit(0);
				break;
			default:
		}
				
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d("Apres achat", "onActivityResult handled by IABUtil.");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupMenu, called from startMenu, sets this layout again and looks up its views.
		setContentView(R.layout.main);

		// start the menu
		startMenu();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menufen1, menu);
		return true;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// soundPlayer and myMediaPlayer are assumed non-null here because startMenu creates both.
		if (billingHelper!=null){
			billingHelper.dispose();
		}
		billingHelper = null;
		myMediaPlayer.release();
		soundPlayer.release();
	}
	//	BACK BUTTON !
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (handleBack()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Returns true when Back was consumed; state 3 without shopThread goes to the default
	 * handling.
	 */
	boolean handleBack(){
		backCounter = 0;
		if (menuState == 0){
			showQuitDialog();
			return true;
		}
		else if (menuState == 1){
			menuState = 0;
			setupMenu(true);
			return true;
		}
		else if (menuState == 2){
			menuState = 0;
			setupMenu(true);
			return true;
		}
		else if (menuState == 3 && shopThread!=null){
			// Tab 0 clears the screen to an empty layout and posts GameResetRunnable after 10 ms;
			// any other tab just returns to tab 0.
			if (shopThread.tab==0){
				setContentView(R.layout.vide);
				new Handler().postDelayed(new GameResetRunnable(this), 10);
			}
			else{
				shopThread.tab = 0;
			}
			return true;
		}
		else{
			return false;
		}
		 
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returned=true;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.item1:
			showQuitDialog();
			break;
		case R.id.item2:
			restoreMenuState();
			break;
		default:
			returned=super.onOptionsItemSelected(item);
		break;
		}
		return returned;
	}
	@Override
	protected void onPause() {
		super.onPause();
		myMediaPlayer.pause();
		// menuView is null once releaseMenuView has run, hence the double check.
		if ((menuView!=null)&&(menuView.getGameThread()!=null)){
			menuView.getGameThread().pause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		myMediaPlayer.start();
		// Uses the thread captured in setupMenu, not menuView.
		menuThread.unpause();
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Music paused here is restarted by onResume.
		myMediaPlayer.pause();

	}
	
}
