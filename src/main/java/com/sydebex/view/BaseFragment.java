/*
 * Base fragment whose helpers cast the host activity to BaseActivity, so it must be attached to
 * one.
 */
package com.sydebex.view;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

public class BaseFragment extends Fragment {

	public BaseFragment() {
		super();
	}

	/**
	 * True only while attached and not being removed or detached.
	 */
	public boolean isFragmentUIActive() {
		return isAdded() && !isDetached() && !isRemoving();
	}

	public void SetTitle(String Title) {
		((BaseActivity) this.getActivity()).getSupportActionBar()
				.setTitle(Title);
	}

	public ActionBar GetActionBar() {
		return ((BaseActivity) this.getActivity()).getSupportActionBar();
	}
	public BaseActivity GetActivity(){
		return ((BaseActivity)getActivity());
	}

}
