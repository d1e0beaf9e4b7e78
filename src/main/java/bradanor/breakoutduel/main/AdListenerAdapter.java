package bradanor.breakoutduel.main;

import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

/**
 * Interstitial listener for the game; only the received callback acts.
 */
class AdListenerAdapter implements c_2 {
	final Jeu game;
	
	AdListenerAdapter(Jeu jeu){
		this.game = jeu;	
	}


@Override
public void a (a_2 byAd){
}

@Override
public void b (a_2 byAd){
}

@Override
public void c (a_2 byAd){
}

// show the game's interstitial as soon as it arrives, if the flag allows it
@Override
public void d (a_2 byAd){
	// The interstitial is shown only if it is the game's current one and GameConfig.soundEnabled
	// is set.
	if (byAd == game.adInterstitial  && GameConfig.soundEnabled )
		{
	            game.adInterstitial.a();	
		}
}


@Override
public void a (a_2 byAd, e_2 byErrorCode){
}
}
