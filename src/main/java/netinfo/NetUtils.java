/*
 * Static network helpers. A device id and a Wi-Fi MAC are cached in static fields after the first
 * non-blank read. A request id is hashed from those values plus time, caller text and a random
 * number. String helpers cover hex, stack-trace summaries and URL hosts. Lookups swallow
 * exceptions and return whatever is cached, so callers may get an empty string or null.
 */
package netinfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网络相关工具类
 */
public final class NetUtils {

    /**
     * Starts empty and stays blank until a lookup returns non-blank text, so failed lookups are
     * retried on every call.
     */
    private static String deviceId = "";   //  deviceId
    private static String wifiMacAddress = "";  //  wifi mac address

    /**
     * 字节转int
     * 
     * @param value
     *            字节
     * @return int
     */
    public static int bytesToInt(final byte[] value) {
        // Big-endian: the first byte is the most significant, e.g. {0x01, 0x02, 0x03, 0x04} gives
        // 0x01020304 = 16909060. The masks drop the sign extension of negative bytes. Fewer than
        // four bytes throws ArrayIndexOutOfBoundsException.
        int part0 = value[0] << 24 & 0xFF000000;
        int part1 = value[1] << 16 & 0x00FF0000;
        int part2 = value[2] << 8 & 0x0000FF00;
        int part3 = value[3] & 0x000000FF;
        // The masks do not overlap, so the sum equals a bitwise OR. A first byte of 0x80 or more
        // gives a negative result.
        return part0 + part1 + part2 + part3;
    }

