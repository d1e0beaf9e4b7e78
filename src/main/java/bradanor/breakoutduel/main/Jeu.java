/*
 * Runs a duel session: the level map first, then a BreakOutView duel for the chosen level, then an
 * end dialog that records the result. onCreate reads the player count from the intent and sound
 * settings from preferences, starts looping music and shows the map. During a duel, each touch
 * goes through handleTouch, which moves paddles or opens the pause dialog, and then through
 * checkGameState, which starts, resets or ends the match according to the state number. Bitmaps
 * are recycled before each new duel, and the scoring methods write coin totals and win tallies to
 * preferences.
 */
package bradanor.breakoutduel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;

public class Jeu extends Activity implements View.OnTouchListener{

	AlertDialog.Builder endDialog=null;
	AlertDialog.Builder returnMenuDialog=null;
	AlertDialog.Builder newPartyDialog=null;
	int playerCount;
	SharedPreferences prefs;
	/**
	 * Holds 0 or 1; showPauseDialog sets it to 1, which turns off both touch pause zones and the
	 * automatic start in checkGameState.
	 */
	int paused=0;
	int soundLevel=1;
	int musicLevel=1;
	int soundFlag=1;
	InterstitialAd adInterstitial;
	MediaPlayer musicPlayer = new MediaPlayer();
	/**
	 * Stays -1 until it is set elsewhere; bonusMessage and computeCoins give no difficulty bonus
	 * for any value outside 1 to 3.
	 */
	int difficulty=-1;
	ProgressDialog loadingDialog;

	
	private ChoixNiveauView choixNiveauView;
	LevelMapThread choixNiveauThread;
	
	SoundPlayer soundManager;
	
	GameState gameThread;
	BreakOutView breakOutView;
	
	private AdListener adListener = new AdListenerAdapter(this); 
	
	
	final void initAds(){
		adInterstitial = new InterstitialAd(this,GameConfig.adUnitInterstitial);
		adInterstitial.setAdListener(adListener);

		adInterstitial.loadAd(new AdRequest());
	}
	
