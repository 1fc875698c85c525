/*
 * Shows a site's threads through DiscussionListFragment and adds a one-time tooltip about the
 * Following tab. newInstance packs the domain, site id and optional sort type into the arguments
 * through createArguments. onCreateComponent gets the subcomponent builder from the application
 * context, which must implement SubcomponentBuilders, and injects this fragment. onViewCreated
 * then reads the injected followingTooltipPreferences and the inherited wikiaAccountManager.
 */
package com.cydanix.discussions.ui.threadlist;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.R;
import com.cydanix.discussions.following.FollowingTooltipPreferences;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.DiscussionListFragment;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * All threads of a site, in the given sort order and the selected categories.
 */
public class ThreadListFragment extends DiscussionListFragment {

    /**
     * Remembers across launches whether the tooltip was shown, so it appears once rather than on
     * every view creation.
     */
    @Inject
    FollowingTooltipPreferences followingTooltipPreferences;

    public static ThreadListFragment newInstance(String discussionDomain, String siteId,
            @Nullable ThreadListRequest.SortType sortType) {
        ThreadListFragment fragment = new ThreadListFragment();
        fragment.setArguments(createArguments(discussionDomain, siteId, sortType));
        return fragment;
    }

    @Override
    protected void onCreateComponent() {
        ((ThreadListFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(ThreadListFragment.class))
                .module(new ThreadListFragmentComponent.ThreadListFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    /**
     * A logged user is told once that followed threads gather in the Following tab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both conditions must hold. A logged-out user sees nothing and the flag stays unset, so
        // that user still gets the tooltip on the first view after logging in.
        if (wikiaAccountManager.isLoggedIn() && !followingTooltipPreferences.wasTooltipShown()) {
            Toast.makeText(getContext(), R.string.discussion_following_tooltip, Toast.LENGTH_LONG).show();
            DiscussionsTrackerUtil.tooltipOpened(DiscussionsTrackerUtil.CONTEXT_POST_LIST, DiscussionsTrackerUtil.TYPE_FOLLOW);
            // Marked only after the toast and tracking event, inside the same branch, so the
            // tooltip is never recorded as shown without being shown.
            followingTooltipPreferences.setTooltipShown();
        }
    }
}
