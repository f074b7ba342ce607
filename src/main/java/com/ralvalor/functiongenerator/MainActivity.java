/*
 * Keeps a two-channel signal generator's whole state in public fields and ties lifecycle, touch,
 * audio and storage to it. onCreate seeds ten memory slots from channel 1's defaults, overlays
 * stored settings via syncPreferences, starts a worker and installs the WaveformView; onResume
 * restarts drawing and builds the AudioTrack and audio worker when none exists. onTouch runs the
 * keypad or passes panel presses to handleTouch, whose edits go through applyInputValue and the
 * step, round and limit helpers. fillAudioBuffer copies live fields into Copy fields per running
 * block and writes interleaved stereo. onPause stops drawing, saves, joins both workers, then
 * releases the track.
 */
package com.ralvalor.functiongenerator;

import app.ui.ActivityWorker;
import app.ui.CancelClickListener;
import app.ui.LinkClickListener;
import app.ui.SettingsClickListener;
import app.ui.WaveformView;
import util.Formatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Activity that holds the generator's settings and state: two output channels (waveform,
 * amplitude, offset, sweep, burst, noise and modulation), shared flags and ten memory slots.
 * syncPreferences persists these settings in the "prefs" SharedPreferences file; onPause saves
 * them and onResume rebuilds the drawing and audio threads. fillAudioBuffer renders one stereo
 * block of 1024 frames, and the fields named Copy hold the values used for the current buffer.
 *
 * It also acts as a View.OnTouchListener, so it only receives touch events from views it has been
 * registered on with setOnTouchListener. Fields with no initializer hold 0, 0.0, false or null
 * until something assigns them, and any code that reads them first sees those defaults.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    public long longValue1;
    public double doubleValue1;
    public float floatValue1;
    public float floatValue2;
    public float floatValue3;
    public float floatValue4;
    public float floatValue5;
    public long longValue2;
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Paint paint1;
    public boolean flag1;
    public double doubleValue2;
    public float floatValue6;
    public float floatValue7;
    public float floatValue8;
    public float floatValue9;
    public float floatValue10;
    public float floatValue11;
    public long longValue3;
    public Bitmap bitmap3;
    public Bitmap bitmap4;
    public Paint paint2;
    public long longValue4;
    public double doubleValue3;
    public float floatValue12;
    public float floatValue13;
    public float floatValue14;
    public float floatValue15;
    public float floatValue16;
    public float floatValue17;
    public long longValue5;
    public Bitmap bitmap5;
    public Bitmap bitmap6;
    public Paint paint3;
    public float floatValue18;
    public float floatValue19;
    public float floatValue20;
    public float floatValue21;
    public float floatValue22;
    public float floatValue23;
    public float floatValue24;
    public float floatValue25;
    public long longValue6;
    public Bitmap bitmap7;
    public Bitmap bitmap8;
    public Paint paint4;
    public float floatValue26;
    public float floatValue27;
    public float floatValue28;
    public float floatValue29;
    public float floatValue30;
    public float floatValue31;
    public float floatValue32;
    public float floatValue33;
    public long longValue7;
    public Bitmap bitmap9;
    public Bitmap bitmap10;
    public Paint paint5;
    public float floatValue34;
    public float floatValue35;
    public float floatValue36;
    public float floatValue37;
    public float floatValue38;
    public float floatValue39;
    public float floatValue40;
    public float floatValue41;
    public long longValue8;
    public Bitmap bitmap11;
    public Bitmap bitmap12;
    public Paint paint6;
    public float floatValue42;
    public float floatValue43;
    public float floatValue44;
    public float floatValue45;
    public float floatValue46;
    public float floatValue47;
    public float floatValue48;
    public float floatValue49;
    public long longValue9;
    public Bitmap bitmap13;
    public Bitmap bitmap14;
    public Paint paint7;
    public float floatValue50;
    public float floatValue51;
    public float floatValue52;
    public float floatValue53;
    public float floatValue54;
    public float floatValue55;
    public float floatValue56;
    public float floatValue57;
    public long longValue10;
    public Bitmap bitmap15;
    public Bitmap bitmap16;
    public Paint paint8;
    public float floatValue58;
    public float floatValue59;
    public float floatValue60;
    public float floatValue61;
    public float floatValue62;
    public float floatValue63;
    public float floatValue64;
    public int intValue1;
    public long longValue11;
    public Bitmap bitmap17;
    public Bitmap bitmap18;
    public Paint paint9;
    public float floatValue65;
    public float floatValue66;
    public float floatValue67;
    public float floatValue68;
    public float floatValue69;
    public float floatValue70;
    public float floatValue71;
    public float floatValue72;
    public long longValue12;
    public Bitmap bitmap19;
    public Bitmap bitmap20;
    public Paint paint10;
    public float floatValue73;
    public float floatValue74;
    public float floatValue75;
    public float floatValue76;
    public float floatValue77;
    public float floatValue78;
    public float floatValue79;
    public float floatValue80;
    public long longValue13;
    public Bitmap bitmap21;
    public Bitmap bitmap22;
    public Paint paint11;
    public float floatValue81;
    public float floatValue82;
    public float floatValue83;
    public float floatValue84;
    public float floatValue85;
    public float floatValue86;
    public float floatValue87;
    public float floatValue88;
    public Bitmap bitmap23;
    public Bitmap bitmap24;
    public Paint paint12;
    public float floatValue89;
    public float floatValue90;
    public float floatValue91;
    public float floatValue92;
    public float floatValue93;
    public float floatValue94;
    public float floatValue95;
    public float floatValue96;
    public Bitmap bitmap25;
    public Bitmap bitmap26;
    public Paint paint13;
    public float floatValue97;
    public float floatValue98;
    public float floatValue99;
    public float floatValue100;
    public float floatValue101;
    public float floatValue102;
    public float floatValue103;
    public float floatValue104;
    public Bitmap bitmap27;
    public Bitmap bitmap28;
    public Paint paint14;
    public float floatValue105;
    public float floatValue106;
    public float floatValue107;
    public float floatValue108;
    public float floatValue109;
    public float floatValue110;
    public float floatValue111;
    public float floatValue112;
    public Bitmap bitmap29;
    public Bitmap bitmap30;
    public Paint paint15;
    /**
     * Thread that runs an ActivityWorker built with mode 1. onCreate starts it, and onPause joins
     * it while it is still alive, which blocks the UI thread until the worker returns.
     */
    public Thread synthThread;
    public float floatValue113;
    public float floatValue114;
    public float floatValue115;
    public float floatValue116;
    public float floatValue117;
    public float floatValue118;
    public float floatValue119;
    public Bitmap bitmap31;
    public Bitmap bitmap32;
    public Paint paint16;
    public float floatValue120;
    public float floatValue121;
    public float floatValue122;
    public float floatValue123;
    public float floatValue124;
    public float floatValue125;
    public float floatValue126;
    public Bitmap bitmap33;
    public Bitmap bitmap34;
    public Paint paint17;
    public float floatValue127;
    public float floatValue128;
    public float floatValue129;
    public float floatValue130;
    public float floatValue131;
    public float floatValue132;
    public float floatValue133;
    public Bitmap bitmap35;
    public Bitmap bitmap36;
    public Paint paint18;
    public float floatValue134;
    public float floatValue135;
    public float floatValue136;
    public float floatValue137;
    public float floatValue138;
    public float floatValue139;
    public float floatValue140;
    public Bitmap bitmap37;
    public Bitmap bitmap38;
    /**
     * Created in onResume only while audioStarted is false, and released in onPause. After release
     * the field still points at the released track until the next onResume replaces it with a new
     * one.
     */
    public AudioTrack audioTrack;
    public float floatValue141;
    public float floatValue142;
    public float floatValue143;
    public float floatValue144;
    public float floatValue145;
    public float floatValue146;
    public float floatValue147;
    public Bitmap bitmap39;
    public Bitmap bitmap40;
    /**
     * Runs an ActivityWorker built with mode 0 at maximum thread priority. onPause clears
     * audioStarted, pauses and flushes the track, and joins this thread before it releases
     * audioTrack.
     */
    public Thread audioThread;
    public float floatValue148;
    public long longValue14;
    public float floatValue149;
    public float floatValue150;
    public float floatValue151;
    public float floatValue152;
    public float floatValue153;
    public float floatValue154;
    public Bitmap bitmap41;
    public Bitmap bitmap42;
    public int intValue2;
    public float floatValue155;
    public long longValue15;
    public float floatValue156;
    public float floatValue157;
    public float floatValue158;
    public float floatValue159;
    public float floatValue160;
    public float floatValue161;
    public Bitmap bitmap43;
    public Bitmap bitmap44;
    public float floatValue162;
    public long longValue16;
    public float floatValue163;
    public float floatValue164;
    public float floatValue165;
    public float floatValue166;
    public float floatValue167;
    public float floatValue168;
    public Bitmap bitmap45;
    public Bitmap bitmap46;
    public long longValue17;
    public float floatValue169;
    public float floatValue170;
    public float floatValue171;
    public float floatValue172;
    public float floatValue173;
    public float floatValue174;
    public Bitmap bitmap47;
    public Bitmap bitmap48;
    /**
     * Interleaved stereo output, with left samples at even indexes and right samples at odd ones.
     * onResume allocates bufferSize shorts, and fillAudioBuffer fills and writes only the first
     * 2048 of them, one block of 1024 frames.
     */
    public short[] audioBuffer;
    public float floatValue175;
    public float floatValue176;
    public float floatValue177;
    public float floatValue178;
    public float floatValue179;
    public float floatValue180;
    public Bitmap bitmap49;
    public Bitmap bitmap50;
    public float floatValue181;
    public float floatValue182;
    public float floatValue183;
    public float floatValue184;
    public float floatValue185;
    public float floatValue186;
    public Bitmap bitmap51;
    public Bitmap bitmap52;
    /**
     * Assigned by syncPreferences during onCreate. onPause edits through it, so onPause relies on
     * onCreate having run first.
     */
    public SharedPreferences prefs;
    public float floatValue187;
    public float floatValue188;
    public float floatValue189;
    public float floatValue190;
    public float floatValue191;
    public float floatValue192;
    public Bitmap bitmap53;
    public Bitmap bitmap54;
    public Canvas canvas;
    public float floatValue193;
    public float floatValue194;
    public float floatValue195;
    public float floatValue196;
    public float floatValue197;
    public float floatValue198;
    public Bitmap bitmap55;
    public Bitmap bitmap56;
    /**
     * The content view, built once in onCreate with this activity as its touch listener. onResume
     * and onPause start and stop its draw thread through its running flag and its thread field.
     */
    public WaveformView drawView;
    public float floatValue199;
    public float floatValue200;
    public float floatValue201;
    public float floatValue202;
    public float floatValue203;
    public float floatValue204;
    public Bitmap bitmap57;
    public Bitmap bitmap58;
    public float floatValue205;
    public float floatValue206;
    public float floatValue207;
    public float floatValue208;
    public float floatValue209;
    public float floatValue210;
    public long longValue18;
    public Bitmap bitmap59;
    public Bitmap bitmap60;
    public float floatValue211;
    public float floatValue212;
    public float floatValue213;
    public float floatValue214;
    public float floatValue215;
    public float floatValue216;
    public float floatValue217;
    public Bitmap bitmap61;
    public Bitmap bitmap62;
    public float floatValue218;
    public float floatValue219;
    public float floatValue220;
    public float floatValue221;
    public float floatValue222;
    public float floatValue223;
    public float floatValue224;
    public Bitmap bitmap63;
    public Bitmap bitmap64;
    /**
     * Shared by white and pink noise in fillAudioBuffer. onCreate creates it before onResume
     * starts the audio worker.
     */
    public Random random;
    public float floatValue225;
    public float floatValue226;
    public float floatValue227;
    public float floatValue228;
    public float floatValue229;
    public float floatValue230;
    public Bitmap bitmap65;
    public Bitmap bitmap66;
    /**
     * The most recent keypad parse-error toast. Every failed parse replaces it with a new one.
     */
    public Toast toast;
    public double doubleValue4;
    public float floatValue231;
    public float floatValue232;
    public float floatValue233;
    public float floatValue234;
    public float floatValue235;
    public float floatValue236;
    public float floatValue237;
    public Bitmap bitmap67;
    public Bitmap bitmap68;
    public float floatValue238;
    public float floatValue239;
    public float floatValue240;
    public float floatValue241;
    public float floatValue242;
    public float floatValue243;
    public float floatValue244;
    public float floatValue245;
    public Bitmap bitmap69;
    public Bitmap bitmap70;
    public float floatValue246;
    public float floatValue247;
    public float floatValue248;
    public float floatValue249;
    public float floatValue250;
    public float floatValue251;
    public float floatValue252;
    public Bitmap bitmap71;
    public Bitmap bitmap72;
    public float floatValue253;
    public float floatValue254;
    public float floatValue255;
    public float floatValue256;
    public float floatValue257;
    public float floatValue258;
    public float floatValue259;
    public Bitmap bitmap73;
    public Bitmap bitmap74;
    public float floatValue260;
    public float floatValue261;
    public float floatValue262;
    public float floatValue263;
    public float floatValue264;
    public float floatValue265;
    public float floatValue266;
    public float floatValue267;
    public Bitmap bitmap75;
    public Bitmap bitmap76;
    public float floatValue268;
    public float floatValue269;
    public float floatValue270;
    public float floatValue271;
    public float floatValue272;
    public float floatValue273;
    public float floatValue274;
    public float floatValue275;
    public Bitmap bitmap77;
    public Bitmap bitmap78;
    public float floatValue276;
    public float floatValue277;
    public float floatValue278;
    public float floatValue279;
    public float floatValue280;
    public float floatValue281;
    public float floatValue282;
    public long longValue19;
    public Bitmap bitmap79;
    public Bitmap bitmap80;
    public float floatValue283;
    public float floatValue284;
    public float floatValue285;
    public float floatValue286;
    public float floatValue287;
    public float floatValue288;
    public Bitmap bitmap81;
    public Bitmap bitmap82;
    public float floatValue289;
    public float floatValue290;
    public float floatValue291;
    public float floatValue292;
    public float floatValue293;
    public float floatValue294;
    public Bitmap bitmap83;
    public Bitmap bitmap84;
    public float floatValue295;
    public float floatValue296;
    public float floatValue297;
    public float floatValue298;
    public float floatValue299;
    public float floatValue300;
    public float floatValue301;
    public Bitmap bitmap85;
    public Bitmap bitmap86;
    public double doubleValue5;
    public float floatValue302;
    public float floatValue303;
    public float floatValue304;
    public float floatValue305;
    public float floatValue306;
    public float floatValue307;
    public float floatValue308;
    public Bitmap bitmap87;
    public Bitmap bitmap88;
    public double doubleValue6;
    public float floatValue309;
    public float floatValue310;
    public float floatValue311;
    public float floatValue312;
    public float floatValue313;
    public long longValue20;
    public Bitmap bitmap89;
    public Bitmap bitmap90;
    public float floatValue314;
    public float floatValue315;
    public float floatValue316;
    public float floatValue317;
    public float floatValue318;
    public float floatValue319;
    public long longValue21;
    public Bitmap bitmap91;
    public Bitmap bitmap92;
    public float floatValue320;
    public float floatValue321;
    public float floatValue322;
    public float floatValue323;
    public float floatValue324;
    public float floatValue325;
    public long longValue22;
    public Bitmap bitmap93;
    public Bitmap bitmap94;
    public float floatValue326;
    public float floatValue327;
    public float floatValue328;
    public float floatValue329;
    public float floatValue330;
    public float floatValue331;
    public long longValue23;
    public Bitmap bitmap95;
    public Bitmap bitmap96;
    public float floatValue332;
    public float floatValue333;
    public float floatValue334;
    public float floatValue335;
    public float floatValue336;
    public float floatValue337;
    public long longValue24;
    public Bitmap bitmap97;
    public Bitmap bitmap98;
    public double doubleValue7;
    public float floatValue338;
    public float floatValue339;
    public float floatValue340;
    public float floatValue341;
    public float floatValue342;
    public long longValue25;
    public Bitmap bitmap99;
    public Bitmap bitmap100;
    public Paint paint19;
    public double doubleValue8;
    /**
     * This is a boxed Long, so it is null until assigned, unlike the primitive long fields, which
     * start at 0. Unboxing it while null, as in long t = frameTime, throws NullPointerException.
     * Comparing two Long values with == compares references and is only reliable for values from
     * -128 to 127. Use equals() or unbox first.
     */
    public Long frameTime;
    public float floatValue343;
    public float floatValue344;
    public float floatValue345;
    public float floatValue346;
    public float floatValue347;
    public long longValue26;
    public Bitmap bitmap101;
    public Bitmap bitmap102;
    public Paint paint20;
    public boolean flag2;
    public double doubleValue9;
    /**
     * Boxed like frameTime: it is null until assigned, unboxing null throws NullPointerException,
     * and == between two Long objects compares identity rather than value.
     */
    public Long lastFrameTime;
    public float floatValue348;
    public float floatValue349;
    public float floatValue350;
    public float floatValue351;
    public float floatValue352;
    public long longValue27;
    public Bitmap bitmap103;
    public Bitmap bitmap104;
    public Paint paint21;
    /**
     * onTouch consumes and ignores every event while this is false. onResume sets it only after
     * resetting the generator, and onPause clears it before saving, so no panel edit can change
     * state while preferences are being written.
     */
    public boolean touchEnabled = false;
    /**
     * Number of significant digits roundFrequency keeps, valid from 3 to 7, and part of the
     * adjustFrequency exponent. With the default 5, 1234.567 Hz rounds to 1234.6. The settings
     * dialog shows it as choice index freqResolution − 3.
     */
    public int freqResolution = 5;
    /**
     * Decimal places of degrees kept by roundPhaseRadians, from 0 to 5. It also shapes the
     * stepPhase exponent, so a finer resolution gives smaller steps near the knob centre.
     */
    public int phaseResolution = 1;
    /**
     * Decimal places of percent used by roundAmplitude and floorAmplitude, from 0 to 5. It also
     * shapes the stepOffset and stepAmplitude exponents, so a finer resolution gives smaller steps
     * near the knob centre.
     */
    public int amplResolution = 3;
    /**
     * Decimal places of percent kept by roundToDutyResolution, from 0 to 4. It also shapes the
     * stepDuty exponent.
     */
    public int dutyResolution = 1;
    /**
     * When true, onPause writes both channels' setups and syncPreferences restores them at the
     * next onCreate. When false, setups stored by earlier runs stay in the file untouched and are
     * not read back.
     */
    public boolean rememberSetup = false;
    /**
     * Selects the faded output path in fillAudioBuffer. It also makes RUN, L OUT and R OUT start
     * fades instead of switching their outputs at once.
     */
    public boolean softStart = false;
    /**
     * Frames per fade. Both fade indexes stop at this count, so at 44100 frames per second each
     * fade lasts 0.1 s.
     */
    public final int fadeLength;
    /**
     * Angle step per frame of a fade, chosen so the cosine argument reaches π exactly when the
     * index reaches fadeLength. For 4410 it is about 0.000712 radians.
     */
    public final float fadePhaseStep;
    /**
     * Per-output fade state. handleTouch sets a flag and zeroes its index, and the soft-start loop
     * in fillAudioBuffer advances the index once per frame and clears the flag at fadeLength. When
     * a fade-in and a fade-out are both set for one output, the fade-out factor is used.
     */
    public boolean fadeInLeft;
    public int fadeInLeftIndex;
    public boolean fadeInRight;
    public int fadeInRightIndex;
    public boolean fadeOutLeft;
    public int fadeOutLeftIndex;
    public boolean fadeOutRight;
    public int fadeOutRightIndex;
    /**
     * Set when RUN stops a soft-started generator. When a fade-out completes with this set,
     * fillAudioBuffer clears generatorRunning, cancels the other output's fade and turns the faded
     * output's flag back on, so a later RUN starts with the outputs switched as before.
     */
    public boolean stopAfterFadeOut;
    /**
     * onCreate clears it before starting the mode-1 worker. handleTouch returns at once while it
     * is false, so no panel press has any effect until it is set.
     */
    public boolean loaded;
    /**
     * Counts decodes in loadScaledBitmaps. onCreate resets it to 0 before the worker starts.
     */
    public int loadingProgress;
    /**
     * loadingTotal follows the same rule as fadeLength: it is assigned exactly once per
     * constructor and fixed afterwards.
     */
    public final int loadingTotal;
    /**
     * One rendered block for each channel, 1024 samples in 16-bit units before volume and fade are
     * applied. fillAudioBuffer zeroes both arrays at the start of every call.
     */
    public final float[] ch1WaveData;
    public final float[] ch2WaveData;
    /**
     * Whether an AudioTrack and an audio worker exist. onResume sets it when it builds them and
     * onPause clears it before tearing them down. Being volatile, a write by one thread is visible
     * to any other thread that reads it afterwards.
     */
    public volatile boolean audioStarted;
    /**
     * Frames rendered since the last RUN reset. fillAudioBuffer adds 1024 after each write,
     * running or not, and every elapsed-frame position in the renderer is measured from it.
     */
    public long sampleCounter;
    /**
     * Set by RUN only while audioActive is false. onResume clears it together with audioActive.
     */
    public boolean playRequested;
    /**
     * Cleared in onResume. onPause pauses and flushes the track only while it is true.
     */
    public boolean audioActive;
    /**
     * Frame at which the current frequency or burst rate took effect. The renderer measures
     * elapsed frames as sampleCounter minus this value.
     */
    public long leftPhaseStartSample;
    public long rightPhaseStartSample;
    /**
     * Phase in radians gathered before that start frame. Adding it keeps the waveform continuous
     * when the frequency changes in plain, sweep-amplitude and single-burst rendering.
     */
    public double leftPhaseOffset;
    public double rightPhaseOffset;
    /**
     * Render mode for each channel: 0 plain, 1 sweep, 2 burst, 3 modulation. fillAudioBuffer
     * recomputes it at every running block, so the initializer only matters before the first one.
     */
    public int ch1Mode = 2;
    public int ch2Mode = 2;
    /**
     * Set by RUN. The next running fillAudioBuffer call zeroes the counters and phases, seeds the
     * pink-noise bands and clears it again.
     */
    public boolean phaseResetPending;
    /**
     * Chooses the channel that the panel keys, the keypad, the memory slots and the limit helpers
     * act on. true means channel 1.
     */
    public boolean channel1Active = true;
    /**
     * Selected function, 1 to 17 as handleTouch assigns them, and 0 for none. 11 marks a
     * burst-mode choice that leaves nothing for the knob to edit. updateSliderTarget, the keypad
     * page choice and applyInputValue all branch on it.
     */
    public int functionMode;
    public boolean flag17;
    /**
     * Keypad unit page, 0 to 4, set by handleTouch when the keypad opens. It decides which unit
     * keys act and how they scale the entry.
     */
    public int menuPage;
    /**
     * Characters typed on the keypad, emptied whenever the keypad opens and parsed with
     * Double.parseDouble when a unit key confirms them.
     */
    public String entryText = "";
    /**
     * Parsed and scaled keypad entry. applyInputValue reads it for the setting that functionMode
     * selects.
     */
    public double inputValue;
    public boolean flag18;
    public boolean flag19;
    /**
     * True from RUN until a stop or the end of a soft-stop fade. While true, most edits change
     * only live fields and fillAudioBuffer copies them at its next block; while false, edits also
     * update the Copy fields at once.
     */
    public boolean generatorRunning;
    // Output routing.
    public boolean leftOutputOn = true;
    /**
     * Output switches. An output that is off is written as silence in every frame, whatever the
     * channel produces.
     */
    public boolean rightOutputOn = true;
    /**
     * Which channel feeds each output: 1 takes ch1WaveData and any other value takes ch2WaveData.
     * Dragging slider B or C sets it to 1 or 2.
     */
    public int leftSpeakerChannel = 1;
    public int rightSpeakerChannel = 2;
    /**
     * Gain multiplied into every output sample, kept as a fraction. applyInputValue maps 0 to 100
     * percent onto 0 to 1.
     */
    public float soundVolume = 1.0F;
    // Front-panel state for both channels.
    public int ch1WaveformSelection;
    /**
     * Live waveform code: 0 sine, 1 triangle, 2 square, matching the three waveform keys.
     * ch1WaveformSelection is the copy that fillAudioBuffer renders with.
     */
    public int ch1Waveform;
    public int ch2WaveformSelection;
    public int ch2Waveform;
    /**
     * Frequency the renderer is using. fillAudioBuffer moves it to ch1Freq at a block boundary and
     * carries the phase over, so the wave does not jump.
     */
    public double ch1FreqDisplay = 440.0;
    /**
     * Live frequency in Hz, held between 0.001 and 22000 when set through the keypad or
     * adjustFrequency.
     */
    public double ch1Freq = 440.0;
    public double ch2FreqDisplay = 440.0;
    public double ch2Freq = 440.0;
    /**
     * Level in percent at the start of the next block. When ch1Ampl differs, fillAudioBuffer ramps
     * from this value to ch1Ampl over 1024 frames and then stores ch1Ampl here.
     */
    public float ch1AmplCopy = 50.0F;
    /**
     * Live amplitude in percent. applyInputValue keeps it, the offset and any noise within a
     * shared 100 percent budget.
     */
    public float ch1Ampl = 50.0F;
    public float ch2AmplCopy = 50.0F;
    public float ch2Ampl = 50.0F;
    /**
     * Offset in percent, −100 to 100, added to every sample of the channel after rendering, even
     * while the generator is stopped.
     */
    public float ch1BiasCopy;
    public float ch1Bias;
    public float ch2BiasCopy;
    public float ch2Bias;
    /**
     * Square-wave high time in percent of the period. The renderer reads the Copy when it sets
     * pulseWidthA or pulseWidthB.
     */
    public float ch1DutyCopy = 50.0F;
    public float ch1Duty = 50.0F;
    public float ch2DutyCopy = 50.0F;
    public float ch2Duty = 50.0F;
    /**
     * Triangle skew in percent: the share of the period spent rising, split into two equal rising
     * parts around the falling part.
     */
    public float ch1SkewCopy = 50.0F;
    public float ch1Skew = 50.0F;
    public float ch2SkewCopy = 50.0F;
    public float ch2Skew = 50.0F;
    /**
     * Phase offset in radians, 0 to wavePeriod. It has no Copy field, so the next rendered block
     * uses a new value directly.
     */
    public float ch1Phase;
    public float ch2Phase;
    /**
     * What follows the sweep time: 0 cuts to silence, 1 holds the stop value, 2 restarts from the
     * start value, 3 runs back and forth between the two.
     */
    public int ch1SweepMode = 1;
    public int ch2SweepMode = 1;
    /**
     * Frequency and amplitude sweeps exclude each other and the burst and modulation modes.
     * handleTouch, loadMemorySlot and syncPreferences each keep this rule.
     */
    public boolean ch1SweepFreq;
    public boolean ch2SweepFreq;
    public boolean ch1SweepAmpl;
    public boolean ch2SweepAmpl;
    /**
     * Sweep end points. Frequencies are in Hz within the clampFrequency range; amplitudes are in
     * percent and kept within the 100 percent budget by applyInputValue and limitSweepAmplitudes.
     */
    public float ch1SweepStartFreq = 1000.0F;
    public float ch2SweepStartFreq = 1000.0F;
    public float ch1SweepStopFreq = 2000.0F;
    public float ch2SweepStopFreq = 2000.0F;
    public float ch1SweepStartAmpl = 20.0F;
    public float ch2SweepStartAmpl = 20.0F;
    public float ch1SweepStopAmpl = 80.0F;
    public float ch2SweepStopAmpl = 80.0F;
    /**
     * Seconds for one pass from start to stop. The keypad path keeps it between 0.01 and 100000.
     */
    public float ch1SweepTime = 10.0F;
    public float ch2SweepTime = 10.0F;
    /**
     * Burst mode: 0 off, 1 a single burst of ch1BurstCountCopy cycles after RUN, 2 bursts repeated
     * ch1BurstFreqCopy times per second.
     */
    public int ch1BurstMode;
    public int ch2BurstMode;
    /**
     * Burst count used by the renderer and by the burst-rate cap. fillAudioBuffer refreshes it
     * from ch1BurstCount at every running block.
     */
    public int ch1BurstCountCopy = 1000;
    public int ch2BurstCountCopy = 1000;
    /**
     * Float counterpart of the burst count. refreshSelection and the keypad path in
     * applyInputValue write it.
     */
    public float ch1BurstCountValue = 1000.0F;
    public float ch2BurstCountValue = 1000.0F;
    public float ch1BurstFreqCopy = 100.0F;
    public float ch2BurstFreqCopy = 100.0F;
    public int ch1BurstCount = 1000;
    public int ch2BurstCount = 1000;
    /**
     * Live burst repeat rate in Hz, kept no higher than the channel frequency divided by the burst
     * count.
     */
    public float ch1BurstFreq = 100.0F;
    public float ch2BurstFreq = 100.0F;
    /**
     * White and pink noise may be on together. Each adds noise at the channel's noise amplitude on
     * top of the waveform.
     */
    public boolean ch1WhiteNoise;
    public boolean ch2WhiteNoise;
    public boolean ch1PinkNoise;
    public boolean ch2PinkNoise;
    public float ch1NoiseAmplCopy = 50.0F;
    public float ch2NoiseAmplCopy = 50.0F;
    /**
     * Live noise amplitude in percent, counted with amplitude and offset in the 100 percent
     * budget.
     */
    public float ch1NoiseAmpl = 50.0F;
    public float ch2NoiseAmpl = 50.0F;
    /**
     * Modulation flags as last rendered. When a live flag differs, fillAudioBuffer zeroes that
     * channel's modulator and carrier phases before copying it, so a switch starts from phase
     * zero.
     */
    public boolean ch1ModFmActive;
    public boolean ch2ModFmActive;
    public boolean ch1ModAmActive;
    public boolean ch2ModAmActive;
    /**
     * Live modulation switches. The FM and AM keys keep at most one of each channel's pair on.
     */
    public boolean ch1ModFM;
    public boolean ch2ModFM;
    public boolean ch1ModAM;
    public boolean ch2ModAM;
    /**
     * Modulation rate in Hz, shared by FM and AM. The Copy is the value the renderer reads.
     */
    public float ch1ModFreqCopy = 100.0F;
    public float ch2ModFreqCopy = 100.0F;
    /**
     * FM deviation in Hz, capped at the carrier frequency by applyInputValue.
     */
    public float ch1FmDeviationCopy = 1000.0F;
    public float ch2FmDeviationCopy = 1000.0F;
    /**
     * AM depth in percent, the low point of the envelope, capped at the channel amplitude by
     * applyInputValue.
     */
    public float ch1AmDepthCopy = 10.0F;
    public float ch2AmDepthCopy = 10.0F;
    public float ch1ModFreq = 100.0F;
    public float ch2ModFreq = 100.0F;
    public float ch1FmDeviation = 1000.0F;
    public float ch2FmDeviation = 1000.0F;
    public float ch1AmDepth = 10.0F;
    public float ch2AmDepth = 10.0F;
    /**
     * Selected memory slot, 0 to 9: the index save and recall use and the one updateSliderTarget
     * centres the knob on. It is stored in prefs.
     */
    public int memSlot;
    public boolean flag39;
    public boolean flag40;
    public boolean flag41;
    public boolean flag42;
    /**
     * Ten memory slots held as parallel arrays, one entry per slot for each setting. Both channels
     * save into and recall from the same arrays, and onCreate fills every slot with channel 1's
     * initial values before preferences are read.
     */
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
     * Starting at 1 makes elapsedScale non-zero before any hold time has built up. That gives
     * 0.0015 in most nudge helpers and 0.005 in stepBurstCount.
     */
    public long elapsedMillis = 1L;
    public boolean flag43;
    public float floatValue404;
    public boolean flag44;
    public boolean flag45;
    public boolean flag46;
    public boolean flag47;
    public boolean flag48;
    public boolean flag49;
    public boolean flag50;
    public boolean flag51;
    public boolean flag52;
    public boolean flag53;
    public boolean flag54;
    public boolean flag55;
    public boolean flag56;
    public boolean flag57;
    public boolean flag58;
    public boolean flag59;
    public boolean flag60;
    public boolean flag61;
    public boolean flag62;
    public boolean flag63;
    // Position of the knob on the main panel (0..1, centre 0.5).
    public float sliderPosition = 0.5F;
    /**
     * Knob target as a fraction of the track. Knob drags and updateSliderTarget write it.
     */
    public float sliderTarget = 0.5F;
    public boolean flag64;
    public boolean flag65;
    public boolean flag66;
    public boolean flag67;
    public boolean flag68;
    public boolean flag69;

    /**
     * Bitmaps and their target sizes are public fields, so the static loader below can read the sizes
     * and store the results directly on the activity.
     */
	// Each bitmap holds one drawable, scaled to the width and height of its control (the images of
	// one control share one size).
	public float sweepAmplButtonHeight;
	public float amButtonHeight;
	public Bitmap sineButton;
	public Bitmap amplButtonSelected;
	public Bitmap triangleButton;
	public Bitmap dutyButtonSelected;
	public float key2Width;
	public float page0Key3Width;
	public Bitmap squareButton;
	public Bitmap modFreqButtonSelected;
	public float channel1Width;
	public float sweepStartButtonWidth;
	public float modFreqButtonWidth;
	public float key2Height;
	public float page0Key3Height;
	public Bitmap phaseIcon;
	public Bitmap modAmplButtonSelected;
	public float channel1Height;
	public float sweepStartButtonHeight;
	public float modFreqButtonHeight;
	public Bitmap freqButtonDisabled;
	public Bitmap burstSingleButtonOn;
	/**
	 * Used by loadScaledBitmaps as backgroundBitmap's height.
	 */
	public float backgroundHeight;
	public Bitmap amplButtonDisabled;
	public Bitmap burstRepeatButtonOn;
	/**
	 * Used by loadScaledBitmaps as backgroundBitmap's width.
	 */
	public float backgroundWidth;
	public float key3Width;
	public float page2Key1Width;
	public Bitmap offsetIcon;
	public Bitmap noiseAmplButtonSelected;
	public float channel2Width;
	public float sweepStopButtonWidth;
	public float modAmplButtonWidth;
	public float key3Height;
	public float page2Key1Height;
	public Bitmap dutyButtonDisabled;
	public Bitmap fmButtonOn;
	public float channel2Height;
	public float sweepStopButtonHeight;
	public float modAmplButtonHeight;
	public Bitmap skewButton;
	public Bitmap amButtonOn;
	public float infoIconWidth;
	public Bitmap skewButtonSelected;
	public Bitmap sweepFreqButtonOn;
	public float infoIconHeight;
	public float key4Width;
	public float page2Key2Width;
	public Bitmap sweepFreqButtonDisabled;
	public Bitmap sweepAmplButtonOn;
	public float sineButtonWidth;
	public float sweepTimeButtonWidth;
	public float memorySlotButtonWidth;
	public float key4Height;
	public float page2Key2Height;
	public Bitmap sweepAmplButtonDisabled;
	public Bitmap sweepFreqButtonOnDisabled;
	public float sineButtonHeight;
	public float sweepTimeButtonHeight;
	public float memorySlotButtonHeight;
	public Bitmap sweepStartButtonDisabled;
	public Bitmap sweepAmplButtonOnDisabled;
	public float settingsIconWidth;
	public Bitmap sweepStopButtonDisabled;
	public Bitmap burstSingleButtonOnDisabled;
	public float settingsIconHeight;
	public float key5Width;
	public float page2Key3Width;
	public Bitmap sweepTimeButtonDisabled;
	public Bitmap burstRepeatButtonOnDisabled;
	public float triangleButtonWidth;
	public float sweepModeButtonWidth;
	public float saveButtonWidth;
	public float key5Height;
	public float page2Key3Height;
	public Bitmap sweepModeButtonDisabled;
	public Bitmap keyPressed1;
	public float triangleButtonHeight;
	public float sweepModeButtonHeight;
	public float saveButtonHeight;
	public float page1Key1Width;
	public Bitmap burstCountButtonDisabled;
	public Bitmap keyPressed2;
	public float page1Key1Height;
	public Bitmap burstFreqButtonDisabled;
	public Bitmap keyPressed3;
	public float key6Width;
	public Bitmap burstSingleButtonDisabled;
	public Bitmap keyPressed4;
	public float squareButtonWidth;
	public float burstCountButtonWidth;
	public float recallButtonWidth;
	public float key6Height;
	public Bitmap burstRepeatButtonDisabled;
	public Bitmap keyPressed5;
	public float squareButtonHeight;
	public float burstCountButtonHeight;
	public float recallButtonHeight;
	public float page1Key3Width;
	public Bitmap whiteNoiseButtonOn;
	public Bitmap keyPressed6;
	public float page1Key3Height;
	public Bitmap pinkNoiseButtonOn;
	public Bitmap keyPressed7;
	public float key7Width;
	public Bitmap noiseAmplButtonDisabled;
	public Bitmap keyPressed8;
	public float freqButtonWidth;
	public float burstFreqButtonWidth;
	public float leftOutIconWidth;
	public float key7Height;
	public Bitmap fmButtonDisabled;
	public Bitmap keyPressed9;
	public float freqButtonHeight;
	public float burstFreqButtonHeight;
	public float leftOutIconHeight;
	public float page3Key1Width;
	public Bitmap amButtonDisabled;
	public Bitmap keyPressed10;
	public float page3Key1Height;
	public Bitmap modFreqButtonDisabled;
	public Bitmap menuBitmap;
	public float key8Width;
	public Bitmap modAmplButtonDisabled;
	public Bitmap keyPressed11;
	public float amplButtonWidth;
	public float burstSingleButtonWidth;
	public float rightOutIconWidth;
	public float key8Height;
	public Bitmap memorySlotButtonSelected;
	public Bitmap keyPressed12;
	public float amplButtonHeight;
	public float burstSingleButtonHeight;
	public float rightOutIconHeight;
	public float page4Key1Width;
	public Bitmap saveButtonDisabled;
	public Bitmap page0Key1Pressed;
	public float page4Key1Height;
	public Bitmap recallButtonDisabled;
	public Bitmap page0Key2Pressed;
	public float key9Width;
	public Bitmap saveButtonPressed;
	public Bitmap page0Key3Pressed;
	public float offsetIconWidth;
	public float burstRepeatButtonWidth;
	public float volumeIconWidth;
	public float key9Height;
	public Bitmap recallButtonPressed;
	public Bitmap page2Key1Pressed;
	public float offsetIconHeight;
	public float burstRepeatButtonHeight;
	public float volumeIconHeight;
	public Bitmap leftOutIcon;
	public Bitmap page2Key2Pressed;
	public float knobWidth;
	public Bitmap rightOutIcon;
	public Bitmap page2Key3Pressed;
	public float key10Width;
	public float knobHeight;
	public Bitmap volumeIcon;
	public Bitmap page1Key1Pressed;
	public float dutyButtonWidth;
	public float whiteNoiseButtonWidth;
	public float runBadgeWidth;
	public float key10Height;
	public Bitmap runBadge;
	public Bitmap page0Key1;
	public float dutyButtonHeight;
	public float whiteNoiseButtonHeight;
	public float runBadgeHeight;
	public Bitmap inputButton;
	public Bitmap page0Key2;
	public float sliderWidth;
	public Bitmap sliderBitmap;
	public Bitmap page0Key3;
	public float key12Width;
	public float sliderHeight;
	public Bitmap sliderActiveBitmap;
	public Bitmap page2Key1;
	public float skewButtonWidth;
	public float pinkNoiseButtonWidth;
	public float inputButtonWidth;
	public float key12Height;
	public Bitmap sliderBitmap2;
	public Bitmap page2Key2;
	public float skewButtonHeight;
	public float pinkNoiseButtonHeight;
	public float inputButtonHeight;
	public Bitmap sliderActiveBitmap2;
	public Bitmap page2Key3;
	public float slider2Width;
	public Bitmap knobBitmap;
	public Bitmap page1Key3;
	public float key11Width;
	public float slider2Height;
	public Bitmap knobDisabledBitmap;
	public Bitmap page1Key3Pressed;
	public float phaseIconWidth;
	public float noiseAmplButtonWidth;
	public float key11Height;
	public Bitmap knobActiveBitmap;
	public Bitmap page3Key1;
	public float phaseIconHeight;
	public float noiseAmplButtonHeight;
	public Bitmap inputButtonPressed;
	public Bitmap page3Key1Pressed;
	public Bitmap sweepStartButtonSelected;
	public Bitmap page4Key1;
	public float menuWidth;
	public float page0Key1Width;
	public Bitmap sweepStopButtonSelected;
	public Bitmap page4Key1Pressed;
	public float sweepFreqButtonWidth;
	public float fmButtonWidth;
	public float menuHeight;
	public float page0Key1Height;
	public Bitmap sweepTimeButtonSelected;
	public Bitmap infoIcon;
	public float sweepFreqButtonHeight;
	public float fmButtonHeight;
	public Bitmap sweepModeButtonSelected;
	public float key1Width;

    /**
     * Finger x at the moment slider A was grabbed. A move places the knob at dragOffsetX plus the
     * distance moved since then.
     */
    public float touchStartX;
    public float touchStartY;

    // Waveform period and the shape widths within one period
    public double wavePeriod;
    /**
     * Triangle shape widths in radians for channel 1: the two rising parts take riseWidth each and
     * the falling part fallWidth, so 2 × riseWidth + fallWidth equals wavePeriod. The B fields
     * hold channel 2's widths.
     */
    public float fallWidth;
    public float fallWidthB;
    public float riseWidth;
    public float riseWidthB;
    /**
     * Radians of each period the square wave stays high, channel 1 in A and channel 2 in B.
     * fillAudioBuffer sets them from the duty Copy fields.
     */
    public float pulseWidthA;
    public float pulseWidthB;

	/**
	 * AudioTrack buffer size in bytes, at least 8192 and at least the device minimum. onResume
	 * also allocates audioBuffer with this many shorts.
	 */
	public int bufferSize;
	/**
	 * Display size in pixels. On API 30 and later onCreate takes the height without the system
	 * bars, and the info dialog sizes itself from both values.
	 */
	public float screenWidth;
	public float screenHeight;

    public boolean redrawNeeded;
    /**
     * Sign of the offset entry, toggled by the third unit key on page 1 while functionMode is 3.
     * applyInputValue negates the value when it is set.
     */
    public boolean entryNegative;
    /**
     * Whether a dot has been typed since the keypad opened; onTouch refuses a second dot while it
     * is set.
     */
    public boolean decimalEntered;

    // keypad layout
    public float menuX, menuY;
    /**
     * Keypad key rectangles: keys 1 to 10 append the digits 0 to 9, key 11 the dot and key 12
     * cancels. onTouch tests them only inside the keypad image.
     */
    public float keyX1, keyY1, key1Height;
    public float keyX2, keyY2;
    public float keyX3, keyY3;
    public float keyX4, keyY4;
    public float keyX5, keyY5;
    public float keyX6, keyY6;
    public float keyX7, keyY7;
    public float keyX8, keyY8;
    public float keyX9, keyY9;
    public float keyX10, keyY10;
    public float keyX11, keyY11;
    public float keyX12, keyY12;
    /**
     * The three unit keys beside the digits. Their scaling, and whether they act at all, depend on
     * menuPage.
     */
    public float page0Key1X, page0Key1Y;
    public float page0Key2X, page0Key2Y, page0Key2Width, page0Key2Height;
    public float page0Key3X, page0Key3Y;
    /**
     * Percent of the keypad slid into view. At 75 with menuHeight 400, onTouch moves every keypad
     * hit-test up by 100 pixels.
     */
    public float menuSlide;

    // keypad buttons
    public boolean menuVisible, keyFlash1, keyFlash2, keyFlash3, keyFlash4, keyFlash5, keyFlash6, keyFlash7, keyFlash8, keyFlash9, keyFlash10, keyFlash11, keyFlash12, pageKeyFlash1, pageKeyFlash2, pageKeyFlash3;
    /**
     * Press feedback for the keypad. onTouch sets each flag together with the current time of the
     * press.
     */
    public long keyFlashTime1, keyFlashTime2, keyFlashTime3, keyFlashTime4, keyFlashTime5, keyFlashTime6, keyFlashTime7, keyFlashTime8, keyFlashTime9, keyFlashTime10, keyFlashTime11, keyFlashTime12, pageKeyFlashTime1, pageKeyFlashTime2, pageKeyFlashTime3;

    // sliders
    public float optionsLeft, knobRowY, optionsWidth, knobHalfWidth, dragOffsetX;
    /**
     * Slider B geometry. It moves vertically over sliderTravel pixels from sliderTop; a position
     * in the upper half routes channel 1 to the left output and the lower half channel 2.
     */
    public float sliderX, sliderTop, sliderTravel, sliderOffsetX, sliderOffsetY, dragOffsetY;
    /**
     * Slider C geometry, with the same rules for the right output.
     */
    public float sliderX2, sliderTop2, sliderTravel2, sliderOffsetX2, sliderOffsetY2, dragOffsetY2;
    /**
     * Current vertical positions of sliders B and C, kept within their tracks while dragged.
     */
    public float sliderY, sliderY2;
    /**
     * knobHeld lasts from grabbing slider A until release or leaving its band. The release sets
     * knobSettling and roundPending and stamps knobReleaseTime.
     */
    public boolean knobHeld, knobSettling, roundPending;
    public long knobReleaseTime;
    /**
     * Drag state of slider B; a release stamps sliderReleaseTime and sets sliderReturning. Slider
     * C has its own set of the same three fields.
     */
    public boolean sliderHeld, sliderReturning;
    public long sliderReleaseTime;
    public boolean sliderHeld2, sliderReturning2;
    public long sliderReleaseTime2;
    public float touchStartY2;

	/**
	 * Running phases in radians for modulation: the AM modulator, the FM oscillator and the
	 * carrier of each channel. Each adds 2π × frequency / 44100 per frame and resets on RUN or
	 * when the modulation type changes.
	 */
	public double rightModPhase;
	public double leftCarrierPhase;
	public double rightCarrierPhase;
	/**
	 * Held values of channel 1's ten pink-noise bands. Band 0 changes once per block and band 9
	 * every second frame, with each band between them refreshed half as often as the next.
	 */
	public float leftNoiseBand9;
	public float leftNoiseBand8;
	public float leftNoiseBand7;
	public float leftNoiseBand6;
	public float leftNoiseBand5;
	public float leftNoiseBand4;
	public float leftNoiseBand3;
	public float leftNoiseBand2;
	public float leftNoiseBand1;
	public float leftNoiseBand0;
	/**
	 * Channel 2's pink-noise bands, refreshed on the same schedule as channel 1's.
	 */
	public float rightNoiseBand9;
	public float rightNoiseBand8;
	public float rightNoiseBand7;
	public float rightNoiseBand6;
	public float rightNoiseBand5;
	public float rightNoiseBand4;

	public float rightNoiseBand3;
	public float rightNoiseBand2;
	public float rightNoiseBand1;
	public float rightNoiseBand0;

	/**
	 * Integrated phase of a frequency sweep. RUN starts it at the channel phase, and every frame
	 * adds the increment of the current sweep frequency.
	 */
	public double leftWavePhase;
	public double rightWavePhase;
	/**
	 * Stop minus start of a frequency sweep, captured on RUN. A negative span sweeps downward.
	 */
	public float leftFreqSpan;
	public float rightFreqSpan;
	/**
	 * Stop minus start of an amplitude sweep in percent, captured on RUN.
	 */
	public float leftSweepSpan;
	public float rightSweepSpan;
	public double leftLfoPhase;
	public double rightLfoPhase;
	public double leftModPhase;

    public float sweepAmplButtonWidth;
    public float amButtonWidth;

    // Panel geometry in pixels: ActivityWorker sets it for the screen, WaveformView draws with it
    // and onTouch and handleTouch hit-test against it.
    public float backgroundX, backgroundY;
    public float panelX, panelY, panelWidth, panelX2, panelY2, panelWidth2, lineHeight, dividerOffset, displayTextSize;
    public float modulationX, modulationY, sweepLabelX, sweepRowY, burstX, burstY, noiseX, noiseY, infoX, infoY;
    public float modulationX2, modulationY2, sweepLabelX2, sweepRowY2, burstX2, burstY2, noiseX2, noiseY2, infoX2, infoY2;
    public float fmLabelOffset, amLabelOffset, freqLabelOffset, amplLabelOffset, singleOffset, repeatOffset, whiteOffset, pinkOffset;
    public float infoIconX, infoIconY, settingsIconX, settingsIconY, channel1X, channel1Y, channel2X, channel2Y;
    public float sineButtonX, sineButtonY, triangleButtonX, triangleButtonY, squareButtonX, squareButtonY;
    public float phaseIconX, phaseIconY, freqButtonX, freqButtonY, amplButtonX, amplButtonY, offsetIconX, offsetIconY;
    public float dutyButtonX, dutyButtonY, skewButtonX, skewButtonY;
    public float sweepFreqButtonX, sweepFreqButtonY, sweepAmplButtonX, sweepAmplButtonY;
    public float sweepStartButtonX, sweepStartButtonY, sweepStopButtonX, sweepStopButtonY;
    public float sweepTimeButtonX, sweepTimeButtonY, sweepModeButtonX, sweepModeButtonY;
    public float burstSingleButtonX, burstSingleButtonY, burstRepeatButtonX, burstRepeatButtonY;
    public float burstCountButtonX, burstCountButtonY, burstFreqButtonX, burstFreqButtonY;
    public float whiteNoiseButtonX, whiteNoiseButtonY, pinkNoiseButtonX, pinkNoiseButtonY, noiseAmplButtonX, noiseAmplButtonY;
    public float fmButtonX, fmButtonY, amButtonX, amButtonY, modFreqButtonX, modFreqButtonY, modAmplButtonX, modAmplButtonY;
    public float memorySlotButtonX, memorySlotButtonY, saveButtonX, saveButtonY, recallButtonX, recallButtonY;
    public float slotX, slotY, lowerLabelTextSize, leftOutX, leftOutY, rightOutX, rightOutY;
    public float volumeIconX, volumeIconY, runBadgeX, runBadgeY, inputButtonX, inputButtonY;
    public float labelTextSize, knobHalfHeight, highlightHalfHeight, highlightRight;
    public float page2Key1X, page2Key1Y, page3Key1X, page3Key1Y, page4Key1X, page4Key1Y, page2Key2X, page2Key2Y;
    public float page2Key3X, page2Key3Y, page1Key3X, page1Key3Y, keypadTextSize, entryRight, entryY;
    public Bitmap backgroundBitmap, channel1Bitmap, channel2Bitmap, settingsIcon;
    public Bitmap freqButtonSelected, burstCountButtonSelected, burstFreqButtonSelected;

    // Paints created by ActivityWorker; tealPaint is made but not drawn with.
    public Paint volumeBarPaint, textPaint, dividerPaint, dimTextPaint, wavePaint, activeTextPaint, sweepHighlightPaint;
    public Paint burstHighlightPaint, noiseHighlightPaint, labelPaint, valuePaint, toastPaint, optionPaint, numberPaint;
    public Paint highlightPaint, slotNumberPaint, tealPaint, dimmedPaint, fadePaint, entryPaint, flashPaint;

    // Press feedback on the panel: a flag with the time it was set, cleared by WaveformView.
    public boolean highlightOn, saveFlash, recallFlash, inputButtonFlash, infoFlash, settingsFlash;
    public long saveFlashTime, recallFlashTime, inputButtonFlashTime, infoFlashTime, settingsFlashTime;
    public boolean ch1SavedToast, ch2SavedToast, ch1RecalledToast, ch2RecalledToast;
    public long ch1SavedTime, ch2SavedTime, ch1RecalledTime, ch2RecalledTime;

    /**
     * Only the final fields are set in the body. The other field initializers have already run, so
     * channel 1's defaults exist by the time onCreate copies them into every slot.
     */
    public MainActivity() {
        // Samples per fade: 0.1 s at 44.1 kHz.
        fadeLength = 4410;
        // fadeLength is assigned first because this step is derived from it.
        fadePhaseStep = (float) (Math.PI / fadeLength);
        loadingTotal = 102;
        // 1024 matches the block fillAudioBuffer renders; its loops index these arrays from 0 to
        // 1023.
        ch1WaveData = new float[1024];
        ch2WaveData = new float[1024];

        // Preset-memory storage (10 slots).
        memSlotWaveform = new int[10];
        memSlotFreq = new double[10];
        memSlotAmpl = new float[10];
        memSlotOffset = new float[10];
        memSlotDuty = new float[10];
        memSlotSkew = new float[10];
        memSlotPhase = new float[10];
        memSlotSweepFreq = new boolean[10];
        memSlotSweepAmpl = new boolean[10];
        memSlotSweepStartFreq = new float[10];
        memSlotSweepStopFreq = new float[10];
        memSlotSweepStartAmpl = new float[10];
        memSlotSweepStopAmpl = new float[10];
        memSlotSweepTime = new float[10];
        memSlotSweepMode = new int[10];
        memSlotBurstMode = new int[10];
        memSlotBurstCount = new int[10];
        memSlotBurstFreq = new float[10];
        memSlotWhiteNoise = new boolean[10];
        memSlotPinkNoise = new boolean[10];
        memSlotNoiseAmpl = new float[10];
        memSlotModFM = new boolean[10];
        memSlotModAM = new boolean[10];
        memSlotModFreq = new float[10];
        memSlotModFMAmpl = new float[10];
        memSlotModAMAmpl = new float[10];
    }

    /**
     * Limits a frequency to 0.001..22000 Hz. For example 30000 becomes 22000 and 0 becomes 0.001.
     * NaN fails both comparisons and is returned unchanged.
     */
    public static float clampFrequency(float freq) {
        if (freq < 0.001) {
            freq = 0.001f;
        }
        if (freq > 22000) {
            freq = 22000;
        }
        return freq;
    }

    // The nudge grows with hold time and with the knob's distance from centre.
    public static float stepOffset(MainActivity ctx, float value) {
        // Hold time scales the step linearly at 0.0015 per elapsed millisecond, so 1000 ms gives a
        // factor of 1.5.
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float resolution = ctx.amplResolution;
        // Subtracting resolution cancels the resolution term at full deflection. At sliderPosition 0 or 1
        // the exponent is (2r+3)/2 − r = 1.5 for any r, so the step is about 31.6 × elapsedScale.
        // Near centre it tends to 10^−r, one unit of the last shown decimal place. For example, r
        // = 3, sliderPosition 1.0 and elapsedMillis 1000 give 1.5 × 31.6 ≈ 47.4 per call.
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * (resolution * 2.0f + 3.0f) - resolution;
        float step = elapsedScale * (float) Math.pow(10, exponent);

        // Exactly 0.5 applies no step at all, but the value is still clamped to −100..100.
        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // The offset is signed, so its clamp runs from −100 to 100, while the other level helpers
        // stop at 0.
        if (value < -100) {
            value = -100;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    /**
     * Nudges a duty or skew percent. At either end the exponent is 0.5 × (2r + 6) − 1 − r = 2 for
     * any resolution r, so the step is 100 × elapsedScale; near centre it tends to 10^(−1−r). With
     * r = 1, sliderPosition 1 and 100 ms the step is 15.
     */
    public static float stepDuty(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        int resolution = ctx.dutyResolution;
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * (resolution * 2 + 6.0f) + (-1.0f - resolution);
        float step = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // Duty and skew are shares of a period, so they stay within 0..100 percent.
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    /**
     * Rounds to dutyResolution decimal places: with 1, 33.36 becomes 33.4. A resolution outside
     * 0..4 returns the value as given.
     */
    public static float roundToDutyResolution(MainActivity ctx, float value) {
        // Math.round on a float returns an int, so resolution 0 gives a whole number.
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

    /**
     * Nudges a sweep time in seconds. The exponent runs from −3 at centre to +4 at the ends, so at
     * sliderPosition 1 after 100 ms the step is 0.15 × 10^4 = 1500 s.
     */
    public static float stepSweepTime(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * 14 - 3;
        float step = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // The same range the keypad enforces in applyInputValue: 0.01 to 100000 s.
        if (value < 0.01) {
            value = 0.01f;
        }
        if (value > 100000) {
            value = 100000;
        }
        return value;
    }

    /**
     * Maps the knob to a sweep mode in four bands: below 0.27 gives 0, below 0.5 gives 1, below
     * 0.73 gives 2, the rest 3. The cell centres updateSliderTarget uses, 0.16, 0.38, 0.62 and
     * 0.84, each fall inside the matching band.
     */
    public static int sweepModeFromKnob(MainActivity ctx) {
        if (ctx.sliderPosition < 0.27f) {
            return 0;
        }
        if (ctx.sliderPosition < 0.5f) {
            return 1;
        }
        if (ctx.sliderPosition < 0.73f) {
            return 2;
        }
        return 3;
    }

    public static float stepBurstCount(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.005f;
        // The scale here is 0.005 per millisecond, and the exponent runs from −1 at centre to +3
        // at the ends. At sliderPosition 0 after 200 ms the step is 1.0 × 1000 = 1000, then clamped to
        // 1..10000.
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * 8 - 1;
        float step = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // These bounds match the keypad limits in applyInputValue, 1 to 10000.
        if (value < 1) {
            value = 1;
        }
        if (value > 10000) {
            value = 10000;
        }
        return value;
    }

    public static int memSlotFromKnob(MainActivity ctx) {
        // A slider position of 1.0 gives floor(10) = 10, which the upper check pulls back to 9. The result is
        // always 0..9.
        int index = (int) Math.floor(ctx.sliderPosition * 10);
        // A negative sliderPosition floors below zero, which this check lifts to slot 0.
        // updateSliderTarget's centre for slot 3, 0.35, floors back to 3.
        if (index < 0) {
            index = 0;
        }
        if (index >= 10) {
            index = 9;
        }
        return index;
    }

    /**
     * Nudges a volume percent. The exponent is −2 at centre and +2 at either end, so at
     * sliderPosition 0 after 100 ms the step is 15 downward.
     */
    public static float stepVolume(MainActivity ctx, float value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * 8 - 2;
        float step = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // The range is 0..100 percent, while soundVolume itself holds a 0..1 fraction once
        // applyInputValue sets it.
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        return value;
    }

    /**
     * Nudges a phase in radians. At either end the exponent is 0.5 × (2r + 5.4) − 2.8 − r = −0.1
     * for any resolution r, a factor of about 0.794, so 100 ms gives about 0.119 rad; near centre
     * it tends to 10^(−2.8−r).
     */
    public static double stepPhase(MainActivity ctx, double value) {
        float elapsedScale = ctx.elapsedMillis * 0.0015f;
        float resolution = ctx.phaseResolution;
        float exponent = Math.abs(0.5f - ctx.sliderPosition) * (resolution * 2.0f + 5.4f) + (-2.8f - resolution);
        float step = elapsedScale * (float) Math.pow(10, exponent);

        if (ctx.sliderPosition < 0.5) {
            value -= step;
        } else if (ctx.sliderPosition > 0.5) {
            value += step;
        }

        // Phases stay within one period, from 0 to wavePeriod.
        if (value < 0) {
            value = 0;
        }
        // The upper clamp runs after the lower one, so it decides the result whenever
        // wavePeriod is below zero.
        if (value > ctx.wavePeriod) {
            value = ctx.wavePeriod;
        }
        return value;
    }

    // Rounds a phase in radians to the selected number of decimal places in degrees.
    public static double roundPhaseRadians(MainActivity ctx, double value) {
        // Works in degrees, so the resolution counts decimal places of degrees. With resolution 1,
        // 0.5 rad is 28.6479°, rounds to 28.6 and returns about 0.49916 rad.
        double degrees = value / Math.PI * 180;
        if (ctx.phaseResolution == 0) {
            degrees = Math.round(degrees);
        }
        if (ctx.phaseResolution == 1) {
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
        // Each rounding divides by a float literal, so the degrees carry float precision before
        // the conversion back to radians.
        return degrees * Math.PI / 180;
    }

public static void loadScaledBitmaps(MainActivity activity)
{// Decodes every drawable unscaled and resizes it to its precomputed size; loadingProgress advances after each one.
	// One Options object serves every decode in this method.
	BitmapFactory.Options options = new BitmapFactory.Options();
    // With inScaled false the decoder does not resize for screen density, so createScaledBitmap
    // alone sets each final size.
    options.inScaled = false;
    // A sample size of 1 decodes at full resolution before scaling.
    options.inSampleSize=1;
    options.inTargetDensity=320;
	// The decimal ids are the drawable ids pinned in res/values/public.xml. For example, 2131165305
	// is 0x7f070079, the drawable stored in backgroundBitmap. The float sizes are truncated, not rounded, so 47.9f
	// becomes 47 pixels. This first image takes its width from backgroundWidth and its height from
	// backgroundHeight. The final true requests filtered scaling.
	activity.backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165305, options), (int) activity.backgroundWidth, (int)activity.backgroundHeight, true);
	// loadingProgress rises once per decode, 106 times per full run, both kept and unkept results
	// included. If a run stops early, the count shows how many calls finished. Fields assigned
	// before the failure keep their new bitmaps, and later fields keep whatever they held.
	activity.loadingProgress++;
	activity.channel1Bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165329, options), (int) activity.channel1Width, (int)activity.channel1Height, true);
	activity.loadingProgress++;
	activity.channel2Bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165330, options), (int) activity.channel2Width, (int)activity.channel2Height, true);
	activity.loadingProgress++;
	activity.sineButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165514, options), (int) activity.sineButtonWidth, (int)activity.sineButtonHeight, true);
	activity.loadingProgress++;
	activity.triangleButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165518, options), (int) activity.triangleButtonWidth, (int)activity.triangleButtonHeight, true);
	activity.loadingProgress++;
	activity.squareButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165517, options), (int) activity.squareButtonWidth, (int)activity.squareButtonHeight, true);
	activity.loadingProgress++;
	activity.phaseIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165513, options), (int) activity.phaseIconWidth, (int)activity.phaseIconHeight, true);
	activity.loadingProgress++;
	activity.freqButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165511, options), (int) activity.freqButtonWidth, (int)activity.freqButtonHeight, true);
	activity.loadingProgress++;
	activity.amplButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165506, options), (int) activity.amplButtonWidth, (int)activity.amplButtonHeight, true);
	activity.loadingProgress++;
	activity.offsetIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165508, options), (int) activity.offsetIconWidth, (int)activity.offsetIconHeight, true);
	activity.loadingProgress++;
	activity.dutyButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165509, options), (int) activity.dutyButtonWidth, (int)activity.dutyButtonHeight, true);
	activity.loadingProgress++;
	activity.skewButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165515, options), (int) activity.skewButtonWidth, (int)activity.skewButtonHeight, true);
	activity.loadingProgress++;
	// skewButtonSelected takes skewButton's size, not a field of its own. Every image of one control
	// shares that control's size, so resizing it resizes every image.
	activity.skewButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165516, options), (int) activity.skewButtonWidth, (int)activity.skewButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepFreqButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165492, options), (int) activity.sweepFreqButtonWidth, (int)activity.sweepFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepAmplButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165489, options), (int) activity.sweepAmplButtonWidth, (int)activity.sweepAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepStartButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165497, options), (int) activity.sweepStartButtonWidth, (int)activity.sweepStartButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepStopButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165499, options), (int) activity.sweepStopButtonWidth, (int)activity.sweepStopButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepTimeButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165501, options), (int) activity.sweepTimeButtonWidth, (int)activity.sweepTimeButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepModeButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165495, options), (int) activity.sweepModeButtonWidth, (int)activity.sweepModeButtonHeight, true);
	activity.loadingProgress++;
	activity.burstSingleButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165321, options), (int) activity.burstSingleButtonWidth, (int)activity.burstSingleButtonHeight, true);
	activity.loadingProgress++;
	activity.burstRepeatButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165318, options), (int) activity.burstRepeatButtonWidth, (int)activity.burstRepeatButtonHeight, true);
	activity.loadingProgress++;
	activity.burstCountButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165314, options), (int) activity.burstCountButtonWidth, (int)activity.burstCountButtonHeight, true);
	activity.loadingProgress++;
	activity.burstFreqButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165316, options), (int) activity.burstFreqButtonWidth, (int)activity.burstFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.whiteNoiseButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165465, options), (int) activity.whiteNoiseButtonWidth, (int)activity.whiteNoiseButtonHeight, true);
	activity.loadingProgress++;
	activity.pinkNoiseButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165464, options), (int) activity.pinkNoiseButtonWidth, (int)activity.pinkNoiseButtonHeight, true);
	activity.loadingProgress++;
	activity.noiseAmplButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165462, options), (int) activity.noiseAmplButtonWidth, (int)activity.noiseAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.fmButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165419, options), (int) activity.fmButtonWidth, (int)activity.fmButtonHeight, true);
	activity.loadingProgress++;
	activity.amButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165414, options), (int) activity.amButtonWidth, (int)activity.amButtonHeight, true);
	activity.loadingProgress++;
	activity.modFreqButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165422, options), (int) activity.modFreqButtonWidth, (int)activity.modFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.modAmplButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165417, options), (int) activity.modAmplButtonWidth, (int)activity.modAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.memorySlotButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165413, options), (int) activity.memorySlotButtonWidth, (int)activity.memorySlotButtonHeight, true);
	activity.loadingProgress++;
	activity.saveButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165411, options), (int) activity.saveButtonWidth, (int)activity.saveButtonHeight, true);
	activity.loadingProgress++;
	activity.recallButtonDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165409, options), (int) activity.recallButtonWidth, (int)activity.recallButtonHeight, true);
	activity.loadingProgress++;
	activity.leftOutIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165479, options), (int) activity.leftOutIconWidth, (int)activity.leftOutIconHeight, true);
	activity.loadingProgress++;
	activity.rightOutIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165481, options), (int) activity.rightOutIconWidth, (int)activity.rightOutIconHeight, true);
	activity.loadingProgress++;
	activity.volumeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165482, options), (int) activity.volumeIconWidth, (int)activity.volumeIconHeight, true);
	activity.loadingProgress++;
	activity.runBadge = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165480, options), (int) activity.runBadgeWidth, (int)activity.runBadgeHeight, true);
	activity.loadingProgress++;
	activity.inputButton = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165331, options), (int) activity.inputButtonWidth, (int)activity.inputButtonHeight, true);
	activity.loadingProgress++;
	activity.sliderBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165386, options), (int) activity.sliderWidth, (int)activity.sliderHeight, true);
	activity.loadingProgress++;
	activity.sliderActiveBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165387, options), (int) activity.sliderWidth, (int)activity.sliderHeight, true);
	activity.loadingProgress++;
	activity.sliderBitmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165483, options), (int) activity.slider2Width, (int)activity.slider2Height, true);
	activity.loadingProgress++;
	activity.sliderActiveBitmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165484, options), (int) activity.slider2Width, (int)activity.slider2Height, true);
	activity.loadingProgress++;
	activity.knobBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165486, options), (int) activity.knobWidth, (int)activity.knobHeight, true);
	activity.loadingProgress++;
	activity.knobDisabledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165488, options), (int) activity.knobWidth, (int)activity.knobHeight, true);
	activity.loadingProgress++;
	activity.inputButtonPressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165332, options), (int) activity.inputButtonWidth, (int)activity.inputButtonHeight, true);
	activity.loadingProgress++;
	// From here the second and third members of the earlier groups are loaded. Each one reuses the
	// size fields of the first member loaded with it, for example sweepFreqButtonOn and sweepFreqButtonOnDisabled use
	// sweepFreqButtonDisabled's size.
	activity.sweepFreqButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165493, options), (int) activity.sweepFreqButtonWidth, (int)activity.sweepFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepAmplButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165490, options), (int) activity.sweepAmplButtonWidth, (int)activity.sweepAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepStartButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165498, options), (int) activity.sweepStartButtonWidth, (int)activity.sweepStartButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepStopButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165500, options), (int) activity.sweepStopButtonWidth, (int)activity.sweepStopButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepTimeButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165502, options), (int) activity.sweepTimeButtonWidth, (int)activity.sweepTimeButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepModeButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165496, options), (int) activity.sweepModeButtonWidth, (int)activity.sweepModeButtonHeight, true);
	activity.loadingProgress++;
	activity.burstSingleButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165322, options), (int) activity.burstSingleButtonWidth, (int)activity.burstSingleButtonHeight, true);
	activity.loadingProgress++;
	activity.burstRepeatButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165319, options), (int) activity.burstRepeatButtonWidth, (int)activity.burstRepeatButtonHeight, true);
	activity.loadingProgress++;
	activity.burstCountButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165315, options), (int) activity.burstCountButtonWidth, (int)activity.burstCountButtonHeight, true);
	activity.loadingProgress++;
	activity.burstFreqButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165317, options), (int) activity.burstFreqButtonWidth, (int)activity.burstFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.freqButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165512, options), (int) activity.freqButtonWidth, (int)activity.freqButtonHeight, true);
	activity.loadingProgress++;
	activity.amplButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165507, options), (int) activity.amplButtonWidth, (int)activity.amplButtonHeight, true);
	activity.loadingProgress++;
	activity.dutyButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165510, options), (int) activity.dutyButtonWidth, (int)activity.dutyButtonHeight, true);
	activity.loadingProgress++;
	activity.noiseAmplButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165463, options), (int) activity.noiseAmplButtonWidth, (int)activity.noiseAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.fmButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165420, options), (int) activity.fmButtonWidth, (int)activity.fmButtonHeight, true);
	activity.loadingProgress++;
	activity.amButtonOn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165415, options), (int) activity.amButtonWidth, (int)activity.amButtonHeight, true);
	activity.loadingProgress++;
	activity.modFreqButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165423, options), (int) activity.modFreqButtonWidth, (int)activity.modFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.modAmplButtonSelected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165418, options), (int) activity.modAmplButtonWidth, (int)activity.modAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.saveButtonPressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165412, options), (int) activity.saveButtonWidth, (int)activity.saveButtonHeight, true);
	activity.loadingProgress++;
	activity.recallButtonPressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165410, options), (int) activity.recallButtonWidth, (int)activity.recallButtonHeight, true);
	activity.loadingProgress++;
	activity.knobActiveBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165487, options), (int) activity.knobWidth, (int)activity.knobHeight, true);
	activity.loadingProgress++;
	activity.sweepFreqButtonOnDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165494, options), (int) activity.sweepFreqButtonWidth, (int)activity.sweepFreqButtonHeight, true);
	activity.loadingProgress++;
	activity.sweepAmplButtonOnDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165491, options), (int) activity.sweepAmplButtonWidth, (int)activity.sweepAmplButtonHeight, true);
	activity.loadingProgress++;
	activity.burstSingleButtonOnDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165323, options), (int) activity.burstSingleButtonWidth, (int)activity.burstSingleButtonHeight, true);
	activity.loadingProgress++;
	activity.burstRepeatButtonOnDisabled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165320, options), (int) activity.burstRepeatButtonWidth, (int)activity.burstRepeatButtonHeight, true);
	activity.loadingProgress++;
	// These two results are not kept; only the count advances.
	Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165421, options), (int) activity.fmButtonWidth, (int)activity.fmButtonHeight, true);
	activity.loadingProgress++;
	// This one is sized like amButtonDisabled and amButtonOn: amButtonWidth as width, amButtonHeight as
	// height.
	Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165416, options), (int) activity.amButtonWidth, (int)activity.amButtonHeight, true);
	activity.loadingProgress++;
	// The keypad image. Its menuWidth and menuHeight also bound the keypad area that onTouch
	// hit-tests.
	activity.menuBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165343, options), (int) activity.menuWidth, (int)activity.menuHeight, true);
	activity.loadingProgress++;
	// Pressed images of the twelve keypad keys, each sized by its own key fields. Keys 1 to 10 are
	// the digits 0 to 9, key 11 the dot and key 12 cancel, as onTouch maps them.
	activity.keyPressed1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165333, options), (int) activity.key1Width, (int)activity.key1Height, true);
	activity.loadingProgress++;
	activity.keyPressed2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165334, options), (int) activity.key2Width, (int)activity.key2Height, true);
	activity.loadingProgress++;
	activity.keyPressed3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165335, options), (int) activity.key3Width, (int)activity.key3Height, true);
	activity.loadingProgress++;
	activity.keyPressed4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165336, options), (int) activity.key4Width, (int)activity.key4Height, true);
	activity.loadingProgress++;
	activity.keyPressed5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165337, options), (int) activity.key5Width, (int)activity.key5Height, true);
	activity.loadingProgress++;
	activity.keyPressed6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165338, options), (int) activity.key6Width, (int)activity.key6Height, true);
	activity.loadingProgress++;
	activity.keyPressed7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165339, options), (int) activity.key7Width, (int)activity.key7Height, true);
	activity.loadingProgress++;
	activity.keyPressed8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165340, options), (int) activity.key8Width, (int)activity.key8Height, true);
	activity.loadingProgress++;
	activity.keyPressed9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165341, options), (int) activity.key9Width, (int)activity.key9Height, true);
	activity.loadingProgress++;
	activity.keyPressed10 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165342, options), (int) activity.key10Width, (int)activity.key10Height, true);
	activity.loadingProgress++;
	activity.keyPressed11 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165344, options), (int) activity.key11Width, (int)activity.key11Height, true);
	activity.loadingProgress++;
	activity.keyPressed12 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165362, options), (int) activity.key12Width, (int)activity.key12Height, true);
	activity.loadingProgress++;
	// From here each page key's normal and pressed images share one size.
	activity.page0Key1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165351, options), (int) activity.page0Key1Width, (int)activity.page0Key1Height, true);
	activity.loadingProgress++;
	activity.page0Key1Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165352, options), (int) activity.page0Key1Width, (int)activity.page0Key1Height, true);
	activity.loadingProgress++;
	activity.page0Key2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165347, options), (int) activity.page0Key2Width, (int)activity.page0Key2Height, true);
	activity.loadingProgress++;
	activity.page0Key2Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165348, options), (int) activity.page0Key2Width, (int)activity.page0Key2Height, true);
	activity.loadingProgress++;
	activity.page0Key3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165349, options), (int) activity.page0Key3Width, (int)activity.page0Key3Height, true);
	activity.loadingProgress++;
	activity.page0Key3Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165350, options), (int) activity.page0Key3Width, (int)activity.page0Key3Height, true);
	activity.loadingProgress++;
	activity.page2Key1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165355, options), (int) activity.page2Key1Width, (int)activity.page2Key1Height, true);
	activity.loadingProgress++;
	activity.page2Key1Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165356, options), (int) activity.page2Key1Width, (int)activity.page2Key1Height, true);
	activity.loadingProgress++;
	activity.page2Key2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165363, options), (int) activity.page2Key2Width, (int)activity.page2Key2Height, true);
	activity.loadingProgress++;
	activity.page2Key2Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165364, options), (int) activity.page2Key2Width, (int)activity.page2Key2Height, true);
	activity.loadingProgress++;
	activity.page2Key3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165353, options), (int) activity.page2Key3Width, (int)activity.page2Key3Height, true);
	activity.loadingProgress++;
	activity.page2Key3Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165354, options), (int) activity.page2Key3Width, (int)activity.page2Key3Height, true);
	activity.loadingProgress++;
	activity.page1Key1Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165361, options), (int) activity.page1Key1Width, (int)activity.page1Key1Height, true);
	activity.loadingProgress++;
	activity.page1Key3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165359, options), (int) activity.page1Key3Width, (int)activity.page1Key3Height, true);
	activity.loadingProgress++;
	activity.page1Key3Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165360, options), (int) activity.page1Key3Width, (int)activity.page1Key3Height, true);
	activity.loadingProgress++;
	activity.page3Key1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165345, options), (int) activity.page3Key1Width, (int)activity.page3Key1Height, true);
	activity.loadingProgress++;
	activity.page3Key1Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165346, options), (int) activity.page3Key1Width, (int)activity.page3Key1Height, true);
	activity.loadingProgress++;
	activity.page4Key1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165357, options), (int) activity.page4Key1Width, (int)activity.page4Key1Height, true);
	activity.loadingProgress++;
	activity.page4Key1Pressed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165358, options), (int) activity.page4Key1Width, (int)activity.page4Key1Height, true);
	activity.loadingProgress++;
	// The two corner icons load last. handleTouch hit-tests them with the same width and height
	// fields.
	activity.infoIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165385, options), (int) activity.infoIconWidth, (int)activity.infoIconHeight, true);
	activity.loadingProgress++;
	activity.settingsIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165485, options), (int) activity.settingsIconWidth, (int)activity.settingsIconHeight, true);
	activity.loadingProgress++;
}

    /**
     * Static wrapper so frequency nudging has the same (activity, value) form as the other step
     * helpers; adjustFrequency does the work.
     */
    public static float stepFrequency(MainActivity activity, float frequency) {
        return activity.adjustFrequency(frequency);
    }

    // Rounds a frequency to the number of significant digits set by freqResolution
    public static float roundFrequency(MainActivity activity, float frequency) {
        float rounded;
        // Each decade band rounds to a step that keeps freqResolution significant digits, valid
        // from 3 to 7. For 1234.567 Hz, 4 rounds to 1235, 5 to 1234.6 and 7 to 1234.567. A
        // resolution outside 3..7 leaves the value as given.
        if (frequency >= 10000.0F) {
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
            // Below 1 Hz the value is widened to double for the band tests; the rounding itself
            // stays in float.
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
                // This band chains conditional expressions instead of ifs. Each stage keeps the
                // previous result unless its resolution matches, which gives the same outcome.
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
                // Values below 0.001 Hz, including zero and negatives, are returned unrounded.
                rounded = frequency;
            }
        }
        return rounded;
    }

    // Moves a percentage level up or down depending on sliderPosition and elapsed time, kept within 0..100
    public static float stepAmplitude(MainActivity activity, float level) {
        float step = activity.elapsedMillis * 0.0015F;
        float resolution = activity.amplResolution;
        // The exponent grows with the distance of sliderPosition from 0.5. With amplResolution 3 and
        // sliderPosition 1.0 it is 0.5*9 - 3 = 1.5, a factor of about 31.6, so 100 ms moves the level by
        // about 4.74; at sliderPosition 0.6 the factor is about 0.0079.
        float scaledStep = step * (float) Math.pow(10.0, Math.abs(0.5F - activity.sliderPosition) * (resolution * 2.0F + 3.0F) - resolution);
        double position = activity.sliderPosition;
        // A sliderPosition of exactly 0.5 leaves the level unchanged.
        if (position < 0.5) {
            level -= scaledStep;
        } else if (position > 0.5) {
            level += scaledStep;
        }
        // The level is a percentage, so it stays within 0..100; the upper bound is applied in the
        // return.
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    /**
     * Rounds to amplResolution decimal places through a chain where each stage keeps the earlier
     * result unless its resolution matches, so exactly one rounding applies. With 2, 12.346
     * becomes 12.35; a resolution outside 0..5 returns the value as given.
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
     * Like roundAmplitude, but rounds toward negative infinity: with 2, 12.349 becomes 12.34 and
     * −1.231 becomes −1.24.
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
     * Clamps a percentage to 0..100. NaN fails both tests and comes back as NaN.
     */
    public static float clampPercent(float level) {
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    /**
     * The same clamp as clampPercent; applyInputValue uses it for duty and skew.
     */
    public static float clampLevel(float level) {
        if (level < 0.0F) {
            level = 0.0F;
        }
        return level > 100.0F ? 100.0F : level;
    }

    // Moves a frequency up or down depending on sliderPosition and elapsed time, kept within 0.001..22000 Hz
    public final float adjustFrequency(float frequency) {
        // The frequency must be positive: log10 of 0 is −Infinity and of a negative number NaN,
        // and either would carry into the step.
        float logFrequency = (float) Math.log10(frequency);
        float step = elapsedMillis * 0.0015F;
        int resolution = this.freqResolution;
        // The step is proportional to the frequency itself, so each call moves it by the same
        // fraction at any frequency. With freqResolution 5 and sliderPosition 1.0 the exponent is 0.5*9.2
        // + log10(f) - 4.6 = log10(f), so the step is elapsedMillis*0.0015*f; 100 ms moves 1000 Hz
        // by 150 Hz.
        float scaledStep = step * (float) Math.pow(10.0, Math.abs(0.5F - this.sliderPosition) * (resolution * 2 - 0.8F) + (logFrequency - (resolution - 0.4F)));
        float position = this.sliderPosition;
        // A sliderPosition of exactly 0.5 leaves the frequency unchanged; the further from 0.5, the
        // larger the step.
        if (position < 0.5) {
            frequency -= scaledStep;
        } else if (position > 0.5) {
            frequency += scaledStep;
        }
        // The same bounds as clampFrequency, applied inline.
        if (frequency < 0.001) {
            frequency = 0.001F;
        }
        return frequency > 22000.0F ? 22000.0F : frequency;
    }

    // Keeps each burst frequency no higher than the channel frequency divided by its burst count
    public final void limitBurstFrequencies() {
        float burstFreq = this.ch1BurstFreq;
        // The cap is the channel frequency over the burst count: at 440 Hz and 1000 cycles it is
        // 0.44 bursts per second, so each burst fits within one repeat. It reads the Copy count,
        // which fillAudioBuffer refreshes while running.
        float maxBurstFreq = (float) (ch1Freq / ch1BurstCountCopy);
        if (burstFreq > maxBurstFreq) {
            burstFreq = maxBurstFreq;
        }
        this.ch1BurstFreq = burstFreq;
        // The copy is refreshed only while the generator is stopped, so a running burst keeps
        // its frequency.
        if (!this.generatorRunning) {
            ch1BurstFreqCopy = burstFreq;
        }
        float burstFreqB = ch2BurstFreq;
        float maxBurstFreqB = (float) (ch2Freq / ch2BurstCountCopy);
        if (burstFreqB > maxBurstFreqB) {
            burstFreqB = maxBurstFreqB;
        }
        ch2BurstFreq = burstFreqB;
        if (!this.generatorRunning) {
            ch2BurstFreqCopy = burstFreqB;
        }
    }

    // Limits the noise amplitude so that noise, amplitude and offset together stay within 100%
    public final void limitNoiseAmplitude() {
        // Acts on the selected channel only. For example amplitude 50, offset −20 and noise 50
        // total 120, so the noise drops to 100 − 50 − 20 = 30.
        if (channel1Active) {
            float noise = this.ch1NoiseAmpl;
            // During an amplitude sweep the larger of the two sweep end points counts instead of
            // the amplitude, since the level reaches it.
            if (ch1SweepAmpl) {
                float largest = ch1SweepStartAmpl;
                if (ch1SweepStopAmpl > largest) {
                    largest = ch1SweepStopAmpl;
                }
                float total = noise + largest;
                if (Math.abs(ch1Bias) + total > 100.0F) {
                    noise = 100.0F - largest - Math.abs(ch1Bias);
                }
            } else {
                float total = ch1Ampl + noise;
                if (Math.abs(ch1Bias) + total > 100.0F) {
                    noise = 100.0F - ch1Ampl - Math.abs(ch1Bias);
                }
            }
            this.ch1NoiseAmpl = noise;
            if (!this.generatorRunning) {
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
                if (Math.abs(ch2Bias) + total > 100.0F) {
                    noise = 100.0F - largest - Math.abs(ch2Bias);
                }
            } else {
                float total = ch2Ampl + noise;
                if (Math.abs(ch2Bias) + total > 100.0F) {
                    noise = 100.0F - ch2Ampl - Math.abs(ch2Bias);
                }
            }
            this.ch2NoiseAmpl = noise;
            if (!this.generatorRunning) {
                ch2NoiseAmplCopy = noise;
            }
        }
    }

    // Limits the sweep start and stop amplitudes so that they, amplitude and offset stay within 100%
    public final void limitSweepAmplitudes() {
        // Acts on the selected channel only. Each end point is capped at 100 − amplitude −
        // |offset|: with amplitude 50 and offset 10, a start of 20 stays and a stop of 80 becomes
        // 40. Sweep amplitudes have no Copy fields, so nothing else needs refreshing.
        if (channel1Active) {
            float start = ch1SweepStartAmpl;
            float startTotal = ch1Ampl + start;
            ch1SweepStartAmpl = Math.abs(ch1Bias) + startTotal > 100.0F ? 100.0F - ch1Ampl - Math.abs(ch1Bias) : start;
            float stop = ch1SweepStopAmpl;
            float stopTotal = ch1Ampl + stop;
            ch1SweepStopAmpl = Math.abs(ch1Bias) + stopTotal > 100.0F ? 100.0F - ch1Ampl - Math.abs(ch1Bias) : stop;
        } else {
            float start = ch2SweepStartAmpl;
            float startTotal = ch2Ampl + start;
            ch2SweepStartAmpl = Math.abs(ch2Bias) + startTotal > 100.0F ? 100.0F - ch2Ampl - Math.abs(ch2Bias) : start;
            float stop = ch2SweepStopAmpl;
            float stopTotal = ch2Ampl + stop;
            ch2SweepStopAmpl = Math.abs(ch2Bias) + stopTotal > 100.0F ? 100.0F - ch2Ampl - Math.abs(ch2Bias) : stop;
        }
    }

    // ── Square waves with pulse width ─────────────────────────────────────
    public final float squareWaveA(double t) {
        // High for the first pulseWidthA radians of each period. With duty 30 the width is about
        // 1.885 rad, so t = 1 gives 1 and t = 3 gives −1 when ch1Phase is 0. Java's % keeps the
        // dividend's sign, so a negative phase yields a negative remainder, which counts as high.
        return (t + ch1Phase) % wavePeriod < pulseWidthA ? 1.0F : -1.0F;
    }

    /**
     * Channel 2's square wave, using ch2Phase and pulseWidthB in place of channel 1's fields.
     */
    public final float squareWaveB(double t) {
        return (t + ch2Phase) % wavePeriod < pulseWidthB ? 1.0F : -1.0F;
    }

    // ── Triangle waves: rise, fall, then rise back to zero ────────────────
    public final float triangleWaveA(double t) {
        // Three segments per period: up from 0 to 1 over riseWidth, down to −1 over fallWidth,
        // then back up to 0 over riseWidth. With skew 50 a rise is a quarter period, so pos at a
        // quarter gives 1, at a half 0 and at seven eighths −0.5.
        double pos = (t + ch1Phase) % wavePeriod;
        float rise = this.riseWidth;
        double value;
        // With skew 0 riseWidth is 0: this test fails and every pos lies below fallWidth, so the
        // shape becomes a falling ramp and the divisions by rise are never reached.
        if (pos < rise) {
            value = pos / rise;
        } else {
            float fall = this.fallWidth;
            if (pos < rise + fall) {
                return (float) (1.0 - (pos - rise) * 2.0 / fall);
            }
            // Third segment: at pos = rise + fall the value is −1, and it climbs to 0 at the end
            // of the period.
            value = (pos - rise - fall) / rise - 1.0;
        }
        return (float) value;
    }

    /**
     * The same shape for channel 2, using ch2Phase and the B widths.
     */
    public final float triangleWaveB(double t) {
        double pos = (t + ch2Phase) % wavePeriod;
        // Channel 2 takes its rise from riseWidthB and its fall from fallWidthB.
        float rise = this.riseWidthB;
        double value;
        if (pos < rise) {
            value = pos / rise;
        } else {
            float fall = this.fallWidthB;
            if (pos < rise + fall) {
                return (float) (1.0 - (pos - rise) * 2.0 / fall);
            }
            value = (pos - rise - fall) / rise - 1.0;
        }
        return (float) value;
    }

    // Loads the settings of the current memory slot into the active channel
    public final void loadMemorySlot() {
        // Loads every saved setting of slot memSlot into the selected channel's live fields, then
        // applies the exclusivity rules and, while stopped, the Copy fields.
        if (channel1Active) {
            // memSlot must be a valid index into every memSlot array; the same slots serve both
            // channels.
            int slot = memSlot;
            ch1Waveform = memSlotWaveform[slot];
            ch1Freq = memSlotFreq[slot];
            ch1Ampl = memSlotAmpl[slot];
            ch1Bias = memSlotOffset[slot];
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
            ch1FmDeviation = memSlotModFMAmpl[slot];
            ch1AmDepth = memSlotModAMAmpl[slot];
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
            // While the generator runs, the copy fields keep their earlier values and only the live
            // fields take the slot's settings.
            if (!generatorRunning) {
                // Phase and the sweep settings have no Copy fields, so they take the slot's values
                // at once whether running or not.
                ch1WaveformSelection = ch1Waveform;
                ch1FreqDisplay = ch1Freq;
                ch1AmplCopy = ch1Ampl;
                ch1BiasCopy = ch1Bias;
                ch1DutyCopy = ch1Duty;
                ch1SkewCopy = ch1Skew;
                ch1BurstCountCopy = ch1BurstCount;
                ch1BurstFreqCopy = ch1BurstFreq;
                ch1NoiseAmplCopy = ch1NoiseAmpl;
                ch1ModFreqCopy = ch1ModFreq;
                ch1FmDeviationCopy = ch1FmDeviation;
                ch1AmDepthCopy = ch1AmDepth;
            }
        } else {
            // Channel 2 reads the same slot arrays, so a slot saved from channel 1 recalls into
            // channel 2 unchanged.
            int slot = memSlot;
            ch2Waveform = memSlotWaveform[slot];
            ch2Freq = memSlotFreq[slot];
            ch2Ampl = memSlotAmpl[slot];
            ch2Bias = memSlotOffset[slot];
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
            ch2FmDeviation = memSlotModFMAmpl[slot];
            ch2AmDepth = memSlotModAMAmpl[slot];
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
            if (!generatorRunning) {
                ch2WaveformSelection = ch2Waveform;
                ch2FreqDisplay = ch2Freq;
                ch2AmplCopy = ch2Ampl;
                ch2BiasCopy = ch2Bias;
                ch2DutyCopy = ch2Duty;
                ch2SkewCopy = ch2Skew;
                ch2BurstCountCopy = ch2BurstCount;
                ch2BurstFreqCopy = ch2BurstFreq;
                ch2NoiseAmplCopy = ch2NoiseAmpl;
                ch2ModFreqCopy = ch2ModFreq;
                ch2FmDeviationCopy = ch2FmDeviation;
                ch2AmDepthCopy = ch2AmDepth;
            }
        }
    }

	// Copy the active channel's settings into the current memory slot
	public final void storeToMemSlot()
	{
		// Saves into the slot memSlot selects, overwriting everything it held; loadMemorySlot
		// reads the same arrays back with the same pairing.
		int slot = memSlot;
		// Only the selected channel is saved; the other channel's settings are left alone.
		if (channel1Active)
		{
			memSlotWaveform[slot] = ch1Waveform;
			memSlotFreq[slot] = ch1Freq;
			memSlotAmpl[slot] = ch1Ampl;
			memSlotOffset[slot] = ch1Bias;
			memSlotDuty[slot] = ch1Duty;
			memSlotSkew[slot] = ch1Skew;
			memSlotPhase[slot] = ch1Phase;
			memSlotSweepMode[slot] = ch1SweepMode;
			memSlotSweepFreq[slot] = ch1SweepFreq;
			memSlotSweepAmpl[slot] = ch1SweepAmpl;
			memSlotSweepStartFreq[slot] = ch1SweepStartFreq;
			memSlotSweepStopFreq[slot] = ch1SweepStopFreq;
			memSlotSweepStartAmpl[slot] = ch1SweepStartAmpl;
			memSlotSweepStopAmpl[slot] = ch1SweepStopAmpl;
			memSlotSweepTime[slot] = ch1SweepTime;
			memSlotBurstMode[slot] = ch1BurstMode;
			memSlotBurstCount[slot] = ch1BurstCount;
			memSlotBurstFreq[slot] = ch1BurstFreq;
			memSlotWhiteNoise[slot] = ch1WhiteNoise;
			memSlotPinkNoise[slot] = ch1PinkNoise;
			memSlotNoiseAmpl[slot] = ch1NoiseAmpl;
			memSlotModFM[slot] = ch1ModFM;
			memSlotModAM[slot] = ch1ModAM;
			memSlotModFreq[slot] = ch1ModFreqCopy;
			memSlotModFMAmpl[slot] = ch1FmDeviation;
			memSlotModAMAmpl[slot] = ch1AmDepth;
		}
		else
		{
			memSlotWaveform[slot] = ch2Waveform;
			memSlotFreq[slot] = ch2Freq;
			memSlotAmpl[slot] = ch2Ampl;
			memSlotOffset[slot] = ch2Bias;
			memSlotDuty[slot] = ch2Duty;
			memSlotSkew[slot] = ch2Skew;
			memSlotPhase[slot] = ch2Phase;
			memSlotSweepMode[slot] = ch2SweepMode;
			memSlotSweepFreq[slot] = ch2SweepFreq;
			memSlotSweepAmpl[slot] = ch2SweepAmpl;
			memSlotSweepStartFreq[slot] = ch2SweepStartFreq;
			memSlotSweepStopFreq[slot] = ch2SweepStopFreq;
			memSlotSweepStartAmpl[slot] = ch2SweepStartAmpl;
			memSlotSweepStopAmpl[slot] = ch2SweepStopAmpl;
			memSlotSweepTime[slot] = ch2SweepTime;
			memSlotBurstMode[slot] = ch2BurstMode;
			memSlotBurstCount[slot] = ch2BurstCount;
			memSlotBurstFreq[slot] = ch2BurstFreq;
			memSlotWhiteNoise[slot] = ch2WhiteNoise;
			memSlotPinkNoise[slot] = ch2PinkNoise;
			memSlotNoiseAmpl[slot] = ch2NoiseAmpl;
			memSlotModFM[slot] = ch2ModFM;
			memSlotModAM[slot] = ch2ModAM;
			memSlotModFreq[slot] = ch2ModFreqCopy;
			memSlotModFMAmpl[slot] = ch2FmDeviation;
			memSlotModAMAmpl[slot] = ch2AmDepth;
		}
	}

	/**
	 * Sets sliderTarget, a fraction of the width, for the current functionMode. Mode 11 and values
	 * outside 1 to 17 leave sliderTarget as it was.
	 */
	public final void updateSliderTarget()
	{
		// Modes 1 to 7, 9, 10, 12 to 14, 16 and 17 centre the knob at 0.5, so a knob released
		// after a drag in one of these functions springs back to the middle.
		if (functionMode == 1)
			sliderTarget = 0.5F;
		if (functionMode == 2)
			sliderTarget = 0.5F;
		if (functionMode == 3)
			sliderTarget = 0.5F;
		if (functionMode == 4)
			sliderTarget = 0.5F;
		if (functionMode == 5)
			sliderTarget = 0.5F;
		if (functionMode == 6)
			sliderTarget = 0.5F;
		if (functionMode == 7)
			sliderTarget = 0.5F;
		if (functionMode == 8)
		{
			// The sweep mode comes from the selected channel.
			int sweepMode = ch1SweepMode;
			if (!channel1Active)
			{
				sweepMode = ch2SweepMode;
			}

			// Sweep modes 0 to 3 map to the centres of four cells; any other sweep mode leaves
			// sliderTarget unchanged.
			if (sweepMode == 0)
				sliderTarget = 0.16F;
			if (sweepMode == 1)
				sliderTarget = 0.38F;
			if (sweepMode == 2)
				sliderTarget = 0.62F;
			if (sweepMode == 3)
				sliderTarget = 0.84F;
		}
		if (functionMode == 9)
		{
			sliderTarget = 0.5F;
			// Selecting the burst-count function reseeds the float burst count of the selected
			// channel from its int count.
			refreshSelection();
		}
		if (functionMode == 10)
			sliderTarget = 0.5F;
		if (functionMode == 12)
			sliderTarget = 0.5F;
		if (functionMode == 13)
			sliderTarget = 0.5F;
		if (functionMode == 14)
			sliderTarget = 0.5F;
		if (functionMode == 15)
		{
			// Puts the knob in the middle of the slot's tenth of the track: slot 3 gives 0.35,
			// which memSlotFromKnob maps back to 3.
			sliderTarget = (memSlot + 0.5F) / 10.0F;
		}
		if (functionMode == 16)
			sliderTarget = 0.5F;
		if (functionMode == 17)
		{
			sliderTarget = 0.5F;
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		// The no-title feature has to be requested before any content is set, which happens only
		// at the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.getDecorView();

		super.onCreate(savedInstanceState);

		// Keeps the display on while this window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Full display size in pixels; on newer systems the height is replaced just below.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// From API 30, WindowMetrics gives the window bounds, and the system-bar insets are
		// subtracted so the height covers only the area between the bars.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
			screenHeight = windowMetrics.getBounds().bottom
					- windowMetrics.getBounds().top
					- windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
					- windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).bottom;
		}

		// 2*pi at float precision
		wavePeriod = 6.2831854820251465;

		// Seeds every slot from channel 1's initial field values. This has to run before
		// syncPreferences, which writes these values as defaults for missing slot keys and then
		// reads the stored ones over them.
		for (int i = 0; i < 10; i++) {
			memSlotWaveform[i] = ch1Waveform;
			memSlotFreq[i] = ch1Freq;
			memSlotAmpl[i] = ch1Ampl;
			memSlotOffset[i] = ch1Bias;
			memSlotDuty[i] = ch1Duty;
			memSlotSkew[i] = ch1Skew;
			memSlotPhase[i] = ch1Phase;
			memSlotSweepMode[i] = ch1SweepMode;
			memSlotSweepFreq[i] = ch1SweepFreq;
			memSlotSweepAmpl[i] = ch1SweepAmpl;
			memSlotSweepStartFreq[i] = ch1SweepStartFreq;
			memSlotSweepStopFreq[i] = ch1SweepStopFreq;
			memSlotSweepStartAmpl[i] = ch1SweepStartAmpl;
			memSlotSweepStopAmpl[i] = ch1SweepStopAmpl;
			memSlotSweepTime[i] = ch1SweepTime;
			memSlotBurstMode[i] = ch1BurstMode;
			memSlotBurstCount[i] = ch1BurstCount;
			memSlotBurstFreq[i] = ch1BurstFreq;
			memSlotWhiteNoise[i] = ch1WhiteNoise;
			memSlotPinkNoise[i] = ch1PinkNoise;
			memSlotNoiseAmpl[i] = ch1NoiseAmpl;
			memSlotModFM[i] = ch1ModFM;
			memSlotModAM[i] = ch1ModAM;
			memSlotModFreq[i] = ch1ModFreqCopy;
			memSlotModFMAmpl[i] = ch1FmDeviation;
			memSlotModAMAmpl[i] = ch1AmDepth;
		}

		// Also assigns prefs, which onPause later needs.
		syncPreferences();

		// The volume keys now adjust the music stream, the same stream the AudioTrack plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Created here, before onResume starts the audio worker.
		random = new Random();

		// handleTouch ignores every press until this becomes true.
		loaded = false;

		// Reset before the worker starts, so the count begins at zero for this run.
		loadingProgress = 0;
		// The mode-1 worker; onPause joins it if it is still alive.
		synthThread = new Thread(new ActivityWorker(this, 1));
		synthThread.start();

		// The view receives this activity for both constructor arguments. Registering this
		// activity as its touch listener routes every touch on it to onTouch.
		drawView = new WaveformView(this, this);
		drawView.setOnTouchListener(this);

		// The view fills the window; no layout resource is used.
		setContentView(drawView);

	}

	@Override
	public final void onPause()
	{
		// super.onPause runs first; the rest tears down in order: drawing, preferences, the mode-1
		// worker, then audio.
		super.onPause();

		// Stops the draw loop and waits for its thread, so drawing has ended before anything else
		// is torn down.
		drawView.running = false;

		try
		{
			drawView.thread.join();
		}
		catch (InterruptedException e)
		{
			// An interrupted join is printed, and teardown continues.
			e.printStackTrace();
		}

		touchEnabled = false;
		// Every write goes into one editor and is committed together below.
		SharedPreferences.Editor editor = prefs.edit();

		// store general outputs settings
		editor.putFloat("SoundVolume", soundVolume);
		editor.putBoolean("LeftOutputOn", leftOutputOn);
		editor.putBoolean("RightOutputOn", rightOutputOn);
		editor.putInt("LeftSpeakerChannel", leftSpeakerChannel);
		editor.putInt("RightSpeakerChannel", rightSpeakerChannel);

		// Slot choice, resolutions and options are stored whatever rememberSetup is.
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
			// Channel setups are written only when rememberSetup is true; when it is false, setups
			// stored by earlier runs stay in the file unchanged.
			editor.putInt("CH1waveformT", ch1Waveform);
			editor.putInt("CH2waveformT", ch2Waveform);
			// SharedPreferences has no double type, so the frequency is narrowed to float and
			// keeps only about seven significant digits.
			editor.putFloat("CH1waveform_FreqT", (float) ch1Freq);
			editor.putFloat("CH2waveform_FreqT", (float) ch2Freq);
			editor.putFloat("CH1waveform_AmplT", ch1Ampl);
			editor.putFloat("CH2waveform_AmplT", ch2Ampl);
			editor.putFloat("CH1waveform_BiasT", ch1Bias);
			editor.putFloat("CH2waveform_BiasT", ch2Bias);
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
			editor.putFloat("CH1ModFreqT", ch1ModFreq);
			editor.putFloat("CH2ModFreqT", ch2ModFreq);
			editor.putFloat("CH1ModFMAmplT", ch1FmDeviation);
			editor.putFloat("CH2ModFMAmplT", ch2FmDeviation);
			editor.putFloat("CH1ModAMAmplT", ch1AmDepth);
			editor.putFloat("CH2ModAMAmplT", ch2AmDepth);
		}

		// store all Memory Slots
		for (int i = 0; i < 10; i++)
		{
			// All ten slots are written every time, whether or not they changed.
			editor.putInt(Formatter.indexedKey("MemSlotWaveform", i), memSlotWaveform[i]);
			editor.putFloat("MemSlotFrequency" + i, (float) memSlotFreq[i]);
			editor.putFloat("MemSlotAmplitude" + i, memSlotAmpl[i]);
			editor.putFloat("MemSlotBias" + i, memSlotOffset[i]);
			editor.putFloat("MemSlotDuty" + i, memSlotDuty[i]);

			editor.putFloat("MemSlotSkew" + i, memSlotSkew[i]);

			editor.putFloat("MemSlotPhase" + i, memSlotPhase[i]);
			editor.putInt("MemSlotSweepMode" + i, memSlotSweepMode[i]);
			editor.putBoolean("MemSlotSweepFreq" + i, memSlotSweepFreq[i]);
			editor.putBoolean("MemSlotSweepAmpl" + i, memSlotSweepAmpl[i]);
			editor.putFloat("MemSlotSweepStartFreq" + i, memSlotSweepStartFreq[i]);
			editor.putFloat("MemSlotSweepStopFreq" + i, memSlotSweepStopFreq[i]);
			editor.putFloat("MemSlotSweepStartAmpl" + i, memSlotSweepStartAmpl[i]);
			editor.putFloat("MemSlotSweepStopAmpl" + i, memSlotSweepStopAmpl[i]);
			editor.putFloat("MemSlotSweepTime" + i, memSlotSweepTime[i]);
			editor.putInt("MemSlotBurstMode" + i, memSlotBurstMode[i]);
			editor.putInt("MemSlotBurstCount" + i, memSlotBurstCount[i]);
			editor.putFloat("MemSlotBurstFreq" + i, memSlotBurstFreq[i]);

			editor.putBoolean("MemSlotWhiteNoise" + i, memSlotWhiteNoise[i]);
			editor.putBoolean("MemSlotPinkNoise" + i, memSlotPinkNoise[i]);
			editor.putFloat("MemSlotNoiseAmpl" + i, memSlotNoiseAmpl[i]);

			editor.putBoolean("MemSlotModFM" + i, memSlotModFM[i]);
			editor.putBoolean("MemSlotModAM" + i, memSlotModAM[i]);
			editor.putFloat("MemSlotModFreq" + i, memSlotModFreq[i]);
			editor.putFloat("MemSlotModFMAmpl" + i, memSlotModFMAmpl[i]);
			editor.putFloat("MemSlotModAMAmpl" + i, memSlotModAMAmpl[i]);
		}

		// commit writes synchronously before returning, so the data is stored before the threads
		// are joined; its boolean result is not checked.
		editor.commit();

		// Blocks the UI thread until the mode-1 worker returns.
		if (synthThread.isAlive())
		{
			try
			{
				synthThread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// Audio is torn down only if onResume built it.
		if (audioStarted)
		{
			// Cleared before the track is paused and the audio thread joined; the next onResume
			// sees it false and builds a fresh track.
			audioStarted = false;
			// pause and flush may throw if the track is no longer in a playable state
			if (audioActive && audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				// Each call has its own guard, so a failed pause still lets flush run.
				try { audioTrack.pause(); } catch (IllegalStateException e) {}
				try { audioTrack.flush(); } catch (IllegalStateException e) {}
			}

			// Joined before release, so the track is released only after the audio thread has
			// ended.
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
				// Frees the track's native resources; the field keeps the released object until
				// onResume replaces it.
				audioTrack.release();
			}
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Both timestamps start at the same instant on every resume, before the render thread
		// reads them.
		lastFrameTime = frameTime = System.currentTimeMillis();
		// A Thread cannot be started twice, so every resume creates a new one for the view.
		drawView.running = true;
		drawView.thread = new Thread(drawView);
		drawView.thread.start();

		// Every resume comes back stopped, with no fade in progress and no pending play request,
		// even if the generator ran before the pause.
		generatorRunning = false;
		stopAfterFadeOut = false;
		playRequested = false;
		audioActive = false;
		fadeInLeft = false;
		fadeInRight = false;
		fadeOutLeft = false;
		fadeOutRight = false;
		// Touch is enabled only after these resets.
		touchEnabled = true;
		// Builds audio only when onPause tore it down, or on the first resume after onCreate.
		if (!audioStarted)
		{
			audioStarted = true;

			// Every time constant in fillAudioBuffer assumes this rate.
			final int SAMPLES_PER_SECOND = 44100;
			// The minimum is in bytes. A negative error code is smaller than 8192, so it leaves
			// 8192 in place.
			int minBufferSize = AudioTrack.getMinBufferSize(SAMPLES_PER_SECOND, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			// never smaller than what the hardware needs
			bufferSize = 8192;
			// 8192 bytes hold 2048 frames of 16-bit stereo, about 46 ms at 44100 Hz.
			if (bufferSize < minBufferSize) bufferSize = minBufferSize;

			audioTrack = null;
			// Streaming mode: samples are pushed with write as they are rendered.
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLES_PER_SECOND, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			// Holds bufferSize shorts, at least 8192, more than the 2048 each fillAudioBuffer call
			// writes.
			audioBuffer = new short[bufferSize];

			// The mode-0 worker, raised to maximum priority before it starts.
			audioThread = new Thread(new ActivityWorker(this, 0));
			audioThread.setPriority(Thread.MAX_PRIORITY);
			audioThread.start();

		}
	}

    @Override
    public final boolean onTouch(final View v, final MotionEvent ev) {
        // Until touchEnabled is set, every touch is swallowed and ignored, including ups and cancels,
        // so drag flags are neither set nor cleared.
        if (!touchEnabled) return true;
        // getActionMasked strips the pointer-index bits, so pointer-down and pointer-up events
        // reach their own cases instead of masquerading as others.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN the action index is 0, the only pointer on screen.
                final int actionIndex = ev.getActionIndex();
                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);

                // While the keypad is open, every first-finger press goes to it; a press outside
                // the keypad closes it without applying anything.
                if (menuVisible) {
                    // vertical shift of the keypad while it is only partly visible
                    float offset = (100.0f - menuSlide) * 0.01f * menuHeight;

                    // The keypad area: left and top edges exclusive, right and bottom inclusive,
                    // with every y bound raised by the slide offset.
                    if (y > menuY - offset && y <= menuY + menuHeight - offset && x > menuX && x <= menuX + menuWidth) {
                        // Only digits and the dot are capped. Input stops at 9 characters, but
                        // cancel and the page keys still work once it is full.
                        if (this.entryText.length() < 9) {
                            // Key 1 types 0; keys 2 to 10 below type 1 to 9 the same way, each
                            // stamping its flash flag with the press time.
                            if (y > keyY1 - offset && y <= keyY1 + key1Height - offset && x > keyX1 && x <= keyX1 + key1Width) {
                                keyFlashTime1 = System.currentTimeMillis();
                                keyFlash1 = true;
                                this.entryText += "0";
                            }

                            if (y > keyY2 - offset && y <= keyY2 + key2Height - offset && x > keyX2 && x <= keyX2 + key2Width) {
                                keyFlashTime2 = System.currentTimeMillis();
                                keyFlash2 = true;
                                this.entryText += "1";
                            }

                            if (y > keyY3 - offset && y <= keyY3 + key3Height - offset && x > keyX3 && x <= keyX3 + key3Width) {
                                keyFlashTime3 = System.currentTimeMillis();
                                keyFlash3 = true;
                                this.entryText += "2";
                            }

                            if (y > keyY4 - offset && y <= keyY4 + key4Height - offset && x > keyX4 && x <= keyX4 + key4Width) {
                                keyFlashTime4 = System.currentTimeMillis();
                                keyFlash4 = true;
                                this.entryText += "3";
                            }

                            if (y > keyY5 - offset && y <= keyY5 + key5Height - offset && x > keyX5 && x <= keyX5 + key5Width) {
                                keyFlashTime5 = System.currentTimeMillis();
                                keyFlash5 = true;
                                this.entryText += "4";
                            }

                            if (y > keyY6 - offset && y <= keyY6 + key6Height - offset && x > keyX6 && x <= keyX6 + key6Width) {
                                keyFlashTime6 = System.currentTimeMillis();
                                keyFlash6 = true;
                                this.entryText += "5";
                            }

                            if (y > keyY7 - offset && y <= keyY7 + key7Height - offset && x > keyX7 && x <= keyX7 + key7Width) {
                                keyFlashTime7 = System.currentTimeMillis();
                                keyFlash7 = true;
                                this.entryText += "6";
                            }

                            if (y > keyY8 - offset && y <= keyY8 + key8Height - offset && x > keyX8 && x <= keyX8 + key8Width) {
                                keyFlashTime8 = System.currentTimeMillis();
                                keyFlash8 = true;
                                this.entryText += "7";
                            }

                            if (y > keyY9 - offset && y <= keyY9 + key9Height - offset && x > keyX9 && x <= keyX9 + key9Width) {
                                keyFlashTime9 = System.currentTimeMillis();
                                keyFlash9 = true;
                                this.entryText += "8";
                            }

                            if (y > keyY10 - offset && y <= keyY10 + key10Height - offset && x > keyX10 && x <= keyX10 + key10Width) {
                                keyFlashTime10 = System.currentTimeMillis();
                                keyFlash10 = true;
                                this.entryText += "9";
                            }

                            if (y > keyY11 - offset && y <= keyY11 + key11Height - offset && x > keyX11 && x <= keyX11 + key11Width) {
                                // A second dot is ignored until decimalEntered is cleared. This
                                // check does not consider entryText itself.
                                if (!decimalEntered) {
                                    keyFlashTime11 = System.currentTimeMillis();
                                    keyFlash11 = true;
                                    decimalEntered = true;
                                    this.entryText += ".";
                                }
                            }
                        }

                        // Cancel closes the keypad without reading entryText.
                        if (y > keyY12 - offset && y <= keyY12 + key12Height - offset && x > keyX12 && x <= keyX12 + key12Width) {
                            // Flashes the cancel key. The typed text stays in entryText until the
                            // next opening clears it.
                            keyFlashTime12 = System.currentTimeMillis();
                            keyFlash12 = true;
                            menuVisible = false;
                            redrawNeeded = true;
                        }

                        if (y > page0Key1Y - offset && y <= page0Key1Y + page0Key1Height - offset && x > page0Key1X && x <= page0Key1X + page0Key1Width) {
                            // First unit key: on every page it parses the entry and applies it;
                            // only pages 0 and 2 scale it.
                            pageKeyFlashTime1 = System.currentTimeMillis();
                            pageKeyFlash1 = true;
                            // The labelled block lets a parse failure skip applyInputValue and
                            // still reach the close-keypad lines after it.
                            parseKey1:
                            {
                                // Empty input closes the keypad without changing inputValue or
                                // calling applyInputValue.
                                if (this.entryText.length() != 0) {
                                    try {
                                        // Double.parseDouble accepts "5." as 5.0 but throws for a
                                        // lone ".", which shows the toast instead.
                                        inputValue = Double.parseDouble(this.entryText);
                                    } catch (NumberFormatException e) {
                                        toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        // Leaves the labelled block, skipping applyInputValue but
                                        // still closing the keypad.
                                        break parseKey1;
                                    }
                                    // The first page key (mHz, ms) scales by 0.001 on pages 0 and 2. For input
                                    // "2.5", inputValue becomes 0.0025 before it is applied.
                                    if (this.menuPage == 0)
                                        inputValue *= 0.001f;
                                    // 0.001f is a float literal, so the multiplier is about
                                    // 0.0010000000475 in double and the result carries that tiny
                                    // error.
                                    if (this.menuPage == 2)
                                        inputValue *= 0.001f;
                                    // Runs on the UI thread and changes live fields that the
                                    // renderer picks up at its next block.
                                    applyInputValue();
                                }
                            }
                            // The keypad closes after this key whether or not a value was applied.
                            menuVisible = false;
                            redrawNeeded = true;
                        }

                        // second page key (Hz, s)
                        if (y > page0Key2Y - offset && y <= page0Key2Y + page0Key2Height - offset && x > page0Key2X && x <= page0Key2X + page0Key2Width) {
                            // It only acts on pages 0 and 2. On the other pages a press here
                            // does nothing, and the keypad stays open.
                            if (this.menuPage == 0 || this.menuPage == 2) {
                                // The second unit key flashes only on pages 0 and 2, where it
                                // acts.
                                pageKeyFlashTime2 = System.currentTimeMillis();
                                pageKeyFlash2 = true;
                                parseKey2:
                                {
                                    if (this.entryText.length() != 0) {
                                        try {
                                            // Unlike the first key, it applies the parsed value unscaled,
                                            // so "2.5" is applied as 2.5.
                                            inputValue = Double.parseDouble(this.entryText);
                                        } catch (NumberFormatException e) {
                                            toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            break parseKey2;
                                        }
                                        // Applied unscaled: hertz on page 0 and seconds on page 2.
                                        applyInputValue();
                                    }
                                }
                                menuVisible = false;
                                redrawNeeded = true;
                            }
                        }

                        // third page key (kHz, min, ±): flips the entry's sign on page 1 / function mode 3, scales the value on pages 0 and 2
                        if (y > page0Key3Y - offset && y <= page0Key3Y + page0Key3Height - offset && x > page0Key3X && x <= page0Key3X + page0Key3Width) {
                            // On page 1 the key only acts when functionMode is 3.
                            // Otherwise the press has no effect, and the keypad stays open.
                            if (this.menuPage == 1) {
                                if (functionMode == 3) {
                                    // Only the sign flag changes here; it takes effect when the
                                    // first unit key applies the entry.
                                    entryNegative = !entryNegative;
                                    pageKeyFlashTime3 = System.currentTimeMillis();
                                    pageKeyFlash3 = true;
                                }
                            }

                            if (this.menuPage == 0 || this.menuPage == 2) {
                                pageKeyFlashTime3 = System.currentTimeMillis();
                                pageKeyFlash3 = true;
                                if (this.entryText.length() != 0) {
                                    try {
                                        // A parse failure shows the toast, closes the keypad and
                                        // returns at once.
                                        inputValue = Double.parseDouble(this.entryText);
                                    } catch (NumberFormatException e) {
                                        toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        menuVisible = false;
                                        redrawNeeded = true;
                                        return true;
                                    }
                                    // This key scales up rather than down. "2.5" becomes 2500 in
                                    // page 0 and 150 on page 2.
                                    if (this.menuPage == 0) inputValue *= 1000.0f;
                                    if (this.menuPage == 2) inputValue *= 60.0f;
                                    // Runs only for a non-empty entry; an empty entry just closes
                                    // the keypad.
                                    applyInputValue();
                                }
                                menuVisible = false;
                                redrawNeeded = true;
                                // Returns true here and in the branches below, so every press
                                // inside the keypad area is consumed whatever it hit.
                                return true;
                            }
                            return true;
                        }
                        return true;
                    }
                    // A press outside the keypad closes it. entryText is left as it is and only
                    // cleared when the keypad next opens.
                    menuVisible = false;
                    redrawNeeded = true;
                } else {
                    // With the keypad closed, first-finger presses go to the panel handler.
                    handleTouch(x, y);
                }
                break;
            }

            // Second-finger presses change no state. Only the first pointer's down starts keypad
            // or slider handling.
            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // For ACTION_MOVE the action index is 0, so the position read is that of the first
                // pointer.
                final int actionIndex = ev.getActionIndex();

                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);

                // Drags are ignored while the keypad is open.
                if (!menuVisible) {

                    // handle A
                    if (knobHeld) {
                        // The handle follows finger movement plus the grab offset. With optionsLeft
                        // 100, optionsWidth 400 and val 300, sliderTarget becomes 0.5. Results are
                        // clamped to 0..1.
                        float val = x - touchStartX + dragOffsetX;
                        // Maps the knob x to a 0..1 track fraction; positions left of optionsLeft
                        // give 0 and positions right of the track give 1.
                        float t = (val - optionsLeft) / optionsWidth;
                        if (t < 0) t = 0;
                        if (t > 1) t = 1;
                        sliderTarget = t;

                        // Leaving the slider band horizontally beyond knobHalfWidth, or vertically
                        // outside knobRowY ± knobHeight, ends the drag as if released. The
                        // value reached is kept and rounded once, and the knob goes back to rest.
                        if ((x <= optionsLeft - knobHalfWidth || x > optionsLeft + optionsWidth + knobHalfWidth) || (y <= knobRowY - knobHeight || y > knobRowY + knobHeight)) {
                            // updateSliderTarget replaces the dragged target for the selected
                            // function: most functions reset it to 0.5, and the sweep-mode and
                            // slot functions move it to a cell centre.
                            updateSliderTarget();
                            knobReleaseTime = System.currentTimeMillis();
                            knobSettling = true;
                            knobHeld = false;
                            roundPending = true;
                        }
                    }

                    // handle B
                    if (sliderHeld) {
                        float val = y - touchStartY + dragOffsetY;
                        // The value is clamped to the track, from sliderTop to sliderTop +
                        // sliderTravel.
                        if (val < sliderTop) val = sliderTop;
                        if (val > sliderTop + sliderTravel) val = sliderTop + sliderTravel;

                        // The upper half of the track chooses channel 1: with sliderTop 200 and
                        // sliderTravel 100, 240 gives 1 and 260 gives 2.
                        int channel = (val < sliderTravel * 0.5f + sliderTop) ? 1 : 2;
                        // Routing changes at once while dragging, not only at release.
                        if (leftSpeakerChannel != channel) leftSpeakerChannel = channel;

                        sliderY = val;

                        // Leaving the track by more than twice the handle's half-size ends the
                        // drag; sliderY keeps the last clamped position.
                        if ((y <= sliderTop - sliderOffsetY * 2 || y > (sliderTop + sliderTravel + sliderOffsetY * 2)) || (x <= sliderX - sliderOffsetX * 2 || x > sliderX + sliderOffsetX * 2)) {
                            sliderHeld = false;
                            sliderReleaseTime = System.currentTimeMillis();
                            sliderReturning = true;
                        }
                    }

                    // handle C
                    if (sliderHeld2) {
                        float val = y - touchStartY2 + dragOffsetY2;
                        if (val < sliderTop2) val = sliderTop2;
                        if (val > sliderTop2 + sliderTravel2) val = sliderTop2 + sliderTravel2;

                        int channel = (val < sliderTravel2 * 0.5f + sliderTop2) ? 1 : 2;
                        // Slider C routes the right output the same way.
                        if (rightSpeakerChannel != channel) rightSpeakerChannel = channel;

                        sliderY2 = val;

                        if ((y <= sliderTop2 - sliderOffsetY2 * 2 || y > (sliderTop2 + sliderTravel2 + sliderOffsetY2 * 2)) || (x <= sliderX2 - sliderOffsetX2 * 2 || x > sliderX2 + sliderOffsetX2 * 2)) {
                            sliderHeld2 = false;
                            sliderReleaseTime2 = System.currentTimeMillis();
                            sliderReturning2 = true;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {

                // Cancel releases the sliders the same way an up does. Slider A keeps the value it
                // reached at the moment of cancel.
                if (sliderHeld) {
                    // Only the release time and return flag are set here; the held flags are
                    // cleared together after the knob check.
                    sliderReleaseTime = System.currentTimeMillis();
                    sliderReturning = true;
                }

                if (sliderHeld2) {
                    sliderReleaseTime2 = System.currentTimeMillis();
                    sliderReturning2 = true;
                }

                if (knobHeld) {
                    // A cancelled knob drag settles the same way a release does.
                    updateSliderTarget();
                    knobReleaseTime = System.currentTimeMillis();
                    knobSettling = true;
                    knobHeld = false;
                    roundPending = true;
                }

                sliderHeld = false;
                sliderHeld2 = false;
                break;
            }

            case MotionEvent.ACTION_UP: {

                // An up stamps each held slider's release time before all held flags are cleared
                // below.
                if (sliderHeld) {
                    sliderReleaseTime = System.currentTimeMillis();
                    sliderReturning = true;
                }

                if (sliderHeld2) {
                    sliderReleaseTime2 = System.currentTimeMillis();
                    sliderReturning2 = true;
                }

                if (knobHeld) {
                    updateSliderTarget();
                    knobReleaseTime = System.currentTimeMillis();
                    knobSettling = true;
                    knobHeld = false;
                    roundPending = true;
                }

                // Clearing knobHeld again is harmless; any up ends all three drags.
                knobHeld = false;
                sliderHeld = false;
                sliderHeld2 = false;
                break;
            }
        }
        // Every event is consumed, so the view's own touch handling never runs for it.
        return true;
    }

    /**
     * Panel press handler, called by onTouch for a first-finger press while the keypad is closed.
     * Each control is hit-tested in the rectangle where WaveformView draws it, and a control that
     * is drawn disabled ignores the press.
     */
    public final void handleTouch(float x, float y) {
        // Positions are unset until the layout worker has finished.
        if (!loaded) return;
        // the selected channel's modes, as WaveformView uses them to draw the keys
        int waveform = channel1Active ? ch1Waveform : ch2Waveform;
        // The selected channel's modes are read once, before any key in this press changes them,
        // so every enable test below uses the state from before the press.
        boolean sweepFreq = channel1Active ? ch1SweepFreq : ch2SweepFreq;
        boolean sweepAmpl = channel1Active ? ch1SweepAmpl : ch2SweepAmpl;
        int burstMode = channel1Active ? ch1BurstMode : ch2BurstMode;
        // True when either noise source is on; the noise-amplitude key and the noise limit check
        // both use it.
        boolean noise = channel1Active ? ch1WhiteNoise || ch1PinkNoise : ch2WhiteNoise || ch2PinkNoise;
        boolean modFM = channel1Active ? ch1ModFM : ch2ModFM;
        boolean modAM = channel1Active ? ch1ModAM : ch2ModAM;

        // slider A: the knob is grabbed where it is drawn, so it does not jump to the finger
        float knobX = optionsLeft + sliderPosition * optionsWidth;
        // Slider A can be grabbed only while a function is highlighted. Its handle is drawn at
        // optionsLeft + sliderPosition × optionsWidth, so with optionsLeft 100, optionsWidth 400
        // and sliderPosition 0.5 the grab box is centred at x = 300.
        if (highlightOn && hit(x, y, knobX - knobHalfWidth, knobRowY - knobHalfHeight, knobHalfWidth * 2, knobHalfHeight * 2)) {
            touchStartX = x;
            dragOffsetX = knobX;
            knobHeld = true;
            // A grab returns at once, so the same press cannot also trigger a key beneath the
            // knob.
            return;
        }
        // sliders B and C, the left and right speaker switches
        if (hit(x, y, sliderX - sliderOffsetX, sliderY - sliderOffsetY, sliderOffsetX * 2, sliderOffsetY * 2)) {
            // Slider B remembers the finger y and the handle's y, so moves are measured relative
            // to the grab.
            touchStartY = y;
            dragOffsetY = sliderY;
            sliderHeld = true;
            return;
        }
        if (hit(x, y, sliderX2 - sliderOffsetX2, sliderY2 - sliderOffsetY2, sliderOffsetX2 * 2, sliderOffsetY2 * 2)) {
            touchStartY2 = y;
            dragOffsetY2 = sliderY2;
            sliderHeld2 = true;
            return;
        }

        // Switching channels reruns updateSliderTarget, so the sweep-mode and slot functions move
        // the knob to the new channel's cell.
        if (hit(x, y, channel1X, channel1Y, channel1Width, channel1Height)) {
            channel1Active = true;
            updateSliderTarget();
        }
        if (hit(x, y, channel2X, channel2Y, channel2Width, channel2Height)) {
            channel1Active = false;
            updateSliderTarget();
        }

        // waveform keys
        int newWaveform = -1;
        // Overlapping keys are tested in order, and the last hit wins.
        if (hit(x, y, sineButtonX, sineButtonY, sineButtonWidth, sineButtonHeight)) newWaveform = 0;
        if (hit(x, y, triangleButtonX, triangleButtonY, triangleButtonWidth, triangleButtonHeight)) newWaveform = 1;
        if (hit(x, y, squareButtonX, squareButtonY, squareButtonWidth, squareButtonHeight)) newWaveform = 2;
        // Waveform changes reach the renderer through the selection copies at the end while
        // stopped, or at the next block while running.
        if (newWaveform >= 0) {
            if (channel1Active) ch1Waveform = newWaveform;
            else ch2Waveform = newWaveform;
        }

        // function keys select what the knob and the keypad edit
        int mode = 0;
        // Frequency is locked during a frequency sweep, and during a single burst while running.
        if (hit(x, y, freqButtonX, freqButtonY, freqButtonWidth, freqButtonHeight) && !sweepFreq && !(generatorRunning && burstMode == 1)) mode = 1;
        if (hit(x, y, amplButtonX, amplButtonY, amplButtonWidth, amplButtonHeight) && !sweepAmpl) mode = 2;
        if (hit(x, y, offsetIconX, offsetIconY, offsetIconWidth, offsetIconHeight)) mode = 3;
        // Duty is unavailable for sine, which has neither duty nor skew.
        if (hit(x, y, dutyButtonX, dutyButtonY, dutyButtonWidth, dutyButtonHeight) && waveform != 0) mode = 4;
        // Sweep start, stop and time are editable only while stopped, since the sweep spans are
        // captured at RUN.
        boolean sweepEdit = !generatorRunning && (sweepFreq || sweepAmpl);
        if (hit(x, y, sweepStartButtonX, sweepStartButtonY, sweepStartButtonWidth, sweepStartButtonHeight) && sweepEdit) mode = 5;
        if (hit(x, y, sweepStopButtonX, sweepStopButtonY, sweepStopButtonWidth, sweepStopButtonHeight) && sweepEdit) mode = 6;
        if (hit(x, y, sweepTimeButtonX, sweepTimeButtonY, sweepTimeButtonWidth, sweepTimeButtonHeight) && sweepEdit) mode = 7;
        // Sweep mode stays editable while running.
        if (hit(x, y, sweepModeButtonX, sweepModeButtonY, sweepModeButtonWidth, sweepModeButtonHeight) && (sweepFreq || sweepAmpl)) mode = 8;
        // Burst count is editable in either burst mode, except for a single burst while running.
        if (hit(x, y, burstCountButtonX, burstCountButtonY, burstCountButtonWidth, burstCountButtonHeight) && burstMode > 0 && !(generatorRunning && burstMode == 1)) mode = 9;
        if (hit(x, y, burstFreqButtonX, burstFreqButtonY, burstFreqButtonWidth, burstFreqButtonHeight) && burstMode == 2) mode = 10;
        if (hit(x, y, noiseAmplButtonX, noiseAmplButtonY, noiseAmplButtonWidth, noiseAmplButtonHeight) && noise) mode = 12;
        if (hit(x, y, modFreqButtonX, modFreqButtonY, modFreqButtonWidth, modFreqButtonHeight) && (modFM || modAM)) mode = 13;
        if (hit(x, y, modAmplButtonX, modAmplButtonY, modAmplButtonWidth, modAmplButtonHeight) && (modFM || modAM)) mode = 14;
        // Slot, volume and phase are always available.
        if (hit(x, y, memorySlotButtonX, memorySlotButtonY, memorySlotButtonWidth, memorySlotButtonHeight)) mode = 15;
        if (hit(x, y, volumeIconX, volumeIconY, volumeIconWidth, volumeIconHeight)) mode = 16;
        if (hit(x, y, phaseIconX, phaseIconY, phaseIconWidth, phaseIconHeight)) mode = 17;
        if (mode > 0) {
            // Any function key selects its function, lights the highlight and recentres the knob
            // for that function.
            functionMode = mode;
            highlightOn = true;
            updateSliderTarget();
        }

        // The keypad key opens the keypad on the unit page the selected function takes: 0 hertz,
        // 1 the offset's sign, 2 seconds, 3 count and degrees, 4 percent. Sweep mode, burst mode
        // and the slot have no typed input.
        if (hit(x, y, inputButtonX, inputButtonY, inputButtonWidth, inputButtonHeight)) {
            inputButtonFlash = true;
            inputButtonFlashTime = System.currentTimeMillis();
            int page = -1;
            // Unit pages: 4 percent, 3 count and degrees, 2 seconds, 1 signed offset, 0 hertz.
            // Later assignments override earlier ones.
            if (functionMode == 2 || functionMode == 4 || functionMode == 5 || functionMode == 6 || functionMode == 12 || functionMode == 14 || functionMode == 16) page = 4;
            if (functionMode == 9 || functionMode == 17) page = 3;
            if (functionMode == 7) page = 2;
            if (functionMode == 3) page = 1;
            // && binds tighter than ||, so this reads as mode 1, 10 or 13, or mode 5 or 6 with a
            // frequency sweep, or mode 14 with FM. Sweep start with a frequency sweep thus moves
            // from page 4 to page 0.
            if (functionMode == 1 || functionMode == 10 || functionMode == 13 || (functionMode == 5 || functionMode == 6) && sweepFreq || functionMode == 14 && modFM) page = 0;
            // Functions 8, 11 and 15, and no function at all, open no keypad.
            if (page >= 0) {
                menuPage = page;
                entryText = "";
                // Each opening starts an empty, positive entry with no dot.
                decimalEntered = false;
                entryNegative = false;
                menuVisible = true;
            }
        }

        // the corner icons: info on the left, settings on the right
        if (hit(x, y, infoIconX, infoIconY, infoIconWidth, infoIconHeight)) {
            infoFlash = true;
            infoFlashTime = System.currentTimeMillis();
            // The press still runs the remaining tests below, though the dialog now covers the
            // panel.
            showInfoDialog();
        }
        if (hit(x, y, settingsIconX, settingsIconY, settingsIconWidth, settingsIconHeight)) {
            settingsFlash = true;
            settingsFlashTime = System.currentTimeMillis();
            showSettingsDialog();
        }

        // SAVE and RECALL store and load the selected channel in the selected slot; both are
        // disabled while running. Their toast shows while no function is selected.
        boolean save = hit(x, y, saveButtonX, saveButtonY, saveButtonWidth, saveButtonHeight) && !generatorRunning;
        boolean recall = hit(x, y, recallButtonX, recallButtonY, recallButtonWidth, recallButtonHeight) && !generatorRunning;
        // Both flags come from stopped-only tests; if both rectangles were hit, save takes
        // precedence.
        if (save || recall) {
            long now = System.currentTimeMillis();
            if (save) {
                // Saving overwrites the whole slot from the selected channel.
                storeToMemSlot();
                saveFlash = true;
                saveFlashTime = now;
            } else {
                // Recall changes the live fields; with the generator stopped it also updates the
                // Copy fields.
                loadMemorySlot();
                recallFlash = true;
                recallFlashTime = now;
            }
            if (channel1Active) {
                // Only the acting channel's toast flags change; the other channel's stay as they
                // were.
                ch1SavedToast = save;
                ch1RecalledToast = recall;
                // Both times are set to now, whichever action ran.
                ch1SavedTime = ch1RecalledTime = now;
            } else {
                ch2SavedToast = save;
                ch2RecalledToast = recall;
                ch2SavedTime = ch2RecalledTime = now;
            }
            // Clearing the function drops the highlight, which also stops slider A from being
            // grabbed.
            functionMode = 0;
            highlightOn = false;
        }

        // Sweep, burst and modulation exclude each other, so their keys are disabled while another
        // of them is on; the sweeps also stay as they are while running.
        boolean sweepKeys = !generatorRunning && burstMode == 0 && !modFM && !modAM;
        // Toggles the frequency sweep of the selected channel; switching it on turns the amplitude
        // sweep off.
        if (hit(x, y, sweepFreqButtonX, sweepFreqButtonY, sweepFreqButtonWidth, sweepFreqButtonHeight) && sweepKeys) {
            if (channel1Active) {
                ch1SweepFreq = !ch1SweepFreq;
                if (ch1SweepFreq) ch1SweepAmpl = false;
            } else {
                ch2SweepFreq = !ch2SweepFreq;
                if (ch2SweepFreq) ch2SweepAmpl = false;
            }
        }
        // Toggles the amplitude sweep of the selected channel; switching it on turns the frequency
        // sweep off.
        if (hit(x, y, sweepAmplButtonX, sweepAmplButtonY, sweepAmplButtonWidth, sweepAmplButtonHeight) && sweepKeys) {
            if (channel1Active) {
                ch1SweepAmpl = !ch1SweepAmpl;
                if (ch1SweepAmpl) ch1SweepFreq = false;
            } else {
                ch2SweepAmpl = !ch2SweepAmpl;
                if (ch2SweepAmpl) ch2SweepFreq = false;
            }
            // sweepAmpl holds the state from before this press, so limitSweepAmplitudes runs
            // exactly when this press turns the amplitude sweep on.
            if (!sweepAmpl) limitSweepAmplitudes();
        }

        // Burst keys follow the same exclusion: only while stopped, and with no sweep or
        // modulation on.
        boolean burstKeys = !generatorRunning && !sweepFreq && !sweepAmpl && !modFM && !modAM;
        int newBurstMode = -1;
        // Pressing the key of the active burst mode turns bursts off; pressing the other key
        // switches mode.
        if (hit(x, y, burstSingleButtonX, burstSingleButtonY, burstSingleButtonWidth, burstSingleButtonHeight) && burstKeys) newBurstMode = burstMode == 1 ? 0 : 1;
        if (hit(x, y, burstRepeatButtonX, burstRepeatButtonY, burstRepeatButtonWidth, burstRepeatButtonHeight) && burstKeys) newBurstMode = burstMode == 2 ? 0 : 2;
        if (newBurstMode >= 0) {
            if (channel1Active) ch1BurstMode = newBurstMode;
            else ch2BurstMode = newBurstMode;
            // Repeat mode needs the rate cap, so the burst frequencies are limited as it starts.
            if (newBurstMode == 2) limitBurstFrequencies();
            // the info panel shows the selected burst mode; the knob has nothing to edit
            functionMode = 11;
            // The highlight goes off, so slider A cannot be grabbed until another function is
            // chosen.
            highlightOn = false;
        }

        // white and pink noise add to any mode; switching one on keeps the 100 % budget
        if (hit(x, y, whiteNoiseButtonX, whiteNoiseButtonY, whiteNoiseButtonWidth, whiteNoiseButtonHeight)) {
            if (channel1Active) ch1WhiteNoise = !ch1WhiteNoise;
            else ch2WhiteNoise = !ch2WhiteNoise;
            // noise holds the state before the press, so the limit runs only when a channel with
            // no noise gets its first noise source.
            if (!noise) limitNoiseAmplitude();
        }
        if (hit(x, y, pinkNoiseButtonX, pinkNoiseButtonY, pinkNoiseButtonWidth, pinkNoiseButtonHeight)) {
            if (channel1Active) ch1PinkNoise = !ch1PinkNoise;
            else ch2PinkNoise = !ch2PinkNoise;
            if (!noise) limitNoiseAmplitude();
        }

        // RUN starts and stops the generator. With soft start the outputs fade in over fadeLength
        // samples, and on stop they fade out before the audio thread stops.
        if (hit(x, y, runBadgeX, runBadgeY, runBadgeWidth, runBadgeHeight)) {
            if (!generatorRunning) {
                // Soft start zeroes both fade-in counters, so each output ramps up over fadeLength
                // frames.
                if (softStart) {
                    fadeInLeftIndex = 0;
                    fadeInLeft = true;
                    fadeInRightIndex = 0;
                    fadeInRight = true;
                }
                // Makes the next running block restart counters, phases and noise bands from zero.
                phaseResetPending = true;
                generatorRunning = true;
                // the audio worker turns this one-shot request into play()
                if (!audioActive) playRequested = true;
            } else if (softStart && (leftOutputOn || rightOutputOn)) {
                // Soft stop: each output that is on fades out, and the generator stops when a fade
                // completes.
                fadeOutLeftIndex = 0;
                fadeOutLeft = leftOutputOn;
                fadeOutRightIndex = 0;
                fadeOutRight = rightOutputOn;
                stopAfterFadeOut = true;
            } else {
                // Hard stop: the next fillAudioBuffer call skips the waveform stages.
                generatorRunning = false;
            }
        }
        // L OUT and R OUT switch an output, fading it while running with soft start
        if (hit(x, y, leftOutX, leftOutY, leftOutIconWidth, leftOutIconHeight)) {
            if (softStart && generatorRunning) {
                // An output that is on and not fading out starts a fade-out; otherwise any
                // fade-out is cancelled and the output fades back in. Two quick presses therefore
                // reverse a fade.
                if (leftOutputOn && !fadeOutLeft) {
                    fadeOutLeftIndex = 0;
                    fadeOutLeft = true;
                } else {
                    fadeOutLeft = false;
                    leftOutputOn = true;
                    fadeInLeftIndex = 0;
                    fadeInLeft = true;
                }
            } else leftOutputOn = !leftOutputOn;
        }
        // R OUT follows the same rules for the right output.
        if (hit(x, y, rightOutX, rightOutY, rightOutIconWidth, rightOutIconHeight)) {
            if (softStart && generatorRunning) {
                if (rightOutputOn && !fadeOutRight) {
                    fadeOutRightIndex = 0;
                    fadeOutRight = true;
                } else {
                    fadeOutRight = false;
                    rightOutputOn = true;
                    fadeInRightIndex = 0;
                    fadeInRight = true;
                }
            } else rightOutputOn = !rightOutputOn;
        }

        // FM and AM exclude each other
        boolean modKeys = burstMode == 0 && !sweepFreq && !sweepAmpl;
        // Toggles FM; switching it on turns AM off. The key is locked during bursts and sweeps,
        // but not while running.
        if (hit(x, y, fmButtonX, fmButtonY, fmButtonWidth, fmButtonHeight) && modKeys) {
            if (channel1Active) {
                ch1ModFM = !ch1ModFM;
                if (ch1ModFM) ch1ModAM = false;
            } else {
                ch2ModFM = !ch2ModFM;
                if (ch2ModFM) ch2ModAM = false;
            }
        }
        // Toggles AM; switching it on turns FM off, under the same lock as FM.
        if (hit(x, y, amButtonX, amButtonY, amButtonWidth, amButtonHeight) && modKeys) {
            if (channel1Active) {
                ch1ModAM = !ch1ModAM;
                if (ch1ModAM) ch1ModFM = false;
            } else {
                ch2ModAM = !ch2ModAM;
                if (ch2ModAM) ch2ModFM = false;
            }
        }

        // While stopped the panel keeps the copies of the waveform and modulation flags, which the
        // knob's duty/skew and modulation edits check; while running the audio thread copies them.
        if (!generatorRunning) {
            ch1WaveformSelection = ch1Waveform;
            ch2WaveformSelection = ch2Waveform;
            ch1ModFmActive = ch1ModFM;
            ch2ModFmActive = ch2ModFM;
            ch1ModAmActive = ch1ModAM;
            ch2ModAmActive = ch2ModAM;
        }
    }

    /**
     * Same test as onTouch's: inside when left < x <= left + width and top < y <= top + height.
     */
    private static boolean hit(float x, float y, float left, float top, float width, float height) {
        return y > top && y <= top + height && x > left && x <= left + width;
    }

    /**
     * Re-seeds the knob's fractional burst count of the selected channel from its count, which a
     * recall, the stored setup or the keypad may have changed.
     */
    public final void refreshSelection() {
        if (channel1Active) ch1BurstCountValue = ch1BurstCount;
        else ch2BurstCountValue = ch2BurstCount;
    }

    // applies inputValue to the setting selected by functionMode on the active channel
    public final void applyInputValue(){
        // Each function is tested in turn, but functionMode matches at most one branch.
        if(functionMode == 1){
            if(channel1Active){
                // A typed frequency is clamped to 0.001..22000 Hz, so 30000 becomes 22000.
                ch1Freq = clampFrequency((float)inputValue);

                // While running, fillAudioBuffer moves the renderer to the new frequency at its
                // next block, carrying the phase over.
                if (!generatorRunning){
                    ch1FreqDisplay = ch1Freq;
                }
                // In burst mode 2 a frequency change also calls limitBurstFrequencies.
                if(ch1BurstMode == 2){
                    limitBurstFrequencies();
                }
            }else{
                ch2Freq = clampFrequency((float)inputValue);

                if (!generatorRunning){
                    ch2FreqDisplay = ch2Freq;
                }
                // Same rule for channel 2: in burst mode 2 a frequency change calls limitBurstFrequencies.
                if(ch2BurstMode == 2){
                    limitBurstFrequencies();
                }
            }
        }

        if(functionMode == 2){
            if(channel1Active){
                // The amplitude gets whatever the offset and any active noise leave of 100
                // percent. For input 80, offset −10 and noise 20, the total of 110 is too high, so
                // the amplitude becomes 90 − 20 = 70.
                ch1Ampl = clampPercent((float)inputValue);
                float noiseAmpl = 0.0f;
                if(ch1PinkNoise || ch1WhiteNoise){
                    noiseAmpl = ch1NoiseAmpl;
                }
                if(ch1Ampl + Math.abs(ch1Bias) + noiseAmpl > 100.0f){
                    ch1Ampl = (100.0f - Math.abs(ch1Bias)) - noiseAmpl;
                }
                if (!generatorRunning){
                    ch1AmplCopy = ch1Ampl;
                }
            } else {
                ch2Ampl = clampPercent((float)inputValue);
                float noiseAmpl = 0.0f;
                if(ch2PinkNoise || ch2WhiteNoise){
                    noiseAmpl = ch2NoiseAmpl;
                }
                if(ch2Ampl + Math.abs(ch2Bias) + noiseAmpl > 100.0f){
                    ch2Ampl = (100.0f - Math.abs(ch2Bias)) - noiseAmpl;
                }
                if (!generatorRunning){
                    ch2AmplCopy = ch2Ampl;
                }
            }
        }

        if(functionMode == 3) {
            if(channel1Active){
                // Keypad entries carry no sign; the sign comes from the ± key through
                // entryNegative.
                float offset = (float) inputValue;
                if (this.entryNegative) {
                    offset = -offset;
                }

                if(offset < -100.0f){
                    offset = -100.0f;
                }
                if(offset > 100.0f) {
                    offset = 100.0f;
                }

                float noiseAmpl = 0.0f;
                if(ch1PinkNoise || ch1WhiteNoise){
                    noiseAmpl = ch1NoiseAmpl;
                }
                // The offset keeps its sign but shrinks to what amplitude and noise leave: with
                // amplitude 60 and no noise, −50 becomes −40.
                if(ch1Ampl + Math.abs(offset) + noiseAmpl > 100.0f){
                    float maxOffset = (100.0f - ch1Ampl) - noiseAmpl;
                    if(offset < 0.0f){
                        maxOffset = -maxOffset;
                    }
                    offset = maxOffset;
                }
                ch1Bias = offset;
                if (!generatorRunning){
                    ch1BiasCopy = ch1Bias;
                }
            } else {
                float offset = (float) inputValue;
                if (this.entryNegative) {
                    offset = -offset;
                }

                if(offset < -100.0f){
                    offset = -100.0f;
                }
                if(offset > 100.0f) {
                    offset = 100.0f;
                }

                float noiseAmpl = 0.0f;
                if(ch2PinkNoise || ch2WhiteNoise){
                    noiseAmpl = ch2NoiseAmpl;
                }
                if(ch2Ampl + Math.abs(offset) + noiseAmpl > 100.0f){
                    float maxOffset = (100.0f - ch2Ampl) - noiseAmpl;
                    if(offset < 0.0f){
                        maxOffset = -maxOffset;
                    }
                    offset = maxOffset;
                }
                ch2Bias = offset;
                if (!generatorRunning){
                    ch2BiasCopy = ch2Bias;
                }
            }
        }

        if(functionMode == 4){
            if(channel1Active){
                // Triangle takes the entry as skew; sine and square take it as duty.
                if(ch1Waveform == 1){
                    ch1Skew = clampLevel((float)inputValue);

                    if (!generatorRunning){
                        ch1SkewCopy = ch1Skew;
                    }
                }else {
                    ch1Duty = clampLevel((float)inputValue);

                    if (!generatorRunning){
                        ch1DutyCopy = ch1Duty;
                    }
                }
            }else{
                if(ch2Waveform == 1){
                    ch2Skew = clampLevel((float)inputValue);

                    if (!generatorRunning){
                        ch2SkewCopy = ch2Skew;
                    }
                }else {
                    ch2Duty = clampLevel((float)inputValue);

                    if (!generatorRunning){
                        ch2DutyCopy = ch2Duty;
                    }
                }
            }
        }

        if(functionMode == 5){
            if(channel1Active){
                // Sweep start is a frequency or an amplitude, depending on which sweep is on.
                if(ch1SweepFreq){
                    ch1SweepStartFreq = clampFrequency((float)inputValue);
                }

                if(ch1SweepAmpl){
                    ch1SweepStartAmpl = clampPercent((float)inputValue);
                    float noiseAmpl = 0.0f;
                    if(ch1PinkNoise || ch1WhiteNoise){
                        noiseAmpl = ch1NoiseAmpl;
                    }
                    // The start amplitude obeys the same budget as the amplitude, with offset and
                    // any noise.
                    if(ch1SweepStartAmpl + Math.abs(ch1Bias) + noiseAmpl > 100.0f){
                        ch1SweepStartAmpl = (100.0f - Math.abs(ch1Bias)) - noiseAmpl;
                    }
                }
            } else {
                if(ch2SweepFreq){
                    ch2SweepStartFreq = clampFrequency((float)inputValue);
                }

                if(ch2SweepAmpl){
                    ch2SweepStartAmpl = clampPercent((float)inputValue);
                    float noiseAmpl = 0.0f;
                    if(ch2PinkNoise || ch2WhiteNoise){
                        noiseAmpl = ch2NoiseAmpl;
                    }
                    if(ch2SweepStartAmpl + Math.abs(ch2Bias) + noiseAmpl > 100.0f){
                        ch2SweepStartAmpl = (100.0f - Math.abs(ch2Bias)) - noiseAmpl;
                    }
                }
            }
        }

        // Sweep stop follows the same rules as sweep start.
        if(functionMode == 6){
            if(channel1Active){
                if(ch1SweepFreq){
                    ch1SweepStopFreq = clampFrequency((float)inputValue);
                }

                if(ch1SweepAmpl){
                    ch1SweepStopAmpl = clampPercent((float)inputValue);
                    float noiseAmpl = 0.0f;
                    if(ch1PinkNoise || ch1WhiteNoise){
                        noiseAmpl = ch1NoiseAmpl;
                    }
                    if(ch1SweepStopAmpl + Math.abs(ch1Bias) + noiseAmpl > 100.0f){
                        ch1SweepStopAmpl = (100.0f - Math.abs(ch1Bias)) - noiseAmpl;
                    }
                }
            } else {
                if(ch2SweepFreq){
                    ch2SweepStopFreq = clampFrequency((float)inputValue);
                }

                if(ch2SweepAmpl){
                    ch2SweepStopAmpl = clampPercent((float)inputValue);
                    float noiseAmpl = 0.0f;
                    if(ch2PinkNoise || ch2WhiteNoise){
                        noiseAmpl = ch2NoiseAmpl;
                    }
                    if(ch2SweepStopAmpl + Math.abs(ch2Bias) + noiseAmpl > 100.0f){
                        ch2SweepStopAmpl = (100.0f - Math.abs(ch2Bias)) - noiseAmpl;
                    }
                }
            }
        }

        if(functionMode == 7){
            if(channel1Active){
                // Seconds after the page scaling: page 2's first key turns 2500 ms into 2.5 s, and
                // its third key turns 2.5 min into 150 s.
                ch1SweepTime = (float)inputValue;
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
                // Counts arrive from page 3 unscaled.
                float count = (float)inputValue;
                if(count < 1.0f){
                    count = 1.0f;
                }
                // The count is clamped to 1..10000 and then truncated, so 2.9 becomes 2.
                // limitBurstFrequencies runs even while the generator is running, although the copy is not updated
                // then.
                if(count > 10000.0f){
                    count = 10000.0f;
                }
                ch1BurstCount = (int)count;
                // The clamped count is also stored in ch1BurstCountValue as a float, before truncation.
                ch1BurstCountValue = count;
                if (!generatorRunning){
                    ch1BurstCountCopy = ch1BurstCount;
                }
                limitBurstFrequencies();
            }else{
                float count = (float)inputValue;
                if(count < 1.0f){
                    count = 1.0f;
                }
                if(count > 10000.0f){
                    count = 10000.0f;
                }
                ch2BurstCount = (int)count;
                // The clamped count is also stored in ch2BurstCountValue as a float, before truncation.
                ch2BurstCountValue = count;
                if (!generatorRunning){
                    ch2BurstCountCopy = ch2BurstCount;
                }
                limitBurstFrequencies();
            }
        }

        if(functionMode == 10){
            if(channel1Active){
                // The rate is clamped, then capped at the channel frequency over the Copy count:
                // 1000 Hz with a count of 10 allows at most 100 bursts per second.
                ch1BurstFreq = clampFrequency((float)inputValue);
                float maxBurstFreq = (float) (ch1Freq / ch1BurstCountCopy);
                if (ch1BurstFreq > maxBurstFreq){
                    ch1BurstFreq = maxBurstFreq;
                }
                if (!generatorRunning){
                    ch1BurstFreqCopy = ch1BurstFreq;
                }
            }else{
                ch2BurstFreq = clampFrequency((float)inputValue);
                // The cap uses ch2BurstCountCopy, which keeps its old value while the
                // generator is running.
                float maxBurstFreq = (float) (ch2Freq / ch2BurstCountCopy);
                if (ch2BurstFreq > maxBurstFreq){
                    ch2BurstFreq = maxBurstFreq;
                }
                if (!generatorRunning){
                    ch2BurstFreqCopy = ch2BurstFreq;
                }
            }
        }

        if(functionMode == 12){
            if(channel1Active){
                // Noise takes what amplitude and offset leave; during an amplitude sweep the
                // larger end point counts instead of the amplitude.
                ch1NoiseAmpl = clampPercent((float)inputValue);
                float peakAmpl = 0.0f;
                if(ch1SweepAmpl){
                    if (ch1SweepStartAmpl > ch1SweepStopAmpl){
                        peakAmpl = ch1SweepStartAmpl;
                    } else {
                        peakAmpl = ch1SweepStopAmpl;
                    }
                    if(ch1NoiseAmpl + peakAmpl + Math.abs(ch1Bias) > 100.0f){
                        ch1NoiseAmpl = (100.0f - peakAmpl) - Math.abs(ch1Bias);
                    }
                } else {
                    if(ch1NoiseAmpl + ch1Ampl + Math.abs(ch1Bias) > 100.0f) {
                        ch1NoiseAmpl = (100.0f - ch1Ampl) - Math.abs(ch1Bias);
                    }
                }
                if (!generatorRunning){
                    ch1NoiseAmplCopy = ch1NoiseAmpl;
                }
            } else {
                ch2NoiseAmpl = clampPercent((float)inputValue);
                float peakAmpl = 0.0f;
                if(ch2SweepAmpl){
                    if (ch2SweepStartAmpl > ch2SweepStopAmpl){
                        peakAmpl = ch2SweepStartAmpl;
                    } else {
                        peakAmpl = ch2SweepStopAmpl;
                    }
                    if(ch2NoiseAmpl + peakAmpl + Math.abs(ch2Bias) > 100.0f){
                        ch2NoiseAmpl = (100.0f - peakAmpl) - Math.abs(ch2Bias);
                    }
                } else {
                    if(ch2NoiseAmpl + ch2Ampl + Math.abs(ch2Bias) > 100.0f) {
                        ch2NoiseAmpl = (100.0f - ch2Ampl) - Math.abs(ch2Bias);
                    }
                }
                if (!generatorRunning){
                    ch2NoiseAmplCopy = ch2NoiseAmpl;
                }
            }
        }

        if(functionMode == 13){
            if(channel1Active){
                // FM and AM share ch1ModFreq. When both are on, the same value is written twice.
                if(ch1ModFM){
                    ch1ModFreq = clampFrequency((float)inputValue);
                    if (!generatorRunning){
                        ch1ModFreqCopy = ch1ModFreq;
                    }
                }
                if(ch1ModAM){
                    ch1ModFreq = clampFrequency((float)inputValue);
                    if (!generatorRunning){
                        ch1ModFreqCopy = ch1ModFreq;
                    }
                }
            } else {
                if(ch2ModFM){
                    ch2ModFreq = clampFrequency((float)inputValue);
                    if (!generatorRunning){
                        ch2ModFreqCopy = ch2ModFreq;
                    }
                }
                if(ch2ModAM){
                    ch2ModFreq = clampFrequency((float)inputValue);
                    if (!generatorRunning){
                        ch2ModFreqCopy = ch2ModFreq;
                    }
                }
            }
        }

        if(functionMode == 14){
            if(channel1Active){
                if(ch1ModFM){
                    ch1FmDeviation = clampFrequency((float)inputValue);
                    // FM deviation may not exceed the carrier: at 440 Hz an entry of 1000 becomes
                    // 440.
                    if(ch1FmDeviation > ch1Freq){
                        ch1FmDeviation = (float)ch1Freq;
                    }
                    if (!generatorRunning){
                        ch1FmDeviationCopy = ch1FmDeviation;
                    }
                }
                if(ch1ModAM){
                    ch1AmDepth = clampPercent((float)inputValue);
                    // AM depth may not exceed the amplitude: at 50 percent an entry of 80 becomes
                    // 50.
                    if(ch1AmDepth > ch1Ampl) {
                        ch1AmDepth = ch1Ampl;
                    }
                    if (!generatorRunning){
                        ch1AmDepthCopy = ch1AmDepth;
                    }
                }
            } else {
                if(ch2ModFM){
                    ch2FmDeviation = clampFrequency((float)inputValue);
                    if(ch2FmDeviation > ch2Freq){
                        ch2FmDeviation = (float)ch2Freq;
                    }
                    if (!generatorRunning){
                        ch2FmDeviationCopy = ch2FmDeviation;
                    }
                }
                if(ch2ModAM){
                    ch2AmDepth = clampPercent((float)inputValue);
                    if(ch2AmDepth > ch2Ampl) {
                        ch2AmDepth = ch2Ampl;
                    }
                    if (!generatorRunning){
                        ch2AmDepthCopy = ch2AmDepth;
                    }
                }
            }
        }

        if(functionMode == 16){
            // Entered in percent, so 75 becomes 0.75. Volume has no Copy, so the next written
            // block uses it.
            float volume = (float)inputValue;
            if(volume < 0.0f){
                volume = 0.0f;
            }
            if(volume > 100.0f){
                volume = 100.0f;
            }
            soundVolume = volume * 0.01f;
        }

        if(functionMode == 17){
            // degrees to radians, limited to 0..wavePeriod
            if(channel1Active){
                // Degrees to radians in double, narrowed to float: 90° becomes about 1.5707964.
                double phase1 = (float)(inputValue / 180.0 * Math.PI);
                if (phase1 < 0.0) {
                    phase1 = 0.0;
                }
                // wavePeriod is one full turn, so entries above 360° land on it.
                if (phase1 > wavePeriod) {
                    phase1 = wavePeriod;
                }
                // Phase has no Copy field; the renderer reads it at its next block.
                ch1Phase = (float)phase1;
            } else {
                double phase2 = (float)(inputValue / 180.0 * Math.PI);
                if (phase2 < 0.0) {
                    phase2 = 0.0;
                }
                if (phase2 > wavePeriod) {
                    phase2 = wavePeriod;
                }
                ch2Phase = (float)phase2;
            }
        }
    }

	// Generates 1024 stereo samples and writes them to the audio track.
	// 6.283185307179586 = 2 PI, 2.2675736545352265e-05 = sample period at 44100 Hz, 327.67 = 32767 / 100 (percent to 16 bit)
	public final void fillAudioBuffer()
	{
		// Both work arrays start from zero, so the noise and offset added later accumulate only
		// within this block.
		for(int i = 0; i < 1024; i++) // Clear temp buffers
		{
			ch1WaveData[i] = 0.0f;
			ch2WaveData[i] = 0.0f;
		}

		// While stopped the waveform and noise stages are skipped, and only the offset reaches the
		// output.
		if(generatorRunning)
		{
			// Each channel renders the mode its settings select: a sweep, else a burst, else FM or AM.
			ch1Mode = (ch1SweepFreq || ch1SweepAmpl) ? 1 : ch1BurstMode > 0 ? 2 : (ch1ModFM || ch1ModAM) ? 3 : 0;
			ch2Mode = (ch2SweepFreq || ch2SweepAmpl) ? 1 : ch2BurstMode > 0 ? 2 : (ch2ModFM || ch2ModAM) ? 3 : 0;
			// First running block after RUN: the timebase restarts at frame zero.
			if(phaseResetPending)
			{
				phaseResetPending = false;
				sampleCounter = 0;
				leftPhaseStartSample = 0;
				rightPhaseStartSample = 0;
				leftPhaseOffset = 0;
				rightPhaseOffset = 0;
				// The renderer starts at the live frequencies, so no phase carry-over is needed.
				ch1FreqDisplay = ch1Freq;
				ch2FreqDisplay = ch2Freq;
				// The sweep spans are fixed here at RUN, while the start and stop values are still
				// read live in the loops.
				if(ch1SweepFreq) { leftWavePhase = ch1Phase; leftFreqSpan = ch1SweepStopFreq - ch1SweepStartFreq; }
				if(ch2SweepFreq) { rightWavePhase = ch2Phase; rightFreqSpan = ch2SweepStopFreq - ch2SweepStartFreq; }
				if(ch1SweepAmpl) { leftSweepSpan = ch1SweepStopAmpl - ch1SweepStartAmpl; }
				if(ch2SweepAmpl) { rightSweepSpan = ch2SweepStopAmpl - ch2SweepStartAmpl; }
				// Modulated channels start their modulator and carrier at phase zero.
				if(ch1ModAM) { leftModPhase = 0; leftCarrierPhase = 0; }
				if(ch1ModFM) { leftLfoPhase = 0; leftCarrierPhase = 0; }
				if(ch2ModAM) { rightModPhase = 0; rightCarrierPhase = 0; }
				if(ch2ModFM) { rightLfoPhase = 0; rightCarrierPhase = 0; }

				// Per-band scale: the noise percent times 327.67, doubled and divided by 32, about
				// 409.6 at 20 percent. The band weights passed to Formatter.scaledNoise decrease
				// from band 0 to band 9, each about 1.414 times the next.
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

			// Every running block refreshes the Copy fields from the live ones, so edits made
			// while running take effect here.
			ch1NoiseAmplCopy = ch1NoiseAmpl;
			ch2NoiseAmplCopy = ch2NoiseAmpl;
			ch1BurstCountCopy = ch1BurstCount;
			ch2BurstCountCopy = ch2BurstCount;
			ch1DutyCopy = ch1Duty;
			ch2DutyCopy = ch2Duty;
			ch1SkewCopy = ch1Skew;
			ch2SkewCopy = ch2Skew;
			// Waveform codes reach the renderer only here while running, so a waveform change
			// starts at a block boundary.
			ch1WaveformSelection = ch1Waveform;
			ch2WaveformSelection = ch2Waveform;
			ch1ModFreqCopy = ch1ModFreq;
			ch2ModFreqCopy = ch2ModFreq;
			ch1FmDeviationCopy = ch1FmDeviation;
			ch2FmDeviationCopy = ch2FmDeviation;
			ch1AmDepthCopy = ch1AmDepth;
			ch2AmDepthCopy = ch2AmDepth;
			ch1BiasCopy = ch1Bias;
			ch2BiasCopy = ch2Bias;
			// A new burst rate restarts the burst timebase at the current frame, so the next burst
			// begins from its start.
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
			// A change of modulation type restarts that channel's modulator and carrier at phase
			// zero.
			if(ch1ModFmActive != ch1ModFM) { leftLfoPhase = 0; leftCarrierPhase = 0; ch1ModFmActive = ch1ModFM; }
			if(ch2ModFmActive != ch2ModFM) { rightLfoPhase = 0; rightCarrierPhase = 0; ch2ModFmActive = ch2ModFM; }
			if(ch1ModAmActive != ch1ModAM) { ch1ModAmActive = ch1ModAM; leftModPhase = 0; leftCarrierPhase = 0; }
			if(ch2ModAmActive != ch2ModAM) { ch2ModAmActive = ch2ModAM; rightModPhase = 0; rightCarrierPhase = 0; }

			if(ch1FreqDisplay != ch1Freq)
			{
				// Bursts count cycles from the timebase start, so a frequency change restarts the
				// timebase instead of carrying the phase.
				if(ch1BurstMode > 0)
				{
					// In burst mode; snap frequency directly
					ch1FreqDisplay = ch1Freq;
					leftPhaseStartSample = sampleCounter;
					leftPhaseOffset = 0;
				}
				else
				{
					// Smooth frequency transition: store phase progress so far,
					// then set new frequency from current sample position
					long elapsedSamples = sampleCounter - leftPhaseStartSample;
					// Phase gained at the old frequency: 2π × frequency × elapsed frames / 44100.
					// At 440 Hz over 44100 frames that adds about 2764.6 rad.
					leftPhaseOffset += ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * elapsedSamples;
					leftPhaseStartSample = sampleCounter;
					ch1FreqDisplay = ch1Freq;
				}
			}
			if(ch2FreqDisplay != ch2Freq)
			{
				if(ch2BurstMode > 0)
				{
					// In burst mode; snap frequency directly
					ch2FreqDisplay = ch2Freq;
					rightPhaseStartSample = sampleCounter;
					rightPhaseOffset = 0;
				}
				else
				{
					// Smooth frequency transition
					long elapsedSamples = sampleCounter - rightPhaseStartSample;
					rightPhaseOffset += ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * elapsedSamples;
					rightPhaseStartSample = sampleCounter;
					ch2FreqDisplay = ch2Freq;
				}
			}

			// Amplitude ramps from the previous to the new level over this buffer
			float rampedAmpl1 = ch1AmplCopy * 327.67f;
			// The ramps start at the Copy levels in 16-bit units: 50 percent is about 16383.5.
			float rampedAmpl2 = ch2AmplCopy * 327.67f;
			float amplStep1 = 0;
			float newAmpl1 = ch1Ampl;
			if(ch1AmplCopy != newAmpl1)
			{
				// Spreads the level change over the 1024 samples of this buffer. Example: 50 → 60
				// percent gives 10 / 1024 × 327.67 ≈ 3.2 per sample, ending near 19660. rampedAmpl1
				// must be read before the copy is overwritten, or the ramp would start from the
				// new level.
				amplStep1 = (newAmpl1 - ch1AmplCopy) / 1024.0f * 327.67f;
				// The Copy now equals the target, so the next block starts from it with no ramp
				// unless the level changes again.
				ch1AmplCopy = newAmpl1;
			}
			float amplStep2 = 0;
			float newAmpl2 = ch2Ampl;
			if(ch2AmplCopy != newAmpl2)
			{
				amplStep2 = (newAmpl2 - ch2AmplCopy) / 1024.0f * 327.67f;
				ch2AmplCopy = newAmpl2;
			}
			// Frames since the current timebase started, the base for every position in this
			// block.
			long leftElapsedSamples = sampleCounter - leftPhaseStartSample;
			long rightElapsedSamples = sampleCounter - rightPhaseStartSample;

			if(ch1WaveformSelection == 1) // TRIANGLE
			{
				// Shape values are recomputed only when this waveform is selected; otherwise they
				// keep their last values. Example: a skew of 25 percent gives skewWidth1 = 0.25 ×
				// wavePeriod, fallWidth = 0.75 × wavePeriod and riseWidth = 0.125 ×
				// wavePeriod.
				float skewWidth1 = (float)(ch1SkewCopy * wavePeriod * 0.01f);
				fallWidth = (float)(wavePeriod - skewWidth1);
				riseWidth = skewWidth1 * 0.5f;
			}
			if(ch1WaveformSelection == 2) // SQUARE
			{
				// Example: a duty of 30 percent gives pulseWidthA = 0.3 × wavePeriod.
				pulseWidthA = (float)(wavePeriod * ch1DutyCopy * 0.01f);
			}
			if(ch2WaveformSelection == 1) // TRIANGLE
			{
				float skewWidth2 = (float)(ch2SkewCopy * wavePeriod * 0.01f);
				fallWidthB = (float)(wavePeriod - skewWidth2);
				riseWidthB = skewWidth2 * 0.5f;
			}
			if(ch2WaveformSelection == 2) // SQUARE
			{
				pulseWidthB = (float)(wavePeriod * ch2DutyCopy * 0.01f);
			}

			if(ch1Mode == 1) // Sweep
			{
				// Sweeps are evaluated for every frame from the time since the timebase started.
				for(int i = 0; i < 1024; i++)
				{
					if(ch1SweepAmpl) // Amplitude sweep
					{
						// Amplitude sweep: the level follows the sweep, and amplStep1 is not
						// applied.
						double samplePos = i + leftElapsedSamples;
						double sweepPos = samplePos * 2.2675736545352265e-05;
						double sweepTime = ch1SweepTime;
						float sweepAmpl;
						// Past the sweep time the mode decides. For a 10 s sweep from 20 to 80
						// percent at 12 s, mode 0 gives 0, mode 1 gives 80, mode 2 gives 32 and
						// mode 3, on its second pass, 80 − 12 = 68.
						if(sweepPos > sweepTime)
						{
							int mode = ch1SweepMode;
							// Cut also zeroes rampedAmpl1; the swept level is already 0 from the
							// test that follows.
							if(mode == 0) { rampedAmpl1 = 0; } // Cut
							sweepAmpl = mode == 1 ? ch1SweepStopAmpl : 0; // Hold
							if(mode == 2) { sweepAmpl = ch1SweepStartAmpl + (float)(sweepPos % sweepTime / sweepTime) * leftSweepSpan; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepAmpl = fraction * leftSweepSpan + ch1SweepStartAmpl;
								else
									sweepAmpl = ch1SweepStopAmpl - fraction * leftSweepSpan;
							}
						}
						else
						{
							// Within the sweep time the level moves linearly: at 5 s of a 10 s
							// sweep from 20 to 80 percent it is 50.
							sweepAmpl = (float)(sweepPos / sweepTime) * leftSweepSpan + ch1SweepStartAmpl;
						}
						float sweepLevel = sweepAmpl * 327.67f;
						// Sine adds ch1Phase here; triangleWaveA and squareWaveA add it
						// themselves, so those calls pass none.
						if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase + leftPhaseOffset) * sweepLevel); // SINE
						if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * sweepLevel; // TRIANGLE
						if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * sweepLevel; // SQUARE
					}
					else // Frequency sweep
					{
						// Frequency sweep: the level ramps as in plain mode.
						rampedAmpl1 += amplStep1;
						double sweepPos = (i + leftElapsedSamples) * 2.2675736545352265e-05;
						double sweepTime = ch1SweepTime;
						float sweepFreq;
						// Past the sweep time the mode decides. For a 10 s sweep from 1000 to 2000
						// Hz at 12 s, mode 2 gives 1200 Hz and mode 3, on its second pass, 2000 −
						// 200 = 1800 Hz.
						if(sweepPos > sweepTime)
						{
							int mode = ch1SweepMode;
							if(mode == 0) { rampedAmpl1 = 0; } // Cut
							sweepFreq = mode == 1 ? ch1SweepStopFreq : 0; // Hold
							if(mode == 2) { sweepFreq = (float)(sweepPos % sweepTime / sweepTime) * leftFreqSpan + ch1SweepStartFreq; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepFreq = fraction * leftFreqSpan + ch1SweepStartFreq;
								else
									sweepFreq = ch1SweepStopFreq - fraction * leftFreqSpan;
							}
						}
						else
						{
							sweepFreq = (float)(sweepPos / sweepTime) * leftFreqSpan + ch1SweepStartFreq;
						}
						// The phase is integrated frame by frame, so a changing frequency never
						// jumps: 1000 Hz adds about 0.1425 rad per frame.
						leftWavePhase += sweepFreq * 6.283185307179586 * 2.2675736545352265e-05;
						if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(leftWavePhase) * rampedAmpl1); // SINE
						if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(leftWavePhase) * rampedAmpl1; // TRIANGLE
						if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(leftWavePhase) * rampedAmpl1; // SQUARE
					}
				}
			}
			else if(ch1Mode == 2) // Burst mode active
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					rampedAmpl1 += amplStep1; // SMOOTHING
					if(ch1BurstMode == 1) // Count mode
					{
						double samplePos = i + leftElapsedSamples;
						// Single burst: frames play while the cycles elapsed since the timebase
						// start stay below the count. At 440 Hz and 1000 cycles that is about 2.27
						// s, followed by silence until the timebase restarts.
						if((float)(ch1FreqDisplay * 2.2675736545352265e-05 * samplePos) < ch1BurstCountCopy)
						{
							if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase + leftPhaseOffset) * rampedAmpl1); // SINE
							if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * rampedAmpl1; // TRIANGLE
							if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + leftPhaseOffset) * rampedAmpl1; // SQUARE
						}
					}
					if(ch1BurstMode == 2) // Gated mode
					{
						// Repeat: the position wraps every 44100 / burst-rate frames, 4410 frames
						// at 10 bursts per second, and each repeat plays its first count cycles.
						double samplePos = (float)((i + leftElapsedSamples) % (1.0f / ch1BurstFreqCopy / 2.2675736545352265e-05));
						if((float)(ch1FreqDisplay * 2.2675736545352265e-05 * samplePos) < ch1BurstCountCopy)
						{
							// No phase offset is added, so every repeat starts at ch1Phase.
							if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch1Phase) * rampedAmpl1); // SINE
							if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * rampedAmpl1; // TRIANGLE
							if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * rampedAmpl1; // SQUARE
						}
					}
				}
			}
			else if(ch1Mode == 3) // Frequency/Amplitude Modulation
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					rampedAmpl1 += amplStep1; // SMOOTHING

					// AM renders when its copy flag is on; otherwise this mode renders FM.
					if(ch1ModAmActive) // AM
					{
						// AM uses the target amplitude directly rather than the ramp.
						float modAmpl1 = ch1AmplCopy;
						float modLevel1 = ch1AmDepthCopy;
						// The envelope swings between the depth and the amplitude: with amplitude
						// 50 and depth 10 it runs from 10 to 50 percent, times 327.67.
						float amSample = (float)(Math.sin(leftModPhase += ch1ModFreqCopy * 6.283185307179586 * 2.2675736545352265e-05) * ((modAmpl1 - modLevel1) * 0.5f) + (modAmpl1 + modLevel1) * 0.5f) * 327.67f;
						// leftCarrierPhase is the channel 1 carrier for both AM and FM. That is why
						// toggling either one resets it.
						double carrierPhase = leftCarrierPhase += ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(carrierPhase + ch1Phase) * amSample); // SINE
						if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(leftCarrierPhase + ch1Phase) * amSample; // TRIANGLE
						if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(leftCarrierPhase + ch1Phase) * amSample; // SQUARE
					}
					else // FM
					{
						double lfoPhase = leftLfoPhase += ch1ModFreqCopy * 6.283185307179586 * 2.2675736545352265e-05;
						// Carrier phase is summed from the instantaneous frequency, so
						// ch1FmDeviationCopy is a deviation in Hz. Example: a 1000 Hz carrier with a
						// deviation of 100 swings between 900 and 1100 Hz.
						double carrierPhase = leftCarrierPhase += (Math.sin(lfoPhase) * ch1FmDeviationCopy + ch1FreqDisplay) * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(carrierPhase + ch1Phase) * rampedAmpl1); // SINE
						if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(leftCarrierPhase + ch1Phase) * rampedAmpl1; // TRIANGLE
						if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(leftCarrierPhase + ch1Phase) * rampedAmpl1; // SQUARE
					}
				}
			}
			else // Normal mode
			{
				// Plain mode: the phase comes from the absolute frame count, so consecutive blocks
				// join without a seam.
				for(int i = 0; i < 1024; i++) // Adjust amplitude each sample
				{
					rampedAmpl1 += amplStep1;
					// 2π × frequency / 44100 × frame gives the phase, and leftPhaseOffset
					// continues it across frequency changes.
					if(ch1WaveformSelection == 0) ch1WaveData[i] = (float)(Math.sin(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + ch1Phase + leftPhaseOffset) * rampedAmpl1); // SINE
					if(ch1WaveformSelection == 1) ch1WaveData[i] = triangleWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + leftPhaseOffset) * rampedAmpl1; // TRIANGLE
					if(ch1WaveformSelection == 2) ch1WaveData[i] = squareWaveA(ch1FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (i + leftElapsedSamples) + leftPhaseOffset) * rampedAmpl1; // SQUARE
				}
			}

			// Channel 2 repeats channel 1's modes with its own fields and the B shape functions.
			if(ch2Mode == 1) // Sweep
			{
				for(int i = 0; i < 1024; i++)
				{
					if(ch2SweepAmpl) // Amplitude sweep
					{
						double samplePos = rightElapsedSamples + i;
						double sweepPos = samplePos * 2.2675736545352265e-05;
						double sweepTime = ch2SweepTime;
						float sweepAmpl;
						if(sweepPos > sweepTime)
						{
							int mode = ch2SweepMode;
							if(mode == 0) { rampedAmpl2 = 0; } // Cut
							sweepAmpl = mode == 1 ? ch2SweepStopAmpl : 0; // Hold
							if(mode == 2) { sweepAmpl = (float)(sweepPos % sweepTime / sweepTime) * rightSweepSpan + ch2SweepStartAmpl; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepAmpl = fraction * rightSweepSpan + ch2SweepStartAmpl;
								else
									sweepAmpl = ch2SweepStopAmpl - fraction * rightSweepSpan;
							}
						}
						else
						{
							sweepAmpl = (float)(sweepPos / sweepTime) * rightSweepSpan + ch2SweepStartAmpl;
						}
						float sweepLevel = sweepAmpl * 327.67f;
						if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase + rightPhaseOffset) * sweepLevel); // SINE
						if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * sweepLevel; // TRIANGLE
						if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * sweepLevel; // SQUARE
					}
					else // Frequency sweep
					{
						rampedAmpl2 += amplStep2;
						double sweepPos = (rightElapsedSamples + i) * 2.2675736545352265e-05;
						double sweepTime = ch2SweepTime;
						float sweepFreq;
						if(sweepPos > sweepTime)
						{
							int mode = ch2SweepMode;
							if(mode == 0) { rampedAmpl2 = 0; } // Cut
							sweepFreq = mode == 1 ? ch2SweepStopFreq : 0; // Hold
							if(mode == 2) { sweepFreq = (float)(sweepPos % sweepTime / sweepTime) * rightFreqSpan + ch2SweepStartFreq; } // Repeat
							if(mode == 3) // Up and down
							{
								float fraction = (float)(sweepPos % sweepTime / sweepTime);
								if((int)Math.floor(sweepPos / sweepTime) % 2 == 0)
									sweepFreq = fraction * rightFreqSpan + ch2SweepStartFreq;
								else
									sweepFreq = ch2SweepStopFreq - fraction * rightFreqSpan;
							}
						}
						else
						{
							sweepFreq = (float)(sweepPos / sweepTime) * rightFreqSpan + ch2SweepStartFreq;
						}
						rightWavePhase += sweepFreq * 6.283185307179586 * 2.2675736545352265e-05;
						if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(rightWavePhase) * rampedAmpl2); // SINE
						if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(rightWavePhase) * rampedAmpl2; // TRIANGLE
						if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(rightWavePhase) * rampedAmpl2; // SQUARE
					}
				}
			}
			else if(ch2Mode == 2) // Burst mode active
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					rampedAmpl2 += amplStep2; // SMOOTHING
					if(ch2BurstMode == 1) // Count mode
					{
						double samplePos = rightElapsedSamples + i;
						if((float)(ch2FreqDisplay * 2.2675736545352265e-05 * samplePos) < ch2BurstCountCopy)
						{
							if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase + rightPhaseOffset) * rampedAmpl2); // SINE
							if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * rampedAmpl2; // TRIANGLE
							if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + rightPhaseOffset) * rampedAmpl2; // SQUARE
						}
					}
					if(ch2BurstMode == 2) // Gated mode
					{
						double samplePos = (float)((rightElapsedSamples + i) % (1.0f / ch2BurstFreqCopy / 2.2675736545352265e-05));
						if((float)(ch2FreqDisplay * 2.2675736545352265e-05 * samplePos) < ch2BurstCountCopy)
						{
							if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos + ch2Phase) * rampedAmpl2); // SINE
							if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * rampedAmpl2; // TRIANGLE
							if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * samplePos) * rampedAmpl2; // SQUARE
						}
					}
				}
			}
			else if(ch2Mode == 3) // Frequency/Amplitude Modulation
			{
				for(int i = 0; i < 1024; i++) // Write audio to buffer
				{
					rampedAmpl2 += amplStep2; // SMOOTHING

					if(ch2ModAmActive) // AM
					{
						float modAmpl2 = ch2AmplCopy;
						float modLevel2 = ch2AmDepthCopy;
						float amSample = (float)(Math.sin(rightModPhase += ch2ModFreqCopy * 6.283185307179586 * 2.2675736545352265e-05) * ((modAmpl2 - modLevel2) * 0.5f) + (modAmpl2 + modLevel2) * 0.5f) * 327.67f;
						double carrierPhase = rightCarrierPhase += ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(carrierPhase + ch2Phase) * amSample); // SINE
						if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(rightCarrierPhase + ch2Phase) * amSample; // TRIANGLE
						if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(rightCarrierPhase + ch2Phase) * amSample; // SQUARE
					}
					else // FM
					{
						double lfoPhase = rightLfoPhase += ch2ModFreqCopy * 6.283185307179586 * 2.2675736545352265e-05;
						double carrierPhase = rightCarrierPhase += (Math.sin(lfoPhase) * ch2FmDeviationCopy + ch2FreqDisplay) * 6.283185307179586 * 2.2675736545352265e-05;

						if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(carrierPhase + ch2Phase) * rampedAmpl2); // SINE
						if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(rightCarrierPhase + ch2Phase) * rampedAmpl2; // TRIANGLE
						if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(rightCarrierPhase + ch2Phase) * rampedAmpl2; // SQUARE
					}
				}
			}
			else // Normal mode
			{
				for(int i = 0; i < 1024; i++) // Adjust amplitude each sample
				{
					rampedAmpl2 += amplStep2;
					if(ch2WaveformSelection == 0) ch2WaveData[i] = (float)(Math.sin(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + ch2Phase + rightPhaseOffset) * rampedAmpl2); // SINE
					if(ch2WaveformSelection == 1) ch2WaveData[i] = triangleWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + rightPhaseOffset) * rampedAmpl2; // TRIANGLE
					if(ch2WaveformSelection == 2) ch2WaveData[i] = squareWaveB(ch2FreqDisplay * 6.283185307179586 * 2.2675736545352265e-05 * (rightElapsedSamples + i) + rightPhaseOffset) * rampedAmpl2; // SQUARE
				}
			}

			// White noise is uniform within ± noise percent × 327.67, so 20 percent gives ±6553.4.
			if(ch1WhiteNoise) // White noise on CH1
			{
				final float noiseRange1 = ch1NoiseAmplCopy * 327.67f * 2f;
				for(int i = 0; i < 1024; i++) ch1WaveData[i] += (random.nextFloat() - 0.5f) * noiseRange1;
			}
			if(ch2WhiteNoise) // White noise on CH2
			{
				final float noiseRange2 = ch2NoiseAmplCopy * 327.67f * 2f;
				for(int i = 0; i < 1024; i++) ch2WaveData[i] += (random.nextFloat() - 0.5f) * noiseRange2;
			}
			// Pink noise sums ten held bands plus a small white part.
			if(ch1PinkNoise) // Pink noise on CH1: bands refreshed at halving rates, plus white noise
			{
				final float pinkScale1 = ch1NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				// Band 0 changes once per block.
				leftNoiseBand0 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 9.372583f);
				for(int i = 0; i < 1024; i++)
				{
					// The offsets stagger refreshes so no two bands change on the same frame: band
					// 1 at frames 256 and 768, band 2 every 256 frames from 128, and band 9 on
					// every odd frame.
					if((i + 256) % 512 == 0) leftNoiseBand1 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 6.627417f);
					if((i + 128) % 256 == 0) leftNoiseBand2 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 4.6862917f);
					if((i + 64) % 128 == 0) leftNoiseBand3 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 3.3137085f);
					if((i + 32) % 64 == 0) leftNoiseBand4 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 2.3431458f);
					if((i + 16) % 32 == 0) leftNoiseBand5 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 1.6568543f);
					if((i + 8) % 16 == 0) leftNoiseBand6 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 1.1715729f);
					if((i + 4) % 8 == 0) leftNoiseBand7 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.82842714f);
					if((i + 2) % 4 == 0) leftNoiseBand8 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.58578646f);
					if((i + 1) % 2 == 0) leftNoiseBand9 = Formatter.scaledNoise(random, 0.5f, pinkScale1, 0.41421357f);

					// The white part uses the same 1/32 scale as one band.
					final float whiteNoise1 = (random.nextFloat() - 0.5f) * pinkScale1;
					final float pinkNoise1 = leftNoiseBand9 + leftNoiseBand8 + leftNoiseBand7 + leftNoiseBand6 + leftNoiseBand5 + leftNoiseBand4 + leftNoiseBand3 + leftNoiseBand2 + leftNoiseBand1 + leftNoiseBand0 + whiteNoise1;
					ch1WaveData[i] += pinkNoise1; // Mix noise in on left output
				}
			}
			if(ch2PinkNoise) // Pink noise on CH2
			{
				final float pinkScale2 = ch2NoiseAmplCopy * 327.67f * 2f * 0.03125f;
				// Channel 2's pink noise follows the same schedule with its own bands.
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

		// Bias is added even when not generatorRunning. Without soft start, a stopped generator still
		// outputs bias × volume.
		for(int i = 0; i < 1024; i++)
		{
			// The offset in 16-bit units: 10 percent adds about 3276.7 to every frame.
			ch1WaveData[i] += ch1BiasCopy * 327.67f; // Add bias
			ch2WaveData[i] += ch2BiasCopy * 327.67f; // Add bias
		}

		// Output buffer values to hardware audio buffer, interleaved left/right
		if(softStart) // Raised cosine fade in/out when outputs switch
		{
			// k indexes the interleaved output: left at k, right at k + 1.
			int k = 0;
			for(int j = 0; j < 1024; j++)
			{
				float fadeLeft;
				// Fade factors are 1 unless a fade is running.
				if(fadeInLeft)
				{
					// The raised cosine 0.5 − 0.5 cos(x) rises from 0 to 1 as fadePhaseStep × index
					// goes from 0 to π. The index stops at fadeLength.
					fadeLeft = (float)(0.5 - 0.5 * Math.cos(fadePhaseStep * fadeInLeftIndex));
					// The fade ends once the index reaches fadeLength.
					if(++fadeInLeftIndex >= fadeLength) fadeInLeft = false;
				}
				else fadeLeft = 1.0f;
				float fadeRight;
				if(fadeInRight)
				{
					fadeRight = (float)(0.5 - 0.5 * Math.cos(fadePhaseStep * fadeInRightIndex));
					if(++fadeInRightIndex >= fadeLength) fadeInRight = false;
				}
				else fadeRight = 1.0f;
				if(fadeOutLeft)
				{
					// A fade-out runs the cosine from 1 down to 0; halfway, at index 2205, the
					// factor is 0.5. It is assigned after the fade-in, so it wins if both are set.
					fadeLeft = (float)(0.5 + 0.5 * Math.cos(fadePhaseStep * fadeOutLeftIndex));
					if(++fadeOutLeftIndex >= fadeLength)
					{
						fadeOutLeft = false;
						// The faded output is switched off when its fade completes.
						leftOutputOn = false;
						if(stopAfterFadeOut) { generatorRunning = false; fadeOutRight = false; leftOutputOn = true; stopAfterFadeOut = false; }
					}
				}
				if(fadeOutRight)
				{
					fadeRight = (float)(0.5 + 0.5 * Math.cos(fadePhaseStep * fadeOutRightIndex));
					if(++fadeOutRightIndex >= fadeLength && generatorRunning)
					{
						fadeOutRight = false;
						rightOutputOn = false;
						if(stopAfterFadeOut) { generatorRunning = false; fadeOutLeft = false; rightOutputOn = true; stopAfterFadeOut = false; }
					}
				}
				// Once generatorRunning is false, the rest of this buffer is muted, bias included.
				if(!generatorRunning)
				{
					// A stop mutes from the current frame to the end of the block.
					fadeLeft = 0.0f;
					fadeRight = 0.0f;
				}
				if(leftOutputOn)
				{
					// The float product is narrowed to short through int, which drops the high
					// bits, so a value beyond ±32767 wraps rather than clips. The 100 percent
					// budget keeps amplitude and offset within 32767 at volume 1.
					if(leftSpeakerChannel == 1) { audioBuffer[k] = (short)(ch1WaveData[j] * soundVolume * fadeLeft); } // Left channel
					else { audioBuffer[k] = (short)(ch2WaveData[j] * soundVolume * fadeLeft); } // Left channel
				}
				else { audioBuffer[k] = 0; }
				// Right output: slot k + 1 takes the channel chosen by rightSpeakerChannel.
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
			// Without soft start the outputs switch at block edges, and no fade factor is applied.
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

		// 2048 shorts are 1024 stereo frames, about 23 ms at 44100 Hz; a streaming write waits
		// until the track has taken them.
		audioTrack.write(audioBuffer, 0, 2048); // Write audio to track from buffer
		// Advances by frames even when not generatorRunning, so the elapsed-sample timebases keep counting.
		sampleCounter += 1024L;
	}

    /**
     * Runs from onCreate. It first writes the current field value for every key missing from the
     * file, commits, then reads every key back into the fields, so after the first run every key
     * exists.
     */
    public final void syncPreferences() {

        // Mode 0 keeps the file private to this app.
        this.prefs = this.getSharedPreferences("prefs", 0);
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
        // Channel keys get defaults even when rememberSetup is false, though they are read back
        // only when it is true.
        if (!this.prefs.contains("CH1waveformT"))
            ed.putInt("CH1waveformT", this.ch1Waveform);
        if (!this.prefs.contains("CH2waveformT"))
            ed.putInt("CH2waveformT", this.ch2Waveform);
        if (!this.prefs.contains("CH1waveform_FreqT"))
            ed.putFloat("CH1waveform_FreqT", (float)this.ch1Freq);
        if (!this.prefs.contains("CH2waveform_FreqT"))
            ed.putFloat("CH2waveform_FreqT", (float)this.ch2Freq);
        if (!this.prefs.contains("CH1waveform_AmplT"))
            ed.putFloat("CH1waveform_AmplT", this.ch1Ampl);
        if (!this.prefs.contains("CH2waveform_AmplT"))
            ed.putFloat("CH2waveform_AmplT", this.ch2Ampl);
        // The bias keys are filled from ch1Bias and ch2Bias.
        if (!this.prefs.contains("CH1waveform_BiasT"))
            ed.putFloat("CH1waveform_BiasT", this.ch1Bias);
        if (!this.prefs.contains("CH2waveform_BiasT"))
            ed.putFloat("CH2waveform_BiasT", this.ch2Bias);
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
        // The modulation frequency key is seeded from ch1ModFreq and ch2ModFreq. On restore,
        // both ch1ModFreqCopy and ch1ModFreq take the stored value.
        if (!this.prefs.contains("CH1ModFreqT"))
            ed.putFloat("CH1ModFreqT", this.ch1ModFreq);
        if (!this.prefs.contains("CH2ModFreqT"))
            ed.putFloat("CH2ModFreqT", this.ch2ModFreq);
        if (!this.prefs.contains("CH1ModFMAmplT"))
            ed.putFloat("CH1ModFMAmplT", this.ch1FmDeviation);
        if (!this.prefs.contains("CH2ModFMAmplT"))
            ed.putFloat("CH2ModFMAmplT", this.ch2FmDeviation);
        if (!this.prefs.contains("CH1ModAMAmplT"))
            ed.putFloat("CH1ModAMAmplT", this.ch1AmDepth);
        if (!this.prefs.contains("CH2ModAMAmplT"))
            ed.putFloat("CH2ModAMAmplT", this.ch2AmDepth);
        // Slot keys are named through Formatter.indexedKey and tested through
        // Formatter.hasIndexedKey.
        for (int i = 0; i < 10; i++) {
            if (!Formatter.hasIndexedKey("MemSlotWaveform", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotWaveform", i), this.memSlotWaveform[i]);
            // Each array pairs with the key beside it. memSlotFreq holds MemSlotFrequency,
            // memSlotAmpl MemSlotAmplitude, memSlotOffset MemSlotBias, memSlotDuty MemSlotDuty
            // and memSlotSkew MemSlotSkew.
            if (!Formatter.hasIndexedKey("MemSlotFrequency", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotFrequency", i), (float)this.memSlotFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotAmplitude", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotAmplitude", i), this.memSlotAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotBias", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotBias", i), this.memSlotOffset[i]);
            if (!Formatter.hasIndexedKey("MemSlotDuty", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotDuty", i), this.memSlotDuty[i]);
            if (!Formatter.hasIndexedKey("MemSlotSkew", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSkew", i), this.memSlotSkew[i]);
            if (!Formatter.hasIndexedKey("MemSlotPhase", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotPhase", i), this.memSlotPhase[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepMode", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotSweepMode", i), this.memSlotSweepMode[i]);
            // The same pairing rule applies here. memSlotSweepFreq holds MemSlotSweepFreq,
            // memSlotSweepAmpl MemSlotSweepAmpl, memSlotSweepStopAmpl MemSlotSweepStopAmpl, memSlotBurstCount
            // MemSlotBurstCount and memSlotBurstFreq MemSlotBurstFreq. memSlotWhiteNoise holds
            // MemSlotWhiteNoise, memSlotPinkNoise MemSlotPinkNoise and memSlotModAM MemSlotModAM.
            if (!Formatter.hasIndexedKey("MemSlotSweepFreq", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotSweepFreq", i), this.memSlotSweepFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepAmpl", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotSweepAmpl", i), this.memSlotSweepAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStartFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStartFreq", i), this.memSlotSweepStartFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStopFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStopFreq", i), this.memSlotSweepStopFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStartAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStartAmpl", i), this.memSlotSweepStartAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepStopAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepStopAmpl", i), this.memSlotSweepStopAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotSweepTime", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotSweepTime", i), this.memSlotSweepTime[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstMode", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotBurstMode", i), this.memSlotBurstMode[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstCount", i, this.prefs))
                ed.putInt(Formatter.indexedKey("MemSlotBurstCount", i), this.memSlotBurstCount[i]);
            if (!Formatter.hasIndexedKey("MemSlotBurstFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotBurstFreq", i), this.memSlotBurstFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotWhiteNoise", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotWhiteNoise", i), this.memSlotWhiteNoise[i]);
            if (!Formatter.hasIndexedKey("MemSlotPinkNoise", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotPinkNoise", i), this.memSlotPinkNoise[i]);
            if (!Formatter.hasIndexedKey("MemSlotNoiseAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotNoiseAmpl", i), this.memSlotNoiseAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFM", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotModFM", i), this.memSlotModFM[i]);
            if (!Formatter.hasIndexedKey("MemSlotModAM", i, this.prefs))
                ed.putBoolean(Formatter.indexedKey("MemSlotModAM", i), this.memSlotModAM[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFreq", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModFreq", i), this.memSlotModFreq[i]);
            if (!Formatter.hasIndexedKey("MemSlotModFMAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModFMAmpl", i), this.memSlotModFMAmpl[i]);
            if (!Formatter.hasIndexedKey("MemSlotModAMAmpl", i, this.prefs))
                ed.putFloat(Formatter.indexedKey("MemSlotModAMAmpl", i), this.memSlotModAMAmpl[i]);
        }
        // Defaults are committed before reading, so the reads below find every key.
        ed.commit();
        // The current field value is passed as the fallback, though every key exists by now.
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
        // Channel setups are restored only when rememberSetup was stored true. Channel phase has
        // no key, so it starts at 0 after every restart.
        if (this.rememberSetup) {
            // Chained assignments set the live field and the renderer's copy together.
            this.ch1WaveformSelection = this.ch1Waveform = this.prefs.getInt("CH1waveformT", this.ch1Waveform);
            this.ch2WaveformSelection = this.ch2Waveform = this.prefs.getInt("CH2waveformT", this.ch2Waveform);
            this.ch1FreqDisplay = this.ch1Freq = this.prefs.getFloat("CH1waveform_FreqT", (float)this.ch1Freq);
            this.ch2FreqDisplay = this.ch2Freq = this.prefs.getFloat("CH2waveform_FreqT", (float)this.ch2Freq);
            this.ch1AmplCopy = this.ch1Ampl = this.prefs.getFloat("CH1waveform_AmplT", this.ch1Ampl);
            this.ch2AmplCopy = this.ch2Ampl = this.prefs.getFloat("CH2waveform_AmplT", this.ch2Ampl);
            this.ch1BiasCopy = this.ch1Bias = this.prefs.getFloat("CH1waveform_BiasT", this.ch1Bias);
            this.ch2BiasCopy = this.ch2Bias = this.prefs.getFloat("CH2waveform_BiasT", this.ch2Bias);
            this.ch1DutyCopy = this.ch1Duty = this.prefs.getFloat("CH1waveform_DutyT", this.ch1Duty);
            this.ch2DutyCopy = this.ch2Duty = this.prefs.getFloat("CH2waveform_DutyT", this.ch2Duty);
            this.ch1SkewCopy = this.ch1Skew = this.prefs.getFloat("CH1waveform_SkewT", this.ch1Skew);
            this.ch2SkewCopy = this.ch2Skew = this.prefs.getFloat("CH2waveform_SkewT", this.ch2Skew);
            // Sweep, burst-mode and noise switches have no Copy fields.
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
            // The modulation copies are set too, so fillAudioBuffer sees no change on its first
            // block and keeps the phases RUN set.
            this.ch1ModFmActive = this.ch1ModFM = this.prefs.getBoolean("CH1ModFMT", this.ch1ModFM);
            this.ch2ModFmActive = this.ch2ModFM = this.prefs.getBoolean("CH2ModFMT", this.ch2ModFM);
            this.ch1ModAmActive = this.ch1ModAM = this.prefs.getBoolean("CH1ModAMT", this.ch1ModAM);
            this.ch2ModAmActive = this.ch2ModAM = this.prefs.getBoolean("CH2ModAMT", this.ch2ModAM);
            this.ch1ModFreqCopy = this.ch1ModFreq = this.prefs.getFloat("CH1ModFreqT", this.ch1ModFreq);
            this.ch2ModFreqCopy = this.ch2ModFreq = this.prefs.getFloat("CH2ModFreqT", this.ch2ModFreq);
            this.ch1FmDeviationCopy = this.ch1FmDeviation = this.prefs.getFloat("CH1ModFMAmplT", this.ch1FmDeviation);
            this.ch2FmDeviationCopy = this.ch2FmDeviation = this.prefs.getFloat("CH2ModFMAmplT", this.ch2FmDeviation);
            this.ch1AmDepthCopy = this.ch1AmDepth = this.prefs.getFloat("CH1ModAMAmplT", this.ch1AmDepth);
            this.ch2AmDepthCopy = this.ch2AmDepth = this.prefs.getFloat("CH2ModAMAmplT", this.ch2AmDepth);
            // Unset modes which must never be set together
            if (this.ch1SweepFreq)
            {
                this.ch1SweepAmpl = false;
                this.ch1BurstMode = 0;
                this.ch1ModFmActive = false;
                this.ch1ModFM = false;
                this.ch1ModAmActive = false;
                this.ch1ModAM = false;
            }
            if (this.ch1SweepAmpl)
            {
                this.ch1BurstMode = 0;
                this.ch1ModFmActive = false;
                this.ch1ModFM = false;
                this.ch1ModAmActive = false;
                this.ch1ModAM = false;
            }
            if (this.ch1BurstMode > 0)
            {
                this.ch1ModFmActive = false;
                this.ch1ModFM = false;
                this.ch1ModAmActive = false;
                this.ch1ModAM = false;
            }
            if (this.ch1ModFM)
            {
                this.ch1ModAmActive = false;
                this.ch1ModAM = false;
            }
            if (this.ch2SweepFreq)
            {
                this.ch2SweepAmpl = false;
                this.ch2BurstMode = 0;
                this.ch2ModFmActive = false;
                this.ch2ModFM = false;
                this.ch2ModAmActive = false;
                this.ch2ModAM = false;
            }
            if (this.ch2SweepAmpl)
            {
                this.ch2BurstMode = 0;
                this.ch2ModFmActive = false;
                this.ch2ModFM = false;
                this.ch2ModAmActive = false;
                this.ch2ModAM = false;
            }
            if (this.ch2BurstMode > 0)
            {
                this.ch2ModFmActive = false;
                this.ch2ModFM = false;
                this.ch2ModAmActive = false;
                this.ch2ModAM = false;
            }
            if (this.ch2ModFM)
            {
                this.ch2ModAmActive = false;
                this.ch2ModAM = false;
            }
        }
        // Load all memory slots from preferences
        for (int i = 0; i < 10; i++)
        {
            this.memSlotWaveform[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotWaveform", i),
                this.memSlotWaveform[i]);
            // MemSlotFrequency is stored as a float and widened back into memSlotFreq, so slot
            // frequencies carry float rounding.
            this.memSlotFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotFrequency", i),
                (float)this.memSlotFreq[i]);
            // Slot values overwrite the onCreate seeds wherever a key exists, which after the
            // commit above is every key.
            this.memSlotAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotAmplitude", i),
                this.memSlotAmpl[i]);
            this.memSlotOffset[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotBias", i),
                this.memSlotOffset[i]);
            this.memSlotDuty[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotDuty", i),
                this.memSlotDuty[i]);
            this.memSlotSkew[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSkew", i),
                this.memSlotSkew[i]);
            this.memSlotPhase[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotPhase", i),
                this.memSlotPhase[i]);
            this.memSlotSweepMode[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotSweepMode", i),
                this.memSlotSweepMode[i]);
            this.memSlotSweepFreq[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotSweepFreq", i),
                this.memSlotSweepFreq[i]);
            this.memSlotSweepAmpl[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotSweepAmpl", i),
                this.memSlotSweepAmpl[i]);
            this.memSlotSweepStartFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStartFreq", i),
                this.memSlotSweepStartFreq[i]);
            this.memSlotSweepStopFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStopFreq", i),
                this.memSlotSweepStopFreq[i]);
            this.memSlotSweepStartAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStartAmpl", i),
                this.memSlotSweepStartAmpl[i]);
            this.memSlotSweepStopAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepStopAmpl", i),
                this.memSlotSweepStopAmpl[i]);
            this.memSlotSweepTime[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotSweepTime", i),
                this.memSlotSweepTime[i]);
            this.memSlotBurstMode[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotBurstMode", i),
                this.memSlotBurstMode[i]);
            this.memSlotBurstCount[i] = this.prefs.getInt(Formatter.indexedKey("MemSlotBurstCount", i),
                this.memSlotBurstCount[i]);
            this.memSlotBurstFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotBurstFreq", i),
                this.memSlotBurstFreq[i]);
            this.memSlotWhiteNoise[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotWhiteNoise", i),
                this.memSlotWhiteNoise[i]);
            this.memSlotPinkNoise[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotPinkNoise", i),
                this.memSlotPinkNoise[i]);
            this.memSlotNoiseAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotNoiseAmpl", i),
                this.memSlotNoiseAmpl[i]);
            this.memSlotModFM[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotModFM", i),
                this.memSlotModFM[i]);
            this.memSlotModAM[i] = this.prefs.getBoolean(Formatter.indexedKey("MemSlotModAM", i),
                this.memSlotModAM[i]);
            this.memSlotModFreq[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModFreq", i),
                this.memSlotModFreq[i]);
            this.memSlotModFMAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModFMAmpl", i),
                this.memSlotModFMAmpl[i]);
            this.memSlotModAMAmpl[i] = this.prefs.getFloat(Formatter.indexedKey("MemSlotModAMAmpl", i),
                this.memSlotModAMAmpl[i]);
        }
    }

    /**
     * Builds and shows the info dialog: a heading row, link rows and a WebView with the bundled
     * guide, all inside a ScrollView.
     */
    public final void showInfoDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        // The ScrollView wraps one vertical LinearLayout that holds every row.
        ScrollView scroller = new ScrollView( this );
        LinearLayout linLayout = new LinearLayout( this );
        TextView textView = new TextView( this );
        TextView guideLabel = new TextView( this );

        linLayout.setOrientation( LinearLayout.VERTICAL );

        // title of this section
        LinearLayout linHead = new LinearLayout( this );
        // Heading row: the title and a link side by side.
        linHead.setOrientation( LinearLayout.HORIZONTAL );
        textView.setText( "Info" );
        textView.setTextSize( 20 );
        textView.setPadding( 4, 0, 4, 2 );
        linHead.addView( textView );

        // textView is reused for each new view once the previous one has been added.
        textView = new TextView( this );
        textView.setText( "    Tap here for more apps from Example Apps" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 8 );
        linHead.addView( textView );
        // Each link gets a LinkClickListener with its own index, 0 to 3; the listener decides what
        // each index opens.
        textView.setOnClickListener(new LinkClickListener( this,textView, 0 ));
        linLayout.addView( linHead );

        LinearLayout linMessage = new LinearLayout( this );
        linMessage.setOrientation( LinearLayout.HORIZONTAL );
        textView = new TextView( this );
        textView.setText( "App, with thanks to supporters on " );
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 2 );
        linMessage.addView( textView );

        textView = new TextView( this );
        textView.setText( "Patreon" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 35, 4, 25 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 1 ));
        linMessage.addView( textView );
        linLayout.addView( linMessage );

        LinearLayout linMessage2 = new LinearLayout( this );
        linMessage2.setOrientation( LinearLayout.HORIZONTAL );
        textView = new TextView( this );
        textView.setText( "and supporters on " );
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 2 );
        linMessage2.addView( textView );

        textView = new TextView( this );
        textView.setText( "Buy Me a Coffee" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 20, 4, 25 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 2 ));
        linMessage2.addView( textView );
        linLayout.addView( linMessage2 );

        textView = new TextView( this );
        textView.setText( "Tap here for Privacy Policy" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 25, 4, 15 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 3 ));
        linLayout.addView( textView );

        // guide label; it is set up but not added to the layout
        guideLabel.setText( "A brief guide to this app follows:" );
        guideLabel.setTextSize( 12 );
        guideLabel.setPadding( 4, 8, 4, 8 );

        // The WebView is added last, below the links.
        WebView myWebView = new WebView( this );
        linLayout.addView( myWebView );

        scroller.addView( linLayout );
        // Loads a page packaged in the app's assets.
        myWebView.loadUrl("file:///android_asset/index_functiongenerator.html");

        builder.setView( scroller );

        // The dialog is shown before its window is resized, so the attributes set below replace
        // the ones it opened with.
        final Dialog dialog = builder.create();
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // 98 percent of the width and 96 percent of the height: on a 1080-pixel-wide screen the
        // width is 1058 and x is 11.
        lp.width = (int) (0.98F * screenWidth);
        lp.height = (int) (0.96F * screenHeight);
        lp.x = (int) ((int) (screenWidth - lp.width) * 0.5F);
        lp.y = (int) ((int) (screenHeight - lp.height) * 0.5F);
        // Applies the size and offsets to the open dialog's window.
        dialog.getWindow().setAttributes( lp );
    }

    /**
     * Builds and shows the settings dialog, in the style of the info dialog: the soft start and
     * remember setup boxes and one group of choices per resolution, checked from the current
     * values. OK hands them to SettingsClickListener; Cancel closes it and changes nothing.
     */
    public final void showSettingsDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        ScrollView scroller = new ScrollView( this );
        LinearLayout linLayout = new LinearLayout( this );
        linLayout.setOrientation( LinearLayout.VERTICAL );

        TextView textView = new TextView( this );
        textView.setText( "Settings" );
        textView.setTextSize( 20 );
        textView.setPadding( 4, 0, 4, 2 );
        linLayout.addView( textView );

        // The boxes start from the current options and change nothing until OK is pressed.
        CheckBox softStartBox = new CheckBox( this );
        softStartBox.setText( "Soft start: fade the outputs in and out" );
        softStartBox.setChecked( softStart );
        linLayout.addView( softStartBox );
        CheckBox restoreBox = new CheckBox( this );
        restoreBox.setText( "Remember the setup of both channels" );
        restoreBox.setChecked( rememberSetup );
        linLayout.addView( restoreBox );

        // In SettingsClickListener's order: frequency 3 to 7, amplitude 0 to 4, phase 0 to 4 and
        // duty 0 to 3.
        RadioButton[] freq = addChoices( linLayout, "Frequency step from 1 to 10 kHz", new String[] { "10 Hz", "1 Hz", "0.1 Hz", "0.01 Hz", "0.001 Hz" }, freqResolution - 3 );
        // The frequency group's checked index is freqResolution − 3, so the default 5 checks "0.1
        // Hz". The other groups use their resolution directly; a resolution outside the offered
        // range checks nothing in its group, since no index matches.
        RadioButton[] level = addChoices( linLayout, "Amplitude, offset and noise step", new String[] { "1 %", "0.1 %", "0.01 %", "0.001 %", "0.0001 %" }, amplResolution );
        RadioButton[] phase = addChoices( linLayout, "Phase step", new String[] { "1°", "0.1°", "0.01°", "0.001°", "0.0001°" }, phaseResolution );
        // Duty offers 0 to 3, so a duty resolution of 4 shows no checked choice.
        RadioButton[] duty = addChoices( linLayout, "Duty and skew step", new String[] { "1 %", "0.1 %", "0.01 %", "0.001 %" }, dutyResolution );

        scroller.addView( linLayout );
        builder.setView( scroller );
        // The OK listener receives both boxes and every button, in the order the groups were
        // built.
        builder.setPositiveButton( "OK", new SettingsClickListener( this, softStartBox, restoreBox,
                freq[0], freq[1], freq[2], freq[3], freq[4], level[0], level[1], level[2], level[3], level[4],
                phase[0], phase[1], phase[2], phase[3], phase[4], duty[0], duty[1], duty[2], duty[3] ) );
        builder.setNegativeButton( "Cancel", new CancelClickListener() );
        // The dialog opens at its default size, unlike the info dialog.
        builder.create().show();
    }

    /**
     * Adds a heading and a group of exclusive choices; the one at index checked starts checked.
     */
    private RadioButton[] addChoices( LinearLayout linLayout, String heading, String[] labels, int checked )
    {
        TextView textView = new TextView( this );
        textView.setText( heading );
        textView.setPadding( 4, 12, 4, 2 );
        linLayout.addView( textView );

        // A RadioGroup keeps its buttons mutually exclusive.
        RadioGroup group = new RadioGroup( this );
        // The array keeps the buttons in label order for the caller.
        RadioButton[] buttons = new RadioButton[labels.length];
        for (int i = 0; i < labels.length; i++)
        {
            buttons[i] = new RadioButton( this );
            buttons[i].setText( labels[i] );
            group.addView( buttons[i] );
            // Only the button whose index equals checked starts checked; an out-of-range index
            // leaves all unchecked.
            buttons[i].setChecked( i == checked );
        }
        // The group is added after its heading, so it appears below it.
        linLayout.addView( group );
        return buttons;
    }
}
