/*
 * Wraps Google Mobile Ads for one activity: a smart banner placed in a caller-given layout, and a
 * single interstitial that reloads itself after each close. The constructor builds the
 * interstitial only when Utils.Admob.InterstitialId is non-null. Its listener clears IsLoading
 * before passing load results to the OnFullAdSuccess and OnFullAdError hooks that a subclass
 * supplies. ShowBanner creates Banner and records AdsLayout, and RemoveBanner and the lifecycle
 * methods act only on a banner it created. Ad requests mark Utils.AdmobTestId as a test device.
 */
package com.sydebex.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sydebex.utils.Functions;
import com.sydebex.utils.Utils;

public abstract class Admob extends AdsHelper {
    //Ads
    AdView Banner = null;
    /**
     * Stays null when no interstitial id is configured; each full-ad method checks for that null
     * before using it.
     */
    InterstitialAd FullAd;
    public Admob(final Activity AppActivity) {
        super(AppActivity, "## ADMOB");
        //Full
        if (Utils.Admob.InterstitialId == null)
            return;

        FullAd = new InterstitialAd(AppActivity.getApplicationContext());
        FullAd.setAdUnitId(Utils.Admob.InterstitialId);
        FullAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // IsLoading is cleared before the hook runs, so a hook that calls LoadFullAd again
                // is not refused as still loading.
                IsLoading = false;
                OnFullAdSuccess();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // OnFullAdClose is overridden below to reload, so each dismissed interstitial
                // starts the next request.
                OnFullAdClose();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Clearing IsLoading here is what lets OnFullAdError trigger a fresh load; without
                // it every later LoadFullAd would be refused.
                IsLoading = false;
                Log("Full Error Code " + errorCode);
                OnFullAdError();
            }
        });
    }
    @Override
    public void ShowBanner(final ViewGroup AdsLayout) {
        Log("ShowBanner");
        //Create view
        if (Utils.Admob.BannerId == null) {
            Functions.Log("Utils.Admob.BannerId  NULL ", true);
            return;
        }
        // RemoveBanner later removes the banner from this same layout.
        this.AdsLayout = AdsLayout;
        Banner = new AdView(AppActivity.getApplicationContext());
        Banner.setAdUnitId(Utils.Admob.BannerId);
        // With SMART_BANNER the SDK chooses a full-width size for the device.
        Banner.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Utils.AdmobTestId)
                .build();
        Banner.loadAd(adRequest);
        Banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log("Banner Error Code " + errorCode);
                OnBannerError();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                OnBannerSuccess();
            }
        });
        RelativeLayout.LayoutParams AdViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The params are RelativeLayout ones, so CENTER_IN_PARENT only takes effect when AdsLayout
        // is a RelativeLayout.
        AdViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        AdsLayout.addView(Banner, AdViewParams);
    }

    @Override
    public void RemoveBanner() {
        Log("RemoveBanner");
        // Calling this before ShowBanner, or twice in a row, only logs an error because Banner is
        // null then.
        if (Banner == null) {
            Log("RemoveBanner error", true);
        } else {
            // The view is detached before it is destroyed, and the field is then nulled so that
            // Resume, Pause and Destroy skip it.
            AdsLayout.removeView(Banner);
            Banner.destroy();
            Banner = null;
        }
    }

    @Override
    public void OnFullAdClose() {
        Log("OnFullAdClose=>Load Ad");
        // Reloading on close keeps an interstitial ready for the next ShowFullAd.
        LoadFullAd();
    }

    @Override
    public boolean IsAdLoaded() {
        // False when no interstitial was configured; otherwise the SDK's own loaded state.
        return FullAd == null ? false : FullAd.isLoaded();
    }

    @Override
    public void LoadFullAd() {
        if (FullAd == null) {
            Log("LoadFullAd error", true);
        } else if (IsLoading) {
            Log("Ad is loading => cancel load", true);
        } else {
            IsLoading = true;
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.AdmobTestId).build();
            FullAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean ShowFullAd() {
        boolean Result = false;
        if (FullAd == null)
            Log("ShowFullAd error", true);
        else {
            Log("ShowFullAd Admob");
            // The ad is shown only when the SDK reports it loaded, and the caller learns from the
            // result whether anything was displayed.
            Result = IsAdLoaded();
            if (Result) {
                FullAd.show();
            }
            Log("ShowFullAd Result: " + Result);
        }
        return Result;
    }


    @Override
    public void Resume() {
        // Forwards the activity lifecycle to the banner and does nothing when no banner is shown.
        if (Banner != null)
            Banner.resume();
    }

    @Override
    public void Pause() {
        if (Banner != null)
            Banner.pause();
    }

    @Override
    public void Destroy() {
        if (LogEnable)
            Log("Destroy");
        if (Banner != null)
            Banner.destroy();
    }
}
