package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;
import android.content.Intent;

import com.cydanix.api.response.CuratedContentResponse.Item;
import com.cydanix.commons.model.WikiData;
import com.cydanix.library.util.IntentActions;

/**
 * Draws a row for each curated content item by its title; a tap opens what the item names: the
 * grid of a section or a category, else the article.
 */
public class CuratedItemManager extends TitleItemManager {

    private final WikiData wikiData;

    public CuratedItemManager(WikiData wikiData) {
        this.wikiData = wikiData;
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof Item;
    }

    @Override
    protected String getTitle(Object item) {
        return ((Item) item).getTitle();
    }

    @Override
    protected void onItemClicked(Context context, Object item) {
        final String title = getTitle(item);
        final String type = ((Item) item).getType();
        final Intent intent;
        if (Item.TYPE_SECTION.equals(type)) {
            intent = IntentActions.getSectionIntent(context, wikiData, title, title);
        } else if (Item.TYPE_CATEGORY.equals(type)) {
            intent = IntentActions.getCategoryIntent(context, wikiData, title);
        } else {
            intent = IntentActions.getArticleIntent(context, wikiData, title);
        }
        context.startActivity(intent);
    }
}
