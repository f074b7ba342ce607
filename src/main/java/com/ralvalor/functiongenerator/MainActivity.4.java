package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

public class MainActivity extends Activity implements View.OnTouchListener {

    public long dialogOpenTime;
    public long lastTapTime;
    public float touchStartX;
    public float touchStartY;
    public float touchLastX;
    public float touchLastY;
    public float touchDeltaX;
    public float touchDeltaY;
    public SharedPreferences prefs;
    public float displayWidth;
    public float displayHeight;
    public float textSize;
    public float buttonWidth;
    public float buttonHeight;
    public float knobRadius;

    // Waveform period and the shape widths within one period
    public double baseAmplitude;
    public float fallWidth;
    public float fallWidthB;
    public float leftRampStep;
    public float rightRampStep;
    public float pulseWidthA;
    public float pulseWidthB;

    public boolean isPlaying;
    public boolean settingsLoaded = false;
    /**
     * Significant digits kept by roundFrequency; only 3..7 round.
     */
    public int freqResolution = 5;
    /**
     * Decimal places kept by roundAmplitude and floorAmplitude; only 0..5 round.
     */
    public int amplResolution = 3;
    public final int bufferSize;
    public final float displayDensity;
    public boolean settingsVisible;
    public int settingsPage;
    public boolean editMode;
    public boolean knobTouched;
    /**
     * Chooses which channel the limit and load methods change.
     */
    public boolean channel1Active;
    /**
     * While set, the limit and load methods leave every copy field untouched.
     */
    public boolean burstRunning;
    public int selectedKnob;

    /**
     * The copy fields are set only while no burst is running; phase, sweep and modulation mode
     * fields have no copies.
     */
    public int ch1WaveformCopy;
    public int ch1Waveform;
    public int ch2WaveformCopy;
    public int ch2Waveform;
    public double ch1WaveformFreqCopy;
    public double ch1Freq;
    public double ch2WaveformFreqCopy;
    public double ch2Freq;
    public float ch1WaveformAmplCopy;
    public float ch1Ampl;
    public float ch2WaveformAmplCopy;
    public float ch2Ampl;
    public float ch1WaveformBiasCopy;
    public float amplitudeA; // DC offset percentage of channel 1
    public float ch2WaveformBiasCopy;
    public float amplitudeB; // DC offset percentage of channel 2
    public float ch1WaveformDutyCopy;
    public float ch1Duty;
    public float ch2WaveformDutyCopy;
    public float ch2Duty;
    public float ch1WaveformSkewCopy;
    public float ch1Skew;
    public float ch2WaveformSkewCopy;
    public float ch2Skew;
    public float ch1Phase;
    public float ch2Phase;
    public int ch1SweepMode;
    public int ch2SweepMode;
    public boolean ch1SweepFreq;
    public boolean ch2SweepFreq;
    public boolean ch1SweepAmpl;
    public boolean ch2SweepAmpl;
    public float ch1SweepStartFreq;
    public float ch2SweepStartFreq;
    public float ch1SweepStopFreq;
    public float ch2SweepStopFreq;
    public float ch1SweepStartAmpl;
    public float ch2SweepStartAmpl;
    public float ch1SweepStopAmpl;
    public float ch2SweepStopAmpl;
    public float ch1SweepTime;
    public float ch2SweepTime;
    public int ch1BurstMode;
    public int ch2BurstMode;
    public int ch1BurstCountCopy;
    public int ch2BurstCountCopy;
    public float lastFreqSetting;
    public float ch1BurstFreqCopy;
    public float ch2BurstFreqCopy;
    public int ch1BurstCount;
    public int ch2BurstCount;
    public float ch1BurstFreq;
    public float ch2BurstFreq;
    public boolean ch1WhiteNoise;
    public boolean ch2WhiteNoise;
    public boolean ch1PinkNoise;
    public boolean ch2PinkNoise;
    public float ch1NoiseAmplCopy;
    public float ch2NoiseAmplCopy;
    public float ch1NoiseAmpl;
    public float ch2NoiseAmpl;
    public boolean ch1ModFM;
    public boolean ch2ModFM;
    public boolean ch1ModAM;
    public boolean ch2ModAM;
    public float ch1ModFreq;
    public float ch2ModFreq;
    public float ch1ModFMAmplCopy;
    public float ch2ModFMAmplCopy;
    public float ch1ModAMAmplCopy;
    public float ch2ModAMAmplCopy;
    public float ch1ModFMAmpl;
    public float ch2ModFMAmpl;
    public float ch1ModAMAmpl;
    public float ch2ModAMAmpl;
    public int trackSlot;

