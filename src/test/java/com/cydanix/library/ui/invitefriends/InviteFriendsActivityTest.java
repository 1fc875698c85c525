/*
 * Drives the invite-friends screen under Robolectric. Each test first declares which share targets
 * the shadow package manager can resolve, then opens the screen through InviteFriendsModalManager
 * from a plain host activity, and then reads and taps the app grid. The assertions check the
 * grid's names in order, the intents started by the screen, dialogs and toasts, and the event
 * strings collected by a Tracker that is registered around each test. Both tests call handle
 * before open, so the targets exist by the time the screen is created.
 */
package com.cydanix.library.ui.invitefriends;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.library.R;
import com.cydanix.library.dialog.AppDisabledDialog;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity.InviteLabel;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.SourceContext;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.Tracker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    /**
     * Shadow of the application's package manager; handle and installPackage write into it so the
     * activity's lookups of share targets see those apps.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    /**
     * Each event is stored as its name followed by the params map's toString, e.g.
     * "InviteTapped{label=Text}", so the whole list can be compared as one string.
     */
    private final List<String> tracked = new ArrayList<>();
    private final Tracker tracker = new Tracker() {
        @Override
        public void onEvent(String event, Map<String, String> params) {
            tracked.add(event + params);
        }

        @Override
        public void setUserId(String userId) {
        }
    };
    private InviteFriendsActivity activity;

    /**
     * The tracker is added to the shared EventTracker before each test and removed after it, so it
     * holds only the current test's events.
     */
    @Before
    public void register() {
        EventTracker.get().register(tracker);
    }

    @After
    public void unregister() {
        EventTracker.get().unregister(tracker);
    }

    private void open() {
        // host is a bare Activity used only to launch from; the manager's start call is recorded
        // on its shadow as the next started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new InviteFriendsModalManager(host).startModal(host, SourceContext.HOME, InviteLabel.STANDARD);
        // A second manager instance still reports the modal as opened, so that flag is not held by
        // the instance that started it.
        assertTrue(new InviteFriendsModalManager(host).wasModalOpened());
        // The intent the manager asked to start is replayed to build the real
        // InviteFriendsActivity, so its extras, such as context and label, reach the screen.
        activity = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Registers an activity component that answers the given filter; CATEGORY_DEFAULT is added
     * because implicit activity intents carry that category, and a filter without it would not
     * match.
     */
    private void handle(String packageName, String activityName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, activityName);
        packages.addActivityIfNotPresent(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** The app names in the grid; taps the named one. */
    private List<String> apps(String tap) {
        // Children are read in grid order, so the returned list also checks ordering.
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.invite_friends_gridlayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.invite_app_name)).getText().toString());
            // Each matching tile is clicked; a name that is not in the grid only collects names
            // without tapping anything.
            if (names.get(i).equals(tap)) {
                grid.getChildAt(i).performClick();
            }
        }
        return names;
    }

    @Test
    public void sharesBySmsAndClosesOnce() throws Exception {
        IntentFilter sms = new IntentFilter(Intent.ACTION_SENDTO);
        sms.addDataScheme("smsto");
        handle("com.sms", "com.sms.Compose", sms);
        open();
        // This call lists the grid and taps Text; the next call taps Text again, yet exactly one
        // intent is started, and the tracked list below holds a single InviteTapped.
        assertEquals("[Facebook, Text, Email]", apps("Text").toString());
        apps("Text");
        Intent shared = shadowOf(activity).getNextStartedActivity();
        // The text-message share places the message in the sms_body extra, not in EXTRA_TEXT.
        assertEquals("Join me on Wiki: https://app.link/invite/3", shared.getStringExtra("sms_body"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Closing finishes the activity with the slide-down exit animation and logs
        // InviteDialogClosed after the open and tap events.
        activity.findViewById(R.id.invite_friends_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.exit_transition_slide_down, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        assertEquals("[InviteDialogOpened{context=home}, InviteTapped{label=Text}, InviteDialogClosed{}]",
                tracked.toString());
    }

    @Test
    public void installedAppsDisabledAppAndFailure() throws Exception {
        // Facebook resolves as a plain-text ACTION_SEND target, so its tile shares straight to
        // this component with the link in EXTRA_TEXT.
        handle("com.facebook.katana", "com.facebook.Share", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        // WhatsApp is installed but disabled and declares no share filter; it still gets a tile,
        // and tapping it shows AppDisabledDialog instead of sharing.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        packages.installPackage(whatsApp);
        RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting("com.whatsapp",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        open();
        assertEquals("[Facebook, WhatsApp, Text, Email]", apps("Facebook").toString());
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.Share", shared.getComponent().getClassName());
        assertEquals("https://app.link/invite/1", shared.getStringExtra(Intent.EXTRA_TEXT));
        apps("WhatsApp");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppDisabledDialog);
        // With no handler registered for the Email tile, the tap ends in the "Sharing failed"
        // toast.
        apps("Email");
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }
}
