package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * The popups shown on the main screen.
 */
public class PopupInfo implements Serializable {

    /** The medal a clerk won in a month (service star), shown for sharing. */
    public static class ServiceStar implements Serializable {
        /**
         * All four fields are text. firstDayOfMonth marks the month the medal belongs to, and rank
         * is a string, not a number.
         */
        private String firstDayOfMonth;
        private String dataType;
        private String districtName;
        private String rank;

        public String getFirstDayOfMonth() {
            return firstDayOfMonth;
        }

        public String getDataType() {
            return dataType;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getRank() {
            return rank;
        }
    }
}
