/*
 * Shows the invite-friends dialog and fills it with one share button per invite target. Arguments
 * from newInstance supply the source context and the label that set the title and body text.
 * onViewCreated wires the "another app" button and then registers the presenter with two inner
 * adapters. Register synchronously calls back through PresenterUiListener to fill the grid, and
 * later through slideDownModal to finish the host activity. onDestroyView drops the grid reference
 * and unregisters the presenter so it no longer holds this fragment's adapters.
 */
package com.cydanix.library.ui.invitefriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.cydanix.commons.ui.dialog.OnCloseDialogClickedListener;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity.InviteLabel;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.InviteApp;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.SourceContext;
import com.cydanix.library.util.ShareAppsUtils;

import java.util.List;

public class InviteFriendsFragment extends DialogFragment implements OnCloseDialogClickedListener {

    private static final String SOURCE_CONTEXT = "source_context";

    private static final String INVITE_LABEL = "invite_label";

    /**
     * Debounce window in milliseconds. If the last handled tap was at 5000 and the next comes at
     * 5800, the difference of 800 is not greater than 1000, so that tap is ignored; a tap at 6001
     * is handled.
     */
    private static final int CLICK_INTERVAL = 1000;

    /**
     * One presenter per fragment instance; it is registered in each onViewCreated and unregistered
     * in onDestroyView, so it follows the view's lifecycle rather than the fragment's.
     */
    private final InviteFriendsPresenter presenter = new InviteFriendsPresenter();

    private SourceContext sourceContext;

    private InviteLabel inviteLabel;

    private GridLayout gridLayout;

    /**
     * Starting at 0 lets the first tap always pass the debounce check, since the current epoch
     * time is far larger than the interval.
     */
    private long lastClickTime = 0;

    /**
     * Stores both enums as Serializable arguments so they come back when the framework recreates
     * the fragment; onCreate reads them under the same keys.
     */
    public static InviteFriendsFragment newInstance(SourceContext sourceContext, InviteLabel inviteLabel) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(SOURCE_CONTEXT, sourceContext);
        arguments.putSerializable(INVITE_LABEL, inviteLabel);
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // The casts rely on the arguments having been written by newInstance with these key
        // constants.
        sourceContext = (SourceContext) arguments.getSerializable(SOURCE_CONTEXT);
        inviteLabel = (InviteLabel) arguments.getSerializable(INVITE_LABEL);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_invite_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayout = (GridLayout) view.findViewById(R.id.invite_friends_gridlayout);
        TextView titleView = (TextView) view.findViewById(R.id.invite_friends_title);
        TextView contentView = (TextView) view.findViewById(R.id.invite_friends_content);
        titleView.setText(inviteLabel.getTitle(getResources()));
        // Only the STANDARD label builds its body by formatting the app name into a shared string;
        // every other label supplies its own content text.
        if (inviteLabel == InviteLabel.STANDARD) {
            contentView.setText(getString(R.string.invite_friends_content, getString(R.string.app_name)));
        } else {
            contentView.setText(inviteLabel.getContent(getResources()));
        }

        TextView otherAppsButton = (TextView) view.findViewById(R.id.invite_friends_share_with_another_app_button);
        otherAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long currentClickTime = System.currentTimeMillis();
                // Same debounce rule as the grid buttons, so a double tap does not open two share
                // choosers.
                if (currentClickTime - lastClickTime > CLICK_INTERVAL) {
                    TrackerUtil.inviteTapped(InviteApp.OTHER.getAppName());
                    final String shareLink = getShareShortLink(InviteApp.OTHER.getLinkId());
                    final Intent intent = ShareAppsUtils.shareViaAnotherApp(getInviteMessage(shareLink), getEmailSubject());
                    startActivity(intent);
                    // The time is taken again after startActivity, so the window is measured from
                    // when the launch call returned.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Must run after gridLayout is assigned, because register immediately calls addInviteApps,
        // which adds views to the grid.
        presenter.register(sourceContext, new PresenterUiListener(), new PresenterLibraryWrapper());
    }

    @Override
    public void onDestroyView() {
        // The view is being destroyed, so the grid reference is dropped, and unregistering clears
        // the presenter's listener references to this fragment.
        gridLayout = null;
        presenter.unregister();
        super.onDestroyView();
    }

