package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

public class MainActivity extends Activity implements View.OnTouchListener {

    public boolean diagnosticsEnabled;
    public float screenHeight;
    public float screenWidth;
    public Random random;
    public Toast toast;
    public double baseAmplitude;
    public boolean audioActive = false;

    // Slider resolution settings (number of decimal places).
    public int freqResolution = 5;
    public int phaseResolution = 1;
    public int amplResolution = 3;
    public int dutyResolution = 1;
    public boolean rememberSetup = false;

    // Samples per buffer: 0.1 s at 44.1 kHz.
    public final int capacity = 4410;
    /**
     * This is a float step of π/4410 ≈ 7.124e-4 rad, so 4410 increments cover half a turn (π)
     * rather than a full cycle.
     */
    public final float increment = (float) (Math.PI / (float) capacity);

    public boolean leftFadeIn = false;
    public int leftFadeInIndex = 0;
    public boolean rightFadeIn = false;
    public int rightFadeInIndex = 0;
    public boolean leftFadeOut = false;
    public int leftFadeOutIndex = 0;
    public boolean rightFadeOut = false;
    public int rightFadeOutIndex = 0;
    public boolean bufferSwapPending = false;
    public boolean generating = false;
    public int generatedChunks = 0;
    public final int sampleLimit = 102;
    public final float[] leftSineTable = new float[1024];
    public final float[] rightSineTable = new float[1024];
    public boolean timingActive = false;
    public long timingStartMs = 0L;
    public boolean overrunDetected = false;
    public boolean timingReset = false;
    public long overrunMs = 0L;
    public long perfectMs = 0L;
    public double leftPhaseOffset = 0.0;
    public double rightPhaseOffset = 0.0;
    public int leftWaveShape = 2;
    public int rightWaveShape = 2;
    public boolean invertOutput = false;
    public boolean soundEnabled = true;
    public int selectedIndex = 0;
    public boolean entryActive = false;
    public int entryField = 0;
    public String entryText = "";
    public double entryValue = 0.0;
    public boolean searchActive = false;
    public boolean searchResetPending = false;
    public boolean burstRunning = false;

    // Output routing.
    public boolean leftOutputOn = true;
    public boolean rightOutputOn = true;
    public int leftSpeakerChannel = 1;
    public int rightSpeakerChannel = 2;
    public float soundVolume = 1.0F;

