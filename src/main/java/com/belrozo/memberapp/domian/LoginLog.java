package com.belrozo.memberapp.domian;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

/**
 * One account that signed in on this phone (the login page's history list, the guide's new/old user
 * check). The time of the last sign-in is kept in milliseconds.
 */
@Table(name = "LoginLogTable")
public class LoginLog {
    /**
     * Unlike MemberPhoneLog's id, this one is marked autoIncrement.
     */
    @Id(autoIncrement = true)
    private int id;
    /**
     * The account's sign-in name, shown in the history list.
     */
    private String username;
    private String headpic;
    /**
     * Milliseconds, the unit System.currentTimeMillis() returns.
     */
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
