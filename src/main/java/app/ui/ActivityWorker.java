/*
 * As a Runnable, this either keeps an audio track supplied with samples or computes the screen
 * layout and paints once, depending on the mode given at construction. Neither path keeps state in
 * the worker; both read and write public fields of the held MainActivity. The audio path polls
 * flags on that activity (audioStarted, playRequested, audioActive) and hands each buffer refill
 * to fillAudioBuffer. The setup path needs screenWidth and screenHeight already set. It fits a
 * 1200-by-800 design space onto the screen, derives pixel geometry from it, then builds paints,
 * loads scaled bitmaps and finally sets loaded.
 */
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
	/**
	 * All state the worker reads or writes lives on this activity; the worker only keeps the
	 * reference.
	 */
	public final MainActivity activity;
	/**
	 * Fixed at construction, so one instance only ever performs one of the two jobs.
	 */
	public final int          mode;

	/**
	 * No argument checks; a null activity only fails once run dereferences it.
	 */
	public ActivityWorker(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * The audio case returns when audioStarted is false at the top of a pass or the track is null;
	 * the setup case runs straight through once.
	 */
	@Override
	public final void run() {
		switch (this.mode) {
		case 0:
			// audioStarted is re-read on every pass, so clearing it stops the loop after the
			// current refill or 5 ms sleep has finished.
			while (this.activity.audioStarted) {
				// The track is read into a local once per pass so the null check, play and write
				// all use the same object even if the field is reassigned meanwhile.
				final AudioTrack track = this.activity.audioTrack;
				if (track == null) {
					// A null track ends run outright instead of waiting, so this worker does not
					// resume if a track is assigned later.
					return;
				}
				// playRequested acts as a one-shot start request. It is cleared whether play()
				// succeeds or throws, so each request leads to a single play attempt.
				if (this.activity.playRequested) {
					// The started flag keeps the priming work outside the try, so an exception
					// from write or the buffer loop is not mistaken for a failed play and is not
					// swallowed here.
					boolean started;
					try {
						track.play();
						started = true;
					} catch (IllegalStateException e) {
						// A failed play leaves audioActive false, so the loop drops into the 5 ms
						// sleep until another request is raised.
						this.activity.playRequested = false;
						this.activity.audioActive = false;
						started = false;
					}
					if (started) {
						this.activity.playRequested = false;
						this.activity.audioActive = true;
						// prime the track with silence
						for (int i = 0; i < 2048; i++) {
							// audioBuffer must hold at least 2048 entries or this loop throws
							// ArrayIndexOutOfBoundsException.
							this.activity.audioBuffer[i] = 0;
						}
						// The write length is the same 2048 that was zeroed, so only silence
						// reaches the track before the first refill.
						track.write(this.activity.audioBuffer, 0, 2048);
						// The counter is reset only on a successful start and only after the
						// priming write.
						this.activity.sampleCounter = 0L;
					}
				}
				if (this.activity.audioActive) {
					// Refills run back to back with no sleep, so any pacing of this loop has to
					// come from fillAudioBuffer itself.
					this.activity.fillAudioBuffer();
				} else {
					// An interrupt is swallowed and the loop carries on, so interrupting the
					// thread alone does not stop it; only audioStarted or a null track does.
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
				// Portrait example 1080x1920: 1920 > 1080/3*2 = 720, so the area is 1080 wide and
				// 720 high, and backgroundY = (1920 - 720) * 0.5 = 600.
				this.activity.backgroundHeight = (int) (this.activity.screenWidth / 3.0f * 2.0f);
				this.activity.backgroundX = 0;
				// The int cast truncates, so an odd leftover puts the area half a pixel nearer the
				// top.
				this.activity.backgroundY = (int) ((this.activity.screenHeight - this.activity.backgroundHeight) * 0.5f);
			} else {
				// use the full height and centre a 3:2 layout along the width
				this.activity.backgroundWidth = (int) (this.activity.screenHeight / 2.0f * 3.0f);
				// Landscape example 2400x1080: 1080 is not above 1600, so backgroundWidth = 1080 /
				// 2 * 3 = 1620 and backgroundX = (2400 - 1620) * 0.5 = 390.
				this.activity.backgroundHeight = this.activity.screenHeight;
				this.activity.backgroundY = 0;
				this.activity.backgroundX = (int) ((this.activity.screenWidth - this.activity.backgroundWidth) * 0.5f);
			}
			// scale factor from the 1200 unit design width
			final float rsf = this.activity.backgroundWidth / 1200.0f;
			// The int cast truncates: 72 * 1.35 = 97.2 gives 97 px, while most other sizes below
			// stay fractional.
			this.activity.settingsIconWidth = (int) (72.0f * rsf);
			this.activity.settingsIconHeight = this.activity.settingsIconWidth;
			// Adding the area origin turns every position below into an absolute screen coordinate
			// in pixels.
			final float originX = this.activity.backgroundX;
			final float originY = this.activity.backgroundY;
			// settingsIconX is a horizontal position 86 units inside the right edge of the area.
			// settingsIconY is a vertical position 12 units below its top.
			this.activity.settingsIconX = originX + this.activity.backgroundWidth - 86.0f * rsf;
			this.activity.settingsIconY = originY + 12.0f * rsf;
			// The info icon reuses the truncated settings width for both sides, so both icons are
			// squares of the same whole-pixel size.
			this.activity.infoIconWidth = this.activity.settingsIconWidth;
			this.activity.infoIconHeight = this.activity.settingsIconWidth;
			this.activity.infoIconX = originX + 20.0f * rsf;
			this.activity.infoIconY = originY + 12.0f * rsf;
			// The two channel rows are 60 units apart, the same as their height (186 + 60 = 246),
			// so the second starts exactly where the first ends.
			this.activity.channel1X = originX + 52 * rsf;
			this.activity.channel1Y = originY + 186 * rsf;
			this.activity.channel1Width = 104.0f * rsf;
			this.activity.channel1Height = 60.0f * rsf;
			this.activity.channel2X = originX + 52 * rsf;
			this.activity.channel2Y = originY + 246 * rsf;
			this.activity.channel2Width = 104.0f * rsf;
			this.activity.channel2Height = 60.0f * rsf;
			// Waveform keys abut: triangle starts at 52 + 112 = 164, and the second row starts at
			// 440 + 61 = 501.
			this.activity.sineButtonX = originX + 52 * rsf;
			this.activity.sineButtonY = originY + 440 * rsf;
			this.activity.sineButtonWidth = 112.0f * rsf;
			this.activity.sineButtonHeight = 61.0f * rsf;
			this.activity.triangleButtonX = originX + 164 * rsf;
			this.activity.triangleButtonY = originY + 440 * rsf;
			this.activity.triangleButtonWidth = 113.0f * rsf;
			this.activity.triangleButtonHeight = 61.0f * rsf;
			this.activity.squareButtonX = originX + 52 * rsf;
			this.activity.squareButtonY = originY + 501 * rsf;
			this.activity.squareButtonWidth = 112.0f * rsf;
			this.activity.squareButtonHeight = 61.0f * rsf;
			// The phase icon takes the triangle key's column and the square key's row, completing
			// the 2x2 block beside sine and square.
			this.activity.phaseIconX = this.activity.triangleButtonX;
			this.activity.phaseIconY = this.activity.squareButtonY;
			this.activity.phaseIconWidth = this.activity.triangleButtonWidth;
			this.activity.phaseIconHeight = this.activity.triangleButtonHeight;
			// The frequency key starts at 164 + 113 = 277 and the amplitude key at 277 + 112 =
			// 389, continuing the same row without gaps.
			this.activity.freqButtonX = originX + 277 * rsf;
			this.activity.freqButtonY = originY + 440 * rsf;
			this.activity.freqButtonWidth = 112.0f * rsf;
			this.activity.freqButtonHeight = 61.0f * rsf;
			this.activity.amplButtonX = originX + 389 * rsf;
			this.activity.amplButtonY = originY + 440 * rsf;
			this.activity.amplButtonWidth = 109.0f * rsf;
			this.activity.amplButtonHeight = 61.0f * rsf;
			// The offset icon sits under the frequency key in the second row.
			this.activity.offsetIconX = this.activity.freqButtonX;
			this.activity.offsetIconY = this.activity.squareButtonY;
			this.activity.offsetIconWidth = 112.0f * rsf;
			this.activity.offsetIconHeight = 61.0f * rsf;
			this.activity.dutyButtonX = this.activity.amplButtonX;
			// The skew key repeats the duty key's geometry, so both occupy the same rectangle.
			this.activity.skewButtonX = this.activity.amplButtonX;
			this.activity.dutyButtonY = this.activity.squareButtonY;
			this.activity.skewButtonY = this.activity.squareButtonY;
			this.activity.dutyButtonWidth = 109.0f * rsf;
			this.activity.skewButtonWidth = 109.0f * rsf;
			this.activity.dutyButtonHeight = 61.0f * rsf;
			this.activity.skewButtonHeight = 61.0f * rsf;
			// Sweep columns start at 547, 547 + 112 = 659 and 659 + 110 = 769, again without gaps,
			// on the same 440 and 501 rows.
			this.activity.sweepFreqButtonX = originX + 547 * rsf;
			this.activity.sweepFreqButtonY = originY + 440 * rsf;
			this.activity.sweepFreqButtonWidth = 112.0f * rsf;
			this.activity.sweepFreqButtonHeight = 61.0f * rsf;
			this.activity.sweepAmplButtonX = originX + 547 * rsf;
			this.activity.sweepAmplButtonY = originY + 501 * rsf;
			this.activity.sweepAmplButtonWidth = 112.0f * rsf;
			this.activity.sweepAmplButtonHeight = 61.0f * rsf;
			this.activity.sweepStartButtonX = originX + 659 * rsf;
			this.activity.sweepStartButtonY = originY + 440 * rsf;
			this.activity.sweepStartButtonWidth = 110.0f * rsf;
			this.activity.sweepStartButtonHeight = 61.0f * rsf;
			this.activity.sweepStopButtonX = originX + 659 * rsf;
			this.activity.sweepStopButtonY = originY + 501 * rsf;
			this.activity.sweepStopButtonWidth = 110.0f * rsf;
			this.activity.sweepStopButtonHeight = 61.0f * rsf;
			this.activity.sweepTimeButtonX = originX + 769 * rsf;
			this.activity.sweepTimeButtonY = originY + 440 * rsf;
			this.activity.sweepTimeButtonWidth = 111.0f * rsf;
			this.activity.sweepTimeButtonHeight = 61.0f * rsf;
			this.activity.sweepModeButtonX = originX + 769 * rsf;
			this.activity.sweepModeButtonY = originY + 501 * rsf;
			this.activity.sweepModeButtonWidth = 111.0f * rsf;
			this.activity.sweepModeButtonHeight = 61.0f * rsf;
			// Burst keys use rows 438 and 438 + 62 = 500, two units higher and one unit taller
			// than the waveform and sweep groups.
			this.activity.burstSingleButtonX = originX + 1037 * rsf;
			this.activity.burstSingleButtonY = originY + 438 * rsf;
			this.activity.burstSingleButtonWidth = 112.0f * rsf;
			this.activity.burstSingleButtonHeight = 62.0f * rsf;
			this.activity.burstRepeatButtonX = this.activity.burstSingleButtonX;
			this.activity.burstRepeatButtonY = originY + 500 * rsf;
			this.activity.burstRepeatButtonWidth = 112.0f * rsf;
			this.activity.burstRepeatButtonHeight = 62.0f * rsf;
			// The count column ends at 926 + 111 = 1037, where the single and repeat column
			// starts.
			this.activity.burstCountButtonX = originX + 926 * rsf;
			this.activity.burstCountButtonY = originY + 438 * rsf;
			this.activity.burstCountButtonWidth = 111.0f * rsf;
			this.activity.burstCountButtonHeight = 62.0f * rsf;
			this.activity.burstFreqButtonX = this.activity.burstCountButtonX;
			this.activity.burstFreqButtonY = originY + 500 * rsf;
			this.activity.burstFreqButtonWidth = 111.0f * rsf;
			this.activity.burstFreqButtonHeight = 62.0f * rsf;
			// The lower group rows sit at 624 and 624 + 62 = 686. Noise, modulation and memory
			// keys all share them.
			this.activity.whiteNoiseButtonX = originX + 49 * rsf;
			this.activity.whiteNoiseButtonY = originY + 624 * rsf;
			this.activity.whiteNoiseButtonWidth = 109.0f * rsf;
			this.activity.whiteNoiseButtonHeight = 62.0f * rsf;
			this.activity.pinkNoiseButtonX = originX + 158 * rsf;
			this.activity.pinkNoiseButtonY = originY + 624 * rsf;
			this.activity.pinkNoiseButtonWidth = 110.0f * rsf;
			this.activity.pinkNoiseButtonHeight = 62.0f * rsf;
			this.activity.noiseAmplButtonX = this.activity.whiteNoiseButtonX;
			this.activity.noiseAmplButtonY = originY + 686 * rsf;
			this.activity.noiseAmplButtonWidth = 110.0f * rsf;
			this.activity.noiseAmplButtonHeight = 62.0f * rsf;
			// The modulation columns start at 308 and 308 + 111 = 419.
			this.activity.fmButtonX = originX + 308 * rsf;
			this.activity.fmButtonY = originY + 624 * rsf;
			this.activity.fmButtonWidth = 111.0f * rsf;
			this.activity.fmButtonHeight = 62.0f * rsf;
			this.activity.amButtonX = this.activity.fmButtonX;
			this.activity.amButtonY = originY + 686 * rsf;
			this.activity.amButtonWidth = 111.0f * rsf;
			this.activity.amButtonHeight = 62.0f * rsf;
			this.activity.modFreqButtonX = originX + 419 * rsf;
			this.activity.modFreqButtonY = originY + 624 * rsf;
			this.activity.modFreqButtonWidth = 108.0f * rsf;
			this.activity.modFreqButtonHeight = 62.0f * rsf;
			this.activity.modAmplButtonX = this.activity.modFreqButtonX;
			this.activity.modAmplButtonY = originY + 686 * rsf;
			this.activity.modAmplButtonWidth = 108.0f * rsf;
			this.activity.modAmplButtonHeight = 62.0f * rsf;
			// Memory slot and save share column 569; recall starts at 569 + 109 = 678 on the lower
			// row only.
			this.activity.memorySlotButtonX = originX + 569 * rsf;
			this.activity.memorySlotButtonY = originY + 624 * rsf;
			this.activity.memorySlotButtonWidth = 109.0f * rsf;
			this.activity.memorySlotButtonHeight = 62.0f * rsf;
			this.activity.saveButtonX = this.activity.memorySlotButtonX;
			this.activity.saveButtonY = originY + 686 * rsf;
			this.activity.saveButtonWidth = 109.0f * rsf;
			this.activity.saveButtonHeight = 62.0f * rsf;
			this.activity.recallButtonX = originX + 678 * rsf;
			this.activity.recallButtonY = originY + 686 * rsf;
			this.activity.recallButtonWidth = 110.0f * rsf;
			this.activity.recallButtonHeight = 62.0f * rsf;
			this.activity.slotX = originX + 700 * rsf;
			this.activity.slotY = originY + 670 * rsf;
			// 36 units, for example 48.6 px when rsf is 1.35.
			this.activity.lowerLabelTextSize = 36.0f * rsf;
			// The output icons are 64 units tall, so the second row starts at 624 + 64 = 688
			// rather than 686.
			this.activity.leftOutX = originX + 928 * rsf;
			this.activity.leftOutY = originY + 624 * rsf;
			this.activity.leftOutIconWidth = 111.0f * rsf;
			this.activity.leftOutIconHeight = 64.0f * rsf;
			this.activity.rightOutX = originX + 1039 * rsf;
			this.activity.rightOutY = originY + 624 * rsf;
			this.activity.rightOutIconWidth = 111.0f * rsf;
			this.activity.rightOutIconHeight = 64.0f * rsf;
			this.activity.volumeIconX = this.activity.leftOutX;
			this.activity.volumeIconY = originY + 688 * rsf;
			this.activity.volumeIconWidth = 110.0f * rsf;
			this.activity.volumeIconHeight = 64.0f * rsf;
			this.activity.runBadgeX = this.activity.rightOutX;
			this.activity.runBadgeY = originY + 688 * rsf;
			this.activity.runBadgeWidth = 110.0f * rsf;
			this.activity.runBadgeHeight = 64.0f * rsf;
			// The input key is 218 units wide and ends at 957 + 218 = 1175.
			this.activity.inputButtonX = originX + 957 * rsf;
			this.activity.inputButtonY = originY + 339 * rsf;
			this.activity.inputButtonWidth = 218.0f * rsf;
			this.activity.inputButtonHeight = 64.0f * rsf;
			// Knobs and toggles keep fixed design sizes, so they scale with rsf like the rest.
			this.activity.knobWidth = 120.0f * rsf;
			this.activity.knobHeight = 65.0f * rsf;
			this.activity.sliderWidth = 52.0f * rsf;
			this.activity.slider2Width = 52.0f * rsf;
			this.activity.sliderHeight = 56.0f * rsf;
			this.activity.slider2Height = 56.0f * rsf;
			// 65 * 0.36 = 23.4 units, for example about 31.6 px when rsf is 1.35.
			this.activity.labelTextSize = 65.0f * rsf * 0.36f;
			// These halves are stored once here so later code need not recompute them.
			this.activity.knobHalfWidth = this.activity.knobWidth * 0.5f;
			this.activity.knobHalfHeight = this.activity.knobHeight * 0.5f;
			this.activity.sliderOffsetX = this.activity.sliderWidth * 0.5f;
			this.activity.sliderOffsetX2 = this.activity.sliderOffsetX;
			this.activity.sliderOffsetY = this.activity.sliderHeight * 0.5f;
			this.activity.sliderOffsetY2 = this.activity.sliderOffsetY;
			// highlightRight is the midpoint of the options span: 83 + 817 / 2 = 491.5 units from
			// the area's left edge.
			this.activity.optionsLeft = originX + 83 * rsf;
			this.activity.knobRowY = originY + 370 * rsf;
			this.activity.optionsWidth = 817.0f * rsf;
			// 3 units, so at rsf 1.35 the highlight extends about 4 px each side.
			this.activity.highlightHalfHeight = 3.0f * rsf;
			this.activity.highlightRight = this.activity.optionsLeft + 0.5f * this.activity.optionsWidth;
			// The two toggles are 50 units apart and share the same top and 30-unit travel.
			this.activity.sliderX = originX + 853 * rsf;
			this.activity.sliderX2 = originX + 903 * rsf;
			this.activity.sliderTop = originY + 669 * rsf;
			this.activity.sliderTop2 = this.activity.sliderTop;
			this.activity.sliderTravel = 30 * rsf;
			this.activity.sliderTravel2 = this.activity.sliderTravel;
			// toggle knobs sit at the top when the state is 1, otherwise one toggle size lower
			if (this.activity.leftSpeakerChannel == 1)
				this.activity.sliderY = this.activity.sliderTop;
			else
				this.activity.sliderY = this.activity.sliderTop + this.activity.sliderTravel;
			// The second knob is positioned from sliderTop and sliderTravel. These equal
			// sliderTop2 and sliderTravel2 as assigned just above.
			if (this.activity.rightSpeakerChannel == 1)
				this.activity.sliderY2 = this.activity.sliderTop;
			else
				this.activity.sliderY2 = this.activity.sliderTop + this.activity.sliderTravel;
			// The first panel starts at 197 and is 460 wide. Its text rows are spaced by
			// lineHeight.
			this.activity.panelX = originX + 197 * rsf;
			this.activity.panelY = originY + 92 * rsf;
			this.activity.panelWidth = 460.0f * rsf;
			// 220 * 0.10 = 22 units per line. dividerOffset is 15 percent of that, 3.3 units.
			this.activity.lineHeight = 220 * rsf * 0.10f;
			this.activity.dividerOffset = this.activity.lineHeight * 0.15f;
			// Flooring makes the text size a whole pixel count: at rsf 1.35 the line is 29.7 px
			// and the text size is 29.
			this.activity.displayTextSize = (int) Math.floor(this.activity.lineHeight);
			this.activity.modulationX = this.activity.panelX + this.activity.panelWidth * 0.6f;
			this.activity.modulationY = this.activity.panelY;
			this.activity.sweepLabelX = this.activity.panelX;
			// Rows are counted from the panel top: sweep and burst at 3 lines, noise at 5 and info
			// at 7.
			this.activity.sweepRowY = this.activity.panelY + 3.0f * this.activity.lineHeight;
			// Right-hand columns sit at 60 and 45 percent of the panel width, for example 276 and
			// 207 units into a 460 wide panel.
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
			// modulationY2 equals panelY2, so these rows match the first panel's offsets from its
			// own top.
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
			this.activity.menuWidth = 377.0f * rsf;
			this.activity.menuHeight = 405.0f * rsf;
			// The keypad grid has columns at 557, 638 and 721 and rows at 118, 186, 254 and 322,
			// each row 68 units below the last.
			this.activity.keyX1 = 557 * rsf + this.activity.backgroundX;
			this.activity.keyY1 = 322 * rsf + this.activity.backgroundY;
			this.activity.key1Width = 72.0f * rsf;
			this.activity.key1Height = 68.0f * rsf;
			this.activity.keyX2 = 557 * rsf + this.activity.backgroundX;
			this.activity.keyY2 = 254 * rsf + this.activity.backgroundY;
			this.activity.key2Width = 72.0f * rsf;
			this.activity.key2Height = 68.0f * rsf;
			this.activity.keyX3 = 638 * rsf + this.activity.backgroundX;
			this.activity.keyY3 = 254 * rsf + this.activity.backgroundY;
			this.activity.key3Width = 73.0f * rsf;
			this.activity.key3Height = 68.0f * rsf;
			this.activity.keyX4 = 721 * rsf + this.activity.backgroundX;
			this.activity.keyY4 = 254 * rsf + this.activity.backgroundY;
			this.activity.key4Width = 72.0f * rsf;
			this.activity.key4Height = 68.0f * rsf;
			this.activity.keyX5 = 557 * rsf + this.activity.backgroundX;
			this.activity.keyY5 = 186 * rsf + this.activity.backgroundY;
			this.activity.key5Width = 72.0f * rsf;
			this.activity.key5Height = 68.0f * rsf;
			this.activity.keyX6 = 638 * rsf + this.activity.backgroundX;
			this.activity.keyY6 = this.activity.keyY5;
			this.activity.key6Width = 73.0f * rsf;
			this.activity.key6Height = 68.0f * rsf;
			this.activity.keyX7 = this.activity.keyX4;
			this.activity.keyY7 = this.activity.keyY5;
			this.activity.key7Width = 72.0f * rsf;
			this.activity.key7Height = 68.0f * rsf;
			this.activity.keyX8 = this.activity.keyX1;
			this.activity.keyY8 = 118 * rsf + this.activity.backgroundY;
			this.activity.key8Width = 72.0f * rsf;
			this.activity.key8Height = 68.0f * rsf;
			this.activity.keyX9 = this.activity.keyX3;
			this.activity.keyY9 = this.activity.keyY8;
			this.activity.key9Width = 73.0f * rsf;
			this.activity.key9Height = 68.0f * rsf;
			this.activity.keyX10 = this.activity.keyX4;
			this.activity.keyY10 = this.activity.keyY8;
			this.activity.key10Width = 72.0f * rsf;
			this.activity.key10Height = 68.0f * rsf;
			this.activity.keyX11 = this.activity.keyX6;
			this.activity.keyY11 = this.activity.keyY1;
			this.activity.key11Width = 73.0f * rsf;
			this.activity.key11Height = 68.0f * rsf;
			this.activity.keyX12 = this.activity.keyX4;
			this.activity.keyY12 = this.activity.keyY1;
			// Key 12 is 176 units wide, ending at 897, so on the bottom row it covers both the
			// third column and the slot the page keys use above it.
			this.activity.key12Width = 176.0f * rsf;
			this.activity.key12Height = 68.0f * rsf;
			// The column 4 key of every page takes its position from page0Key1X and page0Key1Y, so
			// changing those moves all of them together.
			this.activity.page0Key1X = 800 * rsf + this.activity.backgroundX;
			this.activity.page2Key1X = this.activity.page0Key1X;
			this.activity.page3Key1X = this.activity.page0Key1X;
			this.activity.page4Key1X = this.activity.page0Key1X;
			this.activity.page0Key1Y = this.activity.keyY8;
			this.activity.page2Key1Y = this.activity.keyY8;
			this.activity.page3Key1Y = this.activity.keyY8;
			this.activity.page4Key1Y = this.activity.keyY8;
			this.activity.page0Key1Width = 98.0f * rsf;
			this.activity.page2Key1Width = this.activity.page0Key1Width;
			this.activity.page1Key1Width = this.activity.page0Key1Width;
			this.activity.page3Key1Width = this.activity.page0Key1Width;
			this.activity.page4Key1Width = this.activity.page0Key1Width;
			this.activity.page0Key1Height = 68.0f * rsf;
			this.activity.page2Key1Height = this.activity.page0Key1Height;
			this.activity.page1Key1Height = this.activity.page0Key1Height;
			this.activity.page3Key1Height = this.activity.page0Key1Height;
			this.activity.page4Key1Height = this.activity.page0Key1Height;
			// Key 2 of each page sits one row below key 1, on the keyY5 row.
			this.activity.page0Key2X = this.activity.page0Key1X;
			this.activity.page2Key2X = this.activity.page0Key1X;
			this.activity.page0Key2Y = this.activity.keyY5;
			this.activity.page2Key2Y = this.activity.keyY5;
			this.activity.page0Key2Width = this.activity.page0Key1Width;
			this.activity.page2Key2Width = this.activity.page0Key1Width;
			this.activity.page0Key2Height = 68.0f * rsf;
			this.activity.page2Key2Height = 68.0f * rsf;
			// Key 3 sits on the keyY2 row, directly above key 12.
			this.activity.page0Key3X = this.activity.page0Key1X;
			this.activity.page2Key3X = this.activity.page0Key1X;
			this.activity.page1Key3X = this.activity.page0Key1X;
			this.activity.page0Key3Y = this.activity.keyY2;
			this.activity.page2Key3Y = this.activity.keyY2;
			this.activity.page1Key3Y = this.activity.keyY2;
			this.activity.page0Key3Width = this.activity.page0Key1Width;
			this.activity.page2Key3Width = this.activity.page0Key1Width;
			this.activity.page1Key3Width = this.activity.page0Key1Width;
			this.activity.page0Key3Height = 68.0f * rsf;
			this.activity.page2Key3Height = 68.0f * rsf;
			this.activity.page1Key3Height = 68.0f * rsf;
			// 58 units, for example 78.3 px at rsf 1.35.
			this.activity.keypadTextSize = 58.0f * rsf;
			this.activity.entryRight = 867 * rsf + this.activity.backgroundX;
			this.activity.entryY = 96 * rsf + this.activity.backgroundY;
			// Second step: every geometry field has been assigned at this point.
			this.activity.loadingProgress++;
			// ****create paints
			this.activity.volumeBarPaint = new Paint();
			this.activity.volumeBarPaint.setColor(Color.argb(255, 0, 134, 255));
			// volumeBarPaint keeps a fixed 10 px text size and 1 px stroke that do not scale with rsf.
			this.activity.volumeBarPaint.setTextSize(10.0f);
			this.activity.volumeBarPaint.setStrokeWidth(1.0f);
			this.activity.volumeBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Most text paints share displayTextSize, FILL_AND_STROKE and a 0.8 horizontal scale,
			// and differ mainly in colour.
			this.activity.textPaint = new Paint();
			this.activity.textPaint.setColor(Color.argb(255, 45, 45, 45));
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
			// measureText uses the paint's current size and scale, so these offsets must be
			// measured after setTextSize and setTextScaleX above. Moving them earlier would give
			// widths for the default size.
			this.activity.fmLabelOffset = this.activity.activeTextPaint.measureText("MODULATION  ");
			// The AM offset is the FM offset plus the width of the FM label, so the three labels
			// sit side by side on one line.
			this.activity.amLabelOffset = this.activity.fmLabelOffset + this.activity.activeTextPaint.measureText("FM  ");
			this.activity.sweepHighlightPaint = new Paint();
			this.activity.sweepHighlightPaint.setColor(Color.argb(255, 0, 185, 125));
			this.activity.sweepHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.sweepHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.sweepHighlightPaint.setTextScaleX(0.8f);
			// Same pattern with the sweep paint: FREQ starts after the sweep label and AMPL after
			// FREQ.
			this.activity.freqLabelOffset = this.activity.sweepHighlightPaint.measureText("SWEEP    ");
			this.activity.amplLabelOffset = this.activity.freqLabelOffset + this.activity.sweepHighlightPaint.measureText("FREQ  ");
			this.activity.burstHighlightPaint = new Paint();
			this.activity.burstHighlightPaint.setColor(Color.argb(255, 210, 150, 150));
			this.activity.burstHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.burstHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.burstHighlightPaint.setTextScaleX(0.8f);
			// Burst offsets are measured with the burst paint, so they match the size and scale
			// that paint draws with.
			this.activity.singleOffset = this.activity.burstHighlightPaint.measureText("BURST    ");
			this.activity.repeatOffset = this.activity.singleOffset + this.activity.burstHighlightPaint.measureText("SINGLE  ");
			this.activity.noiseHighlightPaint = new Paint();
			this.activity.noiseHighlightPaint.setColor(Color.argb(255, 170, 170, 170));
			this.activity.noiseHighlightPaint.setTextSize(this.activity.displayTextSize);
			this.activity.noiseHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.noiseHighlightPaint.setTextScaleX(0.8f);
			// Noise offsets use the noise paint in the same way.
			this.activity.whiteOffset = this.activity.noiseHighlightPaint.measureText("NOISE    ");
			this.activity.pinkOffset = this.activity.whiteOffset + this.activity.noiseHighlightPaint.measureText("WHITE  ");
			this.activity.labelPaint = new Paint();
			this.activity.labelPaint.setColor(Color.argb(255, 0, 160, 255));
			this.activity.labelPaint.setTextSize(this.activity.displayTextSize);
			this.activity.labelPaint.setTextScaleX(0.8f);
			this.activity.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.activity.valuePaint = new Paint();
			this.activity.valuePaint.setColor(Color.argb(255, 0, 160, 255));
			// Value and toast text are twice displayTextSize, for example 58 px when
			// displayTextSize is 29.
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
			// 1.1 times labelTextSize, with no horizontal scale set, so numbers keep the default
			// width of 1.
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
			// Only alpha is set, 200 of 255, so whatever it draws is about 78 percent opaque with
			// no colour change.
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
			// Axis 0 is red in ColorMatrix.setRotate; the angle is in degrees, so this turns hues
			// 115 degrees about that axis.
			cMatrix.setRotate(0, 115.0f);
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
			this.activity.flashPaint = new Paint();
			this.activity.flashPaint.setColorFilter(colorFilter);
			// An alpha of 100 of 255 makes the filtered drawing about 39 percent opaque.
			this.activity.flashPaint.setAlpha(100);
			// Third step: all paints exist.
			this.activity.loadingProgress++;
			// Called only after every dimension and paint above has been assigned. loaded is set
			// only once setup has finished.
			MainActivity.loadScaledBitmaps(this.activity);
			// With loaded set after the bitmap call, an exception there leaves loaded false.
			this.activity.loaded = true;
			break;
		}
	}
}
