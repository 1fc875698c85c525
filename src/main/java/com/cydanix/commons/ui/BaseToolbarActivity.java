/*
 * Base activity that inflates a layout, looks up the shared views by id and installs the toolbar
 * as the action bar with a back icon. Fragments are added into R.id.container with their tag also
 * used as the back-stack name. After every back-stack change, and on resume, the activity finds
 * the top fragment by that name and uses HasTabLayout and HasFloatingActionButton to set tab and
 * button visibility. Back navigation pops the stack while more than one entry remains and finishes
 * the activity otherwise. The listener registered in onCreate is removed in onDestroy.
 */
package com.cydanix.commons.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydanix.commons.R;
import com.cydanix.commons.listeners.AppBarLayoutCallback;
import com.cydanix.commons.listeners.HasFloatingActionButton;
import com.cydanix.commons.listeners.HasTabLayout;
import com.cydanix.commons.view.ScrollAwareFloatingActionButtonBehavior;

import javax.annotation.Nonnull;

public abstract class BaseToolbarActivity extends BaseActivity implements AppBarLayoutCallback {

    /**
     * goBack pops only while the count is above this, so the last fragment is never popped on its
     * own and the activity finishes instead.
     */
    private static final int SINGLE_FRAGMENT_ON_STACK = 1;

    protected CoordinatorLayout coordinatorLayout;
    protected ViewGroup bottomContainer;
    private Toolbar toolbar;
    /**
     * These three views are nullable because the layout from getLayoutResource may not contain
     * them, and each use checks for null first.
     */
    @Nullable
    private AppBarLayout appBarLayout;
    @Nullable
    private TabLayout tabLayout;

    @Nullable
    protected FloatingActionButton floatingActionButton;

