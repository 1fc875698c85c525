package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.ui.PushHelperActivity;

import org.jetbrains.annotations.NotNull;

/**
 * A push action that opens discussions; when no forum of the app matches, the error screen opens.
 */
public abstract class DiscussionAction implements PushAction {

	protected Intent getErrorIntent(@NotNull Context context) {
		return PushHelperActivity.getErrorIntent(context);
	}
}
