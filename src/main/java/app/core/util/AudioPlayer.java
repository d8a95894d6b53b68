/*
 * Plays one numbered media item at a time through a single shared MediaPlayer and reports its
 * lifecycle to one PlayerCallback. play resets the player, sets a new source and prepares it
 * asynchronously. The listeners attached in setupPlayer then report the duration and start
 * playback, or report completion or error; after either of those, they drop the callback and zero
 * currentIndex. setVolume records the current music-stream volume before rescaling it, so
 * restoreVolume can put it back only after setVolume has run.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {
  public static final String TAG = StringDecryptor.decrypt("");
  public MediaPlayer mediaPlayer;
  public int savedVolume;
  public int currentIndex;
  public PlayerCallback listener;

  public static AudioPlayer getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void play(int index, boolean loop, PlayerCallback callback) {
    // Index 0 means there is nothing to play: the callback gets onStop at once, and the current
    // player and its listener are left as they are.
    if (index == 0) {
      if (callback != null) {
        callback.onStop();
      }
      return;
    }
    // Replacing the listener before the source changes means events from the new preparation go
    // only to the newest caller.
    this.listener = callback;
    // The player is created lazily on the first real play, and setupPlayer must run right after so
    // attributes and listeners exist before any source is set.
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      setupPlayer();
    } else {
      if (mediaPlayer.isPlaying()) mediaPlayer.stop();
    }
    try {
      // reset returns the player to the idle state that setDataSource requires, whether it was
      // stopped, finished, failed or just created.
      mediaPlayer.reset();
      Logger2.debugTagged(TAG, StringDecryptor.decrypt("")+index);
      Context instance = AppSdkManager.getInstance().getContext();
      mediaPlayer.setDataSource(instance, Uri.parse(StringDecryptor.decrypt("")+instance.getPackageName()+StringDecryptor.decrypt("")+index));
      // prepareAsync returns immediately; playback begins only in onPrepared, so callers learn
      // that it has started through onDurationReady.
      mediaPlayer.prepareAsync();
      mediaPlayer.setLooping(loop);
    } catch (IOException e) {
      Logger2.debugTagged(TAG, StringDecryptor.decrypt("")+e.getMessage());
      if (callback != null) {
        callback.onStop();
        listener=null;
      }
      e.printStackTrace();
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  /**
   * Keeps the MediaPlayer object for the next play; a still-registered callback is told onComplete
   * rather than onStop, then cleared. Any exception from the player is swallowed.
   */
  public void release() {
    try {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        mediaPlayer.reset();
        if(listener!=null){
          listener.onComplete();
        }
        listener=null;
      }
    } catch (Exception ignored) {
    }
  }

  public void setVolume(int volume) {
    try {
      AudioManager audioManager = (AudioManager) AppSdkManager.getInstance().getContext().getSystemService(StringDecryptor.decrypt(""));
      savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      if (savedVolume == 0) return;
      Logger2.logDebug(StringDecryptor.decrypt("")+savedVolume);
      // The target is a percentage of the stream maximum, truncated; for example volume 50 with a
      // maximum of 15 gives 15 * 0.5 = 7.5, stored as 7.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (volume / 100f)), 0);
    } catch (Exception ignored) {
    }
  }

  public void pause() {
    if (isPlaying()) {
      mediaPlayer.pause();
    }
  }

  public final void setupPlayer() {
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setFlags(2)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build();
    mediaPlayer.setAudioAttributes(audioAttributes);

    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.debugTagged(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+what+StringDecryptor.decrypt("")+extra);
        if (listener != null) {
          listener.onStop();
          listener=null;
          // currentIndex is zeroed only when a callback was still registered, as in the completion
          // listener.
          currentIndex = 0;
        }
        // Returning false lets MediaPlayer also fire its completion listener, which then finds the
        // listener already cleared and does not report onComplete as well.
        return false;
      }
    });
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        Logger2.debugTagged(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (listener != null) {
          listener.onComplete();
          listener=null;
          currentIndex = 0;
        }
      }
    });
    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        Logger2.debugTagged(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (listener != null) {
          // Duration is converted from milliseconds to whole seconds by integer division, so 90500
          // ms is reported as 90.
          listener.onDurationReady(mp.getDuration() / 1000);
        }
        mp.start();
      }
    });
  }

  public void resume() {
    if (mediaPlayer != null && !isPlaying()) {
      mediaPlayer.start();
    }
  }

  public void restoreVolume() {
    try {
      AudioManager audioManager = (AudioManager) AppSdkManager.getInstance().getContext().getSystemService(StringDecryptor.decrypt(""));
      // savedVolume holds the raw stream volume index
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    } catch (Exception ignored) {
    }
  }

  public interface PlayerCallback {
    void onStop();

    void onDurationReady(int duration);

    void onComplete();
  }

  /**
   * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM's class
   * initialization guarantees a single instance across threads.
   */
  public static class InstanceHolder {
    @SuppressLint("StaticFieldLeak")
    public static final AudioPlayer INSTANCE = new AudioPlayer();
  }
}
