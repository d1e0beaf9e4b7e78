/*
 * A surface view that hosts the duel. It creates one GameState, starts it once the surface exists,
 * and forwards to it the surface size, key presses and focus changes. It also keeps the text views
 * that the hosting activity hands over.
 */
package bradanor.breakoutduel.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Hosts the duel surface; the GameState is built once here, together with a UiUpdateHandler bound
 * to this view.
 */
class BreakOutView extends SurfaceView implements SurfaceHolder.Callback{
	
	GameState gameThread;
	TextView gameText;
	TextView player1Text;
	TextView player2Text;
	TextView player1SubText;
	TextView player2SubText;
	Context context;
	
	public BreakOutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		gameThread = new GameState(this, holder, context, new UiUpdateHandler(this));
		
		setFocusable(true);
	}
	
	public GameState getThread(){
		return gameThread;
	}

	/**
	 * Must be called before animateTexts, which uses player2Text and player2SubText without a null
	 * check.
	 */
	public void setTextViews(TextView gameText,
			TextView player1Text, TextView player1SubText,
			TextView player2Text, TextView player2SubText) {
		this.gameText=gameText;
		this.player1Text=player1Text;
		this.player2Text=player2Text;
		this.player1SubText=player1SubText;
		this.player2SubText=player2SubText;
	}
	public void animateTexts(){
		
	    // One Animation instance is started on both player-two texts, so the two run in step.
	    Animation gameTextAnimation = AnimationUtils.loadAnimation(this.context,R.anim.rotationtext);
	    
	    player2Text.startAnimation(gameTextAnimation);
	    player2SubText.startAnimation(gameTextAnimation);
	}

	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
		gameThread.onSizeChanged(width, height);
	}

	/**
	 * The running flag is set before start, and any exception from start is swallowed, so a
	 * repeated surface creation raises no error here.
	 */
	public void surfaceCreated(SurfaceHolder arg0) {
		gameThread.setRunning(true);
		try{
			gameThread.start();
		} catch (Exception e) {
			
		} 	
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		gameThread.onKeyDown(keyCode, event);
				
		// Every key is reported as handled, whatever GameState did with it.
		return true;
	}
	
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The flag is not checked, so gaining focus pauses the game just as losing it does.
		gameThread.pauseGame();
		
}
	
}
