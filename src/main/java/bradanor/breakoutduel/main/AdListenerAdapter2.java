/*
 * Shows an ad when it finishes loading, and ignores every other ad callback; the other four
 * callbacks have empty bodies.
 */
package bradanor.breakoutduel.main;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdListenerAdapter2 implements AdListener {
    @Override
    public void onDismissScreen(Ad ad) { }
    @Override
    public void onFailedToReceiveAd(Ad ad, ErrorCode error) { }
    @Override
    public void onLeaveApplication(Ad ad) { }
    @Override
    public void onPresentScreen(Ad ad) { }
    @Override
    public void onReceiveAd(Ad ad) {
    	// Only the shared GameConfig.ads instance is shown, and only while sound is on and the
    	// game is not paused.
    	if (ad == GameConfig.ads && GameConfig.soundEnabled == true && GameConfig.paused == false)
    	{
    		GameConfig.ads.show();
    	}
    }
}
