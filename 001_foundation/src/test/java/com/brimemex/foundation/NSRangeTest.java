/*
 * Checks NSRange and NSMutableRange against a table of location and length pairs, including the
 * edges at 0 and Integer.MAX_VALUE. testRanges feeds each pair to executeRangeTests. That method
 * wraps the range in one AllRangesTest per check, each named after the method JUnit should run,
 * and runs them all into the shared WOTestSuite.result. AllRangesTest compares accessors,
 * equality, containment, intersection and serialization with the expected pair, and adds setter
 * checks for mutable ranges. Two more top-level tests cover fixed intersection cases and the
 * inputs that fromString and the constructor must reject.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;
import com.brimemex.testing.WOTestSuite;

import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

public class NSRangeTest extends FoundationTestCase {

    public static int testTrackerCaseNumber() { return 11714; }
    
    public void testRanges() {
        // The pairs with Integer.MAX_VALUE show the constructor accepts location + length up to
        // Integer.MAX_VALUE + 1. Examples are (1, Integer.MAX_VALUE) and (Integer.MAX_VALUE, 1),
        // whose int sum wraps to Integer.MIN_VALUE; several checks below branch on that wrap.
        executeRangeTests(new NSRange(), 0, 0, "NSRange default constructor");
        executeRangeTests(new NSRange(0, 0), 0, 0, "NSRange init'ed w/ 0,0");
        executeRangeTests(NSRange.ZeroRange, 0, 0, "NSRange.ZeroRange");
        executeRangeTests(new NSRange(0, Integer.MAX_VALUE), 0, Integer.MAX_VALUE, "NSRange init'ed w/ 0, " + Integer.MAX_VALUE);
        executeRangeTests(new NSRange(Integer.MAX_VALUE, 0), Integer.MAX_VALUE, 0, "NSRange init'ed w/ " + Integer.MAX_VALUE + ", 0");
        executeRangeTests(new NSRange(1, Integer.MAX_VALUE), 1, Integer.MAX_VALUE, "NSRange init'ed w/ 1, " + Integer.MAX_VALUE);
        executeRangeTests(new NSRange(Integer.MAX_VALUE, 1), Integer.MAX_VALUE, 1, "NSRange init'ed w/ " + Integer.MAX_VALUE + ", 1");
        executeRangeTests(new NSRange(100, 100), 100, 100, "NSRange init'ed w/ 100, 100");
        // The same pairs again on NSMutableRange, which executeRangeTests recognises and gives the
        // extra setter checks.
        executeRangeTests(new NSMutableRange(), 0, 0, "NSRange default constructor");
        executeRangeTests(new NSMutableRange(0, 0), 0, 0, "NSRange init'ed w/ 0,0");
        executeRangeTests(new NSMutableRange(0, Integer.MAX_VALUE), 0, Integer.MAX_VALUE, "NSRange init'ed w/ 0, " + Integer.MAX_VALUE);
        executeRangeTests(new NSMutableRange(Integer.MAX_VALUE, 0), Integer.MAX_VALUE, 0, "NSRange init'ed w/ " + Integer.MAX_VALUE + ", 0");
        executeRangeTests(new NSMutableRange(1, Integer.MAX_VALUE), 1, Integer.MAX_VALUE, "NSRange init'ed w/ 1, " + Integer.MAX_VALUE);
        executeRangeTests(new NSMutableRange(Integer.MAX_VALUE, 1), Integer.MAX_VALUE, 1, "NSRange init'ed w/ " + Integer.MAX_VALUE + ", 1");
        executeRangeTests(new NSMutableRange(100, 100), 100, 100, "NSRange init'ed w/ 100, 100");
    }
    
    /**
     * Runs every applicable check for one range, each as a separate TestCase sharing the same
     * range instance and expected pair.
     */
    public void executeRangeTests(NSRange _range, int _expectedLocation, int _expectedLength, String _description) {
        TestSuite suite = new TestSuite();
        // Each case runs into this shared result, so a failing check is recorded there rather than
        // thrown, and testRanges keeps going through every pair.
        TestResult r = WOTestSuite.result;
        // The first constructor argument is a method name; when the case runs, JUnit's TestCase
        // invokes the no-argument method with that name.
        suite.runTest(new AllRangesTest("testToString", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testToString", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testLocation", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testLength", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testMaxRange", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testIsEmpty", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testContainsLocation", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testEquals", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testIsEqualToRange", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testIntersectsRange", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testIsSubrangeOfRange", _range, _expectedLocation, _expectedLength, _description),r);
        suite.runTest(new AllRangesTest("testSerializes", _range, _expectedLocation, _expectedLength, _description),r);
        // Only mutable ranges get these checks. testSetLocation and testSetLength work on copies
        // and testRangeExceptions comes last, so the shared _range still holds the expected pair
        // for every earlier check.
        if(_range instanceof NSMutableRange) {
            suite.runTest(new AllRangesTest("testSetLocation", _range, _expectedLocation, _expectedLength, _description),r);
            suite.runTest(new AllRangesTest("testSetLength", _range, _expectedLocation, _expectedLength, _description),r);
            suite.runTest(new AllRangesTest("testRangeExceptions", _range, _expectedLocation, _expectedLength, _description),r);
        }
    }
    
    /**
     * One instance per check, holding the range under test and the location and length it should
     * report.
     */
    public class AllRangesTest extends TestCase {
        
        NSRange _range;
        int _expectedLocation;
        int _expectedLength;
        String _description;
        
        /**
         * testName selects the check to run; the remaining arguments become the fixture.
         */
        public AllRangesTest(String testName, NSRange range, int expectedLocation, int expectedLength, String description){
            super(testName);
            _range = range;
            _expectedLocation = expectedLocation;
            _expectedLength = expectedLength;
            _description = description;
        }
        
        /**
         * Both values are negative (-1 and Integer.MIN_VALUE), and each setter must refuse them
         * with IllegalArgumentException. fail throws an assertion error, which these catch blocks
         * do not swallow, so a setter that accepts the value fails the test.
         */
        public void testRangeExceptions() {
            int lowerOutOfBounds = -1;
            int upperOutOfBounds = Integer.MIN_VALUE;
            try {
                ((NSMutableRange)_range).setLocation(lowerOutOfBounds);
                fail("setting location of " + lowerOutOfBounds);
            } catch(IllegalArgumentException e) {} // Exception eaten
            try {
                ((NSMutableRange)_range).setLength(lowerOutOfBounds);
                fail("setting length of " + lowerOutOfBounds);
            } catch(IllegalArgumentException e) {} // Exception eaten
            try {
                ((NSMutableRange)_range).setLocation(upperOutOfBounds);
                fail("setting location of " + upperOutOfBounds);
            } catch(IllegalArgumentException e) {} // Exception eaten
            try {
                ((NSMutableRange)_range).setLength(upperOutOfBounds);
                fail("setting length of " + upperOutOfBounds);
            } catch(IllegalArgumentException e) {} // Exception eaten
        }
        
        public void testToString() {
            String expectedString = _range.toString();
            // For (100, 100) the expected text is {100, 100}: braces, a comma and one space.
            assertEquals(new String("{" + _expectedLocation  + ", " + _expectedLength + "}"), expectedString);
        }
        
        public void testSerializes() {
            if (_range != null) {
                // Serialization results go to the same shared result as the other checks.
                new SerializerTest(_range, WOTestSuite.result).execute();
            }
        }
        
        public void testLocation(){
            assertTrue(_range.location() == _expectedLocation);
        }
        
        public void testLength() {
            assertTrue(_range.length() == _expectedLength);
        }
        
        public void testMaxRange() {
            // The expected sum is computed in int arithmetic, so for (1, Integer.MAX_VALUE) it
            // wraps to Integer.MIN_VALUE and maxRange must return that same value.
            assertEquals(_range.maxRange(), _expectedLocation + _expectedLength);
        }
        
        public void testIsEmpty() {
            // Emptiness depends only on length: (Integer.MAX_VALUE, 0) is empty, (0,
            // Integer.MAX_VALUE) is not.
            assertTrue(_range.isEmpty() == (_expectedLength == 0));
        }
        
        public void testContainsLocation() {
            // Both comparisons hold only when the int sum has wrapped negative, as for
            // (Integer.MAX_VALUE, 1), whose sum is Integer.MIN_VALUE; such a range must still
            // contain its own location. Otherwise the range contains its location exactly when
            // length is positive, so (100, 100) contains 100 and (0, 0) does not contain 0.
            if (_expectedLocation + _expectedLength < _expectedLocation && _expectedLocation + _expectedLength < _expectedLength)
                assertTrue("containsLocation, frontier condition", _range.containsLocation(_expectedLocation)); // location + length overflows
            else
                assertTrue("containsLocation",_range.containsLocation(_expectedLocation) == (_expectedLocation < _expectedLocation + _expectedLength));
        }
        
        /**
         * Same expectations as testContainsLocation, reported under locationInRange messages.
         */
        public void testLocationInRange() {
            if (_expectedLocation + _expectedLength < _expectedLocation && _expectedLocation + _expectedLength < _expectedLength)
                assertTrue("locationInRange, frontier condition", _range.containsLocation(_expectedLocation)); // location + length overflows
            else
                assertTrue("locationInRange", _range.containsLocation(_expectedLocation) == (_expectedLocation < _expectedLocation + _expectedLength));
        }
        
        public void testEquals() {
            // For NSMutableRange fixtures this also requires a mutable range to equal an immutable
            // one with the same pair.
            assertTrue(_range.equals(new NSRange(_expectedLocation, _expectedLength)));
        }
        
        public void testIsEqualToRange() {
            assertTrue("isEqualToRange",_range.isEqualToRange(new NSRange(_expectedLocation, _expectedLength)));
        }
        
        public void testIsSubrangeOfRange() {
            // A range whose sum wraps reaches Integer.MAX_VALUE + 1, one past the end of (0,
            // Integer.MAX_VALUE), so it must not be a subrange. Every other pair must be one,
            // including the empty ones at 0 and Integer.MAX_VALUE.
            if (_expectedLocation + _expectedLength < _expectedLocation && _expectedLocation + _expectedLength < _expectedLength)
                assertFalse("isSubrangeOfRange new NSRange(0, Integer.MAX_VALUE), frontier condition", _range.isSubrangeOfRange(new NSRange(0, Integer.MAX_VALUE))); // location + length overflows
            else
                assertTrue("isSubrangeOfRange new NSRange(0, Integer.MAX_VALUE)", _range.isSubrangeOfRange(new NSRange(0, Integer.MAX_VALUE)));                
        }
        
        public void testSetLocation() {
            // Works on a copy so the shared fixture keeps its expected location for later checks.
            NSMutableRange testRange = new NSMutableRange(_range);
            testRange.setLocation(0);
            assertEquals(0, testRange.location());
        }
        
        public void testSetLength() {
            NSMutableRange testRange = new NSMutableRange(_range);
            // Location is zeroed first so the new sum is exactly Integer.MAX_VALUE. From the
            // copied (100, 100) it would be Integer.MAX_VALUE + 100, past the Integer.MAX_VALUE +
            // 1 that the constructor accepts.
            testRange.setLocation(0);
            testRange.setLength(Integer.MAX_VALUE);
            assertTrue(testRange.length() == Integer.MAX_VALUE);
        }
        
        public void testIntersectsRange() {
            int location = _range.location();
            int length = _range.length();
            
            // end is the last covered index, computed in int. (100, 100) gives 199, and both (1,
            // Integer.MAX_VALUE) and (Integer.MAX_VALUE, 1) wrap back to Integer.MAX_VALUE. The
            // two empty fixtures, at 0 and Integer.MAX_VALUE, are pinned to 0.
            int end = (location == 0 || location == Integer.MAX_VALUE)
                       && length == 0 ? 0 : location + length - 1;
            
            // valid is therefore false only for those empty ranges, which must not intersect even
            // themselves, a one-element range at their location, or (0, 1).
            boolean valid = end > 0;
            
            boolean result = _range.intersectsRange(_range);
            assertTrue("intersects self " + _range, valid == result);
            
            NSRange startRange = new NSRange(location, 1);
            result = _range.intersectsRange(startRange);
            assertTrue("intersects start " + startRange, valid == result);
            
            NSRange endRange = new NSRange(end, 1);
            result = _range.intersectsRange(endRange);
            assertTrue("intersects end " + endRange, valid == result);
            
            //check for overlapping ranges.  valid should be true in most
            //cases but will be false for empty ranges at 0 or Integer.MAX_VALUE.
            if (end == 0) endRange = new NSRange(0, Integer.MAX_VALUE);
            else endRange = new NSRange(end - 1, Integer.MAX_VALUE - end + 2);
            // The overlapping-end range starts one before end, with a length that brings its sum
            // to Integer.MAX_VALUE + 1, the largest the constructor accepts. End 199 gives (198,
            // Integer.MAX_VALUE - 197). Empty fixtures use (0, Integer.MAX_VALUE) instead.
            result = _range.intersectsRange(endRange);
            assertTrue("intersects overlapping end " + endRange, valid == result);
            
            // For locations near the top, (0, location + 2) would need a length above
            // Integer.MAX_VALUE, so they use (1, Integer.MAX_VALUE), which reaches index
            // Integer.MAX_VALUE. The expectation becomes true there, so even the empty range at
            // Integer.MAX_VALUE must intersect it, here and in the last check.
            if (location >= Integer.MAX_VALUE - 1) {
                startRange = new NSRange(1, Integer.MAX_VALUE);
                valid = true;
            }
            else startRange = new NSRange(0, location + 2);
            // Elsewhere (0, location + 2) covers through location + 1, e.g. (0, 102) for location
            // 100.
            result = _range.intersectsRange(startRange);
            assertTrue("intersects overlapping start " + startRange, valid == result);
            
            NSRange overlap;
            // Locations 0 and 1 use a span starting at 0; the rest use (1, Integer.MAX_VALUE),
            // which covers every location from 1 through Integer.MAX_VALUE.
            if (location == 0 || location == 1) overlap = new NSRange(0, Integer.MAX_VALUE);
            else overlap = new NSRange(1, Integer.MAX_VALUE);
            result = _range.intersectsRange(overlap);
            assertTrue("intersects completely overlapping " + overlap, valid == result);
        }
        
        /**
         * Parameterised form of the subrange check, taking the range and expected pair as
         * arguments instead of the fixture fields.
         */
        public void testIsSubrangeOfRange(NSRange range, int expectedLocation, int expectedLength) {
            if (expectedLocation + expectedLength < expectedLocation && expectedLocation + expectedLength < expectedLength)
                assertFalse("isSubrangeOfRange zeroMax, frontier condition", range.isSubrangeOfRange(new NSRange(0, Integer.MAX_VALUE)));
            else
                assertTrue("isSubrangeOfRange zeroMax", range.isSubrangeOfRange(new NSRange(0, Integer.MAX_VALUE)));
        }
        
        /**
         * Parameterised form of the setLocation check, copying the given range so it stays
         * unchanged.
         */
        public void testSetLocation(NSMutableRange range, int expectedLocation, int expectedLength) {
            NSMutableRange testRange = new NSMutableRange(range);
            testRange.setLocation(0);
            assertEquals(0, testRange.location());
        }
        
        /**
         * Parameterised form of the setLength check. As there, location is zeroed before the
         * length is raised to Integer.MAX_VALUE.
         */
        public void testSetLength(NSMutableRange range, int expectedLocation, int expectedLength) {
            NSMutableRange testRange = new NSMutableRange(range);
            testRange.setLocation(0);
            testRange.setLength(Integer.MAX_VALUE);
            assertEquals(Integer.MAX_VALUE, testRange.length());
        }
    }
    
    /**
     * Fixed intersection cases. An empty range at Integer.MAX_VALUE does not intersect an
     * identical range, while an empty range inside a non-empty one does, whichever side calls.
     */
    public void testIntersectsRangeSpecialCases() {
        assertFalse("!maxZero.intersectsRange(zeroMax)", new NSRange(Integer.MAX_VALUE, 0).intersectsRange(new NSRange(Integer.MAX_VALUE, 0)));
        assertFalse("!zeroMax.intersectsRange(maxZero)", new NSRange(Integer.MAX_VALUE, 0).intersectsRange(new NSRange(Integer.MAX_VALUE, 0)));
        assertTrue("new NSRange(0,10).intersectsRange(new NSRange(5,0))", new NSRange(0, 10).intersectsRange(new NSRange(5, 0)));
        assertTrue("new NSRange(5,0).intersectsRange(new NSRange(0,10))", new NSRange(5, 0).intersectsRange(new NSRange(0, 10)));
        // Ranges whose sum is Integer.MAX_VALUE + 1 cover index Integer.MAX_VALUE, so
        // (Integer.MAX_VALUE, 1), (1, Integer.MAX_VALUE) and (Integer.MAX_VALUE - 1, 2) all meet
        // there.
        assertTrue("maxOne.intersectsRange(maxOne)", new NSRange(Integer.MAX_VALUE, 1).intersectsRange(new NSRange(Integer.MAX_VALUE, 1)));
        assertTrue("maxOne.intersectsRange(oneMax)", new NSRange(Integer.MAX_VALUE, 1).intersectsRange(new NSRange(1, Integer.MAX_VALUE)));
        assertTrue("maxOne.intersectsRange(new NSRange(Integer.MAX_VALUE-1,2))", new NSRange(Integer.MAX_VALUE, 1).intersectsRange(new NSRange(Integer.MAX_VALUE-1, 2)));
        assertTrue("oneMax.intersectsRange(oneMax)", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(1, Integer.MAX_VALUE)));
        assertTrue("oneMax.intersectsRange(new NSRange(1,1))", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(1, 1)));
        assertTrue("oneMax.intersectsRange(new NSRange(1,1))", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(Integer.MAX_VALUE, 1)));
        // (0, 3) covers indexes 0 to 2 and so meets (1, Integer.MAX_VALUE) at 1 and 2.
        assertTrue("oneMax.intersectsRange(new NSRange(0,3))", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(0, 3)));
        assertTrue("oneMax.intersectsRange(new NSRange(Integer.MAX_VALUE-1,2))", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(Integer.MAX_VALUE-1, 2)));
        assertTrue("oneMax.intersectsRange(zeroMax)", new NSRange(1, Integer.MAX_VALUE).intersectsRange(new NSRange(0, Integer.MAX_VALUE)));
        assertTrue("zeroMax.intersectsRange(new NSRange(Integer.MAX_VALUE-2,3))", new NSRange(0, Integer.MAX_VALUE).intersectsRange(new NSRange(Integer.MAX_VALUE-2, 3)));
    }
    
    public void testSpecialExceptions() {
        int lowerOutOfBounds = -1;
        int upperOutOfBounds = Integer.MIN_VALUE;
        try {
            // Each string breaks the {location, length} form that toString produces: mismatched
            // brackets, a missing comma, or a period in place of the comma.
            NSRange.fromString("(0,0}");
            fail("invalid string in NSRange fromString");
        } catch (IllegalArgumentException e) {} // eat exception
        try {
            NSRange.fromString("{0,0)");
            fail("invalid string in NSRange fromString");
        } catch (IllegalArgumentException e) {} // eat exception
        try {
            NSRange.fromString("{00}");
            fail("invalid string in NSRange fromString");
        } catch (IllegalArgumentException e) {} // eat exception
        try {
            NSRange.fromString("{0.0}");
            fail("invalid string in NSRange fromString");
        } catch (IllegalArgumentException e) {} // eat exception
        try{
            // Math.random() * Integer.MAX_VALUE truncates to a non-negative int, so only the
            // negative argument can cause the rejection.
            int randomLen = (int)(Math.random() * Integer.MAX_VALUE);
            new NSRange(lowerOutOfBounds, randomLen);
            fail("new NSRange created with: " + lowerOutOfBounds + "," + randomLen);
        } catch(IllegalArgumentException e) {} // Exception eaten
        try{
            int randomLoc = (int)(Math.random() * Integer.MAX_VALUE);
            new NSRange(randomLoc, lowerOutOfBounds);
            fail("new NSRange created with: " + randomLoc + "," + lowerOutOfBounds);
        } catch(IllegalArgumentException e) {} // Exception eaten
        try{
            new NSRange(lowerOutOfBounds, lowerOutOfBounds);
            fail("new NSRange created with: " + lowerOutOfBounds + "," + lowerOutOfBounds);
        } catch(IllegalArgumentException e) {} // Exception eaten
        try{
            int randomLen = (int)(Math.random() * Integer.MAX_VALUE);
            new NSRange(upperOutOfBounds, randomLen);
            fail("new NSRange created with: " + upperOutOfBounds + "," + randomLen);
        } catch(IllegalArgumentException e) {} // Exception eaten
        try{
            int randomLoc = (int)(Math.random() * Integer.MAX_VALUE);
            new NSRange(randomLoc, upperOutOfBounds);
            fail("new NSRange created with: " + randomLoc + "," + upperOutOfBounds);
        } catch(IllegalArgumentException e) {} // Exception eaten
        try{
            new NSRange(upperOutOfBounds, upperOutOfBounds);
            fail("new NSRange created with: " + upperOutOfBounds + "," + upperOutOfBounds);
        } catch(IllegalArgumentException e) {} // Exception eaten
        
        // location + length beyond Integer.MAX_VALUE
        try{
            // randomLoc + randomLen always comes to Integer.MAX_VALUE + 2, one past the largest
            // accepted sum. For randomLoc 0 or 1 the length itself wraps negative, so there the
            // negative-length rule rejects it.
            int randomLoc = (int)(Math.random() * Integer.MAX_VALUE);
            int randomLen = Integer.MAX_VALUE - randomLoc + 2;
            new NSRange(randomLoc, randomLen);
            fail("new NSRange created with: " + randomLoc + "," + randomLen + " radar 2461117");
        } catch(IllegalArgumentException e) {} // Exception eaten
        // Same check on the edge.
        try {
            // Fixed cases of the same bound: both pairs sum to Integer.MAX_VALUE + 2, while
            // testRanges shows (1, Integer.MAX_VALUE) and (Integer.MAX_VALUE, 1) are accepted.
            new NSRange(2, Integer.MAX_VALUE);
            fail("new NSRange created with 2, Integer.MAX_VALUE");
        } catch (IllegalArgumentException e) {} // Eat exception
        try {
            new NSRange(Integer.MAX_VALUE, 2);
            fail("new NSRange created with Integer.MAX_VALUE, 2");
        } catch (IllegalArgumentException e) {} // Eat exception
    }
                
}
