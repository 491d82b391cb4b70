package netinfo;

import java.util.List;

/**
 * 基站信息回调接口
 */
public interface CellCallback {

    /**
     * 得到基站信息
     * @return 基站信息
     */
    public CellInfoData getCellInfo();

    /**
     * 获得位置
     * @param mcc
     * @return 地理位置
     */
    public CellLocationData getCellLocation(String mcc);

    /**
     * 设置基站信息
     * @param listRet 基站信息列表
     */
    public void setCellInfo(List listRet);
}
