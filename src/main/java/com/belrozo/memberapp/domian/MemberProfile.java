/*
 * Groups a title and a remark with a list of NameInfo entries; the list is kept as the exact
 * reference passed to setItems and is null before that call.
 */
package com.belrozo.memberapp.domian;

import java.util.List;

public class MemberProfile {

    private String title;

    private String remark;

    private List<NameInfo> items;

    public List<NameInfo> getItems(){
        return this.items;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setItems(List<NameInfo> xItems){
        this.items = xItems;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
