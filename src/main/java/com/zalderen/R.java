package com.zalderen;

public final class R {

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 2130772065;
        public static final int metaButtonBarStyle = 2130772064;
    }

    public static final class color {
        public static final int black_overlay = 2131492898;
    }

    public static final class drawable {
        public static final int icon_back = 2130837934;
        public static final int icon_back_black = 2130837935;
        public static final int icon_base = 2130837936;
        public static final int icon_control = 2130837937;
        public static final int icon_dot = 2130837938;
        public static final int icon_landscape = 2130837939;
        public static final int icon_play = 2130837940;
        public static final int icon_play_landscape = 2130837941;
        public static final int icon_portrait = 2130837942;
        public static final int icon_stop = 2130837943;
        public static final int icon_stop_landscape = 2130837944;
    }

    public static final class id {
        public static final int btn_bsc_back = 2131558653;
        public static final int btn_bsc_fullscreen_back = 2131558661;
        public static final int btn_bsc_fullscreen_play = 2131558664;
        public static final int btn_bsc_fullscreen_portrait = 2131558665;
        public static final int btn_bsc_landscape = 2131558668;
        public static final int btn_bsc_play = 2131558667;
        public static final int layout_bsc_bottom = 2131558666;
        public static final int layout_bsc_fullscreen_bottom = 2131558663;
        public static final int layout_bsc_fullscreen_top = 2131558660;
        public static final int layout_bsc_top = 2131558652;
        public static final int layout_surface = 2131558655;
        public static final int progressbar_bsc_play = 2131558657;
        public static final int textureview_bsc = 2131558656;
        public static final int textview_bsc_fullscreen_name = 2131558662;
        public static final int textview_bsc_name = 2131558654;
        public static final int textview_net_bad = 2131558659;
        public static final int textview_progress = 2131558658;
    }

    public static final class layout {
        public static final int activity_bsc_live = 2130968617;
    }

    public static final class string {
        public static final int app_name = 2131230741;
        public static final int heart_action = 2131231331;
        public static final int heart_key = 2131231332;
        public static final int stop_heart_action = 2131231571;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361797;
        public static final int AppTheme = 2131361923;
        public static final int ButtonBar = 2131361982;
        public static final int ButtonBarButton = 2131361983;
        public static final int FullscreenActionBarStyle = 2131361810;
        public static final int FullscreenTheme = 2131361811;
    }

    public static final class styleable {
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] ButtonBarContainerTheme = {2130772064, 2130772065};
    }
}
