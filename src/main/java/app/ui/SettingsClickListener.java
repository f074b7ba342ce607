/*
 * Copies the settings dialog's checkbox and radio button states into MainActivity fields when a
 * dialog button is clicked. The constructor stores the views in a fixed positional order. onClick
 * reads each view and turns the checked radio button of each group into a small integer code.
 * Which button was clicked is never examined, so any dialog button wired to this listener applies
 * the settings.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.ralvalor.functiongenerator.MainActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
	public final MainActivity  activity;
	public final CheckBox      softStartBox;
	public final CheckBox      rememberSetupBox;
	/**
	 * Each group maps to a code range: frequency 3 to 7, amplitude and phase 0 to 4, duty 0 to 3.
	 * The codes are stored as they are; their meaning lies with the code that reads these fields.
	 */
	public final RadioButton   freqResolution3Button;
	public final RadioButton   freqResolution4Button;
	public final RadioButton   freqResolution5Button;
	public final RadioButton   freqResolution6Button;
	public final RadioButton   freqResolution7Button;
	public final RadioButton   amplResolution0Button;
	public final RadioButton   amplResolution1Button;
	public final RadioButton   amplResolution2Button;
	public final RadioButton   amplResolution3Button;
	public final RadioButton   amplResolution4Button;
	public final RadioButton   phaseResolution0Button;
	public final RadioButton   phaseResolution1Button;
	public final RadioButton   phaseResolution2Button;
	public final RadioButton   phaseResolution3Button;
	public final RadioButton   phaseResolution4Button;
	public final RadioButton   dutyResolution0Button;
	public final RadioButton   dutyResolution1Button;
	public final RadioButton   dutyResolution2Button;
	public final RadioButton   dutyResolution3Button;

	/**
	 * Parameter names differ from field names, and the mapping is purely by position: the first
	 * frequency button stores 3 and the fifth stores 7. Passing two buttons in swapped order swaps
	 * the codes they write.
	 */
	public SettingsClickListener(MainActivity mainActivity, CheckBox softStartBox, CheckBox rememberSetupBox,
			RadioButton freqStep10Button, RadioButton freqStep1Button, RadioButton freqStepDot1Button,
			RadioButton freqStepDot01Button, RadioButton freqStepDot001Button, RadioButton amplStep1Button,
			RadioButton amplStepDot1Button, RadioButton amplStepDot01Button, RadioButton amplStepDot001Button,
			RadioButton amplStepDot0001Button, RadioButton phaseStep1Button, RadioButton phaseStepDot1Button,
			RadioButton phaseStepDot01Button, RadioButton phaseStepDot001Button, RadioButton phaseStepDot0001Button,
			RadioButton dutyStep1Button, RadioButton dutyStepDot1Button, RadioButton dutyStepDot01Button,
			RadioButton dutyStepDot001Button) {

		this.activity = mainActivity;
		this.softStartBox = softStartBox;
		this.rememberSetupBox = rememberSetupBox;
		this.freqResolution3Button = freqStep10Button;
		this.freqResolution4Button = freqStep1Button;
		this.freqResolution5Button = freqStepDot1Button;
		this.freqResolution6Button = freqStepDot01Button;
		this.freqResolution7Button = freqStepDot001Button;
		this.amplResolution0Button = amplStep1Button;
		this.amplResolution1Button = amplStepDot1Button;
		this.amplResolution2Button = amplStepDot01Button;
		this.amplResolution3Button = amplStepDot001Button;
		this.amplResolution4Button = amplStepDot0001Button;
		this.phaseResolution0Button = phaseStep1Button;
		this.phaseResolution1Button = phaseStepDot1Button;
		this.phaseResolution2Button = phaseStepDot01Button;
		this.phaseResolution3Button = phaseStepDot001Button;
		this.phaseResolution4Button = phaseStepDot0001Button;
		this.dutyResolution0Button = dutyStep1Button;
		this.dutyResolution1Button = dutyStepDot1Button;
		this.dutyResolution2Button = dutyStepDot01Button;
		this.dutyResolution3Button = dutyStepDot001Button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both booleans are copied on every click, checked or not.
		this.activity.softStart = this.softStartBox.isChecked();
		this.activity.rememberSetup = this.rememberSetupBox.isChecked();
		// Within a group the checks run in order and a later match overwrites an earlier one. If
		// two buttons were both checked, for example codes 3 and 5, the field ends at 5. If none
		// is checked, the field keeps its previous value.
		if (this.freqResolution3Button.isChecked()) {
			this.activity.freqResolution = 3;
		}
		if (this.freqResolution4Button.isChecked()) {
			this.activity.freqResolution = 4;
		}
		if (this.freqResolution5Button.isChecked()) {
			this.activity.freqResolution = 5;
		}
		if (this.freqResolution6Button.isChecked()) {
			this.activity.freqResolution = 6;
		}
		if (this.freqResolution7Button.isChecked()) {
			this.activity.freqResolution = 7;
		}
		// Amplitude codes start at 0; the first button passed stores 0 and the fifth stores 4.
		if (this.amplResolution0Button.isChecked()) {
			this.activity.amplResolution = 0;
		}
		if (this.amplResolution1Button.isChecked()) {
			this.activity.amplResolution = 1;
		}
		if (this.amplResolution2Button.isChecked()) {
			this.activity.amplResolution = 2;
		}
		if (this.amplResolution3Button.isChecked()) {
			this.activity.amplResolution = 3;
		}
		if (this.amplResolution4Button.isChecked()) {
			this.activity.amplResolution = 4;
		}
		// Phase uses the same 0 to 4 scheme as amplitude.
		if (this.phaseResolution0Button.isChecked()) {
			this.activity.phaseResolution = 0;
		}
		if (this.phaseResolution1Button.isChecked()) {
			this.activity.phaseResolution = 1;
		}
		if (this.phaseResolution2Button.isChecked()) {
			this.activity.phaseResolution = 2;
		}
		if (this.phaseResolution3Button.isChecked()) {
			this.activity.phaseResolution = 3;
		}
		if (this.phaseResolution4Button.isChecked()) {
			this.activity.phaseResolution = 4;
		}
		// Duty has four buttons, so its code never goes above 3.
		if (this.dutyResolution0Button.isChecked()) {
			this.activity.dutyResolution = 0;
		}
		if (this.dutyResolution1Button.isChecked()) {
			this.activity.dutyResolution = 1;
		}
		if (this.dutyResolution2Button.isChecked()) {
			this.activity.dutyResolution = 2;
		}
		if (this.dutyResolution3Button.isChecked()) {
			this.activity.dutyResolution = 3;
		}
	}
}
