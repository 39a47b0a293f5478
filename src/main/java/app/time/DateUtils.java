package app.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's timestamps (yyyy-MM-dd'T'HH:mm:ss) and the date it shows for them (dd-MM-yyyy hh:mm aa),
 * as the history lists show them.
 */
public class DateUtils {

    public static Date parse(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(timestamp);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH).format(date);
    }
}
