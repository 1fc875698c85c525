/*
 * Hosts a site's thread lists: All and Following tabs, a sort toggle, a collapsible category
 * filter and a new-thread button. onCreate injects the category manager and the sort storage,
 * then, on first creation only, writes any sort and categories passed as arguments into them.
 * onViewCreated builds the tabs, places a CategorySelectionFragment in the filter panel and shows
 * a list. showThreadList then replaces the list fragment whenever the tab or the sort changes,
 * always reading the sort back from storage.
 */
package com.cydanix.discussions.ui.tab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.common.collect.ImmutableSet;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.reply.ReplyFragment;
import com.cydanix.discussions.ui.selection.CategorySelectionFragment;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragment;
import com.cydanix.discussions.ui.threadlist.ThreadListFragment;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Thread lists of a site: All and Following tabs, the stored sort (its button switches it), a
 * category filter panel and a new-thread button. Sort and categories given as arguments are stored.
 */
public class ThreadTabFragment extends Fragment implements View.OnClickListener {

    private static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_SORT_TYPE = "sortType";
    private static final String KEY_SELECTED_CATEGORIES = "selectedCategories";
    /**
     * Matches the order in onViewCreated, which adds All first (position 0) and Following second
     * (position 1).
     */
    private static final int TAB_FOLLOWING = 1;

    @Inject
    CategoryManager categoryManager;
    @Inject
    ThreadsSortTypeStorage threadsSortTypeStorage;

    private TabLayout tabLayout;
    private Button sortButton;
    private View filterContainer;

    /**
     * A null sort or category list is stored as a null argument, and onCreate then leaves the
     * stored value untouched.
     */
    public static ThreadTabFragment newInstance(String discussionDomain, String siteId,
            @Nullable ThreadListRequest.SortType sortType, @Nullable ArrayList<String> selectedCategories) {
        ThreadTabFragment fragment = new ThreadTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_DISCUSSION_DOMAIN, discussionDomain);
        arguments.putString(KEY_SITE_ID, siteId);
        arguments.putSerializable(KEY_SORT_TYPE, sortType);
        arguments.putStringArrayList(KEY_SELECTED_CATEGORIES, selectedCategories);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ThreadTabFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(ThreadTabFragment.class))
                .module(new ThreadTabFragmentComponent.ThreadTabFragmentModule(this))
                .build()
                .injectMembers(this);
        // Injection above must come first, because both branches use injected fields. The
        // arguments survive re-creation, so they are applied only when savedInstanceState is null;
        // otherwise a sort the user toggled later would be reset after, for example, a rotation.
        ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) getArguments().getSerializable(KEY_SORT_TYPE);
        ArrayList<String> selectedCategories = getArguments().getStringArrayList(KEY_SELECTED_CATEGORIES);
        if (savedInstanceState == null && sortType != null) {
            threadsSortTypeStorage.saveSortType(sortType);
        }
        if (savedInstanceState == null && selectedCategories != null) {
            // Copying into an immutable set collapses duplicate ids, so ["a","a","b"] becomes
            // {a,b}; the set is pushed to this site's selection observer.
            categoryManager.changeSelectedCategoryIdsObserver(getSiteId()).onNext(ImmutableSet.copyOf(selectedCategories));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thread_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.thread_tabs);
        sortButton = (Button) view.findViewById(R.id.sort_button);
        filterContainer = view.findViewById(R.id.thread_tab_filter);
        // Both tabs are added before the listener is attached, so the automatic selection of the
        // first tab does not call showThreadList; the call at the end of this method draws the
        // first list instead.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.discussion_tab_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.discussion_tab_following));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == TAB_FOLLOWING) {
                    DiscussionsTrackerUtil.followingPostTapped();
                } else {
                    DiscussionsTrackerUtil.allPostTapped();
                }
                showThreadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        sortButton.setOnClickListener(this);
        view.findViewById(R.id.filter_button).setOnClickListener(this);
        view.findViewById(R.id.thread_tab_new_thread).setOnClickListener(this);
        // The filter fragment is placed into its panel on every new view; the filter button only
        // changes the panel's visibility.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.thread_tab_filter, CategorySelectionFragment.newInstance(getSiteId()))
                .commit();
        showThreadList();
    }

    @Override
    public void onClick(View view) {
        // The sort button is matched by reference and the filter button by id; any other
        // registered view, which here is only the new-thread button, falls to onNewThreadClick.
        if (view == sortButton) {
            // Two-way toggle: TRENDING becomes CREATION_DATE, and any other stored value, null
            // included, becomes TRENDING.
            ThreadListRequest.SortType sortType = threadsSortTypeStorage.getSortType() == ThreadListRequest.SortType.TRENDING
                    ? ThreadListRequest.SortType.CREATION_DATE : ThreadListRequest.SortType.TRENDING;
            DiscussionsTrackerUtil.sortingPostTapped(sortType);
            // The new sort is saved before showThreadList, which reads it back from storage.
            threadsSortTypeStorage.saveSortType(sortType);
            showThreadList();
        } else if (view.getId() == R.id.filter_button) {
            // Any state other than VISIBLE counts as closed, so the click opens the panel; a
            // visible panel is set to GONE.
            boolean open = filterContainer.getVisibility() != View.VISIBLE;
            filterContainer.setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                DiscussionsTrackerUtil.filterDrawerOpened();
            } else {
                // On close, the tracker receives the size of the first selected-id set emitted for
                // this site, for example 3 for three ticked categories; toBlocking().first() waits
                // on the calling thread for that set.
                DiscussionsTrackerUtil.filterDrawerClosed(
                        categoryManager.getSelectedCategoryIdsObservable(getSiteId()).toBlocking().first().size());
            }
        } else {
            onNewThreadClick();
        }
    }

    /**
     * Read from the arguments on each call, so newInstance must have set them.
     */
    private String getSiteId() {
        return getArguments().getString(KEY_SITE_ID);
    }

    /**
     * Uses views found in onViewCreated. The label shows trending for TRENDING and latest for
     * anything else. Tab position 1 builds the Following list and any other position builds the
     * All list, both with the current domain, site and sort; replace drops the previous list
     * fragment.
     */
    private void showThreadList() {
        String domain = getArguments().getString(KEY_DISCUSSION_DOMAIN);
        ThreadListRequest.SortType sortType = threadsSortTypeStorage.getSortType();
        sortButton.setText(sortType == ThreadListRequest.SortType.TRENDING
                ? R.string.discussion_sort_trending : R.string.discussion_sort_latest);
        Fragment fragment = tabLayout.getSelectedTabPosition() == TAB_FOLLOWING
                ? FollowingThreadListFragment.newInstance(domain, getSiteId(), sortType)
                : ThreadListFragment.newInstance(domain, getSiteId(), sortType);
        getChildFragmentManager().beginTransaction().replace(R.id.thread_tab_list, fragment).commit();
    }

    /**
     * Callable from outside as well as from the button. The host activity must be a
     * BaseToolbarActivity, and the reply fragment is added under the tag "reply".
     */
    public void onNewThreadClick() {
        DiscussionsTrackerUtil.postStart(DiscussionsTrackerUtil.CONTEXT_POST_LIST, DiscussionsTrackerUtil.TYPE_POST);
        ((BaseToolbarActivity) getActivity()).addFragment(ReplyFragment.newThreadInstance(getSiteId()), "reply");
    }
}
