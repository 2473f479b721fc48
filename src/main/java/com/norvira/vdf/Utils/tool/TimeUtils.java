/*
 * Formats device-clock times as a date, a relative "time ago" label, today's full date, or the
 * time elapsed since a start point. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.norvira.vdf.Utils.tool;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒转成日期，如 2024-05-01（首页弹窗每天一次）
     */
    public static String MillisToDayStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 发布时间（毫秒）的显示：刚刚、N分钟前、N小时前、N天前，7 天以上显示日期
     */
    public static String gettime(long createTime) {
        // A createTime in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - createTime;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division truncates, so a diff of 3,700,000 ms, just past one HOUR of
            // 3,600,000, shows 1小时前.
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return MillisToDayStr(createTime);
    }

    /**
     * 显示今天的日期，如 2024年5月1日 星期三
     */
    public static void getDate(TextView textView) {
        textView.setText(new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date()));
    }

    /**
     * 从 startMillis 到现在经过的时间（停留时间），取整
     * type：1 小时，2 分钟，3 秒，其它 也按秒
     */
    public static int calculationRemainTime(long startMillis, int type) {
        long mills = System.currentTimeMillis() - startMillis;
        // A start time after now is clamped to zero instead of giving a negative result.
        if (mills < 0) {
            mills = 0;
        }
        switch (type) {
            case 1:
                // For example, 5,400,000 ms gives 1 for hours, 90 for minutes and 5400 for
                // seconds.
                return (int) (mills / HOUR);
            case 2:
                return (int) (mills / MINUTE);
            default:
                return (int) (mills / 1000);
        }
    }
}
