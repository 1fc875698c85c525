/*
 * Keeps one wiki configuration as Gson JSON in default shared preferences, with its save time and
 * the wiki id, domain and language picked from it. Readers take stored values when present and
 * otherwise parse the bundled configuration again on each call. saveConfiguration is the only
 * writer: it stages every value in one editor and applies them together. getLanguageForDevice
 * picks the wiki on both the read path and the save path.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.cydanix.api.model.config.LanguageConfig;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Stores the served configuration and the wiki it points to for the device language. Until a
 * configuration has been stored, both come from the configuration shipped in
 * res/raw/default_configuration.json.
 */
public class WikiPreferences {

    private static final String KEY_CONFIGURATION = "wikiConfiguration";
    private static final String KEY_CONFIGURATION_TIME = "wikiConfigurationTime";
    private static final String KEY_WIKI_ID = "wikiId";
    private static final String KEY_WIKI_DOMAIN = "wikiDomain";
    private static final String KEY_WIKI_LANGUAGE = "wikiLanguage";

    /**
     * The application context is held, so a WikiPreferences kept by a long-lived object does not
     * keep an activity alive.
     */
    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public WikiPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public WikiData getWikiData() {
        // The wiki id key marks a stored wiki, because saveConfiguration writes id, domain and
        // language in the same edit.
        if (preferences.contains(KEY_WIKI_ID)) {
            return new WikiData(preferences.getInt(KEY_WIKI_ID, 0),
                    preferences.getString(KEY_WIKI_DOMAIN, null),
                    preferences.getString(KEY_WIKI_LANGUAGE, null));
        }
        // With no stored wiki, the bundled configuration is parsed here. It must list at least one
        // language, because a null result would fail on the next line.
        final LanguageConfig language = getLanguageForDevice(getDefaultConfiguration().getLanguages());
        return new WikiData(language.getWikiId(), language.getDomain(), language.getLanguage());
    }

    public WikiConfigurationResponse getConfiguration() {
        final String configuration = preferences.getString(KEY_CONFIGURATION, null);
        // Stored JSON takes priority; without it, the raw resource is read and parsed on every
        // call, and nothing is cached.
        return configuration != null
                ? gson.fromJson(configuration, WikiConfigurationResponse.class)
                : getDefaultConfiguration();
    }

    /**
     * A configuration without languages keeps the wiki stored before.
     */
    public void saveConfiguration(WikiConfigurationResponse configuration) {
        final SharedPreferences.Editor editor = preferences.edit()
                .putString(KEY_CONFIGURATION, gson.toJson(configuration))
                .putLong(KEY_CONFIGURATION_TIME, System.currentTimeMillis());
        // configuration must not be null here. The language is picked from the new configuration,
        // so it follows the device language at save time.
        final LanguageConfig language = getLanguageForDevice(configuration.getLanguages());
        if (language != null) {
            editor.putInt(KEY_WIKI_ID, language.getWikiId())
                    .putString(KEY_WIKI_DOMAIN, language.getDomain())
                    .putString(KEY_WIKI_LANGUAGE, language.getLanguage());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later getWikiData in this process already sees the new wiki.
        editor.apply();
    }

    /**
     * @return when a configuration was last stored, 0 if never
     */
    public long getConfigurationTime() {
        // Milliseconds since the epoch, taken from System.currentTimeMillis() in
        // saveConfiguration.
        return preferences.getLong(KEY_CONFIGURATION_TIME, 0);
    }

    private WikiConfigurationResponse getDefaultConfiguration() {
        final Reader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.default_configuration));
        // The finally block closes the reader whether parsing succeeds or throws.
        try {
            return gson.fromJson(reader, WikiConfigurationResponse.class);
        } finally {
            Closeables.closeQuietly(reader);
        }
    }

    /**
     * The language matching the device's, else the first one listed.
     */
    @Nullable
    private static LanguageConfig getLanguageForDevice(@Nullable List<LanguageConfig> languages) {
        if (languages == null || languages.isEmpty()) {
            return null;
        }
        // Only the language code is compared, so a device set to de_AT matches an entry "de"; the
        // country is ignored.
        final String deviceLanguage = Locale.getDefault().getLanguage();
        for (LanguageConfig language : languages) {
            if (deviceLanguage.equals(language.getLanguage())) {
                return language;
            }
        }
        // No match falls back to the first entry: device "fr" with ["en", "de"] gives "en".
        return languages.get(0);
    }
}
