package date;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * The app's date helper: a relative "time ago" text for the lists, and a plain date.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatDate(long time) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(time));
    }
}
