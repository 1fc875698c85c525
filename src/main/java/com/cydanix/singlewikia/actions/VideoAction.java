/*
 * Matches a push URL that is only the path videos and answers it with an intent for the videos tab
 * of HomeWikiActivity, for the wiki currently held in WikiPreferences.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * "videos" (case ignored, trailing slash optional) opens the videos tab of home.
 */
public class VideoAction implements PushAction {

	private static final Pattern VIDEOS_PATTERN = Pattern.compile("videos/?", Pattern.CASE_INSENSITIVE);

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		// matches() must cover the whole input, so "Videos/" passes but "videos/123" does not.
		return VIDEOS_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		return HomeWikiActivity.getVideosIntent(context, new WikiPreferences(context).getWikiData());
	}
}