    // Front-panel state for both channels.
    public int ch1Waveform = 0;
    public int ch2Waveform = 0;
    public int ch1WaveformCopy = 0;
    public int ch2WaveformCopy = 0;
    public double ch1Freq = 440.0;
    public double ch2Freq = 440.0;
    public double ch1FreqCopy = 440.0;
    public double ch2FreqCopy = 440.0;
    public float ch1Ampl = 50.0F;
    public float ch2Ampl = 50.0F;
    public float ch1AmplCopy = 50.0F;
    public float ch2AmplCopy = 50.0F;
    public float ch1Bias = 0.0F;
    public float ch2Bias = 0.0F;
    public float ch1BiasCopy = 0.0F;
    public float ch2BiasCopy = 0.0F;
    public float ch1Duty = 50.0F;
    public float ch2Duty = 50.0F;
    public float ch1DutyCopy = 50.0F;
    public float ch2DutyCopy = 50.0F;
    public float ch1Skew = 50.0F;
    public float ch2Skew = 50.0F;
    public float ch1SkewCopy = 50.0F;
    public float ch2SkewCopy = 50.0F;
    public float ch1Phase = 0.0F;
    public float ch2Phase = 0.0F;
    public int ch1SweepMode = 1;
    public int ch2SweepMode = 1;
    public boolean ch1WhiteNoise = false;
    public boolean ch2WhiteNoise = false;
    public boolean ch1PinkNoise = false;
    public boolean ch2PinkNoise = false;
    public float ch1SweepStartFreq = 1000.0F;
    public float ch2SweepStartFreq = 1000.0F;
    public float ch1SweepStopFreq = 2000.0F;
    public float ch2SweepStopFreq = 2000.0F;
    public float ch1SweepStartAmpl = 20.0F;
    public float ch2SweepStartAmpl = 20.0F;
    public float ch1SweepStopAmpl = 80.0F;
    public float ch2SweepStopAmpl = 80.0F;
    public float ch1SweepTime = 10.0F;
    public float ch2SweepTime = 10.0F;
    public int ch1BurstMode = 0;
    public int ch2BurstMode = 0;
    public int ch1BurstCycles = 1000;
    public int ch2BurstCycles = 1000;
    public float ch1BurstPeriod = 1000.0F;
    public float ch2BurstPeriod = 1000.0F;
    public float ch1BurstFreq = 100.0F;
    public float ch2BurstFreq = 100.0F;
    public int ch1PulseCount = 1000;
    public int ch2PulseCount = 1000;
    public float ch1PulseWidth = 100.0F;
    public float ch2PulseWidth = 100.0F;
    public boolean ch1ModAM = false;
    public boolean ch2ModAM = false;
    public boolean ch1ModFM = false;
    public boolean ch2ModFM = false;
    public float ch1AmDepth = 50.0F;
    public float ch2AmDepth = 50.0F;
    public float ch1FmDepth = 50.0F;
    public float ch2FmDepth = 50.0F;
    public boolean ch1Sync = false;
    public boolean ch2Sync = false;
    public boolean ch1Gate = false;
    public boolean ch2Gate = false;
    public boolean ch1Trigger = false;
    public boolean ch2Trigger = false;
    public boolean ch1Inverted = false;
    public boolean ch2Inverted = false;
    public float ch1AmFreq = 100.0F;
    public float ch2AmFreq = 100.0F;
    public float ch1AmFreqMax = 1000.0F;
    public float ch2AmFreqMax = 1000.0F;
    public float ch1AmFreqMin = 10.0F;
    public float ch2AmFreqMin = 10.0F;
    public float ch1FmFreq = 100.0F;
    public float ch2FmFreq = 100.0F;
    public float ch1FmFreqMax = 1000.0F;
    public float ch2FmFreqMax = 1000.0F;
    public float ch1FmFreqMin = 10.0F;
    public float ch2FmFreqMin = 10.0F;
    public int memSlot = 0;
    public boolean ch1Locked = false;
    public boolean ch2Locked = false;
    public boolean ch1Linked = false;
    public boolean ch2Linked = false;

    // Preset-memory storage (10 slots).
    public final int[] memSlotWaveform = new int[10];
    public final double[] memSlotFreq = new double[10];
    public final float[] memSlotAmpl = new float[10];
    public final float[] memSlotBias = new float[10];
    public final float[] memSlotDuty = new float[10];
    public final float[] memSlotSkew = new float[10];
    public final float[] memSlotPhase = new float[10];
    public final boolean[] memSlotWhiteNoise = new boolean[10];
    public final boolean[] memSlotPinkNoise = new boolean[10];
    public final float[] memSlotSweepStartFreq = new float[10];
    public final float[] memSlotSweepStopFreq = new float[10];
    public final float[] memSlotSweepStartAmpl = new float[10];
    public final float[] memSlotSweepStopAmpl = new float[10];
    public final float[] memSlotSweepTime = new float[10];
    public final int[] memSlotSweepMode = new int[10];
    public final int[] memSlotBurstMode = new int[10];
    public final int[] memSlotBurstCycles = new int[10];
    public final float[] memSlotBurstPeriod = new float[10];
    public final boolean[] memSlotModAM = new boolean[10];
    public final boolean[] memSlotModFM = new boolean[10];
    public final float[] memSlotAmDepth = new float[10];
    public final boolean[] memSlotSync = new boolean[10];
    public final boolean[] memSlotGate = new boolean[10];
    public final float[] memSlotAmFreq = new float[10];
    public final float[] memSlotFmFreq = new float[10];
    public final float[] memSlotFmDepth = new float[10];

