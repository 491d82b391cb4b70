/*
 * Holds the running flag and the telephony source used by the reader of cell lists, and passes
 * each list it is given on to the callback. With a null callback, the list is dropped.
 */
package netinfo;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

/**
 * 基站信息监听：CellInfoHandler 在 running 期间每 20s 读取一次基站列表并交给这里，再转给回调
 */
final class CellInfoMonitor {

    /**
     * volatile so a change made on one thread is seen by the reading thread.
     */
    volatile boolean running;
    final TelephonyProvider telephonyProvider;
    private final CellCallback callback;

    CellInfoMonitor(final TelephonyProvider telephonyProvider, final CellCallback callback) {
        this.telephonyProvider = telephonyProvider;
        this.callback = callback;
    }

    final void onCellInfoChanged(final List<CellInfo> cells) {
        if (callback != null) {
            callback.setCellInfo(cells);
        }
    }

    interface TelephonyProvider {
        TelephonyManager getTelephonyManager();
    }

    static final class LogUtil {
        static void log(final String tag, final String msg, final Throwable t) {
            Log.w(tag, msg, t);
        }
    }
}
