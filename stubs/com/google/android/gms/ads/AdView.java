/*
 * Stand-in for the Google Mobile Ads SDK's banner view. The ad network can't be reached here:
 * loading shows a plain "Ad" placeholder in the banner slot; destroy removes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setTextColor(Color.BLACK);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // The placeholder runs nothing that pausing could stop.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
