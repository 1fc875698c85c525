package com.cydanix.singlewikia.drawer;

import android.view.View;

import com.cydanix.singlewikia.module.ConfigModule;

public interface OnDrawerItemClickListener {

    /**
     * @param view the tapped row
     * @param module the module the row shows
     */
    void onDrawerItemClick(View view, ConfigModule module);
}
