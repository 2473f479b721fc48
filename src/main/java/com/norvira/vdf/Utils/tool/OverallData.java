/*
 * Holds one process-wide channel code, set through setChannel and starting empty, and getChannel
 * maps it to a numeric identifier string.
 */
package com.norvira.vdf.Utils.tool;

public class OverallData {

    private static String channel = "";

    public static String getChannel() {
        String xianshi = "";
        // Matching is exact and case-sensitive, and any unlisted code, including the initial empty
        // one, yields "". A channel set to null makes this switch throw NullPointerException.
        switch (channel) {
            case "PG":
                xianshi = "9";
                break;
            case "YYB":
                xianshi = "10";
                break;
            case "XM":
                xianshi = "13";
                break;
            case "OPPO":
                xianshi = "14";
                break;
            case "VIVO":
                xianshi = "15";
                break;
            case "MEIZHU":
                xianshi = "16";
                break;
            case "SANXING":
                xianshi = "17";
                break;
            case "CUIZI":
                xianshi = "18";
                break;
            case "ANZHI":
                xianshi = "19";
                break;
            case "MMY":
                xianshi = "20";
                break;
            case "PP":
                xianshi = "21";
                break;
            case "C360":
                xianshi = "22";
                break;
            case "BAIDU":
                xianshi = "23";
                break;
            case "DUANXIN":
                xianshi = "24";
                break;
            case "HW":
                xianshi = "12";
                break;

        }
        return xianshi;
    }

    public static void setChannel(String channel) {
        // Overwrites the single static value that every later getChannel call reads.
        OverallData.channel = channel;
    }
}
