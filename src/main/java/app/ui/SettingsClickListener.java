package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.ralvalor.functiongenerator.MainActivity;

/**
 * Copies the settings dialog's checkboxes and radio buttons into the activity when its button is
 * pressed.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
	public final MainActivity  activity;
	public final CheckBox      firstCheckBox;
	public final CheckBox      secondCheckBox;
	public final RadioButton   modeOption3;
	public final RadioButton   modeOption4;
	public final RadioButton   modeOption5;
	public final RadioButton   modeOption6;
	public final RadioButton   modeOption7;
	public final RadioButton   levelOption0;
	public final RadioButton   levelOption1;
	public final RadioButton   levelOption2;
	public final RadioButton   levelOption3;
	public final RadioButton   levelOption4;
	public final RadioButton   sweepOption0;
	public final RadioButton   sweepOption1;
	public final RadioButton   sweepOption2;
	public final RadioButton   sweepOption3;
	public final RadioButton   sweepOption4;
	public final RadioButton   burstOption0;
	public final RadioButton   burstOption1;
	public final RadioButton   burstOption2;
	public final RadioButton   burstOption3;

	/**
	 * Parameter order fixes the mapping. The freqStep buttons from 10 down to .001 give
	 * freqResolution 3 to 7, and each other group maps its buttons in order to 0 upward.
	 */
	public SettingsClickListener(MainActivity mainActivity, CheckBox softStartBox, CheckBox restoreLastSetupBox,
			RadioButton freqStep10Button, RadioButton freqStep1Button, RadioButton freqStepDot1Button,
			RadioButton freqStepDot01Button, RadioButton freqStepDot001Button, RadioButton levelStep1Button,
			RadioButton levelStepDotHalfButton, RadioButton levelStepDot1Button, RadioButton levelStepDot01Button,
			RadioButton levelStepDot001Button, RadioButton sweepStep10Button, RadioButton sweepStep1Button,
			RadioButton sweepStepDot1Button, RadioButton sweepStepDot01Button, RadioButton sweepStepDot001Button,
			RadioButton burstStep10Button, RadioButton burstStepDotHalfButton, RadioButton burstStepDot1Button,
			RadioButton burstStepDot01Button) {

		this.activity = mainActivity;
		this.firstCheckBox = softStartBox;
		this.secondCheckBox = restoreLastSetupBox;
		this.modeOption3 = freqStep10Button;
		this.modeOption4 = freqStep1Button;
		this.modeOption5 = freqStepDot1Button;
		this.modeOption6 = freqStepDot01Button;
		this.modeOption7 = freqStepDot001Button;
		this.levelOption0 = levelStep1Button;
		this.levelOption1 = levelStepDotHalfButton;
		this.levelOption2 = levelStepDot1Button;
		this.levelOption3 = levelStepDot01Button;
		this.levelOption4 = levelStepDot001Button;
		this.sweepOption0 = sweepStep10Button;
		this.sweepOption1 = sweepStep1Button;
		this.sweepOption2 = sweepStepDot1Button;
		this.sweepOption3 = sweepStepDot01Button;
		this.sweepOption4 = sweepStepDot001Button;
		this.burstOption0 = burstStep10Button;
		this.burstOption1 = burstStepDotHalfButton;
		this.burstOption2 = burstStepDot1Button;
		this.burstOption3 = burstStepDot01Button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both checkboxes are copied on every click, whichever button was pressed.
		this.activity.softStart = this.firstCheckBox.isChecked();
		this.activity.rememberSetup = this.secondCheckBox.isChecked();
		// Each checked button overwrites the field, so if several in a group were checked, the
		// later test wins. If none is checked, the field keeps its previous value.
		if (this.modeOption3.isChecked()) {
			this.activity.freqResolution = 3;
		}
		if (this.modeOption4.isChecked()) {
			this.activity.freqResolution = 4;
		}
		if (this.modeOption5.isChecked()) {
			this.activity.freqResolution = 5;
		}
		if (this.modeOption6.isChecked()) {
			this.activity.freqResolution = 6;
		}
		if (this.modeOption7.isChecked()) {
			this.activity.freqResolution = 7;
		}
		// amplResolution ranges from 0 to 4, phaseResolution from 0 to 4, and dutyResolution from
		// 0 to 3.
		if (this.levelOption0.isChecked()) {
			this.activity.amplResolution = 0;
		}
		if (this.levelOption1.isChecked()) {
			this.activity.amplResolution = 1;
		}
		if (this.levelOption2.isChecked()) {
			this.activity.amplResolution = 2;
		}
		if (this.levelOption3.isChecked()) {
			this.activity.amplResolution = 3;
		}
		if (this.levelOption4.isChecked()) {
			this.activity.amplResolution = 4;
		}
		if (this.sweepOption0.isChecked()) {
			this.activity.phaseResolution = 0;
		}
		if (this.sweepOption1.isChecked()) {
			this.activity.phaseResolution = 1;
		}
		if (this.sweepOption2.isChecked()) {
			this.activity.phaseResolution = 2;
		}
		if (this.sweepOption3.isChecked()) {
			this.activity.phaseResolution = 3;
		}
		if (this.sweepOption4.isChecked()) {
			this.activity.phaseResolution = 4;
		}
		if (this.burstOption0.isChecked()) {
			this.activity.dutyResolution = 0;
		}
		if (this.burstOption1.isChecked()) {
			this.activity.dutyResolution = 1;
		}
		if (this.burstOption2.isChecked()) {
			this.activity.dutyResolution = 2;
		}
		if (this.burstOption3.isChecked()) {
			this.activity.dutyResolution = 3;
		}
	}
}
