/*
 * Holds one daily lottery activity as plain serializable data: its name, id, description, picture
 * and menu path, the button text, counts of chances used and not used, task progress counts, and a
 * list of TasksBean entries. Each getter returns exactly what the matching setter stored. Fields
 * that were never set keep Java defaults, so strings and the list are null, counts are 0 and
 * allCompleted is false. Java serialization writes the task list along with the rest, so the List
 * passed to setTasks has to be a serializable implementation.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class DailyLotteryInfo implements Serializable {
    private String description;
    private String activityName;
    private int activityId;
    private String buttonText;
    /**
     * chanceUsed and chanceNotused are stored independently, and nothing here adds them up or
     * keeps them in step, so changing one leaves the other as it was.
     */
    private int chanceUsed;
    private int chanceNotused;
    private boolean allCompleted;
    /**
     * completeTaskCount, totalTaskCount, allCompleted and the tasks list are never reconciled with
     * each other; for example, 2 completed of 3 total with allCompleted true is stored exactly as
     * given.
     */
    private int completeTaskCount;
    private int totalTaskCount;
    /**
     * setTasks keeps the caller's list reference and getTasks hands back that same list, so a
     * change made through either side shows up in this object.
     */
    private List<TasksBean> tasks;
    private String activityPicUrl;
    private String activityMenuPath;

    public int getActivityId() {
        return activityId;
    }

    public String getActivityMenuPath() {
        return activityMenuPath;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getChanceNotused() {
        return chanceNotused;
    }

    public int getChanceUsed() {
        return chanceUsed;
    }

    public int getCompleteTaskCount() {
        return completeTaskCount;
    }

    public String getDescription() {
        return description;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public boolean isAllCompleted() {
        return allCompleted;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityMenuPath(String activityMenuPath) {
        this.activityMenuPath = activityMenuPath;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public void setAllCompleted(boolean allCompleted) {
        this.allCompleted = allCompleted;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setChanceNotused(int chanceNotused) {
        this.chanceNotused = chanceNotused;
    }

    public void setChanceUsed(int chanceUsed) {
        this.chanceUsed = chanceUsed;
    }

    public void setCompleteTaskCount(int completeTaskCount) {
        this.completeTaskCount = completeTaskCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    /**
     * Static nested class, so a TasksBean can be created and serialized on its own, without an
     * enclosing DailyLotteryInfo.
     */
    public static class TasksBean implements Serializable {
        private String buttonText;
        private String taskName;
        private int id;
        private String taskDesc;
        private String taskJumpContent;
        /**
         * displayOrder is only stored; nothing here sorts the tasks by it, so the list keeps the
         * order it was set with.
         */
        private int displayOrder;
        private boolean completed;

        public String getButtonText() {
            return buttonText;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public int getId() {
            return id;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskJumpContent() {
            return taskJumpContent;
        }

        public String getTaskName() {
            return taskName;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskJumpContent(String taskJumpContent) {
            this.taskJumpContent = taskJumpContent;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
