/*
 * Loads one thread with its replies and shows them, with the thread first, through the list hooks
 * it overrides from DiscussionListFragment. loadPosts runs a ThreadRequest on the io scheduler and
 * turns a failed or empty response into an error. onPostsLoaded then treats the arguments bundle
 * as one-shot orders: upvote or edit the target post, open the reply editor, or scroll to the end.
 * It clears those flags so a later reload does not repeat them. Replies and edits are opened as
 * ReplyFragment instances added through the hosting BaseToolbarActivity.
 */
package com.cydanix.discussions.ui.postlist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.discussion.ThreadRequest;
import com.cydanix.api.response.discussion.ThreadResponse;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.DiscussionListFragment;
import com.cydanix.discussions.ui.reply.ReplyFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A thread and its replies with a reply button (disabled when locked). The arguments may ask once to
 * edit the thread or an exact post, open the reply editor, upvote the post or scroll to the end.
 */
public class PostListFragment extends DiscussionListFragment {

    /**
     * Argument keys. UPVOTE, OPEN_EDITOR, OPEN_REPLIES and JUST_ADDED_REPLY are reset to false
     * after the first load. THREAD_ID, POST_ID, TITLE and FROM_PUSH are kept.
     */
    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_POST_ID = "postId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_JUST_ADDED_REPLY = "justAddedReply";
    private static final String KEY_OPEN_EDITOR = "openEditor";
    private static final String KEY_OPEN_REPLIES = "openReplies";
    private static final String KEY_UPVOTE = "upvote";
    private static final String KEY_FROM_PUSH = "fromPush";

    /**
     * Set in onViewCreated. onPostsLoaded enables it only for an unlocked thread, and the
     * open-replies check later reads that enabled state.
     */
    private View replyButton;

    /**
     * A null title leaves the activity title unchanged until the posts load, when the thread's own
     * title is set.
     */
    public static PostListFragment newInstance(String discussionDomain, String siteId, String threadId,
            @Nullable String title, boolean justAddedReply, boolean openEditor, boolean openReplies) {
        PostListFragment fragment = new PostListFragment();
        Bundle arguments = createArguments(discussionDomain, siteId, null);
        arguments.putString(KEY_THREAD_ID, threadId);
        arguments.putString(KEY_TITLE, title);
        arguments.putBoolean(KEY_JUST_ADDED_REPLY, justAddedReply);
        arguments.putBoolean(KEY_OPEN_EDITOR, openEditor);
        arguments.putBoolean(KEY_OPEN_REPLIES, openReplies);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * justAddedReply is always false here. postId picks which post the upvote and edit flags act
     * on.
     */
    public static PostListFragment newExactPostInstance(String discussionDomain, String siteId, String threadId,
            String postId, @Nullable String title, boolean openEditor, boolean openReplies, boolean upvote,
            boolean fromPush) {
        PostListFragment fragment = newInstance(discussionDomain, siteId, threadId, title, false, openEditor, openReplies);
        fragment.getArguments().putString(KEY_POST_ID, postId);
        fragment.getArguments().putBoolean(KEY_UPVOTE, upvote);
        fragment.getArguments().putBoolean(KEY_FROM_PUSH, fromPush);
        return fragment;
    }

    /**
     * The application context must implement SubcomponentBuilders, and the builder it returns for
     * this class must be a PostListFragmentComponent.Builder, or these casts throw
     * ClassCastException.
     */
    @Override
    protected void onCreateComponent() {
        ((PostListFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(PostListFragment.class))
                .module(new PostListFragmentComponent.PostListFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_post_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This shows the caller's title early. onPostsLoaded replaces it with the loaded thread's
        // title.
        if (getArguments().getString(KEY_TITLE) != null) {
            getActivity().setTitle(getArguments().getString(KEY_TITLE));
        }
        replyButton = view.findViewById(R.id.reply_button);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyEditor(DiscussionsTrackerUtil.TYPE_REPLY_BAR);
            }
        });
    }

    private String getThreadId() {
        return getArguments().getString(KEY_THREAD_ID);
    }

