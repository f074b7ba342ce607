/*
 * Checks memory slots and persisted settings. slot() moves the option knob to a slot, save and
 * recall tap their keys for the selected channel, and stopping then starting the app shows what
 * the stored preferences kept. The settings and info dialogs are read as Robolectric's latest
 * AlertDialog and clicked by their visible text once the main looper has idled.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Memory slots, the settings that survive a restart, and the settings and info dialogs. */
public class MemoryAndSettingsTest extends AppTestCase {
  private void slot(int number) throws Exception {
    app.tap(a.memorySlotButtonX, a.memorySlotButtonY, a.memorySlotButtonWidth, a.memorySlotButtonHeight);
    // Actions 0, 2 and 1 are DOWN, MOVE and UP: the finger lands on the knob where it is drawn,
    // then moves to the slot.
    app.touch(0, a.optionsLeft + a.sliderPosition * a.optionsWidth, a.knobRowY);
    // Slot n's centre is (n - 0.5) / 10 of the width, e.g. slot 3 at 0.25.
    app.touch(2, a.optionsLeft + (number - 0.5f) / 10 * a.optionsWidth, a.knobRowY);
    app.knobSettles();
    // Lifts at the target the knob settled on, so the release moves it no further.
    app.touch(1, a.optionsLeft + a.sliderTarget * a.optionsWidth, a.knobRowY);
    app.knobSettles();
  }

  private void save() throws Exception {
    app.tap(a.saveButtonX, a.saveButtonY, a.saveButtonWidth, a.saveButtonHeight);
  }

  private void recall() throws Exception {
    app.tap(a.recallButtonX, a.recallButtonY, a.recallButtonWidth, a.recallButtonHeight);
  }

