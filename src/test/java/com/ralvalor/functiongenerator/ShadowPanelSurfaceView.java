// Test host's stand-in for the device surface: gives SurfaceView a valid surface backed by a Bitmap.
package com.ralvalor.functiongenerator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Replaces Robolectric's SurfaceView shadow. getHolder() returns a holder whose surface is valid
 * and whose lockCanvas() draws on an ARGB_8888 bitmap the size of the view (or of the display
 * while the view has no size). Each unlockCanvasAndPost() keeps a copy of the frame and counts it.
 * Use with @Config(shadows = ShadowPanelSurfaceView.class) and @GraphicsMode(Mode.NATIVE).
 */
@Implements(SurfaceView.class)
public class ShadowPanelSurfaceView extends ShadowSurfaceView {

  /** Time unlockCanvasAndPost() waits, like a device waiting for the next vsync. */
  static final long FRAME_MILLIS = 16;

  /**
   * The SurfaceView this shadow belongs to; lock() reads its size and resources.
   */
  @RealObject private SurfaceView realView;

  private final PanelHolder panelHolder = new PanelHolder();
  /**
   * Guards buffer, lastFrame and frameCount, since drawing may run on another thread than the
   * test; it is also the monitor that awaitFrames() waits on and post() notifies.
   */
  private final Object lock = new Object();
  /**
   * Reused from frame to frame while the size stays the same, so it holds drawing in progress
   * until post() copies it.
   */
  private Bitmap buffer;
  private Bitmap lastFrame;
  private int frameCount;

  /** The shadow of a SurfaceView, for reading its frames. */
  public static ShadowPanelSurfaceView of(SurfaceView view) {
    return Shadow.extract(view);
  }

  @Implementation
  @Override
  protected SurfaceHolder getHolder() {
    return panelHolder;
  }

  /** The last posted frame (an immutable copy), or null if none was posted yet. */
  public Bitmap getLastFrame() {
    synchronized (lock) {
      return lastFrame;
    }
  }

  /** How many frames were posted so far. */
  public int getFrameCount() {
    synchronized (lock) {
      return frameCount;
    }
  }

  /** Waits until at least count frames were posted; returns false on timeout. */
  public boolean awaitFrames(int count, long timeoutMillis) throws InterruptedException {
    // The deadline is fixed once, so wakeups that come before enough frames don't extend the total
    // wait.
    long end = System.currentTimeMillis() + timeoutMillis;
    synchronized (lock) {
      // A loop because every post() wakes all waiters: awaiting 3 frames wakes after frames 1 and
      // 2 and waits again with the time left.
      while (frameCount < count) {
        long left = end - System.currentTimeMillis();
        // wait(0) would block without a timeout, so a remaining time of zero or less returns
        // instead.
        if (left <= 0) {
          return false;
        }
        lock.wait(left);
      }
      return true;
    }
  }

  private Canvas lock() {
    int w = realView.getWidth();
    int h = realView.getHeight();
    // Before layout the view reports 0 by 0, which createBitmap cannot take, so the display size
    // is used instead.
    if (w <= 0 || h <= 0) {
      DisplayMetrics dm = realView.getResources().getDisplayMetrics();
      w = dm.widthPixels;
      h = dm.heightPixels;
    }
    synchronized (lock) {
      // A new bitmap only on first use or a size change; otherwise the previous frame's pixels
      // remain under the new drawing.
      if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
        buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      }
      // Each call gives a new Canvas on the same buffer; the caller draws on it outside the lock.
      return new Canvas(buffer);
    }
  }

  private void post() {
    synchronized (lock) {
      // A copy, so drawing the next frame into buffer cannot change the frame a test is reading.
      lastFrame = buffer.copy(Bitmap.Config.ARGB_8888, false);
      frameCount++;
      // Wakes awaitFrames() callers so they recheck the count.
      lock.notifyAll();
    }
    try {
      // Sleeps after releasing the lock, so readers are not blocked while a render loop is paced.
      Thread.sleep(FRAME_MILLIS);
    } catch (InterruptedException e) {
      // Restores the interrupt flag so the drawing thread can still see it.
      Thread.currentThread().interrupt();
    }
  }

  /** A Surface that always reports itself valid; nothing is drawn through it. */
  static final class ValidSurface extends Surface {
    @Override
    public boolean isValid() {
      return true;
    }
  }

  /** Robolectric's fake holder, with a valid surface and a bitmap-backed canvas. */
  final class PanelHolder extends ShadowSurfaceView.FakeSurfaceHolder {
    /**
     * One surface per holder, so getSurface() always returns the same object.
     */
    private final Surface surface = new ValidSurface();

    @Override
    public Surface getSurface() {
      return surface;
    }

    @Override
    public Canvas lockCanvas() {
      return lock();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      // The canvas argument is ignored; the frame is taken from buffer, which every canvas from
      // lockCanvas() draws on.
      post();
    }
  }
}
