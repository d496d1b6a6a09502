/*
 * Activity page parameters: an activityModel with id, menu name and description, plus two int
 * settings, isIntPutPsw and style. Both ints default to 0 when never filled.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Parameters of a discount activity page.
 */
public class YhdParams implements Serializable {
    private ActivityModel activityModel;
    private int isIntPutPsw;
    private int style;

    public ActivityModel getActivityModel() {
        return activityModel;
    }

    public int getIsIntPutPsw() {
        return isIntPutPsw;
    }

    public int getStyle() {
        return style;
    }

    public static class ActivityModel implements Serializable {
        /**
         * Held as a long, so ids above the int range still fit.
         */
        private long activityId;
        private String actMenuName;
        private String activityDesc;

        public long getActivityId() {
            return activityId;
        }

        public String getActMenuName() {
            return actMenuName;
        }

        public String getActivityDesc() {
            return activityDesc;
        }
    }
}
