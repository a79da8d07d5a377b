// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain solid placeholder of a fixed height in dp, as wide as its parent allows.
 */
class Placeholder extends View {
    final int HeightDp;

    Placeholder(Context context, int Color, int HeightDp) {
        super(context);
        this.HeightDp = HeightDp;
        setBackgroundColor(Color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HeightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
