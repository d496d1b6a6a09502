/*
 * Checks how saved function codes map to permission levels. Codes are inserted through the
 * database executor after the table is cleared, then read back as 2 for a full code, 1 for a
 * display-only code and 0 for a code not saved. A second cleared and rewritten list shows that
 * only the newest codes count.
 */
package com.belrozo.memberapp.net.domian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.shizhefei.db.DBExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserPermissionTest {

    /**
     * Builds one permission row with its code and display-only flag, ready to insert.
     */
    private static UserPermission permission(String code, boolean displayOnly) {
        UserPermission p = new UserPermission();
        p.setCode(code);
        p.setDisplayOnly(displayOnly);
        return p;
    }

    @Test
    public void codesSavedAtLoginGiveTheLevelsTheScreensRead() {
        // saved as the login (and MainActivity's refresh) saves the fetched function codes
        DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
        // Cleared first so rows left by other tests cannot change the levels read below.
        db.deleteAll(UserPermission.class);
        assertTrue(db.insertAll(Arrays.asList(permission("app_clerk_order", false), permission("app_my_honour", true))));
        assertEquals(2, UserPermission.getUserPermission(db, "app_clerk_order"));
        assertEquals(1, UserPermission.getUserPermission(db, "app_my_honour"));
        assertEquals(0, UserPermission.getUserPermission(db, "app_store_manage"));

        // the next login's list replaces the earlier one
        db.deleteAll(UserPermission.class);
        db.insertAll(Arrays.asList(permission("app_my_honour", false)));
        assertEquals(0, UserPermission.getUserPermission(db, "app_clerk_order"));
        assertEquals(2, UserPermission.getUserPermission(db, "app_my_honour"));
    }
}
