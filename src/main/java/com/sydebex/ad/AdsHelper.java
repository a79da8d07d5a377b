/*
 * Base class for the ad network wrappers, holding the in-flight flag, the banner container, the
 * activity and a tag that prefixes every log line. Subclasses implement the banner and
 * interstitial operations. The abstract On* hooks are what their network listeners call, and they
 * are left for a further subclass to define.
 */
package com.sydebex.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sydebex.utils.Functions;

public abstract class AdsHelper {
    /**
     * True while an interstitial request is in flight; LoadFullAd sets it and the subclasses' load
     * listeners clear it.
     */
    public boolean IsLoading;
    //block Ads
    ViewGroup AdsLayout;
    //LogSetting
    public boolean LogEnable = true;
    String ClassName;
    Activity AppActivity;

    public AdsHelper(Activity AppActivity, String ClassName) {
        IsLoading = false;
        LogEnable = true;
        this.ClassName = ClassName;
        this.AppActivity = AppActivity;
        Log("Init");
    }

    public void OnBannerSuccess() {
        Log("OnBannerSuccess");
    }

    public abstract void OnBannerError();

    public abstract void OnFullAdClose();

    public abstract void OnFullAdError();

    public abstract void OnFullAdSuccess();

    public abstract boolean IsAdLoaded();

    public abstract void ShowBanner(final ViewGroup AdsLayout);

    public abstract void RemoveBanner();

    public abstract void LoadFullAd();

    public abstract boolean ShowFullAd();

    public void Resume() {
    }

    public void Pause() {
    }

    public void Destroy() {
        Log("Destroy");
    }
    /* LOG  */
    public void Log(String Message, boolean IsError) {
        // Setting LogEnable to false silences both overloads, because the one-argument form routes
        // through here.
        if (LogEnable)
            Functions.Log(ClassName + ": " + Message, IsError);
    }
    public void Log(String Message) {
        Log(Message, false);
    }
}