  /** The first view under root showing exactly this text. */
  private static View find(View root, String text) {
    // Depth-first search matching the whole text exactly; it returns null when nothing matches,
    // and click() then throws.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private AlertDialog openSettings() throws Exception {
    app.tap(a.settingsIconX, a.settingsIconY, a.settingsIconWidth, a.settingsIconHeight);
    // The dialog is shown through the main looper, so the looper is idled before the latest dialog
    // is taken.
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  private void click(AlertDialog dialog, String... texts) {
    for (String text : texts) find(dialog.getWindow().getDecorView(), text).performClick();
    // Idles once after all the clicks so that the work they posted, such as closing the dialog,
    // has run.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void saveAndRecallTheSelectedChannelInTheSelectedSlot() throws Exception {
    start();
    frequency("1234");
    slot(3);
    save();
    assertTrue(a.saveFlash && a.ch1SavedToast);
    frequency("500");
    recall();

    assertEquals(1234.0, a.ch1Freq, 0);
    assertEquals(1234.0, a.ch1FreqDisplay, 0);
    assertTrue(a.recallFlash && a.ch1RecalledToast);
    assertEquals("the toast shows with no function selected", 0, a.functionMode);
    // Slot 3 on the knob is index 2.
    assertEquals(2, a.memSlot);
    app.saveScreen("target/screen-memory.png");

    frequency("500");
    app.tap(a.runBadgeX, a.runBadgeY, a.runBadgeWidth, a.runBadgeHeight);
    // With the generator running, recall is ignored and the frequency stays at 500.
    recall();
    assertEquals("disabled while running", 500.0, a.ch1Freq, 0);
  }

  @Test
  public void countKnobStartsFromARecalledCount() throws Exception {
    start();
    app.tap(a.burstSingleButtonX, a.burstSingleButtonY, a.burstSingleButtonWidth, a.burstSingleButtonHeight);
    app.tap(a.burstCountButtonX, a.burstCountButtonY, a.burstCountButtonWidth, a.burstCountButtonHeight);
    app.enter("5", 1);
    save();
    app.tap(a.burstCountButtonX, a.burstCountButtonY, a.burstCountButtonWidth, a.burstCountButtonHeight);
    app.enter("50", 1);
    recall();
    // Reselecting the count control after recall shows that the knob's value was restored as well
    // as the count.
    app.tap(a.burstCountButtonX, a.burstCountButtonY, a.burstCountButtonWidth, a.burstCountButtonHeight);

    assertEquals(5, a.ch1BurstCount);
    assertEquals(5f, a.ch1BurstCountValue, 0);
  }

  @Test
  public void rememberSetupBringsBackBothChannelsVolumeAndSlots() throws Exception {
    start();
    // Remember setup is turned on before any change, so the stop stores both channels.
    click(openSettings(), "Remember the setup of both channels", "OK");
    assertTrue(a.rememberSetup);
    frequency("1234");
    slot(3);
    save();
    app.tap(a.channel2X, a.channel2Y, a.channel2Width, a.channel2Height);
    app.tap(a.squareButtonX, a.squareButtonY, a.squareButtonWidth, a.squareButtonHeight);
    app.tap(a.volumeIconX, a.volumeIconY, a.volumeIconWidth, a.volumeIconHeight);
    app.enter("50", 1);
    // stop then start builds a fresh activity in the same test, which reads what the first one
    // stored.
    app.stop();

    start();
    assertEquals(1234.0, a.ch1Freq, 0);
    assertEquals(1234.0, a.ch1FreqDisplay, 0);
    // The square tapped on channel 2 is waveform 2.
    assertEquals(2, a.ch2Waveform);
    assertEquals(0.5f, a.soundVolume, 0);
    assertEquals(2, a.memSlot);
    assertEquals(1234.0, a.memSlotFreq[2], 0);
  }

  @Test
  public void withoutRememberSetupTheChannelsStartAtTheirDefaultsAndTheSlotsComeBack() throws Exception {
    start();
    frequency("1234");
    slot(3);
    save();
    app.tap(a.squareButtonX, a.squareButtonY, a.squareButtonWidth, a.squareButtonHeight);
    app.stop();

    start();
    assertEquals(440.0, a.ch1Freq, 0);
    // Without remember setup channel 1 is back at sine 0 and 440 Hz, but slot index 2 keeps 1234
    // and an unsaved slot holds 440.
    assertEquals(0, a.ch1Waveform);
    assertEquals(1234.0, a.memSlotFreq[2], 0);
    assertEquals(440.0, a.memSlotFreq[3], 0);
  }

  @Test
  public void settingsDialogSetsResolutionAndSoftStartAndCancelChangesNothing() throws Exception {
    start();
    // 10 Hz resolution is freqResolution 3 and shows 440 with no decimals; 0.1 Hz is 5 and shows
    // two.
    click(openSettings(), "10 Hz", "OK");
    assertEquals(3, a.freqResolution);
    assertEquals("440Hz", a.drawView.formatFrequency((float) a.ch1FreqDisplay));

    click(openSettings(), "0.1 Hz", "Soft start: fade the outputs in and out", "OK");
    assertEquals(5, a.freqResolution);
    assertTrue(a.softStart);
    assertEquals("440.00Hz", a.drawView.formatFrequency((float) a.ch1FreqDisplay));

    AlertDialog dialog = openSettings();
    click(dialog, "1 Hz", "Soft start: fade the outputs in and out");
    // The changes clicked before the negative button are dropped: resolution stays 5 and soft
    // start stays on.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(5, a.freqResolution);
    assertTrue(a.softStart);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void infoDialogLinksOpenTheirPageAndTheGuideLoads() throws Exception {
    start();
    app.tap(a.infoIconX, a.infoIconY, a.infoIconWidth, a.infoIconHeight);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    TextView link = (TextView) find(dialog.getWindow().getDecorView(), "Tap here for Privacy Policy");
    link.performClick();

    // The link's tap starts an ACTION_VIEW intent; the shadow records it without any activity
    // running.
    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://www.developer.example/privacy_policy/d/012pp1.html", intent.getDataString());
    assertEquals(Color.rgb(120, 100, 220), link.getCurrentTextColor());
    // With no app to view the page, the tap does nothing and the app stays up.
    shadowOf(a.getApplication()).checkActivities(true);
    link.performClick();
    assertTrue(dialog.isShowing());
    // The guide's WebView is the last child of the link's parent.
    View page = ((ViewGroup) link.getParent()).getChildAt(((ViewGroup) link.getParent()).getChildCount() - 1);
    assertEquals("file:///android_asset/index_functiongenerator.html", shadowOf((WebView) page).getLastLoadedUrl());
  }
}
