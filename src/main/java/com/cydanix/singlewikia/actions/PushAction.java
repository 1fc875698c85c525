package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * What a push notification opens, chosen by its URL (see PushActionFactory).
 */
public interface PushAction {

	boolean isPushAction(@NotNull String baseUrl);

	Intent getPushActivityIntent(@NotNull Context context, @NotNull String baseUrl);
}
