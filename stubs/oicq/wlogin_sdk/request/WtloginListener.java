package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/** Stand-in for the maker's ticket login SDK: result callbacks, overridden by the app ({@code oicq.wlogin_sdk.request.WtloginListener}). */
public class WtloginListener {

    public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd,
                                  WUserSigInfo sigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
                                     long dwSubDstAppid, WUserSigInfo sigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String uin, WUserSigInfo sigInfo, byte[] picData, int ret, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String uin, byte[] picData, WUserSigInfo sigInfo, int ret, ErrMsg errMsg) {
    }
}
