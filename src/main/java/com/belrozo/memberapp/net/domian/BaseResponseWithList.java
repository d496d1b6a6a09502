/*
 * Generic reply envelope whose body is a list of T, alongside an int status and error text.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 响应json类（含list）
 */
public class BaseResponseWithList<T> implements Serializable {
    /**
     * 状态码
     */
    private int status;
    /**
     * 定义响应body信息
     */
    private ArrayList<T> body;
    /*错误信息*/
    private String errorMsg;

    /**
     * The body starts null rather than empty, so callers must check it before iterating; status
     * reads 0.
     */
    public BaseResponseWithList() {
    }


    public ArrayList<T> getBody() {
        return body;
    }

    public String getErrorMsg() {
        return errorMsg;
    }


    public int getStatus() {
        return status;
    }

    public void setBody(ArrayList<T> body) {
        this.body = body;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
