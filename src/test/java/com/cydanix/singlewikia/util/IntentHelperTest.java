/*
 * Checks IntentHelper.getThreadListsIntent against the configuration served by servedConfig. The
 * forum's language together with the wiki's site must lead to the home activity's thread-list
 * action. A different language or a different host must give the same action as the discussions
 * library's own thread-list intent. The server is stopped after the test.
 */
package com.cydanix.singlewikia.util;

import android.app.Application;

import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.actions.factory.PushActionFactoryTest;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void threadListsOpenInHomeOnlyForTheForumLanguage() throws Exception {
        Application app = PushActionFactoryTest.servedConfig();
        // The action from the discussions library's own intent is the expected result whenever
        // language or host don't match.
        String elsewhere = IntentUtils.getThreadListsIntent(app, "d", "1", null, null).getAction();
        assertEquals(HomeWikiActivity.ACTION_THREADS_LIST_HOME,
                IntentHelper.getThreadListsIntent(app, "en", "https://wiki.cydanix.com", "831").getAction());
        // The first check keeps the host and changes the language, the second keeps the language
        // and changes the host; either mismatch falls back to the library action.
        assertEquals(elsewhere, IntentHelper.getThreadListsIntent(app, "de", "wiki.cydanix.com", "831").getAction());
        assertEquals(elsewhere, IntentHelper.getThreadListsIntent(app, "en", "x.cydanix.com", "831").getAction());
    }
}
