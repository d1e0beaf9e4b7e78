/*
 * SurfaceView that creates and owns a BallRenderThread and registers itself as its holder's
 * callback. Surface creation marks the thread running and starts it, size changes are forwarded
 * through setSize, and focus loss or gain pauses or unpauses the thread. setItemList hands the
 * menu's rectangle list to the thread as obstacles. waitingToStop controls the retry loop in
 * surfaceDestroyed and is cleared when focus returns.
 */
package bradanor.breakoutduel.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

class MenuBreakOutView extends SurfaceView implements SurfaceHolder.Callback {
    BallRenderThread gameThread;
    boolean waitingToStop = true;
	public MenuBreakOutView(Context context, AttributeSet attrs) {
		super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        gameThread = new BallRenderThread(this,holder, context,new Handler());
        setFocusable(true);			
	}
	public BallRenderThread getGameThread(){
		return gameThread;
	}
    public void setItemList(Vector itemList){
    	if (gameThread!=null){
    		gameThread.obstacles = itemList;
    	}
    }
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!hasFocus){
			if (gameThread!=null){
				gameThread.pause();
			}
		}
		else{
			waitingToStop = false;
			if (gameThread!=null){
				gameThread.unpause();
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (gameThread!=null){
			gameThread.setSize(width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (gameThread!=null){
			gameThread.setRunning(true);
		}
		// Starting a Thread a second time throws IllegalThreadStateException, so if the surface is
		// created again, that exception is caught here and ignored.
		try{
			if (gameThread!=null){
				gameThread.start();
			}
		}
		catch(Exception e){
			
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // wait a little before the surface goes away, retrying if interrupted
		waitingToStop = true;
		// Thread.sleep is static, so calling it through gameThread pauses the calling thread for
		// 500 ms. If that sleep is interrupted, the loop retries until it completes without
		// interruption.
		while(waitingToStop){
			try {
				if (gameThread!=null){
					gameThread.sleep(500);
				}
				waitingToStop=false;
			}
			catch(InterruptedException e){
				
			}
 		}	
	}
}
