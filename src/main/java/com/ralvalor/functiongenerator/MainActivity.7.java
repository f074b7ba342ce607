package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.view.View;

/**
 * This holds the settings for two output channels plus shared flags. The settings cover waveform,
 * amplitude, offset, sweep, burst, noise and modulation.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    // 1 = freq, 2 = amplitude, 3 = offset, 4 = duty or skew, 5 = sweep start, 6 = sweep stop, 7 = sweep time, 9 = Burst Count, 10 = Burst Freq, 12 = Noise Ampl, 13 = Mod Freq, 14 = Mod Ampl, 16 = Volume, 17 = Waveform Phase
    public int functionMode;

    // value entered for the selected setting
    public double inputValue;

    // other vars
    public float soundVolume;
    public boolean invertOutput;
    public double maxPhase;

    public boolean isRunning;
    public boolean isBusy;
    public long lastTouchTime;
    public float touchX;
    public float touchY;
    public float touchDelta;
    public boolean isTouching;
    public boolean initialised = false;
    public int touchCount;
    /**
     * channelFlags is final, so the array reference cannot be reassigned, though its elements can
     * change.
     */
    public final boolean[] channelFlags;

    public int ch1Waveform;
    public double ch1Freq;
    public float ch1Ampl;
    public float ch1Duty;
    public float ch1Skew;
    public float ch1Phase;
    public float amplitudeA;

    public int ch2Waveform;
    public double ch2Freq;
    public float ch2Ampl;
    public float ch2Duty;
    public float ch2Skew;
    public float ch2Phase;
    public float amplitudeB;

    public boolean channel1Active;

    //sweep stuff
    public boolean ch1SweepFreq;
    public boolean ch1SweepAmpl;
    public boolean ch2SweepFreq;
    public boolean ch2SweepAmpl;

    public float ch1SweepStartFreq;
    public float ch1SweepStartAmpl;
    public float ch1SweepStopFreq;
    public float ch1SweepStopAmpl;
    public float ch1SweepTime;
    public float ch2SweepStartFreq;
    public float ch2SweepStartAmpl;
    public float ch2SweepStopFreq;
    public float ch2SweepStopAmpl;
    public float ch2SweepTime;
    public float sweepTime;
    public float sweepTimeB;

    //sweep stuff available to ui
    public double ch1WaveformFreqCopy;
    public float ch1WaveformAmplCopy;
    public float ch1WaveformDutyCopy;
    public float ch1WaveformSkewCopy;
    public float ch1WaveformBiasCopy;
    public double ch2WaveformFreqCopy;
    public float ch2WaveformAmplCopy;
    public float ch2WaveformDutyCopy;
    public float ch2WaveformSkewCopy;
    public float ch2WaveformBiasCopy;

    //burst stuff
    public int ch1BurstCount;
    public float ch1BurstFreq;
    public int ch1BurstCountCopy;
    public float ch1BurstFreqCopy;
    public int ch1BurstMode;
    public int ch2BurstCount;
    public float ch2BurstFreq;
    public int ch2BurstCountCopy;
    public float ch2BurstFreqCopy;
    public int ch2BurstMode;
    /**
     * While this is true, applyInputValue changes only the working settings and leaves the Copy
     * fields as they were.
     */
    public boolean burstRunning;

    // noise stuff
    public boolean ch1WhiteNoise;
    public boolean ch1PinkNoise;
    public boolean ch2WhiteNoise;
    public boolean ch2PinkNoise;

    public float ch1NoiseAmpl;
    public float ch2NoiseAmpl;

    public float ch1NoiseAmplCopy;
    public float ch2NoiseAmplCopy;

    // modulation
    public boolean ch1ModFM;
    public boolean ch1ModAM;
    public boolean ch2ModFM;
    public boolean ch2ModAM;
    public float ch1ModFreq;
    public float ch2ModFreq;
    public float ch1ModFreq2;
    public float ch2ModFreq2;
    public float ch1ModAMAmpl;
    public float ch2ModAMAmpl;
    public float ch1ModFMAmpl;
    public float ch2ModFMAmpl;
    public float ch1ModAMAmplCopy;
    public float ch2ModAMAmplCopy;
    public float ch1ModFMAmplCopy;
    public float ch2ModFMAmplCopy;

    // applies inputValue to the setting selected by functionMode on the active channel
    public final void applyInputValue(){
        // Each mode block checks functionMode on its own, but only the block matching the current
        // value runs. Values with no block (8, 11, 15 and any other) change nothing. The target is
        // channel 1 when channel1Active is true, else channel 2.
        if(functionMode == 1){
            if(channel1Active){
                ch1Freq = logScale((float)inputValue);

                if (burstRunning == false){
                    ch1WaveformFreqCopy = ch1Freq;
                }
                // In burst mode 2 a frequency change also calls updateBurst.
                if(ch1BurstMode == 2){
                    updateBurst();
                }
            }else{
                ch2Freq = logScale((float)inputValue);

                if (burstRunning == false){
                    ch2WaveformFreqCopy = ch2Freq;
                }
                // Same rule for channel 2: in burst mode 2 a frequency change calls updateBurst.
                if(ch2BurstMode == 2){
                    updateBurst();
                }
            }
        }

        if(functionMode == 2){
            if(channel1Active){
                ch1Ampl = clampPercent((float)inputValue);
                float f1 = 0.0f;
                if(ch1PinkNoise || ch1WhiteNoise){
                    f1 = ch1NoiseAmpl;
                }
                // The amplitude, the absolute offset and any active noise amplitude must sum to at
                // most 100, so amplitude is cut to what remains. For example, input 80 with offset
                // -30 and no noise gives 70.
                if(ch1Ampl + Math.abs(amplitudeA) + f1 > 100.0f){
                    ch1Ampl = (100.0f - Math.abs(amplitudeA)) - f1;
                }
                if (burstRunning == false){
                    ch1WaveformAmplCopy = ch1Ampl;
                }
            } else {
                ch2Ampl = clampPercent((float)inputValue);
                float f2 = 0.0f;
                if(ch2PinkNoise || ch2WhiteNoise){
                    f2 = ch2NoiseAmpl;
                }
                if(ch2Ampl + Math.abs(amplitudeB) + f2 > 100.0f){
                    ch2Ampl = (100.0f - Math.abs(amplitudeB)) - f2;
                }
                if (burstRunning == false){
                    ch2WaveformAmplCopy = ch2Ampl;
                }
            }
        }

        if(functionMode == 3) {
            if(channel1Active){
                float f3 = (float) inputValue;
                // Inversion flips the sign before clamping, so the stored offset is already
                // negated.
                if (this.invertOutput == true) {
                    f3 = -f3;
                }

                if(f3 < -100.0f){
                    f3 = -100.0f;
                }
                if(f3 > 100.0f) {
                    f3 = 100.0f;
                }

                float f4 = 0.0f;
                if(ch1PinkNoise || ch1WhiteNoise){
                    f4 = ch1NoiseAmpl;
                }
                float f5 = ch1Ampl + Math.abs(f3) + f4;

                if(f5 > 100.0f){
                    // The offset is cut to the room left after amplitude and noise, keeping its
                    // sign. For example, amplitude 60, noise 10 and input -50 sum to 120, so the
                    // offset becomes -30.
                    float f6 = (100.0f - ch1Ampl) - f4;
                    if(f3 < 0.0f){
                        f6 = -f6;
                    }
                    f3 = f6;
                }
                amplitudeA = f3;
                if (burstRunning == false){
                    ch1WaveformBiasCopy = amplitudeA;
                }
            } else {
                float f7 = (float) inputValue;
                if (this.invertOutput == true) {
                    f7 = -f7;
                }

                if(f7 < -100.0f){
                    f7 = -100.0f;
                }
                if(f7 > 100.0f) {
                    f7 = 100.0f;
                }

                float f8 = 0.0f;
                if(ch2PinkNoise || ch2WhiteNoise){
                    f8 = ch2NoiseAmpl;
                }
                float f9 = ch2Ampl + Math.abs(f7) + f8;

                if(f9 > 100.0f){
                    float f10 = (100.0f - ch2Ampl) - f8;
                    if(f7 < 0.0f){
                        f10 = -f10;
                    }
                    f7 = f10;
                }
                amplitudeB = f7;
                if (burstRunning == false){
                    ch2WaveformBiasCopy = amplitudeB;
                }
            }
        }

        if(functionMode == 4){
            if(channel1Active){
                // Waveform 1 takes the value as skew. Every other waveform takes it as duty.
                if(ch1Waveform == 1){
                    ch1Skew = clampPercentValue((float)inputValue);

                    if (burstRunning == false){
                        ch1WaveformSkewCopy = ch1Skew;
                    }
                }else {
                    ch1Duty = clampPercentValue((float)inputValue);

                    if (burstRunning == false){
                        ch1WaveformDutyCopy = ch1Duty;
                    }
                }
            }else{
                if(ch2Waveform == 1){
                    ch2Skew = clampPercentValue((float)inputValue);

                    if (burstRunning == false){
                        ch2WaveformSkewCopy = ch2Skew;
                    }
                }else {
                    ch2Duty = clampPercentValue((float)inputValue);

                    if (burstRunning == false){
                        ch2WaveformDutyCopy = ch2Duty;
                    }
                }
            }
        }

        if(functionMode == 5){
            if(channel1Active){
                // If both freq and ampl sweeps are on, the same inputValue sets both start values.
                if(ch1SweepFreq){
                    ch1SweepStartFreq = logScale((float)inputValue);
                }

                if(ch1SweepAmpl){
                    ch1SweepStartAmpl = clampPercent((float)inputValue);
                    float f1 = 0.0f;
                    if(ch1PinkNoise || ch1WhiteNoise){
                        f1 = ch1NoiseAmpl;
                    }
                    // The sweep start amplitude obeys the same 100 budget as the amplitude,
                    // together with the offset and noise.
                    if(ch1SweepStartAmpl + Math.abs(amplitudeA) + f1 > 100.0f){
                        ch1SweepStartAmpl = (100.0f - Math.abs(amplitudeA)) - f1;
                    }
                }
            } else {
                if(ch2SweepFreq){
                    ch2SweepStartFreq = logScale((float)inputValue);
                }

                if(ch2SweepAmpl){
                    ch2SweepStartAmpl = clampPercent((float)inputValue);
                    float f2 = 0.0f;
                    if(ch2PinkNoise || ch2WhiteNoise){
                        f2 = ch2NoiseAmpl;
                    }
                    if(ch2SweepStartAmpl + Math.abs(amplitudeB) + f2 > 100.0f){
                        ch2SweepStartAmpl = (100.0f - Math.abs(amplitudeB)) - f2;
                    }
                }
            }
        }

        if(functionMode == 6){
            if(channel1Active){
                // If both sweeps are on, the same inputValue sets both stop values.
                if(ch1SweepFreq){
                    ch1SweepStopFreq = logScale((float)inputValue);
                }

                if(ch1SweepAmpl){
                    ch1SweepStopAmpl = clampPercent((float)inputValue);
                    float f1 = 0.0f;
                    if(ch1PinkNoise || ch1WhiteNoise){
                        f1 = ch1NoiseAmpl;
                    }
                    // The sweep stop amplitude obeys the same 100 budget with the offset and
                    // noise.
                    if(ch1SweepStopAmpl + Math.abs(amplitudeA) + f1 > 100.0f){
                        ch1SweepStopAmpl = (100.0f - Math.abs(amplitudeA)) - f1;
                    }
                }
            } else {
                if(ch2SweepFreq){
                    ch2SweepStopFreq = logScale((float)inputValue);
                }

                if(ch2SweepAmpl){
                    ch2SweepStopAmpl = clampPercent((float)inputValue);
                    float f2 = 0.0f;
                    if(ch2PinkNoise || ch2WhiteNoise){
                        f2 = ch2NoiseAmpl;
                    }
                    if(ch2SweepStopAmpl + Math.abs(amplitudeB) + f2 > 100.0f){
                        ch2SweepStopAmpl = (100.0f - Math.abs(amplitudeB)) - f2;
                    }
                }
            }
        }

        if(functionMode == 7){
            if(channel1Active){
                ch1SweepTime = (float)inputValue;
                // The sweep time is clamped to 0.01..100000.
                if(ch1SweepTime < 0.01){
                    ch1SweepTime = 0.01f;
                }
                if(ch1SweepTime > 100000.0f){
                    ch1SweepTime = 100000.0f;
                }
            }else{
                ch2SweepTime = (float)inputValue;
                if(ch2SweepTime < 0.01){
                    ch2SweepTime = 0.01f;
                }
                if(ch2SweepTime > 100000.0f){
                    ch2SweepTime = 100000.0f;
                }
            }
        }

        if(functionMode == 9){
            if(channel1Active){
                float f1 = (float)inputValue;
                if(f1 < 1.0f){
                    f1 = 1.0f;
                }
                // The count is clamped to 1..10000 and then truncated, so 2.9 becomes 2.
                // updateBurst runs even while a burst is running, although the copy is not updated
                // then.
                if(f1 > 10000.0f){
                    f1 = 10000.0f;
                }
                ch1BurstCount = (int)f1;
                // The clamped count is also stored in sweepTime as a float, before truncation.
                sweepTime = f1;
                if (burstRunning == false){
                    ch1BurstCountCopy = ch1BurstCount;
                }
                updateBurst();
            }else{
                float f2 = (float)inputValue;
                if(f2 < 1.0f){
                    f2 = 1.0f;
                }
                if(f2 > 10000.0f){
                    f2 = 10000.0f;
                }
                ch2BurstCount = (int)f2;
                // The clamped count is also stored in sweepTimeB as a float, before truncation.
                sweepTimeB = f2;
                if (burstRunning == false){
                    ch2BurstCountCopy = ch2BurstCount;
                }
                updateBurst();
            }
        }

        if(functionMode == 10){
            if(channel1Active){
                ch1BurstFreq = logScale((float)inputValue);
                // The burst rate is capped at ch1Freq divided by the copied burst count, not the
                // freshly entered count. For example, 1000 with a count copy of 4 caps it at 250.
                float f1 = (float) (ch1Freq / ch1BurstCountCopy);
                if (ch1BurstFreq > f1){
                    ch1BurstFreq = f1;
                }
                if (burstRunning == false){
                    ch1BurstFreqCopy = ch1BurstFreq;
                }
            }else{
                ch2BurstFreq = logScale((float)inputValue);
                // The cap uses ch2BurstCountCopy, which keeps its old value while a burst is
                // running.
                float f2 = (float) (ch2Freq / ch2BurstCountCopy);
                if (ch2BurstFreq > f2){
                    ch2BurstFreq = f2;
                }
                if (burstRunning == false){
                    ch2BurstFreqCopy = ch2BurstFreq;
                }
            }
        }

        if(functionMode == 12){
            if(channel1Active){
                ch1NoiseAmpl = clampPercent((float)inputValue);
                float f1 = 0.0f;
                // With an amplitude sweep, the noise budget is set by the larger of the sweep
                // start and stop amplitudes instead of ch1Ampl. This lets the whole sweep fit
                // within 100 together with the offset.
                if(ch1SweepAmpl){
                    if (ch1SweepStartAmpl > ch1SweepStopAmpl){
                        f1 = ch1SweepStartAmpl;
                    } else {
                        f1 = ch1SweepStopAmpl;
                    }
                    if(ch1NoiseAmpl + f1 + Math.abs(amplitudeA) > 100.0f){
                        ch1NoiseAmpl = (100.0f - f1) - Math.abs(amplitudeA);
                    }
                } else {
                    // Without an amplitude sweep, the noise is cut to 100 minus the amplitude
                    // minus the absolute offset. For example, amplitude 70 and offset 20 leave at
                    // most 10.
                    f1 = ch1NoiseAmpl + ch1Ampl;
                    if(f1 + Math.abs(amplitudeA) > 100.0f) {
                        ch1NoiseAmpl = (100.0f - ch1Ampl) - Math.abs(amplitudeA);
                    }
                }
                if (burstRunning == false){
                    ch1NoiseAmplCopy = ch1NoiseAmpl;
                }
            } else {
                ch2NoiseAmpl = clampPercent((float)inputValue);
                float f2 = 0.0f;
                // Same budget rule for channel 2: the larger sweep end is used when the amplitude
                // sweeps.
                if(ch2SweepAmpl){
                    if (ch2SweepStartAmpl > ch2SweepStopAmpl){
                        f2 = ch2SweepStartAmpl;
                    } else {
                        f2 = ch2SweepStopAmpl;
                    }
                    if(ch2NoiseAmpl + f2 + Math.abs(amplitudeB) > 100.0f){
                        ch2NoiseAmpl = (100.0f - f2) - Math.abs(amplitudeB);
                    }
                } else {
                    f2 = ch2NoiseAmpl + ch2Ampl;
                    if(f2 + Math.abs(amplitudeB) > 100.0f) {
                        ch2NoiseAmpl = (100.0f - ch2Ampl) - Math.abs(amplitudeB);
                    }
                }
                if (burstRunning == false){
                    ch2NoiseAmplCopy = ch2NoiseAmpl;
                }
            }
        }

        if(functionMode == 13){
            if(channel1Active){
                // FM and AM share ch1ModFreq2. When both are on, the same value is written twice.
                if(ch1ModFM){
                    ch1ModFreq2 = logScale((float)inputValue);
                    if (burstRunning == false){
                        ch1ModFreq = ch1ModFreq2;
                    }
                }
                if(ch1ModAM){
                    ch1ModFreq2 = logScale((float)inputValue);
                    if (burstRunning == false){
                        ch1ModFreq = ch1ModFreq2;
                    }
                }
            } else {
                if(ch2ModFM){
                    ch2ModFreq2 = logScale((float)inputValue);
                    if (burstRunning == false){
                        ch2ModFreq = ch2ModFreq2;
                    }
                }
                if(ch2ModAM){
                    ch2ModFreq2 = logScale((float)inputValue);
                    if (burstRunning == false){
                        ch2ModFreq = ch2ModFreq2;
                    }
                }
            }
        }

        if(functionMode == 14){
            if(channel1Active){
                if(ch1ModFM){
                    ch1ModFMAmpl = logScale((float)inputValue);
                    // The FM deviation is capped at the carrier frequency ch1Freq.
                    if(ch1ModFMAmpl > ch1Freq){
                        ch1ModFMAmpl = (float)ch1Freq;
                    }
                    if (burstRunning == false){
                        ch1ModFMAmplCopy = ch1ModFMAmpl;
                    }
                }
                if(ch1ModAM){
                    ch1ModAMAmpl = clampPercent((float)inputValue);
                    // The AM depth is capped at the current amplitude ch1Ampl.
                    if(ch1ModAMAmpl > ch1Ampl) {
                        ch1ModAMAmpl = ch1Ampl;
                    }
                    if (burstRunning == false){
                        ch1ModAMAmplCopy = ch1ModAMAmpl;
                    }
                }
            } else {
                if(ch2ModFM){
                    ch2ModFMAmpl = logScale((float)inputValue);
                    // The FM deviation is capped at the carrier frequency ch2Freq.
                    if(ch2ModFMAmpl > ch2Freq){
                        ch2ModFMAmpl = (float)ch2Freq;
                    }
                    if (burstRunning == false){
                        ch2ModFMAmplCopy = ch2ModFMAmpl;
                    }
                }
                if(ch2ModAM){
                    ch2ModAMAmpl = clampPercent((float)inputValue);
                    // The AM depth is capped at ch2Ampl.
                    if(ch2ModAMAmpl > ch2Ampl) {
                        ch2ModAMAmpl = ch2Ampl;
                    }
                    if (burstRunning == false){
                        ch2ModAMAmplCopy = ch2ModAMAmpl;
                    }
                }
            }
        }

        if(functionMode == 16){
            float f1 = (float)inputValue;
            if(f1 < 0.0f){
                f1 = 0.0f;
            }
            if(f1 > 100.0f){
                f1 = 100.0f;
            }
            // A volume of 0..100 is scaled to 0..1, so 75 becomes 0.75.
            soundVolume = f1 * 0.01f;
        }

        if(functionMode == 17){
            // degrees to radians, limited to 0..maxPhase
            if(channel1Active){
                // The result is cast to float before the range check, so the stored phase has
                // float precision. For example, 90 gives about 1.5708, and negative input gives 0.
                double phase1 = (float)(inputValue / 180.0 * Math.PI);
                if (phase1 < 0.0) {
                    phase1 = 0.0;
                }
                if (phase1 > maxPhase) {
                    phase1 = maxPhase;
                }
                ch1Phase = (float)phase1;
            } else {
                double phase2 = (float)(inputValue / 180.0 * Math.PI);
                if (phase2 < 0.0) {
                    phase2 = 0.0;
                }
                if (phase2 > maxPhase) {
                    phase2 = maxPhase;
                }
                ch2Phase = (float)phase2;
            }
        }
    }
}
