/*
 * Renders the logged-in user's header row in the drawer. The manager claims ProfileModule items
 * only while the account manager reports a login, and its view holder fills the avatar and user
 * name from stored profile data. A click on the row reports the wrapped module back to the
 * drawer's click listener.
 */
package com.cydanix.singlewikia.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.commons.recycler.universal.BaseViewHolder;
import com.cydanix.commons.recycler.universal.ItemWrapper;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.commons.view.AvatarView;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileStorage;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ProfileModule;

public class ProfileItemManager implements ViewHolderManager {

    private final WikiaAccountManager accountManager;

    private final OnDrawerItemClickListener itemClickListener;

    public ProfileItemManager(WikiaAccountManager accountManager, OnDrawerItemClickListener itemClickListener) {
        this.accountManager = accountManager;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean matches(Object item) {
        // Login state is part of the match, so while no user is logged in the same ProfileModule
        // item is not claimed here.
        return item instanceof ProfileModule && accountManager.isLoggedIn();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_drawer_header_profile, parent, false);
        return new ProfileViewHolder(view);
    }

    public class ProfileViewHolder extends BaseViewHolder<ItemWrapper<ConfigModule>> {

        private final Context context;
        private final AvatarView userAvatar;
        private final TextView userName;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            userAvatar = (AvatarView) itemView.findViewById(R.id.user_avatar);
            userName = (TextView) itemView.findViewById(R.id.user_name);
        }

        @Override
        public void bind(final ItemWrapper<ConfigModule> item) {
            final WikiaAccountManager accountManager = WikiaAccountManager.get(context);
            // The profile is read from ProfileStorage for the logged-in account on every bind
            // rather than kept, so a rebind picks up whatever storage holds at that moment.
            final UserProfile profile = new ProfileStorage().getUserProfile(accountManager.getAccountForLoggedUser());
            userAvatar.setUpAndLoadAvatar(profile.getAvatarUrl(), AvatarView.AvatarSize.LARGE_64, true, true);
            userName.setText(profile.getUsername());
            // A new listener is set on each bind so that a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onDrawerItemClick(itemView, item.getItem());
                }
            });
        }
    }
}
