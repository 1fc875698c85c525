/*
 * A fragment that shows one string, which is passed through its arguments so it survives
 * recreation.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.singlewikia.R;

/**
 * A tab's plain content: the text it is created with (the wiki domain, or a URL module's URL).
 */
public class TextTabFragment extends Fragment {

    private static final String KEY_TEXT = "text";

    /**
     * The text is kept in the arguments bundle rather than a field because a recreated fragment is
     * built with the no-argument constructor, and only its arguments come back.
     */
    public static TextTabFragment newInstance(String text) {
        final Bundle arguments = new Bundle();
        arguments.putString(KEY_TEXT, text);
        final TextTabFragment fragment = new TextTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching because the container adds the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_text_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_text)).setText(getArguments().getString(KEY_TEXT));
        return view;
    }
}
