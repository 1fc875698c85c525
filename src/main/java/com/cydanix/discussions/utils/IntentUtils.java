/*
 * Builds intents for the thread list, a single thread, or a thread opened at a given post. Each
 * uses a custom action and is limited by setPackage to the calling app's package, so only that
 * app's components can receive it. getExactPostIntent starts from getIndividualThreadIntent and
 * adds the post extras, so both share the domain, site and thread keys.
 */
package com.cydanix.discussions.utils;

import android.content.Context;
import android.content.Intent;

import com.cydanix.api.request.discussion.ThreadListRequest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Intents opening DiscussionsActivity; the extras are the ones it reads.
 */
public class IntentUtils {

    /**
     * The receiving component must filter on these exact strings; with setPackage they are all
     * that routes each intent.
     */
    private static final String ACTION_VIEW_THREADS = "com.cydanix.discussions.ui.VIEW_THREADS";
    private static final String ACTION_VIEW_INDIVIDUAL_THREAD = "com.cydanix.discussions.ui.VIEW_INDIVIDUAL_THREAD";

    private IntentUtils() {
    }

    public static Intent getThreadListsIntent(Context context, String discussionDomain, String siteId,
            @Nullable ThreadListRequest.SortType sortType, @Nullable List<String> categoryIds) {
        // sortType is stored as given and may be null. The category list is copied into an
        // ArrayList because putStringArrayListExtra accepts only that type; a null list stays
        // null.
        return new Intent(ACTION_VIEW_THREADS).setPackage(context.getPackageName())
                .putExtra("discussionDomain", discussionDomain)
                .putExtra("siteId", siteId)
                .putExtra("sortType", sortType)
                .putStringArrayListExtra("selectedCategories", categoryIds != null ? new ArrayList<>(categoryIds) : null);
    }

    public static Intent getIndividualThreadIntent(Context context, String discussionDomain, String siteId,
            String threadId, @Nullable String title) {
        return new Intent(ACTION_VIEW_INDIVIDUAL_THREAD).setPackage(context.getPackageName())
                .putExtra("discussionDomain", discussionDomain)
                .putExtra("siteId", siteId)
                .putExtra("threadId", threadId)
                .putExtra("thread_title", title);
    }

    /**
     * Opens the thread at the post; edit opens the post's editor, reply the reply editor, upvote
     * upvotes the post.
     */
    public static Intent getExactPostIntent(Context context, String discussionDomain, String siteId, String threadId,
            String postId, boolean edit, boolean reply, boolean upvote, boolean fromPush) {
        // The title is passed as null, so an exact-post intent carries no thread title. All five
        // post extras are always written, false flags included.
        return getIndividualThreadIntent(context, discussionDomain, siteId, threadId, null)
                .putExtra("postId", postId)
                .putExtra("edit", edit)
                .putExtra("reply", reply)
                .putExtra("upvote", upvote)
                .putExtra("fromPush", fromPush);
    }
}
