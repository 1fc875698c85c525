package com.cydanix.discussions.ui.tab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * The thread lists of a site: tabs for all and followed threads, the sort order (latest or
 * trending, stored), a category filter panel and a new-thread button. A sort type or category
 * selection given in the arguments is stored when the screen opens.
 */
public class ThreadTabFragment extends Fragment {

    private static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_SORT_TYPE = "sortType";
    private static final String KEY_SELECTED_CATEGORIES = "selectedCategories";
    private static final String KEY_SELECTED_TAB = "selectedTab";
    private static final int TAB_FOLLOWING = 1;

    @Inject
    CategoryManager categoryManager;
    @Inject
    ThreadsSortTypeStorage threadsSortTypeStorage;

    private TabLayout tabLayout;
    private View latestButton;
    private View trendingButton;
    private View filterContainer;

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
        if (savedInstanceState == null) {
            ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) getArguments().getSerializable(KEY_SORT_TYPE);
            ArrayList<String> selectedCategories = getArguments().getStringArrayList(KEY_SELECTED_CATEGORIES);
            if (sortType != null) {
                threadsSortTypeStorage.saveSortType(sortType);
            }
            if (selectedCategories != null) {
                categoryManager.changeSelectedCategoryIdsObserver(getSiteId()).onNext(ImmutableSet.copyOf(selectedCategories));
            }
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
        latestButton = view.findViewById(R.id.sort_latest);
        trendingButton = view.findViewById(R.id.sort_trending);
        filterContainer = view.findViewById(R.id.thread_tab_filter);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.discussion_tab_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.discussion_tab_following));
        if (savedInstanceState != null) {
            tabLayout.getTabAt(savedInstanceState.getInt(KEY_SELECTED_TAB)).select();
        }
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
        latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortType(ThreadListRequest.SortType.CREATION_DATE);
            }
        });
        trendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortType(ThreadListRequest.SortType.TRENDING);
            }
        });
        view.findViewById(R.id.filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });
        view.findViewById(R.id.thread_tab_new_thread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewThreadClick();
            }
        });
        updateSortButtons();
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.thread_tab_filter, CategorySelectionFragment.newInstance(getSiteId()))
                    .commit();
            showThreadList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabLayout != null) {
            outState.putInt(KEY_SELECTED_TAB, tabLayout.getSelectedTabPosition());
        }
    }

    private String getDiscussionDomain() {
        return getArguments().getString(KEY_DISCUSSION_DOMAIN);
    }

    private String getSiteId() {
        return getArguments().getString(KEY_SITE_ID);
    }

    private void showThreadList() {
        ThreadListRequest.SortType sortType = threadsSortTypeStorage.getSortType();
        Fragment fragment = tabLayout.getSelectedTabPosition() == TAB_FOLLOWING
                ? FollowingThreadListFragment.newInstance(getDiscussionDomain(), getSiteId(), sortType)
                : ThreadListFragment.newInstance(getDiscussionDomain(), getSiteId(), sortType);
        getChildFragmentManager().beginTransaction().replace(R.id.thread_tab_list, fragment).commit();
    }

    private void setSortType(ThreadListRequest.SortType sortType) {
        DiscussionsTrackerUtil.sortingPostTapped(sortType);
        threadsSortTypeStorage.saveSortType(sortType);
        updateSortButtons();
        showThreadList();
    }

    private void updateSortButtons() {
        boolean latest = threadsSortTypeStorage.getSortType() == ThreadListRequest.SortType.CREATION_DATE;
        latestButton.setEnabled(!latest);
        trendingButton.setEnabled(latest);
    }

    private void toggleFilter() {
        if (filterContainer.getVisibility() == View.VISIBLE) {
            filterContainer.setVisibility(View.GONE);
            DiscussionsTrackerUtil.filterDrawerClosed(
                    categoryManager.getSelectedCategoryIdsObservable(getSiteId()).toBlocking().first().size());
        } else {
            filterContainer.setVisibility(View.VISIBLE);
            DiscussionsTrackerUtil.filterDrawerOpened();
        }
    }

    /**
     * Opens the editor of a new thread on this site.
     */
    public void onNewThreadClick() {
        DiscussionsTrackerUtil.postStart(DiscussionsTrackerUtil.CONTEXT_POST_LIST, DiscussionsTrackerUtil.TYPE_POST);
        ((BaseToolbarActivity) getActivity()).addFragment(ReplyFragment.newThreadInstance(getSiteId()), "reply");
    }
}
