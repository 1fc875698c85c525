package com.cydanix.singlewikia.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.model.config.LanguageConfig;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Tells the user when the configuration gains a wiki in their language. The languages of the
 * configuration are kept at each refresh, so the next start can see which ones were added.
 */
public class LanguageNotificationScheduler {

    private static final int LANGUAGE_NOTIFICATION_ID = 3;
    private static final String PREFS_NAME = "language_notification";
    private static final String KEY_CURRENT_LANGUAGES = "currentLanguages";

    private final Context context;
    private final WikiPreferences wikiPreferences;
    private final SharedPreferences preferences;

    public LanguageNotificationScheduler(Context context) {
        this.context = context.getApplicationContext();
        wikiPreferences = new WikiPreferences(this.context);
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True when the configuration has a wiki in this language that it lacked at the last
     * refreshCurrentData. Before the first refresh no language counts as added.
     */
    public boolean isUserLanguageAdded(String language) {
        Set<String> knownLanguages = preferences.getStringSet(KEY_CURRENT_LANGUAGES, null);
        return knownLanguages != null && !knownLanguages.contains(language) && getLanguageConfig(language) != null;
    }

    /**
     * Shows at once the notification that the app is now in this language, if the configuration has
     * a wiki in it.
     */
    public void setNotificationForLanguage(String language) {
        LanguageConfig languageConfig = getLanguageConfig(language);
        if (languageConfig != null) {
            new NotificationScheduler(context).schedule(LANGUAGE_NOTIFICATION_ID, System.currentTimeMillis(),
                    context.getString(R.string.language_notification_message, getDisplayLanguage(language)));
        }
    }

    public void refreshCurrentData() {
        Set<String> languages = new HashSet<>();
        for (LanguageConfig languageConfig : getLanguageConfigs()) {
            languages.add(languageConfig.getLanguage());
        }
        preferences.edit().putStringSet(KEY_CURRENT_LANGUAGES, languages).apply();
    }

    /**
     * The language's name in that language, e.g. "Deutsch" for "de".
     */
    private static String getDisplayLanguage(String language) {
        Locale locale = new Locale(language);
        return locale.getDisplayLanguage(locale);
    }

    @Nullable
    private LanguageConfig getLanguageConfig(String language) {
        for (LanguageConfig languageConfig : getLanguageConfigs()) {
            if (language.equals(languageConfig.getLanguage())) {
                return languageConfig;
            }
        }
        return null;
    }

    private List<LanguageConfig> getLanguageConfigs() {
        List<LanguageConfig> languages = wikiPreferences.getConfiguration().getLanguages();
        return languages != null ? languages : new ArrayList<LanguageConfig>();
    }
}
