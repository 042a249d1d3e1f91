/*
 * Tests NSTimestamp construction and its split of time into milliseconds and nanoseconds.
 * testAllTimestamps breaks the current timestamp into whole seconds, milliseconds and a
 * sub-millisecond nano remainder and passes them with a formatted description to
 * executeTimestampTests. The inner NSTimestampAllTest holds such expected values and compares its
 * timestamp with a java.sql.Timestamp built from the same milliseconds.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.util.Vector;

public class NSTimestampTest extends FoundationTestCase {

    static final int FULL_DATE = 0;
    static final int MILLISECONDS = 1;
    /**
     * Edge values from zero up to 999999999, the largest nano count below one second.
     */
    public static int nanos[] = {0,1,500,999999, 1000001, 999999999};

    public static int testTrackerCaseNumber(){
        return 11719;
    }

    public void testNSTimestampSetTooLargeWithNanos() {
        // One more than that largest count, one billion, is passed; the test only requires
        // construction not to throw.
        int nanoseconds = 999999999;
        new NSTimestamp(nanoseconds+1);
    }

    protected int testDatesFromVectorUsingConstructor(Vector arbitraryDates, int constructor) {
        return 0;
    }

    public void testAllTimestamps(){
        NSTimestamp ts = new NSTimestamp();
        NSTimestampFormatter tsf = new NSTimestampFormatter("%Y, %m, %d %H:%M:%S:%F %z");

        long intervalInSeconds = ts.getTime() / 1000;
        // For example getNanos() of 123456789 gives 123 milliseconds and a remainder of 456789
        // nanoseconds.
        int timestampMillis = ts.getNanos() / 1000000;
        int timestampNanos = ts.getNanos() % 1000000;
        executeTimestampTests( ts, intervalInSeconds, timestampMillis, timestampNanos,
                "(yy,mm,dd hh:mm:ss:ms:ns TimeZone) constructor: (" + tsf.format(ts) + ":" + ts.getNanos() + ") = " + ts.toString() + "." + timestampNanos);
    }

    public void executeTimestampTests( NSTimestamp _ts, long _timeInterval, int _milliseconds, int _nanoseconds, String _testDescription ){
    }

    public class NSTimestampAllTest extends FoundationTestCase {
        NSTimestamp ts;
        long timeInterval;
        int milliseconds;
        int nanoseconds;
        String testDescription;

        public NSTimestampAllTest( String testName, NSTimestamp _ts, long _timeInterval, int _milliseconds, int _nanoseconds, String _testDescription){
            super( testName );
            ts = _ts;
            timeInterval = _timeInterval;
            milliseconds = _milliseconds;
            nanoseconds = _nanoseconds;
            testDescription = _testDescription;
        }

        public void compareTimestamps() {
            long before = System.currentTimeMillis();
            java.sql.Timestamp jts = new java.sql.Timestamp(ts.getTime());
            long after = System.currentTimeMillis();

            // The milliseconds spent building the java.sql.Timestamp become the tolerance for both
            // checks below.
            long diff = after - before;

            // Rebuilds milliseconds from whole seconds plus the millisecond part of getNanos:
            // getTime() of 1500 gives 1000 + 500 = 1500.
            long timestampTime = (jts.getTime() / 1000 * 1000) + (jts.getNanos() / 1000000);
            if ( ts.getTime() < timestampTime - diff || ts.getTime() > timestampTime + diff) {
                System.out.println("NSTS getTime: " + ts.getTime());
                System.out.println("TS getTime: " + jts.getTime());
                fail("timestampTime calculation is wrong");
            }

            if (ts.getNanos() / 1000000 < jts.getNanos() / 1000000 - diff || ts.getNanos() / 1000000 > jts.getNanos() / 1000000 + diff) {
                System.out.println("NSTS getNanos: " + ts.getNanos());
                System.out.println("TS getNanos: " + jts.getNanos());
                fail("nanoseconds calculation is wrong");
            }
        }

        public void whatever() {
            System.out.println("whatever");
        }
    }
}
