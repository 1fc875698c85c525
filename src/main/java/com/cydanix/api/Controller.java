package com.cydanix.api;

/** Controllers of a wiki's wikia.php entry point. */
public enum Controller {
    ARTICLES("Articles"),
    CURATED_CONTENT("CuratedContent"),
    WIKIS("Wikis");

    private final String name;

    Controller(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
