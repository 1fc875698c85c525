// Stand-in for the appunite rx-extensions helper of the same name, which no reachable registry
// serves. Only the member the app calls.
package com.appunite.rx.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
