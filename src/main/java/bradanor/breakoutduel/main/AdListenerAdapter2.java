package bradanor.breakoutduel.main;

import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class AdListenerAdapter2 implements c_2 {
    @Override
    public void a(a_2 arg0) { }
    @Override
    public void a(a_2 arg0, e_2 arg1) { }
    @Override
    public void b(a_2 arg0) { }
    @Override
    public void c(a_2 arg0) { }
    @Override
    public void d(a_2 arg0) {
    	// Only reacts to the shared ad instance, and only while sound is on and the game is not
    	// paused.
    	if (arg0 == Config.ads && Config.soundEnabled == true && Config.paused == false)
    	{
    		Config.ads.a();
    	}
    }
}
