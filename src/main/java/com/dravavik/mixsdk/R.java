package com.dravavik.mixsdk;

public final class R {

    private R() {

    }

    public static final class string {


        private string() {
        }

        public static final int app_name = 0x7f090000;
        public static final int contentAuthority = 0x7f090001;
        public static final int files_root = 0x7f090003;

    }
}
