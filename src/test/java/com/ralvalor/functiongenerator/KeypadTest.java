package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The numeric keypad, opened from the panel and typed on with real MotionEvents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.SCREEN, shadows = ShadowPanelSurfaceView.class)
public class KeypadTest {
  private AppHost app;
  private MainActivity a;

  @Before
  public void start() throws Exception {
    app = AppHost.start();
    a = app.activity;
  }

  @After
  public void stop() {
    app.stop();
    assertEquals("[]", AppHost.errors.toString());
  }

  /** The keypad key; waits until the keypad has slid fully in. */
  private void openKeypad() throws Exception {
    app.tap(a.memPopupX, a.memPopupY, a.image093Width, a.image093Height);
    for (int i = 0; i < 50 && a.menuSlide < 100; i++) {
      app.frames(1);
    }
  }

  /** Keys 1 to 12 of the keypad: the digits 0 to 9 are keys 1 to 10, the dot 11, close 12. */
  private void key(int n) throws Exception {
    float x = MainActivity.class.getField("keyX" + n).getFloat(a);
    float y = MainActivity.class.getField("keyY" + n).getFloat(a);
    Bitmap face = (Bitmap) MainActivity.class.getField("keyPressed" + n).get(a);
    app.tap(x, y, face.getWidth(), face.getHeight());
  }

  private void type(String text) throws Exception {
    for (char c : text.toCharArray()) {
      key(c == '.' ? 11 : c - '0' + 1);
    }
  }

  /** The unit keys of column 4: 1 is the enter key (mHz, ms, OK, PCT), 2 Hz or s, 3 kHz, min or ±. */
  private void unitKey(int n) throws Exception {
    Bitmap face = n == 1 ? a.page0Key1 : n == 2 ? a.page0Key2 : a.page0Key3;
    float x = n == 1 ? a.page0Key1X : n == 2 ? a.page0Key2X : a.page0Key3X;
    float y = n == 1 ? a.page0Key1Y : n == 2 ? a.page0Key2Y : a.page0Key3Y;
    app.tap(x, y, face.getWidth(), face.getHeight());
  }

  @Test
  public void hertzPageScalesByKiloHertz() throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.image147Width, a.image147Height);
    openKeypad();
    assertEquals(0, a.menuPage);
    type("12.5");
    assertEquals("12.5", a.entryText);
    app.saveScreen("target/screen-keypad.png");
    unitKey(3);

    assertFalse(a.menuVisible);
    assertEquals(12500.0, a.ch1Freq, 0);
    assertEquals(12500.0, a.ch1FreqDisplay, 0);
  }

  @Test
  public void secondsPageScalesByMinutes() throws Exception {
    app.tap(a.sweepFreqButtonX, a.sweepFreqButtonY, a.image134Width, a.image134Height);
    app.tap(a.sweepTimeButtonX, a.sweepTimeButtonY, a.image13dWidth, a.image13dHeight);
    openKeypad();
    assertEquals(2, a.menuPage);
    type("2");
    unitKey(3);

    assertEquals(120f, a.ch1SweepTime, 0);
  }

  @Test
  public void offsetPageSignKeyNegatesWithinTheBudget() throws Exception {
    app.tap(a.amplButtonX, a.amplButtonY, a.image142Width, a.image142Height);
    openKeypad();
    assertEquals(4, a.menuPage);
    type("60");
    unitKey(1);
    assertEquals(60f, a.ch1Ampl, 0);

    app.tap(a.offsetIconX, a.offsetIconY, a.amplitudeOne, a.image144Height);
    openKeypad();
    assertEquals(1, a.menuPage);
    type("50");
    unitKey(3);
    assertTrue("± keeps the keypad open", a.menuVisible && a.entryNegative);
    unitKey(1);

    assertEquals(-40f, a.ch1Bias, 0);
    assertEquals(-40f, a.ch1BiasCopy, 0);
  }

  @Test
  public void countAndDegreesPageEntersThePlainValue() throws Exception {
    app.tap(a.phaseIconX, a.phaseIconY, a.image149Width, a.image149Height);
    openKeypad();
    assertEquals(3, a.menuPage);
    type("90");
    unitKey(1);

    assertEquals(Math.PI / 2, a.ch1Phase, 1e-6);
  }

  @Test
  public void badEntryCloseKeyAndFunctionsWithoutInputChangeNothing() throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.image147Width, a.image147Height);
    openKeypad();
    type("..");
    assertEquals("a second dot is ignored", ".", a.entryText);
    unitKey(2);
    assertEquals("Could not covert to a number!", ShadowToast.getTextOfLatestToast());
    assertFalse(a.menuVisible);
    assertEquals(440.0, a.ch1Freq, 0);

    openKeypad();
    assertEquals("a fresh entry", "", a.entryText);
    type("7");
    key(12);
    assertFalse(a.menuVisible);
    assertEquals(440.0, a.ch1Freq, 0);

    app.tap(a.memorySlotButtonX, a.memorySlotButtonY, a.image0e5Width, a.image0e5Height);
    openKeypad();
    assertFalse(a.menuVisible);
  }
}
