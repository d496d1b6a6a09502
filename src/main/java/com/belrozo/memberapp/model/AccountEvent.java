package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.Account;

/** Posted when the signed-in account changed; screens take the new account. */
public class AccountEvent {
    /**
     * The constructor does not check for null.
     */
    private final Account account;

    public AccountEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
