// Stand-in for the ad network's interstitial: show() puts up a plain screen with the word AD that a tap closes; it fetches nothing.
package adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Dialog dialog;

    public InterstitialAd(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(ad);
    }

    public void show() {
        dialog.show();
    }
}
