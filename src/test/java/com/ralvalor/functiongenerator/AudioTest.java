/*
 * Checks the generated audio. Each test sets the generator up by tapping the panel and keypad,
 * starts it with the run badge, then calls fillAudioBuffer itself to collect up to one second of
 * stereo samples. Crossing counts give frequency, the largest magnitude gives amplitude, and sums
 * or lag-one correlation show shape and noise. FULL is the largest short, and the default level
 * appears as a peak of FULL / 2.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * What the generator plays, set up and started from the panel. Robolectric's AudioTrack drops the
 * samples, so the tests stop the audio worker and pull the blocks themselves: the interleaved
 * audioBuffer after each fillAudioBuffer(), 1024 frames at 44100 Hz.
 */
public class AudioTest extends AppTestCase {
  /**
   * The largest 16-bit sample value; expected levels are fractions of it.
   */
  private static final int FULL = 32767;

  /** Starts the app and ends its audio worker's loop, so that the test pulls the blocks. */
  private void startPulling() throws Exception {
    start();
    // join waits until the worker has left its loop, so from here only the test calls
    // fillAudioBuffer and reads audioBuffer.
    a.audioStarted = false;
    a.audioThread.join();
  }

  private void run() throws Exception {
    // The badge toggles the generator, so a second call stops it.
    app.tap(a.runBadgeX, a.runBadgeY, a.runBadgeWidth, a.runBadgeHeight);
  }

  /** The next frames of one output, 0 left or 1 right. */
  private short[][] play(int frames) {
    short[][] out = new short[2][frames];
    // Pulls whole blocks of 1024 frames, so for a count that is not a multiple the rest of the
    // last block is dropped: 4410 frames take 5 blocks and keep 314 of the fifth.
    for (int i = 0; i < frames; i += 1024) {
      a.fillAudioBuffer();
      for (int j = 0; j < 1024 && i + j < frames; j++) {
        // audioBuffer interleaves the sides: frame j's left sample is at 2j and its right at 2j +
        // 1.
        out[0][i + j] = a.audioBuffer[2 * j];
        out[1][i + j] = a.audioBuffer[2 * j + 1];
      }
    }
    return out;
  }

  private static int crossings(short[] s, int from, int to) {
    int n = 0;
    // Counts sign changes between neighbours in [from, to), with zero counted as positive; f Hz
    // gives about 2f per second.
    for (int i = from + 1; i < to; i++) {
      if ((s[i - 1] < 0) != (s[i] < 0)) n++;
    }
    return n;
  }

  private static int peak(short[] s, int from, int to) {
    int p = 0;
    // Math.abs of -32768 widened to int is 32768, so a peak can exceed FULL by one.
    for (int i = from; i < to; i++) p = Math.max(p, Math.abs(s[i]));
    return p;
  }

  @Test
  public void runStartsTheAudioWorkerAndStopStopsTheGenerator() throws Exception {
    start();
    run();
    // The real worker is left running here; the loop waits up to 5 s, in 10 ms steps, for it to
    // report that it is playing.
    for (int i = 0; i < 500 && !a.audioActive; i++) Thread.sleep(10);

    assertTrue(a.generatorRunning);
    assertFalse(a.playRequested);
    assertEquals(AudioTrack.PLAYSTATE_PLAYING, a.audioTrack.getPlayState());
    run();
    assertFalse(a.generatorRunning);
  }

  @Test
  public void sineHasItsFrequencyAndAmplitude() throws Exception {
    startPulling();
    frequency("1000");
    run();
    short[] left = play(44100)[0];

    // 1000 Hz over 44100 frames is 1000 cycles with two crossings each, give or take 4.
    assertEquals(2000, crossings(left, 0, 44100), 4);
    assertEquals(FULL / 2, peak(left, 0, 44100), 20);
  }

