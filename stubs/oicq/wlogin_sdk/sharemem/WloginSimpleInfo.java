package oicq.wlogin_sdk.sharemem;

/** Stand-in for the maker's ticket login SDK: basic profile of an account ({@code oicq.wlogin_sdk.sharemem.WloginSimpleInfo}). */
public class WloginSimpleInfo {

    public byte[] _nick;
    public byte[] _age;
    public byte[] _gender;
    public long _uin;
    public byte[] _img_url;
}
