package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import app.ui.WaveformView;

/**
 * Touch handler for the numeric keypad overlay and the three drag sliders. While the keypad is
 * open, every press is taken by the keypad. Otherwise presses go to handleTouch and moves drive
 * whichever slider is held. It always returns true, so the view never sees these events as
 * unhandled.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    public WaveformView drawView;

    public Toast toast;

    // state
    public boolean changed = false;
    public int freqResolution = 5;
    public int fadeOutRightIndex;
    public boolean ch1Armed;
    public int fadeInRightIndex;
    public boolean burstRunning;
    public int functionMode;
    public boolean redrawNeeded;
    public int unitMode;
    public String inputText;
    public double touchValue;
    public boolean invertOutput;
    public boolean decimalEntered;
    public boolean decimalMode;
    public int leftSpeakerChannel;
    public int rightSpeakerChannel;
    public int ch1WaveformCopy;
    public float lastFreqSetting;
    public float ch1BurstPeak;
    public final boolean[] memorySlotSaved;
    public final float[] memSlotRateScale;
    public float amplitude, amplitudeTwo, amplitudeThree, amplitudeFadeTemp, ch1BurstFreq;

    // keypad layout
    public float keypadLeft, keypadTop, keypadWidth, keypadHeight;
    public float digit0Left, digit0Top, digit0Width, digit0Height;
    public float digit1Left, digit1Top, digit1Width, digit1Height;
    public float digit2Left, digit2Top, digit2Width, digit2Height;
    public float digit3Left, digit3Top, digit3Width, digit3Height;
    public float digit4Left, digit4Top, digit4Width, digit4Height;
    public float digit5Left, digit5Top, digit5Width, digit5Height;
    public float digit6Left, digit6Top, digit6Width, digit6Height;
    public float digit7Left, digit7Top, digit7Width, digit7Height;
    public float digit8Left, digit8Top, digit8Width, digit8Height;
    public float digit9Left, digit9Top, digit9Width, digit9Height;
    public float dotLeft, dotTop, dotWidth, dotHeight;
    public float opLeft, opTop, opWidth, opHeight;
    public float eqLeft, eqTop, eqWidth, eqHeight;
    public float modeLeft, modeTop, modeWidth, modeHeight;
    public float toggleLeft, toggleTop, toggleWidth, toggleHeight;
    public float scrollPercent;

    // keypad buttons
    public boolean keypadOpen, digit0Pressed, digit1Pressed, digit2Pressed, digit3Pressed, digit4Pressed, digit5Pressed, digit6Pressed, digit7Pressed, digit8Pressed, digit9Pressed, dotPressed, opPressed, eqPressed, modePressed, togglePressed;
    public long digit0Time, digit1Time, digit2Time, digit3Time, digit4Time, digit5Time, digit6Time, digit7Time, digit8Time, digit9Time, dotTime, opTime, eqTime, modeTime, toggleTime;

    // sliders
    public float sliderLeft, sliderTop, sliderWidth, sliderPadX, sliderPadY, dragOffsetX, touchStartX;
    public float sliderBLeft, sliderBTop, sliderBHeight, sliderBPadX, sliderBPadY, dragOffsetY;
    public float sliderCLeft, sliderCTop, sliderCHeight, sliderCPadX, sliderCPadY, dragOffsetC;
    public float sliderBValue, sliderCValue;
    public boolean dragADown, dragAStopped, dragAHeld;
    public long dragAReleaseTime;
    public boolean dragBDown, dragBReleased;
    public long dragBReleaseTime;
    public boolean dragCDown, dragCReleased;
    public long dragCReleaseTime;
    public float touchStartY, dragCStartY;

    public float position; // 0.0 to 1.0

    @Override
    public final boolean onTouch(final View v, final MotionEvent ev) {
        // Until changed is set, every touch is swallowed and ignored, including ups and cancels,
        // so drag flags are neither set nor cleared.
        if (!changed) return true;
        switch (ev.getActionMasked()) {
            case 0 /* down */: {
                final int actionIndex = ev.getActionIndex();
                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);

                if (keypadOpen) {
                    // vertical shift of the keypad while it is only partly visible
                    float offset = (100.0f - scrollPercent) * 0.01f * keypadHeight;

                    // A press outside the keypad rectangle skips this block and closes the keypad
                    // below. A press inside always returns true, even if it hits no button.
                    if (y > keypadTop - offset && y <= keypadTop + keypadHeight - offset && x > keypadLeft && x <= keypadLeft + keypadWidth) {
                        // Only digits and the dot are capped. Input stops at 9 characters, but op,
                        // eq, mode and toggle still work once it is full.
                        if (this.inputText.length() < 9) {
                            // Each key region is tested separately, without else. Overlapping
                            // regions would append more than one character for a single press.
                            if (y > digit0Top - offset && y <= digit0Top + digit0Height - offset && x > digit0Left && x <= digit0Left + digit0Width) {
                                digit0Time = System.currentTimeMillis();
                                digit0Pressed = true;
                                this.inputText += "0";
                            }

                            if (y > digit1Top - offset && y <= digit1Top + digit1Height - offset && x > digit1Left && x <= digit1Left + digit1Width) {
                                digit1Time = System.currentTimeMillis();
                                digit1Pressed = true;
                                this.inputText += "1";
                            }

                            if (y > digit2Top - offset && y <= digit2Top + digit2Height - offset && x > digit2Left && x <= digit2Left + digit2Width) {
                                digit2Time = System.currentTimeMillis();
                                digit2Pressed = true;
                                this.inputText += "2";
                            }

                            if (y > digit3Top - offset && y <= digit3Top + digit3Height - offset && x > digit3Left && x <= digit3Left + digit3Width) {
                                digit3Time = System.currentTimeMillis();
                                digit3Pressed = true;
                                this.inputText += "3";
                            }

                            if (y > digit4Top - offset && y <= digit4Top + digit4Height - offset && x > digit4Left && x <= digit4Left + digit4Width) {
                                digit4Time = System.currentTimeMillis();
                                digit4Pressed = true;
                                this.inputText += "4";
                            }

                            if (y > digit5Top - offset && y <= digit5Top + digit5Height - offset && x > digit5Left && x <= digit5Left + digit5Width) {
                                digit5Time = System.currentTimeMillis();
                                digit5Pressed = true;
                                this.inputText += "5";
                            }

                            if (y > digit6Top - offset && y <= digit6Top + digit6Height - offset && x > digit6Left && x <= digit6Left + digit6Width) {
                                digit6Time = System.currentTimeMillis();
                                digit6Pressed = true;
                                this.inputText += "6";
                            }

                            if (y > digit7Top - offset && y <= digit7Top + digit7Height - offset && x > digit7Left && x <= digit7Left + digit7Width) {
                                digit7Time = System.currentTimeMillis();
                                digit7Pressed = true;
                                this.inputText += "7";
                            }

                            if (y > digit8Top - offset && y <= digit8Top + digit8Height - offset && x > digit8Left && x <= digit8Left + digit8Width) {
                                digit8Time = System.currentTimeMillis();
                                digit8Pressed = true;
                                this.inputText += "8";
                            }

                            if (y > digit9Top - offset && y <= digit9Top + digit9Height - offset && x > digit9Left && x <= digit9Left + digit9Width) {
                                digit9Time = System.currentTimeMillis();
                                digit9Pressed = true;
                                this.inputText += "9";
                            }

                            if (y > dotTop - offset && y <= dotTop + dotHeight - offset && x > dotLeft && x <= dotLeft + dotWidth) {
                                // A second dot is ignored until decimalEntered is cleared. This
                                // check does not consider inputText itself.
                                if (!decimalEntered) {
                                    dotTime = System.currentTimeMillis();
                                    dotPressed = true;
                                    decimalEntered = true;
                                    this.inputText += ".";
                                }
                            }
                        }

                        // Op closes the keypad without reading inputText.
                        if (y > opTop - offset && y <= opTop + opHeight - offset && x > opLeft && x <= opLeft + opWidth) {
                            opTime = System.currentTimeMillis();
                            opPressed = true;
                            keypadOpen = false;
                            redrawNeeded = true;
                        }

                        if (y > eqTop - offset && y <= eqTop + eqHeight - offset && x > eqLeft && x <= eqLeft + eqWidth) {
                            eqTime = System.currentTimeMillis();
                            eqPressed = true;
                            // The labelled block lets a parse failure skip applyKeypadValue and
                            // still reach the close-keypad lines after it.
                            parseEq:
                            {
                                // Empty input closes the keypad without changing touchValue or
                                // calling applyKeypadValue.
                                if (this.inputText.length() != 0) {
                                    try {
                                        touchValue = Double.parseDouble(this.inputText);
                                    } catch (NumberFormatException e) {
                                        toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        break parseEq;
                                    }
                                    // Eq scales by 0.001 in both unit modes 0 and 2. For input
                                    // "2.5", touchValue becomes 0.0025 before it is applied.
                                    if (this.unitMode == 0)
                                        touchValue *= 0.001f;
                                    if (this.unitMode == 2)
                                        touchValue *= 0.001f;
                                    applyKeypadValue();
                                }
                            }
                            keypadOpen = false;
                            redrawNeeded = true;
                        }

                        // mode button
                        if (y > modeTop - offset && y <= modeTop + modeHeight - offset && x > modeLeft && x <= modeLeft + modeWidth) {
                            // Mode only acts in unit modes 0 and 2. In mode 1 a press here does
                            // nothing, and the keypad stays open.
                            if (this.unitMode == 0 || this.unitMode == 2) {
                                modeTime = System.currentTimeMillis();
                                modePressed = true;
                                parseMode:
                                {
                                    if (this.inputText.length() != 0) {
                                        try {
                                            // Unlike eq, mode applies the parsed value unscaled,
                                            // so "2.5" is applied as 2.5.
                                            touchValue = Double.parseDouble(this.inputText);
                                        } catch (NumberFormatException e) {
                                            toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            break parseMode;
                                        }
                                        applyKeypadValue();
                                    }
                                }
                                keypadOpen = false;
                                redrawNeeded = true;
                            }
                        }

                        // toggle button: inverts the output in unit mode 1 / function mode 3, scales the value in unit modes 0 and 2
                        if (y > toggleTop - offset && y <= toggleTop + toggleHeight - offset && x > toggleLeft && x <= toggleLeft + toggleWidth) {
                            // In unit mode 1 the toggle only acts when functionMode is 3.
                            // Otherwise the press has no effect, and the keypad stays open.
                            if (this.unitMode == 1) {
                                if (functionMode == 3) {
                                    invertOutput = !invertOutput;
                                    toggleTime = System.currentTimeMillis();
                                    togglePressed = true;
                                }
                            }

                            if (this.unitMode == 0 || this.unitMode == 2) {
                                toggleTime = System.currentTimeMillis();
                                togglePressed = true;
                                if (this.inputText.length() != 0) {
                                    try {
                                        touchValue = Double.parseDouble(this.inputText);
                                    } catch (NumberFormatException e) {
                                        toast = Toast.makeText(this, "Could not covert to a number!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        keypadOpen = false;
                                        redrawNeeded = true;
                                        return true;
                                    }
                                    // Toggle scales up rather than down. "2.5" becomes 2500 in
                                    // unit mode 0 and 150 in unit mode 2.
                                    if (this.unitMode == 0) touchValue *= 1000.0f;
                                    if (this.unitMode == 2) touchValue *= 60.0f;
                                    applyKeypadValue();
                                }
                                keypadOpen = false;
                                redrawNeeded = true;
                                return true;
                            }
                            return true;
                        }
                        return true;
                    }
                    // Reached only when the press was outside the keypad rectangle.
                    keypadOpen = false;
                    redrawNeeded = true;
                } else {
                    handleTouch(x, y);
                }
                break;
            }

            // Second-finger presses are read but change no state. Only the first pointer's down
            // starts keypad or slider handling.
            case 5: /* pointer down */ {
                final int actionIndex = ev.getActionIndex();

                ev.getX(actionIndex);
                ev.getY(actionIndex);

                break;
            }

            case 2 /* move */: {
                final int actionIndex = ev.getActionIndex();

                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);

                // Slider drags are ignored while the keypad is open. Their down flags stay set
                // until an up or cancel.
                if (!keypadOpen) {

                    // handle A
                    if (dragADown) {
                        // The handle follows finger movement plus the grab offset. With sliderLeft
                        // 100, sliderWidth 400 and val 300, position becomes 0.5. Results are
                        // clamped to 0..1.
                        float val = x - touchStartX + dragOffsetX;
                        float t = (val - sliderLeft) / sliderWidth;
                        if (t < 0) t = 0;
                        if (t > 1) t = 1;
                        position = t;

                        // Leaving the slider band horizontally beyond sliderPadX, or vertically
                        // outside sliderTop ± sliderPadY, ends the drag as if released. The
                        // current position is applied once.
                        if ((x <= sliderLeft - sliderPadX || x > sliderLeft + sliderWidth + sliderPadX) || (y <= sliderTop - sliderPadY || y > sliderTop + sliderPadY)) {
                            applySliderPosition();
                            dragAReleaseTime = System.currentTimeMillis();
                            dragAStopped = true;
                            dragADown = false;
                            dragAHeld = true;
                        }
                    }

                    // handle B
                    if (dragBDown) {
                        float val = y - touchStartY + dragOffsetY;
                        // The value is clamped to the track, from sliderBTop to sliderBTop +
                        // sliderBHeight.
                        if (val < sliderBTop) val = sliderBTop;
                        if (val > sliderBTop + sliderBHeight) val = sliderBTop + sliderBHeight;

                        // The upper half of the track selects channel 1 and the lower half selects
                        // channel 2. With top 200 and height 100, values below 250 give channel 1.
                        int channel = (val < sliderBHeight * 0.5f + sliderBTop) ? 1 : 2;
                        if (leftSpeakerChannel != channel) leftSpeakerChannel = channel;

                        sliderBValue = val;

                        // Straying more than twice the padding from the track ends the drag.
                        // Unlike slider A, nothing is applied on release here.
                        if ((y <= sliderBTop - sliderBPadY * 2 || y > (sliderBTop + sliderBHeight + sliderBPadY * 2)) || (x <= sliderBLeft - sliderBPadX * 2 || x > sliderBLeft + sliderBPadX * 2)) {
                            dragBDown = false;
                            dragBReleaseTime = System.currentTimeMillis();
                            dragBReleased = true;
                        }
                    }

                    // handle C
                    if (dragCDown) {
                        // This is the same clamping and half-track channel rule as slider B,
                        // applied to the right speaker.
                        float val = y - dragCStartY + dragOffsetC;
                        if (val < sliderCTop) val = sliderCTop;
                        if (val > sliderCTop + sliderCHeight) val = sliderCTop + sliderCHeight;

                        int channel = (val < sliderCHeight * 0.5f + sliderCTop) ? 1 : 2;
                        if (rightSpeakerChannel != channel) rightSpeakerChannel = channel;

                        sliderCValue = val;

                        if ((y <= sliderCTop - sliderCPadY * 2 || y > (sliderCTop + sliderCHeight + sliderCPadY * 2)) || (x <= sliderCLeft - sliderCPadX * 2 || x > sliderCLeft + sliderCPadX * 2)) {
                            dragCDown = false;
                            dragCReleaseTime = System.currentTimeMillis();
                            dragCReleased = true;
                        }
                    }
                }
                break;
            }

            case 3 /* cancel */: {

                // Cancel releases the sliders the same way an up does. Slider A still applies its
                // last position, so the value at the moment of cancel is kept.
                if (dragBDown) {
                    dragBReleaseTime = System.currentTimeMillis();
                    dragBReleased = true;
                }

                if (dragCDown) {
                    dragCReleaseTime = System.currentTimeMillis();
                    dragCReleased = true;
                }

                if (dragADown) {
                    applySliderPosition();
                    dragAReleaseTime = System.currentTimeMillis();
                    dragAStopped = true;
                    dragADown = false;
                    dragAHeld = true;
                }

                dragBDown = false;
                dragCDown = false;
                break;
            }

            case 1 /* up */: {

                if (dragBDown) {
                    dragBReleaseTime = System.currentTimeMillis();
                    dragBReleased = true;
                }

                if (dragCDown) {
                    dragCReleaseTime = System.currentTimeMillis();
                    dragCReleased = true;
                }

                if (dragADown) {
                    applySliderPosition();
                    dragAReleaseTime = System.currentTimeMillis();
                    dragAStopped = true;
                    dragADown = false;
                    dragAHeld = true;
                }

                // These flags are cleared unconditionally, so no slider stays in a dragging state
                // after the finger lifts.
                dragADown = false;
                dragBDown = false;
                dragCDown = false;
                break;
            }
        }
        return true;
    }


}
