/*
 * Draws the whole function-generator screen on its own thread and applies knob edits to the
 * settings stored in the owning MainActivity. Each frame, run locks the SurfaceHolder canvas and
 * stores it in the activity's canvas field, because every drawing helper here draws through that
 * field. It then either paints a loading ring or, once the activity is loaded, does the rest in
 * this order: applies one edit step for the current functionMode, draws both channel panels and
 * the info panel, animates the sliders and the menu, draws the buttons, and posts the canvas. This
 * view keeps no settings of its own; it reads and writes the activity's fields directly. The
 * format helpers turn those floats into panel text using the activity's resolution settings. The
 * loop keeps going while the volatile running flag stays true.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralvalor.functiongenerator.MainActivity;

import java.util.Locale;

/**
 * A SurfaceView whose run method is the render loop, so it can be handed to a Thread as its
 * Runnable. All of its state, apart from the loop flag and the holder, lives in the activity it
 * was built with.
 */
public final class WaveformView extends SurfaceView implements Runnable
{
  /**
   * Source of every setting, bitmap, paint and layout coordinate this view uses. It is also the
   * sink for edited values and for the canvas of the current frame.
   */
  public final MainActivity activity;

  public Thread thread = null;
  /**
   * The loop tests this flag at the top of every frame. Being volatile, a write from another
   * thread is seen there without extra locking. A frame already in progress still finishes and
   * posts before the loop exits.
   */
  public volatile boolean running = false;
  /**
   * Fetched once at construction. The same holder supplies the validity check, lockCanvas and
   * unlockCanvasAndPost for both the loading frames and the normal frames.
   */
  public final SurfaceHolder holder = this.getHolder();

  /**
   * The context argument goes to the SurfaceView constructor, and activity is kept for all state
   * access. Both parameters are typed MainActivity.
   */
  public WaveformView( MainActivity activity, MainActivity context )
  {
    super( context );
    this.activity = activity;
  }

  /**
   * Always shows three decimals plus an "s" suffix, and the decimal separator follows the device
   * locale; 1.5 gives "1.500s" in a locale that uses a point. It is static, so the sweep panels
   * and the info panel call it directly.
   */
  public static String formatSeconds( float seconds )
  {
    return String.format(Locale.getDefault(), "%.3f", seconds) + "s";
  }

  // Volume bar: the filled part follows the master volume, dark ticks run across the full width.
  public final void drawVolumeBar( float x, float y, float width, float height )
  {
    // Both the fill and the ticks draw through main.canvas, so the caller must have stored the
    // frame's canvas there first.
    MainActivity main = this.activity;
    float meterTop = y;
    float meterBottom = y + height;
    // soundVolume is a fraction of the bar's width. With width 400 and volume 0.25, the filled
    // rectangle ends at x + 100.
    float filledRight = main.soundVolume * width + x;
    main.canvas.drawRect(x, meterTop, filledRight, meterBottom, main.volumeBarPaint);
    // The tick pitch is about one fiftieth of the width, rounded to whole pixels, with a floor of
    // 3 px. A 500 px bar gives 10 px and 50 ticks; a 100 px bar would give 2 px, which is raised
    // to 3 px.
    float spacing = Math.round(width / 50.0F);
    if (spacing < 3.0F) {
      spacing = 3.0F;
    }

    // A fresh Paint is built on every call, at alpha 200 of 255, so the ticks tint the bar without
    // hiding it.
    Paint paint = new Paint();
    paint.setColor(Color.argb(200, 22, 17, 19));
    // The ticks start at x and stop before x + width, covering both the filled and the unfilled
    // part of the bar.
    for (float xPos = x; xPos < x + width; xPos += spacing) {
      main.canvas.drawLine(xPos, meterTop, xPos, meterBottom, paint);
    }
  }

  /**
   * Draws a small icon of the waveform inside the box (x, y, width, height). Waveform 0 is drawn
   * from the sample table, 1 as rise–fall–rise lines shaped by the channel's skew, 2 as a
   * rectangle shaped by the channel's duty, and 3 as a single diagonal ramp. Any other value draws
   * nothing. ch 2 picks channel 2's phase, skew and duty; any other ch value uses channel 1's.
   */
  public final void drawWaveform( int waveform, float x, float y, float width, float height, int ch )
  {
    // 21 samples for one full cycle. The first and last entries are both 0, so the 20 segments
    // drawn below end where they began. The peak value 1 is at index 5 and the trough -1 at index
    // 15.
    float[] sineTable = new float[]{0.0F, 0.309017F, 0.58778524F, 0.809017F, 0.95105654F, 1.0F, 0.9510565F, 0.809017F, 0.58778524F, 0.30901694F, 0.0F, -0.30901703F, -0.5877853F, -0.809017F, -0.95105654F, -1.0F, -0.9510565F, -0.80901694F, -0.5877852F, -0.3090169F, 0.0F};
    MainActivity main = this.activity;
    // A nonzero phase shrinks the icon to 70% of its height and lifts it by 30% of that new
    // height. Height 100 becomes 70, and y moves up by 21.
    if ((ch == 2 ? main.ch2Phase : main.ch1Phase) != 0.0F) {
      height = 0.7F * height;
      y -= 0.3F * height;
    }

    if (waveform == 0) {
      // Twenty equal segments span the width. Each sample is negated because canvas y grows
      // downward: sample 1 lands at y, sample -1 at y + height, and 0 on the middle line.
      float step = width / 20.0F;
      float amplitude = height * 0.5F;
      float lastX = x;
      // Sample n + 1 is read for the segment's end point, so n must stop at 19 to stay inside the
      // 21-entry table.
      for (int n = 0; n < 20; n++) {
        float nextX = lastX + step;
        main.canvas.drawLine(lastX, sineTable[n] * -amplitude + y + amplitude, nextX, sineTable[n + 1] * -amplitude + y + amplitude, main.wavePaint);
        lastX = nextX;
      }
    }

    if (waveform == 1) {
      // Skew is a percentage, and rise is half of it as a fraction of the width. Skew 40 gives
      // rise 0.2, which puts the peak at 20% of the width and the trough at 80%.
      float skew = main.ch1Skew * 0.01F;
      if (ch == 2) {
        skew = main.ch2Skew * 0.01F;
      }

      float rise = skew * 0.5F;
      float middle = height * 0.5F + y;
      float peakX = width * rise + x;
      // Three lines are drawn: from the middle line up to the peak, down across to the trough at
      // the bottom, and back up to the middle line at the right edge. At skew 100 the peak and
      // trough both fall at half the width, so the middle line is a vertical drop.
      main.canvas.drawLine(x, middle, peakX, y, main.wavePaint);
      float troughX = (1.0F - rise) * width + x;
      float bottom = y + height;
      main.canvas.drawLine(peakX, y, troughX, bottom, main.wavePaint);
      main.canvas.drawLine(troughX, bottom, x + width, middle, main.wavePaint);
    }

    if (waveform == 2) {
      // Duty is a percentage of the width. Duty 25 puts the falling edge at x + 0.25 × width, so
      // the high part covers a quarter of the icon.
      float duty = main.ch1Duty * 0.01F;
      if (ch == 2) {
        duty = main.ch2Duty * 0.01F;
      }

      float middle = height * 0.5F + y;
      // Traces the outline in order: up from the middle line at the left edge, along the top to
      // the edge, down that edge, along the bottom to the right, and back up to the middle line.
      main.canvas.drawLine(x, middle, x, y, main.wavePaint);
      float edgeX = width * duty + x;
      main.canvas.drawLine(x, y, edgeX, y, main.wavePaint);
      float bottom = y + height;
      main.canvas.drawLine(edgeX, bottom, edgeX, y, main.wavePaint);
      float right = x + width;
      main.canvas.drawLine(edgeX, bottom, right, bottom, main.wavePaint);
      main.canvas.drawLine(right, bottom, right, middle, main.wavePaint);
    }

    if (waveform == 3) {
      // A ramp: down from the middle line to the bottom-left corner, diagonally up to the
      // top-right corner, then down the right edge to the middle line.
      float middle = 0.5F * height + y;
      float bottom = y + height;
      main.canvas.drawLine(x, middle, x, bottom, main.wavePaint);
      float right = x + width;
      main.canvas.drawLine(x, bottom, right, y, main.wavePaint);
      main.canvas.drawLine(right, y, right, middle, main.wavePaint);
    }
  }

  /**
   * amplResolution sets the number of decimals, from 0 to 5, and a "%" suffix is added. For
   * example, 50 at resolution 2 gives "50.00%". A resolution outside 0 to 5 returns the empty
   * string.
   */
  public final String formatAmplitude( float amplitude )
  {
    String ampText = "";
    if (this.activity.amplResolution == 0) {
      ampText = String.format(Locale.getDefault(), "%.0f", amplitude) + "%";
    }

    if (this.activity.amplResolution == 1) {
      ampText = String.format(Locale.getDefault(), "%.1f", amplitude) + "%";
    }

    if (this.activity.amplResolution == 2) {
      ampText = String.format(Locale.getDefault(), "%.2f", amplitude) + "%";
    }

    if (this.activity.amplResolution == 3) {
      ampText = String.format(Locale.getDefault(), "%.3f", amplitude) + "%";
    }

    if (this.activity.amplResolution == 4) {
      ampText = String.format(Locale.getDefault(), "%.4f", amplitude) + "%";
    }

    if (this.activity.amplResolution == 5) {
      ampText = String.format(Locale.getDefault(), "%.5f", amplitude) + "%";
    }

    return ampText;
  }

  /**
   * Uses the same amplResolution as formatAmplitude, so offset and amplitude always show the same
   * number of decimals. -12.5 at resolution 1 gives "BIAS=-12.5%". An unknown resolution returns
   * "BIAS=" with no number.
   */
  public final String formatBias( float offset )
  {
    String ampText = "BIAS=";
    if (this.activity.amplResolution == 0) {
      ampText = ampText + String.format(Locale.getDefault(), "%.0f", offset) + "%";
    }

    if (this.activity.amplResolution == 1) {
      ampText = ampText + String.format(Locale.getDefault(), "%.1f", offset) + "%";
    }

    if (this.activity.amplResolution == 2) {
      ampText = ampText + String.format(Locale.getDefault(), "%.2f", offset) + "%";
    }

    if (this.activity.amplResolution == 3) {
      ampText = ampText + String.format(Locale.getDefault(), "%.3f", offset) + "%";
    }

    if (this.activity.amplResolution == 4) {
      ampText = ampText + String.format(Locale.getDefault(), "%.4f", offset) + "%";
    }

    if (this.activity.amplResolution == 5) {
      ampText = ampText + String.format(Locale.getDefault(), "%.5f", offset) + "%";
    }

    return ampText;
  }

  /**
   * Decimals come from dutyResolution, from 0 to 3. Any other value leaves just "DUTY=".
   * formatSkew reads the same setting.
   */
  public final String formatDuty( float duty )
  {
    String dutyText = "DUTY=";
    if (this.activity.dutyResolution == 0) {
      dutyText = dutyText + String.format(Locale.getDefault(), "%.0f", duty) + "%";
    }

    if (this.activity.dutyResolution == 1) {
      dutyText = dutyText + String.format(Locale.getDefault(), "%.1f", duty) + "%";
    }

    if (this.activity.dutyResolution == 2) {
      dutyText = dutyText + String.format(Locale.getDefault(), "%.2f", duty) + "%";
    }

    if (this.activity.dutyResolution == 3) {
      dutyText = dutyText + String.format(Locale.getDefault(), "%.3f", duty) + "%";
    }

    return dutyText;
  }