    // Stored settings per memory slot
    public final int[] memSlotWaveform;
    public final double[] memSlotFreq;
    public final float[] memSlotAmpl;
    public final float[] memSlotOffset;
    public final float[] memSlotDuty;
    public final float[] memSlotSkew;
    public final float[] memSlotPhase;
    public final boolean[] memSlotSweepFreq;
    public final boolean[] memSlotSweepAmpl;
    public final float[] memSlotSweepStartFreq;
    public final float[] memSlotSweepStopFreq;
    public final float[] memSlotSweepStartAmpl;
    public final float[] memSlotSweepStopAmpl;
    public final float[] memSlotSweepTime;
    public final int[] memSlotSweepMode;
    public final int[] memSlotBurstMode;
    public final int[] memSlotBurstCount;
    public final float[] memSlotBurstFreq;
    public final boolean[] memSlotWhiteNoise;
    public final boolean[] memSlotPinkNoise;
    public final float[] memSlotNoiseAmpl;
    public final boolean[] memSlotModFM;
    public final boolean[] memSlotModAM;
    public final float[] memSlotModFreq;
    public final float[] memSlotModFMAmpl;
    public final float[] memSlotModAMAmpl;

    /**
     * Step sizes in the step functions grow linearly with this time.
     */
    public long elapsedMillis;
    /**
     * 0.5 is neutral. Below it the step functions decrease the value, and above it they increase
     * it.
     */
    public float balance;

    /**
     * Static form of adjustFrequency; the result is not rounded.
     */
    public static float stepFrequency(MainActivity activity, float frequency) {
        return activity.adjustFrequency(frequency);
    }

