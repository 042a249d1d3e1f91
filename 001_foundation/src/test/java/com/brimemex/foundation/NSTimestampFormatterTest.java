/*
 * Checks that a timestamp keeps nanoseconds past its millisecond time, and that a formatter in a
 * set zone writes and reads back one instant.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.text.ParsePosition;

public class NSTimestampFormatterTest extends FoundationTestCase {

    public void testNanosecondsFormattedAndParsedInZone() {
        // 2007-03-12 00:00:00.123456789 GMT, the first day of daylight time in New York.
        NSTimestamp ts = new NSTimestamp(1173657600123L, 456789);
        assertEquals(1173657600123L, ts.getTime());
        assertEquals(123456789, ts.getNanos());

        // %F writes milliseconds only, so 456789 of the nanos never appear; %% writes one percent
        // sign.
        NSTimestampFormatter formatter = new NSTimestampFormatter("%Y-%m-%d %H:%M:%S:%F %z, it's %B 100%%");
        formatter.setDefaultFormatTimeZone(NSTimeZone.timeZoneWithName("America/New_York", false));
        // Midnight GMT falls at 20:00 the day before at -0400, daylight time having begun.
        String text = "2007-03-11 20:00:00:123 -0400, it's March 100%";
        assertEquals(text, formatter.format(ts));
        assertEquals(1173657600123L, ((NSTimestamp) formatter.parseObject(text, new ParsePosition(0))).getTime());

        ParsePosition position = new ParsePosition(0);
        assertNull(formatter.parseObject("March 11", position));
        assertEquals(0, position.getErrorIndex());
    }
}
