package bradanor.breakoutduel.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shop surface drawn by ShopThread; the Menu1 host is linked in through setMenu.
 */
class MagasinView extends SurfaceView implements SurfaceHolder.Callback{

	ShopThread thread;
	boolean running = true;
	Menu1 menu;
	
	public MagasinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	      // register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();

		holder.addCallback(this);
        thread = new ShopThread(this, holder, context, new Handler());
        
        setFocusable(true);
        
	}
	
	 public ShopThread getThread() {
		 return thread;
	     }
	 
	 public void setMenu(Menu1 menu){
		 this.menu = menu;
	 }
	
	
	 /**
	  * The shop thread is paused on focus loss and unpaused on focus gain; running is cleared here
	  * as well.
	  */
	 public void onWindowFocusChanged(boolean hasWindowFocus) {
		 if (!hasWindowFocus) { // lost focus
			 thread.pause();
			 
		 } else {
			 
			 running=false;
			 thread.unpause();
		 }
	 }
	  
	 
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int width, int height) {
		thread.resize(width, height);
	}

	/**
	 * Starting the same thread a second time throws, and the catch ignores it.
	 */
	public void surfaceCreated(SurfaceHolder arg0) {
        thread.setRunning(true);
        try{
        thread.start();
        }catch (Exception e){}

		
	}

	/**
	 * Blocks for one uninterrupted 500 ms sleep; an interrupt starts the wait again.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
        // wait half a second before returning
        running = true;
        while (running) {
            try {
            	ShopThread.sleep(500);
                running = false;
            } catch (InterruptedException e) {
            }
        }	
	}

}
