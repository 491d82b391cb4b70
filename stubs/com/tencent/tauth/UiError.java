package com.tencent.tauth;

/** Stand-in for the maker's social open SDK's error ({@code com.tencent.tauth.UiError}). */
public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
