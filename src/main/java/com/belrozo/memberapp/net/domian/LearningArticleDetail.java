/*
 * Holds one article entry with listing data (ids, channel, shelf state, up and down times, counts,
 * images, link) and a nested LearningArticle in the article field. The nested object repeats
 * several outer names: id, title, digest, editType, updateTime and tanCoins. Nothing here keeps
 * the two copies in step, so a caller must choose which one to read. Accessors only store and
 * return fields, and serializing an instance also serializes the nested article, which is itself
 * Serializable.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Description:学习园地详情
 */
public class LearningArticleDetail implements Serializable {

    /**
     * article is an instance of the inner class below, so Java code that builds one needs an
     * enclosing object, for example detail.new LearningArticle(); the field is null until set.
     */
    private LearningArticle article;
    private String articleId;
    private String channelId;
    private String digest;
    private String downTime;
    private String editType;
    /**
     * hasGotCoins and tanCoins are ints and read 0 when never set, so 0 cannot be told apart from
     * absent data; this class gives no meaning to any of their values.
     */
    private int hasGotCoins;
    private String id;
    /**
     * isRecommend and onShelf are stored as text, with no allowed values checked, so any flag
     * meaning comes only from the comparison a caller makes.
     */
    private String isRecommend;
    private String linkUrl;
    /**
     * moduleIds is a single string; any list it holds must be split by the caller, and no
     * separator is defined here.
     */
    private String moduleIds;
    private String onShelf;
    private String posterImg;
    /**
     * praiseCount, readCount and transportCount are kept as text, so showing them needs no
     * conversion, but sorting or adding them needs parsing and a plan for null or non-numeric
     * values.
     */
    private String praiseCount;
    private String readCount;
    private String referArticle;
    private String releaseBy;
    private String releaseId;
    private String sort;
    /**
     * The outer tanCoins is an int while LearningArticle.tanCoins is a String, so copying one into
     * the other needs an explicit conversion such as String.valueOf or Integer.parseInt.
     */
    private int tanCoins;
    private String title;
    private String transportCount;
    private String upTime;
    private String updateTime;
    private String uploadType;
    private String orgId;
    private String orgType;
    private String picUrl;

    public LearningArticle getArticle() {
        return article;
    }

    public void setArticle(LearningArticle article) {
        this.article = article;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public int getHasGotCoins() {
        return hasGotCoins;
    }

    public void setHasGotCoins(int hasGotCoins) {
        this.hasGotCoins = hasGotCoins;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(String moduleIds) {
        this.moduleIds = moduleIds;
    }

    public String getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(String onShelf) {
        this.onShelf = onShelf;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getReferArticle() {
        return referArticle;
    }

    public void setReferArticle(String referArticle) {
        this.referArticle = referArticle;
    }

    public String getReleaseBy() {
        return releaseBy;
    }

    public void setReleaseBy(String releaseBy) {
        this.releaseBy = releaseBy;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getTanCoins() {
        return tanCoins;
    }

    public void setTanCoins(int tanCoins) {
        this.tanCoins = tanCoins;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransportCount() {
        return transportCount;
    }

    public void setTransportCount(String transportCount) {
        this.transportCount = transportCount;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * LearningArticle holds the article's own id, title, digest, edit type, times and coin value,
     * all as strings.
     */
    public class LearningArticle implements Serializable{

        private String createTime;
        private String digest;
        private String editType;
        private String id;
        private String title;
        private String updateTime;
        /**
         * This tanCoins is text and is read through isTanCoins, which returns the String and not a
         * boolean.
         */
        private String tanCoins;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getEditType() {
            return editType;
        }

        public void setEditType(String editType) {
            this.editType = editType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the raw tanCoins text, or null if it was never set; callers that need a number
         * must parse it.
         */
        public String isTanCoins() {
            return tanCoins;
        }

        public void setTanCoins(String tanCoins) {
            this.tanCoins = tanCoins;
        }
    }
}
