/*
 * Checks NSNumberFormatter's defaults and setters. The no-argument constructor must give the same
 * pattern as one built from "#,##0.##", and allowsFloats starts true and follows each setter call.
 * The nil string starts empty, rejects null and keeps the last non-null value set. Each test
 * creates its own formatter, so the tests share no state.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NSNumberFormatterTest extends FoundationTestCase {

    public NSNumberFormatterTest() {
        super();
    }
    
	public static int testTrackerCaseNumber() {
		return 11712;
	}

    public void testNullConstructed() {
    	NSNumberFormatter def = new NSNumberFormatter();
    	assertNotNull(def);
    }
    
    /**
     * Compares the patterns rather than the formatter objects, so the result does not depend on
     * how NSNumberFormatter defines equals.
     */
    public void testDefaultPatternFromConstructor() {
    	// NB : Take care with the hard coded pattern 
    	assertEquals(new NSNumberFormatter().pattern(), new NSNumberFormatter("#,##0.##").pattern());
    }
    
    public void testAllowsFloats() {
    	NSNumberFormatter formatter = new NSNumberFormatter();
    	
    	assertTrue("by default, allowsFloats returns true", formatter.allowsFloats());
    	
    	formatter.setAllowsFloats(false);
    	assertFalse(formatter.allowsFloats());
    	
    	formatter.setAllowsFloats(true);
    	assertTrue(formatter.allowsFloats());
    }
    
    public void testAttributedStringForNil() {
    	NSNumberFormatter formatter = new NSNumberFormatter();

    	// by default, an empty string is returned.
    	assertEquals("", formatter.attributedStringForNil());

    	// Passes only when the setter throws IllegalArgumentException: a normal return reaches
    	// fail, and any other exception type escapes and errors the test.
    	try {
    		formatter.setAttributedStringForNil(null);
    		fail("cannot call setAttributedStringForNil with null");
    	} catch (IllegalArgumentException e) {
    		// ok
    	}
    	
    	formatter.setAttributedStringForNil("FOOBAR");
    	assertEquals("FOOBAR", formatter.attributedStringForNil());
    	
    	// Setting the empty string after "FOOBAR" shows that an empty value is accepted and
    	// replaces the earlier one, unlike null.
    	formatter.setAttributedStringForNil("");
    	assertEquals("", formatter.attributedStringForNil());
    }
    
    /**
     * Mirrors the nil-string test for the not-a-number string, using "0", the text of a zero
     * BigDecimal, as the non-default value.
     */
    public void FIXME_testAttributedStringForNotANumber() {
    	NSNumberFormatter formatter = new NSNumberFormatter();

    	// by default, this returns the string form of NSDecimalNotANumber
    	assertEquals(NSNumberFormatter.NSDecimalNotANumber.toString(), formatter.attributedStringForNotANumber());

    	try {
    		formatter.setAttributedStringForNotANumber(null);
    		fail("cannot call setAttributedStringForNotANumber with null");
    	} catch (IllegalArgumentException e) {
    		// ok
    	}

    	formatter.setAttributedStringForNotANumber(new BigDecimal(BigInteger.ZERO).toString());
    	assertEquals(new BigDecimal(BigInteger.ZERO).toString(), formatter.attributedStringForNotANumber());
    	
    	formatter.setAttributedStringForNotANumber(NSNumberFormatter.NSDecimalNotANumber.toString());
    	assertEquals(NSNumberFormatter.NSDecimalNotANumber, formatter.attributedStringForNotANumber());
    }
}
