package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * Bitmaps and their target sizes are public fields, so the static loader below can read the sizes
 * and store the results directly on the activity.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

	// imageNNN holds drawable 0x7f070NNN, scaled to imageNNNWidth x imageNNNHeight
	// (sizes shared by several images are named after the first one loaded with them).
	public float image131Height;
	public float image0e6Height;
	public Bitmap image14a;
	public Bitmap image143;
	public Bitmap image14e;
	public Bitmap image146;
	public float image096Width;
	public float image0a5Width;
	public Bitmap image14d;
	public Bitmap image0ef;
	public float image091Width;
	public float image139Width;
	public float image0eeWidth;
	public float image096Height;
	public float image0a5Height;
	public Bitmap image149;
	public Bitmap image0ea;
	public float image091Height;
	public float image139Height;
	public float image0eeHeight;
	public Bitmap image147;
	public Bitmap image08a;
	/**
	 * Used by loadScaledBitmaps as image079's height, not as its own size field.
	 */
	public float leftFadeLevel;
	public Bitmap image142;
	public Bitmap image087;
	/**
	 * Used by loadScaledBitmaps as image079's width.
	 */
	public float rightFadeLevel;
	public float image097Width;
	public float image0abWidth;
	public Bitmap image144;
	public Bitmap image117;
	public float image092Width;
	public float image13bWidth;
	public float image0e9Width;
	public float image097Height;
	public float image0abHeight;
	public Bitmap image145;
	public Bitmap image0ec;
	public float image092Height;
	public float image13bHeight;
	public float image0e9Height;
	public Bitmap image14b;
	public Bitmap image0e7;
	public float image0c9Width;
	public Bitmap image14c;
	public Bitmap image135;
	public float image0c9Height;
	public float image098Width;
	public float image0b3Width;
	public Bitmap image134;
	public Bitmap image132;
	public float image14aWidth;
	public float image13dWidth;
	public float image0e5Width;
	public float image098Height;
	public float image0b3Height;
	public Bitmap image131;
	public Bitmap image136;
	public float image14aHeight;
	public float image13dHeight;
	public float image0e5Height;
	public Bitmap image139;
	public Bitmap image133;
	public float image12dWidth;
	public Bitmap image13b;
	public Bitmap image08b;
	public float image12dHeight;
	public float image099Width;
	public float image0a9Width;
	public Bitmap image13d;
	public Bitmap image088;
	public float image14eWidth;
	public float image137Width;
	public float image0e3Width;
	public float image099Height;
	public float image0a9Height;
	public Bitmap image137;
	public Bitmap image095;
	public float image14eHeight;
	public float image137Height;
	public float image0e3Height;
	public float image0b1Width;
	public Bitmap image082;
	public Bitmap image096;
	public float image0b1Height;
	public Bitmap image084;
	public Bitmap image097;
	public float image09aWidth;
	public Bitmap image089;
	public Bitmap image098;
	public float image14dWidth;
	public float image082Width;
	public float image0e1Width;
	public float image09aHeight;
	public Bitmap image086;
	public Bitmap image099;
	public float image14dHeight;
	public float image082Height;
	public float image0e1Height;
	public float image0afWidth;
	public Bitmap image119;
	public Bitmap image09a;
	public float image0afHeight;
	public Bitmap image118;
	public Bitmap image09b;
	public float image09bWidth;
	public Bitmap image116;
	public Bitmap image09c;
	public float image147Width;
	public float image084Width;
	public float image127Width;
	public float image09bHeight;
	public Bitmap image0eb;
	public Bitmap image09d;
	public float image147Height;
	public float image084Height;
	public float image127Height;
	public float image0a1Width;
	public Bitmap image0e6;
	public Bitmap image09e;
	public float image0a1Height;
	public Bitmap image0ee;
	public Bitmap image09f;
	public float image09cWidth;
	public Bitmap image0e9;
	public Bitmap image0a0;
	public float image142Width;
	public float image089Width;
	public float image129Width;
	public float image09cHeight;
	public Bitmap image0e5;
	public Bitmap image0b2;
	public float image142Height;
	public float image089Height;
	public float image129Height;
	public float image0adWidth;
	public Bitmap image0e3;
	public Bitmap image0a8;
	public float image0adHeight;
	public Bitmap image0e1;
	public Bitmap image0a4;
	public float image09dWidth;
	public Bitmap image0e4;
	public Bitmap image0a6;
	/**
	 * These three serve as widths in loadScaledBitmaps: amplitudeOne for image144, amplitudeTwo
	 * for image086 to image088, amplitudeThree for image12a.
	 */
	public float amplitudeOne;
	public float amplitudeTwo;
	public float amplitudeThree;
	/**
	 * Used by loadScaledBitmaps as image09d's height.
	 */
	public float curveScaleB;
	public Bitmap image0e2;
	public Bitmap image0ac;
	public float image144Height;
	public float image086Height;
	public float image12aHeight;
	public Bitmap image127;
	public Bitmap image0b4;
	public float image12eWidth;
	public Bitmap image129;
	public Bitmap image0aa;
	public float image09eWidth;
	public float image12eHeight;
	public Bitmap image12a;
	public Bitmap image0b1;
	public float image145Width;
	public float image119Width;
	public float image128Width;
	public float image09eHeight;
	public Bitmap image128;
	public Bitmap image0a7;
	public float image145Height;
	public float image119Height;
	public float image128Height;
	public Bitmap image093;
	public Bitmap image0a3;
	public float image0caWidth;
	public Bitmap image0ca;
	public Bitmap image0a5;
	public float image0b2Width;
	public float image0caHeight;
	public Bitmap image0cb;
	public Bitmap image0ab;
	public float image14bWidth;
	public float image118Width;
	public float image093Width;
	public float image0b2Height;
	public Bitmap image12b;
	public Bitmap image0b3;
	public float image14bHeight;
	public float image118Height;
	public float image093Height;
	public Bitmap image12c;
	public Bitmap image0a9;
	public float image12bWidth;
	public Bitmap image12e;
	public Bitmap image0af;
	public float image0a0Width;
	public float image12bHeight;
	public Bitmap image130;
	public Bitmap image0b0;
	public float image149Width;
	public float image116Width;
	public float image0a0Height;
	public Bitmap image12f;
	public Bitmap image0a1;
	public float image149Height;
	public float image116Height;
	public Bitmap image094;
	public Bitmap image0a2;
	public Bitmap image13a;
	public Bitmap image0ad;
	public float image09fWidth;
	public float image0a7Width;
	public Bitmap image13c;
	public Bitmap image0ae;
	public float image134Width;
	public float image0ebWidth;
	public float image09fHeight;
	public float image0a7Height;
	public Bitmap image13e;
	public Bitmap image0c9;
	public float image134Height;
	public float image0ebHeight;
	public Bitmap image138;
	public float image095Width;

