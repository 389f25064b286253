/*
 * Integer codes that label events; every value differs from the others, so each can serve as a
 * switch case label.
 */
package com.solrevex.lib_cloudbase.event;

public final class EventCode {



    /**
     * Zero is the default; every other code here is nonzero.
     */
    public static final int DEFAULT = 0;

    public static final int TRADEDETAILS = 7777;
    public static final int REFRESH_CREDITCARDLIST = 7776767;

    /*选择银行卡 */
    public static final int ADDBANKCARD =  66665;

    /*选择银行 */
    public static final int BANK_LIST = 746567;

    public static final int CARD_BIZTOKEN = 8888;

    public static final int WITHDRAW = 680458820;




    /**
     * A to D repeat one four-bit group six times; bitwise, C equals A | B, and D sets a bit that
     * none of A, B or C uses.
     */
    public static final int A = 0b0001_0001_0001_0001_0001_0001;
    public static final int B = 0b0010_0010_0010_0010_0010_0010;
    public static final int C = 0b0011_0011_0011_0011_0011_0011;
    public static final int D = 0b0100_0100_0100_0100_0100_0100;

    public static final int FACESIGN = 555554;

    public static final int MY_DETAIL_INFO = 101019201;

    public static final int WX_CODE_IMG = 33434;

    public static final int JumpViewPager = 34324434;

    public static final int WITHDRAW_RESULT = 66468573;

    public static final int QUICK_INFO = 465037365;

    public static final int USER_NICKNAME = 7474657;

    public static final int USER_PROFILE = 8549794;

    public static final int HEAD_IMG = 777907;

    public static final int SQLITE_DATA = 880208820;

    public static final int BANK_TYPE = 48574;


}