    /**
     * Starting at 1 makes elapsedScale non-zero before any hold time has built up. That gives
     * 0.0015 in most nudge helpers and 0.005 in applyBalanceLevel.
     */
    public long elapsedMillis = 1L;
    public boolean touchActive = false;
    public float touchValue = 0.0F;
    public boolean touchMoved = false;
    public boolean ch1FreqTouched = false;
    public boolean ch2FreqTouched = false;
    public boolean ch1AmplTouched = false;
    public boolean ch2AmplTouched = false;
    public boolean ch1BiasTouched = false;
    public boolean ch2BiasTouched = false;
    public boolean ch1DutyTouched = false;
    public boolean ch2DutyTouched = false;
    public boolean ch1SkewTouched = false;
    public boolean ch2SkewTouched = false;
    public boolean ch1PhaseTouched = false;
    public boolean ch2PhaseTouched = false;
    public boolean ch1SweepTouched = false;
    public boolean ch2SweepTouched = false;
    public boolean ch1BurstTouched = false;
    public boolean ch2BurstTouched = false;
    public boolean ch1ModTouched = false;
    public boolean ch2ModTouched = false;
    public boolean balanceTouched = false;

    // Position of the balance knob on the main panel (0..1, centre 0.5).
    public float balance = 0.5F;
    public float position = 0.5F;
    public boolean menuOpen = false;
    public boolean settingsOpen = false;
    public boolean memoryOpen = false;
    public boolean helpOpen = false;
    public boolean aboutOpen = false;
    public boolean exitPending = false;

    public MainActivity() {
    }

    /**
     * Limits the frequency to 0.001..22000.
     */
    public static float clampFrequency(float freq) {
        // A NaN fails both comparisons and is returned unchanged. The same holds for every clamp
        // in this class.
        if (freq < 0.001) {
            freq = 0.001f;
        }
        if (freq > 22000) {
            freq = 22000;
        }
        return freq;
    }

    // The nudge grows with hold time and with the knob's distance from centre.
    public static float applyBalanceShift(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float resolution = ctx.amplResolution;
        // Subtracting resolution cancels the resolution term at full deflection. At balance 0 or 1
        // the exponent is (2r+3)/2 − r = 1.5 for any r, so the step is about 31.6 × elapsedScale.
        // Near centre it tends to 10^−r, one unit of the last shown decimal place. For example, r
        // = 3, balance 1.0 and elapsedMillis 1000 give 1.5 × 31.6 ≈ 47.4 per call.
        float exponent = Math.abs(0.5f - ctx.balance) * (resolution * 2.0f + 3.0f) + (-0.0f - resolution);
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        // Exactly 0.5 applies no offset at all, but the value is still clamped to −100..100.
        if (ctx.balance < 0.5) {
            value -= offset;
        } else if (ctx.balance > 0.5) {
            value += offset;
        }

        if (value < -100) {
            value = -100;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    public static float applyDutyBalance(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        int resolution = ctx.dutyResolution;
        // Full deflection gives (2r+6)/2 − 1 − r = 2, so the step is 100 × elapsedScale for any
        // dutyResolution. Near centre it tends to 10^(−1−r), or 0.01 × elapsedScale at the default
        // r = 1.
        float exponent = Math.abs(0.5f - ctx.balance) * (resolution * 2 + 6.0f) + (-1.0f - resolution);
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.balance < 0.5) {
            value -= offset;
        } else if (ctx.balance > 0.5) {
            value += offset;
        }

        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    public static float roundToDutyResolution(MainActivity ctx, float value) {
        // Only resolutions 0..4 round the value; any other value is returned as given. With value
        // ≤ 100, 10000 × value stays well inside int range for Math.round.
        if (ctx.dutyResolution == 0) {
            value = Math.round(value);
        }
        if (ctx.dutyResolution == 1) {
            value = Math.round(10 * value) / 10f;
        }
        if (ctx.dutyResolution == 2) {
            value = Math.round(100 * value) / 100f;
        }
        if (ctx.dutyResolution == 3) {
            value = Math.round(1000 * value) / 1000f;
        }
        if (ctx.dutyResolution == 4) {
            value = Math.round(10000 * value) / 10000f;
        }
        return value;
    }

    public static float applyFrequencyBalance(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        // The exponent runs from −3 at centre to +4 at either end. The step therefore spans 0.001
        // to 10000 times elapsedScale.
        float exponent = Math.abs(0.5f - ctx.balance) * 14 + -3;
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.balance < 0.5) {
            value -= offset;
        } else if (ctx.balance > 0.5) {
            value += offset;
        }

        // These limits of 0.01..100000 are wider than those of clampFrequency.
        if (value < 0.01) {
            value = 0.01f;
        }
        if (value > 100000) {
            value = 100000;
        }
        return value;
    }

    public static int balanceZone(MainActivity ctx) {
        // The four zones split at 0.27, 0.5 and 0.73, and exactly 0.5 falls in zone 2.
        if (ctx.balance < 0.27f) {
            return 0;
        }
        if (ctx.balance < 0.5f) {
            return 1;
        }
        if (ctx.balance < 0.73f) {
            return 2;
        }
        return 3;
    }

    public static float applyBalanceLevel(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.005f;
        // The scale here is 0.005 per millisecond, and the exponent runs from −1 at centre to +3
        // at the ends. At balance 0 after 200 ms the step is 1.0 × 1000 = 1000, then clamped to
        // 1..10000.
        float exponent = Math.abs(0.5f - ctx.balance) * 8 + -1;
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.balance < 0.5) {
            value -= offset;
        } else if (ctx.balance > 0.5) {
            value += offset;
        }

        if (value < 1) {
            value = 1;
        }
        if (value > 10000) {
            value = 10000;
        }
        return value;
    }

