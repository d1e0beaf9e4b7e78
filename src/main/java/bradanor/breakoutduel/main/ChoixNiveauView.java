package bradanor.breakoutduel.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Level map surface; drawing is done by LevelMapThread, and setGame links back to the hosting Jeu.
 */
class ChoixNiveauView extends SurfaceView implements SurfaceHolder.Callback{

	LevelMapThread thread;
	boolean running = true;
	
	
	Jeu game;
	public ChoixNiveauView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	      // register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();

		holder.addCallback(this);
        thread = new LevelMapThread(this, holder, context, new Handler());
        
        setFocusable(true);
	}
	
	 public LevelMapThread getThread() {
		 return thread;
	     }
	 
	 public void setGame(Jeu game){
		 this.game = game;
	 }
	
	
	 public void onWindowFocusChanged(boolean hasWindowFocus) {
		 
	 }
	  

	 
	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
		thread.setSize(width, height);
	}

	/**
	 * The catch hides the IllegalThreadStateException thrown when a finished or running thread is
	 * started again.
	 */
	public void surfaceCreated(SurfaceHolder arg0) {
        thread.setRunning(true);
        try{
        thread.start();
        }catch (Exception e){}

		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The map is left for good (a duel or the menu replaces it): its thread stops drawing.
		thread.setRunning(false);
	}

	/**
	 * This blocks the caller for half a second. An interrupt restarts the wait, so the method
	 * returns only after one full 500 ms sleep.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
        // wait half a second before returning
        running = true;
        while (running) {
            try {
                LevelMapThread.sleep(500);
                running = false;
            } catch (InterruptedException e) {
            }
        }		
	}

}
