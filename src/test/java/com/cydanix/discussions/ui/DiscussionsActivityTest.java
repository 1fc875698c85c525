/*
 * Drives DiscussionsActivity under Robolectric against StubServer. Before each test the server
 * starts fresh and is seeded with user Ann and two threads on site 831: "One", with reply "Re
 * One", in category 1, and "Two" in category 2. Each test opens the activity from an IntentUtils
 * intent, clicks views by their visible text and waits on the flattened screen text. It then
 * checks started intents, toasts or server state read back through request classes. login and
 * logout change the accounts in AccountManager, and open() replaces the controller that every
 * helper reads from.
 */
package com.cydanix.discussions.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.api.request.SignInRequest;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.request.discussion.ThreadRequest;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.categories.SharedPreferencesCategoryStorage;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.library.profile.ProfileManager;
import com.cydanix.library.ui.LoginActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.singlewikia.DiscussionsInviteFriendsBridge;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** DiscussionsActivity driven by intents and clicks against the stand-in server (jobs 7, 8, 9, 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscussionsActivityTest {

    /**
     * The domain is passed into every intent, and site id "831" names the wiki that holds the
     * seeded data.
     */
    private static final String DOMAIN = "wiki.cydanix.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<DiscussionsActivity> controller;
    /**
     * Ann's session is created per test, and her token is installed only while seeding and for
     * server checks. The activity therefore starts logged out unless login is called.
     */
    private AuthSession ann;
    /**
     * This is the thread id of "One", the only thread with a reply. It is reused to open that
     * thread directly and to read its state from the server.
     */
    private String one;

    @Before
    public void start() throws Exception {
        StubServer.start();
        // ProfileManager outlives each test's app; its old listeners would rebuild WikiaAccountManager for an old app.
        ReflectionHelpers.setStaticField(ProfileManager.class, "instance", null);
        // Each test gets a fresh server, so registering the same email every time does not clash.
        ann = new RegistrationRequest("ann@example.com", "Ann", "pw", "1990-01-02", false, "en").call();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        DiscussionRequestsProvider provider = new DiscussionRequestsProvider();
        // The third argument is the category: "One" goes in 1 and "Two" in 2. Category 3 stays
        // empty for the empty-list test.
        one = provider.createNewThread("831", ann.getUserId(), "1", "One", "Body One", null, null).call().getThreadId();
        provider.addNewReply("831", one, ann.getUserId(), "Re One", null, null).call();
        provider.createNewThread("831", ann.getUserId(), "2", "Two", "Body Two", null, null).call();
        // Clearing the token keeps the seeding session out of the activity, so it starts logged
        // out.
        AccessTokenFactory.setAccessToken(null);
    }

    @After
    public void stop() {
        // Tests that set the token for server checks rely on this reset before the next test
        // starts.
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

    private void logout() {
        AccountManager manager = AccountManager.get(context);
        // Every account of the app's type is removed, not only the last one added, so no earlier
        // login survives.
        for (Account account : manager.getAccountsByType(WikiaAccountManager.ACCOUNT_TYPE)) {
            manager.removeAccountExplicitly(account);
        }
        // Running the main looper lets account-change listeners react before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String name, AuthSession session) {
        // Logging out first leaves a single logged-in account, so switching from Ann to the
        // moderator replaces her.
        logout();
        WikiaAccountManager.get(context).addAccount(name, session.getUserId(), session.getAccessToken());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DiscussionsActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The controller
        // field is replaced, so root(), screen() and type() always act on the newest activity.
        controller = Robolectric.buildActivity(DiscussionsActivity.class, intent).setup();
        return controller.get();
    }

    private DiscussionsActivity threads(ThreadListRequest.SortType sort, String... categories) {
        // Passing no categories sends null instead of an empty list.
        return open(IntentUtils.getThreadListsIntent(context, DOMAIN, "831", sort,
                categories.length == 0 ? null : Arrays.asList(categories)));
    }

    private View root() {
        return controller.get().getWindow().getDecorView();
    }

    private String screen() {
        return texts(root(), new ArrayList<String>()).toString();
    }

    /**
     * This is a depth-first walk that collects visible TextView texts in tree order. EditTexts are
     * skipped so typed input never satisfies await, and hidden views are skipped. Because the
     * order follows the layout, tests compare indexOf positions in screen() to check list order,
     * e.g. "Body Two" before "Body One" under date sort.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first shown TextView whose text matches exactly, searching depth-first, or null
     * when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(String text) {
        View view = find(root(), text);
        // The text must be on screen, because a null from find fails here. Climbing stops at the
        // direct child of the RecyclerView, which is the whole item, so click(row(...), ...)
        // searches only that item's buttons.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the item of the open dialog, else for the view with this text under root, and clicks it. */
    private void click(final View root, final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is checked first, so a menu item is never matched against the
                // views behind an open dialog.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    ListView list = ((AlertDialog) dialog).getListView();
                    for (int i = 0; i < list.getCount(); i++) {
                        if (text.equals(list.getItemAtPosition(i).toString())) {
                            // performItemClick reports whether a listener handled the click, and
                            // false keeps the wait going.
                            return list.performItemClick(null, i, i);
                        }
                    }
                    // If a dialog is open but does not hold the item yet, the helper keeps waiting
                    // rather than clicking the page behind it.
                    return false;
                }
                TextView view = find(root, text);
                if (view != null) {
                    view.performClick();
                }
                return view != null;
            }
        });
        // Work posted by the click handler runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(final String text, final boolean shown) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // screen() is re-read on each poll, so the same helper waits for text to appear
                // (true) or disappear (false).
                return screen().contains(text) == shown;
            }
        });
    }

    /**
     * Sets the text directly, without key events, on the view found in the current activity.
     */
    private void type(int id, String text) {
        ((EditText) controller.get().findViewById(id)).setText(text);
    }

    @Test
    public void threadListAndThread() throws Exception {
        // Filtering on category "2" leaves only "Two", so "Body One" must be absent once "Body
        // Two" has loaded.
        DiscussionsActivity activity = threads(null, "2");
        await("Body Two", true);
        assertFalse(screen().contains("Body One"));
        row("Body Two").performClick();
        // Tapping a row starts the thread screen with the thread's title as the "thread_title"
        // extra.
        assertEquals("Two", shadowOf(activity).getNextStartedActivity().getStringExtra("thread_title"));

        open(IntentUtils.getIndividualThreadIntent(context, DOMAIN, "831", one, null));
        await("Re One", true);
        assertEquals("One", controller.get().getTitle().toString());
        // The deeplink action carrying the same extras must load the same thread.
        open(new Intent("com.cydanix.discussions.ui.VIEW_DEEPLINK_INDIVIDUAL_THREAD")
                .putExtras(IntentUtils.getIndividualThreadIntent(context, DOMAIN, "831", one, null)));
        await("Re One", true);
        // An unknown thread id ends in the load error text.
        open(IntentUtils.getIndividualThreadIntent(context, DOMAIN, "831", "999", null));
        await("Could not load the discussions.", true);
    }

    @Test
    public void threadListLoadsNextPagesKeepingSortAndCategories() throws Exception {
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        // Adds T3 to T23 in category 1, which gives 22 threads there counting "One".
        for (int i = 3; i <= 23; i++) {
            new DiscussionRequestsProvider().createNewThread("831", ann.getUserId(), "1", "T" + i, "Body " + i, null, null).call();
        }
        AccessTokenFactory.setAccessToken(null);
        threads(ThreadListRequest.SortType.CREATION_DATE, "1");
        await("Body 23", true);
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.discussion_list);
        // The first page yields 21 adapter items. After the next page loads, the count is 22 with
        // no "Load more" left, which matches the 22 threads in category 1.
        assertEquals(21, list.getAdapter().getItemCount());
        // Scrolling brings the last item on screen, since find only matches shown views.
        list.scrollToPosition(20);
        click(list, "Load more");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 22;
            }
        });
        list.scrollToPosition(21);
        await("Body One", true);
        // Under date sort the newest comes first, so T4 precedes T3 and both precede "One". The
        // category filter also survives paging, so "Body Two" stays out.
        assertTrue(screen().indexOf("Body 4") < screen().indexOf("Body 3") && screen().indexOf("Body 3") < screen().indexOf("Body One"));
        assertFalse(screen().contains("Body Two") || screen().contains("Load more"));
    }

    @Test
    public void blockedUserCannotPost() throws Exception {
        // The server answers for this account with a block reason, which the reply screen shows
        // while keeping submit disabled.
        login("Spammer", new SignInRequest("Spammer", "spammer-password").call());
        threads(null);
        click(root(), "Start a discussion");
        await("You are blocked from posting: Spam links", true);
        assertFalse(controller.get().findViewById(R.id.reply_submit).isEnabled());
    }

    @Test
    public void wrongIntents() {
        // The two cases are an unknown action and a thread action that lacks its thread id.
        for (Intent intent : new Intent[]{new Intent("other"),
                new Intent("com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD").putExtra("siteId", "831")}) {
            try {
                open(intent);
                fail();
            } catch (IllegalStateException e) {
                // setup() passes the activity's IllegalStateException up, and its message must
                // name the cause: "Wrong intent" or "thread id".
                assertTrue(e.getMessage(), e.getMessage().contains(intent.getAction().equals("other") ? "Wrong intent" : "thread id"));
            }
        }
    }

    @Test
    public void emptyListInviteModalAndLogin() throws Exception {
        // The invite bridge marks the intent so the activity opens InviteFriendsActivity by
        // itself, but not at once. Nothing is started right after setup, and the wait below
        // catches the later start.
        DiscussionsActivity activity = open(new DiscussionsInviteFriendsBridge(null).markIntentWithModalAction(
                IntentUtils.getThreadListsIntent(context, DOMAIN, "831", null, Arrays.asList("3"))));
        await("No discussions here yet.", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        final ShadowActivity shadow = shadowOf(activity);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the next line can read and remove it before
                // the login intent is checked.
                return shadow.peekNextStartedActivity() != null;
            }
        });
        assertEquals(InviteFriendsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The empty-list row carries its own "Start a discussion" button.
        click(row("No discussions here yet."), "Start a discussion");
        type(R.id.reply_body, "Hello");
        click(root(), "Post");
        // Posting while logged out sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginForUpvoteOpensThread() throws Exception {
        DiscussionsActivity activity = threads(null);
        await("Body One", true);
        // Voting while logged out starts login first and keeps its intent for the results below.
        click(row("Body One"), "Upvote (0)");
        Intent login = shadowOf(activity).getNextStartedActivity();
        // Cancelling login starts nothing else.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        login("Ann", ann);
        // Once an account exists and login reports OK, the activity opens thread "One" and the
        // deferred upvote reaches the server.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, WikiaLoginIntent.getResultIntent(login));
        assertEquals(one, shadowOf(activity).getNextStartedActivity().getStringExtra("threadId"));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polls the server until the upvote count becomes 1.
                return new ThreadRequest("831", one).call().getThread().getUpvoteCount() == 1;
            }
        });
    }

    @Test
    public void sortAndCategoriesAreStored() throws Exception {
        threads(ThreadListRequest.SortType.CREATION_DATE);
        await("Body One", true);
        // Date sort shows the newer "Two" above "One".
        assertTrue(screen().indexOf("Body Two") < screen().indexOf("Body One"));
        // "Latest" is the sort control's label, and clicking it switches to Trending.
        click(root(), "Latest");
        await("Trending", true);
        // screen() joins texts with ", ", so this string checks adjacency: the texts of One's row
        // are followed directly by "Two", i.e. One now sits above Two.
        await("Body One, Upvote (0), More, Two", true);
        click(root(), "Categories");
        // General is category "1", so selecting it hides "Two".
        click(root(), "General");
        await("Body Two", false);
        assertTrue(screen().contains("Body One"));
        // Reopening without a sort or categories must restore the stored choices: Trending (no
        // "Latest" label) and category 1 only.
        threads(null);
        await("Body One", true);
        assertFalse(screen().contains("Body Two") || screen().contains("Latest"));
        assertEquals(Collections.singleton("1"), new SharedPreferencesCategoryStorage(context).getSelectedCategoryIds("831"));
        click(root(), "Categories");
        // The category drawer also reflects the stored selection.
        assertTrue(((CheckBox) find(root(), "General")).isChecked());
        assertFalse(((CheckBox) find(root(), "Strategy")).isChecked());
    }

    @Test
    public void newThread() throws Exception {
        login("Ann", ann);
        threads(null);
        await("Body One", true);
        click(root(), "Start a discussion");
        type(R.id.reply_title, "Three");
        type(R.id.reply_body, "See https://wiki.cydanix.com/wiki/Archer");
        // Posting without a category only shows a toast.
        click(root(), "Post");
        assertEquals("Choose a category first.", ShadowToast.getTextOfLatestToast());
        click(root(), "+ Category");
        click(root(), "Strategy");
        ChooseCategoryView category = (ChooseCategoryView) controller.get().findViewById(R.id.reply_category);
        // Choosing a category flips the view to its second child, the category pill.
        assertEquals(1, category.getDisplayedChild());
        // Disabling selection disables the pill and hides its close icon, and onNext(true) turns
        // selection back on.
        category.getCategorySelectionEnabledObserver().onNext(false);
        assertFalse(category.findViewById(R.id.category_pill).isEnabled());
        assertFalse(category.findViewById(R.id.category_pill_close_icon).isShown());
        category.getCategorySelectionEnabledObserver().onNext(true);
        // A new view with the same id goes through a save and restore round trip, and its pill
        // stays enabled.
        ChooseCategoryView fresh = new ChooseCategoryView(context);
        fresh.setId(R.id.reply_category);
        SparseArray<Parcelable> state = new SparseArray<>();
        fresh.saveHierarchyState(state);
        fresh.restoreHierarchyState(state);
        assertTrue(fresh.findViewById(R.id.category_pill).isEnabled());
        // Recreating the activity keeps the chosen category, shown by "Strategy" reappearing.
        controller.recreate();
        await("Strategy", true);
        click(root(), "Post");
        await("Body One", true);
        await("See https://wiki.cydanix.com/wiki/Archer", true);
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        // "Strategy" is category "2", and the first thread listed there is the new one.
        Post three = new ThreadListRequest("831", null).categories(Arrays.asList("2")).call().getThreads().get(0);
        assertEquals("Three", ((com.cydanix.api.model.discussion.Thread) three).getContent().getTitle());
        // The link in the body makes the server attach openGraph data to the content.
        assertTrue(new Gson().toJsonTree(three.getContent()).getAsJsonObject().has("openGraph"));
    }

    @Test
    public void replyAndEdit() throws Exception {
        login("Ann", ann);
        open(IntentUtils.getIndividualThreadIntent(context, DOMAIN, "831", one, null));
        await("Re One", true);
        click(root(), "Reply");
        click(root(), "Post");
        // An empty reply only shows a toast.
        assertEquals("Write something first.", ShadowToast.getTextOfLatestToast());
        type(R.id.reply_body, "Re Two");
        click(root(), "Post");
        await("Re Two", true);
        click(row("Re One"), "More");
        click(root(), "Edit");
        // Edit prefills the body with the reply's current text.
        assertEquals("Re One", ((EditText) controller.get().findViewById(R.id.reply_body)).getText().toString());
        type(R.id.reply_body, "Re One edited");
        click(root(), "Post");
        await("Re One edited", true);
        List<Post> posts = new ThreadRequest("831", one).call().getPosts();
        // The server returns posts with the edited reply first and the new reply second.
        assertEquals("Re One edited", posts.get(0).getContent().getRawContent());
        assertEquals("Re Two", posts.get(1).getContent().getRawContent());
    }

    @Test
    public void moderation() throws Exception {
        login("Ann", ann);
        Intent thread = IntentUtils.getIndividualThreadIntent(context, DOMAIN, "831", one, null);
        open(thread);
        await("Re One", true);
        // Ann upvotes, follows thread One and reports its reply, and each action is confirmed by a
        // label on screen.
        click(row("Body One"), "Upvote (0)");
        await("Upvoted (1)", true);
        click(row("Body One"), "More");
        click(root(), "Follow");
        await("followed", true);
        click(row("Re One"), "More");
        click(root(), "Report");
        await("reported", true);
        threads(null);
        await("Body Two", true);
        ((TabLayout) controller.get().findViewById(R.id.thread_tabs)).getTabAt(1).select();
        await("Body One", true);
        assertFalse(screen().contains("Body Two"));

        login("WikiModerator", new SignInRequest("WikiModerator", "moderator-password").call());
        open(thread);
        // The moderator sees the report mark that Ann placed.
        await("reported", true);
        // Each step is {row text, menu item, label, expected}: an empty last entry means the label
        // must disappear, and any other value means it must appear. For example, Approve clears
        // "reported", Delete then Undelete shows and clears "deleted", and Lock leaves "locked"
        // shown.
        for (String[] step : new String[][]{{"Re One", "Approve", "reported", ""}, {"Re One", "Delete", "deleted", "1"},
                {"Re One", "Undelete", "deleted", ""}, {"Body One", "Delete", "deleted", "1"},
                {"Body One", "Undelete", "deleted", ""}, {"Body One", "Lock", "locked", "1"}}) {
            click(row(step[0]), "More");
            click(root(), step[1]);
            await(step[2], !step[3].isEmpty());
        }
        // A locked thread disables the reply button, and unlocking enables it again.
        assertFalse(controller.get().findViewById(R.id.reply_button).isEnabled());
        click(row("Body One"), "More");
        click(root(), "Unlock");
        await("locked", false);
        assertTrue(controller.get().findViewById(R.id.reply_button).isEnabled());
        // With no account, Lock fails: the activity shows the retry toast and no "locked" label.
        logout();
        click(row("Body One"), "More");
        click(root(), "Lock");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "That did not work. Please try again.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen().contains("locked"));
    }
}
