// Stand-in for the Fabric SDK entry point: a crash-reporting service is not rebuilt here, so
// starting it with its kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
