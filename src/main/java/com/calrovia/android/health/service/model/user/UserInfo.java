/*
 * Holds the user's profile values behind plain getters and setters, with no checks on any of them.
 */
package com.calrovia.android.health.service.model.user;

/** The user's profile sent to the platform; sex and birthday are optional. */
public class UserInfo {
    private String name;
    private String headImg;
    /**
     * Sex and birthday are boxed so they can be null when not given; height and waist are ints and
     * read 0 when unset.
     */
    private Integer sex;
    private Long birthday;
    private int height;
    private int waist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public int getWaist() {
        return waist;
    }
}
