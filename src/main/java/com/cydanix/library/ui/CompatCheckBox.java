package com.cydanix.library.ui;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box of the login screens whose box colour is set from a colour resource.
 */
public class CompatCheckBox extends AppCompatCheckBox {

    public CompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompatButtonTint(@ColorRes int colorResId) {
        CompoundButtonCompat.setButtonTintList(this, ContextCompat.getColorStateList(getContext(), colorResId));
    }
}
