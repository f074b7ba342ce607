/*
 * Checks the front panel. Taps pick channels, waveforms and functions, and the option slider's
 * knob is held, moved and released with real MotionEvents while frames go by. holdKnobAt and
 * releaseKnob take their positions from the activity's optionsLeft and optionsWidth, with the knob
 * at sliderPosition, and both wait for the drawn knob to settle.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;

/** Presses on the front panel, with real MotionEvents at the rectangles the panel is drawn in. */
public class PanelTest extends AppTestCase {
  @Before
  public void startApp() throws Exception {
    start();
  }

  /** Puts a finger on the knob and moves it to a fraction of the slider's width. */
  private void holdKnobAt(float fraction) throws InterruptedException {
    // DOWN lands on the knob as drawn, at its current fraction sliderPosition of the width, before
    // MOVE drags it.
    float x = a.optionsLeft + a.sliderPosition * a.optionsWidth;
    app.touch(MotionEvent.ACTION_DOWN, x, a.knobRowY);
    app.touch(MotionEvent.ACTION_MOVE, a.optionsLeft + fraction * a.optionsWidth, a.knobRowY);
    app.knobSettles();
  }

  private void releaseKnob() throws InterruptedException {
    // Lifts where the knob is heading, so the release moves it no further.
    app.touch(MotionEvent.ACTION_UP, a.optionsLeft + a.sliderTarget * a.optionsWidth, a.knobRowY);
    app.knobSettles();
  }

  @Test
  public void channelKeySelectsWhichChannelTheWaveformKeysSet() throws Exception {
    app.tap(a.channel2X, a.channel2Y, a.channel2Width, a.channel2Height);
    app.tap(a.triangleButtonX, a.triangleButtonY, a.triangleButtonWidth, a.triangleButtonHeight);

    assertFalse(a.channel1Active);
    assertEquals(1, a.ch2Waveform);
    assertEquals(0, a.ch1Waveform);
  }

  @Test
  public void knobStepsTheSelectedValueAndRoundsItOnRelease() throws Exception {
    app.tap(a.freqButtonX, a.freqButtonY, a.freqButtonWidth, a.freqButtonHeight);
    // FREQ sets functionMode 1 and highlights its control.
    assertEquals(1, a.functionMode);
    assertTrue(a.highlightOn);

    // Held at 0.75, right of centre, the knob steps the frequency up every frame; ten frames take
    // it past 440.
    holdKnobAt(0.75f);
    app.frames(10);
    assertTrue(a.ch1Freq > 440);
    releaseKnob();

    float freq = (float) a.ch1Freq;
    // On release the value goes through roundFrequency, so rounding it again changes nothing, and
    // the knob returns to the centre, 0.5.
    assertEquals(MainActivity.roundFrequency(a, freq), freq, 0);
    assertEquals(a.ch1Freq, a.ch1FreqDisplay, 0);
    assertEquals(440.0, a.ch2Freq, 0);
    assertEquals(0.5f, a.sliderPosition, 0);
  }

  @Test
  public void knobOnOneChannelsFrequencyLeavesTheOtherChannelsBurstRate() throws Exception {
    app.tap(a.channel2X, a.channel2Y, a.channel2Width, a.channel2Height);
    app.tap(a.burstRepeatButtonX, a.burstRepeatButtonY, a.burstRepeatButtonWidth, a.burstRepeatButtonHeight);
    app.tap(a.channel1X, a.channel1Y, a.channel1Width, a.channel1Height);
    app.tap(a.burstRepeatButtonX, a.burstRepeatButtonY, a.burstRepeatButtonWidth, a.burstRepeatButtonHeight);
    // Both channels are in repeat burst, and channel 2's rate is noted before channel 1's
    // frequency moves.
    float rate = a.ch2BurstFreq;
    app.tap(a.freqButtonX, a.freqButtonY, a.freqButtonWidth, a.freqButtonHeight);

    // each step of channel 1's frequency re-applies both channels' burst rate caps
    holdKnobAt(0.25f);
    app.frames(10);
    releaseKnob();
    assertTrue(a.ch1Freq < 440);
    assertEquals(rate, a.ch2BurstFreq, 0);
  }

