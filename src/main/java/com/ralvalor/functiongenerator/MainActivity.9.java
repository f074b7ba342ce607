package com.ralvalor.functiongenerator;

import util.Formatter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Activity that holds the settings of two output channels and ten memory slots. syncPreferences
 * persists these settings in the "prefs" SharedPreferences file.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
    public SharedPreferences prefs;
    public boolean active;
    public boolean changed = false;
    public int memSlot;
    /**
     * syncPreferences indexes the memory-slot arrays below from 0 to 9. Each array must therefore
     * hold at least 10 entries, or that method throws ArrayIndexOutOfBoundsException.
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
    public Long lastSampleTime;
    public float gestureStartX;
    public float gestureStartY;
    public float gestureLastX;
    public float gestureLastY;
    public float gestureEndX;
    public float gestureEndY;
    public float dragSlot;
    public float touchX;
    public float touchY;
    /**
     * These resolution values are only seeds. syncPreferences writes them when their keys are
     * absent, then replaces them with whatever is stored.
     */
    public int freqResolution = 5;
    public int phaseResolution = 1;
    public int amplResolution = 3;
    public int dutyResolution = 1;
    public boolean rememberSetup = false;
    public boolean softStart = false;
    public float soundVolume;
    public int leftSpeakerChannel;
    public int rightSpeakerChannel;
    public boolean leftOutputOn;
    public boolean rightOutputOn;
    public boolean ch2Armed;
    public boolean burstRunning;

    // CHANNEL 1

    // Basic parameters
    public int ch1Waveform;
    public int ch1WaveformCopy;
    public double ch1Freq;
    public double ch1WaveformFreqCopy;
    public float ch1Ampl;
    public float ch1WaveformAmplCopy;
    public float amplitudeA;
    public float ch1WaveformBiasCopy;
    public float ch1Duty;
    public float ch1WaveformDutyCopy;
    public float ch1Skew;
    public float ch1WaveformSkewCopy;

    // Sweep mode
    public boolean ch1SweepFreq;
    public boolean ch1SweepAmpl;
    public float ch1SweepStartFreq;
    public float ch1SweepStopFreq;
    public float ch1SweepStartAmpl;
    public float ch1SweepStopAmpl;
    public float ch1SweepTime;
    public int ch1SweepMode;

    // Burst mode
    public int ch1BurstMode;
    public int ch1BurstCount;
    public int ch1BurstCountCopy;
    public float ch1BurstFreq;
    public float ch1BurstFreqCopy;
    public float burstPhase;

    // Noise mode
    public boolean ch1WhiteNoise;
    public boolean ch1PinkNoise;
    public float ch1NoiseAmpl;
    public float ch1NoiseAmplCopy;

    // Modulation mode
    public boolean ch1ModFM;
    public boolean ch1ModFMCopy;
    public float ch1ModFMAmpl;
    public float ch1ModFMAmplCopy;
    public boolean ch1ModAM;
    public boolean ch1ModAMCopy;
    public float ch1ModAMAmpl;
    public float ch1ModAMAmplCopy;
    public float ch1ModFreq;
    public float ch1ModFreq2;
    public float ch2ModFreq;

    // CHANNEL 2

    // Basic parameters
    public int ch2Waveform;
    public int ch2WaveformCopy;
    public double ch2Freq;
    public double ch2WaveformFreqCopy;
    public float ch2Ampl;
    public float ch2WaveformAmplCopy;
    public float amplitudeB;
    public float ch2WaveformBiasCopy;
    public float ch2Duty;
    public float ch2WaveformDutyCopy;
    public float ch2Skew;
    public float ch2WaveformSkewCopy;

    // Sweep mode
    public boolean ch2SweepFreq;
    public boolean ch2SweepAmpl;
    public float ch2SweepStartFreq;
    public float ch2SweepStopFreq;
    public float ch2SweepStartAmpl;
    public float ch2SweepStopAmpl;
    public float ch2SweepTime;
    public int ch2SweepMode;

    // Burst mode
    public int ch2BurstMode;
    public int ch2BurstCount;
    public int ch2BurstCountCopy;
    public float ch2BurstFreq;
    public float ch2BurstFreqCopy;

    // Noise mode
    public boolean ch2WhiteNoise;
    public boolean ch2PinkNoise;
    public float ch2NoiseAmpl;
    public float ch2NoiseAmplCopy;

    // Modulation mode
    public boolean ch2ModFM;
    public boolean ch2ModFMCopy;
    public float ch2ModFMAmpl;
    public float ch2ModFMAmplCopy;
    public boolean ch2ModAM;
    public boolean ch2ModAMCopy;
    public float ch2ModAMAmpl;
    public float ch2ModAMAmplCopy;
    public float ch2ModFreq2;

    /**
     * Makes two passes over the same keys. The first pass seeds every key missing from storage
     * with the current field value. The second reads every field back. On the first run the
     * in-memory defaults therefore become the stored ones, and after that stored values win.
     * Channel settings are read only when RememberSetup is true. Memory slots are always read.
     */
    public final void syncPreferences() {
        int i ;

        // Mode 0 is Context.MODE_PRIVATE. The preferences object is fetched again on every call
        // and kept in prefs.
        this.prefs = this.getSharedPreferences("prefs", 0);
        // All seeds go into this one editor and are committed together at the end of the first
        // pass.
        SharedPreferences.Editor ed = this.prefs.edit();
        // Write defaults only for keys that are not stored yet
        if (!this.prefs.contains("SoundVolume"))
            ed.putFloat("SoundVolume", this.soundVolume);
        if (!this.prefs.contains("LeftOutputOn"))
            ed.putBoolean("LeftOutputOn", this.leftOutputOn);
        if (!this.prefs.contains("RightOutputOn"))
            ed.putBoolean("RightOutputOn", this.rightOutputOn);
        if (!this.prefs.contains("LeftSpeakerChannel"))
            ed.putInt("LeftSpeakerChannel", this.leftSpeakerChannel);
        if (!this.prefs.contains("RightSpeakerChannel"))
            ed.putInt("RightSpeakerChannel", this.rightSpeakerChannel);        
        if (!this.prefs.contains("MemSlot"))
            ed.putInt("MemSlot", this.memSlot);
        if (!this.prefs.contains("FreqResolution"))
            ed.putInt("FreqResolution", this.freqResolution);
        if (!this.prefs.contains("PhaseResolution"))
            ed.putInt("PhaseResolution", this.phaseResolution);
        if (!this.prefs.contains("AmplResolution"))
            ed.putInt("AmplResolution", this.amplResolution);
        if (!this.prefs.contains("DutyResolution"))
            ed.putInt("DutyResolution", this.dutyResolution);
        if (!this.prefs.contains("SoftStart"))
            ed.putBoolean("SoftStart", this.softStart);
        if (!this.prefs.contains("RememberSetup"))
            ed.putBoolean("RememberSetup", this.rememberSetup);
        // Channel keys are seeded even when RememberSetup is false. A later switch of
        // RememberSetup to true therefore always finds values to load.
        if (!this.prefs.contains("CH1waveformT"))
            ed.putInt("CH1waveformT", this.ch1Waveform);
        if (!this.prefs.contains("CH2waveformT"))
            ed.putInt("CH2waveformT", this.ch2Waveform);
        // Frequencies are doubles in memory but stored as floats, so they round to float
        // precision. For example, 0.1 comes back as about 0.10000000149.
        if (!this.prefs.contains("CH1waveform_FreqT"))
            ed.putFloat("CH1waveform_FreqT", (float)this.ch1Freq);
        if (!this.prefs.contains("CH2waveform_FreqT"))
            ed.putFloat("CH2waveform_FreqT", (float)this.ch2Freq);
        if (!this.prefs.contains("CH1waveform_AmplT"))
            ed.putFloat("CH1waveform_AmplT", this.ch1Ampl);
        if (!this.prefs.contains("CH2waveform_AmplT"))
            ed.putFloat("CH2waveform_AmplT", this.ch2Ampl);
        // The bias keys are filled from amplitudeA and amplitudeB, not from a field named for
        // bias.
        if (!this.prefs.contains("CH1waveform_BiasT"))
            ed.putFloat("CH1waveform_BiasT", this.amplitudeA);
        if (!this.prefs.contains("CH2waveform_BiasT"))
            ed.putFloat("CH2waveform_BiasT", this.amplitudeB);
        if (!this.prefs.contains("CH1waveform_DutyT"))
            ed.putFloat("CH1waveform_DutyT", this.ch1Duty);
        if (!this.prefs.contains("CH2waveform_DutyT"))
            ed.putFloat("CH2waveform_DutyT", this.ch2Duty);
        if (!this.prefs.contains("CH1waveform_SkewT"))
            ed.putFloat("CH1waveform_SkewT", this.ch1Skew);
        if (!this.prefs.contains("CH2waveform_SkewT"))
            ed.putFloat("CH2waveform_SkewT", this.ch2Skew);
        if (!this.prefs.contains("CH1SweepMode"))
            ed.putInt("CH1SweepMode", this.ch1SweepMode);
        if (!this.prefs.contains("CH2SweepMode"))
            ed.putInt("CH2SweepMode", this.ch2SweepMode);
        if (!this.prefs.contains("CH1SweepFreqT"))
            ed.putBoolean("CH1SweepFreqT", this.ch1SweepFreq);
        if (!this.prefs.contains("CH2SweepFreqT"))
            ed.putBoolean("CH2SweepFreqT", this.ch2SweepFreq);
        if (!this.prefs.contains("CH1SweepAmplT"))
            ed.putBoolean("CH1SweepAmplT", this.ch1SweepAmpl);
        if (!this.prefs.contains("CH2SweepAmplT"))
            ed.putBoolean("CH2SweepAmplT", this.ch2SweepAmpl);
        if (!this.prefs.contains("CH1sweep_StartFreq"))
            ed.putFloat("CH1sweep_StartFreq", this.ch1SweepStartFreq);
        if (!this.prefs.contains("CH2sweep_StartFreq"))
            ed.putFloat("CH2sweep_StartFreq", this.ch2SweepStartFreq);
        if (!this.prefs.contains("CH1sweep_StopFreq"))
            ed.putFloat("CH1sweep_StopFreq", this.ch1SweepStopFreq);
        if (!this.prefs.contains("CH2sweep_StopFreq"))
            ed.putFloat("CH2sweep_StopFreq", this.ch2SweepStopFreq);
        if (!this.prefs.contains("CH1sweep_StartAmpl"))
            ed.putFloat("CH1sweep_StartAmpl", this.ch1SweepStartAmpl);
        if (!this.prefs.contains("CH2sweep_StartAmpl"))
            ed.putFloat("CH2sweep_StartAmpl", this.ch2SweepStartAmpl);
        if (!this.prefs.contains("CH1sweep_StopAmpl"))
            ed.putFloat("CH1sweep_StopAmpl", this.ch1SweepStopAmpl);
        if (!this.prefs.contains("CH2sweep_StopAmpl"))
            ed.putFloat("CH2sweep_StopAmpl", this.ch2SweepStopAmpl);
        if (!this.prefs.contains("CH1sweep_Time"))
            ed.putFloat("CH1sweep_Time", this.ch1SweepTime);
        if (!this.prefs.contains("CH2sweep_Time"))
            ed.putFloat("CH2sweep_Time", this.ch2SweepTime);
        if (!this.prefs.contains("CH1BurstMode"))
            ed.putInt("CH1BurstMode", this.ch1BurstMode);
        if (!this.prefs.contains("CH2BurstMode"))
            ed.putInt("CH2BurstMode", this.ch2BurstMode);
        if (!this.prefs.contains("CH1BurstCountT"))
            ed.putInt("CH1BurstCountT", this.ch1BurstCount);
        if (!this.prefs.contains("CH2BurstCountT"))
            ed.putInt("CH2BurstCountT", this.ch2BurstCount);
        if (!this.prefs.contains("CH1BurstFreqT"))
            ed.putFloat("CH1BurstFreqT", this.ch1BurstFreq);
        if (!this.prefs.contains("CH2BurstFreqT"))
            ed.putFloat("CH2BurstFreqT", this.ch2BurstFreq);
        if (!this.prefs.contains("CH1WhiteNoise"))
            ed.putBoolean("CH1WhiteNoise", this.ch1WhiteNoise);
        if (!this.prefs.contains("CH2WhiteNoise"))
            ed.putBoolean("CH2WhiteNoise", this.ch2WhiteNoise);
        if (!this.prefs.contains("CH1PinkNoise"))
            ed.putBoolean("CH1PinkNoise", this.ch1PinkNoise);
        if (!this.prefs.contains("CH2PinkNoise"))
            ed.putBoolean("CH2PinkNoise", this.ch2PinkNoise);
        if (!this.prefs.contains("CH1NoiseAmplT"))
            ed.putFloat("CH1NoiseAmplT", this.ch1NoiseAmpl);
        if (!this.prefs.contains("CH2NoiseAmplT"))
            ed.putFloat("CH2NoiseAmplT", this.ch2NoiseAmpl);
        if (!this.prefs.contains("CH1ModFMT"))
            ed.putBoolean("CH1ModFMT", this.ch1ModFM);
        if (!this.prefs.contains("CH2ModFMT"))
            ed.putBoolean("CH2ModFMT", this.ch2ModFM);
        if (!this.prefs.contains("CH1ModAMT"))
            ed.putBoolean("CH1ModAMT", this.ch1ModAM);
        if (!this.prefs.contains("CH2ModAMT"))
            ed.putBoolean("CH2ModAMT", this.ch2ModAM);
        // The modulation frequency key is seeded from ch1ModFreq2 and ch2ModFreq2. On restore,
        // both ch1ModFreq and ch1ModFreq2 take the stored value.
        if (!this.prefs.contains("CH1ModFreqT"))
            ed.putFloat("CH1ModFreqT", this.ch1ModFreq2);
        if (!this.prefs.contains("CH2ModFreqT"))
            ed.putFloat("CH2ModFreqT", this.ch2ModFreq2);
        if (!this.prefs.contains("CH1ModFMAmplT"))
            ed.putFloat("CH1ModFMAmplT", this.ch1ModFMAmpl);
        if (!this.prefs.contains("CH2ModFMAmplT"))
            ed.putFloat("CH2ModFMAmplT", this.ch2ModFMAmpl);
        if (!this.prefs.contains("CH1ModAMAmplT"))
            ed.putFloat("CH1ModAMAmplT", this.ch1ModAMAmpl);
        if (!this.prefs.contains("CH2ModAMAmplT"))
            ed.putFloat("CH2ModAMAmplT", this.ch2ModAMAmpl);
        // Slot keys are built by Formatter from a base name and the slot index. The read loop
        // below must use the same base names, or the value it reads is not the one written here.
        for (i = 0; i < 10; i++) {
            // Each key must keep the type it was first written with. SharedPreferences throws
            // ClassCastException when, for example, getInt reads a key stored as a float. Changing
            // a put type here would break loading of data already on the device.
            if (!Formatter.hasIndexedKey("MemSlotWaveform", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotWaveform", i), this.memSlotWaveform[i]);
            // Arrays pair with keys by position, not by name. cycleTimes holds MemSlotFrequency,
            // marginValues MemSlotAmplitude, amplitudeValues MemSlotBias, curveValues MemSlotDuty
            // and leftNoiseBuffer MemSlotSkew.
            if (!Formatter.hasIndexedKey("MemSlotFrequency", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotFrequency", i), (float)this.cycleTimes[i]);
            if (!Formatter.hasIndexedKey("MemSlotAmplitude", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotAmplitude", i), this.marginValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotBias", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotBias", i), this.amplitudeValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotDuty", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotDuty", i), this.curveValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotSkew", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSkew", i), this.leftNoiseBuffer[i]);
            if (!Formatter.hasIndexedKey("MemSlotPhase", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotPhase", i), this.memSlotPhase[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepMode", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotSweepMode", i), this.memSlotSweepMode[i]);
            // The same pairing rule applies here. leftFilterFlags holds MemSlotSweepFreq,
            // clampedValues MemSlotSweepAmpl, maxBoundValues MemSlotSweepStopAmpl, indexValues
            // MemSlotBurstCount and levelValues MemSlotBurstFreq. fadeValues holds
            // MemSlotWhiteNoise, lockValues MemSlotPinkNoise and invertValues MemSlotModAM.
            if (!Formatter.hasIndexedKey("MemSlotSweepFreq", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotSweepFreq", i), this.leftFilterFlags[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepAmpl", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotSweepAmpl", i), this.clampedValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStartFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStartFreq", i), this.memSlotSweepStartFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStopFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStopFreq", i), this.memSlotSweepStopFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStartAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStartAmpl", i), this.memSlotSweepStartAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStopAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStopAmpl", i), this.maxBoundValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepTime", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepTime", i), this.memSlotSweepTime[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstMode", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotBurstMode", i), this.memSlotBurstMode[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstCount", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotBurstCount", i), this.indexValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotBurstFreq", i), this.levelValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotWhiteNoise", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotWhiteNoise", i), this.fadeValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotPinkNoise", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotPinkNoise", i), this.lockValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotNoiseAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotNoiseAmpl", i), this.memSlotNoiseAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFM", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotModFM", i), this.memSlotModFM[i]);
            if (!Formatter.hasIndexedKey("MemSlotModAM", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotModAM", i), this.invertValues[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModFreq", i), this.memSlotModFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFMAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModFMAmpl", i), this.memSlotModFMAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotModAMAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModAMAmpl", i), this.memSlotModAMAmpl[i]);
        }
        // commit writes to storage before returning, so the seeded defaults are persisted before
        // any field is read back.
        ed.commit();
        // After the first pass every key read here is present, so the fallback argument (the
        // current field) is in practice not the value returned.
        this.soundVolume = this.prefs.getFloat("SoundVolume", this.soundVolume);
        this.leftOutputOn = this.prefs.getBoolean("LeftOutputOn", this.leftOutputOn);
        this.rightOutputOn = this.prefs.getBoolean("RightOutputOn", this.rightOutputOn);
        this.leftSpeakerChannel = this.prefs.getInt("LeftSpeakerChannel", this.leftSpeakerChannel);
        this.rightSpeakerChannel = this.prefs.getInt("RightSpeakerChannel", this.rightSpeakerChannel);
        this.memSlot = this.prefs.getInt("MemSlot", this.memSlot);
        this.freqResolution = this.prefs.getInt("FreqResolution", this.freqResolution);
        this.phaseResolution = this.prefs.getInt("PhaseResolution", this.phaseResolution);
        this.amplResolution = this.prefs.getInt("AmplResolution", this.amplResolution);
        this.dutyResolution = this.prefs.getInt("DutyResolution", this.dutyResolution);
        this.softStart = this.prefs.getBoolean("SoftStart", this.softStart);
        this.rememberSetup = this.prefs.getBoolean("RememberSetup", this.rememberSetup);
        // Without RememberSetup, the channel fields keep their in-memory values. Their stored keys
        // are neither read nor changed.
        if (this.rememberSetup) {
            // The chained assignment puts the stored value into both the live field and its Copy,
            // so the two start equal after a restore. Sweep flags, sweep mode and noise flags have
            // no Copy.
            this.ch1WaveformCopy = this.ch1Waveform = this.prefs.getInt("CH1waveformT", this.ch1Waveform);
            this.ch2WaveformCopy = this.ch2Waveform = this.prefs.getInt("CH2waveformT", this.ch2Waveform);
            // The float read widens to double and keeps the rounding noted at the seed step.
            this.ch1WaveformFreqCopy = this.ch1Freq = this.prefs.getFloat("CH1waveform_FreqT", (float)this.ch1Freq);
            this.ch2WaveformFreqCopy = this.ch2Freq = this.prefs.getFloat("CH2waveform_FreqT", (float)this.ch2Freq);
            this.ch1WaveformAmplCopy = this.ch1Ampl = this.prefs.getFloat("CH1waveform_AmplT", this.ch1Ampl);
            this.ch2WaveformAmplCopy = this.ch2Ampl = this.prefs.getFloat("CH2waveform_AmplT", this.ch2Ampl);
            this.ch1WaveformBiasCopy = this.amplitudeA = this.prefs.getFloat("CH1waveform_BiasT", this.amplitudeA);
            this.ch2WaveformBiasCopy = this.amplitudeB = this.prefs.getFloat("CH2waveform_BiasT", this.amplitudeB);
            this.ch1WaveformDutyCopy = this.ch1Duty = this.prefs.getFloat("CH1waveform_DutyT", this.ch1Duty);
            this.ch2WaveformDutyCopy = this.ch2Duty = this.prefs.getFloat("CH2waveform_DutyT", this.ch2Duty);
            this.ch1WaveformSkewCopy = this.ch1Skew = this.prefs.getFloat("CH1waveform_SkewT", this.ch1Skew);
            this.ch2WaveformSkewCopy = this.ch2Skew = this.prefs.getFloat("CH2waveform_SkewT", this.ch2Skew);
            this.ch1SweepMode = this.prefs.getInt("CH1SweepMode", this.ch1SweepMode);
            this.ch2SweepMode = this.prefs.getInt("CH2SweepMode", this.ch2SweepMode);
            this.ch1SweepFreq = this.prefs.getBoolean("CH1SweepFreqT", this.ch1SweepFreq);
            this.ch2SweepFreq = this.prefs.getBoolean("CH2SweepFreqT", this.ch2SweepFreq);
            this.ch1SweepAmpl = this.prefs.getBoolean("CH1SweepAmplT", this.ch1SweepAmpl);
            this.ch2SweepAmpl = this.prefs.getBoolean("CH2SweepAmplT", this.ch2SweepAmpl);
            this.ch1SweepStartFreq = this.prefs.getFloat("CH1sweep_StartFreq", this.ch1SweepStartFreq);
            this.ch2SweepStartFreq = this.prefs.getFloat("CH2sweep_StartFreq", this.ch2SweepStartFreq);
            this.ch1SweepStopFreq = this.prefs.getFloat("CH1sweep_StopFreq", this.ch1SweepStopFreq);
            this.ch2SweepStopFreq = this.prefs.getFloat("CH2sweep_StopFreq", this.ch2SweepStopFreq);
            this.ch1SweepStartAmpl = this.prefs.getFloat("CH1sweep_StartAmpl", this.ch1SweepStartAmpl);
            this.ch2SweepStartAmpl = this.prefs.getFloat("CH2sweep_StartAmpl", this.ch2SweepStartAmpl);
            this.ch1SweepStopAmpl = this.prefs.getFloat("CH1sweep_StopAmpl", this.ch1SweepStopAmpl);
            this.ch2SweepStopAmpl = this.prefs.getFloat("CH2sweep_StopAmpl", this.ch2SweepStopAmpl);
            this.ch1SweepTime = this.prefs.getFloat("CH1sweep_Time", this.ch1SweepTime);
            this.ch2SweepTime = this.prefs.getFloat("CH2sweep_Time", this.ch2SweepTime);
            this.ch1BurstMode = this.prefs.getInt("CH1BurstMode", this.ch1BurstMode);
            this.ch2BurstMode = this.prefs.getInt("CH2BurstMode", this.ch2BurstMode);
            // Burst count and burst frequency also get Copy fields. Burst mode does not.
            this.ch1BurstCountCopy = this.ch1BurstCount = this.prefs.getInt("CH1BurstCountT",
                this.ch1BurstCount);
            this.ch2BurstCountCopy = this.ch2BurstCount = this.prefs.getInt("CH2BurstCountT",
                this.ch2BurstCount);
            this.ch1BurstFreqCopy = this.ch1BurstFreq = this.prefs.getFloat("CH1BurstFreqT",
                this.ch1BurstFreq);
            this.ch2BurstFreqCopy = this.ch2BurstFreq = this.prefs.getFloat("CH2BurstFreqT",
                this.ch2BurstFreq);
            this.ch1WhiteNoise = this.prefs.getBoolean("CH1WhiteNoise", this.ch1WhiteNoise);
            this.ch2WhiteNoise = this.prefs.getBoolean("CH2WhiteNoise", this.ch2WhiteNoise);
            this.ch1PinkNoise = this.prefs.getBoolean("CH1PinkNoise", this.ch1PinkNoise);
            this.ch2PinkNoise = this.prefs.getBoolean("CH2PinkNoise", this.ch2PinkNoise);
            this.ch1NoiseAmplCopy = this.ch1NoiseAmpl = this.prefs.getFloat("CH1NoiseAmplT", this.ch1NoiseAmpl);
            this.ch2NoiseAmplCopy = this.ch2NoiseAmpl = this.prefs.getFloat("CH2NoiseAmplT", this.ch2NoiseAmpl);
            this.ch1ModFMCopy = this.ch1ModFM = this.prefs.getBoolean("CH1ModFMT", this.ch1ModFM);
            this.ch2ModFMCopy = this.ch2ModFM = this.prefs.getBoolean("CH2ModFMT", this.ch2ModFM);
            this.ch1ModAMCopy = this.ch1ModAM = this.prefs.getBoolean("CH1ModAMT", this.ch1ModAM);
            this.ch2ModAMCopy = this.ch2ModAM = this.prefs.getBoolean("CH2ModAMT", this.ch2ModAM);
            this.ch1ModFreq = this.ch1ModFreq2 = this.prefs.getFloat("CH1ModFreqT", this.ch1ModFreq2);
            this.ch2ModFreq = this.ch2ModFreq2 = this.prefs.getFloat("CH2ModFreqT", this.ch2ModFreq2);
            this.ch1ModFMAmplCopy = this.ch1ModFMAmpl = this.prefs.getFloat("CH1ModFMAmplT", this.ch1ModFMAmpl);
            this.ch2ModFMAmplCopy = this.ch2ModFMAmpl = this.prefs.getFloat("CH2ModFMAmplT", this.ch2ModFMAmpl);
            this.ch1ModAMAmplCopy = this.ch1ModAMAmpl = this.prefs.getFloat("CH1ModAMAmplT", this.ch1ModAMAmpl);
            this.ch2ModAMAmplCopy = this.ch2ModAMAmpl = this.prefs.getFloat("CH2ModAMAmplT", this.ch2ModAMAmpl);
            // Unset modes which must never be set together
            if (this.ch1SweepFreq)
            {
                // These checks run in priority order: frequency sweep, amplitude sweep, burst, FM,
                // AM. Each active mode clears every later one, so stored data with several modes
                // set keeps only the first. For example, SweepAmpl and ModFM both stored true
                // leaves SweepAmpl on and ModFM off. Both the live flag and its Copy are cleared
                // so they stay equal.
                this.ch1SweepAmpl = false;
                this.ch1BurstMode = 0;
                this.ch1ModFMCopy = false;
                this.ch1ModFM = false;
                this.ch1ModAMCopy = false;
                this.ch1ModAM = false;
            }
            if (this.ch1SweepAmpl)
            {
                this.ch1BurstMode = 0;
                this.ch1ModFMCopy = false;
                this.ch1ModFM = false;
                this.ch1ModAMCopy = false;
                this.ch1ModAM = false;
            }
            // Any burst mode above 0 counts as active. 0 is the off value that the sweep checks
            // above assign.
            if (this.ch1BurstMode > 0)
            {
                this.ch1ModFMCopy = false;
                this.ch1ModFM = false;
                this.ch1ModAMCopy = false;
                this.ch1ModAM = false;
            }
            // FM and AM exclude each other, and FM wins.
            if (this.ch1ModFM)
            {
                this.ch1ModAMCopy = false;
                this.ch1ModAM = false;
            }
            // Channel 2 applies the same priority, independently of channel 1.
            if (this.ch2SweepFreq)
            {
                this.ch2SweepAmpl = false;
                this.ch2BurstMode = 0;
                this.ch2ModFMCopy = false;
                this.ch2ModFM = false;
                this.ch2ModAMCopy = false;
                this.ch2ModAM = false;
            }
            if (this.ch2SweepAmpl)
            {
                this.ch2BurstMode = 0;
                this.ch2ModFMCopy = false;
                this.ch2ModFM = false;
                this.ch2ModAMCopy = false;
                this.ch2ModAM = false;
            }
            if (this.ch2BurstMode > 0)
            {
                this.ch2ModFMCopy = false;
                this.ch2ModFM = false;
                this.ch2ModAMCopy = false;
                this.ch2ModAM = false;
            }
            if (this.ch2ModFM)
            {
                this.ch2ModAMCopy = false;
                this.ch2ModAM = false;
            }
        }
        // Load all memory slots from preferences
        for (i = 0; i < 10; i++)
        {
            // Slots are read whether or not RememberSetup is set. Each array entry keeps its
            // current value when its key is absent.
            this.memSlotWaveform[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotWaveform", i),
                this.memSlotWaveform[i]);
            // MemSlotFrequency is stored as a float and widened back into cycleTimes, so slot
            // frequencies carry float rounding.
            this.cycleTimes[i] = (double)this.prefs.getFloat(Formatter.indexedKey("MemSlotFrequency", i),
                (float)this.cycleTimes[i]);
            this.marginValues[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotAmplitude", i),
                this.marginValues[i]);
            this.amplitudeValues[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotBias", i),
                this.amplitudeValues[i]);
            this.curveValues[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotDuty", i),
                this.curveValues[i]);
            this.leftNoiseBuffer[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSkew", i),
                this.leftNoiseBuffer[i]);
            this.memSlotPhase[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotPhase", i),
                this.memSlotPhase[i]);
            this.memSlotSweepMode[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotSweepMode", i),
                this.memSlotSweepMode[i]);
            this.leftFilterFlags[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotSweepFreq", i),
                this.leftFilterFlags[i]);
            this.clampedValues[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotSweepAmpl", i),
                this.clampedValues[i]);
            this.memSlotSweepStartFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStartFreq", i),
                this.memSlotSweepStartFreq[i]);
            this.memSlotSweepStopFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStopFreq", i),
                this.memSlotSweepStopFreq[i]);
            this.memSlotSweepStartAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStartAmpl", i),
                this.memSlotSweepStartAmpl[i]);
            this.maxBoundValues[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStopAmpl", i),
                this.maxBoundValues[i]);
            this.memSlotSweepTime[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepTime", i),
                this.memSlotSweepTime[i]);
            this.memSlotBurstMode[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotBurstMode", i),
                this.memSlotBurstMode[i]);
            this.indexValues[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotBurstCount", i),
                this.indexValues[i]);
            this.levelValues[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotBurstFreq", i),
                this.levelValues[i]);
            this.fadeValues[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotWhiteNoise", i),
                this.fadeValues[i]);
            this.lockValues[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotPinkNoise", i),
                this.lockValues[i]);
            this.memSlotNoiseAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotNoiseAmpl", i),
                this.memSlotNoiseAmpl[i]);
            this.memSlotModFM[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotModFM", i),
                this.memSlotModFM[i]);
            this.invertValues[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotModAM", i),
                this.invertValues[i]);
            this.memSlotModFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModFreq", i),
                this.memSlotModFreq[i]);
            this.memSlotModFMAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModFMAmpl", i),
                this.memSlotModFMAmpl[i]);
            this.memSlotModAMAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModAMAmpl", i),
                this.memSlotModAMAmpl[i]);
        }
    }
}
