/*
 * Checks NSTimeZone's daylight-saving answers for dates under the 2007 North American rules, where
 * DST began on Sunday March 11 and ended on Sunday November 4. Each DST case builds a "%m/%d/%Y"
 * formatter, sets the zone under test as its default format zone, parses a date with
 * parseObjectInUTC and passes the resulting NSTimestamp to isDaylightSavingTimeForTimestamp. Cases
 * using defaultTimeZone depend on whatever zone that returns and expect one that follows those
 * rules; the others name their zone. The last three only check that timeZoneWithName finds a zone
 * for the given ID.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.text.ParsePosition;

public class NSTimeZoneDSTTest extends FoundationTestCase {

    public NSTimeZoneDSTTest(String testName) {
        super(testName);
    }

    /**
     * March 12 is the Monday after the switch; if the parsed instant is midnight UTC, in a US zone
     * it falls on the evening of March 11, still after the 2 a.m. change, so DST is expected.
     */
    public void testStartPDT2007InDefaultTimeZone() {
        NSTimeZone timeZone = NSTimeZone.defaultTimeZone();
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = false;
        try {
            NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("03/12/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertTrue("Expected " + date + " to be in DST for the default time zone (" + timeZone.getID() + ").", isDST);
        }
        catch (Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * March 10 is the Saturday before the switch, so even shifted back to the evening of March 9
     * it is standard time.
     */
    public void testEndPST2007InDefaultTimeZone() {
        NSTimeZone timeZone = NSTimeZone.defaultTimeZone();
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = false;
        try {
            NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("03/10/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertFalse("Expected " + date + " to be in DST for the current time zone (" + timeZone.getID() + ").", isDST);
        }
        catch (Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * Same March 12 check as the default-zone case but pinned to New York, so it does not depend
     * on the machine's zone; midnight UTC there would be 20:00 EDT on March 11.
     */
    public void testEasternTimeZone() throws Exception {
        NSTimeZone timeZone = NSTimeZone.timeZoneWithName("America/New_York", false);
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        try {
            NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("03/12/2007", new ParsePosition(0));
            boolean isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertTrue("Expected " + date + " Eastern time to be in DST for New York." ,isDST);
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * Phoenix keeps standard time all year, so the same date must report no DST.
     */
    public void testPhoenixTimeZone() {
        NSTimeZone timeZone = NSTimeZone.timeZoneWithName("America/Phoenix", false);
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = true;
        try {
            NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("03/12/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertFalse("Expected " + date + " Standard time to NOT be DST for Phoenix", isDST);
        }
        catch (Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * October 29 falls after the last Sunday of October but before November 4, so it is still DST
     * under the 2007 rules.
     */
    public void testStillInDST2007InDefaultTimeZone()   {
        NSTimeZone timeZone = NSTimeZone.defaultTimeZone();
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = false;
        try {
            NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("10/29/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertTrue("Expected " + date + " to still be in DST for the current time zone (" + timeZone.getID() + ").", isDST);
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * November 5 is the day after DST ended; midnight UTC would be 19:00 EST on November 4 in New
     * York, already past the change back.
     */
    public void testStartPST2007InDefaultTimeZone() {
        NSTimeZone timeZone = NSTimeZone.defaultTimeZone();
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        // Parsing sits outside the try here, so an exception from it reaches the test runner
        // directly instead of going through fail.
        NSTimestamp date = (NSTimestamp)dateFormat.parseObjectInUTC("11/05/2007", new ParsePosition(0));
        boolean isDST = true;
        try {
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            assertFalse("Expected " + date + " to not be in DST for the default time zone (" + timeZone.getID() + ").", isDST);
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * Vancouver switched on the same date, so March 12 is expected to be DST there; midnight UTC
     * would be 17:00 PDT on March 11.
     */
    public void testVancouverTimeZone() {
        NSTimeZone timeZone = NSTimeZone.timeZoneWithName("America/Vancouver", false);
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = true;
        try {
            NSTimestamp date = (NSTimestamp) dateFormat.parseObjectInUTC("03/12/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            System.out.println("March 12, 2007 " + (isDST ? "is in " : "is not in ") + "daylight-savings time for America/Vancouver.");
            assertTrue("Expected 03/12/2007 to still be in DST for the current time zone (likely PST).", isDST);
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * Nassau also switched on March 11, 2007, so this case expects DST as well.
     */
    public void testBahamasTimeZone() {
        NSTimeZone timeZone = NSTimeZone.timeZoneWithName("America/Nassau", false);
        NSTimestampFormatter dateFormat = new NSTimestampFormatter("%m/%d/%Y");
        dateFormat.setDefaultFormatTimeZone(timeZone);
        boolean isDST = false;
        try {
            NSTimestamp date = (NSTimestamp) dateFormat.parseObjectInUTC("03/12/2007", new ParsePosition(0));
            isDST = timeZone.isDaylightSavingTimeForTimestamp(date);
            System.out.println("March 12, 2007 Standard time " + (isDST ? "is in " : "is not in ") + "daylight-savings time for Bahamas. (America/Nassau)");
            assertTrue("Expected 3/12/2007 Standard time to be in DST for Bahamas (America/Nassau) ", isDST);
        }
        catch (Exception pe) {
            fail(pe.toString());
        }
    }

    /**
     * Only a non-null lookup is asserted; neither the offset nor the DST behaviour of the zone is
     * checked.
     */
    public void testEuclaTimeZoneExists() {
        try {
            NSTimeZone timeZone = NSTimeZone.timeZoneWithName("Australia/Eucla", false);
            System.out.println("Australia/Eucla timeone exists:  " + (timeZone != null));
            assertTrue("Expected Australia/Eucla timeone exists", (timeZone != null));
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    public void testAsmaraTimeZoneExists() {
        try {
            NSTimeZone timeZone = NSTimeZone.timeZoneWithName("Africa/Asmara", false);
            System.out.println("Africa/Asmara timeone exists:  " + (timeZone != null));
            assertTrue("Expected Africa/Asmara timeone exists", (timeZone != null));
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }

    public void testFaroeTimeZoneExists() {
        try {
            NSTimeZone timeZone = NSTimeZone.timeZoneWithName("Atlantic/Faroe", false);
            System.out.println("Atlantic/Faroe timeone exists:  " + (timeZone != null));
            assertTrue("Expected Atlantic/Faroe timeone exists", (timeZone != null));
        }
        catch(Exception pe) {
            fail(pe.toString());
        }
    }
}
