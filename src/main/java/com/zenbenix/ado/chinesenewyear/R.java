package com.zenbenix.ado.chinesenewyear;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int alpha1=0x7f040001;
        public static final int rotate=0x7f040002;
        public static final int rotate1=0x7f040003;
        public static final int scale=0x7f040004;
        public static final int scale1=0x7f040005;
        public static final int translate=0x7f040006;
        public static final int translate1=0x7f040007;
        public static final int translate_y=0x7f040008;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class dimen {
        public static final int but_margin=0x7f06000a;
        public static final int but_topmargin=0x7f06000b;
        public static final int but_width=0x7f060009;
        public static final int length_2c=0x7f060002;
        public static final int length_3c=0x7f060003;
        public static final int length_4c=0x7f060004;
        public static final int length_5c=0x7f060005;
        public static final int length_6c=0x7f060006;
        public static final int length_7c=0x7f060007;
        public static final int length_8c=0x7f060008;
        public static final int px240=0x7f060001;
        public static final int px480=0x7f060000;
        public static final int textsize_med=0x7f06000c;
    }
    public static final class drawable {
        public static final int background1=0x7f020000;
        public static final int background2=0x7f020001;
        public static final int background3=0x7f020002;
        public static final int background4=0x7f020003;
        public static final int background5=0x7f020004;
        public static final int background6=0x7f020005;
        public static final int background7=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int snowflake=0x7f020008;
        public static final int snowman1=0x7f020009;
        public static final int snowman10=0x7f02000a;
        public static final int snowman11=0x7f02000b;
        public static final int snowman12=0x7f02000c;
        public static final int snowman13=0x7f02000d;
        public static final int snowman14=0x7f02000e;
        public static final int snowman15=0x7f02000f;
        public static final int snowman16=0x7f020010;
        public static final int snowman17=0x7f020011;
        public static final int snowman18=0x7f020012;
        public static final int snowman19=0x7f020013;
        public static final int snowman2=0x7f020014;
        public static final int snowman20=0x7f020015;
        public static final int snowman21=0x7f020016;
        public static final int snowman22=0x7f020017;
        public static final int snowman23=0x7f020018;
        public static final int snowman3=0x7f020019;
        public static final int snowman4=0x7f02001a;
        public static final int snowman5=0x7f02001b;
        public static final int snowman6=0x7f02001c;
        public static final int snowman7=0x7f02001d;
        public static final int snowman8=0x7f02001e;
        public static final int snowman9=0x7f02001f;
    }
    public static final class id {
        public static final int ad=0x7f080001;
        public static final int android_button=0x7f080000;
        public static final int backgroundImage=0x7f080003;
        public static final int centerImage=0x7f080004;
        public static final int countdownTextView=0x7f080005;
        public static final int rootLayout=0x7f080002;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int lyrics=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class raw {
        public static final int snowman=0x7f050000;
    }
    public static final class string {
        public static final int app_company_url=0x7f070009;
        public static final int app_copyright=0x7f070008;
        public static final int app_desc=0x7f07000b;
        public static final int app_desc_title=0x7f07000a;
        public static final int app_instruction_1=0x7f07000d;
        public static final int app_instruction_2=0x7f07000e;
        public static final int app_instruction_3=0x7f07000f;
        public static final int app_instruction_4=0x7f070010;
        public static final int app_instruction_title=0x7f07000c;
        public static final int app_name=0x7f070000;
        public static final int app_version=0x7f070007;
        public static final int lyrics_1=0x7f070019;
        public static final int lyrics_2=0x7f07001a;
        public static final int lyrics_3=0x7f07001b;
        public static final int lyrics_4=0x7f07001c;
        public static final int lyrics_title=0x7f070018;
        public static final int max_background=0x7f070012;
        public static final int max_snowflake=0x7f070013;
        public static final int max_snowman=0x7f070011;
        public static final int name_about=0x7f070001;
        public static final int name_exit=0x7f070002;
        public static final int name_lyrics=0x7f070006;
        public static final int name_song=0x7f070003;
        public static final int name_song_off=0x7f070005;
        public static final int name_song_on=0x7f070004;
        public static final int str_days=0x7f070014;
        public static final int str_hours=0x7f070015;
        public static final int str_minutes=0x7f070016;
        public static final int str_seconds=0x7f070017;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_testing = 0;
        public static final int com_admob_android_ads_AdView_textColor = 2;
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_isGoneWithoutAd com.admob.android.ads:isGoneWithoutAd}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_testing com.admob.android.ads:testing}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_textColor com.admob.android.ads:textColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_isGoneWithoutAd
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_testing
           @see #com_admob_android_ads_AdView_textColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
    };
}
