package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.api.model.config.WikiConfigurationResponse.ModuleConfiguration;
import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Turns the stored configuration into the wiki, the home module and the bottom bar and drawer
 * modules.
 */
public class ConfigHelper {

    private final WikiPreferences wikiPreferences;
    private final ModulesHelper modulesHelper;

    public ConfigHelper(Context context) {
        this.wikiPreferences = new WikiPreferences(context);
        this.modulesHelper = new ModulesHelper(context);
    }

    public WikiData getWikiData() {
        return wikiPreferences.getWikiData();
    }

    public boolean isModuleEnabled(ModuleType moduleType) {
        return modulesHelper.getModule(moduleType) != null;
    }

    public boolean isDiscussionsModuleEnabled() {
        return isModuleEnabled(ModuleType.DISCUSSIONS);
    }

    /**
     * @return the home module, or null when the home is not a configured feed
     */
    @Nullable
    public HomeModule getHomeModule() {
        final ModuleConfiguration home = modulesHelper.getModule(ModuleType.HOME);
        if (home == null) {
            return null;
        }
        return new HomeModule(home.getPayload() != null ? home.getPayload().getFeedData() : null);
    }

    /**
     * Bottom bar URL modules by ascending bottom bar position.
     */
    public List<UrlModule> getSortedBottomBarUrlModules() {
        final List<UrlModule> bottomBarModules = new ArrayList<>();
        for (UrlModule urlModule : getUrlModules()) {
            if (urlModule.isBottomBarModule()) {
                bottomBarModules.add(urlModule);
            }
        }
        Collections.sort(bottomBarModules, new Comparator<UrlModule>() {
            @Override
            public int compare(UrlModule first, UrlModule second) {
                return first.getBottomBarPosition() - second.getBottomBarPosition();
            }
        });
        return bottomBarModules;
    }

    /**
     * The profile module first when enabled, then the URL modules that are not on the bottom bar,
     * in configuration order.
     */
    public List<ConfigModule> getDrawerModules() {
        final List<ConfigModule> drawerModules = new ArrayList<>();
        if (isModuleEnabled(ModuleType.PROFILE)) {
            drawerModules.add(new ProfileModule());
        }
        for (UrlModule urlModule : getUrlModules()) {
            if (!urlModule.isBottomBarModule()) {
                drawerModules.add(urlModule);
            }
        }
        return drawerModules;
    }

    private List<UrlModule> getUrlModules() {
        final List<UrlModule> urlModules = new ArrayList<>();
        for (ModuleConfiguration module : modulesHelper.getModules()) {
            if (ModuleType.URL.getType().equals(module.getType()) && module.getPayload() != null) {
                urlModules.add(new UrlModule(module.getPayload()));
            }
        }
        return urlModules;
    }
}
