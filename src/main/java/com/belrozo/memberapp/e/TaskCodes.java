/*
 * Lists task identifiers of the form tcbj_ followed by a three-digit, zero-padded number, and each
 * constant's suffix repeats that number, so TASK_CODE_007 holds "tcbj_007". Every number from 001
 * to 077 appears exactly once. Zero padding keeps string order and numeric order the same, so
 * "tcbj_009" sorts before "tcbj_010". As constant fields their values are copied into each class
 * that uses them, so a changed value needs those classes rebuilt.
 */
package com.belrozo.memberapp.e;

/**
 * 任务code集合类
 */
public class TaskCodes {

    /**
     * Declaration order does not follow the numbers: the block opens at 026, and the lower codes
     * appear further down.
     */
    public static final String TASK_CODE_026 = "tcbj_026";

    public static final String TASK_CODE_027 = "tcbj_027";

    public static final String TASK_CODE_028 = "tcbj_028";

    public static final String TASK_CODE_029 = "tcbj_029";

    public static final String TASK_CODE_030 = "tcbj_030";

    public static final String TASK_CODE_031 = "tcbj_031";

    public static final String TASK_CODE_032 = "tcbj_032";

    public static final String TASK_CODE_033 = "tcbj_033";

    public static final String TASK_CODE_034 = "tcbj_034";

    public static final String TASK_CODE_035 = "tcbj_035";

    public static final String TASK_CODE_036 = "tcbj_036";

    public static final String TASK_CODE_037 = "tcbj_037";

    public static final String TASK_CODE_038 = "tcbj_038";

    public static final String TASK_CODE_039 = "tcbj_039";

    public static final String TASK_CODE_040 = "tcbj_040";

    /**
     * 055 sits between 040 and 041; position in this class carries no meaning, so look codes up by
     * name.
     */
    public static final String TASK_CODE_055 = "tcbj_055";

    public static final String TASK_CODE_041 = "tcbj_041";

    public static final String TASK_CODE_042 = "tcbj_042";

    public static final String TASK_CODE_043 = "tcbj_043";

    public static final String TASK_CODE_044 = "tcbj_044";

    public static final String TASK_CODE_045 = "tcbj_045";

    public static final String TASK_CODE_046 = "tcbj_046";

    public static final String TASK_CODE_047 = "tcbj_047";

    /**
     * 053 and 054 also sit out of numeric order, ahead of 048.
     */
    public static final String TASK_CODE_053 = "tcbj_053";

    public static final String TASK_CODE_054 = "tcbj_054";

    public static final String TASK_CODE_048 = "tcbj_048";

    /**
     * From here the low codes 001 to 025 are interleaved with higher ones between 049 and 077,
     * down to the end of the class.
     */
    public static final String TASK_CODE_001 = "tcbj_001";

    public static final String TASK_CODE_050 = "tcbj_050";

    public static final String TASK_CODE_002 = "tcbj_002";

    public static final String TASK_CODE_051 = "tcbj_051";

    public static final String TASK_CODE_003 = "tcbj_003";

    public static final String TASK_CODE_052 = "tcbj_052";

    public static final String TASK_CODE_004 = "tcbj_004";

    public static final String TASK_CODE_062 = "tcbj_062";

    public static final String TASK_CODE_005 = "tcbj_005";

    public static final String TASK_CODE_056 = "tcbj_056";

    public static final String TASK_CODE_006 = "tcbj_006";

    public static final String TASK_CODE_057 = "tcbj_057";

    public static final String TASK_CODE_007 = "tcbj_007";

    public static final String TASK_CODE_058 = "tcbj_058";

    public static final String TASK_CODE_008 = "tcbj_008";

    public static final String TASK_CODE_059 = "tcbj_059";

    /**
     * 049 follows 059 and precedes 060, so even the higher codes are not in sequence.
     */
    public static final String TASK_CODE_049 = "tcbj_049";

    public static final String TASK_CODE_060 = "tcbj_060";

    public static final String TASK_CODE_009 = "tcbj_009";

    public static final String TASK_CODE_061 = "tcbj_061";

    public static final String TASK_CODE_010 = "tcbj_010";

    public static final String TASK_CODE_063 = "tcbj_063";

    public static final String TASK_CODE_011 = "tcbj_011";

    public static final String TASK_CODE_064 = "tcbj_064";

    public static final String TASK_CODE_012 = "tcbj_012";

    public static final String TASK_CODE_065 = "tcbj_065";

    public static final String TASK_CODE_013 = "tcbj_013";

    public static final String TASK_CODE_066 = "tcbj_066";

    public static final String TASK_CODE_014 = "tcbj_014";

    public static final String TASK_CODE_067 = "tcbj_067";

    public static final String TASK_CODE_015 = "tcbj_015";

    public static final String TASK_CODE_068 = "tcbj_068";

    public static final String TASK_CODE_016 = "tcbj_016";

    public static final String TASK_CODE_069 = "tcbj_069";

    public static final String TASK_CODE_017 = "tcbj_017";

    public static final String TASK_CODE_070 = "tcbj_070";

    public static final String TASK_CODE_018 = "tcbj_018";

    public static final String TASK_CODE_071 = "tcbj_071";

    public static final String TASK_CODE_019 = "tcbj_019";

    public static final String TASK_CODE_072 = "tcbj_072";

    public static final String TASK_CODE_020 = "tcbj_020";

    public static final String TASK_CODE_073 = "tcbj_073";

    public static final String TASK_CODE_021 = "tcbj_021";

    public static final String TASK_CODE_074 = "tcbj_074";

    public static final String TASK_CODE_022 = "tcbj_022";

    public static final String TASK_CODE_075 = "tcbj_075";

    public static final String TASK_CODE_023 = "tcbj_023";

    public static final String TASK_CODE_076 = "tcbj_076";

    public static final String TASK_CODE_024 = "tcbj_024";

    public static final String TASK_CODE_077 = "tcbj_077";

    /**
     * Because the declarations are unsorted, a new code needs a check for an unused number, since
     * a duplicate string value would compile without complaint.
     */
    public static final String TASK_CODE_025 = "tcbj_025";
}
