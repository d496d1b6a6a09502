package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * The clerk and the codes of the functions the clerk may use.
 */
public class UserPermissonBody implements Serializable {
    private Account user;
    /**
     * The codes arrive as UserPermission objects, the same class that is stored in
     * UserPermissionTable.
     */
    private List<UserPermission> functionCodesV1;

    public Account getUser() {
        return user;
    }

    public List<UserPermission> getFunctionCodesV1() {
        return functionCodesV1;
    }
}
