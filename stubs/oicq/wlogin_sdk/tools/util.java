package oicq.wlogin_sdk.tools;

import android.util.Log;

/** Stand-in for the maker's ticket login SDK: log and byte helpers ({@code oicq.wlogin_sdk.tools.util}). */
public class util {

    private static final String TAG = "wlogin";

    public static void LOGI(String message) {
        Log.i(TAG, message);
    }

    public static void printException(Exception e) {
        Log.w(TAG, e);
    }

    /** Upper-case hex of the bytes; "" for null. */
    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
