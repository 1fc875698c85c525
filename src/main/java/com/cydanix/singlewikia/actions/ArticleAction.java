/*
 * Turns a push path of the form wiki/Title into an intent for that article of the configured wiki,
 * held to this app's package.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * "wiki/Some_Title" opens that article of the app's wiki.
 */
public class ArticleAction implements PushAction {

	/**
	 * matches() needs the whole path: "wiki/A/B" gives the title "A/B", while "wiki/" alone or
	 * "x/wiki/A" do not match.
	 */
	private static final Pattern ARTICLE_PATTERN = Pattern.compile("wiki/(.+)");

	private static final int GROUP_TITLE = 1;

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		return ARTICLE_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		String articleTitle = PatternUtil.checkMatcher(ARTICLE_PATTERN.matcher(baseUrl)).group(GROUP_TITLE);

		// setPackage keeps the article intent from resolving to another app.
		return IntentActions.getArticleIntent(context, new WikiPreferences(context).getWikiData(), articleTitle)
				.setPackage(context.getPackageName());
	}
}
