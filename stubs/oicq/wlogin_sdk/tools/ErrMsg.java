package oicq.wlogin_sdk.tools;

/** Stand-in for the maker's ticket login SDK: the error of a login call ({@code oicq.wlogin_sdk.tools.ErrMsg}). */
public class ErrMsg {

    private final int code;

    public ErrMsg(int code) {
        this.code = code;
    }

    public String getTitle() {
        return code == 0 ? "" : "登录失败";
    }

    public String getMessage() {
        return code == 0 ? "" : "帐号或密码错误 (" + code + ")";
    }
}
