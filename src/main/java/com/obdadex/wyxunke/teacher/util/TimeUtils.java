package com.obdadex.wyxunke.teacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times as the app writes and reads them.
 */
public class TimeUtils {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss"; stored messages sort by this text.
     */
    public static String formatSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Milliseconds of a course start time in the form DateTimePickDialogUtil writes
     * ("yyyy-MM-dd HH:mm"); 0 when the text is not such a time.
     */
    public static long parseDateTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
