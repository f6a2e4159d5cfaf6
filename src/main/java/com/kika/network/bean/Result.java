package com.kika.network.bean;

/** The envelope of a content-server reply: a code (0 = success), a message and the data. */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
