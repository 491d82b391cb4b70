package netinfo;

/**
 * 基站对应的地理位置
 */
public class CellLocationData {
}