    // Rounds a frequency to the number of significant digits set by freqResolution
    public static float roundFrequency(MainActivity activity, float frequency) {
        float rounded;
        // Each decade band keeps freqResolution significant digits by moving the rounding position
        // one decimal place per decade. With resolution 4, 1234.567 becomes 1235 and 12.34567
        // becomes 12.35; with resolution 3, 1234.567 becomes 1230.
        if (frequency >= 10000.0F) {
            // A resolution outside 3..7 leaves the frequency unrounded in every band.
            rounded = activity.freqResolution == 3 ? Math.round(frequency / 100.0F) * 100.0F : frequency;
            if (activity.freqResolution == 4) {
                rounded = Math.round(frequency / 10.0F) * 10.0F;
            }
            if (activity.freqResolution == 5) {
                rounded = Math.round(frequency);
            }
            if (activity.freqResolution == 6) {
                rounded = Math.round(frequency * 10.0F) / 10.0F;
            }
            if (activity.freqResolution == 7) {
                rounded = Math.round(frequency * 100.0F) / 100.0F;
            }
        } else if (frequency >= 1000.0F) {
            rounded = activity.freqResolution == 3 ? Math.round(frequency / 10.0F) * 10.0F : frequency;
            if (activity.freqResolution == 4) {
                rounded = Math.round(frequency);
            }
            if (activity.freqResolution == 5) {
                rounded = Math.round(frequency * 10.0F) / 10.0F;
            }
            if (activity.freqResolution == 6) {
                rounded = Math.round(frequency * 100.0F) / 100.0F;
            }
            if (activity.freqResolution == 7) {
                rounded = Math.round(frequency * 1000.0F) / 1000.0F;
            }
        } else if (frequency >= 100.0F) {
            rounded = activity.freqResolution == 3 ? Math.round(frequency) : frequency;
            if (activity.freqResolution == 4) {
                rounded = Math.round(frequency * 10.0F) / 10.0F;
            }
            if (activity.freqResolution == 5) {
                rounded = Math.round(frequency * 100.0F) / 100.0F;
            }
            if (activity.freqResolution == 6) {
                rounded = Math.round(frequency * 1000.0F) / 1000.0F;
            }
            if (activity.freqResolution == 7) {
                rounded = Math.round(frequency * 10000.0F) / 10000.0F;
            }
        } else if (frequency >= 10.0F) {
            rounded = activity.freqResolution == 3 ? Math.round(frequency * 10.0F) / 10.0F : frequency;
            if (activity.freqResolution == 4) {
                rounded = Math.round(frequency * 100.0F) / 100.0F;
            }
            if (activity.freqResolution == 5) {
                rounded = Math.round(frequency * 1000.0F) / 1000.0F;
            }
            if (activity.freqResolution == 6) {
                rounded = Math.round(frequency * 10000.0F) / 10000.0F;
            }
            if (activity.freqResolution == 7) {
                rounded = Math.round(frequency * 100000.0F) / 100000.0F;
            }
        } else if (frequency >= 1.0F) {
            rounded = activity.freqResolution == 3 ? Math.round(frequency * 100.0F) / 100.0F : frequency;
            if (activity.freqResolution == 4) {
                rounded = Math.round(frequency * 1000.0F) / 1000.0F;
            }
            if (activity.freqResolution == 5) {
                rounded = Math.round(frequency * 10000.0F) / 10000.0F;
            }
            if (activity.freqResolution == 6) {
                rounded = Math.round(frequency * 100000.0F) / 100000.0F;
            }
            if (activity.freqResolution == 7) {
                rounded = Math.round(frequency * 1E06F) / 1E06F;
            }
        } else {
            // The sub-1 Hz bands compare against double thresholds; below 0.001 the value is
            // returned as it is.
            double value = frequency;
            if (value >= 0.1) {
                rounded = activity.freqResolution == 3 ? Math.round(frequency * 1000.0F) / 1000.0F : frequency;
                if (activity.freqResolution == 4) {
                    rounded = Math.round(frequency * 10000.0F) / 10000.0F;
                }
                if (activity.freqResolution == 5) {
                    rounded = Math.round(frequency * 100000.0F) / 100000.0F;
                }
                if (activity.freqResolution == 6) {
                    rounded = Math.round(frequency * 1E06F) / 1E06F;
                }
                if (activity.freqResolution == 7) {
                    rounded = Math.round(frequency * 1E07F) / 1E07F;
                }
            } else if (value >= 0.01) {
                // This chain keeps the same rule as the if blocks: the check for the current
                // resolution decides the result.
                float r3 = activity.freqResolution == 3 ? Math.round(frequency * 10000.0F) / 10000.0F : frequency;
                float r4 = activity.freqResolution == 4 ? Math.round(frequency * 100000.0F) / 100000.0F : r3;
                float r5 = activity.freqResolution == 5 ? Math.round(frequency * 1E06F) / 1E06F : r4;
                float r6 = activity.freqResolution == 6 ? Math.round(frequency * 1E07F) / 1E07F : r5;
                rounded = activity.freqResolution == 7 ? Math.round(frequency * 1E08F) / 1E08F : r6;
            } else if (value >= 0.001) {
                rounded = activity.freqResolution == 3 ? Math.round(frequency * 100000.0F) / 100000.0F : frequency;
                if (activity.freqResolution == 4) {
                    rounded = Math.round(frequency * 1E06F) / 1E06F;
                }
                if (activity.freqResolution == 5) {
                    rounded = Math.round(frequency * 1E07F) / 1E07F;
                }
                if (activity.freqResolution == 6) {
                    rounded = Math.round(frequency * 1E08F) / 1E08F;
                }
                if (activity.freqResolution == 7) {
                    rounded = Math.round(frequency * 1E09F) / 1E09F;
                }
            } else {
                rounded = frequency;
            }
        }
        return rounded;
    }

