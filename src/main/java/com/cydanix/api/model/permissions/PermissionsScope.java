package com.cydanix.api.model.permissions;

/** Scope of the user permissions asked from the permissions service. */
public enum PermissionsScope {
    DISCUSSIONS("discussions");

    private final String name;

    PermissionsScope(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
