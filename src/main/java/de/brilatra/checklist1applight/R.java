package de.brilatra.checklist1applight;

public final class R {
    public static final class style {
        public static final int CN1_EditText_Style = 2131034113;
        public static final int CustomTheme = 2131034112;
    }
    public static final class string {
        public static final int app_name = 2130968576;
    }
    public static final class layout {
        public static final int main = 2130903040;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static final int icon = 2130837505;
    }
    public static final class attr {
        public static final int cn1Style = 2130771968;
    }
}
