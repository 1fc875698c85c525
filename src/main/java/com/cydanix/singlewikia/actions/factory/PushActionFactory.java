/*
 * Picks the push action for a URL by asking a fixed, ordered list of actions, all built once and
 * sharing one ModulesHelper. It returns the first action that accepts the URL, or a new
 * DefaultAction when none does.
 */
package com.cydanix.singlewikia.actions.factory;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.actions.ArticleAction;
import com.cydanix.singlewikia.actions.DefaultAction;
import com.cydanix.singlewikia.actions.PostDetailAction;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.actions.ThreadListAction;
import com.cydanix.singlewikia.actions.VideoAction;
import com.cydanix.singlewikia.actions.WebAction;
import com.cydanix.singlewikia.module.ModulesHelper;

import java.util.List;

public class PushActionFactory {

	private List<PushAction> actions;

	public PushActionFactory(Context context, InviteFriendsBridge inviteFriendsBridge) {
		ModulesHelper modulesHelper = new ModulesHelper(context);

		// Order decides the winner when more than one action accepts a URL. ReplyAction, a
		// PostDetailAction subclass, is asked before PostDetailAction.
		actions =
				ImmutableList.<PushAction>of(
						new VideoAction(),
						new WebAction(),
						new ArticleAction(),
						new ReplyAction(modulesHelper, inviteFriendsBridge),
						new ThreadListAction(modulesHelper, inviteFriendsBridge),
						new PostDetailAction(modulesHelper, inviteFriendsBridge)
				);
	}

	public PushAction createAction(@NonNull String baseUrl) {

		for (PushAction action : actions) {
			if (action.isPushAction(baseUrl)) {
				return action;
			}
		}

		// Each unmatched URL gets a new DefaultAction rather than a shared instance.
		return new DefaultAction();
	}


}
