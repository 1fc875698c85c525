/*
 * Hosts the discussion screens and routes each incoming intent by its action to either a thread
 * tab fragment or a post list fragment. Before any routing, a Dagger subcomponent injects the
 * invite-friends bridge and the scheduler provider, which the intent handling needs. The intent is
 * handled on first creation and on each onNewIntent. A modal intent also schedules the
 * invite-friends modal five seconds later; onPause cancels that timer if it is still pending. When
 * a login for an upvote succeeds from the thread list, the activity opens that thread.
 */
package com.cydanix.discussions.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.common.base.Preconditions;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.listeners.BottomBarLayoutCallback;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.discussions.R;
import com.cydanix.discussions.adapter.ThreadListEmptyViewHolder;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.ui.postlist.PostListFragment;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.discussions.ui.threadlist.DiscussionsActivityComponent;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.login.WikiaLoginIntent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import static com.cydanix.api.util.Preconditions.checkNotEmpty;

public class DiscussionsActivity extends BaseToolbarActivity implements
        BottomBarLayoutCallback,
        ThreadListEmptyViewHolder.OnNewThreadClickListener {

    /**
     * The pending invite-modal timer, kept so that onPause can cancel it.
     */
    private Subscription modalSubscription;

    @Inject
    InviteFriendsBridge inviteFriendsBridge;

    @Inject
    SchedulerProvider schedulerProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before handleIntent, because the invite modal check uses the
        // injected bridge and scheduler.
        onCreateComponent();

        // On recreation the FragmentManager restores the fragments, so the intent is not applied a
        // second time.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    private void onCreateComponent() {
        // The application context must implement SubcomponentBuilders and return a
        // DiscussionsActivityComponent.Builder for this class; otherwise the casts throw
        // ClassCastException.
        DiscussionsActivityComponent component = ((DiscussionsActivityComponent.Builder)
                ((SubcomponentBuilders) getBaseContext().getApplicationContext())
                        .getActivityComponentBuilder(DiscussionsActivity.class))
                .module(new DiscussionsActivityComponent.DiscussionsActivityModule(this))
                .build();
        component.injectMembers(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNavigationButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // After the new intent is handled, an empty intent is stored, so later getIntent() calls
        // see no action or extras.
        setIntent(new Intent());
    }

    private void handleIntent(final Intent intent) {
        handleInviteFriendsModal(intent);
        if ("com.cydanix.discussions.ui.VIEW_THREADS".equals(intent.getAction())) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the thread
            // list starts from a cleared stack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setTitle(R.string.thread_list_title);
            addThreadsFragment(intent);
        } else if ("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD".equals(intent.getAction())) {
            addIndividualThreadFragment(intent);
        } else if ("com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD".equals(intent.getAction())) {
            addIndividualThreadFragment(intent);
            // Only the deep-link route adds a back button to the individual thread screen.
            showBackButton();
        } else {
            // Any other action, including none, is rejected outright.
            throw new IllegalStateException("Wrong intent");
        }
    }

    // Opens the invite friends modal after a delay, if it still should be shown then
    private void handleInviteFriendsModal(final Intent intent) {
        if (shouldShowInviteFriendsModal(intent)) {
            // The timer fires once after five seconds and is delivered on the provider's main
            // scheduler. The check runs again at that point, because the modal may have been
            // opened in the meantime.
            modalSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(schedulerProvider.main())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            if (shouldShowInviteFriendsModal(intent)) {
                                inviteFriendsBridge.startInviteFriendsModal(DiscussionsActivity.this);
                            }
                        }
                    });
        }
    }

    private boolean shouldShowInviteFriendsModal(Intent intent) {
        return inviteFriendsBridge.isIntentWithModalAction(intent)
                && !inviteFriendsBridge.wasModalOpened();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here drops a modal that has not fired yet. onResume does not schedule it
        // again, so the modal waits until another intent reaches handleIntent.
        if (modalSubscription != null && !modalSubscription.isUnsubscribed()) {
            modalSubscription.unsubscribe();
        }
    }

    private void addThreadsFragment(Intent intent) {
        // Missing extras reach the fragment as null. The tag "ThreadTabFragment" is what
        // onLoginForUpvoteActivityResult and onNewThreadClick look up.
        addFragment(ThreadTabFragment.newInstance(
                intent.getStringExtra("discussionDomain"),
                intent.getStringExtra("siteId"),
                (ThreadListRequest.SortType) intent.getSerializableExtra("sortType"),
                intent.getStringArrayListExtra("selectedCategories")
        ), "ThreadTabFragment");
    }

    private void addIndividualThreadFragment(final Intent intent) {
        // Extras must exist and contain threadId. The site id, thread id and domain must also pass
        // checkNotEmpty before any fragment is built.
        final Bundle bundle = Preconditions.checkNotNull(intent.getExtras());
        if (!bundle.containsKey("threadId")) {
            throw new IllegalStateException("Individual thread intent should contain at least thread id");
        }
        String siteId = checkNotEmpty(bundle.getString("siteId"));
        String threadId = checkNotEmpty(bundle.getString("threadId"));
        String discussionDomain = checkNotEmpty(bundle.getString("discussionDomain"));
        String title = bundle.getString("thread_title");
        boolean justAddedReply = bundle.getBoolean("just_added_reply", false);
        boolean openEditor = bundle.getBoolean("edit");
        boolean openReplies = bundle.getBoolean("reply");
        boolean upvote = bundle.getBoolean("upvote");
        boolean fromPush = bundle.getBoolean("fromPush",false);

        PostListFragment fragment;
        // A postId selects the exact-post fragment, which takes the upvote and fromPush flags.
        // Without one, the plain thread fragment is used, which takes justAddedReply instead.
        if (bundle.containsKey("postId")) {
            String postId = checkNotEmpty(bundle.getString("postId"));
            fragment = PostListFragment.newExactPostInstance(discussionDomain, siteId, threadId, postId, title, openEditor, openReplies, upvote,fromPush);
        } else {
            fragment = PostListFragment.newInstance(discussionDomain, siteId, threadId, title, justAddedReply, openEditor, openReplies);
        }
        addFragment(fragment, "postList");
    }

    @Override
    public void showBottomBarLayout() {
    }

    @Override
    public void hideBottomBarLayout() {
    }

    @Override
    public Rect getBottomBarGlobalVisibleRect() {
        return new Rect();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_discussions;
    }

    @Override
    public String getTrackingName() {
        return "DiscussionsActivity";
    }

    @Override
    public void addViewToCollapsingToolbarLayout(View view) {
    }

    @Override
    public void removeViewsFromCollapsingToolbarLayout() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UpVoteManager sees the result first, then super forwards it, and only then is the
        // upvote-login case checked.
        UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (UpVoteManager.isLoginForUpdateRequest(requestCode)) {
            onLoginForUpvoteActivityResult(resultCode, data);
        }
    }

    private void onLoginForUpvoteActivityResult(int resultCode, Intent data) {
        final FragmentManager fm = getSupportFragmentManager();
        // The thread is opened only if login succeeded and a thread list fragment is present. Its
        // domain, site and thread ids come from the login bundle.
        if (resultCode == RESULT_OK && fm.findFragmentByTag("ThreadTabFragment") != null) {  // user logged and we came from threads list
            Bundle loginBundle = WikiaLoginIntent.getLoginBundle(data);
            String discussionDomain = UpVoteManager.getDiscussionDomain(loginBundle);
            String siteId = UpVoteManager.getSiteId(loginBundle);
            String threadId = UpVoteManager.getThreadId(loginBundle);
            Intent intent = IntentUtils.getIndividualThreadIntent(this, discussionDomain, siteId, threadId, null);
            startActivity(intent);
        }
    }

    @Override
    public void onNewThreadClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ThreadTabFragment");
        // The instanceof check also covers the case where no fragment has that tag.
        if (fragment instanceof ThreadTabFragment) {
            ((ThreadTabFragment) fragment).onNewThreadClick();
        }
    }
}
