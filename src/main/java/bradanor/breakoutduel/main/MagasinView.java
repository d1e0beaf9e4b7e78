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
	boolean waitingToStop = true;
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
	  * The shop thread is paused on focus loss and unpaused on focus gain; waitingToStop is
	  * cleared here as well.
	  */
	 public void onWindowFocusChanged(boolean hasWindowFocus) {
		 if (!hasWindowFocus) { // lost focus
			 thread.pause();
			 
		 } else {
			 
			 waitingToStop=false;
			 thread.unpause();
		 }
	 }
	  
	 
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.resize(width, height);
	}

	/**
	 * Starting the same thread a second time throws, and the catch ignores it.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
        thread.setRunning(true);
        try{
        thread.start();
        }catch (Exception e){}

		
	}

	/**
	 * Blocks for one uninterrupted 500 ms sleep; an interrupt starts the wait again.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
        // wait half a second before returning
        waitingToStop = true;
        while (waitingToStop) {
            try {
            	ShopThread.sleep(500);
                waitingToStop = false;
            } catch (InterruptedException e) {
            }
        }	
	}

}
