package com.brimemex.foundation;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * An instant with nanoseconds. Its fields are counted from the epoch in GMT, the zone
 * {@link #timeZone()} returns.
 */
public class NSTimestamp extends Timestamp {

    /**
     * 0001-01-01 and 4001-01-01 at 00:00:00 GMT, in whole seconds.
     */
    private static final long DistantPastMilliseconds = -62135769600000L;
    private static final long DistantFutureMilliseconds = 64092211200000L;

    /**
     * Now.
     */
    public NSTimestamp() {
        this(System.currentTimeMillis());
    }

    public NSTimestamp(long milliseconds) {
        super(milliseconds);
    }

    /**
     * @param milliseconds milliseconds since the epoch
     * @param nanoseconds added to them, from 0 to 999999999
     */
    public NSTimestamp(long milliseconds, int nanoseconds) {
        super(milliseconds + _checkedNanoseconds(nanoseconds) / 1000000);
        setNanos(getNanos() + nanoseconds % 1000000);
    }

    /**
     * The instant the given nanoseconds after timestamp.
     */
    public NSTimestamp(long nanoseconds, NSTimestamp timestamp) {
        this(Math.floorDiv(timestamp.getTime(), 1000) * 1000 + Math.floorDiv(timestamp.getNanos() + nanoseconds, 1000000000L) * 1000,
                (int) Math.floorMod(timestamp.getNanos() + nanoseconds, 1000000000L));
    }

    /**
     * @param month from 1 to 12
     * @param timeZone the zone of the fields; null for the default zone
     */
    public NSTimestamp(int year, int month, int day, int hour, int minute, int second, TimeZone timeZone) {
        this(_milliseconds(year, month, day, hour, minute, second, timeZone));
    }

    private static int _checkedNanoseconds(int nanoseconds) {
        if (nanoseconds < 0 || nanoseconds > 999999999) {
            throw new IllegalArgumentException("Nanoseconds out of range: " + nanoseconds);
        }
        return nanoseconds;
    }

    private static long _milliseconds(int year, int month, int day, int hour, int minute, int second, TimeZone timeZone) {
        GregorianCalendar calendar = new GregorianCalendar(timeZone != null ? timeZone : TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public static NSTimestamp distantPast() {
        return new NSTimestamp(DistantPastMilliseconds);
    }

    public static NSTimestamp distantFuture() {
        return new NSTimestamp(DistantFutureMilliseconds);
    }

    /**
     * @return GMT
     */
    public NSTimeZone timeZone() {
        return new NSTimeZone();
    }

    /**
     * Adds the units in the default zone, in calendar order; the nanoseconds are kept.
     */
    public NSTimestamp timestampByAddingGregorianUnits(int years, int months, int days, int hours, int minutes, int seconds) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(this);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        calendar.add(Calendar.SECOND, seconds);
        NSTimestamp result = new NSTimestamp(calendar.getTimeInMillis());
        result.setNanos(getNanos());
        return result;
    }
}
