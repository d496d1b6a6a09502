/*
 * Four plain constants with no fields, identified only by name and ordinal.
 */
package com.belrozo.memberapp.common.enums;

public enum SharedPreferencesKey {

    USER_ACCOUNT,
    CUR_VERSION,
    FEATURE_PAGE_VERSION,
    READ_MESSAGE_IDS
    ;

}
