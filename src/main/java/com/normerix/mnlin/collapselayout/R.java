package com.normerix.mnlin.collapselayout;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int CollapseLayout_parent = 2131296256;
    }

    public static final class color {
        private color() {
        }

        public static final int black_overlay = 2131427372;
        public static final int colorAccent = 2131427390;
        public static final int colorAccentHacker = 2131427391;
        public static final int colorControlNormal = 2131427392;
        public static final int colorPrimary = 2131427400;
        public static final int colorPrimaryDark = 2131427401;
        public static final int colorPrimaryDarkHacker = 2131427402;
        public static final int colorPrimaryHacker = 2131427403;
        public static final int color_black = 2131427410;
        public static final int color_blue = 2131427411;
        public static final int color_divider_line = 2131427413;
        public static final int color_green = 2131427414;
        public static final int color_yellow = 2131427421;
        public static final int dark = 2131427422;
        public static final int dark_gray = 2131427423;
        public static final int gray = 2131427472;
        public static final int little_gray = 2131427480;
        public static final int navigationBarColor = 2131427555;
        public static final int red = 2131427569;
        public static final int text_black = 2131427597;
        public static final int text_hint_hacker = 2131427598;
        public static final int text_label_hacker = 2131427599;
        public static final int text_link_hacker = 2131427600;
        public static final int transparent = 2131427605;
        public static final int transparent_gray = 2131427606;
        public static final int transparent_little_gray = 2131427607;
        public static final int white = 2131427622;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131492943;
        public static final int activity_vertical_margin = 2131492944;
        public static final int divider_line_width = 2131493015;
        public static final int fab_margin = 2131493038;
        public static final int max_view_height = 2131493077;
        public static final int prefer_appbar_layout_height = 2131493245;
        public static final int prefer_appbar_margin_top = 2131493246;
        public static final int prefer_header_image_size = 2131493247;
        public static final int prefer_inner_padding_horizontal = 2131493248;
        public static final int prefer_line_spacing = 2131493249;
        public static final int prefer_slide_header_height = 2131493250;
        public static final int prefer_slide_width = 2131493251;
        public static final int prefer_view_height = 2131493252;
        public static final int prefer_view_padding_horizontal = 2131493253;
        public static final int prefer_view_padding_horizontal_minus = 2131493254;
        public static final int prefer_view_padding_vertical = 2131493255;
        public static final int prefer_view_padding_vertical_minus = 2131493256;
        public static final int text_size_biggest = 2131493269;
        public static final int text_size_large = 2131493270;
        public static final int text_size_normal = 2131493271;
        public static final int text_size_small = 2131493272;
        public static final int text_view_bottom_line_horizontal = 2131493273;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int selector_background_white_pressed_little_gray = 2130772224;
    }

    public static final class id {
        private id() {
        }

        public static final int ll_collapse = 2130837909;
        public static final int tv_content = 2130838278;
        public static final int tv_title = 2130838341;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_collapse = 2131689639;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2130968576;
    }

    public static final class style {
        private style() {
        }

        public static final int TextViewStandard = 2131034508;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CollapseLayout = new int[] { 2131296256 };

        public static final int CollapseLayout_CollapseLayout_parent = 0;
    }
}