	private boolean handleTouch(MotionEvent event) {
		
		boolean ret=true;
		// Masking removes the pointer index bits, so a second finger going down reads as
		// ACTION_POINTER_DOWN. Lifts and cancels fall through to return false.
		int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN|| actionCode == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_MOVE) {
			
			// Two-player mode scans every pointer. The first pointer claims the half it lies in,
			// and later pointers steer only the paddle it left free.
			if (playerCount==2){
				// 1 when the first pointer drives the lower paddle
				int firstOnLower=0;
				for (int i=0;i<event.getPointerCount();i++){
					// The pause zone is the middle 40% of the width and the middle 20% of the
					// height; on a 480 by 800 screen that is x 144 to 336 and y 320 to 480. It is
					// ignored while paused or while the game text is visible.
					if (gameThread.state==4 && event.getY(i)<gameThread.screenHeight*0.6 && event.getY(i)>gameThread.screenHeight*0.4 && event.getX(i)<gameThread.screenWidth*0.7 && event.getX(i)>gameThread.screenWidth*0.3 && paused==0 && breakOutView.gameText.getVisibility()==View.INVISIBLE) {
						showPauseDialog();
						return ret;
					}
					if (i==0 && gameThread.state==4) {
						float touchX = event.getX(i);
						float touchY = event.getY(i);
						// Paddle 0 belongs to the lower half and paddle 1 to the upper half, and a
						// nonzero magnet timer holds a paddle still. The paddle is centred on the
						// finger: a touch at x 200 with a width of 80 gives an x of 160.
						if (touchY>gameThread.screenHeight/2 && gameThread.magnetTimers[0]==0){
							((Sprite) gameThread.paddlesAndBricks.get(0)).x=(int) touchX-((Sprite) gameThread.paddlesAndBricks.get(0)).width/2;
							firstOnLower=1;
						}else if (touchY<=gameThread.screenHeight/2 && gameThread.magnetTimers[1]==0){
							((Sprite) gameThread.paddlesAndBricks.get(1)).x=(int) touchX-((Sprite) gameThread.paddlesAndBricks.get(1)).width/2;
							firstOnLower=0;
						}	
					}else if (i>=1 && gameThread.state==4 && actionCode != MotionEvent.ACTION_UP)  {
						// A later pointer in the lower half moves paddle 0 only if the first
						// pointer did not. In the upper half it moves paddle 1 when the first
						// pointer took the lower paddle or when paddle 0 is held by its magnet
						// timer.
						if (event.getY(i)>gameThread.screenHeight/2){
							if (firstOnLower==0 && gameThread.magnetTimers[0] ==0) ((Sprite) gameThread.paddlesAndBricks.get(0)).x=(int) event.getX(i)-((Sprite) gameThread.paddlesAndBricks.get(0)).width/2;
						}else if (event.getY(i)<=gameThread.screenHeight/2 && (firstOnLower!=0 || gameThread.magnetTimers[0] !=0) && gameThread.magnetTimers[1] ==0){
							((Sprite) gameThread.paddlesAndBricks.get(1)).x=(int) event.getX(i)-((Sprite) gameThread.paddlesAndBricks.get(1)).width/2;
						}
						
					}
				}
				// onTouch ignores this result, so the true and false returns do not change how
				// touches are handled.
				return false;
			}
			
			
			
			else {
				if (gameThread.state==4){
				
			        float touchX = event.getX(0);
			        float touchY = event.getY(0);
			        
			        // The single-player pause zone is a box a quarter of each dimension wide,
			        // centred on the screen; on 480 by 800 it spans x 180 to 300 and y 300 to 500.
			        if (event.getY()<gameThread.screenHeight/2+gameThread.screenHeight/8 && event.getY()>gameThread.screenHeight/2-gameThread.screenHeight/8 && event.getX()<gameThread.screenWidth/2+gameThread.screenWidth/8 && event.getX()>gameThread.screenWidth/2-gameThread.screenWidth/8 && paused==0 && breakOutView.gameText.getVisibility()==View.INVISIBLE) {
						showPauseDialog();
						return ret;
					}
			        
			        // Only the lower paddle follows the finger, and only while its magnet timer is
			        // zero.
			        if (touchY>gameThread.screenHeight/2 && gameThread.magnetTimers[0] ==0) ((Sprite) gameThread.paddlesAndBricks.get(0)).x=(int) touchX-((Sprite) gameThread.paddlesAndBricks.get(0)).width/2;
				}
			}
		}
		return false;
	}
	final void showLevelChoice() {
		
			setContentView(R.layout.canvaschoixlvl);
		GameConfig.soundEnabled=true;
	    // GameConfig.paused holds the "noad" preference read at launch, so the banner ad is
	    // requested only when that flag is false.
	    if (!GameConfig.paused){
	    	AdView adView = (AdView) this.findViewById(R.id.ad128);
		    adView.loadAd( new AdRequest());
	    }

		// The map view's constructor has already built its LevelMapThread. Keeping it in
		// choixNiveauThread lets releaseBitmaps recycle the map bitmaps, so this must run before
		// startGame.
		choixNiveauView = (ChoixNiveauView) findViewById(R.id.choixNiveauView);

    	choixNiveauView.setGame(this);
    	// and obtain access to the instance
    	choixNiveauThread = choixNiveauView.getThread();

    	choixNiveauView.setOnTouchListener(new GameTouchListener(this));
			
	}
	final void stopGame(){
		// The null check lets this run more than once. Clearing breakOutView makes onKeyDown and
		// handleBack treat the screen as having no duel.
		if (gameThread == null) return;
		gameThread.setRunning(false);
    	gameThread.interrupt();
    	gameThread=null;
		breakOutView=null;
		
	}

	private void showEndDialog() {
		prefs = getSharedPreferences("MyPrefsFiles", 0);
		
		
		// Titles differ by mode, and each mode has a draw title for equal scores; scores[0] is
		// compared with scores[1].
		if (playerCount==2){
			if (gameThread.scores[0]>gameThread.scores[1]) this.endDialog.setTitle(R.string.gagnant1);
			else if (gameThread.scores[0]<gameThread.scores[1]) this.endDialog.setTitle(R.string.gagnant2);	
			else this.endDialog.setTitle(R.string.draw);
		}else{
			if (gameThread.scores[0]>gameThread.scores[1]) this.endDialog.setTitle(R.string.gagnant1_1J);
			else if (gameThread.scores[0]<gameThread.scores[1]) this.endDialog.setTitle(R.string.gagnant2_IA);
			else this.endDialog.setTitle(R.string.draw);
		}
		// This relies on saveScore having run first, because buildScoreMessage shows the Coins
		// total read back from preferences.
		this.endDialog.setMessage(buildScoreMessage()+randomTip());
		this.endDialog.setCancelable(false);
		this.endDialog.setPositiveButton(R.string.rejouer, new GameRestartListener(this));
		this.endDialog.setNeutralButton(R.string.newparty, new GameNewRoundListener(this));
		this.endDialog.setNegativeButton(R.string.retour_menu, new GamePauseExitListener(this));
		
		this.endDialog.show();
	}
	
	
	

	private String randomTip() {
		
		Random rnd =  new Random();
		String message="\n\n\n-----------\n\n"+getString(R.string.astuce)+" :";
		
		// nextInt(7)+1 yields 1 to 7, so exactly one tip is appended on every call.
		switch (rnd.nextInt(7)+1){
		
			case 1: message+=getString(R.string.textTips1);
					break;
			case 2: message+=getString(R.string.textTips2);
					break;	
			case 3: message+=getString(R.string.textTips3);
					break;	
			case 4: message+=getString(R.string.textTips4);
					break;	
			case 5: message+=getString(R.string.textTips5);
					break;			
			case 6: message+=getString(R.string.textTips6);
					break;		
			case 7: message+=getString(R.string.textTips7);
					break;
		
		}
		
		
		return message;
	}

	private CharSequence buildScoreMessage() {
			
		// Operands are evaluated left to right, so the harvest figure is read before bonusMessage
		// adds its points to bonusScore.
		return "  \t \t \t Score :  "+gameThread.scores[0]+" - "+ gameThread.scores[1]+"\n\n "
			+getString(R.string.harvest)+" : "+String.valueOf(gameThread.bonusScore)+ " " +getString(R.string.pieces)+ 
			bonusMessage() +
			"\n Total : "+String.valueOf(prefs.getInt("Coins", 0))+" "+getString(R.string.pieces);
			
	}
	
	private String bonusMessage() {
		
		String message="";
		// This adds a line and raises bonusScore as a side effect, so each call adds again. A
		// single player earns only on a win; two players earn from the hit count.
		if (playerCount==1){
			if (gameThread.scores[0]>gameThread.scores[1]){
				message+="\n "+getString(R.string.bonusCoins1J);		
								
				switch (difficulty){
					// The text shows GameConfig's coin value for the difficulty, while bonusScore
					// gains 1, 2 or 5 for difficulty 1, 2 or 3.
					case 1: message+=" "+getString(R.string.IAeasy)+" : "+String.valueOf(GameConfig.modeSingle)+" "+getString(R.string.pieces)+"\n";
											gameThread.bonusScore+=1;
											break;
					case 2: message+=" "+getString(R.string.IAnormal)+" : "+String.valueOf(GameConfig.modeDouble)+" "+getString(R.string.pieces)+"\n";
											gameThread.bonusScore+=2;
											break;					
					case 3: message+=" "+getString(R.string.IAhard)+" : "+String.valueOf(GameConfig.modeTriple)+" "+getString(R.string.pieces)+"\n";
											gameThread.bonusScore+=5;
											break;								
				}
			}
		}
		else{
			// Integer division: with a comboLimit of 10, 25 hits earn 2 coins. A hit count equal
			// to comboLimit earns nothing because the test is strict.
			if (gameThread.hitCount>GameConfig.comboLimit){
				message+="\n "+getString(R.string.bonusCoins2J)+" : "+gameThread.hitCount/GameConfig.comboLimit+" "+getString(R.string.pieces)+"\n";
				gameThread.bonusScore+=gameThread.hitCount/GameConfig.comboLimit;
			}
		}
		
		
		return message;
	}
	
	/**
	 * Uses the same conditions as bonusMessage but has no side effect. It returns GameConfig's
	 * coins for the difficulty after a single-player win, or hitCount/comboLimit for two players
	 * above the limit.
	 */
	private int computeCoins() {
		
		int bonus=0;
		if (playerCount==1){
			if (gameThread.scores[0]>gameThread.scores[1]){
				
				
				switch (difficulty){
					case 1: 
						bonus+=GameConfig.modeSingle;
                        break;
                case 2: 
                        bonus+=GameConfig.modeDouble;
                        break;                                      
                case 3: 
                        bonus+=GameConfig.modeTriple;
                        break;                                                          
            }
			}
		}
		else{
			if (gameThread.hitCount>GameConfig.comboLimit) bonus+=gameThread.hitCount/GameConfig.comboLimit;
		}
		
		return bonus;
	}
	
	private void showPauseDialog() {
		// The thread is paused first and the pause recorded afterwards; paused stays 1 until it is
		// reset to 0.
		breakOutView.gameThread.pauseGame();
		paused=1;	
		// A fresh builder replaces endDialog. showEndDialog later reuses it and keeps any setting
		// it does not overwrite, such as this icon.
		this.endDialog = new AlertDialog.Builder(this);
		this.endDialog.setCancelable(false);
		this.endDialog.setTitle(R.string.pause);
		this.endDialog.setIcon(android.R.drawable.ic_dialog_alert);
		this.endDialog.setPositiveButton(R.string.resume, new GameResetScoreListener(this));
	
		this.endDialog.setNeutralButton(R.string.newparty, new GameResumeScoreListener(this));
		this.endDialog.setNegativeButton(R.string.retour_menu, new GameResetAndResumeListener(this));
		
		this.endDialog.show();
		
	}
	
	private void checkGameState() {

			// Runs after every touch event. State 2 starts play unless the game is paused, state 3
			// resets it, and state 1 ends the match; startGame calls setState(3), so the first
			// touch resets the game.
			if (gameThread.state==2 && paused==0) gameThread.startGame();
			if (gameThread.state==3) gameThread.resetGame();
			// scoreSaved stops later touches in state 1 from saving again or reopening the end
			// dialog. Saving comes first so the dialog shows the updated coin total.
			if (gameThread.state==1 && scoreSaved==0){
				saveScore();
				scoreSaved=1;
				
				this.showEndDialog();
				
			}
		
	}
	
	int scoreSaved;
	private void saveScore() {
		prefs = getSharedPreferences("MyPrefsFiles", 0);
		SharedPreferences.Editor ed = prefs.edit();
		// Only single-player matches update the win, loss and best-margin tallies, keyed by level
		// and difficulty. For example, a 7-4 win on level 3 at difficulty 2 adds one to Vlvl3Diff2
		// and raises DiffSlvl3Diff2 to at least 3; a draw changes no tally.
		if (playerCount==1){
			if (gameThread.scores[0]>gameThread.scores[1]){
				//DiffSlvlxDiffy saves diff du meilleur match pour le niveau x difficulte y
				//VlvlXDiffY saves victory
				ed.putInt("Vlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty, prefs.getInt("Vlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty, 0)+1);
				ed.putInt("DiffSlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty,
						Math.max(prefs.getInt("DiffSlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty, 0), gameThread.scores[0]-gameThread.scores[1]));
				
			}
			else if (gameThread.scores[0]<gameThread.scores[1]) ed.putInt("Dlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty, prefs.getInt("Dlvl"+String.valueOf(gameThread.levelMode)+"Diff"+difficulty, 0)+1);
		}
		// Coins grows in every mode by bonusScore plus computeCoins. commit writes synchronously,
		// before the end dialog reads the total back.
		ed.putInt("Coins", prefs.getInt("Coins", 0)+gameThread.bonusScore+computeCoins());
		ed.commit();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog and the end-dialog builder exist before anything can show them.
        createLoadingDialog();
        endDialog = new AlertDialog.Builder(this);
		// The launching intent must carry extras, because getExtras returns null without them; a
		// missing "nbJ" key gives 0.
		playerCount=this.getIntent().getExtras().getInt("nbJ");
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		prefs = getSharedPreferences("MyPrefsFiles", 0);
		GameConfig.preferences=getSharedPreferences("MyPrefsFiles", 0);
		// Missing sound and music levels default to 1; a music level of 0 later mutes every track.
		soundLevel=prefs.getInt("sonUp",1);
		musicLevel=prefs.getInt("musicUp",1);
		
		soundManager = new SoundPlayer(soundLevel,this);
		
		//XXX Modif vitesse balle
		GameConfig.speedRatio= prefs.getFloat("ratiovitesse", 1f);
		
		playRandomMusic();
		
		showLevelChoice();

	}

	



	/////////THEME SON LOOPING /////////////////////////////////////////
	


	
	void playRandomMusic(){

		// Picks the first j with roll < j/5. Because Math.random() is below 1, the inner loop always
		// finds a j and the while ends after one pass; for example, roll=0.45 gives j=3.
		boolean choosing=true;
		double roll = Math.random();
		
        int frac=5;
        while (choosing){
        	for(int j=1;j<=frac;j++){
        		if (roll<j*(1d/frac)){
        			choosing=false;
        			switch(j){
		    			case 1: playMusic(R.raw.jeu1);
		 				break;
		    			case 2: playMusic(R.raw.jeu2);
		    			break;
		    			case 3: playMusic(R.raw.jeu3);
		    			break;
		    			case 4: playMusic(R.raw.jeu4);
		    			break;
		    			case 5: playMusic(R.raw.jeu5);
		    			// Track 5 alone plays quieter; a music level of 0 overrides this
		    			// afterwards.
		    			musicPlayer.setVolume(0.4f, 0.4f);
		    			break;
		    				
        			}
        			
        			break;		
        		}
        	}
        }
        // Looping and muting are applied to the player that playMusic has just created and
        // started.
        musicPlayer.setLooping(true);
        if (musicLevel==0) musicPlayer.setVolume(0, 0);
	}
	

	

	void startGame(int level){
		// Recycling must happen before the new layout replaces the views, while they are still
		// referenced. The map part runs unconditionally, so showLevelChoice must already have set
		// choixNiveauThread.
		releaseBitmaps();
		
		setContentView(R.layout.jeu);
		
		// Inflating the duel layout constructs a new BreakOutView, which builds its own GameState,
		// so each duel gets a new state object.
		breakOutView = (BreakOutView) findViewById(R.id.BreakOutView);
		gameThread = breakOutView.getThread();
		GameConfig.soundEnabled = false;
	
	
		breakOutView.setTextViews((TextView) findViewById(R.id.textJeu),
				(TextView) findViewById(R.id.textJ1), (TextView) findViewById(R.id.textJ1_2),
				(TextView) findViewById(R.id.textJ2), (TextView) findViewById(R.id.textJ2_2));
		
		
		// The level, sound player, preferences, and player count with difficulty are all passed in
		// before state 3 is set.
		gameThread.levelMode=level;
		
		breakOutView.setOnTouchListener(this);
		gameThread.setEffects(this.soundManager);
		gameThread.setPreferences(this.prefs);
		gameThread.setAiDifficulty(playerCount,this.difficulty);
		gameThread.setState(3);

		
		gameThread.player1BarLeft = (ProgressBar) findViewById(R.id.progressbar1);
		gameThread.player1BarRight = (ProgressBar) findViewById(R.id.progressbar2);
		gameThread.player2BarLeft = (ProgressBar) findViewById(R.id.progressbar3);
		gameThread.player2BarRight = (ProgressBar) findViewById(R.id.progressbar4);
		
		playRandomMusic();
		
	}
	
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean ret=true;
		// Android offers keys to the focused view first, and BreakOutView consumes every key, so
		// during a duel this runs only when that view lacks focus. Without a duel, Back goes to
		// handleBack; during one, a key that GameState accepts opens the pause dialog.
		if (breakOutView==null && keyCode==KeyEvent.KEYCODE_BACK) handleBack();
		else if (breakOutView==null){
			ret=super.onKeyDown(keyCode, event);
		}
		else if (!breakOutView.gameThread.onKeyDown(keyCode, event)) ret = super.onKeyDown(keyCode, event);
		else showPauseDialog();
		return ret;
	}
		
	void handleBack() {
	
		// From the map, Back blanks the screen and posts GameStopRunnable 10 ms later instead of
		// running it inline. In a duel it calls onHostPause and opens the pause dialog unless the
		// game is already paused.
		if (breakOutView==null){
			
			setContentView(R.layout.vide);
			new Handler().postDelayed(new GameStopRunnable(this), 10);
		}else {
			breakOutView.gameThread.onHostPause();
			if (paused==0) showPauseDialog();
		}
	}

	public void playMusic(int sound_id) {
	
		
		// The previous player is stopped and released first, so only one MediaPlayer holds
		// resources. The new one starts at once and loops only if the caller sets it to.
		if (musicPlayer!=null){
			musicPlayer.stop();
			musicPlayer.release();
		}
		musicPlayer = MediaPlayer.create(this,sound_id);
		musicPlayer.start();
		

	}
	
	void releaseBitmaps(){
		
		
		// Duel bitmaps are recycled only when a duel view exists. Its background is recycled
		// without a null check, so it must be set whenever the duel state exists.
		if (breakOutView!=null && breakOutView.gameThread!=null){
		
		breakOutView.gameThread.background.recycle();
		breakOutView.gameThread.background=null;
		
		// Each array is null-checked, and every slot is recycled if set and then cleared, so no
		// slot keeps a reference to a recycled bitmap.
		if (breakOutView.gameThread.goalFlashFrames!=null){
			for (int i=0;i<breakOutView.gameThread.goalFlashFrames.length;i++){
				if (breakOutView.gameThread.goalFlashFrames[i] !=null) breakOutView.gameThread.goalFlashFrames[i].recycle();
				breakOutView.gameThread.goalFlashFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.brickFramesNormal!=null){
			for (int i=0;i<breakOutView.gameThread.brickFramesNormal.length;i++){
				if (breakOutView.gameThread.brickFramesNormal[i] !=null) breakOutView.gameThread.brickFramesNormal[i].recycle();
				breakOutView.gameThread.brickFramesNormal[i]=null;
			}
		}
		if (breakOutView.gameThread.barrierFrames!=null){
			for (int i=0;i<breakOutView.gameThread.barrierFrames.length;i++){
				if (breakOutView.gameThread.barrierFrames[i] !=null) breakOutView.gameThread.barrierFrames[i].recycle();
				breakOutView.gameThread.barrierFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.paddleFrames!=null){
			for (int i=0;i<breakOutView.gameThread.paddleFrames.length;i++){
				if (breakOutView.gameThread.paddleFrames[i] !=null) breakOutView.gameThread.paddleFrames[i].recycle();
				breakOutView.gameThread.paddleFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.obstacleFrames!=null){
			for (int i=0;i<breakOutView.gameThread.obstacleFrames.length;i++){
				if (breakOutView.gameThread.obstacleFrames[i] !=null) breakOutView.gameThread.obstacleFrames[i].recycle();
				breakOutView.gameThread.obstacleFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.specialFrames!=null){
			for (int i=0;i<breakOutView.gameThread.specialFrames.length;i++){
				if (breakOutView.gameThread.specialFrames[i] !=null) breakOutView.gameThread.specialFrames[i].recycle();
				breakOutView.gameThread.specialFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.bonusFrames!=null){
			for (int i=0;i<breakOutView.gameThread.bonusFrames.length;i++){
				if (breakOutView.gameThread.bonusFrames[i] !=null) breakOutView.gameThread.bonusFrames[i].recycle();
				breakOutView.gameThread.bonusFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.ballFrames!=null){
			for (int i=0;i<breakOutView.gameThread.ballFrames.length;i++){
				if (breakOutView.gameThread.ballFrames[i] !=null) breakOutView.gameThread.ballFrames[i].recycle();
				breakOutView.gameThread.ballFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.brickFramesBreakable!=null){
			for (int i=0;i<breakOutView.gameThread.brickFramesBreakable.length;i++){
				if (breakOutView.gameThread.brickFramesBreakable[i] !=null) breakOutView.gameThread.brickFramesBreakable[i].recycle();
				breakOutView.gameThread.brickFramesBreakable[i]=null;
			}
		}
		if (breakOutView.gameThread.hitFlashFrames!=null){
			for (int i=0;i<breakOutView.gameThread.hitFlashFrames.length;i++){
				if (breakOutView.gameThread.hitFlashFrames[i] !=null) breakOutView.gameThread.hitFlashFrames[i].recycle();
				breakOutView.gameThread.hitFlashFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.trailFrames!=null){
			for (int i=0;i<breakOutView.gameThread.trailFrames.length;i++){
				if (breakOutView.gameThread.trailFrames[i] !=null) breakOutView.gameThread.trailFrames[i].recycle();
				breakOutView.gameThread.trailFrames[i]=null;
			}
		}
		if (breakOutView.gameThread.comboFrames!=null){
			for (int i=0;i<breakOutView.gameThread.comboFrames.length;i++){
				if (breakOutView.gameThread.comboFrames[i] !=null) breakOutView.gameThread.comboFrames[i].recycle();
				breakOutView.gameThread.comboFrames[i]=null;
			}
		}
		
		}
		
		// The level map bitmaps are always released; the levelIcons and miniWorldIcons arrays
		// themselves must be non-null.
		for (int i=0;i<choixNiveauThread.levelIcons.length;i++){
			if (choixNiveauThread.levelIcons[i]!=null) choixNiveauThread.levelIcons[i].recycle();
			choixNiveauThread.levelIcons[i]=null;
		}
		
		if (choixNiveauThread.worldBitmap!=null) choixNiveauThread.worldBitmap.recycle();
		choixNiveauThread.worldBitmap=null;

		for (int i=0;i<choixNiveauThread.miniWorldIcons.length;i++){
			if (choixNiveauThread.miniWorldIcons[i]!=null) choixNiveauThread.miniWorldIcons[i].recycle();
			choixNiveauThread.miniWorldIcons[i]=null;
		}
		
		if (choixNiveauThread.background!=null) choixNiveauThread.background.recycle();
		choixNiveauThread.background=null;
		

		// Requests a collection so the freed bitmap memory can be reclaimed before the duel layout
		// is inflated.
		System.gc();
		
	}
	
	
	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);

			// Returning false here and from onPrepareOptionsMenu keeps the options menu from being
			// shown.
			return false;
		}


	@Override
	protected void onPause() {
		super.onPause();
		// Both the music and any duel pause here; onResume restarts only the music, so the game
		// stays paused.
		musicPlayer.pause();
		if (breakOutView!=null) breakOutView.getThread().pauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicPlayer.release();
		soundManager.release();
	}
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=true;
		// Items 1, 2 and 3 open showQuitDialog, showReturnMenuDialog and showNewPartyDialog; any
		// other id goes to the default handling.
		switch (item.getItemId()) {
		    case R.id.item1:
		    
		    	showQuitDialog();
		    	
		        break;
		    case R.id.item2:
		    	showReturnMenuDialog();
		        break;
		    case R.id.item3:
		    	showNewPartyDialog();
		        break;	        
		    default:
		        ret= super.onOptionsItemSelected(item);
		}
		return ret;
	
	}
	

	public void showReturnMenuDialog() {
		
		this.returnMenuDialog = new AlertDialog.Builder(this);
		this.returnMenuDialog.setTitle(R.string.boiteRetourMenu);
		this.returnMenuDialog.setIcon(android.R.drawable.ic_dialog_alert);
		this.returnMenuDialog.setPositiveButton(R.string.oui, new GameQuitListener(this));
		this.returnMenuDialog.setNegativeButton(R.string.non, new GameDismissListener(this));
		
		this.returnMenuDialog.show();
	}
	


	
	public void showNewPartyDialog() {
		
		this.newPartyDialog = new AlertDialog.Builder(this);
		this.newPartyDialog.setTitle(R.string.boiteNewPartie);
		this.newPartyDialog.setIcon(android.R.drawable.ic_dialog_alert);
		this.newPartyDialog.setPositiveButton(R.string.oui, new GameResumeListener(this));
		this.newPartyDialog.setNegativeButton(R.string.non, new GameEmptyListener(this));
		
		this.newPartyDialog.show();
	}
	


	
	public void showQuitDialog() {
		
		// This also replaces endDialog, so a later end dialog builds on this builder.
		this.endDialog = new AlertDialog.Builder(this);
		this.endDialog.setTitle(R.string.boiteQuitter);
		this.endDialog.setIcon(android.R.drawable.ic_dialog_alert);
		this.endDialog.setPositiveButton(R.string.oui, new GameAbandonListener(this));
		this.endDialog.setNegativeButton(R.string.non, new GameCancelListener(this));
		
		this.endDialog.show();
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		musicPlayer.start();
		

	}

	public boolean onTouch(View v, MotionEvent e) {
		// The result of handleTouch is ignored. checkGameState runs on every event, moves
		// included, and returning true keeps the rest of the gesture coming to this listener.
		handleTouch(e);
		checkGameState();
		return true;
	}
	public void showLoading(){
		loadingDialog.show();
	}
	public void createLoadingDialog(){
		loadingDialog = new ProgressDialog(this);
		
	}
	protected void onStop() {
		super.onStop();
		musicPlayer.pause();
		
	}


}
