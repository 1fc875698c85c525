package com.cydanix.commons.di;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide holder of components that must outlive a configuration change, e.g. a presenter-scoped
 * fragment component. A screen puts its component under its own key and takes it back when it is
 * recreated; it removes it when it is finished for good.
 */
public class ComponentStateManager {

    private final Map<String, Object> components = new HashMap<>();

    public synchronized void putComponent(String key, Object component) {
        components.put(key, component);
    }

    /**
     * Null when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public synchronized <C> C getComponent(String key) {
        return (C) components.get(key);
    }

    public synchronized void removeComponent(String key) {
        components.remove(key);
    }
}
