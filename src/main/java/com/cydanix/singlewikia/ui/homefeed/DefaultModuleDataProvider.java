/*
 * Adapts ModulesHelper to the library's ModuleDataProvider interface: home feed code asks this
 * provider for WikiData, and each call is passed to the helper and its result returned unchanged.
 */
package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.commons.model.WikiData;
import com.cydanix.library.ui.homefeed.ModuleDataProvider;
import com.cydanix.singlewikia.module.ModulesHelper;

/**
 * Reads the module data from the stored configuration through ModulesHelper.
 */
public class DefaultModuleDataProvider implements ModuleDataProvider {

    private final ModulesHelper modulesHelper;

    public DefaultModuleDataProvider(ModulesHelper modulesHelper) {
        this.modulesHelper = modulesHelper;
    }

    @Override
    public WikiData getWikiData() {
        return modulesHelper.getWikiData();
    }
}
