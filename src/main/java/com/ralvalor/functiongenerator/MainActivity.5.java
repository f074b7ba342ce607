package com.ralvalor.functiongenerator;

import text.Formatter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.util.Random;

import app.ui.ActivityWorker;
import app.ui.WaveformView;

/**
 * Activity that holds the settings for two channels and ten memory slots. It saves them to
 * SharedPreferences in onPause and rebuilds the drawing and audio threads in onResume.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
	public long eventTime;
	public Thread synthThread;
	public AudioTrack audioTrack;
	public Thread audioThread;
	public int bufferSize;
	public short[] audioBuffer;
	public SharedPreferences prefs;
	public Canvas canvas;
	public WaveformView drawView;
	public float screenWidth;
	public float screenHeight;
	public Random random;
	public double baseAmplitude;
	public Long startTime;
	public Long lastSampleTime;
	public boolean changed = false;
	public int freqResolution = 5;
	public int phaseResolution = 1;
	public int amplResolution = 3;
	public int dutyResolution = 1;
	public boolean rememberSetup = false;
	public boolean softStart = false;
	public boolean ch1DirtyTest;
	public boolean ch1DirtyRun;
	public boolean ch2DirtyTest;
	public boolean ch2DirtyRun;
	public boolean interactionFlag;
	public boolean paused;
	public int startupCounter;
	public boolean audioStarted;
	public boolean ch1Playing;
	public boolean audioActive;
	// true -> CH1 settings are in use, false -> CH2
	public boolean channel1Active;
	public int functionMode;
	public boolean burstRunning;
	public boolean leftOutputOn;
	public boolean rightOutputOn;
	public int leftSpeakerChannel;
	public int rightSpeakerChannel;
	public float soundVolume;
	public int ch1Waveform;
	public int ch2Waveform;
	public double ch1Freq;
	public double ch2Freq;
	public float ch1Ampl;
	public float ch2Ampl;
	public float amplitudeA;
	public float amplitudeB;
	public float ch1Duty;
	public float ch2Duty;
	public float ch1Skew;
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
	public int ch1BurstCount;
	public int ch2BurstCount;
	public float ch1BurstFreq;
	public float ch2BurstFreq;
	public boolean ch1WhiteNoise;
	public boolean ch2WhiteNoise;
	public boolean ch1PinkNoise;
	public boolean ch2PinkNoise;
	public float ch1NoiseAmpl;
	public float ch2NoiseAmpl;
	public boolean ch1ModFM;
	public boolean ch2ModFM;
	public boolean ch1ModAM;
	public boolean ch2ModAM;
	public float ch1ModFreq;
	public float ch2ModFreq;
	public float ch1ModFreq2;
	public float ch2ModFreq2;
	public float ch1ModFMAmpl;
	public float ch2ModFMAmpl;
	public float ch1ModAMAmpl;
	public float ch2ModAMAmpl;
	public int memSlot;
	/**
	 * These arrays, from memSlotWaveform down to memSlotModAMAmpl, run in parallel and are indexed
	 * by slot. Each must hold at least 10 entries, because onCreate and onPause write indices 0 to
	 * 9.
	 */
	public final int[] memSlotWaveform;
	public final double[] cycleTimes;
	public final float[] marginValues;
	public final float[] amplitudeValues;
	public final float[] curveValues;
	public final float[] leftNoiseBuffer;
	public final float[] memSlotPhase;
	public final boolean[] leftFilterFlags;
	public final boolean[] clampedValues;
	public final float[] memSlotSweepStartFreq;
	public final float[] memSlotSweepStopFreq;
	public final float[] memSlotSweepStartAmpl;
	public final float[] maxBoundValues;
	public final float[] memSlotSweepTime;
	public final int[] memSlotSweepMode;
	public final int[] memSlotBurstMode;
	public final int[] indexValues;
	public final float[] levelValues;
	public final boolean[] fadeValues;
	public final boolean[] lockValues;
	public final float[] memSlotNoiseAmpl;
	public final boolean[] memSlotModFM;
	public final boolean[] invertValues;
	public final float[] memSlotModFreq;
	public final float[] memSlotModFMAmpl;
	public final float[] memSlotModAMAmpl;
	public float position;

	// Copy the active channel's settings into the current memory slot
	public final void storeToMemSlot()
	{
		int slot = memSlot;
		if (channel1Active)
		{
			memSlotWaveform[slot] = ch1Waveform;
			cycleTimes[slot] = ch1Freq;
			marginValues[slot] = ch1Ampl;
			amplitudeValues[slot] = amplitudeA;
			curveValues[slot] = ch1Duty;
			leftNoiseBuffer[slot] = ch1Skew;
			memSlotPhase[slot] = ch1Phase;
			memSlotSweepMode[slot] = ch1SweepMode;
			leftFilterFlags[slot] = ch1SweepFreq;
			clampedValues[slot] = ch1SweepAmpl;
			memSlotSweepStartFreq[slot] = ch1SweepStartFreq;
			memSlotSweepStopFreq[slot] = ch1SweepStopFreq;
			memSlotSweepStartAmpl[slot] = ch1SweepStartAmpl;
			maxBoundValues[slot] = ch1SweepStopAmpl;
			memSlotSweepTime[slot] = ch1SweepTime;
			memSlotBurstMode[slot] = ch1BurstMode;
			indexValues[slot] = ch1BurstCount;
			levelValues[slot] = ch1BurstFreq;
			fadeValues[slot] = ch1WhiteNoise;
			lockValues[slot] = ch1PinkNoise;
			memSlotNoiseAmpl[slot] = ch1NoiseAmpl;
			memSlotModFM[slot] = ch1ModFM;
			invertValues[slot] = ch1ModAM;
			memSlotModFreq[slot] = ch1ModFreq;
			memSlotModFMAmpl[slot] = ch1ModFMAmpl;
			memSlotModAMAmpl[slot] = ch1ModAMAmpl;
		}
		else
		{
			memSlotWaveform[slot] = ch2Waveform;
			cycleTimes[slot] = ch2Freq;
			marginValues[slot] = ch2Ampl;
			amplitudeValues[slot] = amplitudeB;
			curveValues[slot] = ch2Duty;
			leftNoiseBuffer[slot] = ch2Skew;
			memSlotPhase[slot] = ch2Phase;
			memSlotSweepMode[slot] = ch2SweepMode;
			leftFilterFlags[slot] = ch2SweepFreq;
			clampedValues[slot] = ch2SweepAmpl;
			memSlotSweepStartFreq[slot] = ch2SweepStartFreq;
			memSlotSweepStopFreq[slot] = ch2SweepStopFreq;
			memSlotSweepStartAmpl[slot] = ch2SweepStartAmpl;
			maxBoundValues[slot] = ch2SweepStopAmpl;
			memSlotSweepTime[slot] = ch2SweepTime;
			memSlotBurstMode[slot] = ch2BurstMode;
			indexValues[slot] = ch2BurstCount;
			levelValues[slot] = ch2BurstFreq;
			fadeValues[slot] = ch2WhiteNoise;
			lockValues[slot] = ch2PinkNoise;
			memSlotNoiseAmpl[slot] = ch2NoiseAmpl;
			memSlotModFM[slot] = ch2ModFM;
			invertValues[slot] = ch2ModAM;
			memSlotModFreq[slot] = ch2ModFreq;
			memSlotModFMAmpl[slot] = ch2ModFMAmpl;
			memSlotModAMAmpl[slot] = ch2ModAMAmpl;
		}
	}

	/**
	 * Sets position, a fraction of the width, for the current functionMode. Mode 11 and values
	 * outside 1 to 17 leave position as it was.
	 */
	public final void updatePosition()
	{
		if (functionMode == 1)
			position = 0.5F;
		if (functionMode == 2)
			position = 0.5F;
		if (functionMode == 3)
			position = 0.5F;
		if (functionMode == 4)
			position = 0.5F;
		if (functionMode == 5)
			position = 0.5F;
		if (functionMode == 6)
			position = 0.5F;
		if (functionMode == 7)
			position = 0.5F;
		if (functionMode == 8)
		{
			int waveform = ch1SweepMode;
			if (!channel1Active)
			{
				waveform = ch2SweepMode;
			}

			// Sweep modes 0 to 3 map to the centres of four cells; any other sweep mode leaves
			// position unchanged.
			if (waveform == 0)
				position = 0.16F;
			if (waveform == 1)
				position = 0.38F;
			if (waveform == 2)
				position = 0.62F;
			if (waveform == 3)
				position = 0.84F;
		}
		if (functionMode == 9)
		{
			position = 0.5F;
			refreshSelection();
		}
		if (functionMode == 10)
			position = 0.5F;
		if (functionMode == 12)
			position = 0.5F;
		if (functionMode == 13)
			position = 0.5F;
		if (functionMode == 14)
			position = 0.5F;
		if (functionMode == 15)
		{
			// Centres the marker in one of ten equal cells, e.g. memSlot 3 gives (3 + 0.5) / 10 =
			// 0.35.
			position = (memSlot + 0.5F) / 10.0F;
		}
		if (functionMode == 16)
			position = 0.5F;
		if (functionMode == 17)
		{
			position = 0.5F;
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{


		// requestWindowFeature has to run before getDecorView and setContentView; once the decor
		// exists, further feature requests throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.getDecorView();

		super.onCreate(savedInstanceState);



		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			WindowMetrics wai = wm.getCurrentWindowMetrics();
			// Window height without the status and navigation bars, ignoring visibility, so it
			// does not change when the bars hide. For example, bounds 0..2400 with insets top 80
			// and bottom 120 give 2200.
			float windowHeight = wai.getBounds().bottom
					- wai.getBounds().top
					- wai.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
					- wai.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).bottom;
			screenHeight = windowHeight;
		}

		// 2*pi at float precision
		baseAmplitude = 6.2831854820251465;

		// Every slot starts as a copy of the CH1 settings. This runs before syncPreferences(), so
		// anything that method sets is not overwritten here.
		for (int i = 0; i < 10; i++) {
			memSlotWaveform[i] = ch1Waveform;
			cycleTimes[i] = ch1Freq;
			marginValues[i] = ch1Ampl;
			amplitudeValues[i] = amplitudeA;
			curveValues[i] = ch1Duty;
			leftNoiseBuffer[i] = ch1Skew;
			memSlotPhase[i] = ch1Phase;
			memSlotSweepMode[i] = ch1SweepMode;
			leftFilterFlags[i] = ch1SweepFreq;
			clampedValues[i] = ch1SweepAmpl;
			memSlotSweepStartFreq[i] = ch1SweepStartFreq;
			memSlotSweepStopFreq[i] = ch1SweepStopFreq;
			memSlotSweepStartAmpl[i] = ch1SweepStartAmpl;
			maxBoundValues[i] = ch1SweepStopAmpl;
			memSlotSweepTime[i] = ch1SweepTime;
			memSlotBurstMode[i] = ch1BurstMode;
			indexValues[i] = ch1BurstCount;
			levelValues[i] = ch1BurstFreq;
			fadeValues[i] = ch1WhiteNoise;
			lockValues[i] = ch1PinkNoise;
			memSlotNoiseAmpl[i] = ch1NoiseAmpl;
			memSlotModFM[i] = ch1ModFM;
			invertValues[i] = ch1ModAM;
			memSlotModFreq[i] = ch1ModFreq;
			memSlotModFMAmpl[i] = ch1ModFMAmpl;
			memSlotModAMAmpl[i] = ch1ModAMAmpl;
		}

		syncPreferences();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		random = new Random();

		paused = false;

		startupCounter = 0;
		// drawView is still null when this thread starts; it is created below.
		synthThread = new Thread(new ActivityWorker(this, 1));
		synthThread.start();

		drawView = new WaveformView(this, this);
		drawView.setOnTouchListener(this);

		setContentView(drawView);


	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// The render thread is stopped and joined first, so it is no longer running while settings
		// are saved and audio is torn down.
		drawView.running = false;

		try
		{
			drawView.thread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		changed = false;
		SharedPreferences.Editor editor = prefs.edit();

		// store general outputs settings
		editor.putFloat("SoundVolume", soundVolume);
		editor.putBoolean("LeftOutputOn", leftOutputOn);
		editor.putBoolean("RightOutputOn", rightOutputOn);
		editor.putInt("LeftSpeakerChannel", leftSpeakerChannel);
		editor.putInt("RightSpeakerChannel", rightSpeakerChannel);

		editor.putInt("MemSlot", memSlot);
		editor.putInt("FreqResolution", freqResolution);
		editor.putInt("PhaseResolution", phaseResolution);
		editor.putInt("AmplResolution", amplResolution);
		editor.putInt("DutyResolution", dutyResolution);
		editor.putBoolean("SoftStart", softStart);
		editor.putBoolean("RememberSetup", rememberSetup);

		// store current channel's settings
		if (rememberSetup)
		{
			editor.putInt("CH1waveformT", ch1Waveform);
			editor.putInt("CH2waveformT", ch2Waveform);
			// Frequencies are stored as float, so double precision beyond float is lost across a
			// restart.
			editor.putFloat("CH1waveform_FreqT", (float) ch1Freq);
			editor.putFloat("CH2waveform_FreqT", (float) ch2Freq);
			editor.putFloat("CH1waveform_AmplT", ch1Ampl);
			editor.putFloat("CH2waveform_AmplT", ch2Ampl);
			editor.putFloat("CH1waveform_BiasT", amplitudeA);
			editor.putFloat("CH2waveform_BiasT", amplitudeB);
			editor.putFloat("CH1waveform_DutyT", ch1Duty);
			editor.putFloat("CH2waveform_DutyT", ch2Duty);

			editor.putFloat("CH1waveform_SkewT", ch1Skew);
			editor.putFloat("CH2waveform_SkewT", ch2Skew);

			editor.putInt("CH1SweepMode", ch1SweepMode);
			editor.putInt("CH2SweepMode", ch2SweepMode);
			editor.putBoolean("CH1SweepFreqT", ch1SweepFreq);
			editor.putBoolean("CH2SweepFreqT", ch2SweepFreq);
			editor.putBoolean("CH1SweepAmplT", ch1SweepAmpl);
			editor.putBoolean("CH2SweepAmplT", ch2SweepAmpl);
			editor.putFloat("CH1sweep_StartFreq", ch1SweepStartFreq);
			editor.putFloat("CH2sweep_StartFreq", ch2SweepStartFreq);
			editor.putFloat("CH1sweep_StopFreq", ch1SweepStopFreq);
			editor.putFloat("CH2sweep_StopFreq", ch2SweepStopFreq);
			editor.putFloat("CH1sweep_StartAmpl", ch1SweepStartAmpl);
			editor.putFloat("CH2sweep_StartAmpl", ch2SweepStartAmpl);
			editor.putFloat("CH1sweep_StopAmpl", ch1SweepStopAmpl);
			editor.putFloat("CH2sweep_StopAmpl", ch2SweepStopAmpl);
			editor.putFloat("CH1sweep_Time", ch1SweepTime);
			editor.putFloat("CH2sweep_Time", ch2SweepTime);

			editor.putInt("CH1BurstMode", ch1BurstMode);
			editor.putInt("CH2BurstMode", ch2BurstMode);
			editor.putInt("CH1BurstCountT", ch1BurstCount);
			editor.putInt("CH2BurstCountT", ch2BurstCount);
			editor.putFloat("CH1BurstFreqT", ch1BurstFreq);
			editor.putFloat("CH2BurstFreqT", ch2BurstFreq);

			editor.putBoolean("CH1WhiteNoise", ch1WhiteNoise);
			editor.putBoolean("CH2WhiteNoise", ch2WhiteNoise);
			editor.putBoolean("CH1PinkNoise", ch1PinkNoise);
			editor.putBoolean("CH2PinkNoise", ch2PinkNoise);
			editor.putFloat("CH1NoiseAmplT", ch1NoiseAmpl);
			editor.putFloat("CH2NoiseAmplT", ch2NoiseAmpl);

			editor.putBoolean("CH1ModFMT", ch1ModFM);
			editor.putBoolean("CH2ModFMT", ch2ModFM);
			editor.putBoolean("CH1ModAMT", ch1ModAM);
			editor.putBoolean("CH2ModAMT", ch2ModAM);
			editor.putFloat("CH1ModFreqT", ch1ModFreq2);
			editor.putFloat("CH2ModFreqT", ch2ModFreq2);
			editor.putFloat("CH1ModFMAmplT", ch1ModFMAmpl);
			editor.putFloat("CH2ModFMAmplT", ch2ModFMAmpl);
			editor.putFloat("CH1ModAMAmplT", ch1ModAMAmpl);
			editor.putFloat("CH2ModAMAmplT", ch2ModAMAmpl);
		}

		// store all Memory Slots
		for (int i = 0; i < 10; i++)
		{
			editor.putInt(Formatter.format("MemSlotWaveform", i), memSlotWaveform[i]);
			editor.putFloat("MemSlotFrequency" + i, (float) cycleTimes[i]);
			editor.putFloat("MemSlotAmplitude" + i, marginValues[i]);
			editor.putFloat("MemSlotBias" + i, amplitudeValues[i]);
			editor.putFloat("MemSlotDuty" + i, curveValues[i]);

			editor.putFloat("MemSlotSkew" + i, leftNoiseBuffer[i]);

			editor.putFloat("MemSlotPhase" + i, memSlotPhase[i]);
			editor.putInt("MemSlotSweepMode" + i, memSlotSweepMode[i]);
			editor.putBoolean("MemSlotSweepFreq" + i, leftFilterFlags[i]);
			editor.putBoolean("MemSlotSweepAmpl" + i, clampedValues[i]);
			editor.putFloat("MemSlotSweepStartFreq" + i, memSlotSweepStartFreq[i]);
			editor.putFloat("MemSlotSweepStopFreq" + i, memSlotSweepStopFreq[i]);
			editor.putFloat("MemSlotSweepStartAmpl" + i, memSlotSweepStartAmpl[i]);
			editor.putFloat("MemSlotSweepStopAmpl" + i, maxBoundValues[i]);
			editor.putFloat("MemSlotSweepTime" + i, memSlotSweepTime[i]);
			editor.putInt("MemSlotBurstMode" + i, memSlotBurstMode[i]);
			editor.putInt("MemSlotBurstCount" + i, indexValues[i]);
			editor.putFloat("MemSlotBurstFreq" + i, levelValues[i]);

			editor.putBoolean("MemSlotWhiteNoise" + i, fadeValues[i]);
			editor.putBoolean("MemSlotPinkNoise" + i, lockValues[i]);
			editor.putFloat("MemSlotNoiseAmpl" + i, memSlotNoiseAmpl[i]);

			editor.putBoolean("MemSlotModFM" + i, memSlotModFM[i]);
			editor.putBoolean("MemSlotModAM" + i, invertValues[i]);
			editor.putFloat("MemSlotModFreq" + i, memSlotModFreq[i]);
			editor.putFloat("MemSlotModFMAmpl" + i, memSlotModFMAmpl[i]);
			editor.putFloat("MemSlotModAMAmpl" + i, memSlotModAMAmpl[i]);
		}

		// commit() writes synchronously before onPause continues, so the values are on disk before
		// the threads are joined.
		editor.commit();

		if (synthThread.isAlive())
		{
			try
			{
				// Blocks onPause until the worker thread has finished.
				synthThread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		if (audioStarted)
		{
			// Cleared first so the next onResume builds a new AudioTrack and audio thread.
			audioStarted = false;
			// pause and flush may throw if the track is no longer in a playable state
			if (audioActive && audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				try { audioTrack.pause(); } catch (IllegalStateException e) {}
				try { audioTrack.flush(); } catch (IllegalStateException e) {}
			}

			if (audioThread != null)
			{
				try
				{
					audioThread.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			if (audioTrack != null)
			{
				// Released only after audioThread has been joined, so that thread no longer
				// touches the track.
				audioTrack.release();
			}
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		drawView.running = true;
		// A Thread can be started only once, so each resume needs a new one.
		drawView.thread = new Thread(drawView);
		drawView.thread.start();

		burstRunning = false;
		interactionFlag = false;
		ch1Playing = false;
		audioActive = false;
		ch1DirtyTest = false;
		ch1DirtyRun = false;
		ch2DirtyTest = false;
		ch2DirtyRun = false;
		// Both timestamps start at the same instant on every resume.
		lastSampleTime = startTime = System.currentTimeMillis();
		// onPause sets this back to false.
		changed = true;
		if (!audioStarted)
		{
			audioStarted = true;

			final int SAMPLES_PER_SECOND = 44100;
			int minBufferSize = AudioTrack.getMinBufferSize(SAMPLES_PER_SECOND, 12, AudioFormat.ENCODING_PCM_16BIT);
			// never smaller than what the hardware needs
			bufferSize = 8192;
			if (bufferSize < minBufferSize) bufferSize = minBufferSize;

			audioTrack = null;
			// Sample rate and channel configuration must match the values passed to
			// getMinBufferSize, or the minimum computed above does not apply to this track.
			audioTrack = new AudioTrack(3, 44100, 12, 2, bufferSize, 1);
			audioBuffer = new short[bufferSize];

			audioThread = new Thread(new ActivityWorker(this, 0));
			// The audio thread gets the highest priority so it is scheduled ahead of the drawing
			// thread.
			audioThread.setPriority(Thread.MAX_PRIORITY);
			audioThread.start();

		}
	}

}
