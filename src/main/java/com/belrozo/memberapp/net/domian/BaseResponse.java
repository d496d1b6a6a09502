/*
 * Models the common envelope of a server reply: a code, message, error text, numeric status and an
 * optional extension block. ExtInfo, nested inside, holds verification details such as the phone
 * to check, a list of limit types and a VerifyInfoDTO. VerifyInfoDTO in turn lists MethodListDTO
 * entries, each with a method type and sort value. None of these classes validates or interprets
 * its values.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * 响应json类
 */
public class BaseResponse implements Serializable {
    /**
     * 响应码
     */
    private String code = "";
    /**
     * 响应信息
     */
    private String message;
    /*错误信息*/
    private String errorMsg;
    /**
     * 状态码
     */
    private int status;
    //额外信息(包含校验等字段与文案)
    private ExtInfo extInfo;

    /**
     * Leaves code as "" and the other fields null or 0.
     */
    public BaseResponse() {
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The class offers no setter for status, so on an instance built by either constructor this
     * returns 0.
     */
    public int getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets only code and message; errorMsg, status and extInfo keep their defaults, and passing
     * null for code replaces the "" default.
     */
    public BaseResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     *  定义响应的扩展信息
     */
    public class ExtInfo{
        //待验证对象标识（通常为手机号）
        private String mobilePhone;
        //是否需要跳转
        private boolean jump;
        //用户id
        private int memberId;
        //需校验接口方式
        private List<String> limitTypes;
        //信息
        private String message;
        //错误结果
        private String result;
        //错误提示
        private String resultHint;
        /**
         * Separate from the outer status; both are ints and read 0 when not supplied.
         */
        private int status;
        /**
         * Held as a string, unlike limitApplyId, which is an int.
         */
        private String limitRecordId;
        //校验方法
        private VerifyInfoDTO verifyInfo;

        /**
         * An int, so it reads 0 when not supplied.
         */
        private int thresholdPoint;
        private String limitCauseDescription;

        /**
         * Reads 0 when absent, which is indistinguishable from an id of 0.
         */
        private int limitApplyId;

        public int getLimitApplyId() {
            return limitApplyId;
        }

        public String getLimitCauseDescription() {
            return limitCauseDescription;
        }

        public String getLimitRecordId() {
            return limitRecordId;
        }

        /**
         * Returns the stored list as is; it is null when none was set, so check before iterating.
         */
        public List<String> getLimitTypes() {
            return limitTypes;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getMessage() {
            return message;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getResult() {
            return result;
        }

        public String getResultHint() {
            return resultHint;
        }

        public int getStatus() {
            return status;
        }

        public int getThresholdPoint() {
            return thresholdPoint;
        }

        public VerifyInfoDTO getVerifyInfo() {
            return verifyInfo;
        }

        /**
         * A boolean defaults to false, so a missing flag reads as no jump.
         */
        public boolean isJump() {
            return jump;
        }

        public void setJump(boolean jump) {
            this.jump = jump;
        }

        public void setLimitApplyId(int limitApplyId) {
            this.limitApplyId = limitApplyId;
        }

        public void setLimitCauseDescription(String limitCauseDescription) {
            this.limitCauseDescription = limitCauseDescription;
        }

        public void setLimitRecordId(String limitRecordId) {
            this.limitRecordId = limitRecordId;
        }

        public void setLimitTypes(List<String> limitTypes) {
            this.limitTypes = limitTypes;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setResultHint(String resultHint) {
            this.resultHint = resultHint;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public void setThresholdPoint(int thresholdPoint) {
            this.thresholdPoint = thresholdPoint;
        }

        public void setVerifyInfo(VerifyInfoDTO verifyInfo) {
            this.verifyInfo = verifyInfo;
        }

        /**
         * 校验方式
         */
        public class VerifyInfoDTO {
            /**
             * Kept as text; how the entries in methodList combine is not interpreted in this
             * class.
             */
            private String combineType;
            /**
             * Entries keep the order they were set in; their sort values are not applied here.
             */
            private List<MethodListDTO> methodList;

            public String getCombineType() {
                return combineType;
            }

            public List<MethodListDTO> getMethodList() {
                return methodList;
            }

            public void setCombineType(String combineType) {
                this.combineType = combineType;
            }

            public void setMethodList(List<MethodListDTO> methodList) {
                this.methodList = methodList;
            }

            /**
             * One verification method entry, a type name plus an int sort value that reads 0 when
             * absent.
             */
            public class MethodListDTO {
                private String methodType;
                private int sort;

                public String getMethodType() {
                    return methodType;
                }

                public int getSort() {
                    return sort;
                }

                public void setMethodType(String methodType) {
                    this.methodType = methodType;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }
            }
        }
    }
}
