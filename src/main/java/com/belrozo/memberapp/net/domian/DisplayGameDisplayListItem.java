/*
 * Holds one post: the author's head image and name, the org and region names, p2name, the text,
 * full and small image strings, the creation time and the status. Only likeCount and isLike have
 * setters, so they are the two values that can change after the item is filled.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A post of the display game: photos of a store display.
 */
public class DisplayGameDisplayListItem implements Serializable {
    private int id;
    private String headimg;
    private String memberName;
    private String orgName;
    private String regionName;
    private String p2name;
    private String content;
    /**
     * images and minImages are each a single string; nothing here fixes how several images are
     * packed into it.
     */
    private String images;
    private String minImages;
    private String createTime;
    private int status;
    private int likeCount;
    /**
     * An int rather than a boolean; it reads 0 when never set.
     */
    private int isLike;

    public int getId() {
        return id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getP2name() {
        return p2name;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getMinImages() {
        return minImages;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * likeCount and isLike are set separately; changing one does not touch the other.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
