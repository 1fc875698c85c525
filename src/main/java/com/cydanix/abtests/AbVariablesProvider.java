package com.cydanix.abtests;

import com.optimizely.Optimizely;

/**
 * A/B test variables, answered by the A/B testing SDK for the running experiments.
 */
public final class AbVariablesProvider {

    private AbVariablesProvider() {
    }

    /**
     * The variable's value in the user's experiment variant, or defaultValue outside any experiment.
     */
    public static boolean booleanForKey(String key, boolean defaultValue) {
        return Optimizely.booleanForKey(key, defaultValue);
    }
}
