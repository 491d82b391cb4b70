/*
 * Holds the fields that Gson fills from the version-check JSON by matching field names. Every
 * value is a string except time, and toString prints all five fields.
 */
package com.tencent.qqxianwu.function.upgrade;

public class XBUpgradeData {

    /* version format  */
    public String version;

    /* download link  */
    public String link;

    /* packed size */
    public String size;

    /* upgrade content */
    public String content;

    /**
     * upgrade time
     */
    public long time;

    @Override
    public String toString() {
        return "XBUpgradeData{" +
                "version='" + version + '\'' +
                ", link='" + link + '\'' +
                ", size='" + size + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
