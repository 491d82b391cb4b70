package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the maker's ticket login SDK ({@code oicq.wlogin_sdk.request.WtloginHelper}). There is no account
 * server: a login with an account and a non-empty password answers (on the main looper) with a ticket derived from
 * the account and app id, kept so later logins of that account need no password. Quick login through the messenger
 * app is unavailable ({@code PrepareQloginIntent} gives null). No picture check is ever asked for.
 */
public class WtloginHelper {

    /** Returned by the Get* calls when the answer will come through the listener. */
    static final int PENDING = -1001;
    static final int BAD_ARGUMENT = -1017;
    static final int WRONG_PASSWORD = 1;
    private static final Map<String, byte[]> TICKETS = new HashMap<String, byte[]>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private WtloginListener listener = new WtloginListener();

    public WtloginHelper(Context context) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetImgType(int type) {
    }

    /** The intent that opens the messenger app for quick login; null, the app is not installed. */
    public Intent PrepareQloginIntent(long appId, long subAppId, String version) {
        return null;
    }

    public WUserSigInfo ResolveQloginIntent(Intent intent) {
        return null;
    }

    public boolean IsNeedLoginWithPasswd(String account, long appId) {
        synchronized (TICKETS) {
            return !TICKETS.containsKey(key(account, appId));
        }
    }

    public int GetStWithPasswd(final String account, final long appId, final int mainSigMap, final long subAppId,
                               final String password, final WUserSigInfo sigInfo) {
        if (account == null || account.length() == 0) {
            return BAD_ARGUMENT;
        }
        final int ret = password == null || password.length() == 0 ? WRONG_PASSWORD : 0;
        if (ret == 0) {
            sign(account, appId, sigInfo);
        }
        main.post(new Runnable() {
            public void run() {
                listener.OnGetStWithPasswd(account, appId, mainSigMap, subAppId, password, sigInfo, ret,
                        new ErrMsg(ret));
            }
        });
        return PENDING;
    }

    public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId,
                                  final int mainSigMap, final long subDstAppId, final WUserSigInfo sigInfo) {
        if (account == null || account.length() == 0) {
            return BAD_ARGUMENT;
        }
        final int ret = IsNeedLoginWithPasswd(account, srcAppId) ? WRONG_PASSWORD : 0;
        if (ret == 0) {
            sign(account, srcAppId, sigInfo);
        }
        main.post(new Runnable() {
            public void run() {
                listener.OnGetStWithoutPasswd(account, srcAppId, dstAppId, mainSigMap, subDstAppId, sigInfo, ret,
                        new ErrMsg(ret));
            }
        });
        return PENDING;
    }

    /** Answers a picture code; as no picture is ever asked for, the account is simply signed in. */
    public int CheckPictureAndGetSt(final String account, final byte[] code, final WUserSigInfo sigInfo) {
        if (account == null || account.length() == 0) {
            return BAD_ARGUMENT;
        }
        sign(account, 0, sigInfo);
        main.post(new Runnable() {
            public void run() {
                listener.OnCheckPictureAndGetSt(account, code, sigInfo, 0, new ErrMsg(0));
            }
        });
        return PENDING;
    }

    public int RefreshPictureData(final String account, final WUserSigInfo sigInfo) {
        main.post(new Runnable() {
            public void run() {
                listener.OnRefreshPictureData(account, sigInfo, null, 0, new ErrMsg(0));
            }
        });
        return PENDING;
    }

    /** No picture check is ever asked for. */
    public byte[] GetPictureData(String account) {
        return null;
    }

    public String GetPicturePromptValue(String account) {
        return "";
    }

    public Ticket GetLocalTicket(String account, long appId, int type) {
        synchronized (TICKETS) {
            byte[] sig = TICKETS.get(key(account, appId));
            return sig == null ? null : new Ticket(sig);
        }
    }

    public static byte[] GetTicketSig(WUserSigInfo sigInfo, int type) {
        return sigInfo == null ? null : sigInfo.sig;
    }

    /** Fills the basic profile: the account is its nickname and number. */
    public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        Charset utf8 = Charset.forName("UTF-8");
        info._nick = account.getBytes(utf8);
        info._age = new byte[0];
        info._gender = new byte[0];
        info._img_url = new byte[0];
        try {
            info._uin = Long.parseLong(account);
        } catch (NumberFormatException e) {
            info._uin = account.hashCode() & 0xffffffffL;
        }
        return true;
    }

    public long GetTimeDifference() {
        return 0;
    }

    private static void sign(String account, long appId, WUserSigInfo sigInfo) {
        byte[] sig;
        try {
            sig = MessageDigest.getInstance("SHA-256").digest(key(account, appId).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        synchronized (TICKETS) {
            TICKETS.put(key(account, appId), sig);
        }
        if (sigInfo != null) {
            sigInfo.uin = account;
            sigInfo.sig = sig;
        }
    }

    private static String key(String account, long appId) {
        return account + "@" + appId;
    }
}
