/*
 * Base fragment for discussion post lists. onCreate lets the subclass inject its fields.
 * onViewCreated builds the adapter, subscribes to thread-change notifications and starts load().
 * load() follows loadPosts, which switches to a new thread list request whenever the selected
 * categories change and keeps the next-page link in nextLink for onLoadMoreClicked. The row menu
 * is built from the user's login state and the post's permissions, then routed to share, edit,
 * follow through the session's moderation manager, or a moderation request.
 */
package com.cydanix.discussions.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Base of the discussion lists: rows with upvote and a menu of share, follow, edit and moderation.
 * By default the site's threads in the argument's sort (trending when none), filtered by the
 * selected categories. Subclasses inject their component in onCreateComponent.
 */
public abstract class DiscussionListFragment extends Fragment implements DiscussionListAdapter.OnPostActionListener {

    /**
     * Argument keys written by createArguments and read by the getters below.
     */
    protected static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    protected static final String KEY_SITE_ID = "siteId";
    protected static final String KEY_SORT_TYPE = "sortType";

    /**
     * Injected by the subclass in onCreateComponent; they must be set before onViewCreated uses
     * them.
     */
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
    /**
     * Created anew for each view and unsubscribed in onDestroyView. An unsubscribed
     * CompositeSubscription cancels anything added later, so it cannot be reused.
     */
    private CompositeSubscription viewSubscriptions;
    /**
     * The single running load; load() replaces it and onDestroyView cancels it.
     */
    private Subscription loadSubscription;
    /**
     * Set by each page response on the io thread; null means there is no further page.
     */
    @Nullable
    private String nextLink;

