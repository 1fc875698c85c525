/*
 * The first test compares objects of type c built by link. Passing null, zero or negative values
 * must leave earlier values in place. Equality must depend on channel and tags, the hash code must
 * match for a channel differing only in case, and null data must remove the data key. The second
 * test wraps the app's Branch callback in d and feeds it results. A failed init must start
 * nothing, while a clicked discussion link, with or without scheme, must open a sorted,
 * category-filtered thread list in the home activity.
 */
package io.branch.referral;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.singlewikia.actions.factory.PushActionFactoryTest;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.util.BranchUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BranchReferralTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void linkDataSkipsUnsetValuesAndComparesParams() throws Exception {
        c data = link("sms");
        // Null alias, type 0 and duration -1 must keep alias, type 2 and duration 30 from link,
        // since data must still equal a fresh link("sms").
        data.putAlias(null);
        data.putType(0);
        data.putDuration(-1);
        assertEquals(link("sms"), data);
        // The hash code matches a link whose channel differs only in case.
        assertEquals(link("SMS").hashCode(), data.hashCode());
        assertNotEquals(link("mail"), data);
        // Null tags make an unequal object, so tags take part in equality.
        assertNotEquals(data, link("sms", null));
        assertEquals("[\"a\",\"b\"]", data.getJSONArray(Defines.LinkParam.Tags.getKey()).toString());
        // Type is still 2 after putType(0).
        assertEquals(2, data.getInt(Defines.LinkParam.Type.getKey()));
        data.putData(null);
        assertFalse(data.has(Defines.LinkParam.Data.getKey()));
    }

    /**
     * Builds a c with tags a and b; the two-argument form sets the same fixed alias, type,
     * duration and empty JSON data, plus the given channel and tags.
     */
    private static c link(String channel) throws Exception {
        return link(channel, Arrays.asList("a", "b"));
    }

    private static c link(String channel, List<String> tags) throws Exception {
        c data = new c();
        data.putTags(tags);
        data.putAlias("alias");
        data.putType(2);
        data.putDuration(30);
        data.putChannel(channel);
        data.putData("{}");
        return data;
    }

    @Test
    public void referredDiscussionLinkOpensThreadList() throws Exception {
        Application app = PushActionFactoryTest.servedConfig();
        Branch.getAutoInstance(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        d listener = new d(BranchUtils.getBranchCallback(activity));
        // An init that reports an error must start no activity.
        listener.onInitFinished(null, new BranchError("failed", BranchError.ERR_BRANCH_INIT_FAILED));
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (String url : new String[] {"https://wiki.cydanix.com/d/f?sort=latest&catId=3", "wiki.cydanix.com/d/f?sort=latest&catId=3"}) {
            // The clicked link is given only through the stored session params; the JSON passed to
            // onInitFinished is empty, yet an activity must open from the link.
            PrefHelper.getInstance(app).setSessionParams(new JSONObject()
                    .put("+clicked_branch_link", true).put("$canonical_url", url).toString());
            listener.onInitFinished(new JSONObject(), null);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeWikiActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
            // sort=latest must map to CREATION_DATE, and catId=3 to the selected category "3".
            assertEquals(ThreadListRequest.SortType.CREATION_DATE, opened.getSerializableExtra("sortType"));
            assertEquals("3", opened.getStringArrayListExtra("selectedCategories").get(0));
        }
    }
}
