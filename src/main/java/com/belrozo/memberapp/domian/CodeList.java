/*
 * Wraps a list of CodeInfo entries; getCodes returns null until setCodes stores a list reference.
 */
package com.belrozo.memberapp.domian;

import java.util.ArrayList;

public class CodeList {
    private ArrayList<CodeInfo> codes;


    public ArrayList<CodeInfo> getCodes(){
        return this.codes;
    }

    public void setCodes(ArrayList<CodeInfo> codes){
        this.codes=codes;
    }

}
