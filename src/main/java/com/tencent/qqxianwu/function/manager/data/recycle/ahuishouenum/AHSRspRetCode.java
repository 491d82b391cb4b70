/*
 * Holds one named response return code, 19600, which getRetCode returns as a plain int.
 */
package com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum;

public enum AHSRspRetCode {
    inquiry_frequent(19600),//询价频繁
    ;
    
    private int retCode;

    public int getRetCode() {
        return retCode;
    }


    private AHSRspRetCode(int code) {
        this.retCode = code;
    }
    
}
