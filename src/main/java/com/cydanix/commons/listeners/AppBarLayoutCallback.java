/*
 * Interface through which code reaches an activity's shared layout: the coordinator, the bottom
 * container, the app bar's offset listeners, the collapsing toolbar and toolbar containers, the
 * tab layout and the floating action button. BaseToolbarActivity implements it.
 */
package com.cydanix.commons.listeners;

import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface AppBarLayoutCallback extends ToolbarCallback {

    CoordinatorLayout getCoordinatorLayout();

    ViewGroup getBottomContainer();

    void addAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener offsetListener);

    void removeAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener offsetListener);

    FrameLayout getCollapsingToolbarContainer();

    /**
     * The view is appended to the collapsing toolbar container, and
     * removeViewsFromCollapsingToolbarLayout clears every view from it.
     */
    void addViewToCollapsingToolbarLayout(View view);

    void removeViewsFromCollapsingToolbarLayout();

    /**
     * In BaseToolbarActivity, isAboveBottomNavBar gives the button a larger bottom margin and
     * lines it up with the bottom navigation view's offset.
     */
    void initializeFloatingActionButton(@DrawableRes int iconRes, boolean isAboveBottomNavBar, View.OnClickListener clickListener);

    TabLayout getTabLayout();

    FrameLayout getToolbarContainer();

    /**
     * BaseToolbarActivity returns an empty rect when there is no floating action button.
     */
    Rect getFloatingActionButtonGlobalVisibleRect();

    void expandAppBarLayout();
}
