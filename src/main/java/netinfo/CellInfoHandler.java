/*
 * A Handler on a given looper that, while its CellInfoMonitor owner is running, polls the
 * telephony service for all cell info every 20 seconds. Each poll passes the list to the owner, or
 * null when there is no TelephonyManager or the query throws.
 */
package netinfo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 获取基站信息的handler
 */
final class CellInfoHandler extends Handler {

    private CellInfoMonitor owner;

    private CellInfoHandler(final CellInfoMonitor owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }
    
    /**
     * 管理消息
     */
    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (!this.owner.running) {
        	return;
        }

        // 每过20s触发一次
        this.sendEmptyMessageDelayed(0, 20000);
        // getAllCellInfo() 可能抛出异常
        List<CellInfo> cells = null;
        final TelephonyManager tm = owner.telephonyProvider.getTelephonyManager();
        if (tm != null) {
	        try {
	            cells = tm.getAllCellInfo();
	        } catch (Exception e) {
	            CellInfoMonitor.LogUtil.log("TxCellProvider", "cannot get cell location", e);
	        } catch (Error e) {}
        }

        this.owner.onCellInfoChanged(cells);
    }
	/**
	 * 供包内调用的构造方法，byte参数不使用
	 * @param owner
	 * @param looper
	 * @param ignored
	 */
    CellInfoHandler(CellInfoMonitor owner, Looper looper, byte ignored) {
        this(owner, looper);
    }
}
