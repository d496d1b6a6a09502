/*
 * Holds one member's health-check record from an activity: identity and contact fields, activity
 * and package codes, exam start and end times, per-test results, scores and point totals over 7,
 * 30 and 60 days. The outer class keeps every value as a string, including test results written as
 * "true" or "false", while the inner DataSituations holds a parallel set of real booleans plus one
 * string. No method converts between the two forms, so a caller either parses the outer strings or
 * reads the inner flags. Accessors only get and set, with no validation.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ExperienceDetail implements Serializable {

    /**
     * The field is spelled actname while its accessors are getActName and setActName, so code that
     * maps by field name sees actname and code that maps by bean property sees actName.
     */
    private String actname; //*活动名称
    private String actSubject; //*访问信息的主题
    private String activityId; //*活动ID
    /**
     * A string rather than a boolean; Boolean.parseBoolean turns null or any text other than
     * "true" (ignoring case) into false, so if parsed that way an unset result reads the same as a
     * negative one.
     */
    private String arteries; //*动脉硬化检测结果,true/false
    private String bmd; //*骨密度检测结果（true/false）
    private String bodypass; //*综合体检结果（true/false）
    private String c1; //*防晒等级分数
    private String c2; //*色斑等级分数
    private String c3; //*肤龄等级分数
    private String createTime; //*创建时间（体检时间）
    /**
     * Null until setDataSituations is called, so reading flags through getDataSituations() needs a
     * null check first.
     */
    private DataSituations dataSituations;
    private String detectionCode; //*体检套餐码
    private String examBeginTime; //*体检开始时间
    private String examEndTime; //*体检结束时间
    private String files;
    private String hemoglobin; //*糖化血红蛋白检测结果
    private String hm; //*质谱检测结果（true/false）
    private String hyperglycaemiaRisk; //*耐糖量检测结果（true/false）
    private String jxsNames;
    private String mobilephone; //*会员手机号
    private String name; //*会员名
    private String overall; //*综合表现
    private String points;
    private String projectName; //*项目名称
    /**
     * Point totals are strings as well; summing or comparing them needs parsing, and
     * Long.parseLong throws NumberFormatException on null or empty text.
     */
    private String sevenPoints; //*7日积分
    private String sixtyPoints; //*60日积分
    private String storeNames;
    private String thirtyPoints; //*30日积分
    private String userId; //*会员编号
    private String wxh; //*微信号




    public String getActName() {
        return actname;
    }

    public String getActSubject() {
        return actSubject;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getArteries() {
        return arteries;
    }

    public String getBmd() {
        return bmd;
    }

    public String getBodypass() {
        return bodypass;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DataSituations getDataSituations() {
        return dataSituations;
    }

    public String getDetectionCode() {
        return detectionCode;
    }

    public String getExamBeginTime() {
        return examBeginTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public String getFiles() {
        return files;
    }

    public String getHemoglobin() {
        return hemoglobin;
    }

    public String getHm() {
        return hm;
    }

    public String getHyperglycaemiaRisk() {
        return hyperglycaemiaRisk;
    }

    public String getJxsNames() {
        return jxsNames;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getName() {
        return name;
    }

    public String getOverall() {
        return overall;
    }

    public String getPoints() {
        return points;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSevenPoints() {
        return sevenPoints;
    }

    public String getSixtyPoints() {
        return sixtyPoints;
    }

    public String getStoreNames() {
        return storeNames;
    }

    public String getThirtyPoints() {
        return thirtyPoints;
    }

    public String getUserId() {
        return userId;
    }

    public String getWxh() {
        return wxh;
    }

    public void setActName(String actName) {
        this.actname = actName;
    }

    public void setActSubject(String actSubject) {
        this.actSubject = actSubject;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setArteries(String arteries) {
        this.arteries = arteries;
    }

    public void setBmd(String bmd) {
        this.bmd = bmd;
    }

    public void setBodypass(String bodypass) {
        this.bodypass = bodypass;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataSituations(DataSituations dataSituations) {
        this.dataSituations = dataSituations;
    }

    public void setDetectionCode(String detectionCode) {
        this.detectionCode = detectionCode;
    }

    public void setExamBeginTime(String examBeginTime) {
        this.examBeginTime = examBeginTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setHemoglobin(String hemoglobin) {
        this.hemoglobin = hemoglobin;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public void setHyperglycaemiaRisk(String hyperglycaemiaRisk) {
        this.hyperglycaemiaRisk = hyperglycaemiaRisk;
    }

    public void setJxsNames(String jxsNames) {
        this.jxsNames = jxsNames;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSevenPoints(String sevenPoints) {
        this.sevenPoints = sevenPoints;
    }

    public void setSixtyPoints(String sixtyPoints) {
        this.sixtyPoints = sixtyPoints;
    }

    public void setStoreNames(String storeNames) {
        this.storeNames = storeNames;
    }

    public void setThirtyPoints(String thirtyPoints) {
        this.thirtyPoints = thirtyPoints;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWxh(String wxh) {
        this.wxh = wxh;
    }

    /**
     * Non-static inner class, so each DataSituations holds a reference to the ExperienceDetail
     * that created it, and Java serialization of one also writes that outer object; if the outer's
     * dataSituations field points back at it, the cycle is handled because serialization writes
     * each object once.
     */
    public class DataSituations implements Serializable {
        /**
         * Every boolean flag defaults to false until set, so a freshly built instance reports each
         * result as false rather than as missing.
         */
        private boolean arteries; //*动脉硬化检测结果
        private boolean bmd; //*骨密度结果
        private boolean bodypass; //*综合体检结果
        /**
         * The only non-boolean member; its getter shares the name getDataSituations with the outer
         * class's accessor but returns this String, null until set.
         */
        private String dataSituations;
        private boolean files;
        private boolean hemoglobin; //*糖化蛋白结果
        private boolean hm; //*质谱结果
        private boolean hyperglycaemiaRisk; //*糖耐量结果
        private boolean overall; //*积分成长趋势数据
        private boolean wxh; //*皮肤报告结果

        public String getDataSituations() {
            return dataSituations;
        }

        /**
         * Boolean getters use the is prefix, so bean-style readers expose these as properties such
         * as arteries and bmd, while the outer string fields of the same names use get.
         */
        public boolean isArteries() {
            return arteries;
        }

        public boolean isBmd() {
            return bmd;
        }

        public boolean isBodypass() {
            return bodypass;
        }

        public boolean isFiles() {
            return files;
        }

        public boolean isHemoglobin() {
            return hemoglobin;
        }

        public boolean isHm() {
            return hm;
        }

        public boolean isHyperglycaemiaRisk() {
            return hyperglycaemiaRisk;
        }

        public boolean isOverall() {
            return overall;
        }

        public boolean isWxh() {
            return wxh;
        }

        public void setArteries(boolean arteries) {
            this.arteries = arteries;
        }

        public void setBmd(boolean bmd) {
            this.bmd = bmd;
        }

        public void setBodypass(boolean bodypass) {
            this.bodypass = bodypass;
        }

        public void setDataSituations(String dataSituations) {
            this.dataSituations = dataSituations;
        }

        public void setFiles(boolean files) {
            this.files = files;
        }

        public void setHemoglobin(boolean hemoglobin) {
            this.hemoglobin = hemoglobin;
        }

        public void setHm(boolean hm) {
            this.hm = hm;
        }

        public void setHyperglycaemiaRisk(boolean hyperglycaemiaRisk) {
            this.hyperglycaemiaRisk = hyperglycaemiaRisk;
        }

        public void setOverall(boolean overall) {
            this.overall = overall;
        }

        public void setWxh(boolean wxh) {
            this.wxh = wxh;
        }
    }
}
