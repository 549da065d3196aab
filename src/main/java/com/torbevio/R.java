package com.torbevio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int graph_type_options=0x7f060000;
        public static final int graph_view=0x7f060001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int eden_dark=0x7f04000a;
        public static final int eden_dark_green=0x7f040009;
        public static final int eden_green=0x7f040008;
        public static final int eden_light=0x7f040006;
        public static final int eden_light_green=0x7f040007;
        public static final int eden_red=0x7f04000b;
        public static final int solid_black=0x7f040005;
        public static final int solid_blue=0x7f040001;
        public static final int solid_green=0x7f040002;
        public static final int solid_red=0x7f040000;
        public static final int solid_white=0x7f040004;
        public static final int solid_yellow=0x7f040003;
        public static final int translucent_white=0x7f04000c;
        public static final int transparent=0x7f04000d;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int addgroup=0x7f020001;
        public static final int bottom_bar=0x7f020002;
        public static final int call=0x7f020003;
        public static final int clear=0x7f020004;
        public static final int contact=0x7f020005;
        public static final int custom=0x7f020006;
        public static final int default_grp=0x7f020007;
        public static final int family=0x7f020008;
        public static final int friends=0x7f020009;
        public static final int group_small=0x7f02000a;
        public static final int groups=0x7f02000b;
        public static final int groupwise=0x7f02000c;
        public static final int help=0x7f02000d;
        public static final int history=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int icon_micro=0x7f020010;
        public static final int icon_small=0x7f020011;
        public static final int junk=0x7f020012;
        public static final int misc=0x7f020013;
        public static final int office=0x7f020014;
        public static final int ovr_stats=0x7f020015;
        public static final int settings=0x7f020016;
        public static final int summary=0x7f020017;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f070000;
        public static final int LinearLayout02=0x7f070001;
        public static final int LinearLayout03=0x7f070003;
        public static final int LinearLayout04=0x7f07000c;
        public static final int LinearLayout05=0x7f07001b;
        public static final int LinearLayout06=0x7f07000f;
        public static final int LinearLayout07=0x7f070012;
        public static final int LinearLayout08=0x7f070015;
        public static final int LinearLayout09=0x7f070018;
        public static final int LinearLayout10=0x7f07001d;
        public static final int RelativeLayout01=0x7f070029;
        public static final int RelativeLayout02=0x7f070035;
        public static final int ScrollView01=0x7f070034;
        public static final int TextView01=0x7f070007;
        public static final int TextView02=0x7f07000d;
        public static final int TextView03=0x7f070008;
        public static final int TextView04=0x7f07001c;
        public static final int TextView05=0x7f070010;
        public static final int TextView06=0x7f070013;
        public static final int TextView07=0x7f070016;
        public static final int TextView08=0x7f07001e;
        public static final int TextView09=0x7f07003f;
        public static final int TextView10=0x7f07003d;
        public static final int TtvHeader=0x7f07002e;
        public static final int btnCallLogs=0x7f070032;
        public static final int btnCancel=0x7f070005;
        public static final int btnHistory=0x7f070021;
        public static final int btnOK=0x7f070004;
        public static final int btnRedraw=0x7f070028;
        public static final int btnResetGroups=0x7f070033;
        public static final int btnSMSLogs=0x7f070031;
        public static final int editGroupName=0x7f070002;
        public static final int imageGroup=0x7f07002b;
        public static final int layout=0x7f070030;
        public static final int listViewContacts=0x7f070022;
        public static final int listViewGroups=0x7f07002a;
        public static final int spinnerGraph=0x7f07002f;
        public static final int spinnerGraphs=0x7f070027;
        public static final int spinnerGroup=0x7f07000e;
        public static final int spinnerView=0x7f070026;
        public static final int tvCalls=0x7f070036;
        public static final int tvCallsDuration=0x7f07003e;
        public static final int tvContactName=0x7f070006;
        public static final int tvContacts=0x7f07002d;
        public static final int tvGroup=0x7f070023;
        public static final int tvGroupName=0x7f07002c;
        public static final int tvHistoryHeader=0x7f070025;
        public static final int tvHome=0x7f07000b;
        public static final int tvInCalls=0x7f070038;
        public static final int tvInCallsDuration=0x7f07003b;
        public static final int tvLastContacted=0x7f070011;
        public static final int tvMissed=0x7f07001a;
        public static final int tvMissedCalls=0x7f07003a;
        public static final int tvMobile=0x7f070009;
        public static final int tvOutCalls=0x7f070039;
        public static final int tvOutCallsDuration=0x7f07003c;
        public static final int tvPhone=0x7f070024;
        public static final int tvSMSIn=0x7f070020;
        public static final int tvSMSOut=0x7f07001f;
        public static final int tvSMSs=0x7f070037;
        public static final int tvTotalCalls=0x7f070014;
        public static final int tvTotalIn=0x7f070017;
        public static final int tvTotalOut=0x7f070019;
        public static final int tvWork=0x7f07000a;
    }
    public static final class layout {
        public static final int addgroupdialog=0x7f030000;
        public static final int contact_history=0x7f030001;
        public static final int contacts=0x7f030002;
        public static final int contacts_row=0x7f030003;
        public static final int group_view=0x7f030004;
        public static final int groups=0x7f030005;
        public static final int groups_layout=0x7f030006;
        public static final int history=0x7f030007;
        public static final int main=0x7f030008;
        public static final int overall_stats=0x7f030009;
        public static final int settings=0x7f03000a;
        public static final int simpl_spinner=0x7f03000b;
        public static final int summary=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int groups_msg=0x7f050000;
    }
}