    private FrameLayout toolbarContainer;
    private FrameLayout collapsingToolbarContainer;
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById lookups below, or they all
        // return null.
        setContentView(getLayoutResource());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        collapsingToolbarContainer = (FrameLayout) findViewById(R.id.collapsing_toolbar_container);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floating_action_button);

        setSupportActionBar(toolbar);
        // The toolbar must already be found here, because showBackButton uses it without a null
        // check.
        showNavigationButton();

        // The listener is kept in a field so that onDestroy can remove this same instance.
        onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                refreshSharedLayoutComponentsVisibility();
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visibility rules are applied again each time the activity resumes, not only when the
        // back stack changes.
        refreshSharedLayoutComponentsVisibility();
    }

    public void refreshSharedLayoutComponentsVisibility() {
        FragmentManager manager = getSupportFragmentManager();
        int stackSize = manager.getBackStackEntryCount();
        // With an empty stack nothing is changed, and the views keep whatever visibility they had.
        if (stackSize != 0) {
            FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(stackSize - 1);
            // This lookup works because addFragment uses the same string as both tag and
            // back-stack name. If no fragment has that tag the result is null, which fails both
            // instanceof checks, so the tab layout is hidden and the button is hidden.
            Fragment topFragment = manager.findFragmentByTag(backStackEntry.getName());
            hideTabLayoutIfNotNeeded(topFragment);
            setFloatingActionButtonVisibility(topFragment);
        }
    }

    public void setFloatingActionButtonVisibility(Fragment topFragment) {
        if (floatingActionButton != null) {
            // The cast requires the button to be a direct child of the CoordinatorLayout.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
            if (topFragment instanceof HasFloatingActionButton && ((HasFloatingActionButton) topFragment).displayFloatingActionButton()) {
                floatingActionButton.setVisibility(View.VISIBLE);
                params.setBehavior(new ScrollAwareFloatingActionButtonBehavior());
            } else {
                floatingActionButton.setVisibility(View.GONE);
                // Clearing the click listener means a hidden button keeps no handler from an
                // earlier fragment. initializeFloatingActionButton sets a new one.
                floatingActionButton.setOnClickListener(null);
                params.setBehavior(null);
            }
        }
    }

    public void hideTabLayoutIfNotNeeded(Fragment fragment) {
        // This method only ever hides the tab layout and never makes it visible again.
        if (tabLayout != null && !(fragment instanceof HasTabLayout && ((HasTabLayout) fragment).hasTabLayout())) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_base;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public String getToolbarTitle() {
        return toolbar.getTitle().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the title on both the activity and the toolbar so the two stay in step.
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        toolbar.setTitle(titleId);
    }

    public void addFragment(Fragment fragment, @Nonnull String tag) {
        // The tag is also the back-stack name, and refreshSharedLayoutComponentsVisibility relies
        // on that to find the top fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Override
    public ViewGroup getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public void expandAppBarLayout() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    @Override
    @Nullable
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public FrameLayout getToolbarContainer() {
        return toolbarContainer;
    }

    @Override
    public Rect getFloatingActionButtonGlobalVisibleRect() {
        Rect fabBounds = new Rect();
        if (floatingActionButton != null) {
            floatingActionButton.getGlobalVisibleRect(fabBounds);
        }
        return fabBounds;
    }

    @Override
    public void addAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener offsetListener) {
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public void removeAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener offsetListener) {
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public FrameLayout getCollapsingToolbarContainer() {
        return collapsingToolbarContainer;
    }

    @Override
    public void addViewToCollapsingToolbarLayout(View view) {
        // There is no null check here, so the layout must contain
        // R.id.collapsing_toolbar_container.
        collapsingToolbarContainer.addView(view);
    }

    @Override
    public void removeViewsFromCollapsingToolbarLayout() {
        collapsingToolbarContainer.removeAllViews();
    }

    @Override
    public void initializeFloatingActionButton(@DrawableRes int iconRes, boolean isAboveBottomNavBar, View.OnClickListener clickListener) {
        if (floatingActionButton != null) {
            floatingActionButton.setImageResource(iconRes);
            // The margin is set before the position because setFloatingActionButtonPosition reads
            // the new bottomMargin. requestLayout then applies the changed margins.
            setFloatingActionButtonMargin((ViewGroup.MarginLayoutParams) floatingActionButton.getLayoutParams(), isAboveBottomNavBar);
            setFloatingActionButtonPosition(isAboveBottomNavBar);
            floatingActionButton.requestLayout();
            floatingActionButton.setOnClickListener(clickListener);
        }
    }

    private void setFloatingActionButtonMargin(ViewGroup.MarginLayoutParams layoutParams, boolean isAboveBottomNavBar) {
        int standardMargin = getResources().getDimensionPixelSize(R.dimen.floating_action_button_standard_margin);
        int marginHigherThanStandard = getResources().getDimensionPixelSize(R.dimen.floating_action_button_above_bottom_bar_margin_bottom);
        // The margins are ordered left, top, right, bottom. Only the bottom margin depends on
        // isAboveBottomNavBar.
        layoutParams.setMargins(
                0,
                0,
                standardMargin,
                isAboveBottomNavBar ? marginHigherThanStandard : standardMargin);
    }

    /**
     * This requires a view with id R.id.bottom_navigation whenever isAboveBottomNavBar is true.
     */
    private void setFloatingActionButtonPosition(boolean isAboveBottomNavBar) {
        if (isAboveBottomNavBar && floatingActionButton != null) {
            View bottomView = findViewById(R.id.bottom_navigation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) floatingActionButton.getLayoutParams();
            // Before the button has been laid out its height is 0, so only the margin counts here.
            int fabHeightWithMargin = floatingActionButton.getHeight() + layoutParams.bottomMargin;
            // Example: a 56 px bottom bar translated by 28 px gives a ratio of 0.5. A 40 px button
            // with an 80 px margin makes 120, so the button moves down 60 px and stays the same
            // fraction offset as the bar.
            float translationRatio = bottomView.getTranslationY() / bottomView.getHeight();
            floatingActionButton.setTranslationY(fabHeightWithMargin * translationRatio);
        }
    }

    /**
     * A hook for subclasses. By default it shows the back button.
     */
    protected void showNavigationButton() {
        showBackButton();
    }


    protected void showBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        // The toolbar icon and the system back key both go through goBack, so they behave the
        // same.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void goBack() {
        FragmentManager manager = getSupportFragmentManager();
        // Example: with 2 entries one is popped, leaving 1. With 1 or 0 entries the activity
        // finishes.
        if (manager.getBackStackEntryCount() > SINGLE_FRAGMENT_ON_STACK) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    protected void clearStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name together with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no back-stack callbacks reach the
        // activity after it is destroyed.
        getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        super.onDestroy();
    }

}
