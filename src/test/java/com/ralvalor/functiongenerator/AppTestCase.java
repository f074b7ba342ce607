/*
 * Base of the UI tests: subclasses call start() to launch the app through AppHost and then use app
 * and its activity a. After every test, stopApp tears the activity down and fails the test if any
 * thread threw.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app started by the test host; each test ends with no uncaught exception in any thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.SCREEN, shadows = ShadowPanelSurfaceView.class)
public abstract class AppTestCase {
  protected AppHost app;
  protected MainActivity a;

  protected void start() throws Exception {
    app = AppHost.start();
    a = app.activity;
  }

  @After
  public void stopApp() {
    app.stop();
    // Compares the list's text with "[]", so a failure message shows every recorded exception.
    assertEquals("[]", AppHost.errors.toString());
  }

  /** FREQ, then the frequency typed on the keypad in hertz. */
  protected void frequency(String hertz) throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.freqButtonWidth, a.freqButtonHeight);
    app.enter(hertz, 2);
  }
}
