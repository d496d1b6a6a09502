package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.MyMemberInfo;

/** Posted when a member's profile was saved; lists and detail pages replace their copy. */
public class MemberUpdateEvent {
    /**
     * The sender's own object, not a copy, so later edits to it are seen here.
     */
    private final MyMemberInfo memberInfo;

    public MemberUpdateEvent(MyMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public MyMemberInfo getMemberInfo() {
        return memberInfo;
    }
}
