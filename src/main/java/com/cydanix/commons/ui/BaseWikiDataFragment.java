/*
 * Base fragment that runs the onCreateComponent hook and then reads a serialized WikiData from its
 * arguments under KEY_WIKI_DATA. getWikiData returns that value.
 */
package com.cydanix.commons.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.appunite.rx.internal.Preconditions;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.cydanix.commons.model.WikiData;

public class BaseWikiDataFragment extends RxFragment {

    protected static final String KEY_WIKI_DATA = "wikiData";

    private WikiData wikiData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs before the arguments are read.
        onCreateComponent();
        if (getArguments() != null) {
            wikiData = (WikiData) getArguments().getSerializable(KEY_WIKI_DATA);
        }
    }

    protected void onCreateComponent() {
    }

    protected WikiData getWikiData() {
        // Without arguments carrying KEY_WIKI_DATA this fails instead of returning null.
        return Preconditions.checkNotNull(wikiData);
    }
}
