package m.client.push.library;

public final class R {
    private R() {}

    public static final class string {
        public static final int mcore_push_cancel = 2131820920;
        public static final int mcore_push_confirm = 2131820921;
        public static final int mcore_push_notice_button = 2131820922;
        public static final int mcore_push_notice_contents = 2131820923;
        public static final int mcore_push_notice_title = 2131820924;
        public static final int mcore_push_permission_close = 2131820925;
        public static final int mcore_push_permission_confirm = 2131820926;
        public static final int mcore_push_permission_setting = 2131820927;


        private string() {}
    }

    public static final class style {
        public static final int Theme_Transparent_Permission = 2131886804;
        private style() {}
    }
}
