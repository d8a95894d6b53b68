package app.core.util;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import androidx.annotation.FloatRange;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Animates anim1 composition frames in a linear order, driven by {@link Choreographer}.
 */
public class FrameAnimator extends BaseAnimator implements Choreographer.FrameCallback {
  /**
   * Toggled each time the animation repeats in REVERSE mode.
   */
  public boolean reversing = false;

  public float speed = 1f;

  /**
   * The anim1 composition to animate.
   */
  @Nullable
  public Composition composition;

  /**
   * Frame bounds; the sentinel values mean the composition's own start/end frame is used.
   */
  public float minFrame = -2147483647;
  public float maxFrame = 2147483647;
  public long lastFrameTime = 0;
  /**
   * The current frame of the animation.
   */
  public float frame = 0f;
  public int currentRepeat = 0;
  @VisibleForTesting
  public boolean running = false;

  /**
   * Returns if the animation is currently running.
   */
  @Override
  public boolean isRunning() {
    return running;
  }

  @MainThread
  public void playAnimation() {
    running = true;
    notifyStart(isReversing());
    setFrame((int) (isReversing() ? getMaxFrame() : getMinFrame()));
    lastFrameTime = System.nanoTime();
    currentRepeat = 0;
    postFrameCallback2();
  }

  public void setReversing(boolean reversing) {
    this.reversing = reversing;
  }

  public void postFrameCallback2() {
    if (isRunning()) {
      unscheduleFrame( /* stopAnimation */  false);
      Choreographer.getInstance().postFrameCallback(this);
    }
  }


  @MainThread()
  public void finishAnimation() {
    endAnimation();
    notifyEnd(isReversing());
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    postFrameCallback2();
    if (composition == null || !isRunning()) {
      return;
    }

    long now = System.nanoTime();
    float frameRatePerNs = (now - lastFrameTime) / getFrameDurationNanos();
    frame += isReversing() ? -frameRatePerNs : frameRatePerNs;
    boolean ended = !GeometryUtils.isInRange(frame, getMinFrame(), getMaxFrame());
    frame = GeometryUtils.clampFloat(frame, getMinFrame(), getMaxFrame());
    lastFrameTime = now;
    notifyUpdate();

    if (ended) {
      if (getRepeatCount() != ValueAnimator.INFINITE && currentRepeat >= getRepeatCount()) {
        frame = isReversing() ? getMinFrame() : getMaxFrame();
        endAnimation();
        notifyEnd(isReversing());
      } else {
        notifyRepeat();
        currentRepeat++;
        if (getRepeatMode() == ValueAnimator.REVERSE) {
          reversing = !reversing;
          negateSpeed();
        } else {
          frame = isReversing() ? getMaxFrame() : getMinFrame();
        }
        lastFrameTime = now;
      }
    }
    checkFrameRange();
  }

  public final float getFrameDurationNanos() {
    if (composition == null) {
      return Float.MAX_VALUE;
    }
    return 1e9f / composition.getFrameRate() / Math.abs(speed);
  }

  /**
   * Removes the frame callback.
   *
   * @param cancelled Whether the animation should also be marked as no longer running.
   */
  @MainThread
  public void unscheduleFrame(boolean cancelled) {
    Choreographer.getInstance().removeFrameCallback(this);
    if (cancelled) {
      running = false;
    }
  }

  /**
   * Stops the frame callbacks and marks the animation as no longer running.
   */
  @MainThread
  public void endAnimation() {
    unscheduleFrame(true);
  }

  @MainThread
  @Override
  public void cancel() {
    notifyCancel();
    endAnimation();
  }

  /**
   * Returns the linear animated fraction (between [0, 1])
   */
  @FloatRange(from = 0, to = 1)
  @Override
  public float getAnimatedFraction() {
    if (composition == null) {
      return 0f;
    }
    return (isReversing() ? getMaxFrame() - frame : frame - getMinFrame())
        / (getMaxFrame() - getMinFrame());
  }

  public float getFrame() {
    return frame;
  }

  public float getMinFrame() {
    return composition == null ? 0 : minFrame == -2147483647
        ? composition.getStartFrame() : minFrame;
  }

