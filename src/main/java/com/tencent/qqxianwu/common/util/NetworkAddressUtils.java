/*
 * Finds a local IPv4 address by walking the device's network interfaces and their addresses in
 * enumeration order.
 */
package com.tencent.qqxianwu.common.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络地址相关工具类
 */

public class NetworkAddressUtils {

    /**
     * 获取当前设备IP
     * @return IP
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // The platform returns null when there are no interfaces, which is treated like
            // finding none.
            if (en == null) {
                return null;
            }
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (intf == null) {
                    continue;
                }
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The first non-loopback IPv4 address wins, so with several active interfaces
                    // the result depends on listing order; IPv6 addresses are skipped.
                    if (!inetAddress.isLoopbackAddress()
                            && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            // Both an enumeration failure and finding no match yield null.
            return null;
        }
        return null;
    }
}
