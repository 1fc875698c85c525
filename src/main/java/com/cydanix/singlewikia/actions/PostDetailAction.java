package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.api.model.config.WikiConfigurationResponse.ForumPayload;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PostDetailAction extends DiscussionAction {

	/**
	 * The whole string must match, e.g. "dis/12/thread/34" or "dis/12/thread/34/x". Group 1 is the
	 * site and 2 the thread; any trailing segment is ignored.
	 */
	private static final Pattern POST_DETAIL_PATTERN = Pattern.compile("dis/([0-9]+)/thread/([0-9]+)(/.*)?");

	private static final int GROUP_SITE_ID = 1;

	private static final int GROUP_THREAD_ID = 2;

	private final ModulesHelper modulesHelper;

	private final InviteFriendsBridge inviteFriendsBridge;

	public PostDetailAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
		this.modulesHelper = modulesHelper;
		this.inviteFriendsBridge = inviteFriendsBridge;
	}

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		return POST_DETAIL_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		Matcher matcher = PatternUtil.checkMatcher(POST_DETAIL_PATTERN.matcher(baseUrl));

		return getPostDetailIntent(context, matcher.group(GROUP_SITE_ID), matcher.group(GROUP_THREAD_ID));
	}

	protected Intent getPostDetailIntent(@NotNull Context context, @NotNull String siteId, @NotNull String threadId) {
		String domain = getDiscussionDomain(siteId);

		if (Strings.isNullOrEmpty(domain)) {
			return getErrorIntent(context);
		} else {
			// Push intents are marked for the invite-friends modal, as in ThreadListAction.
			return inviteFriendsBridge.markIntentWithModalAction(
					IntentUtils.getIndividualThreadIntent(context, domain, siteId, threadId, null));
		}
	}

	/**
	 * The domain of the app's forum for the site, or null when no forum has that site id.
	 */
	@Nullable
	protected String getDiscussionDomain(@NotNull String siteId) {
		ForumPayload forumPayload = modulesHelper.getForumPayloadForSiteId(siteId);
		return forumPayload == null ? null : forumPayload.getDomain();
	}
}
