/*
 * Serializable holder of name, phone, email, city and street strings, all unchecked and null until
 * set. With no serialVersionUID declared, Java computes one from the members, so adding or
 * renaming a field stops previously serialized copies from reading back.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;

public class UserDetail implements Serializable {

    private String name;
    private String phone;
    private String email;
    private String city;
    private String street;

    public void setName(String name){
        this.name=name;
    }
    public String getPhone(){
        return this.phone;
    }

    public String getEmail(){
        return this.email;
    }

    public String getStreet(){
        return this.street;
    }

    public String getCity(){
        return this.city;
    }

    public String getName(){
        return this.name;
    }


    public void setPhone(String phone){
        this.phone=phone;
    }

    public void setEmail(String email){
        this.email=email;
    }

    public void setStreet(String street){
        this.street=street;
    }

    public void setCity(String city){
        this.city=city;
    }
}
