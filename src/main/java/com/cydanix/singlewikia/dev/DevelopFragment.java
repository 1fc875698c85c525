package com.cydanix.singlewikia.dev;

import android.support.v4.app.Fragment;

/**
 * Base of the developer screens.
 */
public abstract class DevelopFragment extends Fragment {
}