    public static int balanceCurveIndex(MainActivity ctx) {
        // Balance 1.0 gives floor(10) = 10, which the upper check pulls back to 9. The result is
        // always 0..9.
        int index = (int) Math.floor(ctx.balance * 10);
        if (index < 0) {
            index = 0;
        }
        if (index >= 10) {
            index = 9;
        }
        return index;
    }

    public static float applyPercentBalance(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float percent = 8;
        // The exponent runs from −2 at centre to +2 at the ends, so the full-deflection step is
        // 100 × elapsedScale.
        float exponent = Math.abs(0.5f - ctx.balance) * percent + -2;
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.balance < 0.5) {
            value -= offset;
        } else if (ctx.balance > 0.5) {
            value += offset;
        }

        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    public static double applyPhaseBalance(MainActivity ctx, double value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float resolution = ctx.phaseResolution;
        // Full deflection gives r + 2.7 − 2.8 − r = −0.1, so the step is about 0.794 ×
        // elapsedScale for any phaseResolution. Near centre it tends to 10^(−2.8−r).
        float exponent = Math.abs(0.5f - ctx.balance) * (resolution * 2.0f + 5.4f) + (-2.8f - resolution);
        float offset = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.balance < 0.5) {
            value -= (double) offset;
        } else if (ctx.balance > 0.5) {
            value += (double) offset;
        }

        if (value < 0) {
            value = 0;
        }
        // The upper clamp runs after the lower one, so it decides the result whenever
        // baseAmplitude is below zero.
        if (value > ctx.baseAmplitude) {
            value = ctx.baseAmplitude;
        }
        return value;
    }

    // Rounds a phase in radians to the selected number of decimal places in degrees.
    public static double roundPhaseRadians(MainActivity ctx, double value) {
        double degrees = value / Math.PI * 180;
        if (ctx.phaseResolution == 0) {
            degrees = Math.round(degrees);
        }
        if (ctx.phaseResolution == 1) {
            // Math.round returns a long and dividing by a float literal makes a float, so the
            // rounded degrees keep only float precision before widening back to double. At
            // resolutions 4 and 5 this can show in the last digits of large angles.
            degrees = Math.round(10 * degrees) / 10f;
        }
        if (ctx.phaseResolution == 2) {
            degrees = Math.round(100 * degrees) / 100f;
        }
        if (ctx.phaseResolution == 3) {
            degrees = Math.round(1000 * degrees) / 1000f;
        }
        if (ctx.phaseResolution == 4) {
            degrees = Math.round(10000 * degrees) / 10000f;
        }
        if (ctx.phaseResolution == 5) {
            degrees = Math.round(100000 * degrees) / 100000f;
        }
        // A phaseResolution outside 0..5 skips every rounding branch, and the value only makes the
        // degree round trip.
        return degrees * Math.PI / 180;
    }
}