  public float getMaxFrame() {
    return composition == null ? 0 : maxFrame == 2147483647
        ? composition.getEndFrame() : maxFrame;
  }

  /**
   * Sets the repeat mode and clears the reversed direction when the mode is no longer REVERSE.
   */
  @Override
  public void setRepeatMode(int mode) {
    super.setRepeatMode(mode);
    if (mode != ValueAnimator.REVERSE && reversing) {
      reversing = false;
      negateSpeed();
    }
  }

  public void setComposition(Composition composition) {
    boolean minAndMaxFramesRequiredUpdate = (this.composition == null);
    this.composition = composition;
    if (minAndMaxFramesRequiredUpdate) {
      // No previous composition: the frame range is intersected with the new composition's
      setMinAndMaxFrames(
          (int) Math.max(this.minFrame, composition.getStartFrame()),
          (int) Math.min(this.maxFrame, composition.getEndFrame()));
    } else {
      // Replacing a composition: use its full range
      setMinAndMaxFrames((int) composition.getStartFrame(), (int) composition.getEndFrame());
    }
    // Re-apply the current frame so it is clamped to the new bounds
    float prevFrame = frame;
    setFrame((int) prevFrame);
    lastFrameTime = System.nanoTime();
  }

  public void clearComposition() {
    composition = null;
    minFrame = -2147483647;
    maxFrame = 2147483647;
  }

  public void setFrame(int frame) {
    if (this.frame == frame) {
      return;
    }
    this.frame = GeometryUtils.clampFloat(frame, getMinFrame(), getMaxFrame());
    lastFrameTime = System.nanoTime();
    notifyUpdate();
  }

  /**
   * Sets the minimum frame that the animation will animate between.
   * This will be clamped to the range of min/max provided by {@link Composition}.
   */
  public void setMinFrame(int minFrame) {
    setMinAndMaxFrames(minFrame, (int) this.maxFrame);
  }

  /**
   * Sets the maximum frame that the animation will animate between.
   * This will be clamped to the range of min/max provided by {@link Composition}.
   */
  public void setMaxFrame(int maxFrame) {
    setMinAndMaxFrames((int) this.minFrame, maxFrame);
  }

  /**
   * @param minFrame minimum frame that the FrameAnimator can be set to.
   * @param maxFrame maximum frame that the FrameAnimator can be set to.
   */
  public void setMinAndMaxFrames(final int minFrame, final int maxFrame) {
    float compMinFrame = composition == null
        ? -Float.MAX_VALUE : composition.getStartFrame();
    float compMaxFrame = composition == null
        ? Float.MAX_VALUE : composition.getEndFrame();
    this.minFrame = GeometryUtils.clampFloat(minFrame, compMinFrame, compMaxFrame);
    this.maxFrame = GeometryUtils.clampFloat(maxFrame, compMinFrame, compMaxFrame);
    setFrame((int) GeometryUtils.clampFloat(frame, minFrame, maxFrame));
  }

  public float getSpeed() {
    return speed;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public final boolean isReversing() {
    return getSpeed() < 0;
  }

  public void negateSpeed() {
    setSpeed(-getSpeed());
  }

  /**
   * Throws if the current frame lies outside the min/max frame range.
   */
  public final void checkFrameRange() {
    if (composition == null) {
      return;
    }
    if (frame < minFrame || frame > maxFrame) {
      throw new IllegalStateException(
          String.format(StringDecoder.decode(""),
              minFrame, maxFrame, frame));
    }
  }

  /**
   * @return The progress of the current frame normalized from 0 to 1 over the composition's
   * start and end frames.
   */
  @FloatRange(from = 0f, to = 1f)
  public float getProgress() {
    if (composition == null) {
      return 0f;
    }
    return (frame - composition.getStartFrame())
        / (composition.getEndFrame() - composition.getStartFrame());
  }

  @Override
  public Object getAnimatedValue() {
    return getProgress();
  }

  @Override
  public long getDuration() {
    return composition == null ? 0 : (long) composition.getDurationMs();
  }
}