  @Test
  public void squareIsHighForItsDuty() throws Exception {
    startPulling();
    app.tap(a.squareButtonX, a.squareButtonY, a.squareButtonWidth, a.squareButtonHeight);
    app.tap(a.dutyButtonX, a.dutyButtonY, a.dutyButtonWidth, a.dutyButtonHeight);
    app.enter("25", 1);
    run();
    short[] left = play(44100)[0];
    int high = 0;
    // At 25 % duty about 11025 of 44100 samples are positive; zero counts as low.
    for (short v : left) if (v > 0) high++;

    assertEquals(0.25, high / 44100.0, 0.01);
    // The square takes exactly ±FULL / 2, so there is no tolerance.
    assertEquals(FULL / 2, peak(left, 0, 44100));
  }

  @Test
  public void triangleRampsBetweenItsPeaks() throws Exception {
    startPulling();
    app.tap(a.triangleButtonX, a.triangleButtonY, a.triangleButtonWidth, a.triangleButtonHeight);
    run();
    short[] left = play(44100)[0];
    double sum = 0;
    for (short v : left) sum += Math.abs(v);

    // a triangle's mean magnitude is half its peak (a sine's is 0.64, a square's 1)
    assertEquals(0.5, sum / 44100 / peak(left, 0, 44100), 0.01);
    assertEquals(FULL / 2, peak(left, 0, 44100), 20);
  }

  @Test
  public void offsetShiftsTheMean() throws Exception {
    startPulling();
    app.tap(a.offsetIconX, a.offsetIconY, a.offsetIconWidth, a.offsetIconHeight);
    app.enter("20", 1);
    run();
    short[] left = play(44100)[0];
    double sum = 0;
    for (short v : left) sum += v;

    // A 20 % offset moves the mean of a symmetric wave to 0.2 × 32767 ≈ 6553, within 50.
    assertEquals(0.2 * FULL, sum / 44100, 50);
  }

  @Test
  public void frequencySweepRisesFromStartToStopOverTheSweepTime() throws Exception {
    startPulling();
    app.tap(a.sweepFreqButtonX, a.sweepFreqButtonY, a.sweepFreqButtonWidth, a.sweepFreqButtonHeight);
    app.tap(a.sweepTimeButtonX, a.sweepTimeButtonY, a.sweepTimeButtonWidth, a.sweepTimeButtonHeight);
    // Sweep time 1 entered with key 2, the seconds key on this page.
    app.enter("1", 2);
    run();
    short[] left = play(44100)[0];

    // 1000 to 2000 Hz over 1 s: about 1050 Hz in the first tenth, 1950 Hz in the last
    assertEquals(210, crossings(left, 0, 4410), 4);
    // The last tenth starts at 44100 - 4410 = 39690; 1950 Hz over 0.1 s is 195 cycles, 390
    // crossings, as 1050 Hz gives 210 in the first.
    assertEquals(390, crossings(left, 39690, 44100), 4);
  }

  @Test
  public void singleBurstPlaysItsCyclesThenSilence() throws Exception {
    startPulling();
    app.tap(a.burstSingleButtonX, a.burstSingleButtonY, a.burstSingleButtonWidth, a.burstSingleButtonHeight);
    app.tap(a.burstCountButtonX, a.burstCountButtonY, a.burstCountButtonWidth, a.burstCountButtonHeight);
    app.enter("5", 1);
    frequency("1000");
    run();
    short[] left = play(44100)[0];

    // 5 cycles of 1000 Hz are 220.5 frames, with 9 zero crossings between them
    assertEquals(9, crossings(left, 0, 221));
    // Every sample from frame 221 on is exactly zero, so the single burst does not come back
    // within the second.
    assertEquals(0, peak(left, 221, 44100));
  }

