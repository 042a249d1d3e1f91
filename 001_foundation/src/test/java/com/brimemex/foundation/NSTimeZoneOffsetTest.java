/*
 * Checks that a zone built from a GMT offset equals the matching named zone and gets a GMT id, and
 * that a name resolves to null unless it is a known zone or an allowed abbreviation.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

public class NSTimeZoneOffsetTest extends FoundationTestCase {

    public void testZonesByOffsetAndUnknownNames() {
        // Etc/GMT+5 is five hours behind GMT, the opposite sign of its name.
        assertEquals(NSTimeZone.timeZoneWithName("Etc/GMT+5", false), NSTimeZone.timeZoneForSecondsFromGMT(-5 * 3600));
        NSTimeZone india = NSTimeZone.timeZoneForSecondsFromGMT(19800);
        assertEquals("GMT+05:30", india.getID());
        assertEquals(19800, india.secondsFromGMT());
        assertEquals(-86399, NSTimeZone.timeZoneForSecondsFromGMT(-86399).secondsFromGMT());
        // One second short of a day still builds, with seconds shown in the id.
        assertEquals("GMT-23:59:59", NSTimeZone.timeZoneForSecondsFromGMT(-86399).getID());

        // An unknown name is no zone, not GMT; an abbreviation is one only when asked for.
        assertNull(NSTimeZone.timeZoneWithName("Nowhere/Atlantis", true));
        assertNull(NSTimeZone.timeZoneWithName("PDT", false));
        assertEquals(-8 * 3600000, NSTimeZone.timeZoneWithName("PDT", true).getRawOffset());
    }
}
