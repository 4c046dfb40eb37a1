package com.prinevia.planetbomber;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background2=0x7f020001;
        public static final int background3=0x7f020002;
        public static final int background4=0x7f020003;
        public static final int background5=0x7f020004;
        public static final int explode1=0x7f020005;
        public static final int explode2=0x7f020006;
        public static final int explode3=0x7f020007;
        public static final int explode4=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int spaceship1=0x7f02000a;
        public static final int spaceship2=0x7f02000b;
        public static final int spaceship3=0x7f02000c;
    }
    public static final class id {
        public static final int button1=0x7f080002;
        public static final int button2=0x7f080003;
        public static final int button3=0x7f080004;
        public static final int menu_settings=0x7f080005;
        public static final int textView1=0x7f080000;
        public static final int webview=0x7f080001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_resume=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class raw {
        public static final int bgmusic=0x7f040000;
        public static final int boom=0x7f040001;
        public static final int boom1=0x7f040002;
        public static final int shot=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
