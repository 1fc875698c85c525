/*
 * The fragment is made through newInstance, which puts the optional content id into its arguments;
 * onCreate reads that id back and builds a feed component from the application's builders, which
 * injects the presenter. Once the view exists, a RecyclerView gets an adapter with two row
 * managers and the presenter is attached. The presenter answers through showItems,
 * showNoConnection or showLoadError, which fill the list or the single message view. The presenter
 * is detached in onDestroyView, pairing each attach with one detach.
 */
package com.cydanix.singlewikia.ui.homefeed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.recycler.universal.UniversalAdapter;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.library.ui.homefeed.HomeFeedPresenter;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * The home tab: lists the titles of what its presenter loads, the feed of the content id or, with
 * no content id, the wiki's curated content, whose rows open what they name.
 */
public class HomeFeedFragment extends Fragment implements HomeFeedPresenter.View {

    /**
     * Key under which newInstance stores the content id and onCreateComponent reads it back.
     */
    private static final String KEY_CONTENT_ID = "contentId";

    @Inject
    HomeFeedPresenter presenter;

    private UniversalAdapter adapter;
    private TextView messageView;

    /**
     * A null content id is stored as null, so onCreateComponent later reads null and passes it to
     * the module.
     */
    public static HomeFeedFragment newInstance(@Nullable String contentId) {
        final Bundle arguments = new Bundle();
        arguments.putString(KEY_CONTENT_ID, contentId);
        final HomeFeedFragment fragment = new HomeFeedFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, which comes before onViewCreated, so presenter is set by the
        // time attachView is called.
        onCreateComponent();
    }

    private void onCreateComponent() {
        // The application context must implement SubcomponentBuilders and return a
        // FeedFragmentComponent.Builder for this class; otherwise these casts throw
        // ClassCastException.
        final FeedFragmentComponent.Builder builder = (FeedFragmentComponent.Builder)
                ((SubcomponentBuilders) getActivity().getApplicationContext())
                        .getFragmentComponentBuilder(HomeFeedFragment.class);
        // A fragment made without arguments gets a null content id here rather than failing.
        final String contentId = getArguments() != null ? getArguments().getString(KEY_CONTENT_ID) : null;
        builder.module(new FeedFragmentComponent.FeedFragmentModule(this, contentId)).build()
                .injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView) view.findViewById(R.id.home_feed_message);
        // Each manager's matches takes one kind of item: TitleItemManager takes Strings and
        // CuratedItemManager takes curated content Items; the wiki data those rows open with is
        // read here from WikiPreferences.
        adapter = new UniversalAdapter(getContext(), Arrays.<ViewHolderManager>asList(new TitleItemManager(),
                new CuratedItemManager(new WikiPreferences(getContext()).getWikiData())));
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_feed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Attached last, after messageView and adapter are set, because the show methods the
        // presenter calls use both.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onViewCreated; if the view is created again, it is attached
        // again there.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showItems(@NotNull List<?> items) {
        // Each item, of any type, is wrapped in its own ItemWrapper, in list order, before it
        // reaches the adapter.
        adapter.replaceItems(TitleItemManager.wrap(items));
        // An empty list shows the empty text; a non-empty one passes null, which hides the
        // message.
        showMessage(items.isEmpty() ? getString(R.string.feed_list_empty) : null);
    }

    @Override
    public void showNoConnection() {
        showMessage(getString(R.string.feed_list_no_connection));
    }

    @Override
    public void showLoadError() {
        showMessage(getString(R.string.feed_list_load_error));
    }

    private void showMessage(@Nullable String message) {
        messageView.setText(message);
        // Null hides the view with GONE, so it takes no space in the layout; any text makes it
        // visible.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
    }
}
