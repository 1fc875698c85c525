/*
 * Decides which invite targets the dialog shows and reports open and close events, reaching the
 * platform only through LibraryWrapper and the view only through UiListener. register stores the
 * collaborators, records the open event and builds the button list in the same call. close records
 * the close event and asks the view to slide away. Both addInviteAppsButtons and close return
 * early when PresenterUtils.isUnregistered reports the listeners as unset, and unregister clears
 * both listener references.
 */
package com.cydanix.library.ui.invitefriends;

import com.cydanix.library.utils.PresenterUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InviteFriendsPresenter {

    /**
     * Kept from register for the close event; unregister does not clear it.
     */
    private SourceContext sourceContext;

    @Nullable
    private UiListener uiListener;

    @Nullable
    private LibraryWrapper libraryWrapper;

    public InviteFriendsPresenter() {
    }

    public void register(
            final InviteFriendsPresenter.SourceContext sourceContext,
            final UiListener uiListener,
            @NotNull final LibraryWrapper libraryWrapper
    ) {
        this.sourceContext = sourceContext;
        this.uiListener = uiListener;
        this.libraryWrapper = libraryWrapper;
        // The open event is sent before the buttons are built, using the enum's tracking string;
        // HOME, for example, sends "home".
        this.libraryWrapper.trackInviteOpenedEvent(sourceContext.getContext());
        addInviteAppsButtons();
    }

    public void unregister() {
        uiListener = null;
        libraryWrapper = null;
    }

    private void addInviteAppsButtons() {
        if (PresenterUtils.isUnregistered(uiListener, libraryWrapper)) {
            return;
        }
        final ArrayList<InviteApp> inviteApps = new ArrayList<>();
        // Iterates in enum declaration order, and the FACEBOOK_WEB check depends on it: FACEBOOK
        // is declared first, so its result is already in the list. With Facebook installed the
        // list starts FACEBOOK; without it, FACEBOOK_WEB takes its place.
        for (InviteApp inviteApp : InviteApp.values()) {
            // OTHER is left out of the grid because the fragment gives it a separate fixed button.
            if (inviteApp.equals(InviteApp.OTHER)) {
                continue;
            }
            // Web sharing is only offered when the Facebook app is not available
            if (inviteApp.equals(InviteApp.FACEBOOK_WEB) && inviteApps.contains(InviteApp.FACEBOOK)) {
                continue;
            }
            // Apps in NON_USER_DEPENDANT_APPS are always shown; every remaining app is shown only
            // if the wrapper reports it installed.
            if (InviteApp.NON_USER_DEPENDANT_APPS.contains(inviteApp)) {
                inviteApps.add(inviteApp);
            } else if (libraryWrapper.checkAppAvailability(inviteApp)) {
                inviteApps.add(inviteApp);
            }
        }

        uiListener.addInviteApps(inviteApps);
    }

    public void close() {
        if (PresenterUtils.isUnregistered(uiListener, libraryWrapper)) {
            return;
        }

        libraryWrapper.trackInviteClosedEvent(sourceContext.getContext());
        uiListener.slideDownModal();
    }

    public interface UiListener {
        void slideDownModal();

        void addInviteApps(List<InviteApp> availableInviteApps);
    }

    public interface LibraryWrapper {
        boolean checkAppAvailability(InviteApp inviteApp);

        void trackInviteOpenedEvent(String context);

        void trackInviteClosedEvent(String context);
    }

    /**
     * The strings are the values passed to the open-event tracker.
     */
    public enum SourceContext {
        PROFILE("profile"),
        NAV_DRAWER("navigation drawer"),
        HOME("home"),
        PUSH("discussions push"),
        LAUNCH_COUNT("launch count"),
        VIEW_PROFILE("view profile");

        private final String context;

        SourceContext(String context) {
            this.context = context;
        }

        public String getContext() {
            return context;
        }
    }

    /**
     * appName is the label sent with tap tracking. linkId is formatted into the share link, and
     * both Facebook variants use linkId 1.
     */
    public enum InviteApp {
        FACEBOOK("Facebook", 1),
        FACEBOOK_WEB("FacebookWeb", 1),
        WHATS_APP("WhatsApp", 2),
        FACEBOOK_MESSENGER("FacebookMessenger", 7),
        LINE("Line", 6),
        SMS("Text", 3),
        EMAIL("Email", 4),
        OTHER("Other", 5);

        private final String appName;

        private final int linkId;

        InviteApp(String appName, int linkId) {
            this.appName = appName;
            this.linkId = linkId;
        }

        public String getAppName() {
            return appName;
        }

        public int getLinkId() {
            return linkId;
        }

        /**
         * Targets shown whatever apps are installed, so the presenter never asks the wrapper about
         * them.
         */
        public static final Set<InviteApp> NON_USER_DEPENDANT_APPS = EnumSet.of(
                FACEBOOK_WEB,
                SMS,
                EMAIL
        );
    }
}
