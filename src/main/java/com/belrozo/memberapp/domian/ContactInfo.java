/*
 * Holds a nickname and an account string for one contact; both start null and are set and read
 * only through the paired accessors, without checks.
 */
package com.belrozo.memberapp.domian;

public class ContactInfo {

    private String nickname;

    private String account;

    public String getAccount(){
        return this.account;
    }

    public String getNickname(){
        return this.nickname;
    }


    public void setAccount(String account){
        this.account=account;
    }

    public void setNickname(String nickname){
        this.nickname=nickname;
    }

}