    public static String getDeviceId() {
        try {
            // The service is queried only while the cache is blank. Any exception is swallowed and
            // the current cached value is returned.
            if (isBlank(deviceId)) {
            	//获取全局上下文
                Context c = ContextHolder.getContext();
                if (c != null) {
                    //从服务中取得deviceID
                    TelephonyManager telephonyManager = (TelephonyManager) c.
                        getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {

        }

        return deviceId;
    }

    /**
     * 获取deviceId
     * @param context     上下文
     * @return String  deviceId
     */
    public static String getDeviceId(final Context context) {
        String result;
        if (context == null) {
            // A null context gives null without reading or changing the cache.
            result = null;
        } else {
            try {
                if(isBlank(deviceId)) {
                	//从服务中取得deviceID
                    TelephonyManager telephonyManager = (TelephonyManager) context.
                        getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }
            } catch (Exception e) {

            }

            result = deviceId;
        }

        return result;
    }

    /**
     * 得到异常栈概要，
     * @param e Exception
     * @return  String  概要
     */
    public static String getStackTraceSummary(Exception e) {
    	String trace = Log.getStackTraceString(e);
        if(trace != null) {
            // Keeps the first line when it ends before index 100, otherwise the first 100
            // characters. For example, "java.io.IOException: timeout\n\tat ..." becomes
            // "java.io.IOException: timeout".
            if (trace.indexOf("\n") != -1 &&
                    trace.indexOf("\n") < 100) {
                trace = trace.substring(0, trace.indexOf("\n"));
            } else if(trace.length() > 100) {
                trace = trace.substring(0, 100);
            }
        } else {
            trace = "";
        }
        return trace;
    }

    /**
     * 检查字串是否为null 或 不可见
     * @param value 字串
     * @return boolean 是否通过
     */
    public static boolean isBlank(final String value) {
        // Whitespace-only strings count as blank, so " " is treated like null.
        return value == null || value.trim().length() == 0;
    }

    /**
     * 获取WiFiMaC
     * @param context 上下文
     * @return String wifiMac
     */
    public static String getMacAddress(final Context context) {
        if (context == null) {
            return null;
        } else {
            try {
                if (isBlank(wifiMacAddress)){
                    WifiManager wifiManager =
                            (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            wifiMacAddress = wifiInfo.getMacAddress();
                        }
                    }
                }

            } catch (Exception e) {

            }

            return wifiMacAddress;
        }
    }

    /**
     * 生成请求标识
     * 
     * @param extra
     *            附加字串
     * @return String 标识
     */
    public static String generateRequestId(final String extra) {
        String result = "";
        //获取全局上下文
        Context context = ContextHolder.getContext();
        try {
            StringBuilder builder = new StringBuilder("");
            //获取DeviceId
            String id = getDeviceId(context);
            if(!TextUtils.isEmpty(id)) {
               builder.append(id);
            }
            //获取mac地址
            String mac = getMacAddress(context);
            if(!TextUtils.isEmpty(mac)) {
                builder.append(mac);
            }

            // Elapsed time and a random int in [0, Integer.MAX_VALUE) make ids differ between
            // calls on the same device with the same extra. A null extra is appended as "null".
            builder.append(SystemClock.elapsedRealtime());
            builder.append(extra);  //添加一串参数进去
            builder.append((int) (Math.random() * Integer.MAX_VALUE));
            // Returns 32 upper-case hex characters, "" if anything throws, or null if MD5 is
            // unavailable.
            result = md5(builder.toString());
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 字节数组转字符串
     * 
     * @param bytes 字节数组
     *            
     * @return String 字符串
     */
    public static String bytesToHex(final byte[] bytes) {
        String hex;
        if (bytes == null) {
            hex = "";
        } else {
            hex = "";

            // Each byte becomes two lower-case hex digits, high nibble first. For example,
            // (byte)0xA5 is -91, and -91 >> 4 & 0xF is 0xA, giving "a5". Masking after the signed
            // shift makes >> and >>> agree here.
            for (int i = 0; i < bytes.length; ++i) {
                //>>>正数右移之后的结果和>>相同，负数有所不同
                String withHigh;
                //取高4位，约掉其他位
                withHigh = hex + Integer.toHexString(bytes[i] >> 4 & 0xF);
                // 低4位应位0-15，约掉其他位
                hex = withHigh + Integer.toHexString(bytes[i] & 0xF);
            }
        }

        return hex;
    }
    //返回带http的地址
    public static String ensureHttpPrefix(String url) {
        if (url != null && url.length() != 0) {
            if (!url.toLowerCase().startsWith("http://") &&
                !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }

            return url;
        } else {
            return null;
        }
    }
    /**
     * 提取Host， 不含port
     */
    public static String extractHost(final String host) {
    	//不能为空
        if (host == null || host.length() == 0) {
        	return null;
        }
        String result;
        int start = host.indexOf("://");
        //去掉协议头
        if (start != -1) {
            start += 3;
        } else {
            start = 0;
        }
        //查找路径起始的/，第二个参数是从什么位数开始
        int end = host.indexOf('/', start);
        if (end != -1) {
            result = host.substring(start, end);
        } else {
            // A '?' marks the end only when no '/' follows the host, e.g. "host:80?q=1" gives
            // "host:80".
            end = host.indexOf('?', start);
            if (end != -1) {
                result = host.substring(start, end);
            } else {
                result = host.substring(start);
            }
        }
        //去掉:+端口
        int colon = result.indexOf(":");
        if (colon >= 0) {
            result = result.substring(0, colon);
        }

        return result;
    }

    /**
     * md5加密
     * 
     * @param value
     *            要加密的数据
     * @return String 加密后的数据
     */
    private static String md5(final String value) {
        String result = null;
        //不能为空
        if (value != null && value.length() != 0) {
            // Null or empty input returns null. The input bytes come from the platform default
            // charset.
            MessageDigest digest = null;

            try {
            	// NoSuchAlgorithmException 可能会抛出异常
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return result;
            }
            //开始更新算子里的加密数据
            digest.update(value.getBytes());
            //返回加密后的字串
            byte[] bytes = digest.digest();
            //安全判断
            if(bytes == null) {
                result = "";
            } else {
                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < bytes.length; ++i) {
                    //取低八位，toHexString限制最小16进制
                    String hex = Integer.toHexString(bytes[i] & 0xFF);
                    //理论上，应该两位，不够高位补零
                    if (hex.length() == 1) {
                        // toHexString turns byte 0x0F into "f", so the leading "0" makes it "0f".
                        // Each byte yields two digits, 32 for MD5's 16 bytes.
                        buffer.append("0");
                    }

                    buffer.append(hex);
                }

                // Upper case here, unlike bytesToHex, which returns lower case.
                result = (buffer.toString()).toUpperCase();
            }
        }

        return result;
    }
}