    @NonNull
    private ViewGroup createInviteAppButton(final LayoutInflater inflater, final InviteApp inviteApp) {
        final String link = getShareShortLink(inviteApp.getLinkId());
        final String inviteMessage = getInviteMessage(link);
        final InviteFriendsShareButton button;
        switch (inviteApp) {
            case WHATS_APP:
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_whats_app,
                        R.drawable.ic_whatspp, R.color.whats_app_green, ShareAppsUtils.shareViaWhatsApp(inviteMessage));
                break;
            case FACEBOOK_MESSENGER:
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_facebook_messenger,
                        R.drawable.ic_fbmessenger, R.color.facebook_messenger_blue_icon,
                        ShareAppsUtils.shareViaFacebookMessenger(inviteMessage));
                break;
            case FACEBOOK:
            case FACEBOOK_WEB:
                // Both Facebook variants share the bare link instead of the full invite message;
                // only the native app variant needs a Context.
                final Intent intent = inviteApp == InviteApp.FACEBOOK ?
                        ShareAppsUtils.shareViaFacebook(getContext(), link) :
                        ShareAppsUtils.shareViaFacebookWeb(link);
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_facebook, R.drawable.ic_facebook,
                        R.color.facebook_blue_icon, intent
                );
                break;
            case LINE:
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_line, R.drawable.ic_line,
                        R.color.line_green, ShareAppsUtils.shareViaLine(getContext(), inviteMessage));
                break;
            case SMS:
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_text, R.drawable.ic_text,
                        R.color.active_element, ShareAppsUtils.shareViaSms(inviteMessage));
                break;
            case EMAIL:
                button = new InviteFriendsShareButton(inviteApp, R.string.invite_friends_app_email, R.drawable.ic_email,
                        R.color.active_element, ShareAppsUtils.shareViaEmail(getEmailSubject(), inviteMessage));
                break;
            default:
                throw new IllegalStateException("Unknown invite app type");
        }
        // The grid is passed only as the inflation parent for layout params; the caller adds the
        // view.
        return button.inflateShareButton(getContext(), inflater, gridLayout);
    }

    private String getShareShortLink(int linkId) {
        // Formats the numeric link id into the link string resource. WhatsApp, for example, passes
        // 2, and both Facebook variants pass 1.
        return getString(R.string.branch_share_link, linkId);
    }

    private String getInviteMessage(String link) {
        final String appName = getString(R.string.app_name);
        return getString(R.string.invite_friends_share_message, appName, link);
    }

    private String getEmailSubject() {
        final String appName = getString(R.string.app_name);
        return getString(R.string.invite_friends_share_email_subject, appName);
    }

    @Override
    public void onCloseDialogClicked() {
        presenter.close();
    }

    private class PresenterUiListener implements InviteFriendsPresenter.UiListener {
        @Override
        public void addInviteApps(List<InviteApp> apps) {
            // Buttons are created and added in the order the presenter's list gives, which is the
            // enum declaration order.
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            for (InviteApp inviteApp : apps) {
                ViewGroup appButton = createInviteAppButton(inflater, inviteApp);
                gridLayout.addView(appButton);
            }
        }

        @Override
        public void slideDownModal() {
            // finish() comes first; overridePendingTransition then replaces its animation with no
            // enter animation and a slide-down exit for the dialog's activity.
            FragmentActivity activity = getActivity();
            activity.finish();
            activity.overridePendingTransition(0, R.anim.exit_transition_slide_down);
        }
    }

    /**
     * Answers the presenter's install checks and forwards tracking events. The presenter only asks
     * about apps outside NON_USER_DEPENDANT_APPS and skips OTHER, which leaves exactly the four
     * cases handled here.
     */
    private class PresenterLibraryWrapper implements InviteFriendsPresenter.LibraryWrapper {
        @Override
        public boolean checkAppAvailability(InviteApp inviteApp) {
            Context context = getContext();
            boolean isAvailable;
            switch (inviteApp) {
                case FACEBOOK:
                    isAvailable = ShareAppsUtils.isFacebookInstalled(context);
                    break;
                case WHATS_APP:
                    isAvailable = ShareAppsUtils.isWhatsUpInstalled(context);
                    break;
                case FACEBOOK_MESSENGER:
                    isAvailable = ShareAppsUtils.isFacebookMessengerInstalled(context);
                    break;
                case LINE:
                    // LINE counts as available when either the full app or the Lite app is
                    // installed.
                    isAvailable = ShareAppsUtils.isLineInstalled(context) || ShareAppsUtils.isLineLiteInstalled(context);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown invite app");
            }
            return isAvailable;
        }

        @Override
        public void trackInviteOpenedEvent(String context) {
            TrackerUtil.inviteDialogOpened(context);
        }

        @Override
        public void trackInviteClosedEvent(String context) {
            TrackerUtil.inviteDialogClosed();
        }
    }

}