  @Test
  public void knobPicksSweepModeAndMemorySlotByDetent() throws Exception {
    app.tap(a.sweepFreqButtonX, a.sweepFreqButtonY, a.sweepFreqButtonWidth, a.sweepFreqButtonHeight);
    app.tap(a.sweepModeButtonX, a.sweepModeButtonY, a.sweepModeButtonWidth, a.sweepModeButtonHeight);
    assertEquals(8, a.functionMode);
    // Releasing near one of these snaps the knob exactly onto it and picks mode 0 to 3.
    float[] detents = {0.16f, 0.38f, 0.62f, 0.84f};
    for (int mode = 0; mode < 4; mode++) {
      holdKnobAt(detents[mode]);
      releaseKnob();
      assertEquals(mode, a.ch1SweepMode);
      assertEquals(detents[mode], a.sliderPosition, 1e-6);
    }

    app.tap(a.memorySlotButtonX, a.memorySlotButtonY, a.memorySlotButtonWidth, a.memorySlotButtonHeight);
    // 0.65 lies in the seventh tenth, 0.6 to 0.7, which is slot 7, index 6.
    holdKnobAt(0.65f);
    releaseKnob();
    assertEquals("slot 7", 6, a.memSlot);
  }

  @Test
  public void sweepBurstAndModulationKeysExcludeEachOther() throws Exception {
    app.tap(a.sweepFreqButtonX, a.sweepFreqButtonY, a.sweepFreqButtonWidth, a.sweepFreqButtonHeight);
    app.tap(a.burstSingleButtonX, a.burstSingleButtonY, a.burstSingleButtonWidth, a.burstSingleButtonHeight);
    app.tap(a.fmButtonX, a.fmButtonY, a.fmButtonWidth, a.fmButtonHeight);
    // With the frequency sweep on, the burst and FM taps are refused: burst mode stays 0 and FM
    // stays off.
    assertTrue(a.ch1SweepFreq);
    assertEquals(0, a.ch1BurstMode);
    assertFalse(a.ch1ModFM);

    // Sweep amplitude replaces the frequency sweep instead of being refused.
    app.tap(a.sweepAmplButtonX, a.sweepAmplButtonY, a.sweepAmplButtonWidth, a.sweepAmplButtonHeight);
    assertTrue(a.ch1SweepAmpl);
    assertFalse(a.ch1SweepFreq);

    // A second tap turns sweep amplitude off, after which AM and then FM can be chosen, FM
    // replacing AM.
    app.tap(a.sweepAmplButtonX, a.sweepAmplButtonY, a.sweepAmplButtonWidth, a.sweepAmplButtonHeight);
    app.tap(a.amButtonX, a.amButtonY, a.amButtonWidth, a.amButtonHeight);
    app.tap(a.fmButtonX, a.fmButtonY, a.fmButtonWidth, a.fmButtonHeight);
    assertTrue(a.ch1ModFM);
    assertFalse(a.ch1ModAM);
    assertTrue("the knob's FM edits see it", a.ch1ModFmActive);
  }

  @Test
  public void speakerSwitchRoutesChannelTwoToTheLeftOutput() throws Exception {
    app.tap(a.channel2X, a.channel2Y, a.channel2Width, a.channel2Height);
    app.tap(a.squareButtonX, a.squareButtonY, a.squareButtonWidth, a.squareButtonHeight);
    float top = a.sliderY;
    // The speaker switch is dragged down its full travel, starting from where it is drawn.
    app.touch(MotionEvent.ACTION_DOWN, a.sliderX, top);
    app.touch(MotionEvent.ACTION_MOVE, a.sliderX, top + a.sliderTravel);
    app.touch(MotionEvent.ACTION_UP, a.sliderX, top + a.sliderTravel);
    app.frames(12);

    // The left output now plays channel 2, and sliderY sits at the bottom of its travel.
    assertEquals(2, a.leftSpeakerChannel);
    assertEquals(a.sliderTop + a.sliderTravel, a.sliderY, 0);
    app.saveScreen("target/screen-panel.png");
  }
}
