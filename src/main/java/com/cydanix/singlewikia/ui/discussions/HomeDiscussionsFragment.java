package com.cydanix.singlewikia.ui.discussions;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.ui.DiscussionListFragment;

/**
 * The home screen's discussions tab: the wiki's threads, filtered by the selected categories.
 */
public class HomeDiscussionsFragment extends DiscussionListFragment {

    public static HomeDiscussionsFragment newInstance(String discussionDomain, String siteId) {
        final HomeDiscussionsFragment fragment = new HomeDiscussionsFragment();
        fragment.setArguments(createArguments(discussionDomain, siteId, null));
        return fragment;
    }

    @Override
    protected void onCreateComponent() {
        ((HomeDiscussionsFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(HomeDiscussionsFragment.class))
                .module(new HomeDiscussionsFragmentComponent.HomeDiscussionsFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    /**
     * The stored sort order, which the discussion screens and thread list deep links set.
     */
    @Override
    protected ThreadListRequest.SortType getSortType() {
        return new ThreadsSortTypeStorage(getContext().getApplicationContext()).getSortType();
    }
}
