/*
 * Click handler that tints the given TextView and asks the owning activity to open one of four
 * fixed web pages with an ACTION_VIEW intent, picked by the action code set at construction.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.functiongenerator.MainActivity;

public final class LinkClickListener implements View.OnClickListener {
  /**
   * Codes 0, 1 and 2 each pick one page, and any other value, negative ones included, goes to the
   * default branch.
   */
  public final int action;
  public final MainActivity activity;
  public final TextView textView;

  public LinkClickListener(MainActivity activity, TextView textView, int action) {
    this.action = action; this.activity = activity; this.textView = textView;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: //Visit apps page
        // The colour is set before the launch, so the text is tinted even when no app can open the
        // page.
        textView.setTextColor(Color.rgb(120,100,220));
        // Catching ActivityNotFoundException means a device with nothing able to view the address
        // ignores the click instead of crashing.
        try{activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer.example/apps.html")));}catch(ActivityNotFoundException e){}
        return;
      case 1: //Become a Patron
        textView.setTextColor(Color.rgb(120,100,220));
        try{activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://patreon.com/developer")));}catch(ActivityNotFoundException e){}
        return;
      case 2: //buy_me_a_coffee
        textView.setTextColor(Color.rgb(120,100,220));
        try{activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://buymeacoffee.com/developer")));}catch(ActivityNotFoundException e){}
        return;
      // Any value other than 0 to 2 lands here, so an action of 7 also opens this page.
      default: //Privacy Policy
        textView.setTextColor(Color.rgb(120,100,220));
        try{activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer.example/privacy_policy/d/012pp1.html")));}catch(ActivityNotFoundException e){}
    }
  }
}
