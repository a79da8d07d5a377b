/*
 * Shows the search layout and, on each button tap, passes the field's current text to
 * MainActivity.RequestData; the fragment keeps no state of its own.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydebex.view.BaseFragment;

/**
 * A name field and a search button; the search lists the server's maps matching the name.
 */
public class SearchFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        final EditText txtSearch = view.findViewById(R.id.txtSearch);
        // The cast in the listener requires this fragment to sit in a MainActivity. The text is
        // read at tap time, so an empty field is passed on as an empty string.
        view.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).RequestData(txtSearch.getText().toString());
            }
        });

        return view;
    }
}
