package oicq.wlogin_sdk.request;

/** Stand-in for the maker's ticket login SDK: the signed-in account and its ticket ({@code oicq.wlogin_sdk.request.WUserSigInfo}). */
public class WUserSigInfo {

    public String uin;
    byte[] sig;
}
