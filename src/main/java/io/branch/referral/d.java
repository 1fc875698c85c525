package io.branch.referral;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

/**
 * Wraps a <code>BranchUniversalReferralInitListener</code> so that it can be used as a
 * <code>BranchReferralInitListener</code>, delivering the referred <code>BranchUniversalObject</code>
 * and <code>{@link LinkProperties}</code> instead of the raw params.
 */
class d implements Branch.BranchReferralInitListener {

    private final Branch.BranchUniversalReferralInitListener universalListener;

    public d(Branch.BranchUniversalReferralInitListener universalListener) {
        this.universalListener = universalListener;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {

        // With no wrapped listener the result is dropped.
        if (universalListener != null) {
            if (error != null) {
                // On error, both the object and the link properties are passed as null.
                universalListener.onInitFinished(null, null, error);
            } else {
                // Get the referred BranchUniversalObject
                BranchUniversalObject buo = BranchUniversalObject.getReferredBranchUniversalObject();
                // Get the referred LinkProperties
                LinkProperties linkProperties = LinkProperties.getReferredLinkProperties();
                // error is always null at this point.
                universalListener.onInitFinished(buo, linkProperties, error);
            }
        }
    }
}