  @Test
  public void repeatBurstsComeAtTheBurstRate() throws Exception {
    startPulling();
    app.tap(a.burstRepeatButtonX, a.burstRepeatButtonY, a.burstRepeatButtonWidth, a.burstRepeatButtonHeight);
    app.tap(a.burstCountButtonX, a.burstCountButtonY, a.burstCountButtonWidth, a.burstCountButtonHeight);
    app.enter("5", 1);
    app.tap(a.burstFreqButtonX, a.burstFreqButtonY, a.burstFreqButtonWidth, a.burstFreqButtonHeight);
    // A 10 Hz burst rate puts a burst at the start of every 4410 frames.
    app.enter("10", 2);
    run();
    short[] left = play(44100)[0];
    int bursts = 0;
    // Each tenth must be loud in its first 100 frames and silent from frame 1200; five cycles at
    // the default 440 Hz last about 501 frames.
    for (int i = 0; i < 44100; i += 4410) {
      assertTrue(peak(left, i, i + 100) > FULL / 4);
      assertEquals(0, peak(left, i + 1200, i + 4410));
      bursts++;
    }

    assertEquals(10, bursts);
  }

  @Test
  public void whiteAndPinkNoiseStayWithinTheirAmplitude() throws Exception {
    startPulling();
    app.tap(a.amplButtonX, a.amplButtonY, a.amplButtonWidth, a.amplButtonHeight);
    // Amplitude 0 silences the carrier, so only the noise is measured.
    app.enter("0", 1);
    app.tap(a.whiteNoiseButtonX, a.whiteNoiseButtonY, a.whiteNoiseButtonWidth, a.whiteNoiseButtonHeight);
    app.tap(a.noiseAmplButtonX, a.noiseAmplButtonY, a.noiseAmplButtonWidth, a.noiseAmplButtonHeight);
    app.enter("20", 1);
    run();
    short[] white = play(44100)[0];
    // A second tap deselects white noise before pink is chosen; the generator keeps running, so
    // pink is pulled straight on.
    app.tap(a.whiteNoiseButtonX, a.whiteNoiseButtonY, a.whiteNoiseButtonWidth, a.whiteNoiseButtonHeight);
    app.tap(a.pinkNoiseButtonX, a.pinkNoiseButtonY, a.pinkNoiseButtonWidth, a.pinkNoiseButtonHeight);
    short[] pink = play(44100)[0];

    // (int) (0.2 × 32767) + 1 = 6554.
    int bound = (int) (0.2 * FULL) + 1;
    assertEquals(bound, peak(white, 0, 44100), 30);
    assertTrue(peak(pink, 0, 44100) <= bound);
    // white noise is uncorrelated from sample to sample; pink noise keeps its slow bands
    assertEquals(0, correlation(white), 0.05);
    assertTrue(correlation(pink) > 0.5);
  }

  /**
   * Lag-one correlation without mean removal: the sum of s[i]·s[i-1] over the sum of s[i]², near 0
   * for independent samples and near 1 for slowly varying ones. All-zero input gives 0/0, NaN.
   */
  private static double correlation(short[] s) {
    double xy = 0, xx = 0;
    for (int i = 1; i < s.length; i++) {
      xy += s[i] * (double) s[i - 1];
      xx += s[i] * (double) s[i];
    }
    return xy / xx;
  }

  @Test
  public void amEnvelopeMovesBetweenTheLevelAndTheAmplitude() throws Exception {
    startPulling();
    frequency("1000");
    app.tap(a.amButtonX, a.amButtonY, a.amButtonWidth, a.amButtonHeight);
    run();
    short[] left = play(4410)[0];

    // 100 Hz modulation: the envelope is at 50 % a quarter period (110 frames) in, at the AM
    // level of 10 % three quarters in (331 frames), and again at 50 % after one period (551)
    assertEquals(0.5 * FULL, peak(left, 88, 132), 0.02 * FULL);
    assertEquals(0.1 * FULL, peak(left, 309, 353), 0.02 * FULL);
    assertEquals(0.5 * FULL, peak(left, 529, 573), 0.02 * FULL);
  }

