package com.cydanix.singlewikia.ui;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.library.DrawerHolderCallback;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.drawer.DrawerFragment;

/**
 * A toolbar activity whose navigation button opens a DrawerFragment from the start edge.
 */
public abstract class NavigationDrawerActivity extends BaseToolbarActivity implements DrawerHolderCallback {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle takes over the toolbar's navigation button and its click.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(),
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // After recreation the fragment manager restores the drawer fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawer_container, new DrawerFragment())
                    .commit();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_navigation_drawer;
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
