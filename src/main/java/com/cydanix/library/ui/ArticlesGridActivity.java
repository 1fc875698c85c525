/*
 * Lists articles of one wiki in a RecyclerView, taking both the title and the data source from the
 * launching intent's extras. onCreate sets the wiki data before super.onCreate, picks a title,
 * then subscribes to loadItems on the io scheduler and delivers results on the main thread.
 * loadItems maps either a random-list or a curated-content response into curated items.
 * checkSuccess turns an unsuccessful response into an error that reaches the error callback. The
 * subscription is kept so onDestroy can drop it.
 */
package com.cydanix.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydanix.api.model.RandomItem;
import com.cydanix.api.request.CuratedContentRequest;
import com.cydanix.api.request.RandomListRequest;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.api.response.CuratedContentResponse;
import com.cydanix.api.response.RandomListResponse;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.recycler.universal.UniversalAdapter;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.library.R;
import com.cydanix.singlewikia.ui.homefeed.CuratedItemManager;
import com.cydanix.singlewikia.ui.homefeed.TitleItemManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Articles of a category, a section, the popular pages or the curated content of a wiki; the
 * extras are those IntentActions puts. Each row opens what it names.
 */
public class ArticlesGridActivity extends SearchMenuActivity {

    /**
     * Assigned in onCreate and unsubscribed in onDestroy, so a load that finishes after the
     * activity is gone no longer reaches its views.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        setWikiData((WikiData) intent.getSerializableExtra("wikiData"));
        super.onCreate(savedInstanceState);

        // The title is chosen in this order: categoryName, then sectionName, then the hotPage
        // flag, then the curated default. For example, an intent with both categoryName and
        // hotPage=true is titled with the category name.
        if (intent.hasExtra("categoryName")) {
            setTitle(intent.getStringExtra("categoryName"));
        } else if (intent.hasExtra("sectionName")) {
            setTitle(intent.getStringExtra("sectionName"));
        } else if (intent.getBooleanExtra("hotPage", false)) {
            setTitle(R.string.articles_grid_hot);
        } else {
            setTitle(R.string.articles_grid_curated);
        }

        // A single view holder manager, CuratedItemManager bound to this wiki, renders the rows;
        // items are wrapped by TitleItemManager.wrap before reaching the adapter.
        final UniversalAdapter adapter = new UniversalAdapter(this,
                Collections.<ViewHolderManager>singletonList(new CuratedItemManager(getWikiData())));
        final RecyclerView list = (RecyclerView) findViewById(R.id.home_feed_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        final TextView message = (TextView) findViewById(R.id.home_feed_message);
        subscription = loadItems(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CuratedContentResponse.Item>>() {
                    @Override
                    public void call(List<CuratedContentResponse.Item> items) {
                        adapter.replaceItems(TitleItemManager.wrap(items));
                        // The message view is shared by the empty and error states, so the empty
                        // text is set here and shown only when zero items came back.
                        message.setText(R.string.feed_list_empty);
                        message.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, whether from the network or from checkSuccess, leaves the
                        // list as it was and shows the load error text.
                        message.setText(R.string.feed_list_load_error);
                        message.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // subscription is assigned only in onCreate, so this relies on onCreate having reached the
        // subscribe call.
        subscription.unsubscribe();
        super.onDestroy();
    }

    /** A category's members or the popular pages as articles; else curated items, of a section or all. */
    private Observable<List<CuratedContentResponse.Item>> loadItems(Intent intent) {
        final String domain = getWikiData().getDomain();
        // The source is chosen by the category and hotPage extras, not by the title extras. Either
        // one leads to RandomListRequest, filtered by category when present; otherwise
        // CuratedContentRequest is used, limited to section when present. An intent with only
        // categoryName therefore loads curated content.
        if (intent.hasExtra("category") || intent.getBooleanExtra("hotPage", false)) {
            final RandomListRequest request = new RandomListRequest(domain);
            if (intent.hasExtra("category")) {
                request.category(intent.getStringExtra("category"));
            }
            return request.callObservable().map(new Func1<RandomListResponse, List<CuratedContentResponse.Item>>() {
                @Override
                public List<CuratedContentResponse.Item> call(RandomListResponse response) {
                    final List<CuratedContentResponse.Item> items = new ArrayList<>();
                    for (RandomItem article : checkSuccess(response).getItems()) {
                        // Random items supply only a title, so the second field of each curated
                        // item is left null.
                        items.add(new CuratedContentResponse.Item(article.getTitle(), null));
                    }
                    return items;
                }
            });
        }
        final CuratedContentRequest request = new CuratedContentRequest(domain);
        if (intent.hasExtra("section")) {
            request.section(intent.getStringExtra("section"));
        }
        return request.callObservable().map(new Func1<CuratedContentResponse, List<CuratedContentResponse.Item>>() {
            @Override
            public List<CuratedContentResponse.Item> call(CuratedContentResponse response) {
                return checkSuccess(response).getItems();
            }
        });
    }

    private static <T extends BaseResponse> T checkSuccess(T response) {
        if (!response.isSuccess()) {
            // Exceptions.propagate wraps the checked IOException in an unchecked one so it can
            // leave the map function; the subscriber's error action then receives it.
            throw Exceptions.propagate(new IOException("Articles grid failed with status " + response.getStatusCode()));
        }
        return response;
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
