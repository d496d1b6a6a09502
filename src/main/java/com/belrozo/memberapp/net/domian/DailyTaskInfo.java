/*
 * Holds one daily task record as serializable data: identifiers, display text, jump targets,
 * numeric status, type and target values, creation and update stamps, a start and end time, and an
 * optional ExtInfo with link and mini-program details. Every accessor only stores or returns a
 * field, with no parsing or checks, so unset ints read 0 and unset strings and extInfo read null.
 * ExtInfo is an inner class rather than a static one, so each ExtInfo is bound to the
 * DailyTaskInfo through which it was created.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DailyTaskInfo implements Serializable {

    private String awardGiftType;
    private String buttonText;
    private int createBy;
    /**
     * createTime, startTime, endTime and updateTime are kept as raw strings; nothing here parses
     * or compares them, so deciding whether a moment falls between startTime and endTime is left
     * to the caller.
     */
    private String createTime;
    private int displayOrder;
    private String endTime;
    /**
     * ExtInfo implements Serializable, so a DailyTaskInfo whose extInfo is non-null can be
     * Java-serialized.
     */
    private ExtInfo extInfo;
    private int id;
    private String scopeUrl;
    private String startTime;
    private int status;
    /**
     * target and taskTarget are separate ints with no link between them, so setting one does not
     * change the other.
     */
    private int target;
    private int taskAwardRecordId;
    private String taskCode;
    /**
     * taskDesc and taskDescription are two independent strings, each with its own getter and
     * setter, so code reading one will not see values written to the other.
     */
    private String taskDesc;
    private String taskDescription;
    private int taskEventType;
    /**
     * taskJump and taskJumpContent are stored separately and are neither combined nor validated
     * here.
     */
    private String taskJump;
    private String taskJumpContent;
    private String taskName;
    private String taskPic;
    /**
     * taskPresentNum and taskTotalNum are not compared or bounded here, so a present count above
     * the total is stored as given.
     */
    private int taskPresentNum;
    private String taskScope;
    /**
     * taskShowStatus and status are independent ints, and nothing here maps one onto the other.
     */
    private int taskShowStatus;
    private int taskTarget;
    private int taskTotalNum;
    private int taskType;
    private String taskTypeName;
    private int updateBy;
    private String updateTime;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getButtonText() {
        return buttonText;
    }
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    public String getTaskJumpContent() {
        return taskJumpContent;
    }
    public void setTaskJumpContent(String taskJumpContent) {
        this.taskJumpContent = taskJumpContent;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
    public String getTaskDesc() {
        return taskDesc;
    }
    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }
    public String getTaskName() {
        return taskName;
    }
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }




    public String getAwardGiftType() {
        return awardGiftType;
    }

    public void setAwardGiftType(String awardGiftType) {
        this.awardGiftType = awardGiftType;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored ExtInfo, or null when none was set, so callers reading linkUrl or the
     * mini-program fields need to check for null first.
     */
    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public String getScopeUrl() {
        return scopeUrl;
    }

    public void setScopeUrl(String scopeUrl) {
        this.scopeUrl = scopeUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getTaskAwardRecordId() {
        return taskAwardRecordId;
    }

    public void setTaskAwardRecordId(int taskAwardRecordId) {
        this.taskAwardRecordId = taskAwardRecordId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public int getTaskEventType() {
        return taskEventType;
    }

    public void setTaskEventType(int taskEventType) {
        this.taskEventType = taskEventType;
    }

    public String getTaskJump() {
        return taskJump;
    }

    public void setTaskJump(String taskJump) {
        this.taskJump = taskJump;
    }

    public String getTaskPic() {
        return taskPic;
    }

    public void setTaskPic(String taskPic) {
        this.taskPic = taskPic;
    }

    public int getTaskPresentNum() {
        return taskPresentNum;
    }

    public void setTaskPresentNum(int taskPresentNum) {
        this.taskPresentNum = taskPresentNum;
    }

    public String getTaskScope() {
        return taskScope;
    }

    public void setTaskScope(String taskScope) {
        this.taskScope = taskScope;
    }

    public int getTaskShowStatus() {
        return taskShowStatus;
    }

    public void setTaskShowStatus(int taskShowStatus) {
        this.taskShowStatus = taskShowStatus;
    }

    public int getTaskTarget() {
        return taskTarget;
    }

    public void setTaskTarget(int taskTarget) {
        this.taskTarget = taskTarget;
    }

    public int getTaskTotalNum() {
        return taskTotalNum;
    }

    public void setTaskTotalNum(int taskTotalNum) {
        this.taskTotalNum = taskTotalNum;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Inner class, so creating one takes an enclosing instance, as in task.new ExtInfo(), and the
     * ExtInfo keeps a hidden reference to that DailyTaskInfo. Java serialization of an ExtInfo
     * therefore also writes the enclosing DailyTaskInfo. Its id is a separate field from the outer
     * id.
     */
    public class ExtInfo implements Serializable {
        private int id;
        private String linkUrl;
        /**
         * miniprogramId and miniprogramPath are independent strings; nothing here requires both to
         * be set together, or either one to be set with linkUrl.
         */
        private String miniprogramId;
        private String miniprogramPath;

        public int getId() {
            return id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMiniprogramId() {
            return miniprogramId;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMiniprogramId(String miniprogramId) {
            this.miniprogramId = miniprogramId;
        }

        public void setMiniprogramPath(String miniprogramPath) {
            this.miniprogramPath = miniprogramPath;
        }
    }
}
