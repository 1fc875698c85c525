/*
 * Checks how PushActionFactory turns push URL paths into the intents they open. setUp starts
 * StubServer, blocks until a configuration fetch has stored its result, and takes the
 * InviteFriendsBridge from the app component to build the factory; tearDown stops the server. open
 * builds the intent a push action would launch, and screen resolves it to an activity's simple
 * name. Paths for wiki 831 reach home or DiscussionsActivity directly, while the same shapes for
 * wiki 5 go through PushHelperActivity.
 */
package com.cydanix.singlewikia.actions.factory;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cydanix.api.request.ConfigurationRequest;
import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.module.ConfigUpdater;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushActionFactoryTest {

    /**
     * The tests expect this path to yield thread id "7" and post id "9".
     */
    private static final String REPLY = "dis/831/reply/7/9";

    private Application app;
    private InviteFriendsBridge bridge;
    private PushActionFactory factory;

    /** Starts the stand-in server and stores its configuration. */
    public static Application servedConfig() throws Exception {
        // The server is left running; callers stop it themselves, as tearDown does here.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // toBlocking().first() waits for the fetch, so the configuration is stored before the
        // factory is built.
        new ConfigUpdater().fetchConfiguration(app, new ConfigurationRequest(app.getPackageName())).toBlocking().first();
        return app;
    }

    @Before
    public void setUp() throws Exception {
        app = servedConfig();
        bridge = SingleWikiaApplication.get(app).appComponent().inviteFriendsBridge();
        factory = new PushActionFactory(app, bridge);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Intent open(String url) {
        return factory.createAction(url).getPushActivityIntent(app, url);
    }

    private String screen(Intent intent) {
        // Resolving through the package manager checks that the intent really targets a declared
        // activity; the regex strips everything up to the last dot, e.g. "x.ui.HomeWikiActivity"
        // becomes "HomeWikiActivity".
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name.replaceAll(".*\\.", "");
    }

    @Test
    public void pushUrlsOpenTheirScreens() {
        assertEquals("HomeWikiActivity", screen(open("Videos/")));
        // A full URL is passed through unchanged as the intent's data.
        assertEquals("https://a.b/c", open("https://a.b/c").getDataString());
        assertEquals("Hog_Rider", open("wiki/Hog_Rider").getStringExtra("articleTitle"));
        assertEquals("ArticleActivity", screen(open("wiki/Hog_Rider")));
        assertTrue(open("news").getBooleanExtra("appLaunched", false));

        // "Latest" maps to the CREATION_DATE sort, and "3,4" is split into the selected-category
        // list; the lowercase "trending" below still maps to TRENDING.
        Intent list = open("dis/831/tab/Latest/cat/3,4");
        assertEquals("HomeWikiActivity", screen(list));
        assertEquals(SortType.CREATION_DATE, list.getSerializableExtra("sortType"));
        assertEquals(Arrays.asList("3", "4"), list.getStringArrayListExtra("selectedCategories"));
        // Discussion intents carry the bridge's modal-action marker, which is checked for the
        // list, thread and reply paths alike.
        assertTrue(bridge.isIntentWithModalAction(list));
        assertEquals(SortType.TRENDING, open("dis/831/tab/trending").getSerializableExtra("sortType"));

        // The thread path with a trailing "/x" and the reply path both open thread "7" in
        // DiscussionsActivity.
        for (String url : new String[] {"dis/831/thread/7/x", REPLY}) {
            Intent thread = open(url);
            assertEquals("DiscussionsActivity", screen(thread));
            assertEquals("7", thread.getStringExtra("threadId"));
            assertTrue(bridge.isIntentWithModalAction(thread));
        }
        // The same path shapes under wiki 5 resolve to PushHelperActivity instead.
        for (String url : new String[] {"dis/5/thread/7", "dis/5/tab/latest", "dis/5/reply/7/9"}) {
            assertEquals("PushHelperActivity", screen(open(url)));
        }
    }

    @Test
    public void replyAndUpvoteGoThroughPushHelper() {
        // The cast requires the factory to return a ReplyAction for reply paths.
        ReplyAction action = (ReplyAction) factory.createAction(REPLY);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        for (boolean upvote : new boolean[] {true, false}) {
            // Notification 3 is posted and passed in the PushPayload, so each pass can check that
            // the helper cancels it and leaves zero notifications.
            notifications.notify(3, new Notification());
            PushPayload p = new PushPayload(3);
            Intent intent = upvote ? action.getUpvoteIntent(app, REPLY, p) : action.getReplyScreenIntent(app, REPLY, p);
            PushHelperActivity helper = Robolectric.buildActivity(PushHelperActivity.class, intent).setup().get();
            Intent post = shadowOf(helper).getNextStartedActivity();
            assertEquals("DiscussionsActivity", screen(post));
            assertEquals("9", post.getStringExtra("postId"));
            // Each default value is the opposite of the expected one, so a missing extra fails the
            // check.
            assertEquals(upvote, post.getBooleanExtra("upvote", !upvote));
            assertEquals(!upvote, post.getBooleanExtra("reply", upvote));
            assertTrue(helper.isFinishing());
            assertEquals(0, shadowOf(notifications).size());
        }
        // A wiki-5 path with a null payload leaves the helper running instead of finishing it.
        assertFalse(Robolectric.buildActivity(PushHelperActivity.class,
                action.getUpvoteIntent(app, "dis/5/reply/7/9", null)).setup().get().isFinishing());
    }
}
