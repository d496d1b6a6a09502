/*
 * Today's points arrive as text, so any sum or comparison needs a parse first.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Points (tombi) of today.
 */
public class TodayTbInfo implements Serializable {
    private String tbTodayPoints;

    public String getTbTodayPoints() {
        return tbTodayPoints;
    }
}
