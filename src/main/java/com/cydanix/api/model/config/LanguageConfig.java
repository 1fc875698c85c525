package com.cydanix.api.model.config;

/**
 * The wiki one language of the app points to: {"language": "en", "wikiId": 831,
 * "domain": "wiki.cydanix.com"}.
 */
public class LanguageConfig {

    private String language;
    private int wikiId;
    private String domain;

    public String getLanguage() {
        return language;
    }

    public int getWikiId() {
        return wikiId;
    }

    public String getDomain() {
        return domain;
    }
}
