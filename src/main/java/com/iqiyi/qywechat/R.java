package com.iqiyi.qywechat;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120059;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Transparent = 0x7f130311;

        private style() {
        }
    }
}
