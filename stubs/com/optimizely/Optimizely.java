// Stand-in for the Optimizely A/B testing SDK, a remote service that is not rebuilt here. It keeps
// the attribute values it is given, per process, and runs no experiment: live variables answer
// their defaults.
package com.optimizely;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Optimizely {
    private static final Map<String, String> attributes = new ConcurrentHashMap<>();

    private Optimizely() {
    }

    public static String getValueForAttributeApiName(String name, Context context) {
        return attributes.get(name);
    }

    public static void setValueForAttributeApiName(String value, String name, Context context) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public static void startOptimizelyAsync(String key, Application application, Object listener) {
    }

    public static boolean booleanForKey(String key, boolean defaultValue) {
        return defaultValue;
    }
}
