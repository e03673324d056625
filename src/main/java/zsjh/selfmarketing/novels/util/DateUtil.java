/*
 * Formats a millisecond timestamp with the given pattern in the default locale and time zone,
 * building a new formatter on every call.
 */
package zsjh.selfmarketing.novels.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
  public static String format(long time, String pattern) {
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
  }
}
