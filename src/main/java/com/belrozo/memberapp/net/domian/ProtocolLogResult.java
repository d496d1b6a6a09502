/*
 * Models a response made of an integer code and a nested DataBean that holds an isAgree value and
 * a list of URL strings; both levels are Serializable.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class ProtocolLogResult implements Serializable{
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ProtocolLogResult;
     * isAgree defaults to 0 and url to null when never set.
     */
    public static class DataBean implements Serializable {
        private int isAgree;
        private List<String> url;

        public int getIsAgree() {
            return isAgree;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setIsAgree(int isAgree) {
            this.isAgree = isAgree;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
