/*
 * Plain holder of a name, a code and a status string; each field starts null and changes only
 * through its own setter, which stores any value unchecked.
 */
package com.belrozo.memberapp.domian;

public class CodeInfo {
    private String name;
    private String code;
    private String status;

    public String getCode(){
        return this.code;
    }

    public String getName(){
        return this.name;
    }

    public String getStatus(){
        return this.status;
    }



    public void setCode(String code){
        this.code=code;
    }

    public void setName(String name){
        this.name=name;
    }

    public void setStatus(String status){
        this.status=status;
    }
}
