/*
 * Catch-all push action that opens the app's home screen for any path.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.ui.HomeWikiActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Any other push just opens the app at home.
 */
public class DefaultAction implements PushAction {

	@Override
	public boolean isPushAction(@NotNull String baseUrl) {
		// Accepts every path, the empty one included; the path is never read.
		return true;
	}

	@Override
	public Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl) {
		return HomeWikiActivity.getAppLaunchedIntent(context);
	}
}
