// Stand-in for the Crashlytics kit: a crash-reporting service is not rebuilt here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
