/*
 * Launches the app, lets it post a few frames, saves the panel image and checks pixels of the last
 * posted frame against the loaded bitmaps.
 */
package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** Starts the app as the README's start does and saves the panel to target/screen.png. */
public class StartTest extends AppTestCase {

  @Test
  public void startsAndDrawsThePanel() throws Exception {
    start();
    // Counted before waiting, so the later comparison proves frames were posted after loading.
    int drawn = app.frameCount();
    app.frames(3);
    app.saveScreen("target/screen.png");

    assertTrue("layout and bitmaps loaded", a.loaded);
    assertTrue("frames posted after loading", app.frameCount() > drawn);
    // the background and the lit CH1 key are drawn in their rectangles
    Bitmap frame = app.frame();
    int panel = a.backgroundBitmap.getPixel(300, 200);
    // Pixel 300,200 of backgroundBitmap must appear offset by backgroundX and backgroundY in the
    // frame, so the background is drawn unscaled at that position.
    assertEquals(panel, frame.getPixel((int) a.backgroundX + 300, (int) a.backgroundY + 200));
    assertNotEquals(panel, frame.getPixel((int) a.channel1X + 12, (int) a.channel1Y + 30));
  }
}
