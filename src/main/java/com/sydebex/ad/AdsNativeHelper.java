/*
 * Inserts one native ad into a given container by trying one network and falling back to the other
 * if it fails. Utils.IsAdmobFirst chooses the first network in AddNative. Each failure listener
 * calls the other network only when its own network was the first choice, so a failed fallback
 * ends the chain instead of bouncing back and forth. A Facebook ad is rendered from a fixed
 * white-and-green template once it loads, while the AdMob express view is added to the container
 * at once and is filled when the ad arrives.
 */
package com.sydebex.ad;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sydebex.utils.Functions;
import com.sydebex.utils.Utils;
import com.sydebex.view.BaseActivity;

public class AdsNativeHelper {
    BaseActivity activity;

    public AdsNativeHelper(BaseActivity activity) {
        this.activity = activity;
        // Registers the configured test device with the Facebook SDK before any native request is
        // made.
        AdSettings.addTestDevice(Utils.FacebookTestId);
    }

    void AddFacebook(final ViewGroup viewGroup) {
        final NativeAd nativeAd = new NativeAd(activity, Utils.Facebook.NativeId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Functions.Log("Facebook Native Error", true);
                // Falls back only when Facebook was the first choice; when Facebook was itself the
                // fallback, nothing more is tried.
                if (!Utils.IsAdmobFirst) {
                    AddAdmob(viewGroup);
                    Functions.Log("Show Admob Native");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.WHITE)
                        .setTitleTextColor(Color.BLACK)
                        .setButtonTextColor(Color.WHITE)
                        .setButtonBorderColor(Color.parseColor("#8dc73f"))
                        .setButtonColor(Color.parseColor("#8dc73f"));
                // The view is built and added only after a successful load, so a failed Facebook
                // request leaves the container untouched.
                View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_100, viewAttributes);
                viewGroup.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    void AddAdmob(final ViewGroup viewGroup) {
        Point screenSize = Functions.GetScreenSize(activity);
        int screenWidthDp = Functions.PixelToDp(activity, screenSize.x);
        // The size is the converted screen width less 15 dp, by a fixed 80 dp; for example, if
        // PixelToDp returns 360, the ad is 345 by 80.
        int yAdsSize = 80;
        int xAdsSize = screenWidthDp - 15;
        NativeExpressAdView nativeAd = new NativeExpressAdView(activity);
        nativeAd.setAdSize(new AdSize(xAdsSize, yAdsSize));
        nativeAd.setAdUnitId(Utils.Admob.NativeId);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Only the emulator is marked as a test device here, whereas the other requests use
        // Utils.AdmobTestId.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        nativeAd.loadAd(builder.build());
        // The view joins the container immediately, before the load result is known.
        viewGroup.addView(nativeAd);
        nativeAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Functions.Log("Admob Native Error", true);
                // Falls back to Facebook only when AdMob was the first choice, which mirrors the
                // Facebook listener above.
                if (Utils.IsAdmobFirst) {
                    Functions.Log("Show Facebook Native");
                    AddFacebook(viewGroup);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    public void AddNative(ViewGroup viewGroup) {
        if (Utils.IsAdmobFirst) {
            AddAdmob(viewGroup);
        } else {
            AddFacebook(viewGroup);
        }
    }
}
