package com.app.ip.bmt;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alart=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back_btn=0x7f020002;
        public static final int bmt_tax_bottom_logo=0x7f020003;
        public static final int border_table=0x7f020004;
        public static final int box02=0x7f020005;
        public static final int calculate_btn=0x7f020006;
        public static final int cnt_box=0x7f020007;
        public static final int cnt_btn=0x7f020008;
        public static final int cnt_top_bar=0x7f020009;
        public static final int customdrawablecheckbox=0x7f02000a;
        public static final int disclaimer_text=0x7f02000b;
        public static final int disclamer=0x7f02000c;
        public static final int ic_action_navigation_chevron_left=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int input_selec_arrow=0x7f02000f;
        public static final int launcher=0x7f020010;
        public static final int legal_info_color_gradient=0x7f020011;
        public static final int lock=0x7f020012;
        public static final int mid_box=0x7f020013;
        public static final int other_btn=0x7f020014;
        public static final int privacy_policy=0x7f020015;
        public static final int request_a_quote_head=0x7f020016;
        public static final int right_arow=0x7f020017;
        public static final int search_top_bar=0x7f020018;
        public static final int select_radio_icon=0x7f020019;
        public static final int splash_screen=0x7f02001a;
        public static final int top_bar=0x7f02001b;
        public static final int unselect_radio_icon=0x7f02001c;
        public static final int user_inputarea=0x7f02001d;
        public static final int user_inputarea02=0x7f02001e;
        public static final int visit_us_head=0x7f02001f;
        public static final int will_call_head=0x7f020020;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0055;
        public static final int back=0x7f0a0000;
        public static final int back_btn=0x7f0a002e;
        public static final int back_button=0x7f0a0006;
        public static final int button1=0x7f0a0010;
        public static final int button2=0x7f0a0012;
        public static final int button3=0x7f0a0014;
        public static final int button4=0x7f0a001e;
        public static final int button5=0x7f0a0020;
        public static final int button6=0x7f0a0027;
        public static final int calculate_btn=0x7f0a0029;
        public static final int call_us=0x7f0a0001;
        public static final int contact_us=0x7f0a004c;
        public static final int disclaimer=0x7f0a0005;
        public static final int et_city=0x7f0a0026;
        public static final int et_construction_type=0x7f0a0011;
        public static final int et_construction_year=0x7f0a001d;
        public static final int et_finish=0x7f0a0013;
        public static final int et_floor_area=0x7f0a0019;
        public static final int et_marginal=0x7f0a0028;
        public static final int et_propert_type=0x7f0a000f;
        public static final int et_purchase_year=0x7f0a001f;
        public static final int layout_discam=0x7f0a000b;
        public static final int layout_levels=0x7f0a0017;
        public static final int layout_privacy=0x7f0a000c;
        public static final int layout_units=0x7f0a0015;
        public static final int maxListView=0x7f0a0033;
        public static final int max_43=0x7f0a004f;
        public static final int max_plant=0x7f0a004e;
        public static final int max_total=0x7f0a0050;
        public static final int max_total1=0x7f0a0035;
        public static final int max_total2=0x7f0a0036;
        public static final int max_total3=0x7f0a0037;
        public static final int max_year=0x7f0a004d;
        public static final int minListView=0x7f0a003e;
        public static final int min_total1=0x7f0a0040;
        public static final int min_total2=0x7f0a0041;
        public static final int min_total3=0x7f0a0042;
        public static final int msgText=0x7f0a0009;
        public static final int no_level=0x7f0a0018;
        public static final int no_units=0x7f0a0016;
        public static final int ok_popup=0x7f0a000a;
        public static final int progressBar=0x7f0a0054;
        public static final int purchased_new=0x7f0a0021;
        public static final int radio0=0x7f0a001b;
        public static final int radio0new=0x7f0a0024;
        public static final int radio1=0x7f0a001c;
        public static final int radio1new=0x7f0a0025;
        public static final int radioGroup1=0x7f0a001a;
        public static final int radioGroup2=0x7f0a0023;
        public static final int redListView=0x7f0a0048;
        public static final int red_max=0x7f0a002d;
        public static final int red_min=0x7f0a002c;
        public static final int red_year=0x7f0a002b;
        public static final int redmin_total1=0x7f0a004a;
        public static final int redmin_total2=0x7f0a004b;
        public static final int redtextView11=0x7f0a0046;
        public static final int redtextView12=0x7f0a0047;
        public static final int redtextView13=0x7f0a0049;
        public static final int redtextView8=0x7f0a0044;
        public static final int redtextView9=0x7f0a0045;
        public static final int request_quote=0x7f0a0003;
        public static final int root=0x7f0a0008;
        public static final int rootLayout=0x7f0a0052;
        public static final int scrollView1=0x7f0a000d;
        public static final int stared_textView1=0x7f0a0038;
        public static final int stared_textView2=0x7f0a0043;
        public static final int textView=0x7f0a0022;
        public static final int textView1=0x7f0a000e;
        public static final int textView10=0x7f0a003b;
        public static final int textView11=0x7f0a003c;
        public static final int textView12=0x7f0a003d;
        public static final int textView13=0x7f0a003f;
        public static final int textView2=0x7f0a002f;
        public static final int textView3=0x7f0a0030;
        public static final int textView4=0x7f0a0031;
        public static final int textView5=0x7f0a0032;
        public static final int textView6=0x7f0a0034;
        public static final int textView8=0x7f0a0039;
        public static final int textView9=0x7f0a003a;
        public static final int text_disclaimer=0x7f0a0007;
        public static final int top_bar=0x7f0a0051;
        public static final int visit_us=0x7f0a0004;
        public static final int we_call=0x7f0a0002;
        public static final int webView=0x7f0a0053;
        public static final int webview=0x7f0a002a;
    }
    public static final class layout {
        public static final int activity_splash_screen=0x7f030000;
        public static final int contact_us=0x7f030001;
        public static final int disclaimer=0x7f030002;
        public static final int disclaimer_dialog=0x7f030003;
        public static final int legal_infomation=0x7f030004;
        public static final int main_screen=0x7f030005;
        public static final int privacy_policy=0x7f030006;
        public static final int reduced_cell=0x7f030007;
        public static final int result=0x7f030008;
        public static final int result_cell=0x7f030009;
        public static final int web_view=0x7f03000a;
    }
    public static final class menu {
        public static final int splash_screen=0x7f090000;
    }
    public static final class raw {
        public static final int defaultcontainer_binary=0x7f050000;
        public static final int defaultcontainer_json=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int disclaimer_text=0x7f080002;
        public static final int disclaimer_text_=0x7f080003;
        public static final int hello_world=0x7f080004;
        public static final int load_error=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int app_tracker=0x7f040000;
    }
}
