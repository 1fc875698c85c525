/*
 * Each call sizes the avatar from its dp size and the screen density, builds one coloured disc
 * used as placeholder, error image and optional background ring, and has Glide load the URL as a
 * square, centre-cropped bitmap that is shown through a rounded drawable.
 */
package com.cydanix.commons.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cydanix.commons.R;

/**
 * A user's avatar loaded from its URL; a plain disc shows while loading or without an avatar.
 */
public class AvatarView extends ImageView {

    /**
     * Sizes in dp; setUpAndLoadAvatar converts them to pixels with the display density at load
     * time.
     */
    public enum AvatarSize {
        LARGE_64(64);

        private final int sizeDp;

        AvatarSize(int sizeDp) {
            this.sizeDp = sizeDp;
        }
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * circular crops the image to a circle; withBorder shows the disc as a ring around it.
     */
    public void setUpAndLoadAvatar(String avatarUrl, AvatarSize avatarSize, final boolean circular, boolean withBorder) {
        // On a screen of density 2.0, LARGE_64 gives 128 px, the square size Glide decodes and
        // crops to.
        final int sizePx = Math.round(avatarSize.sizeDp * getResources().getDisplayMetrics().density);
        final GradientDrawable disc = new GradientDrawable();
        // A non-circular avatar gets a rectangular disc, so the placeholder matches the square
        // image.
        disc.setShape(circular ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        disc.setColor(ContextCompat.getColor(getContext(), R.color.default_states_and_icons));
        // The ring is 1/32 of the size, 4 px in that example; padding by it lets the disc
        // background show around the image, and without a border both background and padding are
        // cleared.
        final int border = withBorder ? sizePx / 32 : 0;
        setBackground(withBorder ? disc : null);
        setPadding(border, border, border, border);
        Glide.with(getContext()).load(avatarUrl).asBitmap().override(sizePx, sizePx).centerCrop()
                .placeholder(disc).error(disc)
                .into(new BitmapImageViewTarget(this) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The circular crop happens at draw time in a RoundedBitmapDrawable, not
                        // in Glide; circular is final so this callback can read it.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        drawable.setCircular(circular);
                        setImageDrawable(drawable);
                    }
                });
    }
}