  @Test
  public void fmCrossingRateSwingsByTheDeviation() throws Exception {
    startPulling();
    frequency("1000");
    app.tap(a.fmButtonX, a.fmButtonY, a.fmButtonWidth, a.fmButtonHeight);
    app.tap(a.modFreqButtonX, a.modFreqButtonY, a.modFreqButtonWidth, a.modFreqButtonHeight);
    app.enter("1", 2);
    app.tap(a.modAmplButtonX, a.modAmplButtonY, a.modAmplButtonWidth, a.modAmplButtonHeight);
    app.enter("500", 2);
    run();
    short[] left = play(44100)[0];

    // 1 Hz modulation, 500 Hz deviation: about 1500 Hz at 0.25 s and 500 Hz at 0.75 s
    assertEquals(150, crossings(left, 9923, 12128), 6);
    assertEquals(50, crossings(left, 31973, 34178), 6);
  }

  @Test
  public void outputKeysAndSpeakerSwitchesPickWhatEachSidePlays() throws Exception {
    startPulling();
    app.tap(a.channel2X, a.channel2Y, a.channel2Width, a.channel2Height);
    app.tap(a.squareButtonX, a.squareButtonY, a.squareButtonWidth, a.squareButtonHeight);
    app.tap(a.leftOutX, a.leftOutY, a.leftOutIconWidth, a.leftOutIconHeight);
    run();
    short[][] out = play(4410);
    // The left side is off after its output key, while the right still plays at half scale.
    assertEquals(0, peak(out[0], 0, 4410));
    assertEquals(FULL / 2, peak(out[1], 0, 4410));

    app.tap(a.leftOutX, a.leftOutY, a.leftOutIconWidth, a.leftOutIconHeight);
    // Dragging the speaker switch down its full travel routes channel 2 to the left, so every left
    // sample is the square's ±FULL / 2.
    app.touch(android.view.MotionEvent.ACTION_DOWN, a.sliderX, a.sliderY);
    app.touch(android.view.MotionEvent.ACTION_MOVE, a.sliderX, a.sliderY + a.sliderTravel);
    app.touch(android.view.MotionEvent.ACTION_UP, a.sliderX, a.sliderY + a.sliderTravel);
    short[] left = play(4410)[0];
    for (short v : left) assertEquals("CH2's square", FULL / 2, Math.abs(v));
  }

  @Test
  public void volumeScalesTheSamples() throws Exception {
    startPulling();
    app.tap(a.volumeIconX, a.volumeIconY, a.volumeIconWidth, a.volumeIconHeight);
    app.enter("50", 1);
    run();

    // A 50 % volume halves the half-scale peak to about 8191, within 10.
    assertEquals(FULL / 4, peak(play(4410)[0], 0, 4410), 10);
  }

  @Test
  public void softStartFadesInOnRunAndOutOnStop() throws Exception {
    // Written before start, so the new activity finds SoftStart already stored; commit writes
    // synchronously.
    RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("SoftStart", true).commit();
    startPulling();
    frequency("1000");
    run();
    short[] left = play(8820)[0];
    // The fade-in starts near zero: under 1 % in the first 44 frames, about a millisecond.
    assertTrue(peak(left, 0, 44) < 0.01 * FULL);
    // The level is a quarter of FULL around frame 2205 (0.05 s), half its final value, which fits
    // a fade of about 0.1 s.
    assertEquals(0.25 * FULL, peak(left, 2183, 2227), 0.02 * FULL);
    assertEquals(0.5 * FULL, peak(left, 4410, 8820), 20);

    // A second run fades out; the generator stops only after the fade, and both outputs are left
    // switched on.
    run();
    left = play(8820)[0];
    assertEquals(0.25 * FULL, peak(left, 2183, 2227), 0.02 * FULL);
    assertEquals(0, peak(left, 4410, 8820));
    assertFalse(a.generatorRunning);
    assertTrue(a.leftOutputOn && a.rightOutputOn);
  }
}
