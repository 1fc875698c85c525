package com.cydanix.api.model.discussion;

/** JSON body of a post report: {"type": "1"}. */
public class Report {

    private final String type;

    public Report(String type) {
        this.type = type;
    }
}
