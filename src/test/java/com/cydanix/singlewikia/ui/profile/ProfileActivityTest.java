/*
 * Checks the profile screen of a logged-in account. Each test starts StubServer, and the account
 * is registered with the account manager before open builds the activity. The contributions list
 * first shows one page of replies plus a Load more row, and clicking that row appends older
 * entries down to the thread itself. Without an account, the activity finishes at once.
 */
package com.cydanix.singlewikia.ui.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.cydanix.singlewikia.ui.homefeed.HomeTabsTest.texts;
import static com.cydanix.singlewikia.ui.homefeed.HomeTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the logged-in user's contributions, a page of replies, then the thread on "Load more". */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

    /**
     * Builds the activity from its own intent factory on the application context and runs it
     * through setup, so its creation lifecycle has run before it is returned.
     */
    private static ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void listsContributionsByPage() throws Exception {
        AuthSession ann = new RegistrationRequest("ann@example.com", "Ann", "pw", "1990-01-02", false, "en").call();
        // Registering the account here is what lets the profile stay open; closesWhenLoggedOut
        // shows that it finishes without one.
        WikiaAccountManager.get(RuntimeEnvironment.getApplication()).addAccount("Ann", ann.getUserId(), ann.getAccessToken());
        DiscussionRequestsProvider provider = new DiscussionRequestsProvider();
        String thread = provider.createNewThread("831", ann.getUserId(), "1", "First", "Body", null, null).call().getThreadId();
        // Twenty replies plus the thread make 21 contributions, more than the first page holds.
        for (int i = 1; i <= 20; i++) {
            provider.addNewReply("831", thread, ann.getUserId(), "Reply " + i, null, null).call();
        }
        final ProfileActivity profile = open();
        final RecyclerView list = (RecyclerView) profile.findViewById(R.id.discussion_list);
        waitFor(list, "Reply 20", "Reply 19");
        assertEquals("Ann", profile.getTitle().toString());
        // 21 items means 20 replies, newest first, plus the Load more row at position 20.
        assertEquals(21, list.getAdapter().getItemCount());
        // RecyclerView only lays out views near the visible range, so scrolling to position 20 is
        // needed before findViewByPosition can return the row instead of null.
        list.scrollToPosition(20);
        waitFor(list, "Load more");
        View more = list.getLayoutManager().findViewByPosition(20);
        more.performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls to the current last item, because appended entries lie below
                // the visible range and would not be bound otherwise; the oldest entries, the
                // thread's title and body and Reply 1, must then appear.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return texts(list, new ArrayList<String>()).containsAll(Arrays.asList("First", "Body", "Reply 1"));
            }
        });
    }

    @Test
    public void closesWhenLoggedOut() {
        assertTrue(open().isFinishing());
    }
}
