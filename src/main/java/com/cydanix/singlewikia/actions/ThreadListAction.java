/*
 * Handles discussion thread lists reached two ways: deeplinks to the discussions root on a
 * cydanix.com host, and push URLs naming a site, a tab and optional categories. Both paths reduce
 * their input to a forum payload, a sort type and an optional category list. Both then go through
 * getActivityIntent, which returns the error intent when no forum is found. Only push intents are
 * also marked by the invite-friends bridge.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.cydanix.api.model.config.WikiConfigurationResponse.ForumPayload;
import com.cydanix.api.request.discussion.ThreadListRequest.SortType;
import com.cydanix.api.util.UrlUtil;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.util.IntentHelper;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThreadListAction extends DiscussionAction
    implements DeeplinkAction
{

	/**
	 * Accepts the discussions root "/d" or "/d/f" on a cydanix.com host. The scheme, a trailing
	 * slash and a query string are all optional.
	 */
	private static final Pattern DEEPLINK_URL_PATTERN =
			Pattern.compile("(http(s)?://)?[a-zA-Z0-9.-]+.cydanix.com/d(/f)?/?(\\?.+)?");

	/**
	 * Matching ignores case. For "dis/7/tab/Latest/cat/3,5", site is 7 and tab is "Latest". Group
	 * 3 holds "/cat/3,5" and group 4 holds "3,5", which is why the category ids are read from
	 * group 4.
	 */
	private static final Pattern PUSH_PATTERN =
			Pattern.compile("dis/([0-9]+)/tab/(trending|latest)(/cat/([0-9,]+))?", Pattern.CASE_INSENSITIVE);

	private static final int GROUP_SITE_ID = 1;

	private static final int GROUP_TAB = 2;

	private static final int GROUP_CATEGORY_IDS = 4;

	/**
	 * Compared ignoring case. Any other value, null included, means trending.
	 */
	private static final String DISCUSSION_LATEST_SORT_TYPE = "latest";

	private final ModulesHelper modulesHelper;

	private final InviteFriendsBridge inviteFriendsBridge;

	public ThreadListAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
		this.modulesHelper = modulesHelper;
		this.inviteFriendsBridge = inviteFriendsBridge;
	}

	@Override
	public boolean isDeeplinkAction(@NotNull String url) {
		return DEEPLINK_URL_PATTERN.matcher(url).matches();
	}

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		return PUSH_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getDeeplinkActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		// A scheme-less link is read as the same link with https.
		String url = baseUrl.matches("https?://.*") ? baseUrl : "https://" + baseUrl;
		HttpUrl httpUrl = HttpUrl.parse(url);

		// A missing "sort" parameter gives null, which getSortType turns into TRENDING.
		SortType sortType = getSortType(httpUrl.queryParameter("sort"));
		String catIds = httpUrl.queryParameter("catId");
		List<String> categories;

		// "catId=3,5" gives ["3", "5"]. A missing or empty parameter gives an empty list.
		if (!TextUtils.isEmpty(catIds)) {
			categories = ImmutableList.copyOf(catIds.split(","));
		} else {
			categories = Collections.emptyList();
		}

		// The forum is looked up through ModulesHelper by the link's domain together with its
		// scheme.
		String domain = UrlUtil.getDomainWithSchemeFromUrl(url);
		ForumPayload forumPayload = modulesHelper.getForumPayloadForDomain(domain);

		// An empty list is passed on as null, so both paths use null to mean "no category filter".
		return getActivityIntent(context, forumPayload, sortType, categories.isEmpty() ? null : categories);
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		Matcher matcher = PatternUtil.checkMatcher(PUSH_PATTERN.matcher(baseUrl));

		// The tab group always holds trending or latest in some letter case, and getSortType
		// ignores case.
		SortType sortType = getSortType(matcher.group(GROUP_TAB));
		String siteId = matcher.group(GROUP_SITE_ID);
		String categoryIdsPlainString = matcher.group(GROUP_CATEGORY_IDS);
		List<String> categories = null;
		// Group 4 is null when the optional "/cat/..." part is absent, so categories then stay
		// null.
		if (!Strings.isNullOrEmpty(categoryIdsPlainString)) {
			categories = Arrays.asList(categoryIdsPlainString.split(","));
		}

		// Push URLs carry a site id rather than a host, so the forum is looked up by id here.
		ForumPayload forumPayload = modulesHelper.getForumPayloadForSiteId(siteId);

		Intent intent = getActivityIntent(context, forumPayload, sortType, categories);

		// Only intents built from push URLs get the invite-friends modal mark; deeplink intents
		// are returned as they are.
		return inviteFriendsBridge.markIntentWithModalAction(intent);
	}

	private Intent getActivityIntent(@NotNull Context context, @Nullable ForumPayload forumPayload,
	                                 @Nullable SortType sortType, @Nullable List<String> categoryIds) {
		if (forumPayload == null) {
			return getErrorIntent(context);
		} else {
			// The domain and site id come from the forum payload, not from the URL. The language
			// code is read from WikiPreferences on every call.
			return IntentHelper.getThreadListsIntent(context, new WikiPreferences(context).getWikiData().getLangCode(),
					forumPayload.getDomain(), forumPayload.getSiteId(), sortType, categoryIds);
		}
	}

	@Override
	public String getType() {
		return "discussion";
	}

	private SortType getSortType(String sortType) {
		if (DISCUSSION_LATEST_SORT_TYPE.equalsIgnoreCase(sortType)) {
			// "latest" maps to creation-date sorting.
			return SortType.CREATION_DATE;
		} else {
			return SortType.TRENDING;
		}
	}
}
