/*
 * Shows one checkbox per category of a site and turns each user tick into a selection change on
 * the presenter. onCreate injects the presenter through a SelectionFragmentComponent built for the
 * site id in the arguments. onViewCreated combines the category list with the selected id set and
 * redraws the boxes on every emission, until onDestroyView unsubscribes. Ticks go only to the
 * presenter; the boxes themselves are redrawn only from the combined stream.
 */
package com.cydanix.discussions.ui.selection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.R;
import com.cydanix.discussions.java.presenter.CategorySelectionPresenter;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * A checkbox per category of the site; checking one adds it to the selection the thread lists are
 * filtered by.
 */
public class CategorySelectionFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the site id and onCreate reads it back.
     */
    private static final String KEY_SITE_ID = "siteId";

    @Inject
    CategorySelectionPresenter presenter;

    /**
     * Holds the checkboxes and any error message; it is set in onViewCreated, so it is null before
     * the view exists.
     */
    private LinearLayout categoryListView;
    /**
     * Subscriptions that end with the view.
     */
    private CompositeSubscription viewSubscriptions;

    /**
     * Create the fragment through this method, because onCreate reads the site id from the
     * arguments bundle it sets.
     */
    public static CategorySelectionFragment newInstance(String siteId) {
        CategorySelectionFragment fragment = new CategorySelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SITE_ID, siteId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The application context must implement SubcomponentBuilders; the builder registered for this
     * class gets a module carrying the site id, so the injected presenter belongs to that site.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SelectionFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(CategorySelectionFragment.class))
                .module(new SelectionFragmentComponent.SelectionFragmentModule(this, getArguments().getString(KEY_SITE_ID)))
                .build()
                .injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new CompositeSubscription is made for each view, because the previous one was
        // unsubscribed in onDestroyView and would unsubscribe anything added to it.
        viewSubscriptions = new CompositeSubscription();
        categoryListView = (LinearLayout) view.findViewById(R.id.category_selection_list);
        // combineLatest emits nothing until both streams have emitted once. After that, a value
        // from either stream is paired with the latest from the other; for example, a changed id
        // set arrives with the same category list.
        viewSubscriptions.add(Observable.combineLatest(presenter.getCategoriesObservable(), presenter.getSelectedCategoryIdsObservable(),
                new Func2<List<Category>, Set<String>, Pair<List<Category>, Set<String>>>() {
                    @Override
                    public Pair<List<Category>, Set<String>> call(List<Category> categories, Set<String> selectedIds) {
                        return Pair.create(categories, selectedIds);
                    }
                })
                // Rebuilding the checkboxes waits until the click that changed the selection is done.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Category>, Set<String>>>() {
                    @Override
                    public void call(Pair<List<Category>, Set<String>> categoriesAndSelection) {
                        showCategories(categoriesAndSelection.first, categoriesAndSelection.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the combined stream, so this message is appended after the
                        // last drawn boxes and is never followed by another redraw.
                        TextView messageView = new TextView(getContext());
                        messageView.setText(R.string.discussion_load_failed);
                        categoryListView.addView(messageView);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Stops redraws into a view that is gone; this relies on onViewCreated having created
        // viewSubscriptions.
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Redraws from scratch: it removes all children, including an earlier error message, then adds
     * one box per category in list order. An empty list leaves the container empty.
     */
    private void showCategories(List<Category> categories, Set<String> selectedIds) {
        categoryListView.removeAllViews();
        for (final Category category : categories) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(category.getName());
            // The state is set before the listener is attached, so drawing neither tracks anything
            // nor calls the presenter; only user changes reach the listener.
            checkBox.setChecked(selectedIds.contains(category.getId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        DiscussionsTrackerUtil.filterCategorySelect();
                    } else {
                        DiscussionsTrackerUtil.filterCategoryDeselect();
                    }
                    // The final category captured in this iteration supplies the id; tracking runs
                    // before the presenter is told.
                    presenter.setCategorySelected(category.getId(), isChecked);
                }
            });
            categoryListView.addView(checkBox);
        }
    }
}
