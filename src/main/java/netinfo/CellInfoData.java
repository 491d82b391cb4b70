package netinfo;

/**
 * 基站信息
 */
public class CellInfoData {
}