/**
 * Must run only after every width and height field it reads has been set. A truncated size below 1
 * makes createScaledBitmap throw IllegalArgumentException. A resource that cannot be decoded makes
 * decodeResource return null, and the scaling call then fails. Either way the method stops at that
 * image.
 */
public static void loadScaledBitmaps(MainActivity activity)
{// Decodes every drawable unscaled and resizes it to its precomputed size; bitmapLoadCount advances after each one.
	// One options object serves all 106 decodes. Nothing below changes it, so every image is
	// decoded with identical settings.
	BitmapFactory.Options options = new BitmapFactory.Options();
    // Without density scaling, each drawable is decoded at the pixel size stored in its file,
    // whatever density folder it comes from. The later resize to the precomputed fields is then
    // the only scaling applied, so output size never depends on the device density.
    options.inScaled = false;
    // A sample size of 1 decodes at full resolution, so the downscale in createScaledBitmap works
    // from every source pixel. Values above 1 would subsample first and cost detail.
    options.inSampleSize=1;
    // With inScaled false this density does not resize the decoded pixels. Changing it alone will
    // not change the output size.
    options.inTargetDensity=320;
	// The decimal ids follow the class comment's scheme. For example, 2131165305 is 0x7f070079,
	// the drawable stored in image079. The float sizes are truncated, not rounded, so 47.9f
	// becomes 47 pixels. This first image takes its width from rightFadeLevel and its height from
	// leftFadeLevel. The final true requests filtered scaling.
	activity.image079 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165305, options), (int) activity.rightFadeLevel, (int)activity.leftFadeLevel, true);
	// bitmapLoadCount rises once per decode, 106 times per full run, both kept and unkept results
	// included. If a run stops early, the count shows how many calls finished. Fields assigned
	// before the failure keep their new bitmaps, and later fields keep whatever they held.
	activity.bitmapLoadCount++;
	activity.image091 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165329, options), (int) activity.image091Width, (int)activity.image091Height, true);
	activity.bitmapLoadCount++;
	activity.image092 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165330, options), (int) activity.image092Width, (int)activity.image092Height, true);
	activity.bitmapLoadCount++;
	activity.image14a = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165514, options), (int) activity.image14aWidth, (int)activity.image14aHeight, true);
	activity.bitmapLoadCount++;
	activity.image14e = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165518, options), (int) activity.image14eWidth, (int)activity.image14eHeight, true);
	activity.bitmapLoadCount++;
	activity.image14d = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165517, options), (int) activity.image14dWidth, (int)activity.image14dHeight, true);
	activity.bitmapLoadCount++;
	activity.image149 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165513, options), (int) activity.image149Width, (int)activity.image149Height, true);
	activity.bitmapLoadCount++;
	activity.image147 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165511, options), (int) activity.image147Width, (int)activity.image147Height, true);
	activity.bitmapLoadCount++;
	activity.image142 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165506, options), (int) activity.image142Width, (int)activity.image142Height, true);
	activity.bitmapLoadCount++;
	// amplitudeOne is used only as image144's width in this method.
	activity.image144 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165508, options), (int) activity.amplitudeOne, (int)activity.image144Height, true);
	activity.bitmapLoadCount++;
	activity.image145 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165509, options), (int) activity.image145Width, (int)activity.image145Height, true);
	activity.bitmapLoadCount++;
	activity.image14b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165515, options), (int) activity.image14bWidth, (int)activity.image14bHeight, true);
	activity.bitmapLoadCount++;
	// image14c takes image14b's size, not a field of its own. Other shared sizes work the same
	// way: 0cb uses 0ca, 12c uses 12b, 130 and 12f use 12e, and 094 uses 093. Resizing the first
	// image of a group resizes every member.
	activity.image14c = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165516, options), (int) activity.image14bWidth, (int)activity.image14bHeight, true);
	activity.bitmapLoadCount++;
	activity.image134 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165492, options), (int) activity.image134Width, (int)activity.image134Height, true);
	activity.bitmapLoadCount++;
	// gestureStartX is used as the width here and again for image132 and image133. All three share
	// image131Height as height, so changing it resizes all three.
	activity.image131 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165489, options), (int) activity.gestureStartX, (int)activity.image131Height, true);
	activity.bitmapLoadCount++;
	activity.image139 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165497, options), (int) activity.image139Width, (int)activity.image139Height, true);
	activity.bitmapLoadCount++;
	activity.image13b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165499, options), (int) activity.image13bWidth, (int)activity.image13bHeight, true);
	activity.bitmapLoadCount++;
	activity.image13d = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165501, options), (int) activity.image13dWidth, (int)activity.image13dHeight, true);
	activity.bitmapLoadCount++;
	activity.image137 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165495, options), (int) activity.image137Width, (int)activity.image137Height, true);
	activity.bitmapLoadCount++;
	activity.image089 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165321, options), (int) activity.image089Width, (int)activity.image089Height, true);
	activity.bitmapLoadCount++;
	// amplitudeTwo is the width for image086, image087 and image088, all with image086Height as
	// height.
	activity.image086 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165318, options), (int) activity.amplitudeTwo, (int)activity.image086Height, true);
	activity.bitmapLoadCount++;
	activity.image082 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165314, options), (int) activity.image082Width, (int)activity.image082Height, true);
	activity.bitmapLoadCount++;
	activity.image084 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165316, options), (int) activity.image084Width, (int)activity.image084Height, true);
	activity.bitmapLoadCount++;
	activity.image119 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165465, options), (int) activity.image119Width, (int)activity.image119Height, true);
	activity.bitmapLoadCount++;
	activity.image118 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165464, options), (int) activity.image118Width, (int)activity.image118Height, true);
	activity.bitmapLoadCount++;
	activity.image116 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165462, options), (int) activity.image116Width, (int)activity.image116Height, true);
	activity.bitmapLoadCount++;
	activity.image0eb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165419, options), (int) activity.image0ebWidth, (int)activity.image0ebHeight, true);
	activity.bitmapLoadCount++;
	// gestureStartY is the width for image0e6, image0e7 and the unkept decode further down.
	activity.image0e6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165414, options), (int) activity.gestureStartY, (int)activity.image0e6Height, true);
	activity.bitmapLoadCount++;
	activity.image0ee = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165422, options), (int) activity.image0eeWidth, (int)activity.image0eeHeight, true);
	activity.bitmapLoadCount++;
	activity.image0e9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165417, options), (int) activity.image0e9Width, (int)activity.image0e9Height, true);
	activity.bitmapLoadCount++;
	activity.image0e5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165413, options), (int) activity.image0e5Width, (int)activity.image0e5Height, true);
	activity.bitmapLoadCount++;
	activity.image0e3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165411, options), (int) activity.image0e3Width, (int)activity.image0e3Height, true);
	activity.bitmapLoadCount++;
	activity.image0e1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165409, options), (int) activity.image0e1Width, (int)activity.image0e1Height, true);
	activity.bitmapLoadCount++;
	activity.image127 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165479, options), (int) activity.image127Width, (int)activity.image127Height, true);
	activity.bitmapLoadCount++;
	activity.image129 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165481, options), (int) activity.image129Width, (int)activity.image129Height, true);
	activity.bitmapLoadCount++;
	// amplitudeThree is used only as image12a's width in this method.
	activity.image12a = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165482, options), (int) activity.amplitudeThree, (int)activity.image12aHeight, true);
	activity.bitmapLoadCount++;
	activity.image128 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165480, options), (int) activity.image128Width, (int)activity.image128Height, true);
	activity.bitmapLoadCount++;
	activity.image093 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165331, options), (int) activity.image093Width, (int)activity.image093Height, true);
	activity.bitmapLoadCount++;
	activity.image0ca = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165386, options), (int) activity.image0caWidth, (int)activity.image0caHeight, true);
	activity.bitmapLoadCount++;
	activity.image0cb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165387, options), (int) activity.image0caWidth, (int)activity.image0caHeight, true);
	activity.bitmapLoadCount++;
	activity.image12b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165483, options), (int) activity.image12bWidth, (int)activity.image12bHeight, true);
	activity.bitmapLoadCount++;
	activity.image12c = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165484, options), (int) activity.image12bWidth, (int)activity.image12bHeight, true);
	activity.bitmapLoadCount++;
	activity.image12e = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165486, options), (int) activity.image12eWidth, (int)activity.image12eHeight, true);
	activity.bitmapLoadCount++;
	activity.image130 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165488, options), (int) activity.image12eWidth, (int)activity.image12eHeight, true);
	activity.bitmapLoadCount++;
	activity.image094 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165332, options), (int) activity.image093Width, (int)activity.image093Height, true);
	activity.bitmapLoadCount++;
	// From here the second and third members of the earlier groups are loaded. Each one reuses the
	// size fields of the first member loaded with it, for example image135 and image136 use
	// image134's size.
	activity.image135 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165493, options), (int) activity.image134Width, (int)activity.image134Height, true);
	activity.bitmapLoadCount++;
	activity.image132 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165490, options), (int) activity.gestureStartX, (int)activity.image131Height, true);
	activity.bitmapLoadCount++;
	activity.image13a = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165498, options), (int) activity.image139Width, (int)activity.image139Height, true);
	activity.bitmapLoadCount++;
	activity.image13c = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165500, options), (int) activity.image13bWidth, (int)activity.image13bHeight, true);
	activity.bitmapLoadCount++;
	activity.image13e = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165502, options), (int) activity.image13dWidth, (int)activity.image13dHeight, true);
	activity.bitmapLoadCount++;
	activity.image138 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165496, options), (int) activity.image137Width, (int)activity.image137Height, true);
	activity.bitmapLoadCount++;
	activity.image08a = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165322, options), (int) activity.image089Width, (int)activity.image089Height, true);
	activity.bitmapLoadCount++;
	activity.image087 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165319, options), (int) activity.amplitudeTwo, (int)activity.image086Height, true);
	activity.bitmapLoadCount++;
	activity.image083 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165315, options), (int) activity.image082Width, (int)activity.image082Height, true);
	activity.bitmapLoadCount++;
	activity.image085 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165317, options), (int) activity.image084Width, (int)activity.image084Height, true);
	activity.bitmapLoadCount++;
	activity.image148 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165512, options), (int) activity.image147Width, (int)activity.image147Height, true);
	activity.bitmapLoadCount++;
	activity.image143 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165507, options), (int) activity.image142Width, (int)activity.image142Height, true);
	activity.bitmapLoadCount++;
	activity.image146 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165510, options), (int) activity.image145Width, (int)activity.image145Height, true);
	activity.bitmapLoadCount++;
	activity.image117 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165463, options), (int) activity.image116Width, (int)activity.image116Height, true);
	activity.bitmapLoadCount++;
	activity.image0ec = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165420, options), (int) activity.image0ebWidth, (int)activity.image0ebHeight, true);
	activity.bitmapLoadCount++;
	activity.image0e7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165415, options), (int) activity.gestureStartY, (int)activity.image0e6Height, true);
	activity.bitmapLoadCount++;
	activity.image0ef = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165423, options), (int) activity.image0eeWidth, (int)activity.image0eeHeight, true);
	activity.bitmapLoadCount++;
	activity.image0ea = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165418, options), (int) activity.image0e9Width, (int)activity.image0e9Height, true);
	activity.bitmapLoadCount++;
	activity.image0e4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165412, options), (int) activity.image0e3Width, (int)activity.image0e3Height, true);
	activity.bitmapLoadCount++;
	activity.image0e2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165410, options), (int) activity.image0e1Width, (int)activity.image0e1Height, true);
	activity.bitmapLoadCount++;
	activity.image12f = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165487, options), (int) activity.image12eWidth, (int)activity.image12eHeight, true);
	activity.bitmapLoadCount++;
	activity.image136 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165494, options), (int) activity.image134Width, (int)activity.image134Height, true);
	activity.bitmapLoadCount++;
	activity.image133 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165491, options), (int) activity.gestureStartX, (int)activity.image131Height, true);
	activity.bitmapLoadCount++;
	activity.image08b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165323, options), (int) activity.image089Width, (int)activity.image089Height, true);
	activity.bitmapLoadCount++;
	activity.image088 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165320, options), (int) activity.amplitudeTwo, (int)activity.image086Height, true);
	activity.bitmapLoadCount++;
	// These two results are not kept; only the count advances.
	Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165421, options), (int) activity.image0ebWidth, (int)activity.image0ebHeight, true);
	activity.bitmapLoadCount++;
	// This one is sized like image0e6 and image0e7: gestureStartY as width, image0e6Height as
	// height.
	Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165416, options), (int) activity.gestureStartY, (int)activity.image0e6Height, true);
	activity.bitmapLoadCount++;
	activity.image09f = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165343, options), (int) activity.image09fWidth, (int)activity.image09fHeight, true);
	activity.bitmapLoadCount++;
	activity.image095 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165333, options), (int) activity.image095Width, (int)activity.image095Height, true);
	activity.bitmapLoadCount++;
	activity.image096 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165334, options), (int) activity.image096Width, (int)activity.image096Height, true);
	activity.bitmapLoadCount++;
	activity.image097 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165335, options), (int) activity.image097Width, (int)activity.image097Height, true);
	activity.bitmapLoadCount++;
	activity.image098 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165336, options), (int) activity.image098Width, (int)activity.image098Height, true);
	activity.bitmapLoadCount++;
	activity.image099 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165337, options), (int) activity.image099Width, (int)activity.image099Height, true);
	activity.bitmapLoadCount++;
	activity.image09a = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165338, options), (int) activity.image09aWidth, (int)activity.image09aHeight, true);
	activity.bitmapLoadCount++;
	activity.image09b = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165339, options), (int) activity.image09bWidth, (int)activity.image09bHeight, true);
	activity.bitmapLoadCount++;
	activity.image09c = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165340, options), (int) activity.image09cWidth, (int)activity.image09cHeight, true);
	activity.bitmapLoadCount++;
	// curveScaleB is the height of image09d, paired with image09dWidth.
	activity.image09d = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165341, options), (int) activity.image09dWidth, (int)activity.curveScaleB, true);
	activity.bitmapLoadCount++;
	activity.image09e = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165342, options), (int) activity.image09eWidth, (int)activity.image09eHeight, true);
	activity.bitmapLoadCount++;
	activity.image0a0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165344, options), (int) activity.image0a0Width, (int)activity.image0a0Height, true);
	activity.bitmapLoadCount++;
	activity.image0b2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165362, options), (int) activity.image0b2Width, (int)activity.image0b2Height, true);
	activity.bitmapLoadCount++;
	// From here the images come in adjacent pairs that share one size: 0a7 and 0a8, 0a3 and 0a4,
	// 0a5 and 0a6, 0ab and 0ac, 0b3 and 0b4, 0a9 and 0aa, 0af and 0b0, 0a1 and 0a2, 0ad and 0ae.
	activity.image0a7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165351, options), (int) activity.image0a7Width, (int)activity.image0a7Height, true);
	activity.bitmapLoadCount++;
	activity.image0a8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165352, options), (int) activity.image0a7Width, (int)activity.image0a7Height, true);
	activity.bitmapLoadCount++;
	activity.image0a3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165347, options), (int) activity.image0a3Width, (int)activity.image0a3Height, true);
	activity.bitmapLoadCount++;
	activity.image0a4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165348, options), (int) activity.image0a3Width, (int)activity.image0a3Height, true);
	activity.bitmapLoadCount++;
	activity.image0a5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165349, options), (int) activity.image0a5Width, (int)activity.image0a5Height, true);
	activity.bitmapLoadCount++;
	activity.image0a6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165350, options), (int) activity.image0a5Width, (int)activity.image0a5Height, true);
	activity.bitmapLoadCount++;
	activity.image0ab = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165355, options), (int) activity.image0abWidth, (int)activity.image0abHeight, true);
	activity.bitmapLoadCount++;
	activity.image0ac = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165356, options), (int) activity.image0abWidth, (int)activity.image0abHeight, true);
	activity.bitmapLoadCount++;
	activity.image0b3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165363, options), (int) activity.image0b3Width, (int)activity.image0b3Height, true);
	activity.bitmapLoadCount++;
	activity.image0b4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165364, options), (int) activity.image0b3Width, (int)activity.image0b3Height, true);
	activity.bitmapLoadCount++;
	activity.image0a9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165353, options), (int) activity.image0a9Width, (int)activity.image0a9Height, true);
	activity.bitmapLoadCount++;
	activity.image0aa = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165354, options), (int) activity.image0a9Width, (int)activity.image0a9Height, true);
	activity.bitmapLoadCount++;
	activity.image0b1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165361, options), (int) activity.image0b1Width, (int)activity.image0b1Height, true);
	activity.bitmapLoadCount++;
	activity.image0af = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165359, options), (int) activity.image0afWidth, (int)activity.image0afHeight, true);
	activity.bitmapLoadCount++;
	activity.image0b0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165360, options), (int) activity.image0afWidth, (int)activity.image0afHeight, true);
	activity.bitmapLoadCount++;
	activity.image0a1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165345, options), (int) activity.image0a1Width, (int)activity.image0a1Height, true);
	activity.bitmapLoadCount++;
	activity.image0a2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165346, options), (int) activity.image0a1Width, (int)activity.image0a1Height, true);
	activity.bitmapLoadCount++;
	activity.image0ad = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165357, options), (int) activity.image0adWidth, (int)activity.image0adHeight, true);
	activity.bitmapLoadCount++;
	activity.image0ae = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165358, options), (int) activity.image0adWidth, (int)activity.image0adHeight, true);
	activity.bitmapLoadCount++;
	activity.image0c9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165385, options), (int) activity.image0c9Width, (int)activity.image0c9Height, true);
	activity.bitmapLoadCount++;
	activity.image12d = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), 2131165485, options), (int) activity.image12dWidth, (int)activity.image12dHeight, true);
	activity.bitmapLoadCount++;
}
}
