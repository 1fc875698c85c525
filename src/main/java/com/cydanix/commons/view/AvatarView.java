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

import org.jetbrains.annotations.Nullable;

/**
 * A user's avatar image, loaded from its URL; a plain disc stands in while loading and when the
 * user has no avatar.
 */
public class AvatarView extends ImageView {

    /**
     * The size, in dp, the avatar image is requested at.
     */
    public enum AvatarSize {
        LARGE_64(64);

        private final int sizeDp;

        AvatarSize(int sizeDp) {
            this.sizeDp = sizeDp;
        }
    }

    private static final int BORDER_DP = 2;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param circular shows the avatar cropped to a circle
     * @param withBorder draws a ring around the avatar
     */
    public void setUpAndLoadAvatar(@Nullable String avatarUrl, AvatarSize avatarSize, final boolean circular,
            boolean withBorder) {
        final float density = getResources().getDisplayMetrics().density;
        final int sizePx = Math.round(avatarSize.sizeDp * density);
        if (withBorder) {
            final int borderPx = Math.round(BORDER_DP * density);
            setBackground(createDisc(circular, borderPx));
            setPadding(borderPx, borderPx, borderPx, borderPx);
        } else {
            setBackground(null);
            setPadding(0, 0, 0, 0);
        }

        final GradientDrawable placeholder = createDisc(circular, 0);
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            Glide.clear(this);
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(getContext())
                .load(avatarUrl)
                .asBitmap()
                .override(sizePx, sizePx)
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .into(new BitmapImageViewTarget(this) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        drawable.setCircular(circular);
                        setImageDrawable(drawable);
                    }
                });
    }

    /**
     * A filled disc (or square), or with strokePx > 0 a ring of that width.
     */
    private GradientDrawable createDisc(boolean circular, int strokePx) {
        final GradientDrawable disc = new GradientDrawable();
        disc.setShape(circular ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        final int color = ContextCompat.getColor(getContext(), R.color.default_states_and_icons);
        if (strokePx > 0) {
            disc.setStroke(strokePx, color);
        } else {
            disc.setColor(color);
        }
        return disc;
    }
}
