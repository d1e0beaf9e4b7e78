package bradanor.breakoutduel.main;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdListenerAdapter2 implements AdListener {
    @Override
    public void onDismissScreen(Ad arg0) { }
    @Override
    public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) { }
    @Override
    public void onLeaveApplication(Ad arg0) { }
    @Override
    public void onPresentScreen(Ad arg0) { }
    @Override
    public void onReceiveAd(Ad arg0) {
    	// Only reacts to the shared ad instance, and only while sound is on and the game is not
    	// paused.
    	if (arg0 == GameConfig.ads && GameConfig.soundEnabled == true && GameConfig.paused == false)
    	{
    		GameConfig.ads.show();
    	}
    }
}
