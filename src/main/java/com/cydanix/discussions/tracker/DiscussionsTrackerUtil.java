/*
 * Turns user actions in the discussions screens into analytics events sent through the shared
 * EventTracker instance. Each public method picks an event name and builds a string parameter map
 * from the private key constants (context, type, domain, position, count). Three private paths
 * send the event: the map overload, the no-parameter overload, and a context/type overload that
 * leaves out whichever of the two is null. The class keeps no state, so calls can be made in any
 * order.
 */
package com.cydanix.discussions.tracker;

import android.support.v4.util.ArrayMap;

import com.google.common.collect.ImmutableMap;
import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.tracker.EventTracker;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class DiscussionsTrackerUtil {

    /**
     * Public values that callers pass as the context or type argument of the methods below; they
     * end up as parameter values, not keys.
     */
    public static final String CONTEXT_HOME_FEED = "homefeed";
    public static final String CONTEXT_HOME_CARD = "home card";
    public static final String CONTEXT_POST_LIST = "post list";
    public static final String CONTEXT_POST = "post";
    public static final String CONTEXT_SETTINGS = "settings";
    public static final String CONTEXT_INDIVIDUAL = "individual post";
    public static final String CONTEXT_REPLY = "reply";
    public static final String CONTEXT_USER_PROFILE = "profile";
    public static final String TYPE_POST = "post";
    public static final String TYPE_REPLY = "reply";
    public static final String TYPE_MORE_BUTTON = "morebutton";
    public static final String TYPE_CLOSE_BUTTON = "close button";
    public static final String TYPE_CLOSE_NATIVE_BACK = "native back";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_LABEL = "label";
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_REPLY_PUSH = "push";
    public static final String TYPE_REPLY_BAR = "bar";
    public static final String TYPE_REPLY_BUTTON = "button";
    // Field names
    private static final String TYPE = "type";
    private static final String LABEL = "label";
    private static final String CONTEXT = "context";
    private static final String DOMAIN = "domain";
    private static final String POSITION = "position";
    private static final String COUNT = "count";

    /**
     * Only static helpers live here, so the private constructor blocks instances.
     */
    private DiscussionsTrackerUtil() {
    }

    /**
     * Every event with parameters reaches the tracker through this method; the map is handed to
     * EventTracker.get() as given.
     */
    public static void onEvent(String event, Map<String, String> params) {
        EventTracker.get().onEvent(event, params);
    }

    /**
     * Used for events that carry no parameters at all, rather than sending an empty map.
     */
    public static void onEvent(String event) {
        EventTracker.get().onEvent(event);
    }

    /**
     * Guava's ImmutableMap.Builder rejects null keys and values, so each value is checked and a
     * null one is left out instead of throwing. For example, postStart(null, "bar") sends
     * "PostStart" with only {type: "bar"}.
     */
    private static void onEvent(String event, @Nullable String context, @Nullable String type) {

        ImmutableMap.Builder<String, String> builder = ImmutableMap.<String, String>builder();

        if (context != null) {
            builder.put(CONTEXT, context);
        }
        if (type != null) {
            builder.put(TYPE, type);
        }
        onEvent(event, builder.build());
    }

    public static void discussionProfileTapped() {
        onEvent("DiscussionProfileTapped");
    }

    public static void userTapped(String context) {
        // ImmutableMap.of also rejects null values, so the methods that build their map this way
        // need a non-null context, unlike the ones that go through the context/type overload.
        onEvent("UserTapped", ImmutableMap.of(CONTEXT, context));
    }

    public static void postCardTapped(String context) {
        onEvent("PostCardTapped", ImmutableMap.of(CONTEXT, context));
    }

    public static void replyCardTapped() {
        onEvent("ReplyCardTapped");
    }

    public static void postMore() {
        onEvent("PostMore");
    }

    public static void myContentMore() {
        onEvent("MyContentMore");
    }

    public static void replyMore() {
        onEvent("ReplyMore");
    }

    public static void allPostTapped() {
        onEvent("AllPostTapped", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST));
    }

    public static void followingPostTapped() {
        onEvent("FollowingPostTapped", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST));
    }

    /**
     * Only CREATION_DATE and TRENDING are mapped to an event; any other sort type sends nothing.
     */
    public static void sortingPostTapped(ThreadListRequest.SortType sortType) {
        ImmutableMap<String, String> params = ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST);
        if (sortType == ThreadListRequest.SortType.CREATION_DATE) {
            onEvent("LatestPostTapped", params);
        } else if (sortType == ThreadListRequest.SortType.TRENDING) {
            onEvent("TrendingPostTapped", params);
        }
    }

    public static void postShare(String context) {
        onEvent("PostShare", ImmutableMap.of(CONTEXT, context));
    }

    public static void postStart(String context, String type) {
        onEvent("PostStart", context, type);
    }

    public static void postClose(String context, String type) {
        onEvent("PostClose", context, type);
    }

    public static void postContent() {
        onEvent("PostContent");
    }

    public static void postCreate(String context, String type) {
        onEvent("PostCreate", context, type);
    }

    public static void postEdit(String context) {
        // Posts and replies share one event name and are told apart only by the type value. For
        // example, replyEdit("post list") sends "PostEdit" with {context: "post list", type:
        // "reply"}.
        onEvent("PostEdit", context, TYPE_POST);
    }

    public static void replyEdit(String context) {
        onEvent("PostEdit", context, TYPE_REPLY);
    }

    public static void postEditContent(String context) {
        onEvent("PostEditContent", context, TYPE_POST);
    }

    public static void replyEditContent(String context) {
        onEvent("PostEditContent", context, TYPE_REPLY);
    }

    public static void postEditSave(String context) {
        onEvent("PostEditSave", context, TYPE_POST);
    }

    public static void replyEditSave(String context) {
        onEvent("PostEditSave", context, TYPE_REPLY);
    }

    public static void postEditClose(String context) {
        onEvent("PostEditClose", context, TYPE_POST);
    }

    public static void replyEditClose(String context) {
        onEvent("PostEditClose", context, TYPE_REPLY);
    }

    public static void replyStart(String context, String type) {
        onEvent("ReplyStart", context, type);
    }

    public static void replyCreate(String context, String type) {
        onEvent("ReplyCreate", context, type);
    }

    public static void replyClose(String context, String type) {
        onEvent("ReplyClose", context, type);
    }

    public static void replyContent(String type) {
        onEvent("ReplyContent", ImmutableMap.of(TYPE, type));
    }

    public static void upvotePost(String context, String type) {
        onEvent("UpvotePost", context, type);
    }

    public static void undoUpvotePost(String context) {
        // The type is fixed to "label" here, while upvotePost lets the caller choose it.
        onEvent("UndoUpvotePost", context, TYPE_LABEL);
    }

    public static void anonUpvotePost(String context) {
        onEvent("AnonUpvotePost ", context, TYPE_LABEL);
    }

    public static void upvoteReply(String type) {
        onEvent("UpvoteReply", ImmutableMap.of(TYPE, type));
    }

    public static void undoUpvoteReply() {
        onEvent("UndoUpvoteReply");
    }

    public static void anonUpvoteReply() {
        onEvent("AnonUpvoteReply");
    }

    public static void repliesTapped(String context) {
        onEvent("RepliesTapped", context, TYPE_LABEL);
    }

    public static void pullToRefresh(String context) {
        onEvent("PullToRefresh ", ImmutableMap.of(CONTEXT, context));
    }

    public static void homeCardTapped(int position) {
        // The position is sent as text, so homeCardTapped(3) sends {position: "3"}.
        onEvent("DiscussionCardHomeTapped ", ImmutableMap.of(POSITION, String.valueOf(position)));
    }

    public static void homeCardViewMoreTapped() {
        onEvent("DiscussionCardHomeMore");
    }

    public static void homeTileTapped() {
        onEvent("DiscussionTileHomeTapped");
    }

    public static void morePostActions(String context) {
        onEvent("MorePostActions", context, TYPE_MORE_BUTTON);
    }

    /**
     * ArrayMap is used instead of ImmutableMap because the type key is added only for some
     * moderation types. DELETE and UNDELETE also send type "morebutton", while LOCK and UNLOCK
     * send only the context. Any other moderation type sends no event.
     */
    public static void postModeration(String context, ModerationType moderationType) {
        Map<String, String> params = new ArrayMap<>(2);
        params.put(CONTEXT, context);
        if (moderationType == ModerationType.DELETE) {
            params.put(TYPE, TYPE_MORE_BUTTON);
            onEvent("PostDelete", params);
        } else if (moderationType == ModerationType.UNDELETE) {
            params.put(TYPE, TYPE_MORE_BUTTON);
            onEvent("PostUndelete", params);
        } else if (moderationType == ModerationType.LOCK) {
            onEvent("PostLocked", params);
        } else if (moderationType == ModerationType.UNLOCK) {
            onEvent("PostUnlocked", params);
        }
    }

    public static void deleteAllConfirmed() {
        onEvent("DeleteAllConfirmed");
    }


    public static void deleteAllTapped() {
        onEvent("DeleteAllTapped");
    }


    public static void postReport(String context, String type) {
        onEvent("Report", context, type);
    }

    public static void postApprove(String context, String type) {
        onEvent("ApprovePost", context, type);
    }

    public static void avatarOverflow() {
        onEvent("AvatarOverflow");
    }

    public static void announcementClose() {
        onEvent("AnnouncementClose");
    }

    public static void announcementIcon() {
        onEvent("AnnouncementIcon");
    }

    public static void announcementLink() {
        onEvent("AnnouncementLink");
    }

    public static void guidelinesOpened(String context) {
        onEvent("GuidelinesOpened", ImmutableMap.of(CONTEXT, context));
    }

    public static void postAdImpression() {
        onEvent("PostAdImpression");
    }

    public static void postAdTapped(String context, String domain) {
        // Both context and domain go into one map, so neither may be null.
        onEvent("PostAdTapped", ImmutableMap.of(CONTEXT, context, DOMAIN, domain));
    }

    public static void contentLinkCreate(String type) {
        onEvent("ContentLinkCreate", ImmutableMap.of(TYPE, type));
    }

    public static void openGraphTapped(String context, String type) {
        onEvent("OGTapped", context, type);
    }

    public static void imageDeleted(String context) {
        onEvent("ImageDeleted", ImmutableMap.of(CONTEXT, context));
    }

    public static void cardCategoryTapped(String context) {
        onEvent("CardCategoryTapped", ImmutableMap.of(CONTEXT, context));
    }

    public static void filterCategorySelect() {
        onEvent("FilterCategorySelect", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST));
    }

    public static void filterCategoryDeselect() {
        onEvent("FilterCategoryDeselect", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST));
    }

    public static void filterDrawerOpened() {
        onEvent("FilterDrawerOpened", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST));
    }

    public static void filterDrawerClosed(int selectedFilters) {
        // The count of selected filters goes out as text next to the fixed post-list context. For
        // example, 2 selected filters send {context: "post list", count: "2"}.
        onEvent("FilterDrawerClosed", ImmutableMap.of(CONTEXT, CONTEXT_POST_LIST, COUNT, String.valueOf(selectedFilters)));
    }

    public static void addMedia(String context) {
        onEvent("AddMedia", ImmutableMap.of(CONTEXT, context));
    }

    public static void follow(String context) {
        onEvent("Follow", ImmutableMap.of(CONTEXT, context));
    }

    public static void unfollow(String context) {
        onEvent("Unfollow", ImmutableMap.of(CONTEXT, context));
    }

    public static void landingModalOpened(String context) {
        // The type is always "follow" for this event, whatever the context.
        onEvent("LandingModalOpened", ImmutableMap.of(CONTEXT, context, TYPE, TYPE_FOLLOW));
    }

    public static void tooltipDismissed(String context, String type) {
        onEvent("TooltipDismissed", ImmutableMap.of(CONTEXT, context, TYPE, type));
    }

    public static void tooltipOpened(String context, String type) {
        onEvent("TooltipOpened", ImmutableMap.of(CONTEXT, context, TYPE, type));
    }
}
