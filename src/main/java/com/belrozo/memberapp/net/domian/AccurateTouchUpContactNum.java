/*
 * Carries two member counts for a slice result, the members already contacted and those not yet
 * contacted, both kept as strings that callers must parse before doing arithmetic.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * description: 切片成果中的精准触达的已经联系和未联系的会员数量
 */
public class AccurateTouchUpContactNum implements Serializable {
    private String contatcted;
    private String uncontact;

    public String getContatcted() {
        return contatcted;
    }

    public String getUncontact() {
        return uncontact;
    }

    public void setContatcted(String contatcted) {
        this.contatcted = contatcted;
    }

    public void setUncontact(String uncontact) {
        this.uncontact = uncontact;
    }
}
