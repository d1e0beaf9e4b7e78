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
public void a (Ad byAd){
}

@Override
public void b (Ad byAd){
}

@Override
public void c (Ad byAd){
}

// show the game's interstitial as soon as it arrives, if the flag allows it
@Override
public void d (Ad byAd){
	// The interstitial is shown only if it is the game's current one and GameConfig.soundEnabled
	// is set.
	if (byAd == game.adInterstitial  && GameConfig.soundEnabled )
		{
	            game.adInterstitial.a();	
		}
}


@Override
public void a (Ad byAd, ErrorCode byErrorCode){
}
}
