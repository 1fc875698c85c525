package com.cydanix.api.request.discussion;

/** Moderation actions; the path is appended to the post or thread URL. */
public enum ModerationType {
    REPORT("/report"),
    APPROVE("/approve"),
    DELETE("/delete"),
    UNDELETE("/undelete"),
    LOCK("/lock"),
    UNLOCK("/unlock");

    private final String path;

    ModerationType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
