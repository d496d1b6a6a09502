/*
 * Maps the three staff role codes "1", "2" and "3" to the constants SUPERVISOR, MANAGER and
 * ASSISTANT, each with a display description, and offers a lookup from code to description.
 */
package com.belrozo.memberapp.common.enums;

public enum RoleType {
    SUPERVISOR("1", "连锁管理者"), MANAGER("2", "店长"), ASSISTANT("3", "店员");

    private String roleType;
    private String desc;

    RoleType(String roleType, String desc) {
        this.roleType = roleType;
        this.desc = desc;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Checks the code against each constant in turn with equalsIgnoreCase, so "2" returns
     * MANAGER's description, while a null or unknown code matches nothing and yields an empty
     * string.
     */
    public static String getRoleName(String roleType) {

        String roleName = "";

        if (SUPERVISOR.getRoleType().equalsIgnoreCase(roleType)) {
            roleName = SUPERVISOR.getDesc();
        } else if (MANAGER.getRoleType().equalsIgnoreCase(roleType)) {
            roleName = MANAGER.getDesc();
        } else if (ASSISTANT.getRoleType().equalsIgnoreCase(roleType)) {
            roleName = ASSISTANT.getDesc();
        }
        return roleName;
    }
}
