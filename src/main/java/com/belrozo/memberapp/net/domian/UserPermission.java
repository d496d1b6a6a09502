package com.belrozo.memberapp.net.domian;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;
import com.shizhefei.db.sql.SqlFactory;

import java.io.Serializable;
import java.util.List;

/**
 * One function code the signed-in user has, as the server lists it at login; the rows of the last
 * login are stored. displayOnly: the function is shown but cannot be used.
 */
@Table(name = "UserPermissionTable")
public class UserPermission implements Serializable {
    /**
     * This is the database row id and has no relation to code.
     */
    @Id(autoIncrement = true)
    private int id;
    private String code;
    private boolean displayOnly;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isDisplayOnly() {
        return displayOnly;
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
    }

    /**
     * The user's level for a function code: 0 = not granted (hidden), 1 = shown only, 2 = usable.
     */
    public static int getUserPermission(DBExecutor db, String code) {
        // The lookup matches code exactly; if several rows match, only the first one decides.
        List<UserPermission> rows = db.executeQuery(SqlFactory.find(UserPermission.class).where("code", "=", code));
        // A null result or no row means not granted, so the level is 0.
        if (rows == null || rows.isEmpty()) {
            return 0;
        }
        // displayOnly true gives 1 and false gives 2; callers must compare against these three
        // levels.
        return rows.get(0).isDisplayOnly() ? 1 : 2;
    }
}
