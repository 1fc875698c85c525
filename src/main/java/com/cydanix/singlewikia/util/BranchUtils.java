package com.cydanix.singlewikia.util;

import android.app.Activity;

import com.google.common.base.Strings;
import com.cydanix.singlewikia.actions.DeeplinkAction;
import com.cydanix.singlewikia.actions.ThreadListAction;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.module.ModulesHelper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Static helpers only, so the constructor is private.
 */
public final class BranchUtils {

    private BranchUtils() {
    }

    /**
     * When the app was opened by a Branch link whose content has a canonical URL that a deep link
     * action accepts (a discussions URL of a wiki), the activity starts that action's screen.
     * Errors and other links are ignored.
     */
    public static Branch.BranchUniversalReferralInitListener getBranchCallback(final Activity activity) {
        return new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties,
                                       BranchError error) {
                if (error != null || branchUniversalObject == null) {
                    return;
                }
                String url = branchUniversalObject.getCanonicalUrl();
                if (Strings.isNullOrEmpty(url)) {
                    return;
                }
                DeeplinkAction action = new ThreadListAction(new ModulesHelper(activity),
                        SingleWikiaApplication.get(activity).appComponent().inviteFriendsBridge());
                if (action.isDeeplinkAction(url)) {
                    activity.startActivity(action.getDeeplinkActivityIntent(activity, url));
                }
            }
        };
    }
}