    @Override
    protected Observable<List<Post>> loadPosts() {
        return new ThreadRequest(getSiteId(), getThreadId()).callObservable()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ThreadResponse, List<Post>>() {
                    @Override
                    public List<Post> call(ThreadResponse response) {
                        // Exceptions.propagate wraps the checked IOException so it can leave map()
                        // and reach the subscriber's error path. For example, a 404 status gives
                        // the message "HTTP 404".
                        if (!response.isSuccess() || response.getThread() == null) {
                            throw Exceptions.propagate(new IOException("HTTP " + response.getStatusCode()));
                        }
                        // The reply list is copied before the thread is inserted at index 0, so
                        // the response's own list is not changed. For example, three replies
                        // become four items with the thread first, which the cast in onPostsLoaded
                        // relies on.
                        List<Post> posts = new ArrayList<Post>(response.getPosts());
                        posts.add(0, response.getThread());
                        return posts;
                    }
                });
    }

    @Override
    protected void onPostsLoaded(List<Post> posts) {
        // This cast is valid because loadPosts always puts the Thread at index 0.
        Thread thread = (Thread) posts.get(0);
        getActivity().setTitle(thread.getContent().getTitle());
        replyButton.setEnabled(!thread.getModerationState().isLocked());

        Bundle arguments = getArguments();
        // Without KEY_POST_ID the target is the thread itself, so the upvote and edit flags then
        // apply to the thread.
        String postId = arguments.getString(KEY_POST_ID, thread.getPostId());
        boolean fromPush = arguments.getBoolean(KEY_FROM_PUSH);
        for (Post post : posts) {
            // Every post whose id matches is handled, not just the first.
            if (!post.getPostId().equals(postId)) {
                continue;
            }
            // Posts the user has already upvoted are skipped. The tracking type is TYPE_PUSH when
            // opened from a push and TYPE_LABEL otherwise.
            if (arguments.getBoolean(KEY_UPVOTE) && !post.getUserActions().hasUpvoted()) {
                UpVoteManager.get().upvote(getActivity(), getDiscussionDomain(), post, getTrackingContext(),
                        fromPush ? DiscussionsTrackerUtil.TYPE_PUSH : DiscussionsTrackerUtil.TYPE_LABEL);
            }
            if (arguments.getBoolean(KEY_OPEN_EDITOR)) {
                onEditClicked(post);
            }
        }
        // The reply editor is not opened when the edit editor was requested, or when the thread is
        // locked. This check must run after the button's enabled state is set from the lock.
        if (arguments.getBoolean(KEY_OPEN_REPLIES) && !arguments.getBoolean(KEY_OPEN_EDITOR) && replyButton.isEnabled()) {
            openReplyEditor(fromPush ? DiscussionsTrackerUtil.TYPE_REPLY_PUSH : DiscussionsTrackerUtil.TYPE_REPLY_BUTTON);
        }
        // The list scrolls to the last index. For example, five posts scroll to position 4.
        if (arguments.getBoolean(KEY_JUST_ADDED_REPLY)) {
            ((RecyclerView) getView().findViewById(R.id.discussion_list)).scrollToPosition(posts.size() - 1);
        }
        // Each asks once, not on every reload.
        for (String key : new String[]{KEY_UPVOTE, KEY_OPEN_EDITOR, KEY_OPEN_REPLIES, KEY_JUST_ADDED_REPLY}) {
            // The keys are set to false rather than removed. KEY_POST_ID and KEY_FROM_PUSH stay,
            // so a reload still knows its target post.
            arguments.putBoolean(key, false);
        }
    }

    @Override
    protected boolean shouldReloadOnThreadChange(String threadId) {
        // Returns true only for the id of the thread this fragment shows.
        return getThreadId().equals(threadId);
    }

    @Override
    protected String getTrackingContext() {
        return DiscussionsTrackerUtil.CONTEXT_INDIVIDUAL;
    }

    @Override
    public void onPostClicked(Post post) {
        // Only taps on reply cards are tracked; tapping the thread card does nothing.
        if (!post.isThread()) {
            DiscussionsTrackerUtil.replyCardTapped();
        }
    }

    @Override
    protected void onEditClicked(Post post) {
        ((BaseToolbarActivity) getActivity()).addFragment(ReplyFragment.newEditInstance(post), "reply");
    }

    /**
     * Records the reply start with the given type before pushing a reply editor for this thread
     * under the tag "reply".
     */
    private void openReplyEditor(String trackingType) {
        DiscussionsTrackerUtil.replyStart(getTrackingContext(), trackingType);
        ((BaseToolbarActivity) getActivity()).addFragment(ReplyFragment.newReplyInstance(getSiteId(), getThreadId()), "reply");
    }
}
