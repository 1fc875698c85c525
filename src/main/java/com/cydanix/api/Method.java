package com.cydanix.api;

/** Controller methods of a wiki's wikia.php entry point. */
public enum Method {
    TOP("getTop"),
    LIST("getList"),
    DETAILS("getDetails");

    private final String name;

    Method(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
