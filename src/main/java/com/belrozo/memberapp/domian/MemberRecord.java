package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * An entry of the home grids (name, icon, badge). The grids' adapters read the icon id from phone, the
 * name from remark, the tag from active and email: iconRes, name, showTag and tagText are those fields.
 */
public class MemberRecord implements Serializable {
    private String phone;
    private String address;
    private String remark;
    private String email;
    private String desc;
    private boolean active;
    private int level;

    public String getName() {
        return remark;
    }

    public void setName(String name) {
        this.remark = name;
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
        return phone;
    }

    public void setIconRes(String iconRes) {
        this.phone = iconRes;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public void setTagText(String tagText) {
        this.email = tagText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShowTag(boolean showTag) {
        this.active = showTag;
    }

    public boolean isActive() {
        return active;
    }

    public int getLevel() {
        return level;
    }
}
