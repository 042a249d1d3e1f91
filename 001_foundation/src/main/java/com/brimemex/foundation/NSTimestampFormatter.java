package com.brimemex.foundation;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses timestamps with a strftime-style pattern: %Y %y %m %d %e %H %I %M %S %F
 * (milliseconds) %p %B %b %A %a %j %z %Z and %% for a percent sign. Every other character stands
 * for itself.
 */
public class NSTimestampFormatter extends Format {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final String _pattern;
    private NSTimeZone _defaultFormatTimeZone;

    public NSTimestampFormatter(String pattern) {
        _pattern = pattern;
    }

    /**
     * @param timeZone the zone in which timestamps are formatted and parsed; null for the default
     * zone
     */
    public void setDefaultFormatTimeZone(NSTimeZone timeZone) {
        _defaultFormatTimeZone = timeZone;
    }

    @Override
    public StringBuffer format(Object timestamp, StringBuffer buffer, FieldPosition position) {
        return _dateFormat(_defaultFormatTimeZone).format(timestamp, buffer, position);
    }

    /**
     * @return an NSTimestamp, or null with the error index of position set
     */
    @Override
    public Object parseObject(String text, ParsePosition position) {
        return _parse(text, position, _defaultFormatTimeZone);
    }

    /**
     * Like {@link #parseObject(String, ParsePosition)}, reading the fields in UTC.
     */
    public Object parseObjectInUTC(String text, ParsePosition position) {
        return _parse(text, position, UTC);
    }

    private NSTimestamp _parse(String text, ParsePosition position, TimeZone timeZone) {
        Date date = _dateFormat(timeZone).parse(text, position);
        return date != null ? new NSTimestamp(date.getTime()) : null;
    }

    private SimpleDateFormat _dateFormat(TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(_javaPattern(_pattern), Locale.US);
        format.setTimeZone(timeZone != null ? timeZone : TimeZone.getDefault());
        return format;
    }

    /**
     * @return the SimpleDateFormat pattern of a strftime-style one, its other text quoted
     */
    static String _javaPattern(String pattern) {
        StringBuilder javaPattern = new StringBuilder();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                c = pattern.charAt(++i);
                String field = switch (c) {
                    case 'Y' -> "yyyy";
                    case 'y' -> "yy";
                    case 'm' -> "MM";
                    case 'd' -> "dd";
                    case 'e' -> "d";
                    case 'H' -> "HH";
                    case 'I' -> "hh";
                    case 'M' -> "mm";
                    case 'S' -> "ss";
                    case 'F' -> "SSS";
                    case 'p' -> "a";
                    case 'B' -> "MMMM";
                    case 'b' -> "MMM";
                    case 'A' -> "EEEE";
                    case 'a' -> "EEE";
                    case 'j' -> "DDD";
                    case 'z' -> "Z";
                    case 'Z' -> "zzz";
                    default -> null;
                };
                if (field != null) {
                    _appendText(javaPattern, text);
                    javaPattern.append(field);
                    continue;
                }
            }
            text.append(c);
        }
        _appendText(javaPattern, text);
        return javaPattern.toString();
    }

    private static void _appendText(StringBuilder javaPattern, StringBuilder text) {
        if (text.length() > 0) {
            javaPattern.append('\'').append(text.toString().replace("'", "''")).append('\'');
            text.setLength(0);
        }
    }
}
