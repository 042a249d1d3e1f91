/*
 * Builds a dictionary holding one value of each property-list type and serializes it to XML. It
 * decodes that XML back, and also reads a CocoaXML.plist resource found beside this class. Every
 * decoded dictionary is then checked by __validateData. Reals must come back as BigDecimal and
 * integers as BigInteger, while the other values must equal the fixtures. generateData and
 * __validateData share the static keys and values, so a change to one must match the other and the
 * resource file.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.Date;

public class NSPropertyListSerializationTest extends FoundationTestCase {
	
	public static String DATE_KEY = "aDate";
	public static String REAL_KEY = "aFloat";
	public static String INTEGER_KEY = "aInteger";
	public static String STRING_KEY = "aString";
	public static String DICTIONARY_KEY = "aDictionary";
	public static String ARRAY_KEY = "aArray";
	public static String BOOLEAN_KEY = "aBoolean";
	public static String DATA_KEY = "aData";
	
	/**
	 * Epoch time; Date equality compares milliseconds, so the decoded date must carry exactly
	 * zero.
	 */
	public static Date DATE_VALUE = new Date(0L);
	public static Float REAL_VALUE = new Float(1.1);
	public static Integer INTEGER_VALUE = new Integer(1);
	public static String STRING_VALUE = "aStringValue";
	public static NSDictionary DICTIONARY_VALUE = new NSDictionary();
	public static NSArray ARRAY_VALUE = new NSArray();
	public static Boolean BOOLEAN_VALUE = new Boolean(true);
	public static NSData DATA_VALUE = new NSData();
	
	public static String EXPECTED_XML_VALUE = "";
	
	public static int testTrackerCaseNumber() {
		return 11713;
	}
	
	public NSPropertyListSerializationTest() {
		super();
	}
	
	/**
	 * Stores each fixture under its key with takeValueForKey and returns an immutable copy, which
	 * is the input given to xmlStringFromPropertyList.
	 */
	private NSDictionary generateData() {
		NSMutableDictionary dict = new NSMutableDictionary();
		dict.takeValueForKey(DATE_VALUE, DATE_KEY);
		dict.takeValueForKey(REAL_VALUE, REAL_KEY);
		dict.takeValueForKey(INTEGER_VALUE, INTEGER_KEY);
		dict.takeValueForKey(STRING_VALUE, STRING_KEY);
		dict.takeValueForKey(DICTIONARY_VALUE, DICTIONARY_KEY);
		dict.takeValueForKey(ARRAY_VALUE, ARRAY_KEY);
		dict.takeValueForKey(BOOLEAN_VALUE, BOOLEAN_KEY);
		dict.takeValueForKey(DATA_VALUE, DATA_KEY);
		return dict.immutableClone();
	}
	
	public void __validateData(NSDictionary dict) {
		// Date Checks
		assertTrue(dict.valueForKey(DATE_KEY) != null);
		assertTrue(dict.valueForKey(DATE_KEY) instanceof Date);
		assertEquals(DATE_VALUE, dict.valueForKey(DATE_KEY));
		assertTrue(DATE_VALUE.equals(dict.valueForKey(DATE_KEY)));

		// Real Checks
		assertTrue(dict.valueForKey(REAL_KEY) != null);
		// The real is decoded as BigDecimal, so both sides are narrowed to float before comparing.
		// 1.1 held in a float is not exactly 1.1, and a BigDecimal never equals a Float object.
		assertTrue(dict.valueForKey(REAL_KEY) instanceof BigDecimal);
		assertEquals(Float.valueOf(REAL_VALUE.floatValue()), Float.valueOf(((BigDecimal)(dict.valueForKey(REAL_KEY))).floatValue()));
		
		// Integer Checks
		assertTrue(dict.valueForKey(INTEGER_KEY) != null);
		// Integers come back as BigInteger, so only the int values are compared: 1 against 1.
		assertTrue(dict.valueForKey(INTEGER_KEY) instanceof BigInteger);
		assertEquals(INTEGER_VALUE.intValue(), ((BigInteger)(dict.valueForKey(INTEGER_KEY))).intValue());
		
		// String
		assertTrue(dict.valueForKey(STRING_KEY) != null);
		assertTrue(dict.valueForKey(STRING_KEY) instanceof String);
		assertEquals(STRING_VALUE, dict.valueForKey(STRING_KEY));
		
		// Array
		assertTrue(dict.valueForKey(ARRAY_KEY) != null);
		// The message is built before the check runs and calls getClass on the value. The null
		// assertion just above stops the test first if the key is missing.
		assertTrue("valueForKey(ARRAY_KEY) is not a NSArray but " + 
				   dict.valueForKey(ARRAY_KEY).getClass().getName(), dict.valueForKey(ARRAY_KEY) instanceof NSArray);
		assertEquals(ARRAY_VALUE, dict.valueForKey(ARRAY_KEY));
		assertTrue(ARRAY_VALUE.equals(dict.valueForKey(ARRAY_KEY)));

		// Dictionary
		assertTrue(dict.valueForKey(DICTIONARY_KEY) != null);
		assertTrue("dict.valueForKey(DICTIONARY_KEY) is not a NSDictionary but " + 
				   dict.valueForKey(DICTIONARY_KEY).getClass().getName(), dict.valueForKey(DICTIONARY_KEY) instanceof NSDictionary);
		assertEquals(DICTIONARY_VALUE, dict.valueForKey(DICTIONARY_KEY));
		assertTrue(DICTIONARY_VALUE.equals(dict.valueForKey(DICTIONARY_KEY)));
		
		// BOOLEAN
		assertTrue(dict.valueForKey(BOOLEAN_KEY) != null);
		assertTrue(dict.valueForKey(BOOLEAN_KEY) instanceof Boolean);
		assertEquals(BOOLEAN_VALUE, dict.valueForKey(BOOLEAN_KEY));
		assertTrue(BOOLEAN_VALUE.equals(dict.valueForKey(BOOLEAN_KEY)));
		
		// Data
		assertTrue(dict.valueForKey(DATA_KEY) != null);
		assertTrue(dict.valueForKey(DATA_KEY) instanceof NSData);
		assertEquals(DATA_VALUE, dict.valueForKey(DATA_KEY));
		assertTrue(DATA_VALUE.equals(dict.valueForKey(DATA_KEY)));
	}
	
	public void testCocoaCompatibility() {
		// getResource looks in this class's package, so CocoaXML.plist must sit beside it on the
		// classpath. A missing file fails the test rather than skipping it.
		URL url = getClass().getResource("CocoaXML.plist");
		if (url != null) {
			try {
				Object plist = NSPropertyListSerialization.propertyListWithPathURL(url, true);
				assertTrue(plist != null);
				assertTrue(plist instanceof NSDictionary);
				NSDictionary dict = (NSDictionary)plist;
				
				__validateData(dict);
				
			} catch(RuntimeException e) {
				e.printStackTrace();
				fail(e.toString());
			}
		} else {
			fail("ERROR: cannot find CocoaXML.plist resource");
		}
	}

	public void testCocoaCompatibility2() {
		try {
			NSDictionary data = generateData();
			// Only a thrown RuntimeException fails this test; the XML is printed, not checked.
			String plistString = NSPropertyListSerialization.xmlStringFromPropertyList(data);
			System.out.println(plistString);
		} catch(RuntimeException e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testCocoaCompatibility3() {
		URL url = getClass().getResource("CocoaXML.plist");
		if (url != null) {
			try {
				NSDictionary data = generateData();
				String plistString = NSPropertyListSerialization.xmlStringFromPropertyList(data); 
				// Round trip: the XML just written is parsed back and must pass the same checks as
				// the Cocoa file.
				NSDictionary decoded = NSPropertyListSerialization.dictionaryForString(plistString);
				__validateData(decoded);
			} catch(RuntimeException e) {
				e.printStackTrace();
				fail(e.toString());
			}
		} else {
			fail("ERROR: cannot find CocoaXML.plist resource");
		}
	}

}
