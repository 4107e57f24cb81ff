package com.daldatec.cofar.bean;

/**
 * Reply of the device service: an error code (0 on success) and its data.
 */
public class Result<T> {

    private int errorCode;
    private T data;

    /**
     * These fields are filled only by Gson from the reply; the class has no setters.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
