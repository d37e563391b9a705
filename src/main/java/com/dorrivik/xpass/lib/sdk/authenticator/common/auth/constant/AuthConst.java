package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant;

/**
 * 내부적으로 사용하는 저주가 또는 상수를 정의하는 클레스
 */
public class AuthConst {
    final public static byte API_Version=0x01;

    /**
     * Each type is a single bit (1, 2, 4 ... 64), so several can be OR-ed into one short. For
     * example, 8 | 64 = 72.
     */
    final public static short Type_Second_Factor=1;
    final public static short Type_Roaming=2;
    final public static short Type_KeyHandle_Store=4;
    final public static short Type_BuiltInUI_for_Enroll_and_Verify=8;
    final public static short Type_BuiltInUI_for_Setting_and_OpenSettings=16;
    final public static short Type_Expect_TAG_APPID=32;
    final public static short Type_At_Least_One_User_Enrolled=64;

    /**
     * KeyHandle 최대 갯수
     */
    final public static byte Max_Key_Handles=0x10;

    /**
     * LEN = 0 을 표시 할 때 사용
     */
    final public static short Length_ZEOR=0;

    /**
     * LEN = 1 을 표시 할 때 사용
     */
    final public static short Length_ONE=1;


    /**
     * getBytes() uses the default charset. For these ASCII-only strings the bytes equal the
     * characters.
     */
    final public static byte[] Display_Content_Type_Text=
            "text/plain".getBytes();

    final public static byte[] Display_Content_Type_PNG="image/png".getBytes();
    final public static byte[] Assertion_Scheme="UAFV1TLV".getBytes();

}
