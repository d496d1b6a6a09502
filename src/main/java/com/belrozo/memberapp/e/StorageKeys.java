package com.belrozo.memberapp.e;

/**
 * 键名集合类
 */

public class StorageKeys {
    /**
     * 存储账号信息的键名
     */
    public static final String ACCOUNT_KEY = "KEYACCOUNT";
    /**
     * 存储门店信息的键名
     */
    public static final String STORE_INFO_KEY = "KEYSTOREINFO";

}
