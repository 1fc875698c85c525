/*
 * Checks that DiscussionsTrackerUtil and TrackerUtil deliver events through EventTracker to
 * registered Tracker instances. The test itself is the tracker, so every delivered event and user
 * id lands in one list, which is compared in full at the end.
 */
package com.cydanix.discussions.tracker;

import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.Tracker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

public class DiscussionsTrackerUtilTest implements Tracker {

    private final List<String> events = new ArrayList<>();

    @Override
    public void onEvent(String event, Map<String, String> params) {
        // Copying params into a TreeMap orders the keys alphabetically, so "context" always prints
        // before "count" or "type" and the expected strings stay stable.
        events.add(event + new TreeMap<>(params));
    }

    @Override
    public void setUserId(String userId) {
        events.add("user " + userId);
    }

    @Test
    public void eventsReachEachTrackerOnceWithTheirFields() {
        // The test registers the same tracker twice, yet each event appears once in the expected
        // list, so a repeated register must not duplicate delivery.
        EventTracker.get().register(this).register(this);
        DiscussionsTrackerUtil.postModeration("post", ModerationType.DELETE);
        DiscussionsTrackerUtil.postModeration("post", ModerationType.LOCK);
        DiscussionsTrackerUtil.postStart("reply", null);
        DiscussionsTrackerUtil.sortingPostTapped(SortType.CREATION_DATE);
        // A null sort type adds no entry to the expected list, and postStart with a null second
        // argument adds no field beyond context.
        DiscussionsTrackerUtil.sortingPostTapped(null);
        DiscussionsTrackerUtil.filterDrawerClosed(3);
        TrackerUtil.registrationSuccess("facebook");
        EventTracker.get().setUserId("12");
        // After unregister, inviteDialogClosed reaches no one, which is why the list ends with
        // "user 12".
        EventTracker.get().unregister(this);
        TrackerUtil.inviteDialogClosed();
        assertEquals(Arrays.asList("PostDelete{context=post, type=morebutton}", "PostLocked{context=post}",
                "PostStart{context=reply}", "LatestPostTapped{context=post list}",
                "FilterDrawerClosed{context=post list, count=3}",
                "RegistrationSuccess{type=facebook}", "user 12"), events);
    }
}
