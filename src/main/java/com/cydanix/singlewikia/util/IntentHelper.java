/*
 * Builds the intent that opens a wiki's discussion thread list. It routes either through
 * HomeWikiActivity or to the discussions module's own screen through IntentUtils. The short
 * overload passes null sort and forums to the full one. shouldOpenHome looks up the forum payload
 * configured for the domain and picks home only when one exists and its language equals the
 * requested one. For example, a domain configured with "en" and a request for "de" gets the
 * IntentUtils intent.
 */
package com.cydanix.singlewikia.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.VisibleForTesting;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntentHelper {

    private IntentHelper(){}

    public static Intent getThreadListsIntent(@NotNull Context context, @NotNull String language,
            @NotNull String domain, @NotNull String siteId) {

        return getThreadListsIntent(context, language, domain, siteId, null, null);
    }

    public static Intent getThreadListsIntent(@NotNull Context context, @NotNull String language,
            @NotNull String domain, @NotNull String siteId, @Nullable ThreadListRequest.SortType sort,
            @Nullable List<String> forums) {

        if(shouldOpenHome(context, language, domain)) {
            return HomeWikiActivity.getThreadListsIntent(context, domain, siteId, sort, forums);
        } else {
            return IntentUtils.getThreadListsIntent(context, domain, siteId, sort, forums);
        }
    }

    @VisibleForTesting
    public static boolean shouldOpenHome(Context context, String language, String domain) {
        ModulesHelper modulesHelper = new ModulesHelper(context);
        final WikiConfigurationResponse.ForumPayload forum = modulesHelper.getForumPayloadForDomain(domain);
        // equals is called on the payload's language, so a payload with a null language would
        // throw here.
        return (forum != null && forum.getLanguage().equals(language));
    }

}