    // Moves a percentage level up or down depending on balance and elapsed time, kept within 0..100
    public static float stepAmplitude(MainActivity activity, float level) {
        float step = activity.elapsedMillis * 0.0015F;
        float resolution = activity.amplResolution;
        // The exponent grows with the distance of balance from 0.5. With amplResolution 3 and
        // balance 1.0 it is 0.5*9 - 3 = 1.5, a factor of about 31.6, so 100 ms moves the level by
        // about 4.74; at balance 0.6 the factor is about 0.0079.
        float scaledStep = step * (float) Math.pow(10.0, Math.abs(0.5F - activity.balance) * (resolution * 2.0F + 3.0F) - resolution);
        double position = activity.balance;
        // A balance of exactly 0.5 leaves the level unchanged.
        if (position < 0.5) {
            level -= scaledStep;
        } else if (position > 0.5) {
            level += scaledStep;
        }
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    /**
     * Rounds to amplResolution decimal places, 0..5; any other resolution returns the level
     * unchanged. With resolution 2, 12.3456 becomes 12.35.
     */
    public static float roundAmplitude(MainActivity activity, float level) {
        float r0 = activity.amplResolution == 0 ? Math.round(level) : level;
        float r1 = activity.amplResolution == 1 ? Math.round(level * 10.0F) / 10.0F : r0;
        float r2 = activity.amplResolution == 2 ? Math.round(level * 100.0F) / 100.0F : r1;
        float r3 = activity.amplResolution == 3 ? Math.round(level * 1000.0F) / 1000.0F : r2;
        float r4 = activity.amplResolution == 4 ? Math.round(level * 10000.0F) / 10000.0F : r3;
        return activity.amplResolution == 5 ? Math.round(level * 100000.0F) / 100000.0F : r4;
    }

    /**
     * Like roundAmplitude but rounds toward negative infinity. With resolution 2, 12.3456 becomes
     * 12.34; with resolution 1, -1.234 becomes -1.3.
     */
    public static float floorAmplitude(MainActivity activity, float level) {
        float r0 = activity.amplResolution == 0 ? (float) Math.floor(level) : level;
        float r1 = activity.amplResolution == 1 ? (float) Math.floor(level * 10.0F) / 10.0F : r0;
        float r2 = activity.amplResolution == 2 ? (float) Math.floor(level * 100.0F) / 100.0F : r1;
        float r3 = activity.amplResolution == 3 ? (float) Math.floor(level * 1000.0F) / 1000.0F : r2;
        float r4 = activity.amplResolution == 4 ? (float) Math.floor(level * 10000.0F) / 10000.0F : r3;
        return activity.amplResolution == 5 ? (float) Math.floor(level * 100000.0F) / 100000.0F : r4;
    }

    /**
     * Bounds a percentage to 0..100.
     */
    public static float clampPercent(float level) {
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    /**
     * Same bounds as clampPercent.
     */
    public static float clampLevel(float level) {
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    // Moves a frequency up or down depending on balance and elapsed time, kept within 0.001..22000 Hz
    public final float adjustFrequency(float frequency) {
        // A frequency of 0 gives log10 of -Infinity and so a zero step, after which the lower
        // clamp raises it to 0.001.
        float logFrequency = (float) Math.log10(frequency);
        float step = elapsedMillis * 0.0015F;
        int resolution = this.freqResolution;
        // The step is proportional to the frequency itself, so each call moves it by the same
        // fraction at any frequency. With freqResolution 5 and balance 1.0 the exponent is 0.5*9.2
        // + log10(f) - 4.6 = log10(f), so the step is elapsedMillis*0.0015*f; 100 ms moves 1000 Hz
        // by 150 Hz.
        float scaledStep = step * (float) Math.pow(10.0, Math.abs(0.5F - this.balance) * (resolution * 2 - 0.8F) + (logFrequency - (resolution - 0.4F)));
        float position = this.balance;
        // A balance of exactly 0.5 leaves the frequency unchanged; the further from 0.5, the
        // larger the step.
        if (position < 0.5) {
            frequency -= scaledStep;
        } else if (position > 0.5) {
            frequency += scaledStep;
        }
        if (frequency < 0.001) {
            frequency = 0.001F;
        }
        return frequency > 22000.0F ? 22000.0F : frequency;
    }

    // Keeps each burst frequency no higher than the channel frequency divided by its burst count
    public final void limitBurstFrequencies() {
        float burstFreq = this.ch1BurstFreq;
        // The limit uses the burst count copy, not the live count. With ch1Freq 1000 and a count
        // of 10 the burst frequency is capped at 100. A count of 0 makes the limit infinite,
        // leaving the burst frequency unchanged.
        float maxBurstFreq = (float) (ch1Freq / ch1BurstCountCopy);
        if (burstFreq > maxBurstFreq) {
            burstFreq = maxBurstFreq;
        }
        this.ch1BurstFreq = burstFreq;
        // The copy is refreshed only while no burst is running, so a running burst keeps its
        // frequency.
        if (!this.burstRunning) {
            ch1BurstFreqCopy = burstFreq;
        }
        float burstFreqB = adjustFrequency(ch2BurstFreq);
        float maxBurstFreqB = (float) (ch2Freq / ch2BurstCountCopy);
        if (burstFreqB > maxBurstFreqB) {
            burstFreqB = maxBurstFreqB;
        }
        ch2BurstFreq = burstFreqB;
        if (!this.burstRunning) {
            ch2BurstFreqCopy = burstFreqB;
        }
    }

    // Limits the noise amplitude so that noise, amplitude and offset together stay within 100%
    public final void limitNoiseAmplitude() {
        // Only the channel selected by channel1Active is limited.
        if (channel1Active) {
            float noise = this.ch1NoiseAmpl;
            if (ch1SweepAmpl) {
                // With an amplitude sweep, the larger of the start and stop amplitudes is used,
                // because the sweep reaches it.
                float largest = ch1SweepStartAmpl;
                if (ch1SweepStopAmpl > largest) {
                    largest = ch1SweepStopAmpl;
                }
                float total = noise + largest;
                // The offset counts by magnitude, because a negative offset pushes the trough
                // toward the limit just as a positive one pushes the peak. With an amplitude of
                // 60, offset -30 and noise 20 the total is 110, so the noise becomes 10.
                if (Math.abs(amplitudeA) + total > 100.0F) {
                    noise = 100.0F - largest - Math.abs(amplitudeA);
                }
            } else {
                float total = ch1Ampl + noise;
                if (Math.abs(amplitudeA) + total > 100.0F) {
                    noise = 100.0F - ch1Ampl - Math.abs(amplitudeA);
                }
            }
            this.ch1NoiseAmpl = noise;
            if (!this.burstRunning) {
                ch1NoiseAmplCopy = noise;
            }
        } else {
            float noise = this.ch2NoiseAmpl;
            if (ch2SweepAmpl) {
                float largest = ch2SweepStartAmpl;
                if (ch2SweepStopAmpl > largest) {
                    largest = ch2SweepStopAmpl;
                }
                float total = noise + largest;
                if (Math.abs(amplitudeB) + total > 100.0F) {
                    noise = 100.0F - largest - Math.abs(amplitudeB);
                }
            } else {
                float total = ch2Ampl + noise;
                if (Math.abs(amplitudeB) + total > 100.0F) {
                    noise = 100.0F - ch2Ampl - Math.abs(amplitudeB);
                }
            }
            this.ch2NoiseAmpl = noise;
            if (!this.burstRunning) {
                ch2NoiseAmplCopy = noise;
            }
        }
    }

    // Limits the sweep start and stop amplitudes so that they, amplitude and offset stay within 100%
    public final void limitSweepAmplitudes() {
        if (channel1Active) {
            float start = ch1SweepStartAmpl;
            float startTotal = ch1Ampl + start;
            // Each end of the sweep is checked separately against the channel amplitude plus the
            // offset's magnitude. With an amplitude of 50 and offset 20, a start of 40 becomes 30.
            ch1SweepStartAmpl = Math.abs(amplitudeA) + startTotal > 100.0F ? 100.0F - ch1Ampl - Math.abs(amplitudeA) : start;
            float stop = ch1SweepStopAmpl;
            float stopTotal = ch1Ampl + stop;
            ch1SweepStopAmpl = Math.abs(amplitudeA) + stopTotal > 100.0F ? 100.0F - ch1Ampl - Math.abs(amplitudeA) : stop;
        } else {
            float start = ch2SweepStartAmpl;
            float startTotal = ch2Ampl + start;
            ch2SweepStartAmpl = Math.abs(amplitudeB) + startTotal > 100.0F ? 100.0F - ch2Ampl - Math.abs(amplitudeB) : start;
            float stop = ch2SweepStopAmpl;
            float stopTotal = ch2Ampl + stop;
            ch2SweepStopAmpl = Math.abs(amplitudeB) + stopTotal > 100.0F ? 100.0F - ch2Ampl - Math.abs(amplitudeB) : stop;
        }
    }

    // ── Square waves with pulse width ─────────────────────────────────────
    public final float squareWaveA(double t) {
        // The output is high for the first pulseWidthA of each period; with a period of 1.0 and
        // pulseWidthA 0.25 it is high for the first quarter. t plus phase is expected to be
        // non-negative, since Java's % keeps the sign of the dividend.
        return (t + ch1Phase) % baseAmplitude < pulseWidthA ? 1.0F : -1.0F;
    }

    public final float squareWaveB(double t) {
        return (t + ch2Phase) % baseAmplitude < pulseWidthB ? 1.0F : -1.0F;
    }

    // ── Triangle waves: rise, fall, then rise back to zero ────────────────
    public final float triangleWaveA(double t) {
        // With a period of 1.0, rise 0.25 and fall 0.5, the output is 0.5 at 0.125, 0.0 at 0.5 and
        // -0.5 at 0.875. The wave is continuous only when 2*rise + fall equals the period.
        double pos = (t + ch1Phase) % baseAmplitude;
        float rise = this.leftRampStep;
        double value;
        if (pos < rise) {
            value = pos / rise;
        } else {
            float fall = this.fallWidth;
            if (pos < rise + fall) {
                return (float) (1.0 - (pos - rise) * 2.0 / fall + 0.0F);
            }
            value = (pos - rise - fall) / rise + -1.0;
        }
        return (float) value;
    }

    public final float triangleWaveB(double t) {
        double pos = (t + ch2Phase) % baseAmplitude;
        // Channel 2 takes its rise from rightRampStep and its fall from fallWidthB.
        float rise = this.rightRampStep;
        double value;
        if (pos < rise) {
            value = pos / rise;
        } else {
            float fall = this.fallWidthB;
            if (pos < rise + fall) {
                return (float) (1.0 - (pos - rise) * 2.0 / fall + 0.0F);
            }
            value = (pos - rise - fall) / rise + -1.0;
        }
        return (float) value;
    }

    // Loads the settings of the current memory slot into the active channel
    public final void loadMemorySlot() {
        if (channel1Active) {
            // trackSlot must be a valid index into every memSlot array; the same slots serve both
            // channels.
            int slot = trackSlot;
            ch1Waveform = memSlotWaveform[slot];
            ch1Freq = memSlotFreq[slot];
            ch1Ampl = memSlotAmpl[slot];
            amplitudeA = memSlotOffset[slot];
            ch1Duty = memSlotDuty[slot];
            ch1Skew = memSlotSkew[slot];
            ch1Phase = memSlotPhase[slot];
            ch1SweepMode = memSlotSweepMode[slot];
            ch1SweepFreq = memSlotSweepFreq[slot];
            ch1SweepAmpl = memSlotSweepAmpl[slot];
            ch1SweepStartFreq = memSlotSweepStartFreq[slot];
            ch1SweepStopFreq = memSlotSweepStopFreq[slot];
            ch1SweepStartAmpl = memSlotSweepStartAmpl[slot];
            ch1SweepStopAmpl = memSlotSweepStopAmpl[slot];
            ch1SweepTime = memSlotSweepTime[slot];
            ch1BurstMode = memSlotBurstMode[slot];
            ch1BurstCount = memSlotBurstCount[slot];
            ch1BurstFreq = memSlotBurstFreq[slot];
            ch1WhiteNoise = memSlotWhiteNoise[slot];
            ch1PinkNoise = memSlotPinkNoise[slot];
            ch1NoiseAmpl = memSlotNoiseAmpl[slot];
            ch1ModFM = memSlotModFM[slot];
            ch1ModAM = memSlotModAM[slot];
            ch1ModFreq = memSlotModFreq[slot];
            ch1ModFMAmpl = memSlotModFMAmpl[slot];
            ch1ModAMAmpl = memSlotModAMAmpl[slot];
            // Only one of sweep, burst and modulation modes may be active
            if (ch1SweepFreq) {
                ch1SweepAmpl = false;
                ch1BurstMode = 0;
                ch1ModFM = false;
                ch1ModAM = false;
            }
            if (ch1SweepAmpl) {
                ch1BurstMode = 0;
                ch1ModFM = false;
                ch1ModAM = false;
            }
            if (ch1BurstMode > 0) {
                ch1ModFM = false;
                ch1ModAM = false;
            }
            if (ch1ModFM) {
                ch1ModAM = false;
            }
            // While a burst runs, the copy fields keep their earlier values and only the live
            // fields take the slot's settings.
            if (!burstRunning) {
                ch1WaveformCopy = ch1Waveform;
                ch1WaveformFreqCopy = ch1Freq;
                ch1WaveformAmplCopy = ch1Ampl;
                ch1WaveformBiasCopy = amplitudeA;
                ch1WaveformDutyCopy = ch1Duty;
                ch1WaveformSkewCopy = ch1Skew;
                ch1BurstCountCopy = ch1BurstCount;
                ch1BurstFreqCopy = ch1BurstFreq;
                ch1NoiseAmplCopy = ch1NoiseAmpl;
                ch1ModFMAmplCopy = ch1ModFMAmpl;
                ch1ModAMAmplCopy = ch1ModAMAmpl;
            }
        } else {
            int slot = trackSlot;
            ch2Waveform = memSlotWaveform[slot];
            ch2Freq = memSlotFreq[slot];
            ch2Ampl = memSlotAmpl[slot];
            amplitudeB = memSlotOffset[slot];
            ch2Duty = memSlotDuty[slot];
            ch2Skew = memSlotSkew[slot];
            ch2Phase = memSlotPhase[slot];
            ch2SweepMode = memSlotSweepMode[slot];
            ch2SweepFreq = memSlotSweepFreq[slot];
            ch2SweepAmpl = memSlotSweepAmpl[slot];
            ch2SweepStartFreq = memSlotSweepStartFreq[slot];
            ch2SweepStopFreq = memSlotSweepStopFreq[slot];
            ch2SweepStartAmpl = memSlotSweepStartAmpl[slot];
            ch2SweepStopAmpl = memSlotSweepStopAmpl[slot];
            ch2SweepTime = memSlotSweepTime[slot];
            ch2BurstMode = memSlotBurstMode[slot];
            ch2BurstCount = memSlotBurstCount[slot];
            ch2BurstFreq = memSlotBurstFreq[slot];
            ch2WhiteNoise = memSlotWhiteNoise[slot];
            ch2PinkNoise = memSlotPinkNoise[slot];
            ch2NoiseAmpl = memSlotNoiseAmpl[slot];
            ch2ModFM = memSlotModFM[slot];
            ch2ModAM = memSlotModAM[slot];
            ch2ModFreq = memSlotModFreq[slot];
            ch2ModFMAmpl = memSlotModFMAmpl[slot];
            ch2ModAMAmpl = memSlotModAMAmpl[slot];
            // Only one of sweep, burst and modulation modes may be active
            if (ch2SweepFreq) {
                ch2SweepAmpl = false;
                ch2BurstMode = 0;
                ch2ModFM = false;
                ch2ModAM = false;
            }
            if (ch2SweepAmpl) {
                ch2BurstMode = 0;
                ch2ModFM = false;
                ch2ModAM = false;
            }
            if (ch2BurstMode > 0) {
                ch2ModFM = false;
                ch2ModAM = false;
            }
            if (ch2ModFM) {
                ch2ModAM = false;
            }
            if (!burstRunning) {
                ch2WaveformCopy = ch2Waveform;
                ch2WaveformFreqCopy = ch2Freq;
                ch2WaveformAmplCopy = ch2Ampl;
                ch2WaveformBiasCopy = amplitudeB;
                ch2WaveformDutyCopy = ch2Duty;
                ch2WaveformSkewCopy = ch2Skew;
                ch2BurstCountCopy = ch2BurstCount;
                ch2BurstFreqCopy = ch2BurstFreq;
                ch2NoiseAmplCopy = ch2NoiseAmpl;
                ch2ModFMAmplCopy = ch2ModFMAmpl;
                ch2ModAMAmplCopy = ch2ModAMAmpl;
            }
        }
    }
}
