package app.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.AudioTrack;

import com.ralvalor.functiongenerator.MainActivity;

/**
 * <code>ActivityWorker</code> runs in one of two modes.
 * 
 * - Mode 0: the loop that starts the AudioTrack and keeps feeding it audio buffers.
 * - Any other mode: computes the layout dimensions for the current screen size and creates the paints.
 * 
 */
public final class ActivityWorker implements Runnable {
	public final MainActivity activity;
	public final int          mode;

	/**
	 * Mode 0 makes run() the audio feeding loop. Any other value runs the one-time layout and
	 * paint setup once. The mode is fixed at construction.
	 */
	public ActivityWorker(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.mode) {
		case 0:
			// Runs until audioStarted is cleared or the audioTrack field becomes null. An
			// interrupt during the sleep below does not end the loop.
			while (this.activity.audioStarted) {
				// The field is read once per pass, so the null check and play() act on the same
				// track even if the field is replaced meanwhile.
				final AudioTrack track = this.activity.audioTrack;
				if (track == null) {
					return;
				}
				// ch1Playing acts as a one-shot start request. It is cleared whether play()
				// succeeds or throws, so each request leads to a single play attempt.
				if (this.activity.ch1Playing) {
					boolean started;
					try {
						track.play();
						started = true;
					} catch (IllegalStateException e) {
						this.activity.ch1Playing = false;
						this.activity.audioActive = false;
						started = false;
					}
					if (started) {
						this.activity.ch1Playing = false;
						this.activity.audioActive = true;
						// prime the track with silence
						for (int i = 0; i < 1024; i++) {
							this.activity.audioBuffer[i] = 0;
						}
						this.activity.audioTrack.write(this.activity.audioBuffer, 0, 2048);
						// The sample count restarts from zero after every successful start.
						this.activity.sampleCounter = 0L;
					}
				}
				// While output is inactive, the thread sleeps 5 ms per pass instead of spinning. A
				// new start request is therefore picked up within about that delay.
				if (this.activity.audioActive) {
					this.activity.fillAudioBuffer();
				} else {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
					}
				}
			}
			break;
		default:
			// initProgress advances three times in this branch: on entry, once all dimensions are
			// set, and once the paints exist.
			this.activity.initProgress++;
			// calculate settings with respect to current displays size
			if (this.activity.screenHeight > (this.activity.screenWidth / 3.0f * 2.0f)) {
				// use the full width and centre a 3:2 layout along the height
				this.activity.rightFadeLevel = this.activity.screenWidth;
				this.activity.leftFadeLevel = (int) (this.activity.screenWidth / 3.0f * 2.0f);
				this.activity.touchStartY = 0;
				this.activity.touchStartX = (int) ((this.activity.screenHeight - this.activity.leftFadeLevel) * 0.5f);
			} else {
				// use the full height and centre a 3:2 layout along the width
				this.activity.rightFadeLevel = (int) (this.activity.screenHeight / 2.0f * 3.0f);
				this.activity.leftFadeLevel = this.activity.screenHeight;
				this.activity.touchStartX = 0;
				this.activity.touchStartY = (int) ((this.activity.screenWidth - this.activity.rightFadeLevel) * 0.5f);
			}
			// scale factor from the 1200 unit design width
			final float rsf = this.activity.rightFadeLevel / 1200.0f;
			// rsf is the width of the 3:2 area over 1200, for example 1620/1200 = 1.35 or
			// 1080/1200 = 0.9. Every size below is design units times rsf, so this 72 unit icon
			// becomes 97 px at 1.35, truncated from 97.2.
			this.activity.topRightIconWidth = (int) (72.0f * rsf);
			this.activity.topRightIconHeight = this.activity.topRightIconWidth;
			// dimY (touchStartY) is added to every horizontal Left or X value, and dimX
			// (touchStartX) to every vertical Top or Y value. Swapping them would shift the layout
			// along the wrong axis.
			final float dimY = this.activity.touchStartY;
			final float dimX = this.activity.touchStartX;
			// leftBlendLevel is a horizontal position 86 units inside the right edge of the area.
			// rightBlendLevel is a vertical position 12 units below its top.
			this.activity.leftBlendLevel = dimY + this.activity.rightFadeLevel - 86.0f * rsf;
			this.activity.rightBlendLevel = dimX + 12.0f * rsf;
			this.activity.topLeftIconWidth = this.activity.topRightIconWidth;
			this.activity.topLeftIconHeight = this.activity.topRightIconWidth;
			this.activity.topLeftIconLeft = dimY + 20.0f * rsf;
			this.activity.topLeftIconTop = dimX + 12.0f * rsf;
			this.activity.sideUpperButtonLeft = dimY + 52 * rsf;
			this.activity.sideUpperButtonTop = dimX + 186 * rsf;
			this.activity.sideUpperButtonWidth = 104.0f * rsf;
			this.activity.sideUpperButtonHeight = 60.0f * rsf;
			this.activity.sideLowerButtonLeft = dimY + 52 * rsf;
			this.activity.sideLowerButtonTop = dimX + 246 * rsf;
			this.activity.sideLowerButtonWidth = 104.0f * rsf;
			this.activity.sideLowerButtonHeight = 60.0f * rsf;
			this.activity.upperKeyR1C1Left = dimY + 52 * rsf;
			// Upper key rows abut: row 1 starts at 440 and is 61 high, so row 2 starts at 501.
			// Columns chain the same way, 52 + 112 = 164 and 164 + 113 = 277.
			this.activity.upperKeyR1C1Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C1Width = 112.0f * rsf;
			this.activity.upperKeyR1C1Height = 61.0f * rsf;
			this.activity.upperKeyR1C2Left = dimY + 164 * rsf;
			this.activity.upperKeyR1C2Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C2Width = 113.0f * rsf;
			this.activity.upperKeyR1C2Height = 61.0f * rsf;
			this.activity.upperKeyR2C1Left = dimY + 52 * rsf;
			this.activity.upperKeyR2C1Top = dimX + 501 * rsf;
			this.activity.upperKeyR2C1Width = 112.0f * rsf;
			this.activity.upperKeyR2C1Height = 61.0f * rsf;
			// Row 2 keys that copy row 1 fields follow any change to those fields. Row 2 keys set
			// from literals do not.
			this.activity.upperKeyR2C2Left = this.activity.upperKeyR1C2Left;
			this.activity.upperKeyR2C2Top = this.activity.upperKeyR2C1Top;
			this.activity.upperKeyR2C2Width = this.activity.upperKeyR1C2Width;
			this.activity.upperKeyR2C2Height = this.activity.upperKeyR1C2Height;
			this.activity.upperKeyR1C3Left = dimY + 277 * rsf;
			this.activity.upperKeyR1C3Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C3Width = 112.0f * rsf;
			this.activity.upperKeyR1C3Height = 61.0f * rsf;
			this.activity.upperKeyR1C4Left = dimY + 389 * rsf;
			this.activity.upperKeyR1C4Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C4Width = 109.0f * rsf;
			this.activity.upperKeyR1C4Height = 61.0f * rsf;
			this.activity.upperKeyR2C3Left = this.activity.upperKeyR1C3Left;
			this.activity.upperKeyR2C3Top = this.activity.upperKeyR2C1Top;
			this.activity.upperKeyR2C3Width = 112.0f * rsf;
			this.activity.upperKeyR2C3Height = 61.0f * rsf;
			this.activity.upperKeyR2C4Left = this.activity.upperKeyR1C4Left;
			// The Alt fields repeat the normal key's geometry, so both variants occupy the same
			// rectangle.
			this.activity.upperKeyR2C4AltLeft = this.activity.upperKeyR1C4Left;
			this.activity.upperKeyR2C4Top = this.activity.upperKeyR2C1Top;
			this.activity.upperKeyR2C4AltTop = this.activity.upperKeyR2C1Top;
			this.activity.upperKeyR2C4Width = 109.0f * rsf;
			this.activity.upperKeyR2C4AltWidth = 109.0f * rsf;
			this.activity.upperKeyR2C4Height = 61.0f * rsf;
			this.activity.upperKeyR2C4AltHeight = 61.0f * rsf;
			this.activity.upperKeyR1C5Left = dimY + 547 * rsf;
			this.activity.upperKeyR1C5Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C5Width = 112.0f * rsf;
			this.activity.upperKeyR1C5Height = 61.0f * rsf;
			this.activity.upperKeyR2C5Left = dimY + 547 * rsf;
			this.activity.upperKeyR2C5Top = dimX + 501 * rsf;
			this.activity.upperKeyR2C5Width = 112.0f * rsf;
			this.activity.upperKeyR2C5Height = 61.0f * rsf;
			this.activity.upperKeyR1C6Left = dimY + 659 * rsf;
			this.activity.upperKeyR1C6Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C6Width = 110.0f * rsf;
			this.activity.upperKeyR1C6Height = 61.0f * rsf;
			this.activity.upperKeyR2C6Left = dimY + 659 * rsf;
			this.activity.upperKeyR2C6Top = dimX + 501 * rsf;
			this.activity.upperKeyR2C6Width = 110.0f * rsf;
			this.activity.upperKeyR2C6Height = 61.0f * rsf;
			this.activity.upperKeyR1C7Left = dimY + 769 * rsf;
			this.activity.upperKeyR1C7Top = dimX + 440 * rsf;
			this.activity.upperKeyR1C7Width = 111.0f * rsf;
			this.activity.upperKeyR1C7Height = 61.0f * rsf;
			this.activity.upperKeyR2C7Left = dimY + 769 * rsf;
			this.activity.upperKeyR2C7Top = dimX + 501 * rsf;
			this.activity.upperKeyR2C7Width = 111.0f * rsf;
			this.activity.upperKeyR2C7Height = 61.0f * rsf;
			// Columns 8 and 9 use tops of 438 and 500 and a height of 62, rather than the 440, 501
			// and 61 used by the other upper keys.
			this.activity.upperKeyR1C9Left = dimY + 1037 * rsf;
			this.activity.upperKeyR1C9Top = dimX + 438 * rsf;
			this.activity.upperKeyR1C9Width = 112.0f * rsf;
			this.activity.upperKeyR1C9Height = 62.0f * rsf;
			this.activity.upperKeyR2C9Left = this.activity.upperKeyR1C9Left;
			this.activity.upperKeyR2C9Top = dimX + 500 * rsf;
			this.activity.upperKeyR2C9Width = 112.0f * rsf;
			this.activity.upperKeyR2C9Height = 62.0f * rsf;
			this.activity.upperKeyR1C8Left = dimY + 926 * rsf;
			this.activity.upperKeyR1C8Top = dimX + 438 * rsf;
			this.activity.upperKeyR1C8Width = 111.0f * rsf;
			this.activity.upperKeyR1C8Height = 62.0f * rsf;
			this.activity.upperKeyR2C8Left = this.activity.upperKeyR1C8Left;
			this.activity.upperKeyR2C8Top = dimX + 500 * rsf;
			this.activity.upperKeyR2C8Width = 111.0f * rsf;
			this.activity.upperKeyR2C8Height = 62.0f * rsf;
			this.activity.lowerKeyR1C1Left = dimY + 49 * rsf;
			// Lower rows abut as 624 + 62 = 686. Columns 7 and 8 are 64 high, so their row 2
			// starts at 688 instead.
			this.activity.lowerKeyR1C1Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C1Width = 109.0f * rsf;
			this.activity.lowerKeyR1C1Height = 62.0f * rsf;
			this.activity.lowerKeyR1C2Left = dimY + 158 * rsf;
			this.activity.lowerKeyR1C2Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C2Width = 110.0f * rsf;
			this.activity.lowerKeyR1C2Height = 62.0f * rsf;
			this.activity.lowerKeyR2C1Left = this.activity.lowerKeyR1C1Left;
			this.activity.lowerKeyR2C1Top = dimX + 686 * rsf;
			this.activity.lowerKeyR2C1Width = 110.0f * rsf;
			this.activity.lowerKeyR2C1Height = 62.0f * rsf;
			this.activity.lowerKeyR1C3Left = dimY + 308 * rsf;
			this.activity.lowerKeyR1C3Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C3Width = 111.0f * rsf;
			this.activity.lowerKeyR1C3Height = 62.0f * rsf;
			this.activity.lowerKeyR2C3Left = this.activity.lowerKeyR1C3Left;
			this.activity.lowerKeyR2C3Top = dimX + 686 * rsf;
			this.activity.lowerKeyR2C3Width = 111.0f * rsf;
			this.activity.lowerKeyR2C3Height = 62.0f * rsf;
			this.activity.lowerKeyR1C4Left = dimY + 419 * rsf;
			this.activity.lowerKeyR1C4Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C4Width = 108.0f * rsf;
			this.activity.lowerKeyR1C4Height = 62.0f * rsf;
			this.activity.lowerKeyR2C4Left = this.activity.lowerKeyR1C4Left;
			this.activity.lowerKeyR2C4Top = dimX + 686 * rsf;
			this.activity.lowerKeyR2C4Width = 108.0f * rsf;
			this.activity.lowerKeyR2C4Height = 62.0f * rsf;
			this.activity.lowerKeyR1C5Left = dimY + 569 * rsf;
			this.activity.lowerKeyR1C5Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C5Width = 109.0f * rsf;
			this.activity.lowerKeyR1C5Height = 62.0f * rsf;
			this.activity.lowerKeyR2C5Left = this.activity.lowerKeyR1C5Left;
			this.activity.lowerKeyR2C5Top = dimX + 686 * rsf;
			this.activity.lowerKeyR2C5Width = 109.0f * rsf;
			this.activity.lowerKeyR2C5Height = 62.0f * rsf;
			this.activity.lowerKeyR2C6Left = dimY + 678 * rsf;
			this.activity.lowerKeyR2C6Top = dimX + 686 * rsf;
			this.activity.lowerKeyR2C6Width = 110.0f * rsf;
			this.activity.lowerKeyR2C6Height = 62.0f * rsf;
			this.activity.lowerLabelX = dimY + 700 * rsf;
			this.activity.lowerLabelY = dimX + 670 * rsf;
			this.activity.lowerLabelTextSize = 36.0f * rsf;
			this.activity.lowerKeyR1C7Left = dimY + 928 * rsf;
			this.activity.lowerKeyR1C7Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C7Width = 111.0f * rsf;
			this.activity.lowerKeyR1C7Height = 64.0f * rsf;
			this.activity.lowerKeyR1C8Left = dimY + 1039 * rsf;
			this.activity.lowerKeyR1C8Top = dimX + 624 * rsf;
			this.activity.lowerKeyR1C8Width = 111.0f * rsf;
			this.activity.lowerKeyR1C8Height = 64.0f * rsf;
			this.activity.lowerKeyR2C7Left = this.activity.lowerKeyR1C7Left;
			this.activity.lowerKeyR2C7Top = dimX + 688 * rsf;
			this.activity.lowerKeyR2C7Width = 110.0f * rsf;
			this.activity.lowerKeyR2C7Height = 64.0f * rsf;
			this.activity.lowerKeyR2C8Left = this.activity.lowerKeyR1C8Left;
			this.activity.lowerKeyR2C8Top = dimX + 688 * rsf;
			this.activity.lowerKeyR2C8Width = 110.0f * rsf;
			this.activity.lowerKeyR2C8Height = 64.0f * rsf;
			this.activity.wideButtonLeft = dimY + 957 * rsf;
			this.activity.wideButtonTop = dimX + 339 * rsf;
			this.activity.wideButtonWidth = 218.0f * rsf;
			this.activity.wideButtonHeight = 64.0f * rsf;
			this.activity.markerWidth = 120.0f * rsf;
			this.activity.markerHeight = 65.0f * rsf;
			this.activity.firstSmallMarkerWidth = 52.0f * rsf;
			this.activity.secondSmallMarkerWidth = 52.0f * rsf;
			this.activity.firstSmallMarkerHeight = 56.0f * rsf;
			this.activity.secondSmallMarkerHeight = 56.0f * rsf;
			// 65 * 0.36 = 23.4 units, which is about 21 px at rsf 0.9.
			this.activity.labelTextSize = 65.0f * rsf * 0.36f;
			// Half sizes are derived from the values just set, so they must follow any change to
			// the widths and heights above.
			this.activity.markerHalfWidth = this.activity.markerWidth * 0.5f;
			this.activity.markerHalfHeight = this.activity.markerHeight * 0.5f;
			this.activity.firstSmallMarkerHalfWidth = 52.0f * rsf * 0.5f;
			this.activity.secondSmallMarkerHalfWidth = this.activity.firstSmallMarkerHalfWidth;
			this.activity.firstSmallMarkerHalfHeight = 56.0f * rsf * 0.5f;
			this.activity.secondSmallMarkerHalfHeight = this.activity.firstSmallMarkerHalfHeight;
			this.activity.sliderLeft = dimY + 83 * rsf;
			this.activity.sliderTop = dimX + 370 * rsf;
			this.activity.sliderWidth = 817.0f * rsf;
			this.activity.sliderThickness = 3.0f * rsf;
			// At rsf 1 with no offset, the slider centre is 83 + 817/2 = 491.5.
			this.activity.sliderCenterX = this.activity.sliderLeft + 0.5f * this.activity.sliderWidth;
			this.activity.firstToggleLeft = dimY + 853 * rsf;
			this.activity.secondToggleLeft = dimY + 903 * rsf;
			this.activity.firstToggleTop = dimX + 669 * rsf;
			this.activity.secondToggleTop = this.activity.firstToggleTop;
			this.activity.firstToggleSize = 30 * rsf;
			this.activity.secondToggleSize = this.activity.firstToggleSize;
			// toggle knobs sit at the top when the state is 1, otherwise one toggle size lower
			if (this.activity.firstToggleState == 1)
				this.activity.firstToggleKnobTop = this.activity.firstToggleTop;
			else
				this.activity.firstToggleKnobTop = this.activity.firstToggleTop + this.activity.firstToggleSize;
			// The second knob is positioned from firstToggleTop and firstToggleSize. These equal
			// secondToggleTop and secondToggleSize as assigned just above.
			if (this.activity.secondToggleState == 1)
				this.activity.secondToggleKnobTop = this.activity.firstToggleTop;
			else
				this.activity.secondToggleKnobTop = this.activity.firstToggleTop + this.activity.firstToggleSize;
			this.activity.leftDisplayLeft = dimY + 197 * rsf;
			this.activity.leftDisplayTop = dimX + 92 * rsf;
			this.activity.leftDisplayWidth = 460.0f * rsf;
			// 220 * 0.10 gives 22 units per line. At rsf 0.9 that is 19.8, which floors to a text
			// size of 19 with a padding of 2.97.
			this.activity.displayLineHeight = 220 * rsf * 0.10f;
			this.activity.displayTextPadding = this.activity.displayLineHeight * 0.15f;
			this.activity.displayTextSize = (int) Math.floor(this.activity.displayLineHeight);
			this.activity.leftDisplayHeaderX = this.activity.leftDisplayLeft + this.activity.leftDisplayWidth * 0.6f;
			this.activity.leftDisplayHeaderY = this.activity.leftDisplayTop;
			this.activity.leftDisplayRow1X = this.activity.leftDisplayLeft;
			// Row 1 sits three lines below the header, row 2 values two lines further down, and
			// row 3 four lines below row 1. At 22 units per line, that is 66, 110 and 154 units
			// below the top.
			this.activity.leftDisplayRow1Y = this.activity.leftDisplayTop + 3.0f * this.activity.displayLineHeight;
			this.activity.leftDisplayRow1ValueX = this.activity.leftDisplayLeft + this.activity.leftDisplayWidth * 0.45f;
			this.activity.leftDisplayRow1ValueY = this.activity.leftDisplayTop + 3.0f * this.activity.displayLineHeight;
			this.activity.leftDisplayRow2ValueX = this.activity.leftDisplayRow1ValueX;
			this.activity.leftDisplayRow2ValueY = this.activity.leftDisplayRow1Y + 2.0f * this.activity.displayLineHeight;
			this.activity.leftDisplayRow3X = this.activity.leftDisplayLeft;
			this.activity.leftDisplayRow3Y = this.activity.leftDisplayRow1Y + 4 * this.activity.displayLineHeight;
			// offsets
			this.activity.rightDisplayLeft = 692 * rsf + this.activity.touchStartY;
			this.activity.rightDisplayTop = 92 * rsf + this.activity.touchStartX;
			this.activity.rightDisplayWidth = 460.0f * rsf;
			this.activity.rightDisplayHeaderX = this.activity.rightDisplayLeft + this.activity.rightDisplayWidth * 0.6f;
			this.activity.rightDisplayHeaderY = this.activity.rightDisplayTop;
			this.activity.rightDisplayRow1X = this.activity.rightDisplayLeft;
			this.activity.rightDisplayRow1Y = this.activity.rightDisplayHeaderY + 3.0f * this.activity.displayLineHeight;
			this.activity.rightDisplayRow1ValueX = this.activity.rightDisplayLeft + this.activity.rightDisplayWidth * 0.45f;
			this.activity.rightDisplayRow1ValueY = this.activity.rightDisplayHeaderY + 3.0f * this.activity.displayLineHeight;
			this.activity.rightDisplayRow2ValueX = this.activity.rightDisplayRow1ValueX;
			this.activity.rightDisplayRow2ValueY = this.activity.rightDisplayRow1Y + 2.0f * this.activity.displayLineHeight;
			this.activity.rightDisplayRow3X = this.activity.rightDisplayLeft;
			this.activity.rightDisplayRow3Y = this.activity.rightDisplayRow1Y + 4 * this.activity.displayLineHeight;
			// keypad
			this.activity.keypadLeft = 539 * rsf + this.activity.touchStartY;
			this.activity.keypadTop = 0.0f * rsf + this.activity.touchStartX;
			this.activity.keypadWidth = 377.0f * rsf;
			this.activity.keypadHeight = 405.0f * rsf;
			this.activity.keypadKeyR4C1Left = 557 * rsf + this.activity.touchStartY;
			// Keypad rows step up by the 68 unit key height from row 4: 322, 254, 186 and 118, so
			// they abut.
			this.activity.keypadKeyR4C1Top = 322 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR4C1Width = 72.0f * rsf;
			this.activity.keypadKeyR4C1Height = 68.0f * rsf;
			this.activity.keypadKeyR3C1Left = 557 * rsf + this.activity.touchStartY;
			this.activity.keypadKeyR3C1Top = 254 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR3C1Width = 72.0f * rsf;
			this.activity.keypadKeyR3C1Height = 68.0f * rsf;
			this.activity.keypadKeyR3C2Left = 638 * rsf + this.activity.touchStartY;
			this.activity.keypadKeyR3C2Top = 254 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR3C2Width = 73.0f * rsf;
			this.activity.keypadKeyR3C2Height = 68.0f * rsf;
			this.activity.keypadKeyR3C3Left = 721 * rsf + this.activity.touchStartY;
			this.activity.keypadKeyR3C3Top = 254 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR3C3Width = 72.0f * rsf;
			this.activity.keypadKeyR3C3Height = 68.0f * rsf;
			this.activity.keypadKeyR2C1Left = 557 * rsf + this.activity.touchStartY;
			this.activity.keypadKeyR2C1Top = 186 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR2C1Width = 72.0f * rsf;
			this.activity.keypadKeyR2C1Height = 68.0f * rsf;
			this.activity.keypadKeyR2C2Left = 638 * rsf + this.activity.touchStartY;
			this.activity.keypadKeyR2C2Top = this.activity.keypadKeyR2C1Top;
			this.activity.keypadKeyR2C2Width = 73.0f * rsf;
			this.activity.keypadKeyR2C2Height = 68.0f * rsf;
			this.activity.keypadKeyR2C3Left = this.activity.keypadKeyR3C3Left;
			this.activity.keypadKeyR2C3Top = this.activity.keypadKeyR2C1Top;
			this.activity.keypadKeyR2C3Width = 72.0f * rsf;
			this.activity.keypadKeyR2C3Height = 68.0f * rsf;
			this.activity.keypadKeyR1C1Left = this.activity.keypadKeyR4C1Left;
			this.activity.keypadKeyR1C1Top = 118 * rsf + this.activity.touchStartX;
			this.activity.keypadKeyR1C1Width = 72.0f * rsf;
			this.activity.keypadKeyR1C1Height = 68.0f * rsf;
			this.activity.keypadKeyR1C2Left = this.activity.keypadKeyR3C2Left;
			this.activity.keypadKeyR1C2Top = this.activity.keypadKeyR1C1Top;
			this.activity.keypadKeyR1C2Width = 73.0f * rsf;
			this.activity.keypadKeyR1C2Height = 68.0f * rsf;
			this.activity.keypadKeyR1C3Left = this.activity.keypadKeyR3C3Left;
			this.activity.keypadKeyR1C3Top = this.activity.keypadKeyR1C1Top;
			this.activity.keypadKeyR1C3Width = 72.0f * rsf;
			this.activity.keypadKeyR1C3Height = 68.0f * rsf;
			this.activity.keypadKeyR4C2Left = this.activity.keypadKeyR2C2Left;
			this.activity.keypadKeyR4C2Top = this.activity.keypadKeyR4C1Top;
			this.activity.keypadKeyR4C2Width = 73.0f * rsf;
			this.activity.keypadKeyR4C2Height = 68.0f * rsf;
			this.activity.keypadKeyR4C3Left = this.activity.keypadKeyR3C3Left;
			this.activity.keypadKeyR4C3Top = this.activity.keypadKeyR4C1Top;
			// This key is 176 units wide, where the other keypad keys in columns 1 to 3 are 72 or
			// 73.
			this.activity.keypadKeyR4C3Width = 176.0f * rsf;
			this.activity.keypadKeyR4C3Height = 68.0f * rsf;
			// The column 4 key and all its alt variants take their geometry from the keypadKeyR1C4
			// values, so changing those moves all of them together.
			this.activity.keypadKeyR1C4Left = 800 * rsf + this.activity.touchStartY;
			this.activity.altKeyR1C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.secondAltKeyR1C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.thirdAltKeyR1C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.keypadKeyR1C4Top = this.activity.keypadKeyR1C1Top;
			this.activity.altKeyR1C4Top = this.activity.keypadKeyR1C1Top;
			this.activity.secondAltKeyR1C4Top = this.activity.keypadKeyR1C1Top;
			this.activity.thirdAltKeyR1C4Top = this.activity.keypadKeyR1C1Top;
			this.activity.keypadKeyR1C4Width = 98.0f * rsf;
			this.activity.altKeyR1C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.altKeyR4C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.secondAltKeyR1C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.thirdAltKeyR1C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.keypadKeyR1C4Height = 68.0f * rsf;
			this.activity.altKeyR1C4Height = this.activity.keypadKeyR1C4Height;
			this.activity.altKeyR4C4Height = this.activity.keypadKeyR1C4Height;
			this.activity.secondAltKeyR1C4Height = this.activity.keypadKeyR1C4Height;
			this.activity.thirdAltKeyR1C4Height = this.activity.keypadKeyR1C4Height;
			this.activity.keypadKeyR2C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.altKeyR2C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.keypadKeyR2C4Top = this.activity.keypadKeyR2C1Top;
			this.activity.altKeyR2C4Top = this.activity.keypadKeyR2C1Top;
			this.activity.keypadKeyR2C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.altKeyR2C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.keypadKeyR2C4Height = 68.0f * rsf;
			this.activity.altKeyR2C4Height = 68.0f * rsf;
			this.activity.keypadKeyR3C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.altKeyR3C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.thirdAltKeyR3C4Left = this.activity.keypadKeyR1C4Left;
			this.activity.keypadKeyR3C4Top = this.activity.keypadKeyR3C1Top;
			this.activity.altKeyR3C4Top = this.activity.keypadKeyR3C1Top;
			this.activity.thirdAltKeyR3C4Top = this.activity.keypadKeyR3C1Top;
			this.activity.keypadKeyR3C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.altKeyR3C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.thirdAltKeyR3C4Width = this.activity.keypadKeyR1C4Width;
			this.activity.keypadKeyR3C4Height = 68.0f * rsf;
			this.activity.altKeyR3C4Height = 68.0f * rsf;
			this.activity.thirdAltKeyR3C4Height = 68.0f * rsf;
			this.activity.keypadTextSize = 58.0f * rsf;
			this.activity.keypadReadoutX = 867 * rsf + this.activity.touchStartY;
			this.activity.keypadReadoutY = 96 * rsf + this.activity.touchStartX;
			this.activity.initProgress++;
			// ****create paints
			this.activity.bluePaint = new Paint();
			this.activity.bluePaint.setColor(Color.argb(255, 0, 134, 255));
			// bluePaint keeps a fixed 10 px text size and 1 px stroke that do not scale with rsf.
			this.activity.bluePaint.setTextSize(10.0f);
			this.activity.bluePaint.setStrokeWidth(1.0f);
			this.activity.bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.greyTextPaint = new Paint();
			this.activity.greyTextPaint.setColor(Color.argb(255, 45, 45, 45));
			// Text paints use displayTextSize, which is already floored to a whole number of
			// pixels.
			this.activity.greyTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.greyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.greyTextPaint.setTextScaleX(0.8f);
			this.activity.outlinePaint = new Paint();
			this.activity.outlinePaint.setColor(Color.argb(255, 30, 50, 80));
			this.activity.outlinePaint.setStrokeWidth(1.0f);
			this.activity.outlinePaint.setStyle(Paint.Style.STROKE);
			this.activity.blueTextPaint = new Paint();
			this.activity.blueTextPaint.setColor(Color.argb(255, 0, 134, 255));
			this.activity.blueTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.blueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.blueTextPaint.setTextScaleX(0.8f);
			this.activity.blueStrokePaint = new Paint();
			this.activity.blueStrokePaint.setColor(Color.argb(255, 0, 134, 255));
			this.activity.blueStrokePaint.setStrokeWidth(2.0f);
			this.activity.blueStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.modulationTextPaint = new Paint();
			this.activity.modulationTextPaint.setColor(Color.argb(255, 210, 180, 50));
			this.activity.modulationTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.modulationTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.modulationTextPaint.setTextScaleX(0.8f);
			// measureText depends on both the text size and the scale set above, so it has to come
			// after them. Label width plus the width of "FM  " gives the x offset where the value
			// starts.
			this.activity.modulationLabelWidth = this.activity.modulationTextPaint.measureText("MODULATION  ");
			this.activity.modulationValueOffset = this.activity.modulationLabelWidth + this.activity.modulationTextPaint.measureText("FM  ");
			this.activity.sweepTextPaint = new Paint();
			this.activity.sweepTextPaint.setColor(Color.argb(255, 0, 185, 125));
			this.activity.sweepTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.sweepTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.sweepTextPaint.setTextScaleX(0.8f);
			this.activity.sweepLabelWidth = this.activity.sweepTextPaint.measureText("SWEEP    ");
			this.activity.sweepValueOffset = this.activity.sweepLabelWidth + this.activity.sweepTextPaint.measureText("FREQ  ");
			this.activity.burstTextPaint = new Paint();
			this.activity.burstTextPaint.setColor(Color.argb(255, 210, 150, 150));
			this.activity.burstTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.burstTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.burstTextPaint.setTextScaleX(0.8f);
			this.activity.burstLabelWidth = this.activity.burstTextPaint.measureText("BURST    ");
			this.activity.burstValueOffset = this.activity.burstLabelWidth + this.activity.burstTextPaint.measureText("SINGLE  ");
			this.activity.noiseTextPaint = new Paint();
			this.activity.noiseTextPaint.setColor(Color.argb(255, 170, 170, 170));
			this.activity.noiseTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.noiseTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.noiseTextPaint.setTextScaleX(0.8f);
			this.activity.noiseLabelWidth = this.activity.burstTextPaint.measureText("NOISE    ");
			this.activity.noiseValueOffset = this.activity.burstLabelWidth + this.activity.burstTextPaint.measureText("WHITE  ");
			this.activity.valueTextPaint = new Paint();
			this.activity.valueTextPaint.setColor(Color.argb(255, 0, 160, 255));
			this.activity.valueTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.valueTextPaint.setTextScaleX(0.8f);
			this.activity.valueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.largeValueTextPaint = new Paint();
			this.activity.largeValueTextPaint.setColor(Color.argb(255, 0, 160, 255));
			// Double the display text size, for example 38 px when displayTextSize is 19.
			this.activity.largeValueTextPaint.setTextSize(this.activity.displayTextSize * 2);
			this.activity.largeValueTextPaint.setTextScaleX(0.8f);
			this.activity.largeValueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.secondLargeValueTextPaint = new Paint();
			this.activity.secondLargeValueTextPaint.setColor(Color.argb(255, 0, 160, 255));
			this.activity.secondLargeValueTextPaint.setTextSize(this.activity.displayTextSize * 2);
			this.activity.secondLargeValueTextPaint.setTextScaleX(0.8f);
			this.activity.secondLargeValueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.labelTextPaint = new Paint();
			this.activity.labelTextPaint.setColor(Color.argb(255, 40, 60, 25));
			this.activity.labelTextPaint.setTextSize(this.activity.labelTextSize);
			this.activity.labelTextPaint.setTextScaleX(0.9f);
			this.activity.labelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.largeLabelTextPaint = new Paint();
			this.activity.largeLabelTextPaint.setColor(Color.argb(255, 40, 60, 25));
			this.activity.largeLabelTextPaint.setTextSize(this.activity.labelTextSize * 1.1f);
			this.activity.largeLabelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.amberPaint = new Paint();
			this.activity.amberPaint.setColor(Color.argb(255, 180, 140, 25));
			this.activity.amberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.lowerLabelTextPaint = new Paint();
			this.activity.lowerLabelTextPaint.setColor(Color.argb(255, 141, 119, 89));
			this.activity.lowerLabelTextPaint.setTextSize(this.activity.lowerLabelTextSize);
			this.activity.lowerLabelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.tealPaint = new Paint();
			this.activity.tealPaint.setColor(Color.argb(255, 30, 80, 80));
			this.activity.tealPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.translucentPaint = new Paint();
			// Only alpha 200 is set, so bitmaps drawn with this paint come out about 78% opaque
			// (200/255).
			this.activity.translucentPaint.setAlpha(200);
			this.activity.darkPaint = new Paint();
			this.activity.darkPaint.setColor(Color.argb(255, 40, 40, 40));
			this.activity.darkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.keypadTextPaint = new Paint();
			this.activity.keypadTextPaint.setColor(Color.argb(255, 230, 180, 55));
			this.activity.keypadTextPaint.setTextSize(this.activity.keypadTextSize);
			this.activity.keypadTextPaint.setTextScaleX(0.8f);
			this.activity.keypadTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// colour filter rotating the red axis
			final ColorMatrix cMatrix = new ColorMatrix();
			cMatrix.reset();
			cMatrix.setRotate(0, 115.0f);
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
			this.activity.hueShiftPaint = new Paint();
			this.activity.hueShiftPaint.setColorFilter(colorFilter);
			// Drawn at alpha 100, about 39%, so the hue-shifted image blends over what lies
			// beneath.
			this.activity.hueShiftPaint.setAlpha(100);
			this.activity.initProgress++;
			// Called only after every dimension and paint above has been assigned. paused is set
			// only once setup has finished.
			MainActivity.applyLayout(this.activity);
			this.activity.paused = true;
			break;
		}
	}
}
