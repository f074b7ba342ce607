// Test host: runs MainActivity in Robolectric as Android would and reads what its panel shows.
package com.ralvalor.functiongenerator;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the activity (create, start, resume) on the screen its test configures, waits for the
 * layout worker and the bitmap loading, and drives the panel with real MotionEvents. Tests run
 * with @Config(qualifiers = AppHost.SCREEN, shadows = ShadowPanelSurfaceView.class) and
 * @GraphicsMode(NATIVE), which give the SurfaceView a surface with real pixels.
 */
public final class AppHost {
  /** A landscape tablet: 1280 x 800 pixels. */
  public static final String SCREEN = "w1280dp-h800dp-land-mdpi";

  /** Uncaught exceptions of any thread (render, layout, audio) since start(). */
  public static final List<Throwable> errors = new ArrayList<>();

  /**
   * The Robolectric controller that took the activity through its setup; stop() uses it for the
   * rest of the lifecycle.
   */
  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;

  private AppHost(ActivityController<MainActivity> controller) {
    this.controller = controller;
    this.activity = controller.get();
  }

  /**
   * Returns only after one of three things: the activity reports loaded, an uncaught exception has
   * been recorded, or 60 seconds have passed. Two more frames are then awaited.
   */
  public static AppHost start() throws InterruptedException {
    // errors is static and shared by every test in the JVM, so entries from an earlier test are
    // dropped first.
    errors.clear();
    // Installed before the activity is built so that the threads it starts are covered; the add is
    // under the list's lock because several threads can fail at once.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
      synchronized (errors) {
        errors.add(e);
      }
    });
    // setup() runs create, start, postCreate, resume and visible in order.
    AppHost app = new AppHost(Robolectric.buildActivity(MainActivity.class).setup());
    long end = System.currentTimeMillis() + 60000;
    // Loading ends on other threads, so the flag is polled every 20 ms; a recorded error ends the
    // wait early.
    while (!app.activity.loaded && errors.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    // Waiting for two posted frames past loaded means at least one whole frame began after loading
    // finished.
    app.frames(2);
    return app;
  }

  /**
   * The shadow is looked up from drawView on every call rather than kept.
   */
  private ShadowPanelSurfaceView surface() {
    return ShadowPanelSurfaceView.of(activity.drawView);
  }

  /** Waits until the render loop has posted n more frames. */
  public void frames(int n) throws InterruptedException {
    // The target is counted from the current count, so frames(2) always waits for two new posts
    // however many came before; 10000 is the limit handed to awaitFrames.
    surface().awaitFrames(surface().getFrameCount() + n, 10000);
  }

  public int frameCount() {
    return surface().getFrameCount();
  }

  public Bitmap frame() {
    return surface().getLastFrame();
  }

  /**
   * Writes the last posted frame; PNG is lossless, so the quality of 100 has no effect.
   */
  public void saveScreen(String path) throws IOException {
    try (FileOutputStream out = new FileOutputStream(path)) {
      frame().compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** One finger event at (x, y) on the panel view. */
  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now; the last argument is a meta state of 0.
    MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
    // Dispatched straight to the view on the test thread, so the handler has run when this
    // returns, but the panel only shows the change in later frames, which is why press waits.
    activity.drawView.dispatchTouchEvent(ev);
    ev.recycle();
  }

  /** A tap: down and up at the same point, then two frames for the panel to show it. */
  public void press(float x, float y) throws InterruptedException {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    frames(2);
  }

  /** A tap in the middle of the rectangle a control is drawn in. */
  public void tap(float left, float top, float width, float height) throws InterruptedException {
    press(left + width / 2, top + height / 2);
  }

  /** Waits, frame by frame, until the drawn knob of the option slider has reached its target. */
  public void knobSettles() throws InterruptedException {
    // The loop stops after at most 100 frames; sliderPosition is compared exactly with
    // sliderTarget, so otherwise it ends only when the knob lands on the target.
    for (int i = 0; i < 100 && activity.sliderPosition != activity.sliderTarget; i++) {
      frames(1);
    }
    // Two more frames so the settled position is also drawn.
    frames(2);
  }

  /** The keypad key; waits until the keypad has slid fully in. */
  public void openKeypad() throws Exception {
    tap(activity.inputButtonX, activity.inputButtonY, activity.inputButtonWidth, activity.inputButtonHeight);
    // menuSlide rises to 100 as the keypad slides in; after 50 frames the method returns even if
    // it is not there.
    for (int i = 0; i < 50 && activity.menuSlide < 100; i++) {
      frames(1);
    }
  }

  /** Keys 1 to 12 of the keypad: the digits 0 to 9 are keys 1 to 10, the dot 11, close 12. */
  public void key(int n) throws Exception {
    // keyX1 to keyX12 and keyY1 to keyY12 are public fields read by reflection; a number outside
    // them makes getField throw NoSuchFieldException.
    float x = MainActivity.class.getField("keyX" + n).getFloat(activity);
    float y = MainActivity.class.getField("keyY" + n).getFloat(activity);
    // The pressed face gives the key's width and height, so the tap lands in its centre.
    Bitmap face = (Bitmap) MainActivity.class.getField("keyPressed" + n).get(activity);
    tap(x, y, face.getWidth(), face.getHeight());
  }

  public void type(String text) throws Exception {
    for (char c : text.toCharArray()) {
      // '.' is key 11 and a digit d is key d + 1, e.g. '7' is key 8; any other character gives a
      // number with no field, and key() throws.
      key(c == '.' ? 11 : c - '0' + 1);
    }
  }

  /** The unit keys of column 4: 1 is the enter key (mHz, ms, OK, PCT), 2 Hz or s, 3 kHz, min or ±. */
  public void unitKey(int n) throws Exception {
    // Any n other than 1 or 2 picks key 3.
    Bitmap face = n == 1 ? activity.page0Key1 : n == 2 ? activity.page0Key2 : activity.page0Key3;
    float x = n == 1 ? activity.page0Key1X : n == 2 ? activity.page0Key2X : activity.page0Key3X;
    float y = n == 1 ? activity.page0Key1Y : n == 2 ? activity.page0Key2Y : activity.page0Key3Y;
    tap(x, y, face.getWidth(), face.getHeight());
  }

  /** Opens the keypad, types the text and ends it with unit key 1, 2 or 3. */
  public void enter(String text, int unit) throws Exception {
    openKeypad();
    type(text);
    unitKey(unit);
  }

  public void stop() {
    // Undoes the setup in reverse: pause, stop, destroy.
    controller.pause().stop().destroy();
  }
}
