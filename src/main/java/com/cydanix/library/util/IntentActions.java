/*
 * Static factory for the app's Intents: article, category, section and grid screens, sharing, web
 * search and image cropping. Custom actions are built by prefixing the package name, so
 * differently packaged builds get distinct actions. All grid intents target ArticlesGridActivity
 * and differ only in their extras; the validated factories throw before any Intent is built.
 */
package com.cydanix.library.util;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;

import com.cydanix.api.util.Preconditions;
import com.cydanix.api.util.UrlUtil;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.library.ui.ArticlesGridActivity;
import com.cydanix.library.ui.ImageCropActivity;
import com.cydanix.library.ui.SearchActivity;

public final class IntentActions {
    /**
     * A suffix, not a full action: package com.example.app gives
     * com.example.app.intent.action.ACTION_VIEW_WIKIA_ARTICLE.
     */
    private static final String ACTION_VIEW_WIKIA_ARTICLE = ".intent.action.ACTION_VIEW_WIKIA_ARTICLE";
    private static final String ACTION_OPEN_LOCAL_NOTIFICATION = ".intent.action.ACTION_OPEN_LOCAL_NOTIFICATION";
    private static final String HTTP_SCHEME = "http://";

    private IntentActions() {
    }

    public static String viewWikiaArticle(final Context context) {
        return context.getPackageName() + ACTION_VIEW_WIKIA_ARTICLE;
    }

    public static String openLocalNotification(Context context) {
        return context.getPackageName() + ACTION_OPEN_LOCAL_NOTIFICATION;
    }

    public static Intent getArticleShareIntent(String wikiDomain, String articleTitle) {
        final String url = (HTTP_SCHEME + wikiDomain + "/" + articleTitle).replaceAll(" ", "_");
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url);
    }

    public static Intent getSearchIntent(Context context, WikiData wikiData, String trackingName) {
        return new Intent(context, SearchActivity.class)
                .putExtra("wikiData", wikiData)
                .putExtra("tracking-name-key", trackingName);
    }

    public static Intent getArticleBrowserIntent(final String articleUrl, String articleTitle) {
        // Only the title passes through UrlUtil.encode; articleUrl is used as given, with a slash
        // inserted.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl + "/" + UrlUtil.encode(articleTitle)));
    }

    public static Intent getArticleIntent(Context context, WikiData wikiData, String articleTitle) {
        // The label is the title passed through StringUtils.replaceUnderscores, while articleTitle
        // keeps the raw title.
        return getArticleIntent(context, wikiData, articleTitle, StringUtils.replaceUnderscores(articleTitle));
    }

    public static Intent getArticleIntent(Context context, WikiData wikiData, String articleTitle, String pageLabel) {
        // Implicit intent on the package-specific action; setFlags replaces any flags with
        // FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top receives it through onNewIntent
        // instead of being recreated.
        return new Intent(IntentActions.viewWikiaArticle(context))
                .putExtra("wikiData", wikiData)
                .putExtra("articleTitle", articleTitle)
                .putExtra("article_label", pageLabel)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent getCategoryIntent(@NonNull final Context context, @NonNull final WikiData wikiData, @NonNull final String category) {
        return getCategoryIntent(context, wikiData, category, StringUtils.replaceUnderscores(category));
    }

    public static Intent getCategoryIntent(@NonNull final Context context, @NonNull final WikiData wikiData, @NonNull final String category, @NonNull final String categoryName) {
        // A null context or wikiData, or a category or name rejected by checkNotEmpty, throws
        // here. The category keys set this apart from the section, hotPage and curated variants,
        // which share the target and the wikiData key.
        return new Intent(com.google.common.base.Preconditions.checkNotNull(context), ArticlesGridActivity.class)
                .putExtra("wikiData", com.google.common.base.Preconditions.checkNotNull(wikiData))
                .putExtra("category", Preconditions.checkNotEmpty(category))
                .putExtra("categoryName", Preconditions.checkNotEmpty(categoryName));
    }

    public static Intent getSectionIntent(@NonNull final Context context, @NonNull final WikiData wikiData, @NonNull final String section, @NonNull final String sectionName) {
        // Validated like getCategoryIntent, but carries section and sectionName keys instead.
        return new Intent(com.google.common.base.Preconditions.checkNotNull(context), ArticlesGridActivity.class)
                .putExtra("wikiData", com.google.common.base.Preconditions.checkNotNull(wikiData))
                .putExtra("section", Preconditions.checkNotEmpty(section))
                .putExtra("sectionName", Preconditions.checkNotEmpty(sectionName));
    }

    public static Intent getHotArticlesGridIntent(@NonNull final Context context, @NonNull final WikiData wikiData) {
        return new Intent(com.google.common.base.Preconditions.checkNotNull(context), ArticlesGridActivity.class)
                .putExtra("wikiData", com.google.common.base.Preconditions.checkNotNull(wikiData))
                .putExtra("hotPage", true);
    }

    public static Intent getCuratedContentGridIntent(final Context context, final WikiData wikiData) {
        // Carries wikiData alone, with no mode extra and no argument checks.
        return new Intent(context, ArticlesGridActivity.class)
                .putExtra("wikiData", wikiData);
    }

    public static Intent getWebSearchIntent(final String searchText, final String applicationId) {
        // EXTRA_NEW_SEARCH requests a fresh query, and EXTRA_APPLICATION_ID identifies the calling
        // app to the handler.
        return new Intent(Intent.ACTION_WEB_SEARCH)
                .putExtra(SearchManager.EXTRA_NEW_SEARCH, true)
                .putExtra(SearchManager.QUERY, searchText)
                .putExtra(Browser.EXTRA_APPLICATION_ID, applicationId);
    }

    public static Intent getShareImageIntent(final Uri imageUri, final String messageText) {
        return new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, imageUri)
                .putExtra(Intent.EXTRA_TEXT, messageText)
                .setType("image/png");
    }

    public static Intent getImageCropIntent(Context context, Uri inputUri, String outputFileName) {
        // inputUri is stored via toString, so the receiver gets a String, not a Uri; a null
        // inputUri throws NullPointerException here.
        return new Intent(context, ImageCropActivity.class)
                .putExtra("inputUri", inputUri.toString())
                .putExtra("outputFilename", outputFileName);
    }
}
