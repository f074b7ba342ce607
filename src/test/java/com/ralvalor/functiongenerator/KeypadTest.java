/*
 * Checks keypad entry. Each test taps a panel control, opens the keypad, types on its digit keys
 * and ends with a unit key, then reads the fields the entry set. menuPage tells which unit page
 * the control opened, and the unit key picks the scale, e.g. 2 with the minutes key is 120 s.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The numeric keypad, opened from the panel and typed on with real MotionEvents. */
public class KeypadTest extends AppTestCase {
  @Before
  public void startApp() throws Exception {
    start();
  }

  @Test
  public void hertzPageScalesByKiloHertz() throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.freqButtonWidth, a.freqButtonHeight);
    app.openKeypad();
    assertEquals(0, a.menuPage);
    app.type("12.5");
    assertEquals("12.5", a.entryText);
    app.saveScreen("target/screen-keypad.png");
    // Key 3 on the hertz page is kHz: 12.5 × 1000 = 12500 Hz, and the keypad closes.
    app.unitKey(3);

    assertFalse(a.menuVisible);
    assertEquals(12500.0, a.ch1Freq, 0);
    assertEquals(12500.0, a.ch1FreqDisplay, 0);
  }

  @Test
  public void secondsPageScalesByMinutes() throws Exception {
    app.tap(a.sweepFreqButtonX, a.sweepFreqButtonY, a.sweepFreqButtonWidth, a.sweepFreqButtonHeight);
    app.tap(a.sweepTimeButtonX, a.sweepTimeButtonY, a.sweepTimeButtonWidth, a.sweepTimeButtonHeight);
    app.openKeypad();
    assertEquals(2, a.menuPage);
    app.type("2");
    app.unitKey(3);

    assertEquals(120f, a.ch1SweepTime, 0);
  }

  @Test
  public void offsetPageSignKeyNegatesWithinTheBudget() throws Exception {
    // Amplitude is set to 60 first, so only 40 remains for the offset.
    app.tap(a.amplButtonX, a.amplButtonY, a.amplButtonWidth, a.amplButtonHeight);
    app.openKeypad();
    assertEquals(4, a.menuPage);
    app.type("60");
    app.unitKey(1);
    assertEquals(60f, a.ch1Ampl, 0);

    app.tap(a.offsetIconX, a.offsetIconY, a.offsetIconWidth, a.offsetIconHeight);
    app.openKeypad();
    assertEquals(1, a.menuPage);
    app.type("50");
    // On the offset page key 3 is ±: it sets entryNegative and leaves the keypad open for the
    // enter key.
    app.unitKey(3);
    assertTrue("± keeps the keypad open", a.menuVisible && a.entryNegative);
    app.unitKey(1);

    // -50 is cut to -40, the room amplitude 60 leaves.
    assertEquals(-40f, a.ch1Bias, 0);
    assertEquals(-40f, a.ch1BiasCopy, 0);
  }

  @Test
  public void countAndDegreesPageEntersThePlainValue() throws Exception {
    app.tap(a.phaseIconX, a.phaseIconY, a.phaseIconWidth, a.phaseIconHeight);
    app.openKeypad();
    assertEquals(3, a.menuPage);
    app.type("90");
    app.unitKey(1);

    // Degrees are stored as radians: 90 is π/2.
    assertEquals(Math.PI / 2, a.ch1Phase, 1e-6);
  }

  @Test
  public void badEntryCloseKeyAndFunctionsWithoutInputChangeNothing() throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.freqButtonWidth, a.freqButtonHeight);
    app.openKeypad();
    app.type("..");
    assertEquals("a second dot is ignored", ".", a.entryText);
    // A lone dot is no number: the entry shows a toast, closes the keypad and keeps 440 Hz.
    app.unitKey(2);
    assertEquals("Could not covert to a number!", ShadowToast.getTextOfLatestToast());
    assertFalse(a.menuVisible);
    assertEquals(440.0, a.ch1Freq, 0);

    app.openKeypad();
    assertEquals("a fresh entry", "", a.entryText);
    app.type("7");
    // Key 12 closes the keypad without entering the typed 7.
    app.key(12);
    assertFalse(a.menuVisible);
    assertEquals(440.0, a.ch1Freq, 0);

    app.tap(a.memorySlotButtonX, a.memorySlotButtonY, a.memorySlotButtonWidth, a.memorySlotButtonHeight);
    // With the memory slot selected, the keypad key opens nothing.
    app.openKeypad();
    assertFalse(a.menuVisible);
  }
}
