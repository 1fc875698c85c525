/*
 * Turns discussion reply push URLs of the form dis/<site>/reply/<thread>/<post> into intents.
 * isPushAction tests the whole string against the pattern. Each intent builder then matches again,
 * passing the matcher through PatternUtil.checkMatcher before reading groups, because groups can
 * only be read after a successful match. The plain push intent opens the thread's post detail. The
 * upvote and reply-screen intents also need a discussion domain for the site, and fall back to the
 * error intent when none is found.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ReplyAction extends PostDetailAction {

	/**
	 * For "dis/12/reply/34/56/x", site is 12, thread 34 and post 56. The trailing "/..." part is
	 * optional, and no code here reads it.
	 */
	private static final Pattern REPLY_PATTERN = Pattern.compile("dis/([0-9]+)/reply/([0-9]+)/([0-9]+)(/.*)?");

	private static final int GROUP_SITE_ID = 1;

	private static final int GROUP_THREAD_ID = 2;

	private static final int GROUP_POST_ID = 3;

	public ReplyAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
		super(modulesHelper, inviteFriendsBridge);
	}

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		return REPLY_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(baseUrl));

		String siteId = matcher.group(GROUP_SITE_ID);
		String threadId = matcher.group(GROUP_THREAD_ID);

		return getPostDetailIntent(context, siteId, threadId);
	}

	public Intent getUpvoteIntent(@NotNull Context context, @NotNull String baseUrl, PushPayload pushPayload) {
		Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(baseUrl));

		String siteId = matcher.group(GROUP_SITE_ID);
		String threadId = matcher.group(GROUP_THREAD_ID);
		String postId = matcher.group(GROUP_POST_ID);

		// The domain comes from the inherited getDiscussionDomain for the site id. A null or empty
		// result gives the error intent instead of an intent that would lack a host.
		String domain = getDiscussionDomain(siteId);

		if (Strings.isNullOrEmpty(domain)) {
			return getErrorIntent(context);
		} else {
			// setPackage limits the returned intent to this application's own package.
			return PushHelperActivity.getUpvoteReply(context, pushPayload, domain, siteId, threadId, postId)
					.setPackage(BuildConfig.APPLICATION_ID);
		}
	}

	public Intent getReplyScreenIntent(@NotNull Context context, @NotNull String baseUrl, PushPayload pushPayload) {
		Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(baseUrl));

		String siteId = matcher.group(GROUP_SITE_ID);
		String threadId = matcher.group(GROUP_THREAD_ID);
		String postId = matcher.group(GROUP_POST_ID);

		String domain = getDiscussionDomain(siteId);

		if (Strings.isNullOrEmpty(domain)) {
			return getErrorIntent(context);
		} else {
			// Matches the upvote path exactly; only the PushHelperActivity intent differs.
			return PushHelperActivity.getOpenReplyIntent(context, pushPayload, domain, siteId, threadId, postId)
					.setPackage(BuildConfig.APPLICATION_ID);
		}

	}
}
