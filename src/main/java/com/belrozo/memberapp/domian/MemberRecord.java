package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * An entry of the home grids (name, icon, badge).
 */
public class MemberRecord implements Serializable {
    private String name;
    private String phone;
    private String address;
    private String iconRes;
    private String remark;
    private String email;
    private String tagText;
    private String desc;
    private boolean showTag;
    private boolean active;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public boolean isActive() {
        return active;
    }

    public int getLevel() {
        return level;
    }
}
