// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a plain solid placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * loadAd ignores the request, and an unset unit id fails through the listener, where Google Mobile
 * Ads throws instead.
 */
class BaseAdView extends View implements AdRequest.Answer {
    String AdUnitId;
    AdSize Size = AdSize.SMART_BANNER;
    AdListener Listener;

    BaseAdView(Context context, int Color) {
        super(context);
        setBackgroundColor(Color);
    }

    public void setAdUnitId(String AdUnitId) {
        this.AdUnitId = AdUnitId;
    }

    public void setAdSize(AdSize Size) {
        this.Size = Size;
    }

    public void setAdListener(AdListener Listener) {
        this.Listener = Listener;
    }

    public void loadAd(AdRequest Request) {
        AdRequest.Load(AdUnitId, this);
    }

    @Override
    public AdListener Listener() {
        return Listener;
    }

    @Override
    public void Loaded() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Size.Width < 0 ? getDefaultSize(0, widthMeasureSpec) : resolveSize((int) (Size.Width * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (Size.Height * density), heightMeasureSpec));
    }
}
