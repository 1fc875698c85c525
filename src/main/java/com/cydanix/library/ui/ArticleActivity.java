package com.cydanix.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.library.R;

/**
 * An article of a wiki, opened by the intent of IntentActions.getArticleIntent: titled with its
 * label, its page on the wiki's domain in a WebView. A new intent shows its article here.
 */
public class ArticleActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWikiData((WikiData) getIntent().getSerializableExtra("wikiData"));
        super.onCreate(savedInstanceState);
        showArticle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showArticle(intent);
    }

    private void showArticle(Intent intent) {
        setTitle(intent.getStringExtra("article_label"));
        final WikiData wikiData = (WikiData) intent.getSerializableExtra("wikiData");
        ((WebView) findViewById(R.id.article_web_view)).loadUrl("https://" + wikiData.getDomain() + "/wiki/"
                + intent.getStringExtra("articleTitle").replace(' ', '_'));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_article;
    }

    @Override
    public String getTrackingName() {
        return "ArticleActivity";
    }
}
