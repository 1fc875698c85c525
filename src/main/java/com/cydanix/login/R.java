package com.cydanix.login;

public final class R {
    public final static class string {
        public final static int action_settings = 0x7f0701ba;
        public final static int app_name = 0x7f0701c2;
        public final static int hello_world = 0x7f0701e6;
        public final static int hub = 0x7f0701e8;
    }
}
