/*
 * Coordinates the AdMob and Facebook wrappers for one activity. Banners follow Utils.IsAdmobFirst
 * with a single fallback to the other network, and interstitials alternate between the networks
 * through adsIndex. Both wrappers are built as anonymous subclasses whose hooks call back into
 * this object. A full-ad error therefore advances adsIndex, and when the failing network was the
 * preferred one, it calls LoadAds to try the other. ShowAds uses Utils.Count against
 * Utils.MaxCount to decide when an interstitial is due, and every public entry point does nothing
 * unless Utils.IsNormalAds is set.
 */
package com.sydebex.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.sydebex.utils.Functions;
import com.sydebex.utils.Utils;

public class NormalAdsHelper {
    Activity activity;
    Facebook facebook;
    Admob admob;
    /**
     * 0 selects AdMob and 1 selects Facebook for the next interstitial; it starts at the preferred
     * network, and resetFullAdIndex toggles it.
     */
    int adsIndex;
    /**
     * Kept from ShowBannerAds so that a banner error hook can show the other network in the same
     * layout.
     */
    RelativeLayout bannerLayout;
    public NormalAdsHelper(final Activity activity) {
        this.activity = activity;
        adsIndex=Utils.IsAdmobFirst?0:1;
        facebook = new Facebook(activity) {
            @Override
            public void OnBannerError() {
                facebook.Log("OnBannerError", true);
                // Falls back to AdMob only when Facebook was preferred, and removes the failed
                // banner first so the layout holds a single banner.
                if (!Utils.IsAdmobFirst) {
                    facebook.Log("Show admob banner", true);
                    facebook.RemoveBanner();
                    admob.ShowBanner(bannerLayout);
                }
            }

            @Override
            public void OnFullAdSuccess() {
                facebook.Log("OnFullAdSuccess");
            }

            @Override
            public void OnFullAdError() {
                facebook.Log("OnFullAdError", true);
                // Advancing first means the LoadAds call below requests the other network: a
                // Facebook error at index 1 moves it to 0, so AdMob is loaded. When Facebook was
                // not preferred, the index still moves but no load starts here.
                resetFullAdIndex();
                if (!Utils.IsAdmobFirst) {
                    LoadAds();
                }
            }
        };
        admob = new Admob(activity) {
            @Override
            public void OnFullAdError() {
                admob.Log("OnFullAdError", true);
                // Mirrors the Facebook hook: the index moves on, and a reload happens only when
                // AdMob was the preferred network.
                resetFullAdIndex();
                if (Utils.IsAdmobFirst) {
                    LoadAds();
                }
            }

            @Override
            public void OnFullAdSuccess() {
                admob.Log("OnFullAdSuccess");
            }

            @Override
            public void OnBannerError() {
                admob.Log("OnBannerError");
                // Falls back to the Facebook banner only when AdMob was preferred, removing the
                // failed AdMob banner first.
                if (Utils.IsAdmobFirst) {
                    admob.Log("Show admob banner", true);
                    admob.RemoveBanner();
                    facebook.ShowBanner(bannerLayout);
                }
            }
        };
    }

    public void LoadAds() {
        if (Utils.IsNormalAds) {
            // Nothing new is requested while either network has a request in flight or already
            // holds a loaded interstitial.
            if (facebook.IsLoading) {
                facebook.Log(" still loading => Cancel loading");
            } else if (admob.IsLoading) {
                admob.Log(" still loading => Cancel loading");
            } else if (facebook.IsAdLoaded()) {
                facebook.Log(" already loaded => Cancel loading");
            } else if (admob.IsAdLoaded()) {
                admob.Log(" already loaded => Cancel loading");
            } else {
                try {
                    boolean HasAd=false;
                    if (adsIndex == 1) {
                        facebook.Log("Load full Facebook");
                        facebook.LoadFullAd();
                        HasAd=true;
                    } else {
                        admob.Log("Load full Admob");
                        admob.LoadFullAd();
                        HasAd=true;
                    }
                    if (!HasAd) {
                        Functions.Log("Reset full indec adsIndex: " + adsIndex, true);
                        resetFullAdIndex();
                        LoadAds();
                    }
                } catch (Exception e) {
                    // Exceptions from the SDK calls are passed to Functions.Exception instead of
                    // propagating to the caller.
                    Functions.Exception(e);
                }
            }
        }
    }

    public void ShowBannerAds(RelativeLayout bannerLayout) {
        if (Utils.IsNormalAds) {
            if (bannerLayout == null)
                return;
            // Stored before showing, so a banner error hook that falls back can reuse this layout.
            this.bannerLayout = bannerLayout;
            if (Utils.IsAdmobFirst) {
                admob.ShowBanner(bannerLayout);
            } else {
                facebook.ShowBanner(bannerLayout);
            }
        }
    }

    public void ShowAds() {
        if (Utils.IsNormalAds) {
            // An interstitial is attempted only once Utils.Count has reached Utils.MaxCount.
            if (Utils.Count >= Utils.MaxCount) {
                //Ad
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean hasAd;
                            if (adsIndex == 1) {
                                hasAd = facebook.ShowFullAd();
                            } else {
                                hasAd = admob.ShowFullAd();
                            }
                            if (hasAd) {
                                // A shown ad restarts the count toward the next interstitial.
                                Utils.Count = 0;
                            } else {
                                // After repeated misses, the count is pulled back to MaxCount and
                                // a reload is tried. With MaxCount 10, a failed show at Count 16
                                // sets Count to 10 and calls LoadAds, while a miss at Count 12
                                // changes nothing.
                                if(Utils.Count> Utils.MaxCount+5){
                                    Utils.Count=Utils.MaxCount;
                                    LoadAds();
                                }
                            }
                        } catch (Exception e) {
                            Functions.Exception(e);
                        }
                    }
                });
            }
        }
    }

    public void resetFullAdIndex() {
        // Cycles 0, 1, 0, so each call switches the next interstitial to the other network.
        adsIndex++;
        if (adsIndex >= 2) {
            adsIndex = 0;
        }
        Functions.Log("resetFullAdIndex: " + adsIndex, true);
    }

    public void Destroy() {
        // Releases both wrappers' ad objects; call it when the activity is being torn down.
        admob.Destroy();
        facebook.Destroy();
    }
}
