package com.aldenix.musclecarsclocks;

public final class R {
    public static final class array {
        public static final int background_itens_names=0x7f070000;
        public static final int text_color_itens=0x7f070001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int four_column=0x7f050003;
        public static final int one_column=0x7f050000;
        public static final int three_column=0x7f050002;
        public static final int two_column=0x7f050001;
    }
    public static final class drawable {
        public static final int backg=0x7f020000;
        public static final int background=0x7f020001;
        public static final int chevrolet_camaro_1968=0x7f020002;
        public static final int chevrolet_camaro_2010=0x7f020003;
        public static final int chevrolet_chevelle_1971=0x7f020004;
        public static final int chevrolet_el_camino_1970=0x7f020005;
        public static final int chevrolet_nova_1966=0x7f020006;
        public static final int chevrolet_nova_1970=0x7f020007;
        public static final int clock_background=0x7f020008;
        public static final int dodge_challenger_1971=0x7f020009;
        public static final int dodge_challenger_2008=0x7f02000a;
        public static final int dodge_charger_1973=0x7f02000b;
        public static final int ford_mustang_1969=0x7f02000c;
        public static final int ford_mustang_2010=0x7f02000d;
        public static final int hours=0x7f02000e;
        public static final int ic_action_search=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int minutes=0x7f020011;
        public static final int oldsmobile_442_1972=0x7f020012;
        public static final int plymouth_barracuda_1970=0x7f020013;
        public static final int plymouth_gtx_1967=0x7f020014;
        public static final int plymouth_gtx_1972=0x7f020015;
        public static final int pontiac_gto_1965=0x7f020016;
        public static final int pontiac_gto_1970=0x7f020017;
        public static final int r_chevrolet_camaro_1968=0x7f020018;
        public static final int r_chevrolet_camaro_2010=0x7f020019;
        public static final int r_chevrolet_chevelle_1971=0x7f02001a;
        public static final int r_chevrolet_el_camino_1970=0x7f02001b;
        public static final int r_chevrolet_nova_1966=0x7f02001c;
        public static final int r_chevrolet_nova_1970=0x7f02001d;
        public static final int r_dodge_challenger_1971=0x7f02001e;
        public static final int r_dodge_challenger_2008=0x7f02001f;
        public static final int r_dodge_charger_1973=0x7f020020;
        public static final int r_ford_mustang_1969=0x7f020021;
        public static final int r_ford_mustang_2010=0x7f020022;
        public static final int r_oldsmobile_442_1972=0x7f020023;
        public static final int r_plymouth_barracuda_1970=0x7f020024;
        public static final int r_plymouth_gtx_1967=0x7f020025;
        public static final int r_plymouth_gtx_1972=0x7f020026;
        public static final int r_pontiac_gto_1965=0x7f020027;
        public static final int r_pontiac_gto_1970=0x7f020028;
    }
    public static final class id {
        public static final int analogClock1=0x7f0a000c;
        public static final int btnCancel=0x7f0a0004;
        public static final int btnOk=0x7f0a0003;
        public static final int imgBackground=0x7f0a000e;
        public static final int imgLogo=0x7f0a000b;
        public static final int layAnalogic=0x7f0a000a;
        public static final int layDigital=0x7f0a000d;
        public static final int menu_settings=0x7f0a0010;
        public static final int spnCelestialBodies=0x7f0a0005;
        public static final int spnColors=0x7f0a0007;
        public static final int tableLayout1=0x7f0a0006;
        public static final int tableRow1=0x7f0a0002;
        public static final int txtLabel=0x7f0a0001;
        public static final int txtLabelColors=0x7f0a0008;
        public static final int txtTime=0x7f0a000f;
        public static final int viewColor=0x7f0a0009;
        public static final int webBrowser=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_settings=0x7f030001;
        public static final int activity_settings_digital=0x7f030002;
        public static final int color_spinner_dropdown_item=0x7f030003;
        public static final int widget_analogic_layout=0x7f030004;
        public static final int widget_digital_layout=0x7f030005;
    }
    public static final class menu {
        public static final int activity_about=0x7f090000;
        public static final int activity_org_lpsticker_settings__big=0x7f090001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060008;
        public static final int label_settings=0x7f060005;
        public static final int label_settings_colors=0x7f060006;
        public static final int language=0x7f060001;
        public static final int menu_settings=0x7f060004;
        public static final int ok=0x7f060007;
        public static final int title_activity_about=0x7f060002;
        public static final int title_activity_settings=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int widget_provider_info_analogic_big=0x7f040000;
        public static final int widget_provider_info_analogic_bigger=0x7f040001;
        public static final int widget_provider_info_analogic_medium=0x7f040002;
        public static final int widget_provider_info_analogic_small=0x7f040003;
        public static final int widget_provider_info_digital_big=0x7f040004;
        public static final int widget_provider_info_digital_bigger=0x7f040005;
        public static final int widget_provider_info_digital_medium=0x7f040006;
        public static final int widget_provider_info_digital_small=0x7f040007;
    }
}
