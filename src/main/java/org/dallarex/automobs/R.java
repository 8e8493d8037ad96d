package org.dallarex.automobs;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int Auto_typ_array=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_automobiles_bck=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int TextView01=0x7f060007;
        public static final int TextView2=0x7f060002;
        public static final int autocategory=0x7f060000;
        public static final int automake=0x7f060003;
        public static final int automodel=0x7f060004;
        public static final int autotyp=0x7f060005;
        public static final int autoyear=0x7f060006;
        public static final int button1=0x7f060001;
    }
    public static final class layout {
        public static final int autocategory=0x7f030000;
        public static final int autodetails=0x7f030001;
        public static final int automake=0x7f030002;
        public static final int automodel=0x7f030003;
        public static final int autotyp=0x7f030004;
        public static final int autoyear=0x7f030005;
        public static final int row=0x7f030006;
        public static final int sections=0x7f030007;
    }
    public static final class string {
        public static final int AutoCategory=0x7f040009;
        public static final int AutoDetails=0x7f04000a;
        public static final int AutoMake=0x7f040007;
        public static final int AutoModel=0x7f040008;
        public static final int AutoTyp=0x7f040005;
        public static final int AutoYear=0x7f040006;
        public static final int android_sax=0x7f040001;
        public static final int app_name=0x7f040000;
        public static final int autocategory_prompt=0x7f04000f;
        public static final int autodetails_prompt=0x7f040010;
        public static final int automake_prompt=0x7f04000d;
        public static final int automodel_prompt=0x7f04000e;
        public static final int autotyp_prompt=0x7f04000b;
        public static final int autoyear_prompt=0x7f04000c;
        public static final int dom=0x7f040003;
        public static final int home_button=0x7f040011;
        public static final int pull=0x7f040004;
        public static final int sax=0x7f040002;
    }
}
