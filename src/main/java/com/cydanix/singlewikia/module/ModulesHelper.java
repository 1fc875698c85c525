/*
 * Filters the stored configuration's modules by the wiki's language code and answers lookups over
 * that filtered list: a module by type, and a discussions forum by domain or site id. Each lookup
 * rereads the configuration from WikiPreferences and filters it again, so results follow the
 * latest saved configuration. Forums come from the first discussions module's payload; a missing
 * module, payload or forum list yields an empty list.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.model.config.WikiConfigurationResponse.ForumPayload;
import com.cydanix.api.model.config.WikiConfigurationResponse.ModuleConfiguration;
import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Reads the modules of the stored configuration that apply to the wiki's language. A module
 * without a language list applies to every language.
 */
public class ModulesHelper {

    private final WikiPreferences wikiPreferences;

    public ModulesHelper(Context context) {
        this.wikiPreferences = new WikiPreferences(context);
    }

    public WikiData getWikiData() {
        return wikiPreferences.getWikiData();
    }

    public List<ModuleConfiguration> getModules() {
        final WikiConfigurationResponse configuration = wikiPreferences.getConfiguration();
        // For example, a module listing "en" and "de" is kept for an "en" wiki and dropped for a
        // "pl" one.
        final String language = wikiPreferences.getWikiData().getLangCode();
        final List<ModuleConfiguration> modules = new ArrayList<>();
        // A configuration without a modules list gives an empty result, so every type then reads
        // as disabled.
        if (configuration.getModules() != null) {
            for (ModuleConfiguration module : configuration.getModules()) {
                if (module.getLanguages() == null || module.getLanguages().isEmpty()
                        || module.getLanguages().contains(language)) {
                    modules.add(module);
                }
            }
        }
        return modules;
    }

    /**
     * @return the first module of this type, or null when the type is not enabled
     */
    @Nullable
    public ModuleConfiguration getModule(ModuleType moduleType) {
        for (ModuleConfiguration module : getModules()) {
            // Compared by the type string, so a type in the configuration that no ModuleType names
            // matches nothing. When a type appears twice, configuration order decides which one is
            // returned.
            if (moduleType.getType().equals(module.getType())) {
                return module;
            }
        }
        return null;
    }

    /**
     * Domains are compared without their http or https scheme.
     */
    @Nullable
    public ForumPayload getForumPayloadForDomain(String domain) {
        for (ForumPayload forum : getForums()) {
            if (withoutScheme(domain).equals(withoutScheme(forum.getDomain()))) {
                return forum;
            }
        }
        return null;
    }

    @Nullable
    public ForumPayload getForumPayloadForSiteId(String siteId) {
        for (ForumPayload forum : getForums()) {
            // Exact string match; siteId must not be null, since equals is called on it.
            if (siteId.equals(forum.getSiteId())) {
                return forum;
            }
        }
        return null;
    }

    private List<ForumPayload> getForums() {
        final ModuleConfiguration discussions = getModule(ModuleType.DISCUSSIONS);
        if (discussions == null || discussions.getPayload() == null
                || discussions.getPayload().getForums() == null) {
            // A fresh empty list, so callers can iterate without a null check.
            return new ArrayList<>();
        }
        return discussions.getPayload().getForums();
    }

    private static String withoutScheme(String domain) {
        // The ^ anchors the match, so only a lowercase http or https scheme at the very start is
        // removed.
        return domain.replaceFirst("^https?://", "");
    }
}
