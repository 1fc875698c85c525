/*
 * Shows the navigation drawer as a RecyclerView of configured drawer modules, plus a fixed
 * settings row outside that list. Rows are rebuilt from ConfigHelper on each resume. The first row
 * is rebound whenever the profile or account managers report a change, and their listeners are
 * active only between onResume and onPause. Each click, from a list row or the settings row, takes
 * one path: track the event, run the module's action against the host activity, then ask the host
 * to close the drawer.
 */
package com.cydanix.singlewikia.drawer;

import android.accounts.Account;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydanix.commons.recycler.layoutmanager.ScrollingLinearLayoutManager;
import com.cydanix.commons.recycler.universal.ItemWrapper;
import com.cydanix.commons.recycler.universal.UniversalAdapter;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.DrawerHolderCallback;
import com.cydanix.library.profile.OnProfileUpdatedListener;
import com.cydanix.library.profile.ProfileManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.module.SettingsModule;
import com.cydanix.tracker.TrackableComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DrawerFragment extends Fragment implements OnProfileUpdatedListener,
        WikiaAccountManager.OnAccountManagerCallback, OnDrawerItemClickListener {

    private WikiaAccountManager accountManager;
    private UniversalAdapter adapter;
    private DrawerHolderCallback drawerHolderCallback;
    private ProfileManager profileManager;
    private RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DrawerHolderCallback or this cast throws
        // ClassCastException on attach. The same host must also be a TrackableComponent for click
        // tracking to work.
        drawerHolderCallback = (DrawerHolderCallback) getActivity();
        profileManager = ProfileManager.get(context.getApplicationContext());
        accountManager = WikiaAccountManager.get(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.drawer_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.drawer_recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new, empty adapter is created with each view. Its items are filled by refreshItems in
        // onResume, which always runs after onViewCreated.
        adapter = createAdapter();
        final ScrollingLinearLayoutManager layoutManager = new ScrollingLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        final int drawerItemVecticalSpacing =
                getResources().getDimensionPixelSize(R.dimen.drawer_item_vertical_margin);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER);
        if (new ConfigHelper(getContext()).isModuleEnabled(ModuleType.PROFILE)) {
            recyclerView.addItemDecoration(
                    new SecondItemTopSpaceDecorator(drawerItemVecticalSpacing));
        }
        setupSettingsModule(view);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and layout manager before dropping the reference lets the old view
        // hierarchy be released while the fragment and its adapter live on.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Items are rebuilt on each resume, so the drawer configuration is re-read every time the
        // fragment comes back.
        refreshItems();
        refreshUserHeaderState();
        // Registration here pairs with removal in onPause; moving one without the other would keep
        // callbacks reaching a paused fragment.
        profileManager.registerAccountUpdateListener(this);
        accountManager.addAccountManagerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        profileManager.unregisterAccountUpdateListener(this);
        accountManager.removeAccountManagerCallback(this);
    }

    /**
     * Wraps each drawer module in an ItemWrapper, keeping the configured order, and replaces all
     * adapter items. An empty module list leaves the drawer list empty.
     */
    private void refreshItems() {
        final ConfigHelper configHelper = new ConfigHelper(getContext());
        final List<ConfigModule> drawerModules = configHelper.getDrawerModules();
        final List<ItemWrapper> itemWrapper = new ArrayList<>(drawerModules.size());
        for (ConfigModule drawerModule : drawerModules) {
            itemWrapper.add(new ItemWrapper(drawerModule));
        }
        adapter.replaceItems(itemWrapper);
    }

    /**
     * ProfileItemManager takes ProfileModule items only while a user is logged in, and
     * SettingsItemManager takes ApplicationModule items. The fragment is the click listener for
     * every manager.
     */
    private UniversalAdapter createAdapter() {
        final int iconSize = getResources().getDimensionPixelSize(R.dimen.drawer_icon_size);
        final List<ViewHolderManager> managers = Arrays.asList(
                new ProfileItemManager(accountManager, this),
                new SignInItemManager(accountManager, this),
                new SettingsItemManager(iconSize, this));

        return new UniversalAdapter(getContext(), managers);
    }

    @Override
    public void onDrawerItemClick(View view, ConfigModule module) {
        performModuleAction(module);
    }

    /**
     * The settings row sits in the fragment layout rather than the list. It is made non-focusable,
     * and its click runs the same action path as list rows, using a SettingsModule created here.
     */
    private void setupSettingsModule(View view) {
        final SettingsModule settingsModule = new SettingsModule();
        final View moduleView = view.findViewById(R.id.module_settings);
        setSettingsModuleIcon(settingsModule, moduleView);

        moduleView.setFocusable(false);
        moduleView.setFocusableInTouchMode(false);

        moduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performModuleAction(settingsModule);
            }
        });
    }

    private void setSettingsModuleIcon(SettingsModule settingsModule, View moduleView) {
        Drawable drawable = settingsModule.getIconDrawable(getContext());
        StyleUtils.setColorMask(getContext(), drawable, R.color.general_font);
        ImageView iconView = (ImageView) moduleView.findViewById(android.R.id.icon);
        iconView.setImageDrawable(drawable);
    }

    /**
     * An event is tracked before the action, and only when the module has a tracking name; its
     * parameters include the host activity's tracking name. The drawer closes after the action has
     * been started.
     */
    private void performModuleAction(ConfigModule module) {
        final String activityTrackingName = getActivityTrackingName();
        if (module.getTrackingName() != null) {
            Map<String, String> trackingParams = module.getTrackingParams(activityTrackingName);
            TrackerUtil.onEvent(module.getTrackingName(), trackingParams);
        }

        module.performAction(getActivity());

        drawerHolderCallback.closeDrawer();
    }

    private String getActivityTrackingName() {
        return ((TrackableComponent) getActivity()).getTrackingName();
    }

    @Override
    public void onDataUpdated() {
        refreshUserHeaderState();
    }

    @Override
    public void onDataUpdateError() {
        // do nothing
    }

    @Override
    public void onAuthorizationError() {
        // do nothing
    }

    @Override
    public void onAccountRemoved(Account account, boolean isLoggedIn) {
        refreshUserHeaderState();
    }

    @Override
    public void onAccountCreated() {
        refreshUserHeaderState();
    }

    /**
     * runOnUiThread lets this be called from any thread, including the profile and account
     * callbacks, and it runs at once when already on the UI thread. Only position 0 is rebound, so
     * the header row must stay first in the drawer module list.
     */
    private void refreshUserHeaderState() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(0);
            }
        });
    }
}
