package com.ralvalor.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the README's start does and saves the panel to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.SCREEN, shadows = ShadowPanelSurfaceView.class)
public class StartTest {

  @Test
  public void startsAndDrawsThePanel() throws Exception {
    AppHost app = AppHost.start();
    int drawn = app.frameCount();
    app.frames(3);
    app.saveScreen("target/screen.png");
    app.stop();

    assertTrue("layout and bitmaps loaded", app.activity.loaded);
    assertTrue("frames posted after loading", app.frameCount() > drawn);
    assertEquals("uncaught exceptions", "[]", AppHost.errors.toString());
    // the background and the lit CH1 key are drawn in their rectangles
    MainActivity a = app.activity;
    Bitmap frame = app.frame();
    int panel = a.backgroundBitmap.getPixel(300, 200);
    assertEquals(panel, frame.getPixel((int) a.backgroundX + 300, (int) a.backgroundY + 200));
    assertNotEquals(panel, frame.getPixel((int) a.channel1X + 12, (int) a.channel1Y + 30));
  }
}
