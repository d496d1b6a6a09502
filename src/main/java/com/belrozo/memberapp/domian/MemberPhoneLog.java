/*
 * Persisted row tying a clerk id to the phones they entered; the list field and the text field are
 * separate and kept in step only by callers.
 */
package com.belrozo.memberapp.domian;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;
import java.io.Serializable;
import java.util.List;

/**
 * The member phones a clerk entered, kept in the database (memberPhonesStr is the JSON form of memberPhones).
 */
@Table(name = "MemberPhoneLogTable")
public class MemberPhoneLog implements Serializable {
    @Id
    private int id;
    private long clerkId;
    private String memberPhonesStr;
    private List<String> memberPhones;

    public void setClerkId(long clerkId) {
        this.clerkId = clerkId;
    }

    public String getMemberPhonesStr() {
        return memberPhonesStr;
    }

    public void setMemberPhonesStr(String memberPhonesStr) {
        this.memberPhonesStr = memberPhonesStr;
    }

    public List<String> getMemberPhones() {
        return memberPhones;
    }

    /**
     * Setting the list leaves memberPhonesStr unchanged, and setting the text leaves the list
     * unchanged, so callers must update both.
     */
    public void setMemberPhones(List<String> memberPhones) {
        this.memberPhones = memberPhones;
    }
}
