/*
 * Supplies the drawer list's view holder for the profile module while no account is logged in.
 * matches claims the item only in that state, createViewHolder inflates the shared drawer row
 * layout, and the holder fills the title and tinted icon from the module and passes taps to the
 * listener with the row and the module.
 */
package com.cydanix.singlewikia.drawer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.commons.recycler.universal.BaseViewHolder;
import com.cydanix.commons.recycler.universal.ItemWrapper;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ProfileModule;

/**
 * Renders a ProfileModule as a sign-in row while no account is logged in; ProfileItemManager
 * takes it over once one is.
 */
class SignInItemManager implements ViewHolderManager {

    private final WikiaAccountManager accountManager;
    private final OnDrawerItemClickListener itemClickListener;

    SignInItemManager(WikiaAccountManager accountManager, OnDrawerItemClickListener itemClickListener) {
        this.accountManager = accountManager;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean matches(Object item) {
        // The login state is read from the account manager at each call rather than fixed at
        // construction, so the answer changes as soon as the user signs in or out.
        return item instanceof ProfileModule && !accountManager.isLoggedIn();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's params apply.
        return new SignInViewHolder(layoutInflater.inflate(R.layout.item_drawer, parent, false));
    }

    private class SignInViewHolder extends BaseViewHolder<ItemWrapper<ConfigModule>> {

        private final TextView title;
        private final ImageView icon;

        SignInViewHolder(View itemView) {
            super(itemView);
            // The drawer row layout uses the platform ids text1 and icon for its title and icon
            // views.
            title = (TextView) itemView.findViewById(android.R.id.text1);
            icon = (ImageView) itemView.findViewById(android.R.id.icon);
        }

        @Override
        public void bind(ItemWrapper<ConfigModule> wrapper) {
            final ConfigModule module = wrapper.getItem();
            title.setText(module.getDisplayTitle(itemView.getContext()));
            final Drawable drawable = module.getIconDrawable(itemView.getContext());
            // The icon is tinted with the general font color before the ImageView gets it.
            StyleUtils.setColorMask(itemView.getContext(), drawable, R.color.general_font);
            icon.setImageDrawable(drawable);
            // A new listener is set at each bind and replaces the one left by the module this
            // recycled row showed before. A tap therefore always reports the module currently
            // bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onDrawerItemClick(itemView, module);
                }
            });
        }
    }
}
