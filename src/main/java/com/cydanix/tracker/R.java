package com.cydanix.tracker;

public final class R {
    public static final class string {
        public static final int hello_world=2131165670;
        public static final int action_settings=2131165626;
        public static final int app_name=2131165634;
        public static final int hub=2131165672;
    }
}
