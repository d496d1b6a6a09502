/*
 * Names the keys under which small values are saved on the device and read back. A value written
 * under one key is found only by that exact string, so renaming a key leaves earlier saved data
 * behind under the old name. STORE_INFO_KEY here is "STORE_INFO", while StorageKeys has a field
 * with the same name holding a different string, so the import decides which stored entry is
 * reached.
 */
package com.belrozo.memberapp.e;

/**
 * 需要保存到本地的一些基本信息的键名
 */
public class PrefKeys {

    /**
     * 存储app版本号的键
     */
    public static final String APP_VERSION_KEY = "APP_VERSION";

    /**
     * 存储用户头像的键名
     */
    public static final String USER_HEAD_IMAGE_KEY = ".USER_HEAD_IMAGE";

    /**
     * 存储用户名的键名
     */
    public static final String USER_NAME_KEY = "USER_NAME";
    /**
     * 存储用户密码的键名
     */
    public static final String USER_PASSWORD_KEY = "USER_PASSWORD";
    /**
     * 用户信息键
     */
    public static final String USER_INFO_KEY = "USER_INFO";
    /**
     * 门店信息键
     */
    public static final String STORE_INFO_KEY = "STORE_INFO";
    /**
     * 是否第一次启动的键名
     */
    public static final String FIRST_START_KEY = "IS_FIRST_START";
    /**
     * 地址键
     */
    public static final String ADDRESS_PREF_KEY = "ADDRESS_PREF";

    /**
     * 启动页广告键
     */
    public static final String START_PAGE_AD_KEY = "STARTPAGEAD_KEY";

    /**
     * 是否同意app使用条件政策
     */
    public static final String AGREE_USE_POLICY_KEY = "IS_AGREE_APP_USE_POLICY_7";

    /**
     * 地区键
     */
    public static final String REGION_SETTING_KEY = "REGION_KEY";

    /**
     * NTalker登录状态键
     */
    public static final String NTALKER_LOGIN_KEY = "NTALKER_LOGIN_STATUS_KEY";


    /**
     * 活动规则描述键
     */
    public static final String ACTIVITY_RULE_DESCRIPTION_KEY = "Activity_Rule_Description";

    /**
     * Named as a yes/no flag; a stored value persists across launches until it is overwritten or
     * cleared.
     */
    public static final String FUCODE_DECLARE_HIDDEN_KEY = "IS_NEVER_SHOW_ACTIVE_FUCODE_DECLARE";

    /**
     * 通用扫码规则键
     */
    public static final String COMMON_SCAN_RULE_KEY = "COMMON_SCAN_RULE";


    /**
     * Follows the IS_READ_ naming of SELF_JF_CODE_READ_KEY; both are named as read-or-not flags.
     */
    public static final String TB_POSTPONE_READ_KEY = "IS_READ_TB_POSTPONE";


    public static final String ACCOUNT_POINT_FAVOUR_KEY = "ACCOUNT_POINT_FAVOUR";

    /**
     * 【自行积分】提示是否已读
     */
    public static final String SELF_JF_CODE_READ_KEY = "IS_READ_SELF_JF_CODE";

    /**
     * 存储抽奖任务完成弹窗最近展示时间
     */
    public static final String LOTTERY_DIALOG_TIME_KEY = "SHOW_LOTTERY_TASK_FINISH_DIALOG_TIME";


}
