package com.telsalix.app.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for messages the app sends.
 */
public class DateUtils {

    /** The current local date and time, e.g. 2024-05-01 13:45:10. */
    public static String getCurrentDateText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
