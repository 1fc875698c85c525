package com.cydanix.api.model.fandom;

import java.io.Serializable;
import java.util.List;

/**
 * One fandom story shown for an app, with the languages it is shown in.
 */
public class FandomItem implements Serializable {

    private String title;
    private String url;
    private String imageUrl;
    private List<String> languages;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Language codes compare ignoring case; an item without languages supports none.
     */
    public boolean isLanguageSupported(String language) {
        if (languages != null) {
            for (String itemLanguage : languages) {
                if (itemLanguage.equalsIgnoreCase(language)) {
                    return true;
                }
            }
        }
        return false;
    }
}
