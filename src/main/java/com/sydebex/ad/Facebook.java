/*
 * Wraps Facebook Audience Network in the same shape as the AdMob wrapper: a 50-high banner placed
 * in a caller-given layout, and an interstitial that reloads after each dismissal. The constructor
 * registers Utils.FacebookTestId as a test device and builds the interstitial only when an id is
 * configured. The interstitial listener clears IsLoading before passing results to the
 * OnFullAdSuccess and OnFullAdError hooks that a subclass supplies. OnBannerError has a logging
 * default here that a subclass may replace. Destroy releases both ad objects and nulls the
 * interstitial, so later full-ad calls only log.
 */
package com.sydebex.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sydebex.utils.Functions;
import com.sydebex.utils.Utils;

public abstract class Facebook extends AdsHelper {
    /**
     * Null when Utils.Facebook.InterstitialId is null, and again after Destroy; every full-ad
     * method checks for that null.
     */
    InterstitialAd FullAd;
    AdView Banner = null;

    public Facebook(final Activity AppActivity) {
        super(AppActivity, "## FACEBOOK");
        AdSettings.addTestDevice(Utils.FacebookTestId);
        //Full
        if (Utils.Facebook.InterstitialId == null)
            return;
        FullAd = new InterstitialAd(AppActivity.getApplicationContext(), Utils.Facebook.InterstitialId);
        FullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // IsLoading is cleared before the hook, so OnFullAdError may start a new load
                // right away.
                Facebook.this.Log("Full Error Message " + adError.getErrorMessage());
                Facebook.this.IsLoading = false;
                OnFullAdError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Facebook.this.IsLoading = false;
                OnFullAdSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // OnFullAdClose reloads, so each dismissal requests the next interstitial.
                OnFullAdClose();
            }
        });
    }

    @Override
    public void OnBannerError() {
        Log("OnBannerError", true);
    }

    @Override
    public void OnFullAdClose() {
        Log("OnFullAdClose=>Load Ad");
        LoadFullAd();
    }

    @Override
    public boolean IsAdLoaded() {
        // False when there is no interstitial object; otherwise the SDK's loaded state.
        return FullAd == null ? false : FullAd.isAdLoaded();
    }

    @Override
    public void ShowBanner(final ViewGroup AdsLayout) {
        Log("ShowBanner");
        if (Utils.Facebook.BannerId == null) {
            Functions.Log("Utils.Facebook.BannerId  NULL ", true);
            return;
        }
        //Create view
        this.AdsLayout = AdsLayout;
        // Uses the fixed BANNER_HEIGHT_50 size rather than the smart banner that the AdMob wrapper
        // uses.
        Banner = new AdView(AppActivity.getApplicationContext(), Utils.Facebook.BannerId,
                AdSize.BANNER_HEIGHT_50);
        Banner.loadAd();
        Banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log("Banner Error Message " + error.getErrorMessage());
                OnBannerError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                OnBannerSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // Add the ad view to your activity layout
        RelativeLayout.LayoutParams AdViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only takes effect when AdsLayout is a RelativeLayout.
        AdViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        AdsLayout.addView(Banner, AdViewParams);

    }

    @Override
    public void RemoveBanner() {
        Log("RemoveBanner");
        if (Banner == null) {
            Log("RemoveBanner error", true);
        } else {
            // The view is detached from the layout recorded by ShowBanner, and Banner is nulled so
            // that Destroy does not destroy it twice.
            AdsLayout.removeView(Banner);
            Banner.destroy();
            Banner = null;
        }
    }

    @Override
    public void LoadFullAd() {
        if (FullAd == null) {
            Log(" LoadFullAd error", true);
        } else if (IsLoading) {
            Log("Ad is loading => cancel load", true);
        } else {
            IsLoading = true;
            FullAd.loadAd();
        }
    }

    @Override
    public boolean ShowFullAd() {
        boolean Result = false;
        if (FullAd == null) {
            Log("ShowFullAd error", true);
        } else {
            Log("ShowFullAd Admob");
            Result = IsAdLoaded();
            // Result becomes the value show() returns, so a show that the SDK refuses is reported
            // as false even when the ad was loaded.
            if (Result)
                Result = FullAd.show();
            Log("ShowFullAd Result: " + Result);
        }
        return Result;
    }

    @Override
    public void Destroy() {
        Log("Destroy");
        if (Banner != null)
            Banner.destroy();
        if (FullAd != null)
            FullAd.destroy();
        // Once FullAd is null, later LoadFullAd, ShowFullAd and IsAdLoaded calls take their null
        // branches and never touch the destroyed ad.
        FullAd = null;
    }
}
