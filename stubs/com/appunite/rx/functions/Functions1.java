// Stand-in for the appunite rx-extensions helper of the same name, which no reachable registry
// serves. Only the member the app calls.
package com.appunite.rx.functions;

import rx.functions.Func1;

public final class Functions1 {

    private Functions1() {
    }

    public static <T> Func1<T, Boolean> isNotNull() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                return value != null;
            }
        };
    }
}
