/*
 * Matches a push URL that is a full http or https address and answers it with an ACTION_VIEW
 * intent for that same URL, left for the system to route to an app that can show it.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * A full http or https URL opens in the browser.
 */
public class WebAction implements PushAction {

	private static final Pattern WEB_PATTERN = Pattern.compile("https?://.+", Pattern.CASE_INSENSITIVE);

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		return WEB_PATTERN.matcher(baseUrl).matches();
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl));
	}
}
