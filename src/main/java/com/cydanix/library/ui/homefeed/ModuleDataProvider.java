package com.cydanix.library.ui.homefeed;

import com.cydanix.commons.model.WikiData;

/**
 * Gives the home feed the data of the configured modules.
 */
public interface ModuleDataProvider {

    /**
     * The wiki the home feed is shown for.
     */
    WikiData getWikiData();
}
