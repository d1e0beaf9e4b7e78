package bradanor.breakoutduel.main;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

/**
 * Interstitial listener for the game; only the received callback acts.
 */
class AdListenerAdapter implements AdListener {
	final Jeu game;
	
	AdListenerAdapter(Jeu jeu){
		this.game = jeu;	
	}


@Override
public void onDismissScreen(Ad byAd){
}

@Override
public void onLeaveApplication(Ad byAd){
}

@Override
public void onPresentScreen(Ad byAd){
}

// show the game's interstitial as soon as it arrives, if the flag allows it
@Override
public void onReceiveAd(Ad byAd){
	// The interstitial is shown only if it is the game's current one and GameConfig.soundEnabled
	// is set.
	if (byAd == game.adInterstitial  && GameConfig.soundEnabled )
		{
	            game.adInterstitial.show();	
		}
}


@Override
public void onFailedToReceiveAd(Ad byAd, ErrorCode byErrorCode){
}
}
