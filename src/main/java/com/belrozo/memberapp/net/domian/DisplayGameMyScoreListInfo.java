/*
 * Pairs an activity type code with a score as serializable data; both are plain ints that default
 * to 0 and are never validated.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class DisplayGameMyScoreListInfo implements Serializable {

    private int actType;
    private int score;
    public int getActType() {
        return actType;
    }

    public int getScore() {
        return score;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
