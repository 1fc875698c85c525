package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * What a deep link opens, chosen by its URL (see BranchUtils).
 */
public interface DeeplinkAction {

	boolean isDeeplinkAction(@NotNull String url);

	Intent getDeeplinkActivityIntent(@NotNull Context context, @NotNull String baseUrl);

	/**
	 * Names the kind of screen the link opens, e.g. "discussion".
	 */
	String getType();
}
