/*
 * Extends DiscussionListFragment with contribution loading: loadPosts asks for the first page by
 * site id and the user id from the arguments, and loadNextPage follows the link the last response
 * carried. Both go through loadContributions, which runs the request on the io scheduler, turns a
 * failed status into an error and unwraps each contribution into a Post. nextLink is state shared
 * between these methods: each successful page overwrites it, so hasNextPage always reflects the
 * latest successful page.
 */
package com.cydanix.singlewikia.ui.profile;

import android.os.Bundle;

import com.cydanix.api.model.discussion.DiscussionContribution;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.PostContributionListRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponse;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.DiscussionListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A user's discussion contributions on a site, threads they started and replies they wrote, newest
 * page first; further pages load on "more".
 */
public class MyContentProfileFragment extends DiscussionListFragment {

    /**
     * Key for the user id, added to the arguments that createArguments builds.
     */
    private static final String KEY_USER_ID = "userId";

    @Nullable
    private String nextLink;

    public static MyContentProfileFragment newInstance(String discussionDomain, String siteId, String userId) {
        final Bundle arguments = createArguments(discussionDomain, siteId, null);
        arguments.putString(KEY_USER_ID, userId);
        final MyContentProfileFragment fragment = new MyContentProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreateComponent() {
        ((MyContentProfileFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(MyContentProfileFragment.class))
                .module(new MyContentProfileFragmentComponent.MyContentProfileFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected Observable<List<Post>> loadPosts() {
        // Reads the user id from the arguments on each first-page load, so the fragment has to be
        // made through newInstance.
        return loadContributions(new PostContributionListRequest(getSiteId(), getArguments().getString(KEY_USER_ID)));
    }

    @Override
    protected boolean hasNextPage() {
        // nextLink stays null until a page has loaded, so before any load this reports no further
        // page.
        return nextLink != null;
    }

    @Override
    protected Observable<List<Post>> loadNextPage() {
        // The stored link alone defines the request for the following page.
        return loadContributions(new PostContributionListRequest(nextLink));
    }

    private Observable<List<Post>> loadContributions(PostContributionListRequest request) {
        // subscribeOn moves both the request and the mapping below to the io scheduler, so
        // nextLink is written from that thread.
        return request.callObservable()
                .subscribeOn(Schedulers.io())
                .map(new Func1<DiscussionContributionListResponse, List<Post>>() {
                    @Override
                    public List<Post> call(DiscussionContributionListResponse response) {
                        if (!response.isSuccess()) {
                            // Exceptions.propagate wraps the checked IOException so it can leave
                            // call, and RxJava then delivers it as onError.
                            throw Exceptions.propagate(new IOException("Contribution list failed: " + response.getStatusCode()));
                        }
                        // Set only after a successful status; a failed page leaves the previous
                        // link in place, so the same page can be asked for again.
                        nextLink = response.getNextLink();
                        final List<Post> posts = new ArrayList<>();
                        // Each contribution yields the Post it holds, keeping the response's
                        // order.
                        for (DiscussionContribution contribution : response.getContributions()) {
                            posts.add(contribution.getContribution());
                        }
                        return posts;
                    }
                });
    }

    @Override
    protected String getTrackingContext() {
        return DiscussionsTrackerUtil.CONTEXT_USER_PROFILE;
    }
}
