package com.brimemex.foundation;

import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A time zone known to the Java platform, found by name, by abbreviation or by its offset from
 * GMT. The rules are those of the wrapped {@link TimeZone}; an NSTimeZone never changes.
 */
public class NSTimeZone extends TimeZone {

    private static NSDictionary<String, String> _abbreviations;

    private final TimeZone _zone;

    /**
     * GMT.
     */
    public NSTimeZone() {
        this(TimeZone.getTimeZone("GMT"));
    }

    private NSTimeZone(TimeZone zone) {
        _zone = zone;
        setID(zone.getID());
    }

    public static NSTimeZone defaultTimeZone() {
        return new NSTimeZone(TimeZone.getDefault());
    }

    /**
     * @param name a zone ID of the Java platform, or a custom ID such as "GMT+05:30"
     * @param tryAbbreviation also look the name up in {@link #abbreviationDictionary()}
     * @return the zone, or null when the name is unknown
     */
    public static NSTimeZone timeZoneWithName(String name, boolean tryAbbreviation) {
        if (name == null) {
            return null;
        }
        // An unknown ID falls back to GMT, which is kept only when GMT was asked for.
        TimeZone zone = TimeZone.getTimeZone(name);
        if (!zone.getID().equals("GMT") || name.equals("GMT")) {
            return new NSTimeZone(zone);
        }
        String id = tryAbbreviation ? abbreviationDictionary().objectForKey(name) : null;
        return id != null ? timeZoneWithName(id, false) : null;
    }

    /**
     * @return the zone IDs of the Java platform
     */
    public static NSArray<String> knownTimeZoneNames() {
        return new NSArray<String>(getAvailableIDs());
    }

    /**
     * @return the short US names of standard and daylight time, each with the first zone ID that
     * uses it
     */
    public static synchronized NSDictionary<String, String> abbreviationDictionary() {
        if (_abbreviations == null) {
            NSMutableDictionary<String, String> abbreviations = new NSMutableDictionary<String, String>();
            for (String id : getAvailableIDs()) {
                TimeZone zone = TimeZone.getTimeZone(id);
                for (boolean daylight : new boolean[] {false, true}) {
                    String abbreviation = zone.getDisplayName(daylight, SHORT, Locale.US);
                    if (abbreviations.objectForKey(abbreviation) == null) {
                        abbreviations.setObjectForKey(id, abbreviation);
                    }
                }
            }
            _abbreviations = abbreviations.immutableClone();
        }
        return _abbreviations;
    }

    /**
     * Whole hours from -12 to +14 give the "Etc/GMT" zone of that offset (its sign is inverted),
     * any other offset a fixed zone named "GMT+hh:mm[:ss]".
     */
    public static NSTimeZone timeZoneForSecondsFromGMT(int seconds) {
        int hours = seconds / 3600;
        if (seconds % 3600 == 0 && hours >= -12 && hours <= 14) {
            return new NSTimeZone(TimeZone.getTimeZone("Etc/GMT" + (hours <= 0 ? "+" : "-") + Math.abs(hours)));
        }
        int abs = Math.abs(seconds);
        String id = String.format("GMT%s%02d:%02d", seconds < 0 ? "-" : "+", abs / 3600, abs / 60 % 60);
        return new NSTimeZone(new SimpleTimeZone(seconds * 1000, abs % 60 == 0 ? id : id + String.format(":%02d", abs % 60)));
    }

    /**
     * @return the offset from GMT in seconds now, daylight saving included
     */
    public int secondsFromGMT() {
        return getOffset(System.currentTimeMillis()) / 1000;
    }

    public boolean isDaylightSavingTimeForTimestamp(NSTimestamp timestamp) {
        return inDaylightTime(timestamp);
    }

    /**
     * @return the short US name of the zone at that instant, such as "PST" or "PDT"
     */
    public String abbreviationForTimestamp(NSTimestamp timestamp) {
        return _zone.getDisplayName(inDaylightTime(timestamp), SHORT, Locale.US);
    }

    @Override
    public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
        return _zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
    }

    @Override
    public int getOffset(long date) {
        return _zone.getOffset(date);
    }

    @Override
    public void setRawOffset(int offsetMillis) {
        throw new UnsupportedOperationException("An NSTimeZone cannot be changed");
    }

    @Override
    public int getRawOffset() {
        return _zone.getRawOffset();
    }

    @Override
    public int getDSTSavings() {
        return _zone.getDSTSavings();
    }

    @Override
    public boolean useDaylightTime() {
        return _zone.useDaylightTime();
    }

    @Override
    public boolean observesDaylightTime() {
        return _zone.observesDaylightTime();
    }

    @Override
    public boolean inDaylightTime(Date date) {
        return _zone.inDaylightTime(date);
    }

    @Override
    public boolean hasSameRules(TimeZone other) {
        return _zone.hasSameRules(other instanceof NSTimeZone ? ((NSTimeZone) other)._zone : other);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof NSTimeZone && getID().equals(((NSTimeZone) object).getID()) && hasSameRules((NSTimeZone) object);
    }

    @Override
    public int hashCode() {
        return getID().hashCode();
    }

    @Override
    public String toString() {
        return getID();
    }
}
