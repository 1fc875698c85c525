package com.cydanix.discussions.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.discussions.R;
import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.adapter.DiscussionListAdapter;
import com.cydanix.discussions.adapter.ThreadListEmptyViewHolder;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaAccountManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

import bolts.Continuation;
import bolts.Task;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the discussion lists: a list of threads or posts of the discussions at discussionDomain
 * (site siteId), each row with upvote and a menu of share, follow, edit and moderation actions.
 * Unless a subclass loads something else, it lists the site's threads in the sort order of the
 * arguments (trending by default), filtered by the selected categories and reloaded when the
 * selection changes. Every list reloads when a thread it may show changes.
 * A subclass builds its fragment component in onCreateComponent, which injects the four fields
 * below through DiscussionListFragment_MembersInjector.
 */
public abstract class DiscussionListFragment extends Fragment implements DiscussionListAdapter.OnPostActionListener {

    protected static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    protected static final String KEY_SITE_ID = "siteId";
    protected static final String KEY_SORT_TYPE = "sortType";

    @Inject
    protected CategoryManager categoryManager;
    @Inject
    protected WikiaAccountManager wikiaAccountManager;
    @Inject
    protected DiscussionActionHandler discussionActionHandler;
    @Inject
    protected DiscussionSessionManager sessionManager;

    private DiscussionListAdapter adapter;
    private TextView messageView;
    private Subscription loadSubscription;
    @Nullable
    private String nextThreadsLink;
    /**
     * Subscriptions that end with the view.
     */
    private CompositeSubscription viewSubscriptions;

    private enum PostAction {
        SHARE(R.string.discussion_action_share, null),
        FOLLOW(R.string.discussion_action_follow, null),
        UNFOLLOW(R.string.discussion_action_unfollow, null),
        EDIT(R.string.discussion_action_edit, null),
        REPORT(R.string.discussion_action_report, ModerationType.REPORT),
        APPROVE(R.string.discussion_action_approve, ModerationType.APPROVE),
        DELETE(R.string.discussion_action_delete, ModerationType.DELETE),
        UNDELETE(R.string.discussion_action_undelete, ModerationType.UNDELETE),
        LOCK(R.string.discussion_action_lock, ModerationType.LOCK),
        UNLOCK(R.string.discussion_action_unlock, ModerationType.UNLOCK);

        private final int labelResId;
        private final ModerationType moderationType;

        PostAction(int labelResId, ModerationType moderationType) {
            this.labelResId = labelResId;
            this.moderationType = moderationType;
        }
    }

