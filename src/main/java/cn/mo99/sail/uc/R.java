package cn.mo99.sail.uc;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int btn = 2130837504;
        public static final int icon = 2130837505;
        public static final int light = 2130837506;
        public static final int normal = 2130837507;
        public static final int saplash_bg = 2130837508;
    }

    public static final class color {
        public static final int splash_bgcolor = 2130968576;
    }

    public static final class layout {
        public static final int activity_splash = 2130903040;
        public static final int video = 2130903041;
    }

    public static final class id {
        public static final int imageView1 = 2131099648;
        public static final int skipbutton = 2131099649;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int uc_sdk_initFail = 2131034113;
        public static final int uc_sdk_not_init = 2131034114;
    }
}