  /**
   * Picks the unit and the number of decimals so that freqResolution, from 3 to 7, is the count of
   * significant digits shown. At resolution 3 the values 12345, 1234, 123.4, 12.34, 1.234, 0.1234,
   * 0.01234 and 0.001234 give 12.3kHz, 1.23kHz, 123Hz, 12.3Hz, 1.23Hz, 123mHz, 12.3mHz and
   * 1.23mHz. Values below 0.001, including zero and negative values, and resolutions outside 3 to
   * 7 return the empty string.
   */
  public final String formatFrequency( float freq )
  {
    String freqText = "";
    // At 10 kHz and above the value is scaled to kHz, with one decimal fewer than the 1–10 kHz
    // band. 22000 at resolution 3 becomes 22.0kHz.
    if (freq >= 10000.0F) {
      freq *= 0.001F;
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.1f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "kHz";
      }
    } else if (freq >= 1000.0F) {
      // In the 1–10 kHz band the kHz value has a single integer digit, so resolution 3 needs two
      // decimals: 1500 Hz becomes "1.50kHz".
      freq *= 0.001F;
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "kHz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.6f", freq) + "kHz";
      }
    } else if (freq >= 100.0F) {
      // From 100 Hz to 10 kHz the value stays in Hz. Resolution 3 shows no decimals here, so 440
      // gives "440Hz".
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.0f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.1f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "Hz";
      }
    } else if (freq >= 10.0F) {
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.1f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "Hz";
      }
    } else if (freq >= 1.0F) {
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "Hz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.6f", freq) + "Hz";
      }
    } else if (freq >= 0.1) {
      // Below 1 Hz the value is scaled by 1000 into mHz. 0.25 Hz becomes 250, and resolution 3
      // gives "250mHz".
      freq *= 1000.0F;
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.0f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.1f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "mHz";
      }
    } else if (freq >= 0.01) {
      freq *= 1000.0F;
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.1f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "mHz";
      }
    } else if (freq >= 0.001) {
      // In the lowest band, 1 to 10 mHz after scaling, two decimals are used at resolution 3.
      // 0.002 Hz gives "2.00mHz".
      freq *= 1000.0F;
      if (this.activity.freqResolution == 3) {
        freqText = String.format(Locale.getDefault(), "%.2f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 4) {
        freqText = String.format(Locale.getDefault(), "%.3f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 5) {
        freqText = String.format(Locale.getDefault(), "%.4f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 6) {
        freqText = String.format(Locale.getDefault(), "%.5f", freq) + "mHz";
      }

      if (this.activity.freqResolution == 7) {
        freqText = String.format(Locale.getDefault(), "%.6f", freq) + "mHz";
      }
    }

    // Still empty when freq fell below every band or the resolution matched none of the five
    // cases.
    return freqText;
  }

  /**
   * The stored phase is in radians and is shown in degrees. π/2 gives 90, so phaseResolution 1
   * shows "PHASE=90.0°". Resolutions outside 0 to 4 leave only the prefix.
   */
  public final String formatPhase( float radians )
  {
    float phase = (float)(radians / Math.PI * 180.0);
    String phaseText = "PHASE=";
    if (this.activity.phaseResolution == 0) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.0f", phase) + "°";
    }

    if (this.activity.phaseResolution == 1) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.1f", phase) + "°";
    }

    if (this.activity.phaseResolution == 2) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.2f", phase) + "°";
    }

    if (this.activity.phaseResolution == 3) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.3f", phase) + "°";
    }

    if (this.activity.phaseResolution == 4) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.4f", phase) + "°";
    }

    return phaseText;
  }

  /**
   * Same radians-to-degrees conversion and decimals as formatPhase, with a short indented prefix.
   * The channel panels draw this only when the channel's phase is nonzero.
   */
  public final String formatTheta( float radians )
  {
    float phase = (float)(radians / Math.PI * 180.0);
    String phaseText = "   θ=";
    if (this.activity.phaseResolution == 0) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.0f", phase) + "°";
    }

    if (this.activity.phaseResolution == 1) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.1f", phase) + "°";
    }

    if (this.activity.phaseResolution == 2) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.2f", phase) + "°";
    }

    if (this.activity.phaseResolution == 3) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.3f", phase) + "°";
    }

    if (this.activity.phaseResolution == 4) {
      phaseText = phaseText + String.format(Locale.getDefault(), "%.4f", phase) + "°";
    }

    return phaseText;
  }

  /**
   * Shares dutyResolution with formatDuty, so skew and duty show the same number of decimals. 35
   * at resolution 1 gives "SKEW=35.0%".
   */
  public final String formatSkew( float skew )
  {
    String skewText = "SKEW=";
    if (this.activity.dutyResolution == 0) {
      skewText = skewText + String.format(Locale.getDefault(), "%.0f", skew) + "%";
    }

    if (this.activity.dutyResolution == 1) {
      skewText = skewText + String.format(Locale.getDefault(), "%.1f", skew) + "%";
    }

    if (this.activity.dutyResolution == 2) {
      skewText = skewText + String.format(Locale.getDefault(), "%.2f", skew) + "%";
    }

    if (this.activity.dutyResolution == 3) {
      skewText = skewText + String.format(Locale.getDefault(), "%.3f", skew) + "%";
    }

    return skewText;
  }

  /**
   * Render loop. Each pass is one frame: wait until the surface is valid, pace the frame and
   * measure the elapsed time, then draw either the loading screen or the full panel, and post it.
   * The edit block that changes the activity's settings also runs here, once per frame, so how
   * fast a held knob changes a value depends on the frame rate.
   */
  @Override
  public final void run()
  {
    while (this.running) {
      // Until the surface becomes valid the loop goes straight back to the check. No time is
      // measured and no state advances during that wait.
      if (!this.holder.getSurface().isValid()) {
        continue;
      }

      MainActivity main = this.activity;
      // frameTime is the single timestamp that the fades, flashes and slider settling in this
      // frame compare against, except for the two icon flashes, which read the clock again.
      main.frameTime = System.currentTimeMillis();
      // The test subtracts frameTime from lastFrameTime. When that difference is below 15 ms the
      // thread sleeps 15 ms, and an interrupt during the sleep is ignored.
      if (main.lastFrameTime - main.frameTime < 15L) {
        try {
          Thread.sleep(15L);
        } catch (InterruptedException e) {
        }

        // The clock is read again after the sleep, so the elapsed value below includes the time
        // spent sleeping.
        main.frameTime = System.currentTimeMillis();
      }

      // elapsed is milliseconds since the previous posted frame. The slider moves 0.002 per ms,
      // the return animation uses it as well, and the menu reads elapsedMillis at 0.3 per ms.
      float elapsed = main.elapsedMillis = main.frameTime - main.lastFrameTime;
      // Until the activity reports loaded, every frame is the loading ring, and nothing else on
      // the screen, including the edit block, runs.
      if (!main.loaded) {
        // Loading screen: a growing ring of strokes around the word "Loading".
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 191, 151, 50));
        // size is the smaller screen dimension, so the ring and text fit in portrait and
        // landscape. On a 1080×1920 screen, size is 1080 and the text size is 118.8.
        float size = main.screenWidth;
        float screenHeight = main.screenHeight;
        if (screenHeight < size) {
          size = screenHeight;
        }

        paint.setTextSize(0.11F * size);
        paint.setStrokeWidth(1.0F);
        Paint arcPaint = new Paint();
        arcPaint.setColor(Color.argb(255, 190, 151, 81));
        arcPaint.setStrokeWidth(5.0F);
        // The loading branch also stores its canvas in main.canvas, because the stroke and text
        // calls below draw through that field rather than the local.
        Canvas canvas = this.holder.lockCanvas();
        main.canvas = canvas;
        if (canvas != null) {
          canvas.drawRGB(0, 0, 0);
          // The ring's angle is the share of loading done. Progress 30 of 60 gives 180°, and any
          // overshoot past the total is held at a full circle.
          float sweep = main.loadingProgress * 360.0F / main.loadingTotal;
          if (sweep > 360.0F) {
            sweep = 360.0F;
          }

          // One radial stroke per whole degree, starting at 0, which points right. Because canvas
          // y grows downward, increasing angles run clockwise on screen.
          for (float angle = 0.0F; angle < sweep; angle += 1.0F) {
            float brightness = 150.0F * angle / 360.0F;
            int alpha = (int)(50.0F + brightness);
            // Each stroke starts at alpha 50 plus up to 150 by angle. Once the sweep passes 120°,
            // strokes below (sweep - 120) × 1.5 degrees switch to 104 plus that share. With a 200°
            // sweep, strokes under 120° are brighter, so the ring fills in behind its leading
            // edge.
            if (sweep > 120.0F && angle < (sweep - 120.0F) * 1.5F) {
              alpha = (int)(brightness + 104.0F);
            }

            arcPaint.setAlpha(alpha);
            // Strokes run from 0.45 × size out from the center in to 70% of that radius. For size
            // 1080 this is 486 px to 340.2 px.
            double radius = 0.45F * size;
            double radians = (float)(angle / 180.0F * Math.PI);
            float dx = (float)(Math.cos(radians) * radius);
            float dy = (float)(Math.sin(radians) * radius);
            float centerX = main.screenWidth * 0.5F;
            float centerY = main.screenHeight * 0.5F;
            main.canvas.drawLine(centerX + dx, centerY + dy, dx * 0.7F + centerX, dy * 0.7F + centerY, arcPaint);
          }

          // The word is centered horizontally by half its measured width, with its baseline 4% of
          // size below the screen center.
          float halfText = paint.measureText("Loading") * 0.5F;
          main.canvas.drawText("Loading", main.screenWidth * 0.5F - halfText, size * 0.04F + main.screenHeight * 0.5F, paint);

          try {
            // Posting can throw IllegalStateException if the surface changes state after the lock.
            // The frame is then dropped and the loop continues.
            this.holder.unlockCanvasAndPost(main.canvas);
          } catch (IllegalStateException e) {
          }
        }

        // Skips the whole panel frame, so lastFrameTime is not updated while loading.
        continue;
      }

      // From here on every helper draws through main.canvas, so it must be set before drawWaveform
      // or drawVolumeBar run.
      Canvas canvas = this.holder.lockCanvas();
      main.canvas = canvas;
      // When no canvas is available the frame is skipped before lastFrameTime is updated, so the
      // next frame's elapsed time covers the skipped one.
      if (canvas == null) {
        continue;
      }

      // The canvas is cleared to black first, so areas not covered by the background bitmap do not
      // keep earlier frames.
      canvas.drawRGB(0, 0, 0);
      main.canvas.drawBitmap(main.backgroundBitmap, main.backgroundX, main.backgroundY, null);
      // Snapshot of the selected channel's waveform, sweep, modulation and burst flags. They are
      // read only by the button drawing near the end of the frame.
      int waveForm = main.ch1Waveform;
      boolean sweepFreq = main.ch1SweepFreq;
      boolean sweepAmpl = main.ch1SweepAmpl;
      boolean modFM = main.ch1ModFM;
      boolean modAM = main.ch1ModAM;
      int burstMode = main.ch1BurstMode;
      if (!main.channel1Active) {
        waveForm = main.ch2Waveform;
        sweepFreq = main.ch2SweepFreq;
        sweepAmpl = main.ch2SweepAmpl;
        modFM = main.ch2ModFM;
        modAM = main.ch2ModAM;
        burstMode = main.ch2BurstMode;
      }

      // Slide the selector towards its target position.
      float position = main.sliderPosition;
      float target = main.sliderTarget;
      // sliderPosition is a fraction of optionsWidth that moves 0.002 per ms toward sliderTarget.
      // A 16 ms frame moves 0.032, so crossing the full width takes 500 ms. The clamp stops it
      // exactly on the target, which the knob-settling check below depends on.
      if (position != target) {
        if (target > position) {
          if ((main.sliderPosition = 0.002F * elapsed + position) > target) {
            main.sliderPosition = target;
          }
        } else if ((main.sliderPosition = position - 0.002F * elapsed) < target) {
          main.sliderPosition = target;
        }
      }

      // The fade ends only when 200 ms have passed since knobReleaseTime and the slider has arrived.
      // Until then the knob uses its active bitmap.
      if (main.knobSettling && main.frameTime - main.knobReleaseTime > 200L && main.sliderPosition == main.sliderTarget) {
        // Clearing knobSettling here is what lets the knob switch back to its resting bitmap
        // further down.
        main.knobSettling = false;
      }

      // Applies one step of the edit for the current functionMode to the selected channel. Nothing
      // here clears knobHeld, so the step repeats every frame while it stays set.
      // roundPending asks for one rounded step and is cleared at the end of this block.
      if (main.knobHeld || main.roundPending) {
        // Captured before any branch runs, so every step in this frame uses the same rounding
        // choice even though roundPending is cleared at the end.
        boolean rounding = main.roundPending;
        // Each functionMode from 1 to 17 except 11 has a branch. Mode 11 only labels the burst
        // mode in the info panel, and mode 0 changes nothing.
        if (main.functionMode == 1) {
          if (main.channel1Active) {
            // The activity's stepFrequency produces the next value from the current one, and
            // roundFrequency adjusts it only on a rounding frame. The result is narrowed to float
            // here and stored back into the wider frequency field.
            float freq = MainActivity.stepFrequency(main, (float)main.ch1Freq);
            if (rounding) {
              freq = MainActivity.roundFrequency(main, freq);
            }

            main.ch1Freq = freq;
            // The Display and Copy fields feed the on-screen text. They are left alone while the
            // generator runs, so the panels keep the last value written before generatorRunning became
            // true.
            if (!main.generatorRunning) {
              main.ch1FreqDisplay = freq;
            }

            // Repeat bursts are capped by the carrier frequency (see functionMode 10), so
            // limitBurstFrequencies runs after every change to it.
            if (main.ch1BurstMode == 2) {
              main.limitBurstFrequencies();
            }
          } else {
            // Same steps as channel 1, applied to channel 2's frequency, display field and burst
            // limit.
            float freq = MainActivity.stepFrequency(main, (float)main.ch2Freq);
            if (rounding) {
              freq = MainActivity.roundFrequency(main, freq);
            }

            main.ch2Freq = freq;
            if (!main.generatorRunning) {
              main.ch2FreqDisplay = freq;
            }

            if (main.ch2BurstMode == 2) {
              main.limitBurstFrequencies();
            }
          }
        }

        if (main.functionMode == 2) {
          if (main.channel1Active) {
            // Amplitude shares a 100% budget with the absolute offset and, when noise is on, the
            // noise amplitude. The clamp below enforces that after stepping.
            float ampl = MainActivity.stepAmplitude(main, main.ch1Ampl);
            if (rounding) {
              ampl = MainActivity.roundAmplitude(main, ampl);
            }

            // Noise counts against the budget only while pink or white noise is switched on.
            // Otherwise its stored amplitude is ignored.
            float noise = (!main.ch1PinkNoise && !main.ch1WhiteNoise) ? 0.0F : main.ch1NoiseAmpl;
            // Example: bias -30, noise 10 and a stepped amplitude of 70 total 110, so the
            // amplitude is cut to 100 - 30 - 10 = 60.
            if (Math.abs(main.ch1Bias) + ampl + noise > 100.0F) {
              ampl = 100.0F - Math.abs(main.ch1Bias) - noise;
              if (rounding) {
                // On a rounding frame the clamped value goes through floorAmplitude rather than
                // roundAmplitude.
                ampl = MainActivity.floorAmplitude(main, ampl);
              }
            }

            main.ch1Ampl = ampl;
            if (!main.generatorRunning) {
              main.ch1AmplCopy = ampl;
            }
          } else {
            // Channel 2 mirror of the amplitude step, with the same budget check against channel
            // 2's bias and noise.
            float ampl = MainActivity.stepAmplitude(main, main.ch2Ampl);
            if (rounding) {
              ampl = MainActivity.roundAmplitude(main, ampl);
            }

            float noise = (!main.ch2PinkNoise && !main.ch2WhiteNoise) ? 0.0F : main.ch2NoiseAmpl;
            if (Math.abs(main.ch2Bias) + ampl + noise > 100.0F) {
              ampl = 100.0F - Math.abs(main.ch2Bias) - noise;
              if (rounding) {
                ampl = MainActivity.floorAmplitude(main, ampl);
              }
            }

            main.ch2Ampl = ampl;
            if (!main.generatorRunning) {
              main.ch2AmplCopy = ampl;
            }
          }
        }

        if (main.functionMode == 3) {
          if (main.channel1Active) {
            // Offset is stepped by stepOffset and rounded with roundAmplitude. The same budget
            // then limits its magnitude.
            float bias = MainActivity.stepOffset(main, main.ch1Bias);
            if (rounding) {
              bias = MainActivity.roundAmplitude(main, bias);
            }

            float noise = (!main.ch1PinkNoise && !main.ch1WhiteNoise) ? 0.0F : main.ch1NoiseAmpl;
            float ampl = main.ch1Ampl;
            if (Math.abs(bias) + ampl + noise > 100.0F) {
              // The limit takes the channel's current amplitude and noise as fixed, and the
              // stepped offset keeps its sign. With amplitude 60, noise 10 and a stepped offset of
              // -40, the limit is 30, so the offset becomes -30.
              float limit = 100.0F - main.ch1Ampl - noise;
              if (bias < 0.0F) {
                bias = -limit;
              } else {
                bias = limit;
              }

              if (rounding) {
                bias = MainActivity.floorAmplitude(main, bias);
              }
            }

            main.ch1Bias = bias;
            if (!main.generatorRunning) {
              main.ch1BiasCopy = bias;
            }
          } else {
            float bias = MainActivity.stepOffset(main, main.ch2Bias);
            if (rounding) {
              bias = MainActivity.roundAmplitude(main, bias);
            }

            float noise = (!main.ch2PinkNoise && !main.ch2WhiteNoise) ? 0.0F : main.ch2NoiseAmpl;
            float ampl = main.ch2Ampl;
            if (Math.abs(bias) + ampl + noise > 100.0F) {
              float limit = 100.0F - main.ch2Ampl - noise;
              if (bias < 0.0F) {
                bias = -limit;
              } else {
                bias = limit;
              }

              if (rounding) {
                bias = MainActivity.floorAmplitude(main, bias);
              }
            }

            main.ch2Bias = bias;
            if (!main.generatorRunning) {
              main.ch2BiasCopy = bias;
            }
          }
        }

        if (main.functionMode == 4) {
          if (main.channel1Active) {
            // ch1WaveformSelection 1 routes the knob to skew, and any other value to duty. Both go
            // through stepDuty and roundToDutyResolution.
            if (main.ch1WaveformSelection == 1) {
              float skew = MainActivity.stepDuty(main, main.ch1Skew);
              if (rounding) {
                skew = MainActivity.roundToDutyResolution(main, skew);
              }

              main.ch1Skew = skew;
              if (!main.generatorRunning) {
                main.ch1SkewCopy = skew;
              }
            } else {
              float duty = MainActivity.stepDuty(main, main.ch1Duty);
              if (rounding) {
                duty = MainActivity.roundToDutyResolution(main, duty);
              }

              main.ch1Duty = duty;
              if (!main.generatorRunning) {
                main.ch1DutyCopy = duty;
              }
            }
          } else if (main.ch2WaveformSelection == 1) {
            // Channel 2 version of the skew-or-duty choice, keyed on ch2WaveformSelection.
            float skew = MainActivity.stepDuty(main, main.ch2Skew);
            if (rounding) {
              skew = MainActivity.roundToDutyResolution(main, skew);
            }

            main.ch2Skew = skew;
            if (!main.generatorRunning) {
              main.ch2SkewCopy = skew;
            }
          } else {
            float duty = MainActivity.stepDuty(main, main.ch2Duty);
            if (rounding) {
              duty = MainActivity.roundToDutyResolution(main, duty);
            }

            main.ch2Duty = duty;
            if (!main.generatorRunning) {
              main.ch2DutyCopy = duty;
            }
          }
        }

        if (main.functionMode == 5) {
          if (main.channel1Active) {
            // Start frequency and start amplitude are stepped independently, so one turn changes
            // both when both sweeps are on. No Copy field is written, so the sweep panels show
            // these values live.
            if (main.ch1SweepFreq) {
              float freq = MainActivity.stepFrequency(main, main.ch1SweepStartFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch1SweepStartFreq = freq;
            }

            if (main.ch1SweepAmpl) {
              float ampl = MainActivity.stepAmplitude(main, main.ch1SweepStartAmpl);
              if (rounding) {
                ampl = MainActivity.roundAmplitude(main, ampl);
              }

              float noise = (!main.ch1PinkNoise && !main.ch1WhiteNoise) ? 0.0F : main.ch1NoiseAmpl;
              // The sweep start amplitude is checked against the same budget as the steady
              // amplitude: absolute offset, plus noise when noise is on.
              if (Math.abs(main.ch1Bias) + ampl + noise > 100.0F) {
                ampl = 100.0F - Math.abs(main.ch1Bias) - noise;
                if (rounding) {
                  ampl = MainActivity.floorAmplitude(main, ampl);
                }
              }

              main.ch1SweepStartAmpl = ampl;
            }
          } else {
            // Channel 2 mirror of the sweep-start edit.
            if (main.ch2SweepFreq) {
              float freq = MainActivity.stepFrequency(main, main.ch2SweepStartFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch2SweepStartFreq = freq;
            }

            if (main.ch2SweepAmpl) {
              float ampl = MainActivity.stepAmplitude(main, main.ch2SweepStartAmpl);
              if (rounding) {
                ampl = MainActivity.roundAmplitude(main, ampl);
              }

              float noise = (!main.ch2PinkNoise && !main.ch2WhiteNoise) ? 0.0F : main.ch2NoiseAmpl;
              if (Math.abs(main.ch2Bias) + ampl + noise > 100.0F) {
                ampl = 100.0F - Math.abs(main.ch2Bias) - noise;
                if (rounding) {
                  ampl = MainActivity.floorAmplitude(main, ampl);
                }
              }

              main.ch2SweepStartAmpl = ampl;
            }
          }
        }

        if (main.functionMode == 6) {
          if (main.channel1Active) {
            // Same pattern as functionMode 5, applied to the sweep stop values.
            if (main.ch1SweepFreq) {
              float freq = MainActivity.stepFrequency(main, main.ch1SweepStopFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch1SweepStopFreq = freq;
            }

            if (main.ch1SweepAmpl) {
              float ampl = MainActivity.stepAmplitude(main, main.ch1SweepStopAmpl);
              if (rounding) {
                ampl = MainActivity.roundAmplitude(main, ampl);
              }

              float noise = (!main.ch1PinkNoise && !main.ch1WhiteNoise) ? 0.0F : main.ch1NoiseAmpl;
              if (Math.abs(main.ch1Bias) + ampl + noise > 100.0F) {
                ampl = 100.0F - Math.abs(main.ch1Bias) - noise;
                if (rounding) {
                  ampl = MainActivity.floorAmplitude(main, ampl);
                }
              }

              main.ch1SweepStopAmpl = ampl;
            }
          } else {
            if (main.ch2SweepFreq) {
              float freq = MainActivity.stepFrequency(main, main.ch2SweepStopFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch2SweepStopFreq = freq;
            }

            if (main.ch2SweepAmpl) {
              float ampl = MainActivity.stepAmplitude(main, main.ch2SweepStopAmpl);
              if (rounding) {
                ampl = MainActivity.roundAmplitude(main, ampl);
              }

              float noise = (!main.ch2PinkNoise && !main.ch2WhiteNoise) ? 0.0F : main.ch2NoiseAmpl;
              if (Math.abs(main.ch2Bias) + ampl + noise > 100.0F) {
                ampl = 100.0F - Math.abs(main.ch2Bias) - noise;
                if (rounding) {
                  ampl = MainActivity.floorAmplitude(main, ampl);
                }
              }

              main.ch2SweepStopAmpl = ampl;
            }
          }
        }

        if (main.functionMode == 7) {
          if (main.channel1Active) {
            // Sweep time is stepped with no rounding pass, even on a frame where roundPending is
            // set.
            main.ch1SweepTime = MainActivity.stepSweepTime(main, main.ch1SweepTime);
          } else {
            main.ch2SweepTime = MainActivity.stepSweepTime(main, main.ch2SweepTime);
          }
        }

        if (main.functionMode == 8) {
          // The knob position picks the sweep mode outright, with no step from the previous mode.
          if (main.channel1Active) {
            // The next mode comes from sweepModeFromKnob each time this runs. The info panel shows 0
            // to 3 as SINGLE ➠ OFF, SINGLE ➠ HOLD, REPEAT and BOUNCE.
            main.ch1SweepMode = MainActivity.sweepModeFromKnob(main);
          } else {
            main.ch2SweepMode = MainActivity.sweepModeFromKnob(main);
          }
        }

        if (main.functionMode == 9) {
          if (main.channel1Active) {
            // The count is kept as a float, so small knob steps can add up between whole numbers.
            // Only the truncated int is shown and copied: a float of 12.7 stays 12.7 internally
            // while 12 is displayed.
            float count = MainActivity.stepBurstCount(main, main.ch1BurstCountValue);
            int wholeCount = main.ch1BurstCount = (int)count;
            main.ch1BurstCountValue = count;
            if (!main.generatorRunning) {
              main.ch1BurstCountCopy = wholeCount;
            }
          } else {
            float count = MainActivity.stepBurstCount(main, main.ch2BurstCountValue);
            int wholeCount = main.ch2BurstCount = (int)count;
            main.ch2BurstCountValue = count;
            if (!main.generatorRunning) {
              main.ch2BurstCountCopy = wholeCount;
            }
          }
        }

        if (main.functionMode == 10) {
          if (main.channel1Active) {
            float freq = MainActivity.stepFrequency(main, main.ch1BurstFreq);
            if (rounding) {
              freq = MainActivity.roundFrequency(main, freq);
            }

            // A repeat burst cannot run faster than the carrier frequency divided by the burst
            // count. A 1000 Hz carrier with a count of 10 caps it at 100 Hz, and the cap is
            // applied after rounding.
            float maxBurstFreq = (float)(main.ch1Freq / main.ch1BurstCountCopy);
            if (freq > maxBurstFreq) {
              freq = maxBurstFreq;
            }

            main.ch1BurstFreq = freq;
            if (!main.generatorRunning) {
              main.ch1BurstFreqCopy = freq;
            }
          } else {
            float freq = MainActivity.stepFrequency(main, main.ch2BurstFreq);
            if (rounding) {
              freq = MainActivity.roundFrequency(main, freq);
            }

            float maxBurstFreq = (float)(main.ch2Freq / main.ch2BurstCountCopy);
            if (freq > maxBurstFreq) {
              freq = maxBurstFreq;
            }

            main.ch2BurstFreq = freq;
            if (!main.generatorRunning) {
              main.ch2BurstFreqCopy = freq;
            }
          }
        }

        if (main.functionMode == 12) {
          if (main.channel1Active) {
            // Noise amplitude is checked against the same 100% budget as the waveform amplitude
            // and offset.
            float noise = MainActivity.stepAmplitude(main, main.ch1NoiseAmpl);
            if (rounding) {
              noise = MainActivity.roundAmplitude(main, noise);
            }

            if (main.ch1SweepAmpl) {
              // While the amplitude sweep is on, the larger of the sweep start and stop amplitudes
              // is used in place of the steady amplitude. With start 40, stop 70 and offset 10,
              // noise is limited to 20.
              float peakAmpl = main.ch1SweepStartAmpl;
              float stop = main.ch1SweepStopAmpl;
              if (stop > peakAmpl) {
                peakAmpl = stop;
              }

              if (Math.abs(main.ch1Bias) + (noise + peakAmpl) > 100.0F) {
                noise = 100.0F - peakAmpl - Math.abs(main.ch1Bias);
                if (rounding) {
                  noise = MainActivity.floorAmplitude(main, noise);
                }
              }
            } else {
              // Without an amplitude sweep, the limit is 100 minus the steady amplitude and the
              // absolute offset.
              if (Math.abs(main.ch1Bias) + (main.ch1Ampl + noise) > 100.0F) {
                noise = 100.0F - main.ch1Ampl - Math.abs(main.ch1Bias);
                if (rounding) {
                  noise = MainActivity.floorAmplitude(main, noise);
                }
              }
            }

            main.ch1NoiseAmpl = noise;
            if (!main.generatorRunning) {
              main.ch1NoiseAmplCopy = noise;
            }
          } else {
            float noise = MainActivity.stepAmplitude(main, main.ch2NoiseAmpl);
            if (rounding) {
              noise = MainActivity.roundAmplitude(main, noise);
            }

            if (main.ch2SweepAmpl) {
              float peakAmpl = main.ch2SweepStartAmpl;
              float stop = main.ch2SweepStopAmpl;
              if (stop > peakAmpl) {
                peakAmpl = stop;
              }

              if (Math.abs(main.ch2Bias) + (noise + peakAmpl) > 100.0F) {
                noise = 100.0F - peakAmpl - Math.abs(main.ch2Bias);
                if (rounding) {
                  noise = MainActivity.floorAmplitude(main, noise);
                }
              }
            } else {
              if (Math.abs(main.ch2Bias) + (main.ch2Ampl + noise) > 100.0F) {
                noise = 100.0F - main.ch2Ampl - Math.abs(main.ch2Bias);
                if (rounding) {
                  noise = MainActivity.floorAmplitude(main, noise);
                }
              }
            }

            main.ch2NoiseAmpl = noise;
            if (!main.generatorRunning) {
              main.ch2NoiseAmplCopy = noise;
            }
          }
        }

        if (main.functionMode == 13) {
          if (main.channel1Active) {
            // FM and AM share one modulation-frequency field per channel. Each active mode steps
            // it in its own block.
            if (main.ch1ModFmActive) {
              float freq = MainActivity.stepFrequency(main, main.ch1ModFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch1ModFreq = freq;
              if (!main.generatorRunning) {
                main.ch1ModFreqCopy = freq;
              }
            }

            if (main.ch1ModAmActive) {
              float freq = MainActivity.stepFrequency(main, main.ch1ModFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch1ModFreq = freq;
              if (!main.generatorRunning) {
                main.ch1ModFreqCopy = freq;
              }
            }
          } else {
            if (main.ch2ModFmActive) {
              float freq = MainActivity.stepFrequency(main, main.ch2ModFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch2ModFreq = freq;
              if (!main.generatorRunning) {
                main.ch2ModFreqCopy = freq;
              }
            }

            if (main.ch2ModAmActive) {
              float freq = MainActivity.stepFrequency(main, main.ch2ModFreq);
              if (rounding) {
                freq = MainActivity.roundFrequency(main, freq);
              }

              main.ch2ModFreq = freq;
              if (!main.generatorRunning) {
                main.ch2ModFreqCopy = freq;
              }
            }
          }
        }

        if (main.functionMode == 14) {
          if (main.channel1Active) {
            if (main.ch1ModFmActive) {
              float deviation = MainActivity.stepFrequency(main, main.ch1FmDeviation);
              if (rounding) {
                deviation = MainActivity.roundFrequency(main, deviation);
              }

              // FM deviation is capped at the carrier frequency. With a 440 Hz carrier, a stepped
              // deviation of 500 becomes 440.
              double carrier = main.ch1Freq;
              if (deviation > carrier) {
                deviation = (float)carrier;
              }

              main.ch1FmDeviation = deviation;
              if (!main.generatorRunning) {
                main.ch1FmDeviationCopy = deviation;
              }
            }

            if (main.ch1ModAmActive) {
              float depth = MainActivity.stepAmplitude(main, main.ch1AmDepth);
              if (rounding) {
                depth = MainActivity.roundAmplitude(main, depth);
              }

              // AM depth is capped at the channel's amplitude. With amplitude 50, a stepped depth
              // of 60 is cut to 50.
              float ampl = main.ch1Ampl;
              if (depth > ampl) {
                depth = ampl;
              }

              main.ch1AmDepth = depth;
              if (!main.generatorRunning) {
                main.ch1AmDepthCopy = depth;
              }
            }
          } else {
            if (main.ch2ModFmActive) {
              float deviation = MainActivity.stepFrequency(main, main.ch2FmDeviation);
              if (rounding) {
                deviation = MainActivity.roundFrequency(main, deviation);
              }

              double carrier = main.ch2Freq;
              if (deviation > carrier) {
                deviation = (float)carrier;
              }

              main.ch2FmDeviation = deviation;
              if (!main.generatorRunning) {
                main.ch2FmDeviationCopy = deviation;
              }
            }

            if (main.ch2ModAmActive) {
              float depth = MainActivity.stepAmplitude(main, main.ch2AmDepth);
              if (rounding) {
                depth = MainActivity.roundAmplitude(main, depth);
              }

              float ampl = main.ch2Ampl;
              if (depth > ampl) {
                depth = ampl;
              }

              main.ch2AmDepth = depth;
              if (!main.generatorRunning) {
                main.ch2AmDepthCopy = depth;
              }
            }
          }
        }

        if (main.functionMode == 15) {
          // The memory slot is one field for both channels. The knob sets it directly, with no
          // stepping.
          main.memSlot = MainActivity.memSlotFromKnob(main);
        }

        if (main.functionMode == 16) {
          // Volume is stored as a fraction but stepped as a percentage. 0.5 becomes 50, goes
          // through stepVolume, and is scaled back by 0.01.
          main.soundVolume = MainActivity.stepVolume(main, main.soundVolume * 100.0F) * 0.01F;
        }

        if (main.functionMode == 17) {
          if (main.channel1Active) {
            // Phase is stepped and rounded in radians. formatPhase and formatTheta convert it to
            // degrees only for display.
            double phase = MainActivity.stepPhase(main, main.ch1Phase);
            if (rounding) {
              phase = MainActivity.roundPhaseRadians(main, phase);
            }

            main.ch1Phase = (float)phase;
          } else {
            double phase = MainActivity.stepPhase(main, main.ch2Phase);
            if (rounding) {
              phase = MainActivity.roundPhaseRadians(main, phase);
            }

            main.ch2Phase = (float)phase;
          }
        }

        // Only the rounding request is consumed here. knobHeld is left as it is, so a held knob
        // keeps stepping on later frames.
        if (rounding) {
          main.roundPending = false;
        }
      }

      // Channel 1 status panel
      if (main.ch1SweepFreq) {
        // The text sits at 25% of the panel width, one line below the panel top. It uses the
        // brighter textPaint while a frequency sweep is on and the dim paint otherwise; the value
        // comes from the Display field, which stops updating while the generator runs.
        main.canvas.drawText("FREQ=" + this.formatFrequency((float)main.ch1FreqDisplay), main.panelWidth * 0.25F + main.panelX, main.panelY + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("FREQ=" + this.formatFrequency((float)main.ch1FreqDisplay), main.panelWidth * 0.25F + main.panelX, main.panelY + main.lineHeight, main.dimTextPaint);
      }

      // Same rule for amplitude: bright only while the amplitude sweep is on, value from the Copy
      // field.
      if (main.ch1SweepAmpl) {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch1AmplCopy), main.panelWidth * 0.25F + main.panelX, main.lineHeight * 2.0F + main.panelY, main.textPaint);
      } else {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch1AmplCopy), main.panelWidth * 0.25F + main.panelX, main.lineHeight * 2.0F + main.panelY, main.dimTextPaint);
      }

      // The offset row is always dim. It shares the third line with the skew or duty text, which
      // is drawn in the panel's left column.
      main.canvas.drawText(this.formatBias(main.ch1BiasCopy), main.panelWidth * 0.25F + main.panelX, main.lineHeight * 3.0F + main.panelY, main.dimTextPaint);
      // The panel chooses between skew and duty by ch1Waveform, while the edit step chooses by
      // ch1WaveformSelection.
      if (main.ch1Waveform == 1) {
        main.canvas.drawText(this.formatSkew(main.ch1SkewCopy), main.panelX, main.lineHeight * 3.0F + main.panelY, main.dimTextPaint);
      }

      if (main.ch1Waveform == 2) {
        main.canvas.drawText(this.formatDuty(main.ch1DutyCopy), main.panelX, main.lineHeight * 3.0F + main.panelY, main.dimTextPaint);
      }

      // The waveform icon sits at 5% of the panel width, spans 15% of it, and is 1.4 lines tall,
      // starting 0.4 lines below the panel top.
      this.drawWaveform(main.ch1Waveform, main.panelWidth * 0.05F + main.panelX, 0.4F * main.lineHeight + main.panelY, main.panelWidth * 0.15F, main.lineHeight * 1.4F, 1);
      // Theta shares the second line with AMPL, in the left column under the icon. It appears only
      // in the case where drawWaveform has shrunk the icon to make room.
      if (main.ch1Phase != 0.0F) {
        main.canvas.drawText(this.formatTheta(main.ch1Phase), main.panelX, main.lineHeight * 2.0F + main.panelY, main.dimTextPaint);
      }

      // Channel 2 status panel
      if (main.ch2SweepFreq) {
        // Channel 2's panel repeats channel 1's layout using the panel geometry fields that carry
        // a 2 suffix.
        main.canvas.drawText("FREQ=" + this.formatFrequency((float)main.ch2FreqDisplay), main.panelWidth2 * 0.25F + main.panelX2, main.panelY2 + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("FREQ=" + this.formatFrequency((float)main.ch2FreqDisplay), main.panelWidth2 * 0.25F + main.panelX2, main.panelY2 + main.lineHeight, main.dimTextPaint);
      }

      if (main.ch2SweepAmpl) {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch2AmplCopy), main.panelWidth2 * 0.25F + main.panelX2, main.lineHeight * 2.0F + main.panelY2, main.textPaint);
      } else {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch2AmplCopy), main.panelWidth2 * 0.25F + main.panelX2, main.lineHeight * 2.0F + main.panelY2, main.dimTextPaint);
      }

      main.canvas.drawText(this.formatBias(main.ch2BiasCopy), main.panelWidth2 * 0.25F + main.panelX2, main.lineHeight * 3.0F + main.panelY2, main.dimTextPaint);
      if (main.ch2Waveform == 1) {
        main.canvas.drawText(this.formatSkew(main.ch2SkewCopy), main.panelX2, main.lineHeight * 3.0F + main.panelY2, main.dimTextPaint);
      }

      if (main.ch2Waveform == 2) {
        main.canvas.drawText(this.formatDuty(main.ch2DutyCopy), main.panelX2, main.lineHeight * 3.0F + main.panelY2, main.dimTextPaint);
      }

      this.drawWaveform(main.ch2Waveform, main.panelWidth2 * 0.05F + main.panelX2, 0.4F * main.lineHeight + main.panelY2, main.panelWidth2 * 0.15F, main.lineHeight * 1.4F, 2);
      if (main.ch2Phase != 0.0F) {
        main.canvas.drawText(this.formatTheta(main.ch2Phase), main.panelX2, main.lineHeight * 2.0F + main.panelY2, main.dimTextPaint);
      }

      // Modulation sections
      float modulationIndent = 0.2F * main.lineHeight;
      // The MODULATION heading turns active when either modulation is on. FM and AM then each
      // light up on their own.
      if (!main.ch1ModAM && !main.ch1ModFM) {
        main.canvas.drawText("MODULATION", main.modulationX + modulationIndent, main.modulationY + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("MODULATION", main.modulationX + modulationIndent, main.modulationY + main.lineHeight, main.activeTextPaint);
      }

      if (main.ch1ModFM) {
        main.canvas.drawText("FM", main.modulationX + modulationIndent + main.fmLabelOffset, main.modulationY + main.lineHeight, main.activeTextPaint);
      } else {
        main.canvas.drawText("FM", main.modulationX + modulationIndent + main.fmLabelOffset, main.modulationY + main.lineHeight, main.textPaint);
      }

      if (main.ch1ModAM) {
        main.canvas.drawText("AM", main.modulationX + modulationIndent + main.amLabelOffset, main.modulationY + main.lineHeight, main.activeTextPaint);
      } else {
        main.canvas.drawText("AM", main.modulationX + modulationIndent + main.amLabelOffset, main.modulationY + main.lineHeight, main.textPaint);
      }

      // FM and AM write to the same two rows, with y taken from panelY rather than modulationY. If
      // both flags are set, the AM text is drawn over the FM text. The FM deviation is a
      // frequency, so it goes through formatFrequency even though its row is labelled AMPL=.
      if (main.ch1ModFM) {
        main.canvas.drawText("FREQ=" + this.formatFrequency(main.ch1ModFreqCopy), main.panelWidth * 0.05F + main.modulationX, main.lineHeight * 2.0F + main.panelY, main.activeTextPaint);
        main.canvas.drawText("AMPL=" + this.formatFrequency(main.ch1FmDeviationCopy), main.panelWidth * 0.05F + main.modulationX, main.lineHeight * 3.0F + main.panelY, main.activeTextPaint);
      }

      if (main.ch1ModAM) {
        main.canvas.drawText("FREQ=" + this.formatFrequency(main.ch1ModFreqCopy), main.panelWidth * 0.05F + main.modulationX, main.lineHeight * 2.0F + main.panelY, main.activeTextPaint);
        main.canvas.drawText("AMPL2=" + this.formatAmplitude(main.ch1AmDepthCopy), main.panelWidth * 0.05F + main.modulationX, main.lineHeight * 3.0F + main.panelY, main.activeTextPaint);
      }

      // Channel 2 modulation heading and values, positioned from the modulation fields that carry
      // a 2 suffix.
      if (!main.ch2ModAM && !main.ch2ModFM) {
        main.canvas.drawText("MODULATION", main.modulationX2 + modulationIndent, main.modulationY2 + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("MODULATION", main.modulationX2 + modulationIndent, main.modulationY2 + main.lineHeight, main.activeTextPaint);
      }

      if (main.ch2ModFM) {
        main.canvas.drawText("FM", main.modulationX2 + modulationIndent + main.fmLabelOffset, main.modulationY2 + main.lineHeight, main.activeTextPaint);
      } else {
        main.canvas.drawText("FM", main.modulationX2 + modulationIndent + main.fmLabelOffset, main.modulationY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2ModAM) {
        main.canvas.drawText("AM", main.modulationX2 + modulationIndent + main.amLabelOffset, main.modulationY2 + main.lineHeight, main.activeTextPaint);
      } else {
        main.canvas.drawText("AM", main.modulationX2 + modulationIndent + main.amLabelOffset, main.modulationY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2ModFM) {
        main.canvas.drawText("FREQ=" + this.formatFrequency(main.ch2ModFreqCopy), main.panelWidth2 * 0.05F + main.modulationX2, main.lineHeight * 2.0F + main.panelY2, main.activeTextPaint);
        main.canvas.drawText("AMPL=" + this.formatFrequency(main.ch2FmDeviationCopy), main.panelWidth2 * 0.05F + main.modulationX2, main.lineHeight * 3.0F + main.panelY2, main.activeTextPaint);
      }

      if (main.ch2ModAM) {
        main.canvas.drawText("FREQ=" + this.formatFrequency(main.ch2ModFreqCopy), main.panelWidth2 * 0.05F + main.modulationX2, main.lineHeight * 2.0F + main.panelY2, main.activeTextPaint);
        main.canvas.drawText("AMPL2=" + this.formatAmplitude(main.ch2AmDepthCopy), main.panelWidth2 * 0.05F + main.modulationX2, main.lineHeight * 3.0F + main.panelY2, main.activeTextPaint);
      }

      // Sweep sections
      float sweepTextY = main.sweepRowY + main.lineHeight;
      // Headings follow the same scheme as modulation: SWEEP is highlighted when either sweep is
      // on, and FREQ and AMPL each light up on their own.
      if (!main.ch1SweepFreq && !main.ch1SweepAmpl) {
        main.canvas.drawText("SWEEP", main.sweepLabelX, sweepTextY, main.textPaint);
      } else {
        main.canvas.drawText("SWEEP", main.sweepLabelX, sweepTextY, main.sweepHighlightPaint);
      }

      if (main.ch1SweepFreq) {
        main.canvas.drawText("FREQ", main.sweepLabelX + main.freqLabelOffset, sweepTextY, main.sweepHighlightPaint);
      } else {
        main.canvas.drawText("FREQ", main.sweepLabelX + main.freqLabelOffset, sweepTextY, main.textPaint);
      }

      if (main.ch1SweepAmpl) {
        main.canvas.drawText("AMPL", main.sweepLabelX + main.amplLabelOffset, sweepTextY, main.sweepHighlightPaint);
      } else {
        main.canvas.drawText("AMPL", main.sweepLabelX + main.amplLabelOffset, sweepTextY, main.textPaint);
      }

      // The frequency and amplitude sweeps use the same three rows at 10% of the panel width. With
      // both on, the amplitude values are drawn over the frequency values. TIME is the same field
      // either way.
      if (main.ch1SweepFreq) {
        main.canvas.drawText("START=" + this.formatFrequency(main.ch1SweepStartFreq), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 2.0F + main.sweepRowY, main.sweepHighlightPaint);
        main.canvas.drawText("STOP=" + this.formatFrequency(main.ch1SweepStopFreq), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 3.0F + main.sweepRowY, main.sweepHighlightPaint);
        main.canvas.drawText("TIME=" + formatSeconds(main.ch1SweepTime), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 4.0F + main.sweepRowY, main.sweepHighlightPaint);
      }

      if (main.ch1SweepAmpl) {
        main.canvas.drawText("START=" + this.formatAmplitude(main.ch1SweepStartAmpl), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 2.0F + main.sweepRowY, main.sweepHighlightPaint);
        main.canvas.drawText("STOP=" + this.formatAmplitude(main.ch1SweepStopAmpl), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 3.0F + main.sweepRowY, main.sweepHighlightPaint);
        main.canvas.drawText("TIME=" + formatSeconds(main.ch1SweepTime), main.panelWidth * 0.1F + main.panelX, main.lineHeight * 4.0F + main.sweepRowY, main.sweepHighlightPaint);
      }

      // Channel 2 sweep section, laid out from sweepLabelX2 and sweepRowY2.
      float sweepTextY2 = main.sweepRowY2 + main.lineHeight;
      if (!main.ch2SweepFreq && !main.ch2SweepAmpl) {
        main.canvas.drawText("SWEEP", main.sweepLabelX2, sweepTextY2, main.textPaint);
      } else {
        main.canvas.drawText("SWEEP", main.sweepLabelX2, sweepTextY2, main.sweepHighlightPaint);
      }

      if (main.ch2SweepFreq) {
        main.canvas.drawText("FREQ", main.sweepLabelX2 + main.freqLabelOffset, sweepTextY2, main.sweepHighlightPaint);
      } else {
        main.canvas.drawText("FREQ", main.sweepLabelX2 + main.freqLabelOffset, sweepTextY2, main.textPaint);
      }

      if (main.ch2SweepAmpl) {
        main.canvas.drawText("AMPL", main.sweepLabelX2 + main.amplLabelOffset, sweepTextY2, main.sweepHighlightPaint);
      } else {
        main.canvas.drawText("AMPL", main.sweepLabelX2 + main.amplLabelOffset, sweepTextY2, main.textPaint);
      }

      if (main.ch2SweepFreq) {
        main.canvas.drawText("START=" + this.formatFrequency(main.ch2SweepStartFreq), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 2.0F + main.sweepRowY2, main.sweepHighlightPaint);
        main.canvas.drawText("STOP=" + this.formatFrequency(main.ch2SweepStopFreq), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 3.0F + main.sweepRowY2, main.sweepHighlightPaint);
        main.canvas.drawText("TIME=" + formatSeconds(main.ch2SweepTime), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 4.0F + main.sweepRowY2, main.sweepHighlightPaint);
      }

      if (main.ch2SweepAmpl) {
        main.canvas.drawText("START=" + this.formatAmplitude(main.ch2SweepStartAmpl), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 2.0F + main.sweepRowY2, main.sweepHighlightPaint);
        main.canvas.drawText("STOP=" + this.formatAmplitude(main.ch2SweepStopAmpl), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 3.0F + main.sweepRowY2, main.sweepHighlightPaint);
        main.canvas.drawText("TIME=" + formatSeconds(main.ch2SweepTime), main.panelWidth2 * 0.1F + main.panelX2, main.lineHeight * 4.0F + main.sweepRowY2, main.sweepHighlightPaint);
      }

      // Burst sections
      float burstTextX = main.lineHeight * 0.25F + main.burstX;
      // Burst mode 0 is off, 1 is SINGLE and 2 is REPEAT. Any value above 0 highlights the BURST
      // heading.
      if (main.ch1BurstMode > 0) {
        main.canvas.drawText("BURST", burstTextX, main.burstY + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("BURST", burstTextX, main.burstY + main.lineHeight, main.textPaint);
      }

      // The second text row is indented half a line past the heading.
      if (main.ch1BurstMode == 1) {
        main.canvas.drawText("SINGLE", main.singleOffset + burstTextX, main.burstY + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("SINGLE", main.singleOffset + burstTextX, main.burstY + main.lineHeight, main.textPaint);
      }

      if (main.ch1BurstMode == 2) {
        main.canvas.drawText("REPEAT", main.repeatOffset + burstTextX, main.burstY + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("REPEAT", main.repeatOffset + burstTextX, main.burstY + main.lineHeight, main.textPaint);
      }

      if (main.ch1BurstMode == 1) {
        // Shows the live count, not the Copy field, so it follows edits even while the generator runs.
        main.canvas.drawText("COUNT=" + main.ch1BurstCount, main.lineHeight * 0.5F + burstTextX, main.lineHeight * 2.0F + main.burstY, main.burstHighlightPaint);
      }

      if (main.ch1BurstMode == 2) {
        // Repeat mode shows the live count next to the copied repeat frequency, so while the
        // generator runs the count follows edits and the frequency keeps its last copied value.
        main.canvas.drawText("N=" + main.ch1BurstCount + ",  FREQ=" + this.formatFrequency(main.ch1BurstFreqCopy), main.lineHeight * 0.5F + burstTextX, main.lineHeight * 2.0F + main.burstY, main.burstHighlightPaint);
      }

      // Channel 2 burst section, positioned from burstX2 and burstY2.
      float burstTextX2 = main.lineHeight * 0.25F + main.burstX2;
      if (main.ch2BurstMode > 0) {
        main.canvas.drawText("BURST", burstTextX2, main.burstY2 + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("BURST", burstTextX2, main.burstY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2BurstMode == 1) {
        main.canvas.drawText("SINGLE", main.singleOffset + burstTextX2, main.burstY2 + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("SINGLE", main.singleOffset + burstTextX2, main.burstY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2BurstMode == 2) {
        main.canvas.drawText("REPEAT", main.repeatOffset + burstTextX2, main.burstY2 + main.lineHeight, main.burstHighlightPaint);
      } else {
        main.canvas.drawText("REPEAT", main.repeatOffset + burstTextX2, main.burstY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2BurstMode == 1) {
        main.canvas.drawText("COUNT=" + main.ch2BurstCount, main.lineHeight * 0.5F + burstTextX2, main.lineHeight * 2.0F + main.burstY2, main.burstHighlightPaint);
      }

      if (main.ch2BurstMode == 2) {
        main.canvas.drawText("N=" + main.ch2BurstCount + ",  FREQ=" + this.formatFrequency(main.ch2BurstFreqCopy), main.lineHeight * 0.5F + burstTextX2, main.lineHeight * 2.0F + main.burstY2, main.burstHighlightPaint);
      }

      // Noise sections
      float noiseTextX = main.lineHeight * 0.25F + main.noiseX;
      // The NOISE heading is highlighted when either noise type is on, and the amplitude row
      // appears only then.
      if (!main.ch1WhiteNoise && !main.ch1PinkNoise) {
        main.canvas.drawText("NOISE", noiseTextX, main.noiseY + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("NOISE", noiseTextX, main.noiseY + main.lineHeight, main.noiseHighlightPaint);
      }

      if (main.ch1WhiteNoise) {
        main.canvas.drawText("WHITE", main.whiteOffset + noiseTextX, main.noiseY + main.lineHeight, main.noiseHighlightPaint);
      } else {
        main.canvas.drawText("WHITE", main.whiteOffset + noiseTextX, main.noiseY + main.lineHeight, main.textPaint);
      }

      if (main.ch1PinkNoise) {
        main.canvas.drawText("PINK", main.pinkOffset + noiseTextX, main.noiseY + main.lineHeight, main.noiseHighlightPaint);
      } else {
        main.canvas.drawText("PINK", main.pinkOffset + noiseTextX, main.noiseY + main.lineHeight, main.textPaint);
      }

      if (main.ch1PinkNoise || main.ch1WhiteNoise) {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch1NoiseAmplCopy), main.panelWidth * 0.1F + noiseTextX, main.lineHeight * 2.0F + main.noiseY, main.noiseHighlightPaint);
      }

      // Channel 2 noise section, positioned from noiseX2 and noiseY2.
      float noiseTextX2 = 0.25F * main.lineHeight + main.noiseX2;
      if (!main.ch2WhiteNoise && !main.ch2PinkNoise) {
        main.canvas.drawText("NOISE", noiseTextX2, main.noiseY2 + main.lineHeight, main.textPaint);
      } else {
        main.canvas.drawText("NOISE", noiseTextX2, main.noiseY2 + main.lineHeight, main.noiseHighlightPaint);
      }

      if (main.ch2WhiteNoise) {
        main.canvas.drawText("WHITE", main.whiteOffset + noiseTextX2, main.noiseY2 + main.lineHeight, main.noiseHighlightPaint);
      } else {
        main.canvas.drawText("WHITE", main.whiteOffset + noiseTextX2, main.noiseY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2PinkNoise) {
        main.canvas.drawText("PINK", main.pinkOffset + noiseTextX2, main.noiseY2 + main.lineHeight, main.noiseHighlightPaint);
      } else {
        main.canvas.drawText("PINK", main.pinkOffset + noiseTextX2, main.noiseY2 + main.lineHeight, main.textPaint);
      }

      if (main.ch2PinkNoise || main.ch2WhiteNoise) {
        main.canvas.drawText("AMPL=" + this.formatAmplitude(main.ch2NoiseAmplCopy), main.panelWidth2 * 0.1F + noiseTextX2, main.lineHeight * 2.0F + main.noiseY2, main.noiseHighlightPaint);
      }

      // Info panel of the selected channel
      String modAmplText = "";
      if (main.channel1Active) {
        // Save and recall notices appear only while no function is selected.
        if (main.functionMode == 0) {
          if (main.ch1SavedToast) {
            long age = main.frameTime - main.ch1SavedTime;
            // The flag is cleared once the notice is older than 2.5 s, but it is still drawn in
            // that frame, where the alpha clamp makes it invisible.
            if (age > 2500L) {
              main.ch1SavedToast = false;
            }

            int alpha;
            if (age > 1500L) {
              // Full opacity for the first 1.5 s, then a linear fade over the next second. At an
              // age of 2000 ms the alpha is 255 - 0.5 × 255 = 127; at 2600 ms it works out
              // negative and is clamped to 0.
              alpha = (int)(255.0F - (age - 1500L) / 1000.0F * 255.0F);
              if (alpha < 0) {
                alpha = 0;
              }

              if (alpha > 255) {
                alpha = 255;
              }
            } else {
              alpha = 255;
            }

            main.toastPaint.setAlpha(alpha);
            // Slots are stored from 0 and shown from 1, so memSlot 0 reads "Slot 1".
            String text = "Saved to Slot " + (main.memSlot + 1);
            // The notice is measured with valuePaint but drawn with toastPaint. The right edge
            // sits one line height in from the panel's right side.
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.toastPaint);
          }

          if (main.ch1RecalledToast) {
            long age = main.frameTime - main.ch1RecalledTime;
            if (age > 2500L) {
              main.ch1RecalledToast = false;
            }

            int alpha;
            if (age > 1500L) {
              alpha = (int)(255.0F - (age - 1500L) / 1000.0F * 255.0F);
              if (alpha < 0) {
                alpha = 0;
              }

              if (alpha > 255) {
                alpha = 255;
              }
            } else {
              alpha = 255;
            }

            main.toastPaint.setAlpha(alpha);
            String text = "Recalled from Slot " + (main.memSlot + 1);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.toastPaint);
          }
        }

        // The frequency editor is shown only while the frequency sweep is off. The value is the
        // Display field, so while running it keeps the value from before the run began.
        if (main.functionMode == 1 && !main.ch1SweepFreq) {
          main.canvas.drawText("Waveform Frequency (1mHz-22kHz):", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatFrequency((float)main.ch1FreqDisplay);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        // Likewise, the amplitude editor is hidden during an amplitude sweep, and its value comes
        // from the Copy field.
        if (main.functionMode == 2 && !main.ch1SweepAmpl) {
          main.canvas.drawText("Waveform Amplitude:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatAmplitude(main.ch1AmplCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 3) {
          main.canvas.drawText("Waveform Offset:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatBias(main.ch1BiasCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 4) {
          if (main.ch1Waveform == 2) {
            main.canvas.drawText("Waveform Duty (0-100%):", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            // Duty and skew show the live fields, not their copies, so the info panel tracks the
            // knob even while the generator runs.
            String text = this.formatDuty(main.ch1Duty);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
          }

          if (main.ch1Waveform == 1) {
            main.canvas.drawText("Waveform Skew (Rise %)", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            String text = this.formatSkew(main.ch1Skew);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
          }
        }

        if (main.functionMode == 5) {
          String text = "";
          // If both sweeps are on, the frequency branch runs second, so its label and value are
          // the ones shown.
          if (main.ch1SweepAmpl) {
            main.canvas.drawText("Sweep Amplitude Start:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatAmplitude(main.ch1SweepStartAmpl);
          }

          if (main.ch1SweepFreq) {
            main.canvas.drawText("Sweep Frequency Start:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch1SweepStartFreq);
          }

          // If neither sweep is on, text stays empty and only an empty string is drawn.
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 6) {
          String text = "";
          if (main.ch1SweepAmpl) {
            main.canvas.drawText("Sweep Amplitude Stop:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatAmplitude(main.ch1SweepStopAmpl);
          }

          if (main.ch1SweepFreq) {
            main.canvas.drawText("Sweep Frequency Stop:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch1SweepStopFreq);
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 7) {
          main.canvas.drawText("Sweep Time:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = formatSeconds(main.ch1SweepTime);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 8) {
          main.canvas.drawText("Selected Sweep Mode:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          // Modes 0 to 3 map to the four labels. A value outside that range falls back to the
          // first one.
          String text = "SINGLE ➠ OFF";
          if (main.ch1SweepMode == 1) {
            text = "SINGLE ➠ HOLD";
          }

          if (main.ch1SweepMode == 2) {
            text = "REPEAT";
          }

          if (main.ch1SweepMode == 3) {
            text = "BOUNCE";
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 9) {
          main.canvas.drawText("Burst Count (1-10000):", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          // Shows the truncated int count, not the float the knob accumulates.
          String text = "Count=" + main.ch1BurstCount;
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 10) {
          main.canvas.drawText("Burst Repeat Frequency:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatFrequency(main.ch1BurstFreqCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        // Mode 11 has no edit step. The text is OFF unless burst mode is 1 or 2.
        if (main.functionMode == 11) {
          main.canvas.drawText("Selected Burst Mode:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = "OFF";
          if (main.ch1BurstMode == 1) {
            text = "SINGLE";
          }

          if (main.ch1BurstMode == 2) {
            text = "REPEAT";
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        // Noise amplitude is shown from its Copy field, so it freezes while the generator runs.
        if (main.functionMode == 12) {
          main.canvas.drawText("Noise Amplitude:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatAmplitude(main.ch1NoiseAmplCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 13) {
          String text = "";
          if (main.ch1ModAM) {
            main.canvas.drawText("AM Modulation Frequency:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch1ModFreqCopy);
          }

          // With both modulations on, the FM label is drawn over the AM label. The value is the
          // same shared field either way.
          if (main.ch1ModFM) {
            main.canvas.drawText("FM Modulation Frequency:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch1ModFreqCopy);
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 14) {
          if (main.ch1ModAM) {
            main.canvas.drawText("AM Modulation, Amplitude 2:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            modAmplText = this.formatAmplitude(main.ch1AmDepthCopy);
          }

          // As in mode 13, FM wins when both are set. Its value is a deviation formatted as a
          // frequency.
          if (main.ch1ModFM) {
            main.canvas.drawText("FM Modulation Amplitude:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
            modAmplText = this.formatFrequency(main.ch1FmDeviationCopy);
          }

          float textWidth = main.valuePaint.measureText(modAmplText);
          main.canvas.drawText(modAmplText, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 15) {
          main.canvas.drawText("Memory Slot:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          // Shows the shared memory slot, 1-based.
          String text = "SLOT=" + (main.memSlot + 1);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }

        if (main.functionMode == 16) {
          // Volume is global, so both channels' info panels get a bar and label whichever channel
          // is selected.
          this.drawVolumeBar(0.02F * main.panelWidth + main.infoX, 1.25F * main.lineHeight + main.infoY, main.panelWidth * 0.96F, main.lineHeight * 1.75F);
          this.drawVolumeBar(0.02F * main.panelWidth2 + main.infoX2, 1.25F * main.lineHeight + main.infoY2, main.panelWidth2 * 0.96F, main.lineHeight * 1.75F);
          main.canvas.drawText("Master Output Volume:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          main.canvas.drawText("Master Output Volume:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "VOL=" + String.format(Locale.getDefault(), "%.2f", main.soundVolume * 100.0F) + "%";
          // The width is measured once and used to right-align the same text in both panels.
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        // Phase is shown in degrees, converted from the stored radians by formatPhase.
        if (main.functionMode == 17) {
          main.canvas.drawText("Waveform Phase Offset:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          String text = this.formatPhase(main.ch1Phase);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
        }
      } else {
        // Channel 2's info panel mirrors channel 1's branch for branch, using ch2 fields and the
        // geometry fields that carry a 2 suffix. memSlot and soundVolume are the same shared
        // values.
        if (main.functionMode == 0) {
          if (main.ch2SavedToast) {
            long age = main.frameTime - main.ch2SavedTime;
            if (age > 2500L) {
              main.ch2SavedToast = false;
            }

            int alpha;
            if (age > 1500L) {
              alpha = (int)(255.0F - (age - 1500L) / 1000.0F * 255.0F);
              if (alpha < 0) {
                alpha = 0;
              }

              if (alpha > 255) {
                alpha = 255;
              }
            } else {
              alpha = 255;
            }

            main.toastPaint.setAlpha(alpha);
            String text = "Saved to Slot " + (main.memSlot + 1);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.toastPaint);
          }

          if (main.ch2RecalledToast) {
            long age = main.frameTime - main.ch2RecalledTime;
            if (age > 2500L) {
              main.ch2RecalledToast = false;
            }

            int alpha;
            if (age > 1500L) {
              alpha = (int)(255.0F - (age - 1500L) / 1000.0F * 255.0F);
              if (alpha < 0) {
                alpha = 0;
              }

              if (alpha > 255) {
                alpha = 255;
              }
            } else {
              alpha = 255;
            }

            main.toastPaint.setAlpha(alpha);
            String text = "Recalled from Slot " + (main.memSlot + 1);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.toastPaint);
          }
        }

        // As on channel 1, the frequency editor is hidden during a frequency sweep.
        if (main.functionMode == 1 && !main.ch2SweepFreq) {
          main.canvas.drawText("Waveform Frequency (1mHz-22kHz):", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatFrequency((float)main.ch2FreqDisplay);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 2 && !main.ch2SweepAmpl) {
          main.canvas.drawText("Waveform Amplitude:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatAmplitude(main.ch2AmplCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 3) {
          main.canvas.drawText("Waveform Offset:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatBias(main.ch2BiasCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        // Chooses duty or skew by ch2Waveform and shows the live value.
        if (main.functionMode == 4) {
          if (main.ch2Waveform == 2) {
            main.canvas.drawText("Waveform Duty (0-100%):", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            String text = this.formatDuty(main.ch2Duty);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
          }

          if (main.ch2Waveform == 1) {
            main.canvas.drawText("Waveform Skew (Rise %)", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            String text = this.formatSkew(main.ch2Skew);
            float textWidth = main.valuePaint.measureText(text);
            main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
          }
        }

        if (main.functionMode == 5) {
          String text = "";
          if (main.ch2SweepAmpl) {
            main.canvas.drawText("Sweep Amplitude Start:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatAmplitude(main.ch2SweepStartAmpl);
          }

          if (main.ch2SweepFreq) {
            main.canvas.drawText("Sweep Frequency Start:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch2SweepStartFreq);
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 6) {
          String text = "";
          if (main.ch2SweepAmpl) {
            main.canvas.drawText("Sweep Amplitude Stop:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatAmplitude(main.ch2SweepStopAmpl);
          }

          if (main.ch2SweepFreq) {
            main.canvas.drawText("Sweep Frequency Stop:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch2SweepStopFreq);
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 7) {
          main.canvas.drawText("Sweep Time:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = formatSeconds(main.ch2SweepTime);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 8) {
          main.canvas.drawText("Selected Sweep Mode:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "SINGLE ➠ OFF";
          if (main.ch2SweepMode == 1) {
            text = "SINGLE ➠ HOLD";
          }

          if (main.ch2SweepMode == 2) {
            text = "REPEAT";
          }

          if (main.ch2SweepMode == 3) {
            text = "BOUNCE";
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 9) {
          main.canvas.drawText("Burst Count (1-10000):", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "Count=" + main.ch2BurstCount;
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 10) {
          main.canvas.drawText("Burst Repeat Frequency:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatFrequency(main.ch2BurstFreqCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 11) {
          main.canvas.drawText("Selected Burst Mode:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "OFF";
          if (main.ch2BurstMode == 1) {
            text = "SINGLE";
          }

          if (main.ch2BurstMode == 2) {
            text = "REPEAT";
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 12) {
          main.canvas.drawText("Noise Amplitude:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatAmplitude(main.ch2NoiseAmplCopy);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 13) {
          String text = "";
          if (main.ch2ModAM) {
            main.canvas.drawText("AM Modulation Frequency:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch2ModFreqCopy);
          }

          if (main.ch2ModFM) {
            main.canvas.drawText("FM Modulation Frequency:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            text = this.formatFrequency(main.ch2ModFreqCopy);
          }

          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        // With both modulations on, the FM text is drawn last, as on channel 1.
        if (main.functionMode == 14) {
          if (main.ch2ModAM) {
            main.canvas.drawText("AM Modulation, Amplitude 2:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            modAmplText = this.formatAmplitude(main.ch2AmDepthCopy);
          }

          if (main.ch2ModFM) {
            main.canvas.drawText("FM Modulation Amplitude:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
            modAmplText = this.formatFrequency(main.ch2FmDeviationCopy);
          }

          float textWidth = main.valuePaint.measureText(modAmplText);
          main.canvas.drawText(modAmplText, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 15) {
          main.canvas.drawText("Memory Slot:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "SLOT=" + (main.memSlot + 1);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        // Same two-panel volume display as on channel 1.
        if (main.functionMode == 16) {
          this.drawVolumeBar(0.02F * main.panelWidth + main.infoX, 1.25F * main.lineHeight + main.infoY, main.panelWidth * 0.96F, main.lineHeight * 1.75F);
          this.drawVolumeBar(0.02F * main.panelWidth2 + main.infoX2, 1.25F * main.lineHeight + main.infoY2, main.panelWidth2 * 0.96F, main.lineHeight * 1.75F);
          main.canvas.drawText("Master Output Volume:", main.infoX, main.infoY + main.lineHeight, main.labelPaint);
          main.canvas.drawText("Master Output Volume:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = "VOL=" + String.format(Locale.getDefault(), "%.2f", main.soundVolume * 100.0F) + "%";
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX + main.panelWidth - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY, main.valuePaint);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }

        if (main.functionMode == 17) {
          main.canvas.drawText("Waveform Phase Offset:", main.infoX2, main.infoY2 + main.lineHeight, main.labelPaint);
          String text = this.formatPhase(main.ch2Phase);
          float textWidth = main.valuePaint.measureText(text);
          main.canvas.drawText(text, main.infoX2 + main.panelWidth2 - textWidth - main.lineHeight, main.lineHeight * 2.75F + main.infoY2, main.valuePaint);
        }
      }

      // Divider lines
      float dividerY = main.sweepRowY + main.dividerOffset;
      // Horizontal rules across channel 1's panel: one under the sweep row and one under the info
      // panel. Each sits dividerOffset below its row's y.
      main.canvas.drawLine(main.panelX, dividerY, main.panelX + main.panelWidth, dividerY, main.dividerPaint);
      dividerY = main.infoY + main.dividerOffset;
      main.canvas.drawLine(main.panelX, dividerY, main.panelX + main.panelWidth, dividerY, main.dividerPaint);
      // Vertical rule between the status and modulation sections, running from the panel top down
      // to the sweep divider.
      main.canvas.drawLine(main.modulationX, main.panelY, main.modulationX, main.sweepRowY + main.dividerOffset, main.dividerPaint);
      // Vertical rule on the burst/noise column's left edge, from the sweep divider down to the
      // info divider.
      main.canvas.drawLine(main.burstX, main.sweepRowY + main.dividerOffset, main.burstX, main.infoY + main.dividerOffset, main.dividerPaint);
      dividerY = main.noiseY + main.dividerOffset;
      // Short rule under the noise section, from the burst column to the panel's right edge.
      main.canvas.drawLine(main.burstX, dividerY, main.panelX + main.panelWidth, dividerY, main.dividerPaint);
      // Channel 2 dividers, the same set of lines drawn from the layout fields that carry a 2
      // suffix.
      dividerY = main.sweepRowY2 + main.dividerOffset;
      main.canvas.drawLine(main.panelX2, dividerY, main.panelX2 + main.panelWidth2, dividerY, main.dividerPaint);
      dividerY = main.infoY2 + main.dividerOffset;
      main.canvas.drawLine(main.panelX2, dividerY, main.panelX2 + main.panelWidth2, dividerY, main.dividerPaint);
      main.canvas.drawLine(main.modulationX2, main.panelY2, main.modulationX2, main.sweepRowY2 + main.dividerOffset, main.dividerPaint);
      main.canvas.drawLine(main.burstX2, main.sweepRowY2 + main.dividerOffset, main.burstX2, main.infoY2 + main.dividerOffset, main.dividerPaint);
      dividerY = main.noiseY2 + main.dividerOffset;
      main.canvas.drawLine(main.burstX2, dividerY, main.panelX2 + main.panelWidth2, dividerY, main.dividerPaint);

      // Animate the slider knobs back to their rest positions.
      if (main.sliderReturning) {
        float travel = main.sliderTravel;
        // travel / 0.001 is travel × 1000 per millisecond. With 10 px of travel, a 16 ms frame
        // gives a step of 160000 px, so the knob reaches its clamp in one frame. The flag then
        // stays set until 200 ms after sliderReleaseTime, so the active slider image shows at least
        // that long.
        float step = travel / 0.001F * elapsed;
        // Direction 1 moves towards sliderTop; any other value moves towards sliderTop + travel.
        if (main.leftSpeakerChannel == 1) {
          // The compound assignment leaves the moved position in pos. Any overshoot past sliderTop
          // is clamped back, and only then is the 200 ms hold checked.
          float pos = main.sliderY -= step;
          float min = main.sliderTop;
          if (pos < min) {
            main.sliderY = min;
            if (main.frameTime - main.sliderReleaseTime > 200L) {
              main.sliderReturning = false;
            }
          }
        } else {
          // Moving the other way, the end stop is sliderTop plus the full travel, with the same
          // clamp and 200 ms hold.
          float pos = main.sliderY += step;
          float max = main.sliderTop + travel;
          if (pos > max) {
            main.sliderY = max;
            if (main.frameTime - main.sliderReleaseTime > 200L) {
              main.sliderReturning = false;
            }
          }
        }
      }

      // The second slider uses its own travel, its own release time and rightSpeakerChannel for
      // its direction, with the same step size and the same 200 ms hold.
      if (main.sliderReturning2) {
        float travel = main.sliderTravel2;
        float step = travel / 0.001F * elapsed;
        if (main.rightSpeakerChannel == 1) {
          float pos = main.sliderY2 -= step;
          float min = main.sliderTop2;
          if (pos < min) {
            main.sliderY2 = min;
            if (main.frameTime - main.sliderReleaseTime2 > 200L) {
              main.sliderReturning2 = false;
            }
          }
        } else {
          float pos = main.sliderY2 += step;
          float max = main.sliderTop2 + travel;
          if (pos > max) {
            main.sliderY2 = max;
            if (main.frameTime - main.sliderReleaseTime2 > 200L) {
              main.sliderReturning2 = false;
            }
          }
        }
      }

      if (main.functionMode == 8) {
        // Option labels sit half a knob-half-height above the knob row. Their tick marks start one
        // knob-half-height below the label baseline and run 0.7 knob heights downward.
        float labelY = main.knobRowY - main.knobHalfHeight * 0.5F;
        float halfWidth = main.optionPaint.measureText("SINGLE ➠ OFF") * 0.5F;
        // The four sweep modes are placed at 16%, 38%, 62% and 84% of the options width, with each
        // label centered on its tick.
        float tickX = main.optionsWidth * 0.16F + main.optionsLeft;
        main.canvas.drawText("SINGLE ➠ OFF", tickX - halfWidth, labelY, main.optionPaint);
        float tickTop = labelY + main.knobHalfHeight;
        main.canvas.drawLine(tickX, tickTop, tickX, main.knobHeight * 0.7F + tickTop, main.optionPaint);
        halfWidth = main.optionPaint.measureText("SINGLE ➠ HOLD") * 0.5F;
        tickX = main.optionsWidth * 0.38F + main.optionsLeft;
        main.canvas.drawText("SINGLE ➠ HOLD", tickX - halfWidth, labelY, main.optionPaint);
        tickTop = labelY + main.knobHalfHeight;
        main.canvas.drawLine(tickX, tickTop, tickX, main.knobHeight * 0.7F + tickTop, main.optionPaint);
        halfWidth = main.optionPaint.measureText("REPEAT") * 0.5F;
        tickX = main.optionsWidth * 0.62F + main.optionsLeft;
        main.canvas.drawText("REPEAT", tickX - halfWidth, labelY, main.optionPaint);
        tickTop = labelY + main.knobHalfHeight;
        main.canvas.drawLine(tickX, tickTop, tickX, main.knobHeight * 0.7F + tickTop, main.optionPaint);
        halfWidth = main.optionPaint.measureText("BOUNCE") * 0.5F;
        tickX = main.optionsWidth * 0.84F + main.optionsLeft;
        main.canvas.drawText("BOUNCE", tickX - halfWidth, labelY, main.optionPaint);
        tickTop = labelY + main.knobHalfHeight;
        main.canvas.drawLine(tickX, tickTop, tickX, main.knobHeight * 0.7F + tickTop, main.optionPaint);
      }

      if (main.functionMode == 15) {
        float labelY = main.knobRowY - main.knobHalfHeight * 0.5F;
        // Ten memory slots, each centered in one tenth of the width. With optionsWidth 500 the
        // ticks fall at 25, 75 … 475 px from optionsLeft.
        float spacing = main.optionsWidth / 10.0F;
        float tickX = spacing * 0.5F + main.optionsLeft;
        for (int slot = 1; slot <= 10; slot++) {
          String label = String.valueOf(slot);
          float halfWidth = main.numberPaint.measureText(label) * 0.5F;
          main.canvas.drawText(label, tickX - halfWidth, labelY, main.numberPaint);
          float tickTop = labelY + main.knobHalfHeight;
          main.canvas.drawLine(tickX, tickTop, tickX, main.knobHeight * 0.7F + tickTop, main.numberPaint);
          tickX += spacing;
        }
      }

      if (main.highlightOn) {
        int mode = main.functionMode;
        // Modes 8 and 15 draw discrete labels instead of the highlight bar.
        if (mode != 8 && mode != 15) {
          // The bar runs from the knob's current position to the fixed highlightRight, so it
          // shrinks as the knob moves right.
          float left = main.optionsWidth * main.sliderPosition + main.optionsLeft;
          main.canvas.drawRect(left, main.knobRowY - main.highlightHalfHeight, main.highlightRight, main.knobRowY + main.highlightHalfHeight, main.highlightPaint);
        }
      }

      // The knob bitmap is centered on the slider position by subtracting half its width, and it
      // is drawn with its vertical center on knobRowY.
      float knobX = main.optionsWidth * main.sliderPosition + main.optionsLeft - main.knobHalfWidth;
      if (main.highlightOn) {
        // The active knob image shows while the knob is held and during the settling period after
        // release.
        if (!main.knobHeld && !main.knobSettling) {
          main.canvas.drawBitmap(main.knobBitmap, knobX, main.knobRowY - main.knobHalfHeight, null);
        } else {
          main.canvas.drawBitmap(main.knobActiveBitmap, knobX, main.knobRowY - main.knobHalfHeight, null);
        }
      } else {
        // With the highlight off, the disabled knob is drawn through dimmedPaint.
        main.canvas.drawBitmap(main.knobDisabledBitmap, knobX, main.knobRowY - main.knobHalfHeight, main.dimmedPaint);
      }

      // Each slider shows its active image while held or while it is returning.
      if (!main.sliderHeld && !main.sliderReturning) {
        main.canvas.drawBitmap(main.sliderBitmap, main.sliderX - main.sliderOffsetX, main.sliderY - main.sliderOffsetY, null);
      } else {
        main.canvas.drawBitmap(main.sliderActiveBitmap, main.sliderX - main.sliderOffsetX, main.sliderY - main.sliderOffsetY, null);
      }

      if (!main.sliderHeld2 && !main.sliderReturning2) {
        main.canvas.drawBitmap(main.sliderBitmap2, main.sliderX2 - main.sliderOffsetX2, main.sliderY2 - main.sliderOffsetY2, null);
      } else {
        main.canvas.drawBitmap(main.sliderActiveBitmap2, main.sliderX2 - main.sliderOffsetX2, main.sliderY2 - main.sliderOffsetY2, null);
      }

      // Only the selected channel's indicator bitmap is drawn.
      if (main.channel1Active) {
        main.canvas.drawBitmap(main.channel1Bitmap, main.channel1X, main.channel1Y, null);
      } else {
        main.canvas.drawBitmap(main.channel2Bitmap, main.channel2X, main.channel2Y, null);
      }

      // Marks the selected waveform's button. Waveform 3 has no button image here.
      if (waveForm == 0) {
        main.canvas.drawBitmap(main.sineButton, main.sineButtonX, main.sineButtonY, null);
      } else if (waveForm == 1) {
        main.canvas.drawBitmap(main.triangleButton, main.triangleButtonX, main.triangleButtonY, null);
      } else if (waveForm == 2) {
        main.canvas.drawBitmap(main.squareButton, main.squareButtonX, main.squareButtonY, null);
      }

      if (main.functionMode == 17) {
        main.canvas.drawBitmap(main.phaseIcon, main.phaseIconX, main.phaseIconY, null);
      }

      if (main.functionMode == 3) {
        main.canvas.drawBitmap(main.offsetIcon, main.offsetIconX, main.offsetIconY, null);
      }

      // Waveform 0 always shows the disabled duty key. Waveform 1 shows the skew key, selected in
      // functionMode 4, and the others show the selected duty key only in functionMode 4.
      if (waveForm == 0) {
        // Duty and skew share the key area. The sine waveform greys out the duty key, because
        // neither value shapes that icon.
        main.canvas.drawBitmap(main.dutyButtonDisabled, main.dutyButtonX, main.dutyButtonY, null);
      } else if (waveForm == 1) {
        if (main.functionMode == 4) {
          main.canvas.drawBitmap(main.skewButtonSelected, main.skewButtonX, main.skewButtonY, null);
        } else {
          main.canvas.drawBitmap(main.skewButton, main.skewButtonX, main.skewButtonY, null);
        }
      } else if (main.functionMode == 4) {
        main.canvas.drawBitmap(main.dutyButtonSelected, main.dutyButtonX, main.dutyButtonY, null);
      }

      // While the amplitude sweep runs, the amplitude key is greyed and cannot show as selected.
      if (sweepAmpl) {
        main.canvas.drawBitmap(main.amplButtonDisabled, main.amplButtonX, main.amplButtonY, null);
      } else if (main.functionMode == 2) {
        main.canvas.drawBitmap(main.amplButtonSelected, main.amplButtonX, main.amplButtonY, null);
      }

      if (sweepFreq) {
        // The frequency key is greyed during a frequency sweep or during a running single burst.
        // Otherwise it is highlighted in functionMode 1.
        main.canvas.drawBitmap(main.freqButtonDisabled, main.freqButtonX, main.freqButtonY, null);
      } else if (main.generatorRunning && burstMode == 1) {
        main.canvas.drawBitmap(main.freqButtonDisabled, main.freqButtonX, main.freqButtonY, null);
      } else if (main.functionMode == 1) {
        main.canvas.drawBitmap(main.freqButtonSelected, main.freqButtonX, main.freqButtonY, null);
      }

      // While the generator runs, every sweep key shows a disabled image. The on/off keys keep an
      // "on but disabled" look when their sweep is active.
      if (main.generatorRunning) {
        if (sweepFreq) {
          main.canvas.drawBitmap(main.sweepFreqButtonOnDisabled, main.sweepFreqButtonX, main.sweepFreqButtonY, null);
        } else {
          main.canvas.drawBitmap(main.sweepFreqButtonDisabled, main.sweepFreqButtonX, main.sweepFreqButtonY, null);
        }

        if (sweepAmpl) {
          main.canvas.drawBitmap(main.sweepAmplButtonOnDisabled, main.sweepAmplButtonX, main.sweepAmplButtonY, null);
        } else {
          main.canvas.drawBitmap(main.sweepAmplButtonDisabled, main.sweepAmplButtonX, main.sweepAmplButtonY, null);
        }

        main.canvas.drawBitmap(main.sweepStartButtonDisabled, main.sweepStartButtonX, main.sweepStartButtonY, null);
        main.canvas.drawBitmap(main.sweepStopButtonDisabled, main.sweepStopButtonX, main.sweepStopButtonY, null);
        main.canvas.drawBitmap(main.sweepTimeButtonDisabled, main.sweepTimeButtonX, main.sweepTimeButtonY, null);
        // The mode key is greyed unless a sweep is active, and shows as selected in functionMode
        // 8.
        if (!sweepAmpl && !sweepFreq) {
          main.canvas.drawBitmap(main.sweepModeButtonDisabled, main.sweepModeButtonX, main.sweepModeButtonY, null);
        } else if (main.functionMode == 8) {
          main.canvas.drawBitmap(main.sweepModeButtonSelected, main.sweepModeButtonX, main.sweepModeButtonY, null);
        }
      } else {
        // When idle, active sweep keys are lit first. Burst or modulation then draws the disabled
        // images over them.
        if (sweepFreq) {
          main.canvas.drawBitmap(main.sweepFreqButtonOn, main.sweepFreqButtonX, main.sweepFreqButtonY, null);
        }

        if (sweepAmpl) {
          main.canvas.drawBitmap(main.sweepAmplButtonOn, main.sweepAmplButtonX, main.sweepAmplButtonY, null);
        }

        if (burstMode > 0 || modAM || modFM) {
          main.canvas.drawBitmap(main.sweepFreqButtonDisabled, main.sweepFreqButtonX, main.sweepFreqButtonY, null);
          main.canvas.drawBitmap(main.sweepAmplButtonDisabled, main.sweepAmplButtonX, main.sweepAmplButtonY, null);
        }

        // With no sweep active, the start, stop, time and mode keys are all greyed.
        if (!sweepFreq && !sweepAmpl) {
          main.canvas.drawBitmap(main.sweepStartButtonDisabled, main.sweepStartButtonX, main.sweepStartButtonY, null);
          main.canvas.drawBitmap(main.sweepStopButtonDisabled, main.sweepStopButtonX, main.sweepStopButtonY, null);
          main.canvas.drawBitmap(main.sweepTimeButtonDisabled, main.sweepTimeButtonX, main.sweepTimeButtonY, null);
          main.canvas.drawBitmap(main.sweepModeButtonDisabled, main.sweepModeButtonX, main.sweepModeButtonY, null);
        } else {
          if (main.functionMode == 5) {
            main.canvas.drawBitmap(main.sweepStartButtonSelected, main.sweepStartButtonX, main.sweepStartButtonY, null);
          }

          if (main.functionMode == 6) {
            main.canvas.drawBitmap(main.sweepStopButtonSelected, main.sweepStopButtonX, main.sweepStopButtonY, null);
          }

          if (main.functionMode == 7) {
            main.canvas.drawBitmap(main.sweepTimeButtonSelected, main.sweepTimeButtonX, main.sweepTimeButtonY, null);
          }

          if (main.functionMode == 8) {
            main.canvas.drawBitmap(main.sweepModeButtonSelected, main.sweepModeButtonX, main.sweepModeButtonY, null);
          }
        }
      }

      // The count key is usable in both burst modes, and the frequency key only in repeat mode.
      if (burstMode > 0) {
        if (main.functionMode == 9) {
          main.canvas.drawBitmap(main.burstCountButtonSelected, main.burstCountButtonX, main.burstCountButtonY, null);
        }
      } else {
        main.canvas.drawBitmap(main.burstCountButtonDisabled, main.burstCountButtonX, main.burstCountButtonY, null);
      }

      if (burstMode == 2) {
        if (main.functionMode == 10) {
          main.canvas.drawBitmap(main.burstFreqButtonSelected, main.burstFreqButtonX, main.burstFreqButtonY, null);
        }
      } else {
        main.canvas.drawBitmap(main.burstFreqButtonDisabled, main.burstFreqButtonX, main.burstFreqButtonY, null);
      }

      // While the generator runs, the active mode's button shows its On-but-disabled image and the rest
      // are greyed. In single mode the count button is greyed as well.
      if (main.generatorRunning) {
        if (burstMode == 1) {
          main.canvas.drawBitmap(main.burstSingleButtonOnDisabled, main.burstSingleButtonX, main.burstSingleButtonY, null);
          main.canvas.drawBitmap(main.burstRepeatButtonDisabled, main.burstRepeatButtonX, main.burstRepeatButtonY, null);
          main.canvas.drawBitmap(main.burstCountButtonDisabled, main.burstCountButtonX, main.burstCountButtonY, null);
        } else if (burstMode == 2) {
          main.canvas.drawBitmap(main.burstRepeatButtonOnDisabled, main.burstRepeatButtonX, main.burstRepeatButtonY, null);
          main.canvas.drawBitmap(main.burstSingleButtonDisabled, main.burstSingleButtonX, main.burstSingleButtonY, null);
        } else {
          main.canvas.drawBitmap(main.burstSingleButtonDisabled, main.burstSingleButtonX, main.burstSingleButtonY, null);
          main.canvas.drawBitmap(main.burstRepeatButtonDisabled, main.burstRepeatButtonX, main.burstRepeatButtonY, null);
        }
      } else if (burstMode == 1) {
        main.canvas.drawBitmap(main.burstSingleButtonOn, main.burstSingleButtonX, main.burstSingleButtonY, null);
      } else if (burstMode == 2) {
        main.canvas.drawBitmap(main.burstRepeatButtonOn, main.burstRepeatButtonX, main.burstRepeatButtonY, null);
      } else if (modAM || modFM || sweepFreq || sweepAmpl) {
        // When idle with no burst but a sweep or modulation active, both burst keys are greyed.
        main.canvas.drawBitmap(main.burstSingleButtonDisabled, main.burstSingleButtonX, main.burstSingleButtonY, null);
        main.canvas.drawBitmap(main.burstRepeatButtonDisabled, main.burstRepeatButtonX, main.burstRepeatButtonY, null);
      }

      // Noise button state follows the selected channel, like the snapshot taken at the top of the
      // frame.
      boolean whiteNoise = main.ch1WhiteNoise;
      boolean pinkNoise = main.ch1PinkNoise;
      if (!main.channel1Active) {
        whiteNoise = main.ch2WhiteNoise;
        pinkNoise = main.ch2PinkNoise;
      }

      if (whiteNoise) {
        main.canvas.drawBitmap(main.whiteNoiseButtonOn, main.whiteNoiseButtonX, main.whiteNoiseButtonY, null);
      }

      if (pinkNoise) {
        main.canvas.drawBitmap(main.pinkNoiseButtonOn, main.pinkNoiseButtonX, main.pinkNoiseButtonY, null);
      }

      // The noise amplitude key is greyed unless white or pink noise is on.
      if (!whiteNoise && !pinkNoise) {
        main.canvas.drawBitmap(main.noiseAmplButtonDisabled, main.noiseAmplButtonX, main.noiseAmplButtonY, null);
      } else if (main.functionMode == 12) {
        main.canvas.drawBitmap(main.noiseAmplButtonSelected, main.noiseAmplButtonX, main.noiseAmplButtonY, null);
      }

      // FM and AM keys are lit only when no burst and no sweep is active. Otherwise both are
      // greyed.
      if (burstMode <= 0 && !sweepFreq && !sweepAmpl) {
        if (modFM) {
          main.canvas.drawBitmap(main.fmButtonOn, main.fmButtonX, main.fmButtonY, null);
        }

        if (modAM) {
          main.canvas.drawBitmap(main.amButtonOn, main.amButtonX, main.amButtonY, null);
        }
      } else {
        main.canvas.drawBitmap(main.fmButtonDisabled, main.fmButtonX, main.fmButtonY, null);
        main.canvas.drawBitmap(main.amButtonDisabled, main.amButtonX, main.amButtonY, null);
      }

      // The modulation frequency and amplitude keys are usable only while FM or AM is on.
      if (!modFM && !modAM) {
        main.canvas.drawBitmap(main.modFreqButtonDisabled, main.modFreqButtonX, main.modFreqButtonY, null);
        main.canvas.drawBitmap(main.modAmplButtonDisabled, main.modAmplButtonX, main.modAmplButtonY, null);
      } else {
        if (main.functionMode == 13) {
          main.canvas.drawBitmap(main.modFreqButtonSelected, main.modFreqButtonX, main.modFreqButtonY, null);
        }

        if (main.functionMode == 14) {
          main.canvas.drawBitmap(main.modAmplButtonSelected, main.modAmplButtonX, main.modAmplButtonY, null);
        }
      }

      if (main.functionMode == 15) {
        main.canvas.drawBitmap(main.memorySlotButtonSelected, main.memorySlotButtonX, main.memorySlotButtonY, null);
      }

      if (main.saveFlash) {
        // The age is divided as a long before the comparison, so the quotient reaches 2 only at
        // 400 ms. The pressed image therefore shows for 400 ms, counting the frame that clears the
        // flag.
        if ((main.frameTime - main.saveFlashTime) / 200L > 1.0F) {
          main.saveFlash = false;
        }

        main.canvas.drawBitmap(main.saveButtonPressed, main.saveButtonX, main.saveButtonY, null);
      }

      // The recall flash uses the same integer timing as the save flash.
      if (main.recallFlash) {
        if ((main.frameTime - main.recallFlashTime) / 200L > 1.0F) {
          main.recallFlash = false;
        }

        main.canvas.drawBitmap(main.recallButtonPressed, main.recallButtonX, main.recallButtonY, null);
      }

      // While running, the disabled save and recall images are drawn after the pressed ones, so
      // they cover them.
      if (main.generatorRunning) {
        main.canvas.drawBitmap(main.saveButtonDisabled, main.saveButtonX, main.saveButtonY, null);
        main.canvas.drawBitmap(main.recallButtonDisabled, main.recallButtonX, main.recallButtonY, null);
      }

      // Prints the 1-based slot number next to the memory controls.
      main.canvas.drawText(String.valueOf(main.memSlot + 1), main.slotX, main.slotY, main.slotNumberPaint);
      if (main.leftOutputOn) {
        main.canvas.drawBitmap(main.leftOutIcon, main.leftOutX, main.leftOutY, null);
      }

      if (main.rightOutputOn) {
        main.canvas.drawBitmap(main.rightOutIcon, main.rightOutX, main.rightOutY, null);
      }

      if (main.functionMode == 16) {
        main.canvas.drawBitmap(main.volumeIcon, main.volumeIconX, main.volumeIconY, null);
      }

      if (main.generatorRunning) {
        main.canvas.drawBitmap(main.runBadge, main.runBadgeX, main.runBadgeY, null);
      }

      if (main.inputButtonFlash) {
        // The pressed image stays for 300 ms after inputButtonFlashTime, including the frame that clears it.
        if (main.frameTime - main.inputButtonFlashTime > 300L) {
          main.inputButtonFlash = false;
        }

        main.canvas.drawBitmap(main.inputButtonPressed, main.inputButtonX, main.inputButtonY, null);
      } else if (!main.menuVisible) {
        // The normal input button is hidden while the menu is open and no press flash is showing.
        main.canvas.drawBitmap(main.inputButton, main.inputButtonX, main.inputButtonY, null);
      }

      if (main.infoFlash) {
        main.canvas.drawBitmap(main.infoIcon, main.infoIconX, main.infoIconY, main.flashPaint);
        // These flashes compare against a fresh clock read instead of frameTime, and they last 2
        // s.
        if (System.currentTimeMillis() - main.infoFlashTime > 2000L) {
          main.infoFlash = false;
        }
      } else {
        main.canvas.drawBitmap(main.infoIcon, main.infoIconX, main.infoIconY, null);
      }

      // Settings flash, the same 2 s rule as the info icon.
      if (main.settingsFlash) {
        main.canvas.drawBitmap(main.settingsIcon, main.settingsIconX, main.settingsIconY, main.flashPaint);
        if (System.currentTimeMillis() - main.settingsFlashTime > 2000L) {
          main.settingsFlash = false;
        }
      } else {
        main.canvas.drawBitmap(main.settingsIcon, main.settingsIconX, main.settingsIconY, null);
      }

      // Slide the menu overlay in or out.
      if (main.menuVisible) {
        float slide = main.menuSlide;
        // menuSlide runs from 0 to 100 at 0.3 per ms, so opening or closing takes about 333 ms.
        // Both directions clamp at the ends, and closing stops changing once the value reaches 0.
        if ((main.menuSlide = main.elapsedMillis * 0.3F + slide) > 100.0F) {
          main.menuSlide = 100.0F;
        }
      } else {
        float slide = main.menuSlide;
        if (slide > 0.0F && (main.menuSlide = slide - main.elapsedMillis * 0.3F) < 0.0F) {
          main.menuSlide = 0.0F;
        }
      }

      float slide = main.menuSlide;
      // The overlay is drawn only while partly or fully open.
      if (slide > 0.0F) {
        // At slide 100 the menu sits at menuY. At slide 50 it is raised by half of menuHeight, so
        // it drops in from above as it opens.
        float menuOffset = (100.0F - slide) * 0.01F * main.menuHeight;
        // The backdrop alpha is slide × 1.8, which reaches 180 when fully open.
        int alpha = (int)(slide * 1.8F);
        if (alpha < 0) {
          alpha = 0;
        }

        if (alpha > 255) {
          alpha = 255;
        }

        main.fadePaint.setAlpha(alpha);
        // The fade covers exactly the background bitmap's rectangle, dimming the panel behind the
        // menu.
        main.canvas.drawRect(main.backgroundX, main.backgroundY, main.backgroundX + main.backgroundWidth, main.backgroundY + main.backgroundHeight, main.fadePaint);
        main.canvas.drawBitmap(main.menuBitmap, main.menuX, main.menuY - menuOffset, null);
        // menuPage picks which group of page keys is drawn. Each key shows its pressed image for
        // 200 ms after its flash time, then returns to normal.
        if (main.menuPage == 0) {
          if (main.pageKeyFlash1) {
            if (main.frameTime - main.pageKeyFlashTime1 > 200L) {
              main.pageKeyFlash1 = false;
            }

            main.canvas.drawBitmap(main.page0Key1Pressed, main.page0Key1X, main.page0Key1Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page0Key1, main.page0Key1X, main.page0Key1Y - menuOffset, null);
          }

          if (main.pageKeyFlash2) {
            if (main.frameTime - main.pageKeyFlashTime2 > 200L) {
              main.pageKeyFlash2 = false;
            }

            main.canvas.drawBitmap(main.page0Key2Pressed, main.page0Key2X, main.page0Key2Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page0Key2, main.page0Key2X, main.page0Key2Y - menuOffset, null);
          }

          if (main.pageKeyFlash3) {
            if (main.frameTime - main.pageKeyFlashTime3 > 200L) {
              main.pageKeyFlash3 = false;
            }

            main.canvas.drawBitmap(main.page0Key3Pressed, main.page0Key3X, main.page0Key3Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page0Key3, main.page0Key3X, main.page0Key3Y - menuOffset, null);
          }
        }

        // Page 1 draws key 1 only while it is flashing, and always draws key 3.
        if (main.menuPage == 1) {
          if (main.pageKeyFlash1) {
            if (main.frameTime - main.pageKeyFlashTime1 > 200L) {
              main.pageKeyFlash1 = false;
            }

            main.canvas.drawBitmap(main.page1Key1Pressed, main.page0Key1X, main.page0Key1Y - menuOffset, null);
          }

          if (main.pageKeyFlash3) {
            if (main.frameTime - main.pageKeyFlashTime3 > 200L) {
              main.pageKeyFlash3 = false;
            }

            main.canvas.drawBitmap(main.page1Key3Pressed, main.page1Key3X, main.page1Key3Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page1Key3, main.page1Key3X, main.page1Key3Y - menuOffset, null);
          }
        }

        // Page 2 draws three keys with the same 200 ms flash rule.
        if (main.menuPage == 2) {
          if (main.pageKeyFlash1) {
            if (main.frameTime - main.pageKeyFlashTime1 > 200L) {
              main.pageKeyFlash1 = false;
            }

            main.canvas.drawBitmap(main.page2Key1Pressed, main.page2Key1X, main.page2Key1Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page2Key1, main.page2Key1X, main.page2Key1Y - menuOffset, null);
          }

          if (main.pageKeyFlash2) {
            if (main.frameTime - main.pageKeyFlashTime2 > 200L) {
              main.pageKeyFlash2 = false;
            }

            main.canvas.drawBitmap(main.page2Key2Pressed, main.page2Key2X, main.page2Key2Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page2Key2, main.page2Key2X, main.page2Key2Y - menuOffset, null);
          }

          if (main.pageKeyFlash3) {
            if (main.frameTime - main.pageKeyFlashTime3 > 200L) {
              main.pageKeyFlash3 = false;
            }

            main.canvas.drawBitmap(main.page2Key3Pressed, main.page2Key3X, main.page2Key3Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page2Key3, main.page2Key3X, main.page2Key3Y - menuOffset, null);
          }
        }

        // Pages 3 and 4 each have a single key.
        if (main.menuPage == 3) {
          if (main.pageKeyFlash1) {
            if (main.frameTime - main.pageKeyFlashTime1 > 200L) {
              main.pageKeyFlash1 = false;
            }

            main.canvas.drawBitmap(main.page3Key1Pressed, main.page3Key1X, main.page3Key1Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page3Key1, main.page3Key1X, main.page3Key1Y - menuOffset, null);
          }
        }

        if (main.menuPage == 4) {
          if (main.pageKeyFlash1) {
            if (main.frameTime - main.pageKeyFlashTime1 > 200L) {
              main.pageKeyFlash1 = false;
            }

            main.canvas.drawBitmap(main.page4Key1Pressed, main.page4Key1X, main.page4Key1Y - menuOffset, null);
          } else {
            main.canvas.drawBitmap(main.page4Key1, main.page4Key1X, main.page4Key1Y - menuOffset, null);
          }
        }

        // The twelve key flashes are drawn on top of any page, shifted with the menu, and each
        // lasts 200 ms.
        if (main.keyFlash1) {
          if (main.frameTime - main.keyFlashTime1 > 200L) {
            main.keyFlash1 = false;
          }

          main.canvas.drawBitmap(main.keyPressed1, main.keyX1, main.keyY1 - menuOffset, null);
        }

        if (main.keyFlash2) {
          if (main.frameTime - main.keyFlashTime2 > 200L) {
            main.keyFlash2 = false;
          }

          main.canvas.drawBitmap(main.keyPressed2, main.keyX2, main.keyY2 - menuOffset, null);
        }

        if (main.keyFlash3) {
          if (main.frameTime - main.keyFlashTime3 > 200L) {
            main.keyFlash3 = false;
          }

          main.canvas.drawBitmap(main.keyPressed3, main.keyX3, main.keyY3 - menuOffset, null);
        }

        if (main.keyFlash4) {
          if (main.frameTime - main.keyFlashTime4 > 200L) {
            main.keyFlash4 = false;
          }

          main.canvas.drawBitmap(main.keyPressed4, main.keyX4, main.keyY4 - menuOffset, null);
        }

        if (main.keyFlash5) {
          if (main.frameTime - main.keyFlashTime5 > 200L) {
            main.keyFlash5 = false;
          }

          main.canvas.drawBitmap(main.keyPressed5, main.keyX5, main.keyY5 - menuOffset, null);
        }

        if (main.keyFlash6) {
          if (main.frameTime - main.keyFlashTime6 > 200L) {
            main.keyFlash6 = false;
          }

          main.canvas.drawBitmap(main.keyPressed6, main.keyX6, main.keyY6 - menuOffset, null);
        }

        if (main.keyFlash7) {
          if (main.frameTime - main.keyFlashTime7 > 200L) {
            main.keyFlash7 = false;
          }

          main.canvas.drawBitmap(main.keyPressed7, main.keyX7, main.keyY7 - menuOffset, null);
        }

        if (main.keyFlash8) {
          if (main.frameTime - main.keyFlashTime8 > 200L) {
            main.keyFlash8 = false;
          }

          main.canvas.drawBitmap(main.keyPressed8, main.keyX8, main.keyY8 - menuOffset, null);
        }

        if (main.keyFlash9) {
          if (main.frameTime - main.keyFlashTime9 > 200L) {
            main.keyFlash9 = false;
          }

          main.canvas.drawBitmap(main.keyPressed9, main.keyX9, main.keyY9 - menuOffset, null);
        }

        if (main.keyFlash10) {
          if (main.frameTime - main.keyFlashTime10 > 200L) {
            main.keyFlash10 = false;
          }

          main.canvas.drawBitmap(main.keyPressed10, main.keyX10, main.keyY10 - menuOffset, null);
        }

        if (main.keyFlash11) {
          if (main.frameTime - main.keyFlashTime11 > 200L) {
            main.keyFlash11 = false;
          }

          main.canvas.drawBitmap(main.keyPressed11, main.keyX11, main.keyY11 - menuOffset, null);
        }

        if (main.keyFlash12) {
          if (main.frameTime - main.keyFlashTime12 > 200L) {
            main.keyFlash12 = false;
          }

          main.canvas.drawBitmap(main.keyPressed12, main.keyX12, main.keyY12 - menuOffset, null);
        }

        String entry = main.entryText;
        // The sign is kept apart from the digits and added only for display.
        if (main.entryNegative) {
          entry = "-" + entry;
        }

        float entryWidth = main.entryPaint.measureText(entry);
        // The entry text is right-aligned so that it ends at entryRight, and it moves with the
        // menu.
        main.canvas.drawText(entry, main.entryRight - entryWidth, main.entryY - menuOffset, main.entryPaint);
      }

      // Recorded only after a full panel frame is drawn. The next frame's elapsed time is measured
      // from here.
      main.lastFrameTime = main.frameTime;

      try {
        // A failed post is ignored, and the next pass locks a fresh canvas.
        this.holder.unlockCanvasAndPost(main.canvas);
      } catch (IllegalStateException e) {
      }
    }
  }
}
