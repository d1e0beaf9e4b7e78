/*
 * Loads short effects into a SoundPool of up to 10 streams on the music stream and plays them by
 * slot index when enabled is 1. The game-screen constructor fills slots 0 and 2 to 9; the other
 * constructor fills only slot 7, and unfilled slots hold 0.
 */
package bradanor.breakoutduel.main;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {
  private SoundPool soundPool;
  private int[] soundIds = new int[10];
  int enabled;
  Activity context;

  SoundPlayer(int en, Jeu ctx) {
    enabled = en;
    context = ctx;

    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    soundIds[0] = soundPool.load(ctx, R.raw.balle1, 1);
    soundIds[2] = soundPool.load(ctx, R.raw.detruitbloc, 1);
    soundIds[3] = soundPool.load(ctx, R.raw.laser, 1);
    soundIds[4] = soundPool.load(ctx, R.raw.finpartie, 1);
    soundIds[5] = soundPool.load(ctx, R.raw.priseobjet, 1);
    soundIds[6] = soundPool.load(ctx, R.raw.missile1, 1);
    soundIds[7] = soundPool.load(ctx, R.raw.pieces, 1);
    soundIds[8] = soundPool.load(ctx, R.raw.victory, 1);
    soundIds[9] = soundPool.load(ctx, R.raw.bombe, 1);

  }

  SoundPlayer(int en, Activity ctx) {
    enabled = en;
    context = ctx;

    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    // only the coin sound is needed outside the game screen
    soundIds[7] = soundPool.load(ctx, R.raw.pieces, 1);

  }

  public void play(int soundIndex, double HalfFactor) {
    if (enabled == 1) {
      // The volume is half of HalfFactor times max over current music volume. With 0.35, a max of
      // 15 and a current of 5, that is 0.175 × 3, about 0.53, for both channels.
      double baseVolume = HalfFactor * 0.5d;

      AudioManager mgrAudio = (AudioManager) context
          .getSystemService(Context.AUDIO_SERVICE);
      float maxVolume = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float currentVolume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
      float volumeRatio = maxVolume / currentVolume;

      // Priority 1, no loop, normal playback rate.
      soundPool.play(soundIds[soundIndex], (float) baseVolume * volumeRatio,
          (float) baseVolume * volumeRatio, 1, 0, 1f);
    }
  }

  /**
   * Releases the pool, and all loaded sounds go with it.
   */
  void release() {
    soundPool.release();
  }
}
