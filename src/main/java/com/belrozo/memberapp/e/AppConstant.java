/*
 * Collects app-wide integer codes and a set of mutable static fields for session data. Under
 * Java's rules for constant fields, the final int and String constants are copied into each class
 * that uses them, so changing one needs those classes rebuilt. The non-final statics are ordinary
 * shared fields that any code can overwrite; they start at null, zero or 1.0f and last only while
 * the process runs.
 */
package com.belrozo.memberapp.e;

import com.belrozo.memberapp.net.domian.Account;

/**
 * 常量类
 */
public class AppConstant {


    /**
     * REQUEST_CODE_A to J run one apart from 0xd4 to 0xdd, that is 212 to 221, which is above
     * every ACTION_CODE value here; the highest of those is 211.
     */
    public static final int REQUEST_CODE_A = 0xd4;
    public static final int REQUEST_CODE_B = 0xd5;
    public static final int REQUEST_CODE_C = 0xd6;
    public static final int REQUEST_CODE_D = 0xd7;
    public static final int REQUEST_CODE_E = 0xd8;
    public static final int REQUEST_CODE_F = 0xd9;
    public static final int REQUEST_CODE_G = 0xda;
    public static final int REQUEST_CODE_H = 0xdb;
    public static final int REQUEST_CODE_I = 0xdc;
    public static final int REQUEST_CODE_J = 0xdd;
    /**
     * REQUEST_CODE_K to R continue one apart from 0x12d to 0x134, that is 301 to 308, so no two
     * request codes are equal.
     */
    public static final int REQUEST_CODE_K = 0x12d;
    public static final int REQUEST_CODE_L = 0x12e;
    public static final int REQUEST_CODE_M = 0x12f;
    public static final int REQUEST_CODE_N = 0x130;

    public static final int REQUEST_CODE_O = 0x131;

    public static final int REQUEST_CODE_P = 0x132;

    public static final int REQUEST_CODE_Q = 0x133;

    public static final int REQUEST_CODE_R = 0x134;

    /**
     * Starts at 0 and changes only when some code assigns it; nothing here keeps it within a
     * range.
     */
    public static int CURRENT_TAB = 0;

    public static int CURRENT_PAGE = 0;

    public static float DISPLAY_SCALE = 1.0f;

    /**
     * Null until assigned and held only in memory, so readers must handle null.
     */
    public static String SESSION_TOKEN = null;

    public static String USER_ID = null;

    public static String PHONE_NUMBER = null;

    /**
     * Holds whichever Account was last assigned; null before that.
     */
    public static Account CURRENT_ACCOUNT = null;

    public static String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /** versionName of the manifest. */
    public static final String VERSION_NAME = "1.0";

    /**
     * 0x01
     * */
    public static final int RESULT_FLAG_1 = 1;
    /**
     * 0x02
     * */
    public static final int RESULT_FLAG_2 = 2;

    /**
     *  0x03
     */
    public static final int RESULT_FLAG_3 = 3;

    /**
     *  0x79
     */
    public static final int ACTION_CODE_121 = 121;

    /**
     *  0x7a
     */
    public static final int ACTION_CODE_122 = 122;

    /**
     *  0x7b
     */
    public static final int ACTION_CODE_123 = 123;


    /**
     * 0x64
     */
    public static final int ACTION_CODE_100 = 100;

    /**
     * 0x66
     */
    public static final int ACTION_CODE_102 = 102;

    /**
     * 0x67
     */
    public static final int ACTION_CODE_103 = 103;

    /**
     * 0x65
     */
    public static final int ACTION_CODE_101 = 101;

    /**
     * 0x68
     */
    public static final int ACTION_CODE_104 = 104;

    /**
     * 0x69
     */
    public static final int ACTION_CODE_105 = 105;

    /**
     * 0x6a
     */
    public static final int ACTION_CODE_106 = 106;

    /**
     * 0x6b
     */
    public static final int ACTION_CODE_107 = 107;

    /**
     * 0x6c
     */
    public static final int ACTION_CODE_108 = 108;


    /**
     * 0xc9
     */
    public static final int ACTION_CODE_201 = 201;

    /**
     * 0xca
     */
    public static final int ACTION_CODE_202 = 202;

    /**
     * 0xcb
     */
    public static final int ACTION_CODE_203 = 203;

    /**
     * 0xcc
     */
    public static final int ACTION_CODE_204 = 204;

    /**
     * 0xcd
     */
    public static final int ACTION_CODE_205 = 205;

    /**
     * 0xd3
     */
    public static final int ACTION_CODE_211 = 211;



 }
