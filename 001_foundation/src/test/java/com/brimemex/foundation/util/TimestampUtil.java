/*
 * Builds fixture dates for timestamp tests and the values they are expected to yield. Each
 * _TimestampObject holds calendar fields and the epoch milliseconds derived from them; it is built
 * either from fields, where overflowing milliseconds and nanoseconds are carried into seconds, or
 * by reading an NSTimestamp back through a GMT calendar. The static _assign methods return vectors
 * of these objects for arbitrary, problematic, month-boundary, DST, limit and nanosecond cases.
 * The static initializer sets radar2684159 once by probing NSTimestamp, and
 * nsTimestampUsingFullDate reads that flag, so the probe has run before any fixture is converted.
 */
package com.brimemex.foundation.util;

import com.brimemex.foundation.NSTimestamp;
import com.brimemex.foundation.NSTimestampFormatter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class TimestampUtil {
    /**
     * Set once by the static initializer; when true, nsTimestampUsingFullDate removes one second
     * from results before 1970.
     */
    public static boolean radar2684159 = false; // True if problem still exists.
    /**
     * Nanosecond values walked by both nanosecond builders; the values from 1000001 up hold whole
     * milliseconds that those builders handle.
     */
    public static int[] nanoseconds = {0, 1, 500, 999999, 1000001, 999999999};

    static {
        radar2684159 = checkRadar2684159();
    }

    // Returns true if a timestamp before 1970 built with 59 seconds
    // comes back without its seconds.
    public static boolean checkRadar2684159() {
        NSTimestamp probeTS = new NSTimestamp(1969, 11, 11, 11, 11, 59, null);
        // A time built with 59 seconds that is still a multiple of 60000 ms has lost its seconds,
        // which is the case this probe reports as true.
        if (probeTS.getTime() % 60000 == 0)
            return true;
        return false;
    }


    /**
     * Holds one fixture date as separate fields plus epoch milliseconds, and offers conversions to
     * java.sql.Timestamp and NSTimestamp by either route.
     */
    public static class _TimestampObject {
        int theYear;
        int theMonth;
        int theDay;
        int theHour;
        int theMinute;
        int theSecond;
        int theMillisecond;
        int theNanosecond;
        long dateInMilliseconds;
        TimeZone theTimeZone;

        public _TimestampObject(int year, int month, int day, int hours, int minutes, int seconds, int millis, int nanos, TimeZone timeZone) {
            theYear = year;
            theMonth = month;
            theDay = day;
            theHour = hours;
            theMinute = minutes;
            theSecond = seconds;
            theMillisecond = millis;
            theNanosecond = nanos;
            theTimeZone = timeZone;

            // Must run after every field is assigned, because it rewrites the second, minute,
            // hour, day, millisecond and nanosecond fields into their normalised form.
            dateInMilliseconds = millisecondsFromDateParameters();
        }


        public _TimestampObject(NSTimestamp aTimestamp) throws IllegalStateException {
            // Fields are read in GMT; the check at the end of this constructor throws unless the
            // timestamp's own zone is GMT.
            GregorianCalendar tempCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            tempCalendar.clear();
            dateInMilliseconds = aTimestamp.getTime();
            tempCalendar.setTime(aTimestamp);
            theYear = tempCalendar.get(Calendar.YEAR);
            // Calendar months start at 0; adding 1 matches the 1-based months the other
            // constructor takes.
            theMonth = tempCalendar.get(Calendar.MONTH) +1;
            theDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
            theHour = tempCalendar.get(Calendar.HOUR_OF_DAY);
            theMinute = tempCalendar.get(Calendar.MINUTE);
            theSecond = tempCalendar.get(Calendar.SECOND);
            theMillisecond = tempCalendar.get(Calendar.MILLISECOND);
            // Cross-checks the calendar's millisecond field against the raw time and throws
            // IllegalStateException if they differ.
            if (theMillisecond != (int) (dateInMilliseconds % 1000))
                throw new IllegalStateException("GregorianCalendar \u00a0is a liar. We can not count on it !");
            theNanosecond = aTimestamp.getNanos();
            theTimeZone = aTimestamp.timeZone();
            // Both zone IDs "GMT" and "Etc/GMT" are accepted.
            if (! (theTimeZone.getID().equals("GMT") || theTimeZone.getID().equals("Etc/GMT")))
                throw new IllegalStateException("NSTimestamp's zone is not GMT any more. Something fundamental changed.");
        }

        public int year() {
            return theYear;
        }

        public int yearCorrected() {
            // Years since 1900, the form the deprecated java.sql.Timestamp constructor expects.
            return theYear - 1900;
        }

        public int month() {
            return theMonth;
        }

        public int day() {
            return theDay;
        }

        public int hour() {
            return theHour;
        }

        public int minute() {
            return theMinute;
        }

        public int second() {
            return theSecond;
        }

        public int millisecond() {
            return theMillisecond;
        }

        public int nanosecond() {
            return theNanosecond;
        }

        public TimeZone timeZone() {
            return theTimeZone;
        }

        public long millisecondsFromDateParameters() {
            GregorianCalendar tempCalendar = new GregorianCalendar(theTimeZone);

            // Each unit carries at most once. For (2002,5,13,9,59,59,999,1000001): 1000001/1000000
            // is 1, and 999+1 gives 1000, so one second is carried; 60 seconds becomes 0 with
            // minute 60, which becomes 0 with hour 10. Millis become 1000%1000 = 0 and nanos 1.
            theSecond += (theMillisecond + theNanosecond / 1000000) / 1000;
            if (theSecond > 59) {
                theMinute++;
                theSecond -= 60;
            }
            if (theMinute > 59) {
                theHour++;
                theMinute -= 60;
            }
            if (theHour > 23) {
                // The day is not carried into the month; for 2002-12-31 with 1 ms and 999999999 ns
                // the day becomes 32, and the default lenient calendar resolves that to 2003-01-01
                // 00:00:00.
                theDay++;
                theHour -= 24;
            }

            theMillisecond = (theMillisecond + theNanosecond / 1000000) % 1000;
            theNanosecond = theNanosecond % 1000000;

            tempCalendar.set(theYear, theMonth - 1, theDay, theHour, theMinute, theSecond);
            // The six-argument set leaves MILLISECOND at the current time the calendar was created
            // with, so it must be set explicitly.
            tempCalendar.set(Calendar.MILLISECOND, theMillisecond);
            return tempCalendar.getTime().getTime();
        }


        public Timestamp timestampUsingMilliseconds() {
            // The three conversions below share the stored epoch milliseconds; only the last also
            // passes the sub-millisecond nanos.
            return new Timestamp(dateInMilliseconds);
        }

        public NSTimestamp nsTimestampUsingMilliseconds() {
            return new NSTimestamp(dateInMilliseconds);
        }

        public NSTimestamp nsTimestampUsingMillisecondsAndNanos() {
            return new NSTimestamp(dateInMilliseconds,theNanosecond);
        }

        public Timestamp timestampUsingFullDate() {
            // This deprecated constructor reads the fields in the JVM default time zone, not
            // theTimeZone; its nanos argument folds milliseconds in, e.g. 5 ms and 3 ns give
            // 5000003.
            java.sql.Timestamp theTS = new java.sql.Timestamp(theYear - 1900, theMonth - 1, theDay, theHour, theMinute, theSecond, theMillisecond * 1000000 + theNanosecond);
            GregorianCalendar tempCalendar = new GregorianCalendar(theTimeZone);
            // The calendar is only used to find the weekday; Calendar.SUNDAY is 1.
            tempCalendar.setTime(theTS);
            // A Sunday after day 24 of October is that month's last Sunday. At hour 1 the result
            // is moved back 3,600,000 ms, one hour. The 2001-10-28 01:59:59 fixture hits this
            // case.
            if (theMonth == 10 && theDay > 24 && tempCalendar.get(Calendar.DAY_OF_WEEK) == 1 && theHour == 1) {
                long tsTime = theTS.getTime();
                tsTime -= 1000 * 60 * 60;
                theTS.setTime(tsTime);
            }
            return theTS;
        }

        public NSTimestamp nsTimestampUsingFullDate() {
            // Unlike timestampUsingFullDate, the month goes in without subtracting 1.
            NSTimestamp theTS = new NSTimestamp(theYear, theMonth, theDay, theHour, theMinute, theSecond, theTimeZone);

            //If we have miliseconds or nanoseconds the create a new TS using that as a base
            if (theMillisecond * 1000000 + theNanosecond != 0)
                theTS = new NSTimestamp(theTS.getTime(),theMillisecond * 1000000 + theNanosecond);

            if (TimestampUtil.radar2684159 && theYear < 1970) {
                // Applies only while the probe reports lost seconds and the year is before 1970.
                theTS = theTS.timestampByAddingGregorianUnits(0,0,0,0,0,-1);
            }

            if ((theYear < 1918) || (theYear == 1918 && theMonth < 5)) {
                // Dates before May 1918 get one hour added.
                theTS = theTS.timestampByAddingGregorianUnits(0,0,0,1,0,0);
            }

            return theTS;
        }

        public String toString() {
            GregorianCalendar tempCalendar = new GregorianCalendar(theTimeZone);
            tempCalendar.setTime(new Date(dateInMilliseconds));
            String monthName;
            int firstSpace;

            // The month name is the text before the first space of a long date formatted in the
            // default locale and time zone; every other part comes from the stored fields.
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
            String datestring = df.format(tempCalendar.getTime());
            firstSpace = datestring.indexOf(" ");
            monthName = datestring.substring(0, firstSpace);
            return monthName + " " + String.valueOf(theDay) + ", " + String.valueOf(theYear) + " " + String.valueOf(theHour)+ ":" + String.valueOf(theMinute)+ ":" + String.valueOf(theSecond)+ ":" + String.valueOf(theMillisecond)+ " " + theTimeZone.getID();
        }
    }


    /**
     * The last two fixtures carry overflow through millisecondsFromDateParameters, one of them
     * across a year boundary.
     */
    public static Vector _assignArbitraryDates(TimeZone theTimeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();

    // The first set of dates are arbitrary
    theDates.addElement(new _TimestampObject(2001,  8, 13, 14, 32, 47, 0, 0, theTimeZone)); // arbitrary

    // Interesting dates.
    theDates.addElement(new _TimestampObject(1970,  1,  1,  0,  0,  0, 0, 0, theTimeZone)); // 2. interesting date. The epoch.
    theDates.addElement(new _TimestampObject(1899,  1,  1,  0,  0,  0, 0, 0, theTimeZone)); // 3. interesting date.
    theDates.addElement(new _TimestampObject(1999,  1,  2,  0,  0,  0, 0, 0, theTimeZone)); // 4. interesting date.
    theDates.addElement(new _TimestampObject(2024,  1,  1,  0,  0,  0, 0, 0, theTimeZone)); // 5. interesting date.
    theDates.addElement(new _TimestampObject(2136,  1,  1,  0,  0,  0, 0, 0, theTimeZone)); // 6. interesting date.
    theDates.addElement(new _TimestampObject(2002, 12, 31, 23, 59, 59, 1, 999999999, theTimeZone));
    theDates.addElement(new _TimestampObject(2002,  5, 13,  9, 59, 59, 999, 1000001, theTimeZone)); // has overflow

    return theDates;
    }

    /**
     * Several of these fall before 1970 or before May 1918, so nsTimestampUsingFullDate applies
     * its adjustments to them.
     */
    public static Vector _assignProblematicDates(TimeZone theTimeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();

    // Problematic Dates.
    theDates.addElement(new _TimestampObject(1870,  3,  5,  2,  0,  0, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(1910,  4,  1,  1,  0,  0, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(1918,  3,  7,  3,  0,  0, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(1969, 12, 31, 23, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1969, 12, 31, 15, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1968, 12, 31, 15, 59, 59, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(1900, 12, 31, 23, 59, 59, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(1970,  1,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2020,  1,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1973,  5,  2,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1990,  7,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2090,  1,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2000,  1,  1,  0,  0,  0, 0, 0, theTimeZone));

    return theDates;
    }

    /**
     * Month and year boundaries in the non-leap year 1999 and the leap year 2000.
     */
    public static Vector _assignFrontierDates(TimeZone theTimeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();

    // edge dates, for month and year boundaries, with and without leap years.
    theDates.addElement(new _TimestampObject(2001,  1,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1999,  2, 28, 23, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1999,  3,  1,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(1999, 12, 31, 23, 59, 59, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(2000,  2, 28, 23, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2000,  2, 29,  0,  0,  0, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2000,  2, 29, 23, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2000,  3,  1,  0,  0,  0, 0, 0, theTimeZone));

    return theDates;
    }

    /**
     * Pairs on each side of a clock change; 2001-10-28 01:59:59 takes the October branch in
     * timestampUsingFullDate.
     */
    public static Vector _assignDSTDates(TimeZone theTimeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();

    // Dates around the DST hour changes.
    theDates.addElement(new _TimestampObject(2000,  4,  2,  1, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2000,  4,  2,  3,  0,  0, 0, 0, theTimeZone));

    theDates.addElement(new _TimestampObject(2001, 10, 28,  1, 59, 59, 0, 0, theTimeZone));
    theDates.addElement(new _TimestampObject(2001, 10, 28,  2, 0, 0, 0, 0, theTimeZone));
    return theDates;
    }

    /**
     * The zone argument is unused; these objects come from NSTimestamp and keep its GMT zone.
     */
    public static Vector _assignLimitDates(TimeZone theTimeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();

    // Limit Dates
    theDates.addElement(new _TimestampObject(NSTimestamp.distantFuture()));
    theDates.addElement(new _TimestampObject(NSTimestamp.distantPast()));

    return theDates;
    }

    public static Vector _assignDatesWithNanoseconds(TimeZone timeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();
    long currentMilliseconds;

    //
    // Add the current time
    //

    currentMilliseconds = new NSTimestamp().getTime();

    for (int i = 0; i < TimestampUtil.nanoseconds.length; i++) {
        int nans;
        NSTimestamp temp;
        _TimestampObject tempObject;

        nans = TimestampUtil.nanoseconds[i];

        // True only when nans holds at least one whole millisecond. For 1000001 the time gains 1
        // ms and nans becomes 1; for 999999999 it gains 999 ms and nans becomes 999999.
        // currentMilliseconds keeps these gains in later iterations.
        if (currentMilliseconds % 1000 + (nans / 1000000) * 1000000 > 999) {
        currentMilliseconds += nans / 1000000;
        nans -= (nans / 1000000) * 1000000;
        }

        temp = new NSTimestamp(currentMilliseconds, nans);
        tempObject = new _TimestampObject(temp);
        // Replaced only after the constructor has checked the GMT zone; the other fields stay the
        // GMT readings.
        tempObject.theTimeZone = timeZone;

        theDates.addElement(tempObject);
    }

    return theDates;
    }

    public static Vector _assignDatesUsingNanosecondsAndTimestampConstructor(TimeZone timeZone) {
    Vector<_TimestampObject> theDates = new Vector<>();
    long currentMilliseconds;

    //
    // Add the current time
    //

    currentMilliseconds = new NSTimestamp().getTime();

    for (int i = 0; i < TimestampUtil.nanoseconds.length; i++) {
        NSTimestamp currentTS;
        NSTimestamp temp;
        _TimestampObject tempObject;

        // Each pass builds its base from the same currentMilliseconds, so unlike the previous
        // builder nothing accumulates between iterations.
        currentTS = new NSTimestamp(currentMilliseconds);

        temp = new NSTimestamp(nanoseconds[i],currentTS);

        tempObject = new _TimestampObject(temp);
        tempObject.theTimeZone = timeZone;

        theDates.addElement(tempObject);
    }

    return theDates;
    }

    public static String _timestampString(NSTimestamp ts) {
        // Uses the same punctuation layout as _TimestampObject.toString: month name, day, year,
        // then time parts split by colons, then the zone.
        NSTimestampFormatter tsf = new NSTimestampFormatter( "%B %d, %Y %H:%M:%S:%F %Z" );

        return tsf.format(ts);
    }

}
