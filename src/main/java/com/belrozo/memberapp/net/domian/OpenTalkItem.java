/*
 * Holds one content entry for an activity: its text, the activity id, the entry id and a score.
 * All four are strings with plain getters and setters.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class OpenTalkItem implements Serializable {


    /**
     * 内容⽂字
     */
    private String content;
    /**
     * 活动id
     */
    private String activityid;
    /**
     * 评论id
     */
    private String contentid;
    /**
     * 积分数
     */
    private String score;

    public String getActivityid() {
        return activityid;
    }

    public String getContent() {
        return content;
    }

    public String getContentid() {
        return contentid;
    }

    /**
     * score stays a string; nothing here converts it, so callers parse it before doing arithmetic
     * and must handle null.
     */
    public String getScore() {
        return score;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
