package com.ralvalor.functiongenerator;

import util.Formatter;

import android.app.Activity;
import android.media.AudioTrack;
import android.view.View;

import java.util.Random;

/**
 * Holds the generator settings and state. fillAudioBuffer renders one stereo block of 1024 frames,
 * and the fields named Copy hold the values used for the current buffer.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
	public double rampPhaseA;
	public double rampPhaseB;
	public double rampPhaseC;
	public float leftNoiseBand9;
	public float leftNoiseBand8;
	public float rateScaleA;
	public float leftNoiseBand7;
	public float scaleASquared;
	public float leftNoiseBand6;
	public float curveScaleB;
	public float leftNoiseBand5;
	public float curveScaleA;
	public float leftNoiseBand4;
	public float leftNoiseBand3;
	public float leftNoiseBand2;
	public float leftNoiseBand1;
	public float leftNoiseBand0;
	public float rightNoiseBand9;
	public float rightNoiseBand8;
	public float rightNoiseBand7;
	public float rightNoiseBand6;
	public float rightNoiseBand5;
	public float rightNoiseBand4;

	// These are for the AudioTrack
	public AudioTrack audioTrack;
	public float rightNoiseBand3;
	public float rightNoiseBand2;
	public float rightNoiseBand1;
	public float rightNoiseBand0;
	/**
	 * Interleaved left/right samples. Needs at least 2048 entries.
	 */
	public short[] audioBuffer;

	public float sweepCrossing;
	public float sweepCrossingB;
	public float noteOnDiffTime;
	public float slewAmpVal1;
	public float slewAmpVal2;
	public float slewFreqVal1;
	public Random random;
	public double baseAmplitude;
	public float fallWidth;
	public float fadeLvl;
	public float fallWidthB;
	public float leftRampStep;
	public float rightRampStep;
	public float pulseWidth;
	public float pulseWidthB;
	public double leftWavePhase;
	public double rightWavePhase;
	public float freqIncLeft;
	public float freqIncRight;
	public float leftSweepSpan;
	public float rightSweepSpan;
	public double leftLfoPhase;
	public double rightLfoPhase;
	public boolean swap;
	public double leftModPhase;
	public Long savedTime;
	public boolean changed = false;
	public int dutyResolution = 1;
	public boolean softStart = false;
	/**
	 * Fade length in samples. Each fade index stops when it reaches this value.
	 */
	public final int capacity;
	public final float defaultValue;
	public boolean fadeInLeft;
	public int fadeInLeftIndex;
	public boolean fadeInRight;
	public int fadeInRightIndex;
	public boolean fadeOutLeft;
	public int fadeOutLeftIndex;
	public boolean fadeOutRight;
	public int fadeOutRightIndex;
	public boolean stopAfterFadeOut;
	/**
	 * Per-channel work buffers. Each needs at least 1024 samples.
	 */
	public final float[] ch1WaveData;
	public final float[] ch2WaveData;
	/**
	 * Frames written since the last phase reset.
	 */
	public long sampleCounter;
	public long leftPhaseStartSample;
	public long rightPhaseStartSample;
	public double leftPhaseOffset;
	public double rightPhaseOffset;
	public int ch1Mode, ch2Mode;		// 1 = Sweep, 2 = Burst, 3 = Modulation, else normal
	public boolean phaseResetPending;
	public boolean autoRecall;
	public boolean playing;
	public boolean leftOutputOn, rightOutputOn;
	public int leftSpeakerChannel, rightSpeakerChannel;
	public float soundVolume;
	public int ch1WaveformCopy, ch1Waveform, ch2WaveformCopy, ch2Waveform;	// 0 = Sine, 1 = Triangle, 2 = Square
	public double ch1WaveformFreqCopy, ch1Freq, ch2WaveformFreqCopy, ch2Freq;
	public float ch1WaveformAmplCopy, ch1Ampl, ch2WaveformAmplCopy, ch2Ampl;
	public float ch1WaveformBiasCopy, ch1Bias, ch2WaveformBiasCopy, ch2Bias;
	public float ch1WaveformDutyCopy, ch1Duty, ch2WaveformDutyCopy, ch2Duty;
	public float ch1WaveformSkewCopy, ch1Skew, ch2WaveformSkewCopy, ch2Skew;
	public float ch1Phase, ch2Phase;
	public int ch1SweepMode, ch2SweepMode;			// 0 = Cut, 1 = Hold, 2 = Repeat, 3 = Up and down
	public boolean ch1SweepFreq, ch2SweepFreq, ch1SweepAmpl, ch2SweepAmpl;
	public float channelOneSweepStartFreq, channelTwoSweepStartFreq, channelOneSweepStopFreq, channelTwoSweepStopFreq;
	public float channelOneSweepStartAmpl, channelTwoSweepStartAmpl, channelOneSweepStopAmpl, channelTwoSweepStopAmpl;
	public float channelOneSweepTime, channelTwoSweepTime;
	public int ch1BurstMode, ch2BurstMode; 			// 0 = Off, 1 = Count, 2 = Gated
	public int ch1BurstCountCopy, ch2BurstCountCopy;
	public float lastFreqSetting;
	public float ch1BurstFreqCopy, ch2BurstFreqCopy;
	public int ch1BurstCount, ch2BurstCount;
	public float ch1BurstFreq, ch2BurstFreq;
	public boolean ch1WhiteNoise, ch2WhiteNoise, ch1PinkNoise, ch2PinkNoise;
	public float ch1NoiseAmplCopy, ch2NoiseAmplCopy, ch1NoiseAmpl, ch2NoiseAmpl;
	public boolean ch1ModFMCopy, ch2ModFMCopy, ch1ModAMCopy, ch2ModAMCopy;
	public boolean ch1ModFM, ch2ModFM, ch1ModAM, ch2ModAM;
	public float ch1ModFreq, ch2ModFreq, ch1ModFMAmplCopy, ch2ModFMAmplCopy, ch1ModAMAmplCopy, ch2ModAMAmplCopy;
	public float channelOneModFreq, channelTwoModFreq, channelOneModFMAmpl, channelTwoModFMAmpl, channelOneModAMAmpl, channelTwoModAMAmpl;
	public final float[] memSlotSweepStopFreq;
	public final boolean[] leftFilterFlags;
	public final float[] memSlotLevels;

	// Generates 1024 stereo samples and writes them to the audio track.
	// 6.283185307179586 = 2 PI, 2.2675736545352265e-05 = sample period at 44100 Hz, 327.67 = 32767 / 100 (percent to 16 bit)
	public final void fillAudioBuffer()
	{
		// Clearing is required because burst output writes only inside the burst, and noise and
		// bias are added with +=.
		for(int i = 0; i < 1024; i++) // Clear temp buffers
		{
			ch1WaveData[i] = 0.0f;
			ch2WaveData[i] = 0.0f;
		}

		if(playing)
		{
			// A pending reset zeroes every timebase and phase offset, so both channels restart
			// together.
			if(phaseResetPending)
			{
				phaseResetPending = false;
				sampleCounter = 0;
				leftPhaseStartSample = 0;
				rightPhaseStartSample = 0;
				leftPhaseOffset = 0;
				rightPhaseOffset = 0;
				ch1WaveformFreqCopy = ch1Freq;
				ch2WaveformFreqCopy = ch2Freq;
				// Sweep spans are captured only on a phase reset. Changing the start or stop
				// values later leaves the span unchanged until the next reset, while the start
				// value itself is read live.
				if(ch1SweepFreq) { leftWavePhase = ch1Phase; freqIncLeft = channelOneSweepStopFreq - channelOneSweepStartFreq; }
				if(ch2SweepFreq) { rightWavePhase = ch2Phase; freqIncRight = channelTwoSweepStopFreq - channelTwoSweepStartFreq; }
				if(ch1SweepAmpl) { leftSweepSpan = channelOneSweepStopAmpl - channelOneSweepStartAmpl; }
				if(ch2SweepAmpl) { rightSweepSpan = channelTwoSweepStopAmpl - channelTwoSweepStartAmpl; }
				// For channel 1, rampPhaseB is the carrier phase. For channel 2, rampPhaseA is the
				// AM modulator and rampPhaseC is the carrier.
				if(ch1ModAM) { leftModPhase = 0; rampPhaseB = 0; }
				if(ch1ModFM) { leftLfoPhase = 0; rampPhaseB = 0; }
				if(ch2ModAM) { rampPhaseA = 0; rampPhaseC = 0; }
				if(ch2ModFM) { rightLfoPhase = 0; rampPhaseC = 0; }

				// Each pink band uses 1/32 of the white-noise range 2 × ampl × 327.67. At 50
				// percent that is 32767 / 32 ≈ 1024. Re-seeding here gives the slow bands, which
				// are refreshed only later in a buffer, fresh values at the current amplitude.
				float noiseScale = ch1NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				leftNoiseBand0 = Formatter.scaledNoise(random, 0.5f, noiseScale, 9.372583f);
				leftNoiseBand1 = Formatter.scaledNoise(random, 0.5f, noiseScale, 6.627417f);
				leftNoiseBand2 = Formatter.scaledNoise(random, 0.5f, noiseScale, 4.6862917f);
				leftNoiseBand3 = Formatter.scaledNoise(random, 0.5f, noiseScale, 3.3137085f);
				leftNoiseBand4 = Formatter.scaledNoise(random, 0.5f, noiseScale, 2.3431458f);
				leftNoiseBand5 = Formatter.scaledNoise(random, 0.5f, noiseScale, 1.6568543f);
				leftNoiseBand6 = Formatter.scaledNoise(random, 0.5f, noiseScale, 1.1715729f);
				leftNoiseBand7 = Formatter.scaledNoise(random, 0.5f, noiseScale, 0.82842714f);
				leftNoiseBand8 = Formatter.scaledNoise(random, 0.5f, noiseScale, 0.58578646f);
				leftNoiseBand9 = Formatter.scaledNoise(random, 0.5f, noiseScale, 0.41421357f);
				float noiseScale2 = ch2NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				rightNoiseBand0 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 9.372583f);
				rightNoiseBand1 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 6.627417f);
				rightNoiseBand2 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 4.6862917f);
				rightNoiseBand3 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 3.3137085f);
				rightNoiseBand4 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 2.3431458f);
				rightNoiseBand5 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 1.6568543f);
				rightNoiseBand6 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 1.1715729f);
				rightNoiseBand7 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 0.82842714f);
				rightNoiseBand8 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 0.58578646f);
				rightNoiseBand9 = Formatter.scaledNoise(random, 0.5f, noiseScale2, 0.41421357f);
			}

			// Settings are copied once per buffer, so changes made during a buffer take effect at
			// the next buffer boundary.
			ch1NoiseAmplCopy = ch1NoiseAmpl;
			ch2NoiseAmplCopy = ch2NoiseAmpl;
			ch1BurstCountCopy = ch1BurstCount;
			ch2BurstCountCopy = ch2BurstCount;
			ch1WaveformDutyCopy = ch1Duty;
			ch2WaveformDutyCopy = ch2Duty;
			ch1WaveformSkewCopy = ch1Skew;
			ch2WaveformSkewCopy = ch2Skew;
			ch1WaveformCopy = ch1Waveform;
			ch2WaveformCopy = ch2Waveform;
			ch1ModFreq = channelOneModFreq;
			ch2ModFreq = channelTwoModFreq;
			ch1ModFMAmplCopy = channelOneModFMAmpl;
			ch2ModFMAmplCopy = channelTwoModFMAmpl;
			ch1ModAMAmplCopy = channelOneModAMAmpl;
			ch2ModAMAmplCopy = channelTwoModAMAmpl;
			ch1WaveformBiasCopy = ch1Bias;
			ch2WaveformBiasCopy = ch2Bias;
			// A new burst frequency restarts that channel's timebase, so the gate period starts
			// from zero.
			if(ch1BurstFreqCopy != ch1BurstFreq)
			{
				ch1BurstFreqCopy = ch1BurstFreq;
				leftPhaseStartSample = sampleCounter;
				leftPhaseOffset = 0;
			}
			if(ch2BurstFreqCopy != ch2BurstFreq)
			{
				ch2BurstFreqCopy = ch2BurstFreq;
				rightPhaseStartSample = sampleCounter;
				rightPhaseOffset = 0;
			}
			// Toggling FM or AM restarts its modulator and carrier phases.
			if(ch1ModFMCopy != ch1ModFM) { leftLfoPhase = 0; rampPhaseB = 0; ch1ModFMCopy = ch1ModFM; }
			if(ch2ModFMCopy != ch2ModFM) { rightLfoPhase = 0; rampPhaseC = 0; ch2ModFMCopy = ch2ModFM; }
			if(ch1ModAMCopy != ch1ModAM) { ch1ModAMCopy = ch1ModAM; leftModPhase = 0; rampPhaseB = 0; }
			if(ch2ModAMCopy != ch2ModAM) { ch2ModAMCopy = ch2ModAM; rampPhaseA = 0; rampPhaseC = 0; }

			if(ch1WaveformFreqCopy != ch1Freq)
			{
				if(ch1BurstMode > 0)
				{
					// In burst mode; snap frequency directly
					ch1WaveformFreqCopy = ch1Freq;
					// The burst timebase restarts from zero, so a count burst plays its full
					// number of cycles again at the new frequency.
					leftPhaseStartSample = sampleCounter;
					leftPhaseOffset = 0;
				}
				else
				{
					// Smooth frequency transition: store phase progress so far,
					// then set new frequency from current sample position
					long elapsedSamples = sampleCounter - leftPhaseStartSample;
					// Folds the phase already run at the old frequency into leftPhaseOffset and
					// restarts the timebase, so the wave continues without a jump. Example: 1000
					// Hz held for 44100 samples adds 2π × 1000 ≈ 6283.19 rad before the switch.
					leftPhaseOffset += ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * elapsedSamples;
					leftPhaseStartSample = sampleCounter;
					ch1WaveformFreqCopy = ch1Freq;
				}
			}
			if(ch2WaveformFreqCopy != ch2Freq)
			{
				if(ch2BurstMode > 0)
				{
					// In burst mode; snap frequency directly
					ch2WaveformFreqCopy = ch2Freq;
					rightPhaseStartSample = sampleCounter;
					rightPhaseOffset = 0;
				}
				else
				{
					// Smooth frequency transition
					long elapsedSamples = sampleCounter - rightPhaseStartSample;
					rightPhaseOffset += ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * elapsedSamples;
					rightPhaseStartSample = sampleCounter;
					ch2WaveformFreqCopy = ch2Freq;
				}
			}

			// Amplitude ramps from the previous to the new level over this buffer
			float finalAmpl1 = ch1WaveformAmplCopy * 327.67f;
			float finalAmpl2 = ch2WaveformAmplCopy * 327.67f;
			float amplStep1 = 0;
			float newAmpl1 = ch1Ampl;
			if(ch1WaveformAmplCopy != newAmpl1)
			{
				// Spreads the level change over the 1024 samples of this buffer. Example: 50 → 60
				// percent gives 10 / 1024 × 327.67 ≈ 3.2 per sample, ending near 19660. finalAmpl1
				// must be read before the copy is overwritten, or the ramp would start from the
				// new level.
				amplStep1 = (newAmpl1 - ch1WaveformAmplCopy) / 1024.0f * 327.67f;
				ch1WaveformAmplCopy = newAmpl1;
			}
			float amplStep2 = 0;
			float newAmpl2 = ch2Ampl;
			if(ch2WaveformAmplCopy != newAmpl2)
			{
				amplStep2 = (newAmpl2 - ch2WaveformAmplCopy) / 1024.0f * 327.67f;
				ch2WaveformAmplCopy = newAmpl2;
			}
			// Computed after the frequency and burst updates so they use the new start sample.
			long leftElapsedSamples = sampleCounter - leftPhaseStartSample;
			long rightElapsedSamples = sampleCounter - rightPhaseStartSample;

			if(ch1WaveformCopy == 1) // TRIANGLE
			{
				// Shape values are recomputed only when this waveform is selected; otherwise they
				// keep their last values. Example: a skew of 25 percent gives skewWidth1 = 0.25 ×
				// baseAmplitude, fallWidth = 0.75 × baseAmplitude and leftRampStep = 0.125 ×
				// baseAmplitude.
				float skewWidth1 = (float)(ch1WaveformSkewCopy * baseAmplitude * 0.01f);
				fallWidth = (float)(baseAmplitude - skewWidth1);
				leftRampStep = skewWidth1 * 0.5f;
			}
			if(ch1WaveformCopy == 2) // SQUARE
			{
				// Example: a duty of 30 percent gives pulseWidth = 0.3 × baseAmplitude.
				pulseWidth = (float)(baseAmplitude * ch1WaveformDutyCopy * 0.01f);
			}
			if(ch2WaveformCopy == 1) // TRIANGLE
			{
				float skewWidth2 = (float)(ch2WaveformSkewCopy * baseAmplitude * 0.01f);
				fallWidthB = (float)(baseAmplitude - skewWidth2);
				rightRampStep = skewWidth2 * 0.5f;
			}
			if(ch2WaveformCopy == 2) // SQUARE
			{
				pulseWidthB = (float)(baseAmplitude * ch2WaveformDutyCopy * 0.01f);
			}

			if(ch1Mode == 1) // Sweep
			{
				for(int i = 0; i < 1024; i++)
				{
					if(ch1SweepAmpl) // Amplitude sweep
					{
						double samplePos = i + leftElapsedSamples;
						// Sweep time counts from the channel's timebase start, so a frequency
						// change or a phase reset restarts the sweep.
						double sweepPos = samplePos * 2.2675736545352265e-05;
						double sweepTime = channelOneSweepTime;
						float sweepAmpl;
						if(sweepPos > sweepTime)
						{
							int mode = ch1SweepMode;
							if(mode == 0) { finalAmpl1 = 0; } // Cut
							sweepAmpl = mode == 1 ? channelOneSweepStopAmpl : 0; // Hold
							if(mode == 2) { sweepAmpl = channelOneSweepStartAmpl + (float)(sweepPos % sweepTime / sweepTime) * leftSweepSpan; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepAmpl = fraction * leftSweepSpan + channelOneSweepStartAmpl;
								else
									sweepAmpl = channelOneSweepStopAmpl - fraction * leftSweepSpan;
							}
						}
						else
						{
							sweepAmpl = (float)(sweepPos / sweepTime) * leftSweepSpan + channelOneSweepStartAmpl;
						}
						float sweepLevel = sweepAmpl * 327.67f;
						if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase + leftPhaseOffset) * sweepLevel); // SINE
						if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * sweepLevel; // TRIANGLE
						if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * sweepLevel; // SQUARE
					}
					else // Frequency sweep
					{
						finalAmpl1 += amplStep1;
						double sweepPos = (i + leftElapsedSamples) * 2.2675736545352265e-05;
						double sweepTime = channelOneSweepTime;
						float sweepFreq;
						if(sweepPos > sweepTime)
						{
							int mode = ch1SweepMode;
							if(mode == 0) { finalAmpl1 = 0; } // Cut
							// After the sweep ends, mode 0 sets both frequency and level to 0,
							// mode 1 holds the stop value, mode 2 restarts from the start value
							// each period, and mode 3 rises in even periods and falls in odd ones.
							// The 0 chosen here for modes 2 and 3 is overwritten below.
							sweepFreq = mode == 1 ? channelOneSweepStopFreq : 0; // Hold
							if(mode == 2) { sweepFreq = (float)(sweepPos % sweepTime / sweepTime) * freqIncLeft + channelOneSweepStartFreq; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepFreq = fraction * freqIncLeft + channelOneSweepStartFreq;
								else
									sweepFreq = channelOneSweepStopFreq - fraction * freqIncLeft;
							}
						}
						else
						{
							// Runs linearly from start to stop over sweepTime seconds. Example:
							// 100 → 1100 Hz over 2 s reaches 600 Hz after 1 s (44100 samples).
							sweepFreq = (float)(sweepPos / sweepTime) * freqIncLeft + channelOneSweepStartFreq;
						}
						// Phase is summed sample by sample, so each sample advances by the current
						// sweep frequency. leftWavePhase carries across buffers.
						leftWavePhase += sweepFreq * 6.283185307179586 * 2.2675736545352265e-05;
						if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(leftWavePhase) * finalAmpl1); // SINE
						if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(leftWavePhase) * finalAmpl1; // TRIANGLE
						if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(leftWavePhase) * finalAmpl1; // SQUARE
					}
				}
			}
			else if(ch1Mode == 2) // Burst mode active
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					finalAmpl1 += amplStep1; // SMOOTHING
					if(ch1BurstMode == 1) // Count mode
					{
						double samplePos = i + leftElapsedSamples;
						// Frequency × time is the number of cycles since the burst start. Output
						// runs only while fewer than the burst count have played, and the cleared
						// zeros follow. Example: 1000 Hz with a count of 5 plays about 220 samples
						// (5 ms).
						if((float)(ch1WaveformFreqCopy * 2.2675736545352265e-05 * samplePos) < ch1BurstCountCopy)
						{
							if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase + leftPhaseOffset) * finalAmpl1); // SINE
							if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * finalAmpl1; // TRIANGLE
							if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * finalAmpl1; // SQUARE
						}
					}
					if(ch1BurstMode == 2) // Gated mode
					{
						// The position wraps every 1 / burst frequency seconds, so the counted
						// burst repeats at that rate. Example: 10 Hz gives a period of 4410
						// samples. A burst frequency of 0 makes the divisor infinite, so the
						// remainder is the position itself and the burst never repeats. No phase
						// offset is added here, so every gate starts at the same phase.
						float flooredVal = (float)((i + leftElapsedSamples) % (1.0f / ch1BurstFreqCopy / 2.2675736545352265e-05));
						double samplePos = flooredVal;
						if((float)(ch1WaveformFreqCopy * 2.2675736545352265e-05 * samplePos) < ch1BurstCountCopy)
						{
							if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase) * finalAmpl1); // SINE
							if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * finalAmpl1; // TRIANGLE
							if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * finalAmpl1; // SQUARE
						}
					}
				}
			}
			else if(ch1Mode == 3) // Frequency/Amplitude Modulation
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					finalAmpl1 += amplStep1; // SMOOTHING

					if(ch1ModAMCopy) // AM
					{
						float modAmpl1 = ch1WaveformAmplCopy;
						float modLevel1 = ch1ModAMAmplCopy;
						// The envelope swings between the AM level L and the channel amplitude A,
						// around a centre of (A + L) / 2 with a depth of (A − L) / 2. Example: A =
						// 80 and L = 20 give 20 to 80 percent, which is 6553 to 26213. The +=
						// advances the modulator phase once per sample. This path uses the current
						// amplitude, not the smoothed ramp.
						float amSample = (float)(Math.sin(leftModPhase += ch1ModFreq * 6.283185307179586 * 2.2675736545352265e-05) * ((modAmpl1 - modLevel1) * 0.5f) + (modAmpl1 + modLevel1) * 0.5f) * 327.67f;
						// rampPhaseB is the channel 1 carrier for both AM and FM. That is why
						// toggling either one resets it.
						double carrierPhase = rampPhaseB += ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(carrierPhase + ch1Phase) * amSample); // SINE
						if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(rampPhaseB + ch1Phase) * amSample; // TRIANGLE
						if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(rampPhaseB + ch1Phase) * amSample; // SQUARE
					}
					else // FM
					{
						double lfoPhase = leftLfoPhase += ch1ModFreq * 6.283185307179586 * 2.2675736545352265e-05;
						// Carrier phase is summed from the instantaneous frequency, so
						// ch1ModFMAmplCopy is a deviation in Hz. Example: a 1000 Hz carrier with a
						// deviation of 100 swings between 900 and 1100 Hz.
						double carrierPhase = rampPhaseB += (Math.sin(lfoPhase) * ch1ModFMAmplCopy + ch1WaveformFreqCopy) * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(carrierPhase + ch1Phase) * finalAmpl1); // SINE
						if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(rampPhaseB + ch1Phase) * finalAmpl1; // TRIANGLE
						if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(rampPhaseB + ch1Phase) * finalAmpl1; // SQUARE
					}
				}
			}
			else // Normal mode
			{
				for(int i = 0; i < 1024; i++) // Adjust amplitude each sample
				{
					finalAmpl1 += amplStep1;
					if(ch1WaveformCopy == 0) ch1WaveData[i] = (float)(Math.sin(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + ch1Phase + leftPhaseOffset) * finalAmpl1); // SINE
					if(ch1WaveformCopy == 1) ch1WaveData[i] = triangleWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + leftPhaseOffset) * finalAmpl1; // TRIANGLE
					if(ch1WaveformCopy == 2) ch1WaveData[i] = squareWaveA(ch1WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + leftPhaseOffset) * finalAmpl1; // SQUARE
				}
			}

			if(ch2Mode == 1) // Sweep
			{
				for(int i = 0; i < 1024; i++)
				{
					if(ch2SweepAmpl) // Amplitude sweep
					{
						double samplePos = rightElapsedSamples + i;
						double sweepPos = samplePos * 2.2675736545352265e-05;
						double sweepTime = channelTwoSweepTime;
						float sweepAmpl;
						if(sweepPos > sweepTime)
						{
							int mode = ch2SweepMode;
							if(mode == 0) { finalAmpl2 = 0; } // Cut
							sweepAmpl = mode == 1 ? channelTwoSweepStopAmpl : 0; // Hold
							if(mode == 2) { sweepAmpl = (float)(sweepPos % sweepTime / sweepTime) * rightSweepSpan + channelTwoSweepStartAmpl; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepAmpl = fraction * rightSweepSpan + channelTwoSweepStartAmpl;
								else
									sweepAmpl = channelTwoSweepStopAmpl - fraction * rightSweepSpan;
							}
						}
						else
						{
							sweepAmpl = (float)(sweepPos / sweepTime) * rightSweepSpan + channelTwoSweepStartAmpl;
						}
						float sweepLevel = sweepAmpl * 327.67f;
						if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase + rightPhaseOffset) * sweepLevel); // SINE
						if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * sweepLevel; // TRIANGLE
						if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * sweepLevel; // SQUARE
					}
					else // Frequency sweep
					{
						finalAmpl2 += amplStep2;
						double sweepPos = (rightElapsedSamples + i) * 2.2675736545352265e-05;
						double sweepTime = channelTwoSweepTime;
						float sweepFreq;
						if(sweepPos > sweepTime)
						{
							int mode = ch2SweepMode;
							if(mode == 0) { finalAmpl2 = 0; } // Cut
							sweepFreq = mode == 1 ? channelTwoSweepStopFreq : 0; // Hold
							if(mode == 2) { sweepFreq = (float)(sweepPos % sweepTime / sweepTime) * freqIncRight + channelTwoSweepStartFreq; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepFreq = fraction * freqIncRight + channelTwoSweepStartFreq;
								else
									sweepFreq = channelTwoSweepStopFreq - fraction * freqIncRight;
							}
						}
						else
						{
							sweepFreq = (float)(sweepPos / sweepTime) * freqIncRight + channelTwoSweepStartFreq;
						}
						rightWavePhase += sweepFreq * 6.283185307179586 * 2.2675736545352265e-05;
						if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(rightWavePhase) * finalAmpl2); // SINE
						if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(rightWavePhase) * finalAmpl2; // TRIANGLE
						if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(rightWavePhase) * finalAmpl2; // SQUARE
					}
				}
			}
			else if(ch2Mode == 2) // Burst mode active
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					finalAmpl2 += amplStep2; // SMOOTHING
					if(ch2BurstMode == 1) // Count mode
					{
						double samplePos = rightElapsedSamples + i;
						if((float)(ch2WaveformFreqCopy * 2.2675736545352265e-05 * samplePos) < ch2BurstCountCopy)
						{
							if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase + rightPhaseOffset) * finalAmpl2); // SINE
							if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * finalAmpl2; // TRIANGLE
							if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * finalAmpl2; // SQUARE
						}
					}
					if(ch2BurstMode == 2) // Gated mode
					{
						float flooredVal2 = (float)((rightElapsedSamples + i) % (1.0f / ch2BurstFreqCopy / 2.2675736545352265e-05));
						double samplePos = flooredVal2;
						if((float)(ch2WaveformFreqCopy * 2.2675736545352265e-05 * samplePos) < ch2BurstCountCopy)
						{
							if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase) * finalAmpl2); // SINE
							if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * finalAmpl2; // TRIANGLE
							if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * finalAmpl2; // SQUARE
						}
					}
				}
			}
			else if(ch2Mode == 3) // Frequency/Amplitude Modulation
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					finalAmpl2 += amplStep2; // SMOOTHING

					if(ch2ModAMCopy) // AM
					{
						float modAmpl2 = ch2WaveformAmplCopy;
						float modLevel2 = ch2ModAMAmplCopy;
						float amSample = (float)(Math.sin(rampPhaseA += ch2ModFreq * 6.283185307179586 * 2.2675736545352265e-05) * ((modAmpl2 - modLevel2) * 0.5f) + (modAmpl2 + modLevel2) * 0.5f) * 327.67f;
						double carrierPhase = rampPhaseC += ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(carrierPhase + ch2Phase) * amSample); // SINE
						if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(rampPhaseC + ch2Phase) * amSample; // TRIANGLE
						if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(rampPhaseC + ch2Phase) * amSample; // SQUARE
					}
					else // FM
					{
						double lfoPhase = rightLfoPhase += ch2ModFreq * 6.283185307179586 * 2.2675736545352265e-05;
						double carrierPhase = rampPhaseC += (Math.sin(lfoPhase) * ch2ModFMAmplCopy + ch2WaveformFreqCopy) * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(carrierPhase + ch2Phase) * finalAmpl2); // SINE
						if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(rampPhaseC + ch2Phase) * finalAmpl2; // TRIANGLE
						if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(rampPhaseC + ch2Phase) * finalAmpl2; // SQUARE
					}
				}
			}
			else // Normal mode
			{
				for(int i = 0; i < 1024; i++) // Adjust amplitude each sample
				{
					finalAmpl2 += amplStep2;
					if(ch2WaveformCopy == 0) ch2WaveData[i] = (float)(Math.sin(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + ch2Phase + rightPhaseOffset) * finalAmpl2); // SINE
					if(ch2WaveformCopy == 1) ch2WaveData[i] = triangleWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + rightPhaseOffset) * finalAmpl2; // TRIANGLE
					if(ch2WaveformCopy == 2) ch2WaveData[i] = squareWaveB(ch2WaveformFreqCopy * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + rightPhaseOffset) * finalAmpl2; // SQUARE
				}
			}

			if(ch1WhiteNoise) // White noise on CH1
			{
				// nextFloat lies in [0, 1), so the noise spans ± ampl percent of full scale.
				// Example: 50 percent gives ±16383.5.
				final float noiseRange1 = ch1NoiseAmplCopy * 327.67f * 2f;
				for(int i = 0; i < 1024; i++) ch1WaveData[i] += (random.nextFloat() - 0.5f) * noiseRange1;
			}
			if(ch2WhiteNoise) // White noise on CH2
			{
				final float noiseRange2 = ch2NoiseAmplCopy * 327.67f * 2f;
				for(int i = 0; i < 1024; i++) ch2WaveData[i] += (random.nextFloat() - 0.5f) * noiseRange2;
			}
			if(ch1PinkNoise) // Pink noise on CH1: bands refreshed at halving rates, plus white noise
			{
				final float pinkScale1 = ch1NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				leftNoiseBand0 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 9.372583f);
				for(int i = 0; i < 1024; i++)
				{
					// Band k is refreshed every 1024 >> k samples. Band 1 changes at 256 and 768,
					// and band 9 at every odd i. The offsets are odd multiples of half the period,
					// so no two bands change on the same sample. Band values stay in the fields
					// across buffers.
					if((i + 256) % 512 == 0) leftNoiseBand1 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 6.627417f);
					if((i + 128) % 256 == 0) leftNoiseBand2 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 4.6862917f);
					if((i + 64) % 128 == 0) leftNoiseBand3 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 3.3137085f);
					if((i + 32) % 64 == 0) leftNoiseBand4 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 2.3431458f);
					if((i + 16) % 32 == 0) leftNoiseBand5 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 1.6568543f);
					if((i + 8) % 16 == 0) leftNoiseBand6 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 1.1715729f);
					if((i + 4) % 8 == 0) leftNoiseBand7 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.82842714f);
					if((i + 2) % 4 == 0) leftNoiseBand8 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.58578646f);
					if((i + 1) % 2 == 0) leftNoiseBand9 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.41421357f);

					final float whiteNoise1 = (random.nextFloat() - 0.5f) * pinkScale1;
					final float pinkNoise1 = leftNoiseBand9 + leftNoiseBand8 + leftNoiseBand7 + leftNoiseBand6 + leftNoiseBand5 + leftNoiseBand4 + leftNoiseBand3 + leftNoiseBand2 + leftNoiseBand1 + leftNoiseBand0 + whiteNoise1;
					ch1WaveData[i] += pinkNoise1; // Mix noise in on left output
				}
			}
			if(ch2PinkNoise) // Pink noise on CH2
			{
				final float pinkScale2 = ch2NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				rightNoiseBand0 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 9.372583f);
				for(int i = 0; i < 1024; i++)
				{
					if((i + 256) % 512 == 0) rightNoiseBand1 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 6.627417f);
					if((i + 128) % 256 == 0) rightNoiseBand2 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 4.6862917f);
					if((i + 64) % 128 == 0) rightNoiseBand3 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 3.3137085f);
					if((i + 32) % 64 == 0) rightNoiseBand4 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 2.3431458f);
					if((i + 16) % 32 == 0) rightNoiseBand5 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 1.6568543f);
					if((i + 8) % 16 == 0) rightNoiseBand6 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 1.1715729f);
					if((i + 4) % 8 == 0) rightNoiseBand7 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 0.82842714f);
					if((i + 2) % 4 == 0) rightNoiseBand8 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 0.58578646f);
					if((i + 1) % 2 == 0) rightNoiseBand9 = Formatter.scaledNoise(random, 0.5f, pinkScale2, 0.41421357f);

					final float whiteNoise2 = (random.nextFloat() - 0.5f) * pinkScale2;
					final float pinkNoise2 = rightNoiseBand9 + rightNoiseBand8 + rightNoiseBand7 + rightNoiseBand6 + rightNoiseBand5 + rightNoiseBand4 + rightNoiseBand3 + rightNoiseBand2 + rightNoiseBand1 + rightNoiseBand0 + whiteNoise2;
					ch2WaveData[i] += pinkNoise2; // Mix noise in on right output
				}
			}
		}

		// Bias is added even when not playing. Without soft start, a stopped generator still
		// outputs bias × volume.
		for(int i = 0; i < 1024; i++)
		{
			ch1WaveData[i] += ch1WaveformBiasCopy * 327.67f; // Add bias
			ch2WaveData[i] += ch2WaveformBiasCopy * 327.67f; // Add bias
		}

		// Output buffer values to hardware audio buffer, interleaved left/right
		if(softStart) // Raised cosine fade in/out when outputs switch
		{
			int k = 0;
			for(int j = 0; j < 1024; j++)
			{
				float fadeLeft;
				if(fadeInLeft)
				{
					// The raised cosine 0.5 − 0.5 cos(x) rises from 0 to 1 as defaultValue × index
					// goes from 0 to π. The index stops at capacity.
					fadeLeft = (float)(0.5 - 0.5 * Math.cos(defaultValue * (float)fadeInLeftIndex));
					if(++fadeInLeftIndex >= capacity) fadeInLeft = false;
				}
				else fadeLeft = 1.0f;
				float fadeRight;
				if(fadeInRight)
				{
					fadeRight = (float)(0.5 - 0.5 * Math.cos(defaultValue * (float)fadeInRightIndex));
					if(++fadeInRightIndex >= capacity) fadeInRight = false;
				}
				else fadeRight = 1.0f;
				// Fade-out is computed after fade-in, so it wins when both are set.
				if(fadeOutLeft)
				{
					fadeLeft = (float)(0.5 + 0.5 * Math.cos(defaultValue * (float)fadeOutLeftIndex));
					if(++fadeOutLeftIndex >= capacity)
					{
						fadeOutLeft = false;
						leftOutputOn = false;
						// When the fade-out finishes, playback stops and the other fade is
						// cleared. This output flag is turned back on so the next start is
						// audible.
						if(stopAfterFadeOut) { playing = false; fadeOutRight = false; leftOutputOn = true; stopAfterFadeOut = false; }
					}
				}
				if(fadeOutRight)
				{
					fadeRight = (float)(0.5 + 0.5 * Math.cos(defaultValue * (float)fadeOutRightIndex));
					if(++fadeOutRightIndex >= capacity && playing)
					{
						fadeOutRight = false;
						rightOutputOn = false;
						if(stopAfterFadeOut) { playing = false; fadeOutLeft = false; rightOutputOn = true; stopAfterFadeOut = false; }
					}
				}
				// Once playing is false, the rest of this buffer is muted, bias included.
				if(!playing)
				{
					fadeLeft = 0.0f;
					fadeRight = 0.0f;
				}
				if(leftOutputOn)
				{
					// The short cast keeps only the low 16 bits of the int value, so samples
					// beyond the short range wrap rather than clip.
					if(leftSpeakerChannel == 1) { audioBuffer[k] = (short)(ch1WaveData[j] * soundVolume * fadeLeft); } // Left channel
					else { audioBuffer[k] = (short)(ch2WaveData[j] * soundVolume * fadeLeft); } // Left channel
				}
				else { audioBuffer[k] = 0; }
				if(rightOutputOn)
				{
					if(rightSpeakerChannel == 1) { audioBuffer[k + 1] = (short)(ch1WaveData[j] * soundVolume * fadeRight); } // Right channel
					else { audioBuffer[k + 1] = (short)(ch2WaveData[j] * soundVolume * fadeRight); } // Right channel
				}
				else { audioBuffer[k + 1] = 0; }
				k += 2;
			}
		}
		else // Do not change amplitude when outputs switch
		{
			int k = 0;
			for(int j = 0; j < 1024; j++)
			{
				if(leftOutputOn)
				{
					if(leftSpeakerChannel == 1) { audioBuffer[k] = (short)(ch1WaveData[j] * soundVolume); } // Left channel
					else { audioBuffer[k] = (short)(ch2WaveData[j] * soundVolume); } // Left channel
				}
				else { audioBuffer[k] = 0; }
				if(rightOutputOn)
				{
					if(rightSpeakerChannel == 1) { audioBuffer[k + 1] = (short)(ch1WaveData[j] * soundVolume); } // Right channel
					else { audioBuffer[k + 1] = (short)(ch2WaveData[j] * soundVolume); } // Right channel
				}
				else { audioBuffer[k + 1] = 0; }
				k += 2;
			}
		}

		// 2048 shorts are 1024 interleaved stereo frames, so audioBuffer must hold at least 2048
		// entries.
		audioTrack.write(audioBuffer, 0, 2048); // Write audio to track from buffer
		// Advances by frames even when not playing, so the elapsed-sample timebases keep counting.
		sampleCounter += 1024L;
	}
}
