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
						for (int i = 0; i < 2048; i++) {
							this.activity.audioBuffer[i] = 0;
						}
						track.write(this.activity.audioBuffer, 0, 2048);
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
			// loadingProgress advances three times in this branch: on entry, once all dimensions are
			// set, and once the paints exist.
			this.activity.loadingProgress++;
			// calculate settings with respect to current displays size
			if (this.activity.screenHeight > (this.activity.screenWidth / 3.0f * 2.0f)) {
				// use the full width and centre a 3:2 layout along the height
				this.activity.backgroundWidth = this.activity.screenWidth;
				this.activity.backgroundHeight = (int) (this.activity.screenWidth / 3.0f * 2.0f);
				this.activity.backgroundX = 0;
				this.activity.backgroundY = (int) ((this.activity.screenHeight - this.activity.backgroundHeight) * 0.5f);
			} else {
				// use the full height and centre a 3:2 layout along the width
				this.activity.backgroundWidth = (int) (this.activity.screenHeight / 2.0f * 3.0f);
				this.activity.backgroundHeight = this.activity.screenHeight;
				this.activity.backgroundY = 0;
				this.activity.backgroundX = (int) ((this.activity.screenWidth - this.activity.backgroundWidth) * 0.5f);
			}
			// scale factor from the 1200 unit design width
			final float rsf = this.activity.backgroundWidth / 1200.0f;
			// rsf is the width of the 3:2 area over 1200, for example 1620/1200 = 1.35 or
			// 1080/1200 = 0.9. Every size below is design units times rsf, so this 72 unit icon
			// becomes 97 px at 1.35, truncated from 97.2.
			this.activity.image12dWidth = (int) (72.0f * rsf);
			this.activity.image12dHeight = this.activity.image12dWidth;
			// dimY (backgroundX) is added to every horizontal Left or X value, and dimX
			// (backgroundY) to every vertical Top or Y value. Swapping them would shift the layout
			// along the wrong axis.
			final float dimY = this.activity.backgroundX;
			final float dimX = this.activity.backgroundY;
			// rightHintX is a horizontal position 86 units inside the right edge of the area.
			// rightHintY is a vertical position 12 units below its top.
			this.activity.rightHintX = dimY + this.activity.backgroundWidth - 86.0f * rsf;
			this.activity.rightHintY = dimX + 12.0f * rsf;
			this.activity.image0c9Width = this.activity.image12dWidth;
			this.activity.image0c9Height = this.activity.image12dWidth;
			this.activity.hintX = dimY + 20.0f * rsf;
			this.activity.hintY = dimX + 12.0f * rsf;
			this.activity.channel1X = dimY + 52 * rsf;
			this.activity.channel1Y = dimX + 186 * rsf;
			this.activity.image091Width = 104.0f * rsf;
			this.activity.image091Height = 60.0f * rsf;
			this.activity.channel2X = dimY + 52 * rsf;
			this.activity.channel2Y = dimX + 246 * rsf;
			this.activity.image092Width = 104.0f * rsf;
			this.activity.image092Height = 60.0f * rsf;
			this.activity.sineButtonX = dimY + 52 * rsf;
			// Upper key rows abut: row 1 starts at 440 and is 61 high, so row 2 starts at 501.
			// Columns chain the same way, 52 + 112 = 164 and 164 + 113 = 277.
			this.activity.sineButtonY = dimX + 440 * rsf;
			this.activity.image14aWidth = 112.0f * rsf;
			this.activity.image14aHeight = 61.0f * rsf;
			this.activity.triangleButtonX = dimY + 164 * rsf;
			this.activity.triangleButtonY = dimX + 440 * rsf;
			this.activity.image14eWidth = 113.0f * rsf;
			this.activity.image14eHeight = 61.0f * rsf;
			this.activity.squareButtonX = dimY + 52 * rsf;
			this.activity.squareButtonY = dimX + 501 * rsf;
			this.activity.image14dWidth = 112.0f * rsf;
			this.activity.image14dHeight = 61.0f * rsf;
			// Row 2 keys that copy row 1 fields follow any change to those fields. Row 2 keys set
			// from literals do not.
			this.activity.phaseIconX = this.activity.triangleButtonX;
			this.activity.phaseIconY = this.activity.squareButtonY;
			this.activity.image149Width = this.activity.image14eWidth;
			this.activity.image149Height = this.activity.image14eHeight;
			this.activity.freqButtonX = dimY + 277 * rsf;
			this.activity.freqButtonY = dimX + 440 * rsf;
			this.activity.image147Width = 112.0f * rsf;
			this.activity.image147Height = 61.0f * rsf;
			this.activity.amplButtonX = dimY + 389 * rsf;
			this.activity.amplButtonY = dimX + 440 * rsf;
			this.activity.image142Width = 109.0f * rsf;
			this.activity.image142Height = 61.0f * rsf;
			this.activity.offsetIconX = this.activity.freqButtonX;
			this.activity.offsetIconY = this.activity.squareButtonY;
			this.activity.amplitudeOne = 112.0f * rsf;
			this.activity.image144Height = 61.0f * rsf;
			this.activity.shapeIconX = this.activity.amplButtonX;
			// The Alt fields repeat the normal key's geometry, so both variants occupy the same
			// rectangle.
			this.activity.shapeIconOneX = this.activity.amplButtonX;
			this.activity.shapeIconY = this.activity.squareButtonY;
			this.activity.shapeIconOneY = this.activity.squareButtonY;
			this.activity.image145Width = 109.0f * rsf;
			this.activity.image14bWidth = 109.0f * rsf;
			this.activity.image145Height = 61.0f * rsf;
			this.activity.image14bHeight = 61.0f * rsf;
			this.activity.sweepFreqButtonX = dimY + 547 * rsf;
			this.activity.sweepFreqButtonY = dimX + 440 * rsf;
			this.activity.image134Width = 112.0f * rsf;
			this.activity.image134Height = 61.0f * rsf;
			this.activity.sweepAmplButtonX = dimY + 547 * rsf;
			this.activity.sweepAmplButtonY = dimX + 501 * rsf;
			this.activity.gestureStartX = 112.0f * rsf;
			this.activity.image131Height = 61.0f * rsf;
			this.activity.sweepStartButtonX = dimY + 659 * rsf;
			this.activity.sweepStartButtonY = dimX + 440 * rsf;
			this.activity.image139Width = 110.0f * rsf;
			this.activity.image139Height = 61.0f * rsf;
			this.activity.sweepStopButtonX = dimY + 659 * rsf;
			this.activity.sweepStopButtonY = dimX + 501 * rsf;
			this.activity.image13bWidth = 110.0f * rsf;
			this.activity.image13bHeight = 61.0f * rsf;
			this.activity.sweepTimeButtonX = dimY + 769 * rsf;
			this.activity.sweepTimeButtonY = dimX + 440 * rsf;
			this.activity.image13dWidth = 111.0f * rsf;
			this.activity.image13dHeight = 61.0f * rsf;
			this.activity.sweepModeButtonX = dimY + 769 * rsf;
			this.activity.sweepModeButtonY = dimX + 501 * rsf;
			this.activity.image137Width = 111.0f * rsf;
			this.activity.image137Height = 61.0f * rsf;
			// Columns 8 and 9 use tops of 438 and 500 and a height of 62, rather than the 440, 501
			// and 61 used by the other upper keys.
			this.activity.burstSingleButtonX = dimY + 1037 * rsf;
			this.activity.burstSingleButtonY = dimX + 438 * rsf;
			this.activity.image089Width = 112.0f * rsf;
			this.activity.image089Height = 62.0f * rsf;
			this.activity.burstRepeatButtonX = this.activity.burstSingleButtonX;
			this.activity.burstRepeatButtonY = dimX + 500 * rsf;
			this.activity.amplitudeTwo = 112.0f * rsf;
			this.activity.image086Height = 62.0f * rsf;
			this.activity.burstCountButtonX = dimY + 926 * rsf;
			this.activity.burstCountButtonY = dimX + 438 * rsf;
			this.activity.image082Width = 111.0f * rsf;
			this.activity.image082Height = 62.0f * rsf;
			this.activity.burstFreqButtonX = this.activity.burstCountButtonX;
			this.activity.burstFreqButtonY = dimX + 500 * rsf;
			this.activity.image084Width = 111.0f * rsf;
			this.activity.image084Height = 62.0f * rsf;
			this.activity.whiteNoiseButtonX = dimY + 49 * rsf;
			// Lower rows abut as 624 + 62 = 686. Columns 7 and 8 are 64 high, so their row 2
			// starts at 688 instead.
			this.activity.whiteNoiseButtonY = dimX + 624 * rsf;
			this.activity.image119Width = 109.0f * rsf;
			this.activity.image119Height = 62.0f * rsf;
			this.activity.pinkNoiseButtonX = dimY + 158 * rsf;
			this.activity.pinkNoiseButtonY = dimX + 624 * rsf;
			this.activity.image118Width = 110.0f * rsf;
			this.activity.image118Height = 62.0f * rsf;
			this.activity.noiseAmplButtonX = this.activity.whiteNoiseButtonX;
			this.activity.noiseAmplButtonY = dimX + 686 * rsf;
			this.activity.image116Width = 110.0f * rsf;
			this.activity.image116Height = 62.0f * rsf;
			this.activity.fmButtonX = dimY + 308 * rsf;
			this.activity.fmButtonY = dimX + 624 * rsf;
			this.activity.image0ebWidth = 111.0f * rsf;
			this.activity.image0ebHeight = 62.0f * rsf;
			this.activity.amButtonX = this.activity.fmButtonX;
			this.activity.amButtonY = dimX + 686 * rsf;
			this.activity.gestureStartY = 111.0f * rsf;
			this.activity.image0e6Height = 62.0f * rsf;
			this.activity.modFreqButtonX = dimY + 419 * rsf;
			this.activity.modFreqButtonY = dimX + 624 * rsf;
			this.activity.image0eeWidth = 108.0f * rsf;
			this.activity.image0eeHeight = 62.0f * rsf;
			this.activity.modAmplButtonX = this.activity.modFreqButtonX;
			this.activity.modAmplButtonY = dimX + 686 * rsf;
			this.activity.image0e9Width = 108.0f * rsf;
			this.activity.image0e9Height = 62.0f * rsf;
			this.activity.memorySlotButtonX = dimY + 569 * rsf;
			this.activity.memorySlotButtonY = dimX + 624 * rsf;
			this.activity.image0e5Width = 109.0f * rsf;
			this.activity.image0e5Height = 62.0f * rsf;
			this.activity.saveButtonX = this.activity.memorySlotButtonX;
			this.activity.saveButtonY = dimX + 686 * rsf;
			this.activity.image0e3Width = 109.0f * rsf;
			this.activity.image0e3Height = 62.0f * rsf;
			this.activity.recallButtonX = dimY + 678 * rsf;
			this.activity.recallButtonY = dimX + 686 * rsf;
			this.activity.image0e1Width = 110.0f * rsf;
			this.activity.image0e1Height = 62.0f * rsf;
			this.activity.slotX = dimY + 700 * rsf;
			this.activity.slotY = dimX + 670 * rsf;
			this.activity.lowerLabelTextSize = 36.0f * rsf;
			this.activity.leftOutX = dimY + 928 * rsf;
			this.activity.leftOutY = dimX + 624 * rsf;
			this.activity.image127Width = 111.0f * rsf;
			this.activity.image127Height = 64.0f * rsf;
			this.activity.rightOutX = dimY + 1039 * rsf;
			this.activity.rightOutY = dimX + 624 * rsf;
			this.activity.image129Width = 111.0f * rsf;
			this.activity.image129Height = 64.0f * rsf;
			this.activity.volumeIconX = this.activity.leftOutX;
			this.activity.volumeIconY = dimX + 688 * rsf;
			this.activity.amplitudeThree = 110.0f * rsf;
			this.activity.image12aHeight = 64.0f * rsf;
			this.activity.runBadgeX = this.activity.rightOutX;
			this.activity.runBadgeY = dimX + 688 * rsf;
			this.activity.image128Width = 110.0f * rsf;
			this.activity.image128Height = 64.0f * rsf;
			this.activity.memPopupX = dimY + 957 * rsf;
			this.activity.memPopupY = dimX + 339 * rsf;
			this.activity.image093Width = 218.0f * rsf;
			this.activity.image093Height = 64.0f * rsf;
			this.activity.image12eWidth = 120.0f * rsf;
			this.activity.optionTickHeight = 65.0f * rsf;
			this.activity.image0caWidth = 52.0f * rsf;
			this.activity.image12bWidth = 52.0f * rsf;
			this.activity.image0caHeight = 56.0f * rsf;
			this.activity.image12bHeight = 56.0f * rsf;
			// 65 * 0.36 = 23.4 units, which is about 21 px at rsf 0.9.
			this.activity.labelTextSize = 65.0f * rsf * 0.36f;
			// Half sizes are derived from the values just set, so they must follow any change to
			// the widths and heights above.
			this.activity.knobOffset = this.activity.image12eWidth * 0.5f;
			this.activity.knobSize = this.activity.optionTickHeight * 0.5f;
			this.activity.sliderOffsetX = 52.0f * rsf * 0.5f;
			this.activity.sliderOffsetX2 = this.activity.sliderOffsetX;
			this.activity.sliderOffsetY = 56.0f * rsf * 0.5f;
			this.activity.sliderOffsetY2 = this.activity.sliderOffsetY;
			this.activity.optionsLeft = dimY + 83 * rsf;
			this.activity.knobRowY = dimX + 370 * rsf;
			this.activity.optionsWidth = 817.0f * rsf;
			this.activity.knobHalf = 3.0f * rsf;
			// At rsf 1 with no offset, the slider centre is 83 + 817/2 = 491.5.
			this.activity.highlightRight = this.activity.optionsLeft + 0.5f * this.activity.optionsWidth;
			this.activity.sliderX = dimY + 853 * rsf;
			this.activity.sliderX2 = dimY + 903 * rsf;
			this.activity.knobMin = dimX + 669 * rsf;
			this.activity.knobMin2 = this.activity.knobMin;
			this.activity.knobDragY = 30 * rsf;
			this.activity.knobDragY2 = this.activity.knobDragY;
			// toggle knobs sit at the top when the state is 1, otherwise one toggle size lower
			if (this.activity.leftSpeakerChannel == 1)
				this.activity.knobPos = this.activity.knobMin;
			else
				this.activity.knobPos = this.activity.knobMin + this.activity.knobDragY;
			// The second knob is positioned from knobMin and knobDragY. These equal
			// knobMin2 and knobDragY2 as assigned just above.
			if (this.activity.rightSpeakerChannel == 1)
				this.activity.knobPos2 = this.activity.knobMin;
			else
				this.activity.knobPos2 = this.activity.knobMin + this.activity.knobDragY;
			this.activity.panelX = dimY + 197 * rsf;
			this.activity.panelY = dimX + 92 * rsf;
			this.activity.panelWidth = 460.0f * rsf;
			// 220 * 0.10 gives 22 units per line. At rsf 0.9 that is 19.8, which floors to a text
			// size of 19 with a padding of 2.97.
			this.activity.lineHeight = 220 * rsf * 0.10f;
			this.activity.dividerOffset = this.activity.lineHeight * 0.15f;
			this.activity.displayTextSize = (int) Math.floor(this.activity.lineHeight);
			this.activity.modulationX = this.activity.panelX + this.activity.panelWidth * 0.6f;
			this.activity.modulationY = this.activity.panelY;
			this.activity.sweepLabelX = this.activity.panelX;
			// Row 1 sits three lines below the header, row 2 values two lines further down, and
			// row 3 four lines below row 1. At 22 units per line, that is 66, 110 and 154 units
			// below the top.
			this.activity.sweepRowY = this.activity.panelY + 3.0f * this.activity.lineHeight;
			this.activity.burstX = this.activity.panelX + this.activity.panelWidth * 0.45f;
			this.activity.burstY = this.activity.panelY + 3.0f * this.activity.lineHeight;
			this.activity.noiseX = this.activity.burstX;
			this.activity.noiseY = this.activity.sweepRowY + 2.0f * this.activity.lineHeight;
			this.activity.infoX = this.activity.panelX;
			this.activity.infoY = this.activity.sweepRowY + 4 * this.activity.lineHeight;
			// offsets
			this.activity.panelX2 = 692 * rsf + this.activity.backgroundX;
			this.activity.panelY2 = 92 * rsf + this.activity.backgroundY;
			this.activity.panelWidth2 = 460.0f * rsf;
			this.activity.modulationX2 = this.activity.panelX2 + this.activity.panelWidth2 * 0.6f;
			this.activity.modulationY2 = this.activity.panelY2;
			this.activity.sweepLabelX2 = this.activity.panelX2;
			this.activity.sweepRowY2 = this.activity.modulationY2 + 3.0f * this.activity.lineHeight;
			this.activity.burstX2 = this.activity.panelX2 + this.activity.panelWidth2 * 0.45f;
			this.activity.burstY2 = this.activity.modulationY2 + 3.0f * this.activity.lineHeight;
			this.activity.noiseX2 = this.activity.burstX2;
			this.activity.noiseY2 = this.activity.sweepRowY2 + 2.0f * this.activity.lineHeight;
			this.activity.infoX2 = this.activity.panelX2;
			this.activity.infoY2 = this.activity.sweepRowY2 + 4 * this.activity.lineHeight;
			// keypad
			this.activity.menuX = 539 * rsf + this.activity.backgroundX;
			this.activity.menuY = 0.0f * rsf + this.activity.backgroundY;
			this.activity.image09fWidth = 377.0f * rsf;
			this.activity.menuHeight = 405.0f * rsf;
			this.activity.keyX1 = 557 * rsf + this.activity.backgroundX;
			// Keypad rows step up by the 68 unit key height from row 4: 322, 254, 186 and 118, so
			// they abut.
			this.activity.keyY1 = 322 * rsf + this.activity.backgroundY;
			this.activity.image095Width = 72.0f * rsf;
			this.activity.image095Height = 68.0f * rsf;
			this.activity.keyX2 = 557 * rsf + this.activity.backgroundX;
			this.activity.keyY2 = 254 * rsf + this.activity.backgroundY;
			this.activity.image096Width = 72.0f * rsf;
			this.activity.image096Height = 68.0f * rsf;
			this.activity.keyX3 = 638 * rsf + this.activity.backgroundX;
			this.activity.keyY3 = 254 * rsf + this.activity.backgroundY;
			this.activity.image097Width = 73.0f * rsf;
			this.activity.image097Height = 68.0f * rsf;
			this.activity.keyX4 = 721 * rsf + this.activity.backgroundX;
			this.activity.keyY4 = 254 * rsf + this.activity.backgroundY;
			this.activity.image098Width = 72.0f * rsf;
			this.activity.image098Height = 68.0f * rsf;
			this.activity.keyX5 = 557 * rsf + this.activity.backgroundX;
			this.activity.keyY5 = 186 * rsf + this.activity.backgroundY;
			this.activity.image099Width = 72.0f * rsf;
			this.activity.image099Height = 68.0f * rsf;
			this.activity.keyX6 = 638 * rsf + this.activity.backgroundX;
			this.activity.keyY6 = this.activity.keyY5;
			this.activity.image09aWidth = 73.0f * rsf;
			this.activity.image09aHeight = 68.0f * rsf;
			this.activity.keyX7 = this.activity.keyX4;
			this.activity.keyY7 = this.activity.keyY5;
			this.activity.image09bWidth = 72.0f * rsf;
			this.activity.image09bHeight = 68.0f * rsf;
			this.activity.keyX8 = this.activity.keyX1;
			this.activity.keyY8 = 118 * rsf + this.activity.backgroundY;
			this.activity.image09cWidth = 72.0f * rsf;
			this.activity.image09cHeight = 68.0f * rsf;
			this.activity.keyX9 = this.activity.keyX3;
			this.activity.keyY9 = this.activity.keyY8;
			this.activity.image09dWidth = 73.0f * rsf;
			this.activity.curveScaleB = 68.0f * rsf;
			this.activity.keyX10 = this.activity.keyX4;
			this.activity.keyY10 = this.activity.keyY8;
			this.activity.image09eWidth = 72.0f * rsf;
			this.activity.image09eHeight = 68.0f * rsf;
			this.activity.keyX11 = this.activity.keyX6;
			this.activity.keyY11 = this.activity.keyY1;
			this.activity.image0a0Width = 73.0f * rsf;
			this.activity.image0a0Height = 68.0f * rsf;
			this.activity.keyX12 = this.activity.keyX4;
			this.activity.keyY12 = this.activity.keyY1;
			// This key is 176 units wide, where the other keypad keys in columns 1 to 3 are 72 or
			// 73.
			this.activity.image0b2Width = 176.0f * rsf;
			this.activity.image0b2Height = 68.0f * rsf;
			// The column 4 key and all its alt variants take their geometry from the keypadKeyR1C4
			// values, so changing those moves all of them together.
			this.activity.page0Key1X = 800 * rsf + this.activity.backgroundX;
			this.activity.page2Key1X = this.activity.page0Key1X;
			this.activity.page3Key1X = this.activity.page0Key1X;
			this.activity.page4Key1X = this.activity.page0Key1X;
			this.activity.page0Key1Y = this.activity.keyY8;
			this.activity.page2Key1Y = this.activity.keyY8;
			this.activity.page3Key1Y = this.activity.keyY8;
			this.activity.page4Key1Y = this.activity.keyY8;
			this.activity.image0a7Width = 98.0f * rsf;
			this.activity.image0abWidth = this.activity.image0a7Width;
			this.activity.image0b1Width = this.activity.image0a7Width;
			this.activity.image0a1Width = this.activity.image0a7Width;
			this.activity.image0adWidth = this.activity.image0a7Width;
			this.activity.image0a7Height = 68.0f * rsf;
			this.activity.image0abHeight = this.activity.image0a7Height;
			this.activity.image0b1Height = this.activity.image0a7Height;
			this.activity.image0a1Height = this.activity.image0a7Height;
			this.activity.image0adHeight = this.activity.image0a7Height;
			this.activity.page0Key2X = this.activity.page0Key1X;
			this.activity.page2Key2X = this.activity.page0Key1X;
			this.activity.page0Key2Y = this.activity.keyY5;
			this.activity.page2Key2Y = this.activity.keyY5;
			this.activity.image0a3Width = this.activity.image0a7Width;
			this.activity.image0b3Width = this.activity.image0a7Width;
			this.activity.image0a3Height = 68.0f * rsf;
			this.activity.image0b3Height = 68.0f * rsf;
			this.activity.page0Key3X = this.activity.page0Key1X;
			this.activity.page2Key3X = this.activity.page0Key1X;
			this.activity.page1Key3X = this.activity.page0Key1X;
			this.activity.page0Key3Y = this.activity.keyY2;
			this.activity.page2Key3Y = this.activity.keyY2;
			this.activity.page1Key3Y = this.activity.keyY2;
			this.activity.image0a5Width = this.activity.image0a7Width;
			this.activity.image0a9Width = this.activity.image0a7Width;
			this.activity.image0afWidth = this.activity.image0a7Width;
			this.activity.image0a5Height = 68.0f * rsf;
			this.activity.image0a9Height = 68.0f * rsf;
			this.activity.image0afHeight = 68.0f * rsf;
			this.activity.keypadTextSize = 58.0f * rsf;
			this.activity.entryRight = 867 * rsf + this.activity.backgroundX;
			this.activity.entryY = 96 * rsf + this.activity.backgroundY;
			this.activity.loadingProgress++;
			// ****create paints
			this.activity.gridPaint = new Paint();
			this.activity.gridPaint.setColor(Color.argb(255, 0, 134, 255));
			// gridPaint keeps a fixed 10 px text size and 1 px stroke that do not scale with rsf.
			this.activity.gridPaint.setTextSize(10.0f);
			this.activity.gridPaint.setStrokeWidth(1.0f);
			this.activity.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.textPaint = new Paint();
			this.activity.textPaint.setColor(Color.argb(255, 45, 45, 45));
			// Text paints use displayTextSize, which is already floored to a whole number of
			// pixels.
			this.activity.textPaint.setTextSize(this.activity.displayTextSize);
			this.activity.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.textPaint.setTextScaleX(0.8f);
			this.activity.dividerPaint = new Paint();
			this.activity.dividerPaint.setColor(Color.argb(255, 30, 50, 80));
			this.activity.dividerPaint.setStrokeWidth(1.0f);
			this.activity.dividerPaint.setStyle(Paint.Style.STROKE);
			this.activity.dimTextPaint = new Paint();
			this.activity.dimTextPaint.setColor(Color.argb(255, 0, 134, 255));
			this.activity.dimTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.dimTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.dimTextPaint.setTextScaleX(0.8f);
			this.activity.wavePaint = new Paint();
			this.activity.wavePaint.setColor(Color.argb(255, 0, 134, 255));
			this.activity.wavePaint.setStrokeWidth(2.0f);
			this.activity.wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.activeTextPaint = new Paint();
			this.activity.activeTextPaint.setColor(Color.argb(255, 210, 180, 50));
			this.activity.activeTextPaint.setTextSize(this.activity.displayTextSize);
			this.activity.activeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.activeTextPaint.setTextScaleX(0.8f);
			// measureText depends on both the text size and the scale set above, so it has to come
			// after them. Label width plus the width of "FM  " gives the x offset where the value
			// starts.
			this.activity.fmLabelOffset = this.activity.activeTextPaint.measureText("MODULATION  ");
			this.activity.amLabelOffset = this.activity.fmLabelOffset + this.activity.activeTextPaint.measureText("FM  ");
			this.activity.sweepHighlightPaint = new Paint();
			this.activity.sweepHighlightPaint.setColor(Color.argb(255, 0, 185, 125));
			this.activity.sweepHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.sweepHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.sweepHighlightPaint.setTextScaleX(0.8f);
			this.activity.freqLabelOffset = this.activity.sweepHighlightPaint.measureText("SWEEP    ");
			this.activity.amplLabelOffset = this.activity.freqLabelOffset + this.activity.sweepHighlightPaint.measureText("FREQ  ");
			this.activity.burstHighlightPaint = new Paint();
			this.activity.burstHighlightPaint.setColor(Color.argb(255, 210, 150, 150));
			this.activity.burstHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.burstHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.burstHighlightPaint.setTextScaleX(0.8f);
			this.activity.singleOffset = this.activity.burstHighlightPaint.measureText("BURST    ");
			this.activity.repeatOffset = this.activity.singleOffset + this.activity.burstHighlightPaint.measureText("SINGLE  ");
			this.activity.noiseHighlightPaint = new Paint();
			this.activity.noiseHighlightPaint.setColor(Color.argb(255, 170, 170, 170));
			this.activity.noiseHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.noiseHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.noiseHighlightPaint.setTextScaleX(0.8f);
			this.activity.whiteOffset = this.activity.noiseHighlightPaint.measureText("NOISE    ");
			this.activity.pinkOffset = this.activity.whiteOffset + this.activity.noiseHighlightPaint.measureText("WHITE  ");
			this.activity.labelPaint = new Paint();
			this.activity.labelPaint.setColor(Color.argb(255, 0, 160, 255));
			this.activity.labelPaint.setTextSize(this.activity.displayTextSize);
			this.activity.labelPaint.setTextScaleX(0.8f);
			this.activity.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.valuePaint = new Paint();
			this.activity.valuePaint.setColor(Color.argb(255, 0, 160, 255));
			// Double the display text size, for example 38 px when displayTextSize is 19.
			this.activity.valuePaint.setTextSize(this.activity.displayTextSize * 2);
			this.activity.valuePaint.setTextScaleX(0.8f);
			this.activity.valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.toastPaint = new Paint();
			this.activity.toastPaint.setColor(Color.argb(255, 0, 160, 255));
			this.activity.toastPaint.setTextSize(this.activity.displayTextSize * 2);
			this.activity.toastPaint.setTextScaleX(0.8f);
			this.activity.toastPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.optionPaint = new Paint();
			this.activity.optionPaint.setColor(Color.argb(255, 40, 60, 25));
			this.activity.optionPaint.setTextSize(this.activity.labelTextSize);
			this.activity.optionPaint.setTextScaleX(0.9f);
			this.activity.optionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.numberPaint = new Paint();
			this.activity.numberPaint.setColor(Color.argb(255, 40, 60, 25));
			this.activity.numberPaint.setTextSize(this.activity.labelTextSize * 1.1f);
			this.activity.numberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.highlightPaint = new Paint();
			this.activity.highlightPaint.setColor(Color.argb(255, 180, 140, 25));
			this.activity.highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.slotNumberPaint = new Paint();
			this.activity.slotNumberPaint.setColor(Color.argb(255, 141, 119, 89));
			this.activity.slotNumberPaint.setTextSize(this.activity.lowerLabelTextSize);
			this.activity.slotNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.tealPaint = new Paint();
			this.activity.tealPaint.setColor(Color.argb(255, 30, 80, 80));
			this.activity.tealPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.dimmedPaint = new Paint();
			// Only alpha 200 is set, so bitmaps drawn with this paint come out about 78% opaque
			// (200/255).
			this.activity.dimmedPaint.setAlpha(200);
			this.activity.fadePaint = new Paint();
			this.activity.fadePaint.setColor(Color.argb(255, 40, 40, 40));
			this.activity.fadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.entryPaint = new Paint();
			this.activity.entryPaint.setColor(Color.argb(255, 230, 180, 55));
			this.activity.entryPaint.setTextSize(this.activity.keypadTextSize);
			this.activity.entryPaint.setTextScaleX(0.8f);
			this.activity.entryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// colour filter rotating the red axis
			final ColorMatrix cMatrix = new ColorMatrix();
			cMatrix.reset();
			cMatrix.setRotate(0, 115.0f);
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
			this.activity.flashPaint = new Paint();
			this.activity.flashPaint.setColorFilter(colorFilter);
			// Drawn at alpha 100, about 39%, so the hue-shifted image blends over what lies
			// beneath.
			this.activity.flashPaint.setAlpha(100);
			this.activity.loadingProgress++;
			// Called only after every dimension and paint above has been assigned. loaded is set
			// only once setup has finished.
			MainActivity.loadScaledBitmaps(this.activity);
			this.activity.loaded = true;
			break;
		}
	}
}
