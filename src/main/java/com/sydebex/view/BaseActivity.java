/*
 * Base for the app's activities that sets up a private preferences store, a back-stack listener
 * and two ad helpers when the layout is set, not in onCreate. Subclasses must call
 * setContentView(int) before using the ad methods or GetSharedPreferences, since those read fields
 * that start out null. Showing ads is gated by the static flags in Utils.
 */
package com.sydebex.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sydebex.ad.AdsNativeHelper;
import com.sydebex.ad.NormalAdsHelper;
import com.sydebex.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Read only inside setContentView, so a subclass that wants no automatic load must set it to
	 * false before calling setContentView.
	 */
	protected boolean autoLoadAdsWhenCreate=true;
    protected NormalAdsHelper normalAds;
	protected AdsNativeHelper adsNativeHelper;

    protected SharedPreferences sharedPreferences;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The file is named after the package, so every activity built on this class shares one
        // store.
        sharedPreferences = this.getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        // Each push or pop on the support back stack calls the subclass's onFragmentChanged hook.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onFragmentChanged();
            }
        });
        normalAds = new NormalAdsHelper(this);
		adsNativeHelper=new AdsNativeHelper(this);
		if (autoLoadAdsWhenCreate)
        normalAds.LoadAds();
    }

    /**
     * Called after every back-stack change, once a layout has been set.
     */
    protected abstract void onFragmentChanged();

    protected void ShowBannerAds(RelativeLayout layout) {
        if (Utils.IsNormalAds)
            normalAds.ShowBannerAds(layout);
    }

    public void ShowAds() {
        if (Utils.IsNormalAds)
            normalAds.ShowAds();
    }
	public void AddNativeAds(ViewGroup viewGroup){
		if (Utils.IsNativeAds)
			adsNativeHelper.AddNative(viewGroup);
	}

    @Override
    public void onDestroy() {
        if (Utils.IsNormalAds)
            normalAds.Destroy();
        super.onDestroy();
    }

    public SharedPreferences GetSharedPreferences() {
        return sharedPreferences;
    }

    public void SetTitle(String Title) {
        getSupportActionBar().setTitle(Title);
    }
}
