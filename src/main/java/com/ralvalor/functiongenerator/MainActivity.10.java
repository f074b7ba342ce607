package com.ralvalor.functiongenerator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.ui.LinkClickListener;

public class MainActivity extends Activity implements View.OnTouchListener {

    // screen size used to fit the info dialog
    public float screenWidth, screenHeight;
    public int fadeOutRightIndex;

    /**
     * Builds and shows the info dialog: tappable links, then the bundled guide page, in one
     * scrolling view sized to the screen fields.
     */
    public final void showInfoDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        ScrollView scroller = new ScrollView( this );
        LinearLayout linLayout = new LinearLayout( this );
        TextView textView = new TextView( this );
        TextView tx = new TextView( this );

        linLayout.setOrientation( LinearLayout.VERTICAL );

        // title of this section
        LinearLayout linHead = new LinearLayout( this );
        linHead.setOrientation( LinearLayout.HORIZONTAL );
        textView.setText( "Info" );
        textView.setTextSize( 20 );
        textView.setPadding( 4, 0, 4, 2 );
        linHead.addView( textView );

        // The variable is reused for each new label. Earlier views stay attached to the layouts
        // they were added to.
        textView = new TextView( this );
        textView.setText( "    Tap here for more apps from Example Apps" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 8 );
        linHead.addView( textView );
        // Each link passes a different index (0 to 3). That index is the only thing telling the
        // listeners apart.
        textView.setOnClickListener(new LinkClickListener( this,textView, 0 ));
        linLayout.addView( linHead );

        LinearLayout linMessage = new LinearLayout( this );
        linMessage.setOrientation( LinearLayout.HORIZONTAL );
        textView = new TextView( this );
        textView.setText( "App, with thanks to supporters on " );
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 2 );
        linMessage.addView( textView );

        textView = new TextView( this );
        textView.setText( "Patreon" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 35, 4, 25 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 1 ));
        linMessage.addView( textView );
        linLayout.addView( linMessage );

        LinearLayout linMessage2 = new LinearLayout( this );
        linMessage.setOrientation( LinearLayout.HORIZONTAL );
        textView = new TextView( this );
        textView.setText( "and supporters on " );
        textView.setTextSize( 13 );
        textView.setPadding( 4, 0, 4, 2 );
        linMessage2.addView( textView );

        textView = new TextView( this );
        textView.setText( "Buy Me a Coffee" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 20, 4, 25 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 2 ));
        linMessage2.addView( textView );
        linLayout.addView( linMessage2 );

        textView = new TextView( this );
        textView.setText( "Tap here for Privacy Policy" );
        textView.setTextColor(Color.rgb(30, 170, 250));
        textView.setTextSize( 13 );
        textView.setPadding( 4, 25, 4, 15 );
        textView.setOnClickListener(new LinkClickListener( this,textView, 3 ));
        linLayout.addView( textView );

        // guide label; it is set up but not added to the layout
        tx.setText( "A brief guide to this app follows:" );
        tx.setTextSize( 12 );
        tx.setPadding( 4, 8, 4, 8 );

        WebView myWebView = new WebView( this );
        linLayout.addView( myWebView );

        scroller.addView( linLayout );
        myWebView.loadUrl("file:///android_asset/index_functiongenerator.html");

        builder.setView( scroller );

        final Dialog dialog = builder.create();
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting. Only size and offset
        // are replaced below.
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Sizes come from screenWidth and screenHeight, so both must be set first. At zero the
        // dialog gets zero width and height. Example: 1080 x 1920 gives 1058 x 1843.
        lp.width = (int) (0.98F * screenWidth);
        lp.height = (int) (0.96F * screenHeight);
        // The offset is half the space left over. Example: (1080 - 1058) * 0.5 = 11 and (1920 -
        // 1843) * 0.5 = 38.5, which truncates to 38.
        lp.x = (int) ((int) (screenWidth - lp.width) * 0.5F);
        lp.y = (int) ((int) (screenHeight - lp.height) * 0.5F);
        dialog.getWindow().setAttributes( lp );
    }
}
