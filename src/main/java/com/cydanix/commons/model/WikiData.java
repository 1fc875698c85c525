package com.cydanix.commons.model;

import java.io.Serializable;

/**
 * The wiki the app shows: its id, domain and content language code. Passed in intents and
 * arguments as a Serializable and stored as JSON, so it holds plain fields only.
 */
public class WikiData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;
    private final String domain;
    private final String langCode;

    public WikiData(int id, String domain, String langCode) {
        this.id = id;
        this.domain = domain;
        this.langCode = langCode;
    }

    public int getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getLangCode() {
        return langCode;
    }
}
