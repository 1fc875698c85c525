package com.cydanix.api.model.fandom;

import java.io.Serializable;
import java.util.List;

/** One fandom story of an app, with the language codes it is shown in. */
public class FandomItem implements Serializable {

    private List<String> languages;

    /** Codes compare ignoring case; an item without languages supports none. */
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
