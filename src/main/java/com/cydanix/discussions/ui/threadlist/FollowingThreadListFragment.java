/*
 * Lists the threads that the logged-in user of a site follows, by narrowing the inherited
 * thread-list request with that user's id. With no user id it skips loading and shows an empty
 * list. The arguments, category ids and session manager all come from DiscussionListFragment.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.ui.DiscussionListFragment;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import rx.Observable;

/**
 * The threads of a site the logged user follows; empty for a logged out user.
 */
public class FollowingThreadListFragment extends DiscussionListFragment {

    public static FollowingThreadListFragment newInstance(String discussionDomain, String siteId,
            @Nullable ThreadListRequest.SortType sortType) {
        FollowingThreadListFragment fragment = new FollowingThreadListFragment();
        fragment.setArguments(createArguments(discussionDomain, siteId, sortType));
        return fragment;
    }

    /**
     * The application context must implement SubcomponentBuilders; it supplies the builder
     * registered for this class, whose component injects this fragment.
     */
    @Override
    protected void onCreateComponent() {
        ((FollowingThreadListFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(FollowingThreadListFragment.class))
                .module(new FollowingThreadListFragmentComponent.FollowingThreadListFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected Observable<List<Post>> loadPosts() {
        // With no logged-in user, one empty list is emitted and this path makes no request.
        if (sessionManager.getUserId() == null) {
            return Observable.just(Collections.<Post>emptyList());
        }
        return super.loadPosts();
    }

    @Override
    protected ThreadListRequest createThreadListRequest(Set<String> categoryIds) {
        // The request the parent builds for these category ids is narrowed to threads followed by
        // the current user id.
        return super.createThreadListRequest(categoryIds).followedBy(sessionManager.getUserId());
    }
}
