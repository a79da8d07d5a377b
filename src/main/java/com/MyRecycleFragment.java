/*
 * Inflates a RecyclerView directly as the fragment's root, gives it a vertical linear layout and a
 * main-list adapter, and returns it. A new adapter is built each time the view is created.
 */
package com;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydebex.view.BaseFragment;

/**
 * The map list: a RecyclerView over the arranged list, ListData.ListMaps.
 */
public class MyRecycleFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recycle, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // false selects the main list over ListData.ListMaps rather than an empty related list.
        recyclerView.setAdapter(new MyRecycleAdapter(GetActivity(), false));

        return recyclerView;
    }
}
