package com.cydanix.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydanix.commons.model.WikiData;
import com.cydanix.library.R;

/**
 * Articles of a category, a section, the popular pages or the curated content of a wiki; the
 * extras are those IntentActions puts.
 */
public class ArticlesGridActivity extends SearchMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        setWikiData((WikiData) intent.getSerializableExtra("wikiData"));
        super.onCreate(savedInstanceState);

        if (intent.hasExtra("categoryName")) {
            setTitle(intent.getStringExtra("categoryName"));
        } else if (intent.hasExtra("sectionName")) {
            setTitle(intent.getStringExtra("sectionName"));
        } else if (intent.getBooleanExtra("hotPage", false)) {
            setTitle(R.string.articles_grid_hot);
        } else {
            setTitle(R.string.articles_grid_curated);
        }
        ((TextView) findViewById(R.id.articles_grid_wiki)).setText(getWikiData().getDomain());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_articles_grid;
    }

    @Override
    public String getTrackingName() {
        return "ArticlesGridActivity";
    }
}