    /**
     * Results may arrive after the fragment is detached, so the toast is shown only while a
     * context exists.
     */
    private final Action1<Boolean> onActionResult = new Action1<Boolean>() {
        @Override
        public void call(Boolean success) {
            if (!success && getContext() != null) {
                Toast.makeText(getContext(), R.string.discussion_action_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Any error is handled as a failed action.
     */
    private final Action1<Throwable> onActionError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            onActionResult.call(false);
        }
    };

    /**
     * A null moderation type marks SHARE, FOLLOW, UNFOLLOW and EDIT; onPostAction relies on this
     * to tell follow actions from moderation.
     */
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
     * A null sort type is allowed; getSortType then uses TRENDING.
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
        // Runs right after super.onCreate, so injection is done before any view exists.
        onCreateComponent();
    }

    protected abstract void onCreateComponent();

    /**
     * An overriding layout must still contain discussion_list_message and discussion_list, which
     * onViewCreated looks up.
     */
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
        // The activity becomes the new-thread listener only when it implements the interface;
        // otherwise null is passed.
        adapter = new DiscussionListAdapter(this, getActivity() instanceof ThreadListEmptyViewHolder.OnNewThreadClickListener
                ? (ThreadListEmptyViewHolder.OnNewThreadClickListener) getActivity() : null);
        recyclerView.setAdapter(adapter);
        // notifyThreadChanged may be called from any thread, so reloads are moved to the main
        // thread.
        viewSubscriptions.add(PostStateChangedNotifier.get().getThreadChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String threadId) {
                        if (shouldReloadOnThreadChange(threadId)) {
                            load();
                        }
                    }
                }));
        // Initial load; it also sets loadSubscription, which onDestroyView relies on.
        load();
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        // Non-null here because onViewCreated always called load().
        loadSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void load() {
        // Cancelling the previous load stops an older response from overwriting newer rows.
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
                        // loadPosts may emit many times, once per category change, and each
                        // emission replaces all rows.
                        messageView.setVisibility(View.GONE);
                        adapter.setPosts(posts, hasNextPage());
                        onPostsLoaded(posts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends this subscription, so later category changes do not reload
                        // until load() runs again.
                        messageView.setText(R.string.discussion_load_failed);
                    }
                });
    }

    /**
     * The rows, emitted again whenever they change (here: on every category selection).
     */
    protected Observable<List<Post>> loadPosts() {
        // The selection subject replays its current ids, so the first page loads at once.
        // switchMap drops an unfinished request when the selection changes: with {a} and then
        // {a,b} before a response, only the {a,b} rows are shown.
        return categoryManager.getSelectedCategoryIdsObservable(getSiteId())
                .switchMap(new Func1<Set<String>, Observable<List<Post>>>() {
                    @Override
                    public Observable<List<Post>> call(Set<String> categoryIds) {
                        return loadThreads(createThreadListRequest(categoryIds));
                    }
                });
    }

    /** A page of threads; keeps its next link, which repeats the sort and categories. */
    private Observable<List<Post>> loadThreads(ThreadListRequest request) {
        // Both the request and the map below run on the io scheduler.
        return request.callObservable()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ThreadListResponse, List<Post>>() {
                    @Override
                    public List<Post> call(ThreadListResponse response) {
                        if (!response.isSuccess()) {
                            // Propagated as a runtime exception, so it reaches the error callback
                            // of load() or onLoadMoreClicked.
                            throw Exceptions.propagate(new IOException("HTTP " + response.getStatusCode()));
                        }
                        // Each page overwrites the link, so after a reload it again points past
                        // the first page.
                        nextLink = response.getNextLink();
                        // Copies the threads into a new List<Post> for the adapter.
                        return new ArrayList<Post>(response.getThreads());
                    }
                });
    }

    protected ThreadListRequest createThreadListRequest(Set<String> categoryIds) {
        // Sort comes from the arguments and categories from the current selection.
        return new ThreadListRequest(getSiteId(), getSortType()).categories(categoryIds);
    }

    protected boolean hasNextPage() {
        // The adapter shows a load-more control only while this is true.
        return nextLink != null;
    }

    /**
     * The rows of the next page; called only while hasNextPage() is true.
     */
    protected Observable<List<Post>> loadNextPage() {
        // The link alone defines the request, since it repeats the sort and categories.
        return loadThreads(new ThreadListRequest(nextLink));
    }

    @Override
    public void onLoadMoreClicked() {
        // Added to viewSubscriptions so the page is dropped when the view goes; a failure shows
        // the action-failed toast.
        viewSubscriptions.add(loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Post>>() {
                    @Override
                    public void call(List<Post> posts) {
                        // Appends rows; the flag comes from the link this page just stored.
                        adapter.addPosts(posts, hasNextPage());
                    }
                }, onActionError));
    }

    /**
     * Hook after each full replacement of the rows; empty by default.
     */
    protected void onPostsLoaded(List<Post> posts) {
    }

    /**
     * By default any changed thread reloads the list.
     */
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
        // Null when createArguments received no sort type.
        ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) getArguments().getSerializable(KEY_SORT_TYPE);
        return sortType != null ? sortType : ThreadListRequest.SortType.TRENDING;
    }

    protected String getTrackingContext() {
        return DiscussionsTrackerUtil.CONTEXT_POST_LIST;
    }

    @Override
    public void onPostClicked(Post post) {
        DiscussionsTrackerUtil.postCardTapped(getTrackingContext());
        // Only threads have a title; the cast relies on isThread() being true only for Thread
        // instances.
        String title = post.isThread() ? ((Thread) post).getContent().getTitle() : null;
        startActivity(IntentUtils.getIndividualThreadIntent(getContext(), getDiscussionDomain(), post.getSiteId(),
                post.getThreadId(), title));
    }

    @Override
    public void onUpvoteClicked(Post post) {
        UpVoteManager.get().upvote(getActivity(), getDiscussionDomain(), post, getTrackingContext(),
                DiscussionsTrackerUtil.TYPE_LABEL);
    }

    protected void onEditClicked(Post post) {
        startActivity(IntentUtils.getExactPostIntent(getContext(), getDiscussionDomain(), post.getSiteId(),
                post.getThreadId(), post.getPostId(), true, false, false, false));
    }

    @Override
    public void onMoreClicked(final Post post) {
        DiscussionsTrackerUtil.postMore();
        // Labels are built in the same order as actions, so the dialog index selects the matching
        // action.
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
     * SHARE always comes first. FOLLOW or UNFOLLOW (threads only) and REPORT (not yet reported)
     * require login, and the rest follow from permissions. For example, a logged-in user on an
     * unfollowed, unreported thread with only canEdit gets SHARE, FOLLOW, REPORT, EDIT.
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
        addIf(actions, permissions.canEdit(), PostAction.EDIT);
        // APPROVE is offered only for posts in the reported state.
        addIf(actions, permissions.canModerate() && post.getModerationState().isReported(), PostAction.APPROVE);
        // DELETE and UNDELETE exclude each other through the deleted flag; LOCK and UNLOCK do the
        // same through locked.
        addIf(actions, permissions.canDelete() && !deleted, PostAction.DELETE);
        addIf(actions, permissions.canUndelete() && deleted, PostAction.UNDELETE);
        addIf(actions, post.isThread() && permissions.canLock() && !locked, PostAction.LOCK);
        addIf(actions, post.isThread() && permissions.canUnlock() && locked, PostAction.UNLOCK);
        return actions;
    }

    private static void addIf(List<PostAction> actions, boolean condition, PostAction action) {
        if (condition) {
            actions.add(action);
        }
    }

    private void onPostAction(Post post, PostAction action) {
        String trackingContext = getTrackingContext();
        if (action == PostAction.SHARE) {
            DiscussionsTrackerUtil.postShare(trackingContext);
            discussionActionHandler.sharePost(getContext(), getDiscussionDomain(), post);
        } else if (action == PostAction.EDIT) {
            DiscussionsTrackerUtil.postEdit(trackingContext);
            onEditClicked(post);
        } else if (action.moderationType == null) {
            boolean follow = action == PostAction.FOLLOW;
            if (follow) {
                DiscussionsTrackerUtil.follow(trackingContext);
            } else {
                DiscussionsTrackerUtil.unfollow(trackingContext);
            }
            // getSession starts a new session when the post's site differs from the current one;
            // the subscription is cancelled with the view.
            viewSubscriptions.add(sessionManager.getSession(post.getSiteId()).moderationStateManager()
                    .setFollowed(post, follow).subscribe(onActionResult, onActionError));
        } else {
            DiscussionsTrackerUtil.postModeration(trackingContext, action.moderationType);
            // The Bolts continuation has no executor, so it runs on the thread that completes the
            // moderate task, which is the UI executor.
            sessionManager.getSession(post.getSiteId()).moderationStateManager().moderate(post, action.moderationType)
                    .continueWith(new Continuation<Boolean, Void>() {
                        @Override
                        public Void then(Task<Boolean> task) {
                            // moderate already maps faults to false, so the result is a plain
                            // success flag.
                            onActionResult.call(task.getResult());
                            return null;
                        }
                    });
        }
    }
}
