package com.cydanix.singlewikia.module;

/**
 * Module kinds of the served configuration, by the value of a module's "type".
 */
public enum ModuleType {
    HOME("home"),
    DISCUSSIONS("discussions"),
    PROFILE("profile"),
    URL("url");

    private final String type;

    ModuleType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
