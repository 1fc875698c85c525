package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydanix.library.R;

/**
 * Base of the screens that go on with a Facebook login: they show a Facebook title instead of the
 * Facebook button.
 */
public abstract class FbLoginFragment extends LoginFragment {

    protected TextView mFbTitle;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFbTitle = (TextView) view.findViewById(R.id.login_fb_title);
        mFbTitle.setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.GONE);
    }
}