    /**
     * Arguments of a list of the discussions at discussionDomain; a null sort type means trending.
     */
    public static Bundle createArguments(String discussionDomain, String siteId,
            @Nullable ThreadListRequest.SortType sortType) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_DISCUSSION_DOMAIN, discussionDomain);
        arguments.putString(KEY_SITE_ID, siteId);
        arguments.putSerializable(KEY_SORT_TYPE, sortType);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateComponent();
    }

    /**
     * Builds this fragment's component and injects it.
     */
    protected abstract void onCreateComponent();

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.fragment_discussion_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewSubscriptions = new CompositeSubscription();
        messageView = (TextView) view.findViewById(R.id.discussion_list_message);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.discussion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscussionListAdapter(this, getActivity() instanceof ThreadListEmptyViewHolder.OnNewThreadClickListener
                ? (ThreadListEmptyViewHolder.OnNewThreadClickListener) getActivity() : null);
        recyclerView.setAdapter(adapter);

        viewSubscriptions.add(PostStateChangedNotifier.get().getThreadChangedObservable()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String threadId) {
                        return shouldReloadOnThreadChange(threadId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String threadId) {
                        load();
                    }
                }));
        load();
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    protected void load() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.discussion_loading);
        loadSubscription = loadPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Post>>() {
                    @Override
                    public void call(List<Post> posts) {
                        messageView.setVisibility(View.GONE);
                        adapter.setPosts(posts, hasNextPage());
                        onPostsLoaded(posts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        messageView.setText(R.string.discussion_load_failed);
                    }
                });
    }

    /**
     * The rows to show, emitted again whenever they should change.
     */
    protected Observable<List<Post>> loadPosts() {
        return categoryManager.getSelectedCategoryIdsObservable(getSiteId())
                .switchMap(new Func1<Set<String>, Observable<List<Post>>>() {
                    @Override
                    public Observable<List<Post>> call(Set<String> categoryIds) {
                        return loadThreads(createThreadListRequest(categoryIds));
                    }
                });
    }

    /**
     * The request of the first page of threads in the selected categories (all when none is selected).
     */
    protected ThreadListRequest createThreadListRequest(Set<String> categoryIds) {
        return new ThreadListRequest(getSiteId(), getSortType()).categories(categoryIds);
    }

    private Observable<List<Post>> loadThreads(ThreadListRequest request) {
        return request.callObservable()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ThreadListResponse, List<Post>>() {
                    @Override
                    public List<Post> call(ThreadListResponse response) {
                        if (!response.isSuccess()) {
                            throw Exceptions.propagate(new IOException("Thread list failed: " + response.getStatusCode()));
                        }
                        nextThreadsLink = response.getNextLink();
                        return new ArrayList<Post>(response.getThreads());
                    }
                });
    }

    protected boolean hasNextPage() {
        return nextThreadsLink != null;
    }

    /**
     * The rows of the next page; called only while hasNextPage() is true.
     */
    protected Observable<List<Post>> loadNextPage() {
        return loadThreads(new ThreadListRequest(nextThreadsLink));
    }

    @Override
    public void onLoadMoreClicked() {
        viewSubscriptions.add(loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Post>>() {
                    @Override
                    public void call(List<Post> posts) {
                        adapter.addPosts(posts, hasNextPage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showActionFailed();
                    }
                }));
    }

    /**
     * Called after each successful load with the rows shown.
     */
    protected void onPostsLoaded(List<Post> posts) {
    }

    protected boolean shouldReloadOnThreadChange(String threadId) {
        return true;
    }

    protected String getDiscussionDomain() {
        return getArguments().getString(KEY_DISCUSSION_DOMAIN);
    }

    protected String getSiteId() {
        return getArguments().getString(KEY_SITE_ID);
    }

    protected ThreadListRequest.SortType getSortType() {
        ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) getArguments().getSerializable(KEY_SORT_TYPE);
        return sortType != null ? sortType : ThreadListRequest.SortType.TRENDING;
    }

    /**
     * The "context" of the tracked events.
     */
    protected String getTrackingContext() {
        return DiscussionsTrackerUtil.CONTEXT_POST_LIST;
    }

    /**
     * Opens the post's thread.
     */
    @Override
    public void onPostClicked(Post post) {
        DiscussionsTrackerUtil.postCardTapped(getTrackingContext());
        String title = post.isThread() ? ((Thread) post).getContent().getTitle() : null;
        startActivity(IntentUtils.getIndividualThreadIntent(getContext(), getDiscussionDomain(), post.getSiteId(),
                post.getThreadId(), title));
    }

    @Override
    public void onUpvoteClicked(Post post) {
        UpVoteManager.get().upvote(getActivity(), getDiscussionDomain(), post, getTrackingContext(),
                DiscussionsTrackerUtil.TYPE_LABEL);
    }

    /**
     * Opens the editor of the post (in its thread's screen).
     */
    protected void onEditClicked(Post post) {
        startActivity(IntentUtils.getExactPostIntent(getContext(), getDiscussionDomain(), post.getSiteId(),
                post.getThreadId(), post.getPostId(), true, false, false, false));
    }

    @Override
    public void onMoreClicked(final Post post) {
        if (post.isThread()) {
            DiscussionsTrackerUtil.postMore();
        } else {
            DiscussionsTrackerUtil.replyMore();
        }
        final List<PostAction> actions = getPostActions(post);
        String[] labels = new String[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(actions.get(i).labelResId);
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPostAction(post, actions.get(which));
                    }
                })
                .show();
    }

    /**
     * Share always; follow and report for a logged user; the rest as the post's permissions and
     * state allow.
     */
    private List<PostAction> getPostActions(Post post) {
        List<PostAction> actions = new ArrayList<>();
        actions.add(PostAction.SHARE);
        if (wikiaAccountManager.isLoggedIn()) {
            if (post.isThread()) {
                actions.add(post.getUserActions().isFollowed() ? PostAction.UNFOLLOW : PostAction.FOLLOW);
            }
            if (!post.getUserActions().hasReported()) {
                actions.add(PostAction.REPORT);
            }
        }
        PostPermissions permissions = post.getPermissions();
        boolean deleted = post.getModerationState().isDeleted();
        boolean locked = post.getModerationState().isLocked();
        if (permissions.canEdit()) {
            actions.add(PostAction.EDIT);
        }
        if (permissions.canModerate() && post.getModerationState().isReported()) {
            actions.add(PostAction.APPROVE);
        }
        if (permissions.canDelete() && !deleted) {
            actions.add(PostAction.DELETE);
        }
        if (permissions.canUndelete() && deleted) {
            actions.add(PostAction.UNDELETE);
        }
        if (post.isThread() && permissions.canLock() && !locked) {
            actions.add(PostAction.LOCK);
        }
        if (post.isThread() && permissions.canUnlock() && locked) {
            actions.add(PostAction.UNLOCK);
        }
        return actions;
    }

    private void onPostAction(Post post, PostAction action) {
        String trackingContext = getTrackingContext();
        switch (action) {
            case SHARE:
                DiscussionsTrackerUtil.postShare(trackingContext);
                discussionActionHandler.sharePost(getContext(), getDiscussionDomain(), post);
                break;
            case FOLLOW:
            case UNFOLLOW:
                boolean follow = action == PostAction.FOLLOW;
                if (follow) {
                    DiscussionsTrackerUtil.follow(trackingContext);
                } else {
                    DiscussionsTrackerUtil.unfollow(trackingContext);
                }
                viewSubscriptions.add(sessionManager.getSession(post.getSiteId()).moderationStateManager().setFollowed(post, follow)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                if (!success) {
                                    showActionFailed();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showActionFailed();
                            }
                        }));
                break;
            case EDIT:
                if (post.isThread()) {
                    DiscussionsTrackerUtil.postEdit(trackingContext);
                } else {
                    DiscussionsTrackerUtil.replyEdit(trackingContext);
                }
                onEditClicked(post);
                break;
            default:
                moderate(post, action.moderationType);
        }
    }

    private void moderate(Post post, ModerationType moderationType) {
        String trackingContext = getTrackingContext();
        if (moderationType == ModerationType.REPORT) {
            DiscussionsTrackerUtil.postReport(trackingContext, DiscussionsTrackerUtil.TYPE_MORE_BUTTON);
        } else if (moderationType == ModerationType.APPROVE) {
            DiscussionsTrackerUtil.postApprove(trackingContext, DiscussionsTrackerUtil.TYPE_MORE_BUTTON);
        } else {
            DiscussionsTrackerUtil.postModeration(trackingContext, moderationType);
        }
        final Context context = getContext().getApplicationContext();
        sessionManager.getSession(post.getSiteId()).moderationStateManager().moderate(post, moderationType)
                .continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) {
                        if (!task.getResult()) {
                            Toast.makeText(context, R.string.discussion_action_failed, Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }
                });
    }

    private void showActionFailed() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.discussion_action_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
