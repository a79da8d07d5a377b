/*
 * Tests how the ad helpers fall back from one ad network to the other for banners, interstitials
 * and native slots, with each network's ids taken from an AdObject in Utils. Before starting the
 * app, each test turns on only the ad kind it checks and sets which network is preferred.
 * Replacing an AdObject with one that lacks an id makes that network fail, so the other network's
 * ad takes the slot. onlyChild asserts the container holds exactly one view, so a failed ad must
 * be gone rather than left beside its replacement.
 */
package com.sydebex.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.AppTest;
import com.MainActivity;
import com.R;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sydebex.utils.AdObject;
import com.sydebex.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    static View onlyChild(android.view.ViewGroup layout) {
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0);
    }

    @Test
    public void bannerOfPreferredNetworkThenTheOther() throws Exception {
        Utils.IsNormalAds = true;
        Utils.IsAdmobFirst = true;
        MainActivity activity = start();
        // The preferred network's banner is the only view in the activity's banner container.
        assertTrue(onlyChild((RelativeLayout) activity.findViewById(R.id.bannerAds)) instanceof com.google.android.gms.ads.AdView);

        // Facebook preferred and failing: its banner goes, Admob's takes its place
        Utils.IsAdmobFirst = false;
        Utils.Facebook = new AdObject("", "", "");
        RelativeLayout layout = new RelativeLayout(activity);
        new NormalAdsHelper(activity).ShowBannerAds(layout);
        idle();
        assertTrue(onlyChild(layout) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void interstitialShownAtMaxCountAndSwitchesNetworkOnFailure() throws Exception {
        Utils.IsNormalAds = true;
        Utils.IsAdmobFirst = true;
        MainActivity activity = start();
        idle();
        Utils.Count = Utils.MaxCount - 1;
        activity.ShowAds();
        idle();
        // One below MaxCount, no interstitial is shown and Count stays as it was; at MaxCount it
        // is shown and Count resets to 0.
        assertEquals(Utils.MaxCount - 1, Utils.Count);
        Utils.Count = Utils.MaxCount;
        activity.ShowAds();
        idle();
        assertEquals(0, Utils.Count);

        // Admob has no interstitial: the helper loads Facebook's instead and shows it
        Utils.Admob = new AdObject("banner", "", "native");
        NormalAdsHelper helper = new NormalAdsHelper(activity);
        helper.LoadAds();
        idle();
        // adsIndex 1 shows that the helper moved to the second network after the first had no
        // interstitial id.
        assertEquals(1, helper.adsIndex);
        Utils.Count = Utils.MaxCount;
        helper.ShowAds();
        idle();
        assertEquals(0, Utils.Count);
    }

    @Test
    public void nativeSlotFromPreferredNetworkThenTheOther() throws Exception {
        Utils.IsNativeAds = true;
        MainActivity activity = start();
        FrameLayout slot = new FrameLayout(activity);
        activity.AddNativeAds(slot);
        idle();
        assertTrue(onlyChild(slot) instanceof NativeAdView);

        // With no native id for the preferred network, the slot is expected to get the other
        // network's view.
        Utils.Facebook = new AdObject("banner", "full", "");
        slot = new FrameLayout(activity);
        activity.AddNativeAds(slot);
        idle();
        assertTrue(onlyChild(slot) instanceof NativeExpressAdView);

        // With the other network preferred, its native view fills the slot directly.
        Utils.IsAdmobFirst = true;
        slot = new FrameLayout(activity);
        activity.AddNativeAds(slot);
        idle();
        assertTrue(onlyChild(slot) instanceof NativeExpressAdView);
    }
}
