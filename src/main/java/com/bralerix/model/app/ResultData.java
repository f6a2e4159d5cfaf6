package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

// The envelope of every API answer: errorCode 0 means success, data holds the payload.
public class ResultData<T> {
    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResultData{errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", data=" + data + '}';
    }
}
