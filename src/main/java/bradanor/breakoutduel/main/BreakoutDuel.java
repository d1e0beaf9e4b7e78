/*
 * Launch activity: it shows the loading layout, copies the "noad" preference into
 * GameConfig.paused, requests an interstitial ad with the shared listener, and hands itself to
 * DelayedMenuLauncher.
 */
package bradanor.breakoutduel.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class BreakoutDuel extends Activity{
	
	/**
	 * Starts true and is cleared by the first finger press; nothing in this class sets it back.
	 */
	protected boolean touchPending = true;
	
	private void initAds(){
		GameConfig.ads = new InterstitialAd(this,GameConfig.adUnitInterstitial);
		GameConfig.ads.setAdListener(GameConfig.adListener);
		GameConfig.ads.loadAd(new AdRequest());
	}
	
		    @Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.loading);
		        GameConfig.paused=getSharedPreferences("MyPrefsFiles", 0).getBoolean("noad",false);
		        initAds();
		        new DelayedMenuLauncher(this).start();
				
		    }
		    
		    
		    public boolean onTouchEvent(MotionEvent e){
		    	if (e.getAction()==MotionEvent.ACTION_DOWN) touchPending=false;
		    	return true;
		    }
	
}
