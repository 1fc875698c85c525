/*
 * Renders ordinary drawer rows for ApplicationModule items: a title, an icon, and click forwarding
 * to the drawer's listener. The view holder chooses the icon in a fixed order: first a local
 * drawable tinted with the font color, then a remote URL loaded through Glide, then a fallback
 * icon. Remote loads use the icon size given at construction to request resized Vignette images,
 * and they can be tinted once the image arrives.
 */
package com.cydanix.singlewikia.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydanix.api.vignette.Vignette;
import com.cydanix.commons.recycler.universal.BaseViewHolder;
import com.cydanix.commons.recycler.universal.ItemWrapper;
import com.cydanix.commons.recycler.universal.ViewHolderManager;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.module.ApplicationModule;
import com.cydanix.singlewikia.module.ConfigModule;

public class SettingsItemManager implements ViewHolderManager {

    /**
     * Icon edge length in pixels, taken by the drawer from its icon dimension, and used as both
     * width and height of a resized Vignette request.
     */
    private final int iconSize;
    private final OnDrawerItemClickListener itemClickListener;

    public SettingsItemManager(int iconSize, OnDrawerItemClickListener itemClickListener) {
        this.iconSize = iconSize;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof ApplicationModule;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_drawer, parent, false);
        return new SettingsItemViewHolder(view, iconSize);
    }

    private class SettingsItemViewHolder extends BaseViewHolder<ItemWrapper<ConfigModule>> {

        private final TextView title;
        private final ImageView imageView;
        private final int iconSize;

        public SettingsItemViewHolder(View itemView, int iconSize) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(android.R.id.text1);
            this.imageView = (ImageView) itemView.findViewById(android.R.id.icon);
            this.iconSize = iconSize;
        }

        @Override
        public void bind(final ItemWrapper<ConfigModule> wrapper) {
            final ConfigModule item = wrapper.getItem();
            final Context context = title.getContext();
            this.title.setText(item.getDisplayTitle(context));

            // A recycled row may still be loading another module's remote icon.
            Glide.clear(this.imageView);
            // A local drawable wins even when the module also has a URL icon; ic_about is used
            // when it has neither.
            if (item.hasIconDrawable(context)) {
                final Drawable drawable = item.getIconDrawable(context);
                StyleUtils.setColorMask(context, drawable, R.color.general_font);
                this.imageView.setImageDrawable(drawable);
            } else if (item.hasUrlIcon()) {
                loadItemImage(context, item);
            } else {
                this.imageView.setImageResource(R.drawable.ic_about);
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the unwrapped module rather than the wrapper, and it
                    // is reset on each bind so recycled rows report their current item.
                    itemClickListener.onDrawerItemClick(itemView, item);
                }
            });
        }

        /**
         * Only Vignette URLs are rewritten, to request an iconSize by iconSize image, for example
         * 48 by 48 for a 48 px dimension. Other URLs load unchanged.
         */
        private void loadItemImage(Context context, ConfigModule item) {
            String url = item.getUrlIcon();
            if (Vignette.isVignette(url)) {
                Vignette vignette = new Vignette(url).size(iconSize, iconSize);
                url = vignette.getUrl();
            }
            loadImage(context, url, imageView, item.hasUrlIconMask());
        }

        private void loadImage(Context context, String url, ImageView imageView, boolean iconMask) {
            Glide
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_about)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The mask is applied to the loaded drawable itself, and returning
                            // false lets Glide still place that drawable in the view.
                            if (iconMask) {
                                StyleUtils.setColorMask(imageView.getContext(), resource, R.color.general_font);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
            // Tints whatever drawable the view holds right after the request starts, typically the
            // ic_about placeholder, so it matches the tinted result.
            if (iconMask) {
                StyleUtils.setColorMask(context, imageView.getDrawable(), R.color.general_font);
            }
        }
    }
}
