/*
 * Reformats an ISO offset date-time string as a day/month/year date.
 */
package org.zalmerix.gfc.app.recettes.common.tools;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtils {

    private static final String DD_MM_YYYY = "dd/MM/yyyy";

    public static String formatOffsetDateTimeToString(final String date) {
        // Text longer than ten characters, such as 2021-03-05T10:15:30+01:00, becomes 05/03/2021;
        // null or shorter text is returned unchanged.
        if (date != null && date.length() > DD_MM_YYYY.length()) {
          return OffsetDateTime.parse(date).format(DateTimeFormatter.ofPattern(DD_MM_YYYY));
        } else {
            return date;
        }
    }
}
