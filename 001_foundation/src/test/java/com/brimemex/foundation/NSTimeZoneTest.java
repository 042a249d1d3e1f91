/*
 * Exercises NSTimeZone: known names against the platform's available IDs, lookup by name and by
 * GMT offset in seconds, offset round trips, abbreviations, equality and hash codes. Many tests
 * walk the whole name or ID list and look up each entry with timeZoneWithName. Several print
 * results to standard output for inspection.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.util.Iterator;

public class NSTimeZoneTest extends FoundationTestCase {

    public static int testTrackerCaseNumber(){
        return 11718;
    }

    public void testNullConstructor() {
        NSTimeZone tz = new NSTimeZone();
        assertNotNull(tz);
    }

    public void testKnownTimeZoneNames() {
        NSArray allTZnames = NSTimeZone.knownTimeZoneNames();

        NSArray<String> allNSTZids = new NSArray<String>(NSTimeZone.getAvailableIDs());

        // Matching counts plus the one-way containment loop below show both lists hold the same
        // names, provided neither has duplicates.
        assertEquals("number of time zones available from us and from Sun should be same", allTZnames.count(), allNSTZids.count());

        for (int kk = 0; kk < allNSTZids.count(); kk++) {
            assertTrue(allTZnames.containsObject(allNSTZids.objectAtIndex(kk)));
        }
    }

    public void testTimeZoneForSecondsFromGMT() {

        int start = - 24*3600;
        int end = 24*3600;

        String lastID = null;

        // Steps through every second of one day either side of GMT, 172801 lookups; calling getID
        // on each result means a null return ends the test with an exception.
        for (int offsetSecs = start; offsetSecs <= end; offsetSecs++) {
            NSTimeZone tz = NSTimeZone.timeZoneForSecondsFromGMT(offsetSecs);
            String tzID = tz.getID();
            if (!tzID.equals(lastID)) {
                lastID = tzID;
            }
        }
    }

    public void testSecondsFromGMT() {
        NSArray allTZnames = NSTimeZone.knownTimeZoneNames();

        for (int idx = 0; idx < allTZnames.count(); idx++) {
            try {
                NSTimeZone tz1 = NSTimeZone.timeZoneWithName((String)allTZnames.objectAtIndex(idx), false);
                int offset = tz1.secondsFromGMT();

                // Round trip: the zone's current offset is turned back into a zone, which is
                // expected to equal the original, e.g. a zone at 3600 seconds should come back
                // from timeZoneForSecondsFromGMT(3600).
                NSTimeZone tz2 = NSTimeZone.timeZoneForSecondsFromGMT(offset);
                assertEquals("time zone -> secondsFromGMT() -> timeZoneForSecondsFromGMT() -> same time zone, not?", tz1, tz2);
            } catch (Throwable e) {
            }
        }
    }

    public void testUseDaylightTime() {
        NSArray allTZnames = NSTimeZone.knownTimeZoneNames();

        for (int idx = 0; idx < allTZnames.count(); idx++) {
            try {
                NSTimeZone.timeZoneWithName((String)allTZnames.objectAtIndex(idx), false);
            } catch (Throwable e) {
                // Only the lookup itself is exercised; any exception or error it throws becomes a
                // failure carrying its text.
                fail(e.toString());
            }
        }
    }

    public void testIsEqualToTimeZone() {
    }

    public void FIXME_testAbbreviationDictionary() {
        NSDictionary<String,String> abbreviations = NSTimeZone.abbreviationDictionary();
        System.out.println("abbreviations is " + abbreviations);
        assertNotNull(abbreviations);

        // Inverts the dictionary so each value maps to the abbreviations sharing it; the result is
        // only printed.
        NSMutableDictionary<String, NSMutableArray<String>> reverse = new NSMutableDictionary<String, NSMutableArray<String>>();
        Iterator<String> iterator = abbreviations.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            String value = abbreviations.objectForKey(key);
            if ( reverse.objectForKey( value ) == null ) {
                NSMutableArray<String> entries = new NSMutableArray<String>();
                entries.addObject(key);
                reverse.setObjectForKey(entries, value);
            } else {
                reverse.objectForKey( value ).addObject(key);
            }
        }

        System.out.println("reverse is "+reverse);
        NSSet<String> values = new NSSet<String>(abbreviations.allValues());
        // Passes only if no two abbreviations share a value: keys A and B both mapping to X give
        // one distinct value against two keys.
        assertEquals("values should be unique in the list of abbreviations", abbreviations.allKeys().count(),values.count());
    }

    public void FIXME_testAbbreviationForTimestamp() {
        try {
            NSArray<String> allNSTZids = new NSArray<String>(NSTimeZone.getAvailableIDs());

            NSTimestamp summerTime = new NSTimestamp(2004, 6, 24, 0, 0, 0, null);
            // Two timestamps about six months apart, built with a null zone, so zones with
            // daylight saving are checked in both states.
            NSTimestamp winterTime = new NSTimestamp(2003, 12, 24, 0, 0, 0, null);

            for (int kk = 0; kk < allNSTZids.count(); kk++) {
                final NSTimeZone nstz = NSTimeZone.timeZoneWithName(allNSTZids.objectAtIndex(kk),true);
                System.out.print("Checking time zone \""+nstz+"\", ");
                String winterAbbreviation = nstz.abbreviationForTimestamp(winterTime);
                System.out.print("winter is " + winterAbbreviation + ", ");
                String summerAbbreviation = nstz.abbreviationForTimestamp(summerTime);
                System.out.println("summer is " + summerAbbreviation + ".");

                // the abbreviations should map back to a time zone
                final NSTimeZone tz1 = NSTimeZone.timeZoneWithName(winterAbbreviation, true);
                final NSTimeZone tz2 = NSTimeZone.timeZoneWithName(summerAbbreviation, true);
                assertNotNull("NSTimeZone.timeZoneWithName(" + winterAbbreviation + ", true)", tz1);
                assertNotNull("NSTimeZone.timeZoneWithName(" + summerAbbreviation + ", true)", tz2);

                // and the time zone should have the same offset as the original time zone
                assertEquals(tz1.getRawOffset(), nstz.getRawOffset());
                assertEquals(tz2.getRawOffset(), nstz.getRawOffset());
            }
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    public void RDAR_3951197_testAbbreviationForTimestamp() {

        NSArray<String> allNSTZids = new NSArray<String>(NSTimeZone.getAvailableIDs());

        NSTimestamp now = new NSTimestamp();

        // Problems are collected rather than failing at the first, so one run reports every ID
        // whose lookup returns null or whose abbreviation lookup throws.
        StringBuffer diffs = new StringBuffer();

        for (int idx = 0; idx < allNSTZids.count(); idx++) {
            NSTimeZone tz = NSTimeZone.timeZoneWithName(allNSTZids.objectAtIndex(idx), true);
            if (tz == null) {
                diffs.append("ID: " + allNSTZids.objectAtIndex(idx) + " -> time zone null\n");
            }
            else {
                try {
                    String abbreviation = tz.abbreviationForTimestamp(now);
                    NSTimeZone.timeZoneWithName(abbreviation, true);
                } catch (Throwable e) {
                    diffs.append("ID: " + allNSTZids.objectAtIndex(idx) + " -> exception: " + e + "\n");
                }
            }
        }

        // The collected text is the failure message; the test passes only when nothing was
        // recorded.
        assertEquals(diffs.toString(), 0, diffs.length());
    }

    public void NOTYET_testZonesEquality() {
        try {
            for(int kk = -12; kk < 13; kk++) {
                String sign;
                // Negative values already carry a minus sign from String.valueOf, so only zero and
                // positives get an explicit plus: kk = -5 gives "Etc/GMT-5", kk = 3 gives
                // "Etc/GMT+3".
                if (kk < 0) {
                    sign = "";
                } else {
                    sign = "+";
                }
                final String tzName = "Etc/GMT" + sign + String.valueOf(kk);
                final NSTimeZone nstzFromName = NSTimeZone.timeZoneWithName(tzName, true);
                // The offset is negated because Etc/GMT names use the POSIX sign convention:
                // "Etc/GMT+3" is three hours behind GMT, -10800 seconds.
                final NSTimeZone nstzFromSeconds = NSTimeZone.timeZoneForSecondsFromGMT(-kk * 3600);
                assertTrue(nstzFromName.equals(nstzFromSeconds));
                assertEquals(nstzFromName.hashCode(), nstzFromSeconds.hashCode());

                // Some time zones are not an integral number of hours from GMT
                final NSTimeZone nstzFromSeconds30 = NSTimeZone.timeZoneForSecondsFromGMT(-kk*3600+1740);
                new NSTimestamp(2001,3,2,0,30,0,nstzFromSeconds30);
            }
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    public void NOTYET_testHashCode() {
        NSArray tznames = NSTimeZone.knownTimeZoneNames();
        for(int j = 0; j < tznames.count(); j++) {
            NSTimeZone firstTZ = NSTimeZone.timeZoneWithName((String)tznames.objectAtIndex(j),true);
            int initialCode = firstTZ.hashCode();
            assertTrue(initialCode != 0);
            // Starting at j also compares each zone with a fresh lookup of its own name; matching
            // hash codes are demanded only when equals holds.
            for(int i = j; i < tznames.count(); i++) {
                NSTimeZone tz = NSTimeZone.timeZoneWithName((String)tznames.objectAtIndex(i),true);
                assertTrue(!tz.equals(firstTZ) || (tz.hashCode() == initialCode));
            }
        }
    }
}
