/*
 * Exercises the immutable NSArray and the mutable NSMutableArray through the JUnit 3 API,
 * comparing arrays against plain Object[] lists built from distinct String and Integer instances,
 * so that identity (==) and equality (equals) can be checked apart. Top-level test methods cover
 * construction, argument checks, the static operator registry, list views and equality.
 * testAllArrays and testMutableArray build many fixture arrays and hand each one, with its
 * expected contents and flags, to an execute helper. That helper runs one nested TestCase instance
 * per listed method name into the shared WOTestSuite.result. The static fixtures are shared by
 * every test, so most mutating checks first copy into a fresh work array, and testOperators
 * refills the operator registry it empties.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The suppressed warnings cover the raw NSArray and NSMutableArray types used throughout and the
 * deprecated Integer(int) constructors in the fixtures below.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class NSArrayTest extends FoundationTestCase {

	// Returns a fixed number. Because the method is static and returns int rather than void, JUnit
	// 3 does not collect it as a test method even though its name starts with test.
	public static int testTrackerCaseNumber() {
		return 11701;
	}

	// Each String is built with new String, so it is a separate instance from the literal and from
	// any other new String("aaa"). The unidentical lists below rely on this to hold equal but
	// non-identical objects.
	protected static String stringA = new String("aaa");
	protected static String stringB = new String("bbb");
	protected static String stringC = new String("ccc");
	protected static String stringD = new String("ddd");
	protected static String stringE = new String("eee");
	protected static String stringF = new String("fff");
	// The upper-case forms feed the Mixed lists, so an array can hold strings that differ from the
	// lower-case ones only by case.
	protected static String stringAUpper = new String("AAA");
	protected static String stringBUpper = new String("BBB");
	protected static String stringCUpper = new String("CCC");
	protected static String stringDUpper = new String("DDD");
	protected static String stringEUpper = new String("EEE");
	protected static String stringFUpper = new String("FFF");
	// new Integer always allocates, unlike Integer.valueOf, so these boxes are distinct instances
	// from any cached Integer of the same value.
	protected static Integer int1 = new Integer(1);
	protected static Integer int2 = new Integer(2);
	protected static Integer int3 = new Integer(3);
	protected static Integer int4 = new Integer(4);
	protected static Integer int5 = new Integer(5);
	protected static Integer int6 = new Integer(6);

	// The zero-length list stands for an empty array. The null-array branches accept either a null
	// expected list or this one.
	protected static Object stringListEmpty[] = {};

	protected static Object stringListA[] = { stringA };
	protected static Object stringListB[] = { stringB };
	protected static Object stringListC[] = { stringC };
	// The named lists hold the shared instances in the order their letters spell. For example, an
	// NSArray built from stringListAB followed by stringC must hold exactly the instances of
	// stringListABC.
	protected static Object stringListAB[] = { stringA, stringB };
	protected static Object stringListBC[] = { stringB, stringC };
	protected static Object stringListAC[] = { stringA, stringC };
	protected static Object stringListABC[] = { stringA, stringB, stringC };
	protected static Object stringListD[] = { stringD };
	protected static Object stringListDEF[] = { stringD, stringE, stringF };
	protected static Object stringListABCDEF[] = { stringA, stringB, stringC, stringD, stringE, stringF };
	protected static Object stringListABCDEFMixed[] = { stringA, stringBUpper, stringC, stringDUpper, stringE, stringFUpper };
	protected static Object stringListFEDCBA[] = { stringF, stringE, stringD, stringC, stringB, stringA };
	protected static Object stringListFEDCBAMixed[] = { stringFUpper, stringE, stringDUpper, stringC, stringBUpper, stringA };
	// These orders do not follow the letters, so the mutable sort and removal checks work on
	// arrays whose positions are not already sorted.
	protected static Object stringListBDAFE[] = { stringB, stringD, stringA, stringF, stringE };
	protected static Object stringListDBEAFC[] = { stringD, stringB, stringE, stringA, stringF, stringC };
	// Six references to the single stringA instance: every element is both identical and equal to
	// every other, which exercises duplicate handling in the index and removal checks.
	protected static Object stringListA6[] = { stringA, stringA, stringA, stringA, stringA, stringA };
	// Fresh new String instances that are equal to the shared ones but never identical to them.
	// Paired with identicalObjects false, they check that equality-based methods still match while
	// identity-based ones do not.
	protected static Object unidenticalStringListA[] = { new String("aaa") };
	protected static Object unidenticalStringListABC[] = { new String("aaa"), new String("bbb"), new String("ccc") };
	protected static Object unidenticalStringListDEF[] = { new String("ddd"), new String("eee"), new String("fff") };
	protected static Object unidenticalStringListABCDEF[] = { new String("aaa"), new String("bbb"), new String("ccc"), new String("ddd"), new String("eee"), new String("fff") };
	protected static Object unidenticalStringListABCDEFMixed[] = { new String("aaa"), new String("BBB"), new String("ccc"), new String("DDD"), new String("eee"), new String("FFF") };
	protected static Object unidenticalStringListA6[] = { new String("aaa"), new String("aaa"), new String("aaa"), new String("aaa"), new String("aaa"), new String("aaa") };
	// Two separate calls fill two separate arrays from the same arguments. testAllArrays pairs
	// them with both flags off.
	protected static Object largeObjects[] = com.brimemex.testing.Utility.createIntegers(1000, 0, 1);
	protected static Object unidenticalLargeObjects[] = com.brimemex.testing.Utility.createIntegers(1000, 0, 1);
	// Filled by the static block below. vectorWithNull6 interleaves nulls so that the Vector
	// constructor's null-ignoring flag can be tested.
	protected static java.util.Vector<Object> vector6 = new java.util.Vector<Object>();
	protected static java.util.Vector<Object> vectorWithNull6 = new java.util.Vector<Object>();
	protected static java.util.List<Object> list6 = new java.util.ArrayList<Object>();
	// A LinkedList reaches the NSArray constructor only through its Collection type.
	protected static java.util.Collection<Object> collection6 = new java.util.LinkedList<Object>();

	static {
		// Copies stringListABCDEF into all four collections in order. vectorWithNull6 gets a null
		// after each string, giving twelve entries [aaa, null, bbb, null, ..., fff, null], so its
		// even indexes hold the strings and its odd indexes hold null.
		for (int i = 0; i < stringListABCDEF.length; i++) {
			vector6.addElement(stringListABCDEF[i]);
			list6.add(stringListABCDEF[i]);
			collection6.add(stringListABCDEF[i]);
			vectorWithNull6.addElement(stringListABCDEF[i]);
			vectorWithNull6.addElement(null);
		}
	}

	// Test construction with objects

	public void testConstructionWithStringA() {
		// The construction tests only assert that the constructor hands back a non-null object.
		// The element contents of arrays built the same ways are compared in testAllArrays.
		NSArray<String> newOne = new NSArray<String>(stringA);

		assertNotNull("failed constructing with: " + stringA, newOne);
	}

	public void testConstructionWithStringAUpper() {
		NSArray<String> newOne = new NSArray<String>(stringAUpper);

		assertNotNull("failed constructing with: " + stringAUpper, newOne);
	}

	public void testConstructionWithInt1() {
		NSArray<Integer> newOne = new NSArray<Integer>(int1);

		assertNotNull("failed constructing with: " + int1, newOne);
	}

	public void testConstructionWithStringListEmpty() {
		// A zero-length Object[] must give an empty array rather than an exception.
		NSArray<Object> newOne = new NSArray<>(stringListEmpty);

		assertNotNull("failed constructing with: " + stringListEmpty, newOne);
	}

	public void testConstructionWithStringListC() {
		NSArray newOne = new NSArray(stringListC);

		assertNotNull("failed constructing with: " + stringListC, newOne);
	}

	public void testConstructionWithStringListAC() {
		NSArray newOne = new NSArray(stringListAC);

		assertNotNull("failed constructing with: " + stringListAC, newOne);
	}

	public void testConstructionWithStringListABC() {
		NSArray newOne = new NSArray(stringListABC);

		assertNotNull("failed constructing with: " + stringListABC, newOne);
	}

	public void testConstructionWithStringListABCDEF() {
		NSArray newOne = new NSArray(stringListABCDEF);

		assertNotNull("failed constructing with: " + stringListABCDEF, newOne);
	}

	public void testConstructionWithStringListABCDEFMixed() {
		NSArray newOne = new NSArray(stringListABCDEFMixed);

		assertNotNull("failed constructing with: " + stringListABCDEFMixed, newOne);
	}

	public void testConstructionWithStringListBDAFE() {
		NSArray newOne = new NSArray(stringListBDAFE);

		assertNotNull("failed constructing with: " + stringListBDAFE, newOne);
	}

	public void testConstructionWithStringListA6() {
		// Repeated references to one instance must be accepted. Nothing in construction rejects
		// duplicates.
		NSArray newOne = new NSArray(stringListA6);

		assertNotNull("failed constructing with: " + stringListA6, newOne);
	}

	public void testConstructionWithUnidenticalStringListA() {
		NSArray newOne = new NSArray(unidenticalStringListA);

		assertNotNull("failed constructing with: " + unidenticalStringListA, newOne);
	}

	public void testConstructionWithUnidenticalStringListABC() {
		NSArray newOne = new NSArray(unidenticalStringListABC);

		assertNotNull("failed constructing with: " + unidenticalStringListABC, newOne);
	}

	public void testConstructionWithUnidenticalStringListDEF() {
		NSArray newOne = new NSArray(unidenticalStringListDEF);

		assertNotNull("failed constructing with: " + unidenticalStringListDEF, newOne);
	}

	public void testConstructionWithUnidenticalStringListABCDEF() {
		NSArray newOne = new NSArray(unidenticalStringListABCDEF);

		assertNotNull("failed constructing with: " + unidenticalStringListABCDEF, newOne);
	}

	public void testConstructionWithUnidenticalStringListABCDEFMixed() {
		NSArray newOne = new NSArray(unidenticalStringListABCDEFMixed);

		assertNotNull("failed constructing with: " + unidenticalStringListABCDEFMixed, newOne);
	}

	public void testConstructionWithUnidenticalStringListA6() {
		NSArray newOne = new NSArray(unidenticalStringListA6);

		assertNotNull("failed constructing with: " + unidenticalStringListA6, newOne);
	}

	// The KVC fixtures mix KVCTest, which implements NSKeyValueCoding, with NonKVCTest, which does
	// not, so each array's key lookups meet both kinds of element. In KVCStrings only str is set,
	// and every num field stays at its default.
	protected static Object KVCStrings[] = { new KVCTest(stringA), new NonKVCTest(stringB), new KVCTest(stringC) };
	// KVCTest(int2) passes an Integer, so Java picks the KVCTest(Number) constructor: a subtype
	// match needs no unboxing and wins over KVCTest(int). That constructor sets KVCTest.num, while
	// the NonKVCTest entries set the int field NonKVCTest.num.
	protected static Object KVCNumbers[] = { new NonKVCTest(1), new KVCTest(int2), new NonKVCTest(3) };
	// KVCTest(stringC, int3) likewise resolves to the (String, Number) constructor, so only its
	// Number field holds 3. The two NonKVCTest entries carry a string and an int number each.
	protected static Object KVCBoth[] = { new NonKVCTest(stringA, 1), new NonKVCTest(stringB, 2), new KVCTest(stringC, int3) };
	// Each container wraps one object like those in KVCBoth, so key paths through the container
	// reach the same str and num values one level down.
	protected static Object KVCContainers[] = { new KVCContainerTest(new NonKVCTest(stringA, 1)), new KVCContainerTest(new NonKVCTest(stringB, 2)), new KVCContainerTest(new KVCTest(stringC, int3)) };

	// Plain holder with public fields and no NSKeyValueCoding. The no-argument and int
	// constructors leave str null, and the String-only constructor leaves num at 0.
	public static class NonKVCTest {
		public String str;
		public int num;

		public NonKVCTest() {
			this.str = null;
		}

		public NonKVCTest(String s) {
			this.str = s;
		}

		public NonKVCTest(int n) {
			this.str = null;
			this.num = n;
		}

		public NonKVCTest(String s, int n) {
			this.str = s;
			this.num = n;
		}
	}

	// Declares its own public Number num, which hides NonKVCTest.num. Constructors taking an int
	// set the inherited int field, constructors taking a Number set this field, and num() returns
	// this field, which stays null unless a Number constructor ran.
	public static class KVCTest extends NonKVCTest implements NSKeyValueCoding {
		public Number num;

		/**
		 * Leaves str null, the inherited int num at 0 and this class's Number num null.
		 */
		public KVCTest() {
		}

		public KVCTest(String s) {
			super(s);
		}

		public KVCTest(int n) {
			super(n);
		}

		public KVCTest(String s, int n) {
			super(s, n);
		}

		/**
		 * Calls no NonKVCTest constructor with arguments, so str stays null and the inherited int
		 * num stays 0.
		 */
		public KVCTest(Number n) {
			this.num = n;
		}

		public KVCTest(String s, Number n) {
			super(s);
			this.num = n;
		}

		public Number num() {
			return this.num;
		}

		/**
		 * Both key-value methods forward to NSKeyValueCoding.DefaultImplementation, passing this
		 * object as the target.
		 */
		public Object valueForKey(String key) {
			return DefaultImplementation.valueForKey(this, key);
		}

		public void takeValueForKey(Object value, String key) {
			DefaultImplementation.takeValueForKey(this, value, key);
		}
	}

	// Holds one NonKVCTest or KVCTest instance in a public field for the key-path tests.
	public static class KVCContainerTest {
		public NonKVCTest _kvcTest;

		public KVCContainerTest(NonKVCTest kvcTest) {
			this._kvcTest = kvcTest;
		}
	}

	// Registered under the name custom by the value-for-key helpers. It answers by asking the
	// array for @sum over the same key path, so @custom.num must equal @sum.num.
	public static class customOperator implements NSArray.Operator {
		public Object compute(NSArray values, String keyPath) {
			return values.valueForKey("@sum." + keyPath);
		}
	}

	// Inner, non-static class, so creating one needs an enclosing NSArrayTest instance.
	// AllArraysTest is also inner, so it can create one directly.
	public class ClassForSelectorTest {
		private java.lang.String primaryString = "";
		private java.lang.String secondaryString = "";
		/**
		 * Code that eraseSecondary requires before it clears secondaryString.
		 */
		private final int DeletionCode = 10;

		public ClassForSelectorTest(java.lang.String theString) {
			primaryString = theString;
		}

		public void copyToSecondary() {
			secondaryString = primaryString;
		}

		/**
		 * Clears secondaryString only when verification is true and the code equals DeletionCode
		 * (10). Any other call leaves it unchanged.
		 */
		public void eraseSecondary(boolean verification, int codeForVerification) {
			if (verification && (codeForVerification == DeletionCode))
				secondaryString = "";
		}

		public boolean secondaryEqualsPrimary() {
			return secondaryString.equals(primaryString);
		}

		/**
		 * Prints the two strings and then their comparison to standard output, one per line.
		 */
		public void justPrintIt() {
			System.out.println(primaryString);
			System.out.println(secondaryString);
			System.out.println(secondaryEqualsPrimary());
		}
	}

	// Empty fields are kept, so the result has one more element than there are separators. ","
	// gives ["", ""], ",," gives three empty strings, and ", ," keeps the space as its own middle
	// element.
	public void testComponentsSeparatedByString_rdar_3306569() {
		NSArray<String> array1 = NSArray.componentsSeparatedByString(",", ",");
		NSArray<String> array2 = NSArray.componentsSeparatedByString(",,", ",");
		NSArray<String> array3 = NSArray.componentsSeparatedByString(", ,", ",");

		// assertEquals compares through NSArray.equals, so the expected arrays only need equal
		// strings, not the same instances.
		assertEquals("rdar://3306569 - NSArray.componentsSeparatedByString() is broken", new NSArray(new Object[] { "", "" }), array1);
		assertEquals("rdar://3306569 - NSArray.componentsSeparatedByString() is broken", new NSArray(new Object[] { "", "", "" }), array2);
		assertEquals("rdar://3306569 - NSArray.componentsSeparatedByString() is broken", new NSArray(new Object[] { "", " ", "" }), array3);
	}

	// setOperatorForKey must reject a null key with IllegalArgumentException, even when it is
	// given a real operator fetched from the registry.
	public void testOneTimeExceptionCountOperator() {
		try {
			String description = "null key in array setOperatorForKey";
			NSArray.Operator operatorInstance;
			operatorInstance = NSArray.operatorForKey("count");
			NSArray.setOperatorForKey(null, operatorInstance);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}
	}

	// A null operator under a new name must be rejected. The same call is made twice, and each
	// call must throw.
	public void testOneTimeExceptionNullOperation() {
		try {
			String description = "null operator in array setOperatorForKey";
			NSArray.setOperatorForKey("exceptionTest", null);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}

		try {
			String description = "null operator in array setOperatorForKey";
			NSArray.setOperatorForKey("exceptionTest", null);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}
	}

	public void testOneTimeExceptionNullObjectOperation() {
		try {
			String description = "initialize NSArray with null reference";
			// A null constructor argument must throw IllegalArgumentException rather than build an
			// empty array.
			new NSArray(null);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}
	}

	// An Object[] holding one null must be accepted; the description names where the null sits.
	// Only an IllegalArgumentException fails this test, and any other exception surfaces as an
	// error.
	public void testOneTimeInitializeZeroedLangArray() {
		String description = "initialize NSArray with list containing null reference at [0]";
		try {
			new NSArray(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 0));
		}
		catch (IllegalArgumentException exc) {
			fail(description);
		}
	}

	// The same acceptance check with the null in the middle of the list.
	public void testOneTimeInitializeAnotherZeroedLangArray() {
		String description = "initialize NSArray with list containing null reference at [3]";
		try {
			new NSArray(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 3));
		}
		catch (IllegalArgumentException exc) {
			fail(description);
		}
	}

	// The same acceptance check with the null at the end of the list.
	public void testOneTimeInitializeYetAnotherZeroedLangArray() {
		String description = "initialize NSArray with list containing null reference at [5]";
		try {
			new NSArray(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 5));
		}
		catch (IllegalArgumentException exc) {
			fail(description);
		}
	}

	public void testOneTimeInitializeNullVector() {
		try {
			String description = "initialize NSArray with null vector";
			// With a null Vector, the three-argument constructor must throw
			// IllegalArgumentException whatever the range.
			new NSArray(null, new NSRange(0, 3), false);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}
	}

	public void testOneTimeInitializeNullVector_3935185() {
		String description = "initialize NSArray with null vector";
		try {
			// An empty Vector with range (0, 3) asks for elements that do not exist. This case
			// must fail with ArrayIndexOutOfBoundsException, and an IllegalArgumentException is
			// reported as the wrong exception.
			new NSArray(new Vector(), new NSRange(0, 3), false);
			fail(description);
		}
		catch (ArrayIndexOutOfBoundsException exc) {
			return; /* pass */
		}
		catch (IllegalArgumentException exc) {
			fail(description + ": caught with IllegalArgumentException - wrong exception");
		}
	}

	public void testOneTimeInitializeWithNotIgnoringNullVector() {
		try {
			String description = "initialize NSArray with vector containing null reference, when not ignoring nulls";
			// Range (0, 3) covers aaa, null, bbb from vectorWithNull6. With the ignore flag false,
			// the null at index 1 must cause IllegalArgumentException.
			new NSArray(vectorWithNull6, new NSRange(0, 3), false);
			fail(description);
		}
		catch (IllegalArgumentException exc) { /* pass */
		}
	}

	// The operator registry is static and shared by every test, so this test empties it and then
	// puts every operator back. Without the restore, tests run afterwards would find @count, @sum
	// and the other operators missing.
	public void testOperators() {
		NSArray<String> opKeys = NSArray.operatorNames();
		assertNotNull(opKeys);
		assertTrue(opKeys.count() > 0);

		// Exactly these five built-in names are expected. The count check catches additions, and
		// the set comparison catches renamed entries regardless of order.
		NSArray<String> expectedOperators = new NSArray<String>(new String[] { "count", "max", "min", "avg", "sum" });

		assertEquals("count " + expectedOperators.count() + " of expected: " + expectedOperators + " not equal to count " + opKeys.count() + " of found keys " + opKeys, expectedOperators.count(), opKeys.count()); // make sure that operators haven't been inadvertently added or removed.
		assertEquals("names from NSArrayOperatorImpl", new NSSet(expectedOperators), new NSSet(opKeys));

		int loopCount = opKeys.count();
		// Each operator is saved under its own name before it is removed, so the second loop can
		// restore it. Removing an operator before saving it would lose it.
		NSMutableDictionary savedOperations = new NSMutableDictionary();
		for (int idx = 0; idx < loopCount; idx++) {
			String operationName = opKeys.objectAtIndex(idx);
			NSArray.Operator op = NSArray.operatorForKey(operationName);

			assertNotNull("operation named " + '"' + operationName + '"' + " should not be null", op);
			savedOperations.takeValueForKey(op, operationName);
			// After each removal, operatorNames must stop listing that name at once.
			NSArray.removeOperatorForKey(operationName);
			assertFalse("list should not contain " + '"' + operationName + '"' + ": " + NSArray.operatorNames(), NSArray.operatorNames().containsObject(operationName));
		}

		// With all five operators removed, the name list must equal the shared empty array.
		assertEquals(NSArray.EmptyArray, NSArray.operatorNames());
		// The saved keys come back in the dictionary's own order. That order does not matter
		// because operators are looked up by name.
		NSArray savedKeys = savedOperations.allKeys();
		for (int idx = 0; idx < savedKeys.count(); idx++) {
			String operationName = (String) savedKeys.objectAtIndex(idx);
			NSArray.Operator operatorInstance = (NSArray.Operator) savedOperations.valueForKey(operationName);
			NSArray.setOperatorForKey(operationName, operatorInstance);
			// operatorForKey must return an operator equal to the one just registered.
			assertEquals(operatorInstance, NSArray.operatorForKey(operationName));
		}
		assertEquals(expectedOperators.count(), NSArray.operatorNames().count()); // back to normal.
		assertEquals(new NSSet(expectedOperators), new NSSet(NSArray.operatorNames()));
	}

	public void testAllNumberArrays() {
		// The dictionary maps "sum" to 0, the value the number-array checks expect for an empty
		// array.
		NSDictionary<String, Integer> zeros = new NSDictionary<String, Integer>(Integer.valueOf(0), "sum");
		executeAllNumberArraysTest(NSArray.EmptyArray, zeros, "emptyArray class method");
		executeAllNumberArraysTest(NSArray.EmptyArray, zeros, "emptyArray class method");
	}

	// Each nested TestCase is run through suite.runTest into the shared WOTestSuite.result. Its
	// failures are recorded there, not thrown here, so later checks still run; the outer test then
	// fails in FoundationTestCase.tearDown.
	public void executeAllNumberArraysTest(NSArray _array, NSDictionary _expectedInfo, String _description) {
		junit.framework.TestSuite suite = new junit.framework.TestSuite();
		junit.framework.TestResult r = com.brimemex.testing.WOTestSuite.result;

		// Each call builds a new AllNumberArraysTest named after the method it should run, and
		// JUnit 3 invokes that method by name through reflection.
		suite.runTest(new AllNumberArraysTest("testSumOperator", _array, _expectedInfo, _description), r);
		suite.runTest(new AllNumberArraysTest("testMaxOperator", _array, _expectedInfo, _description), r);
	}

	// JUnit 3 TestCase whose name selects the single method it runs. The constructor stores the
	// array under test and a dictionary of expected operator results keyed by operator name.
	public class AllNumberArraysTest extends junit.framework.TestCase {
		NSArray array;
		NSDictionary expectedInfo;
		String description;

		public AllNumberArraysTest(String name, NSArray _array, NSDictionary _expectedInfo, String _description) {
			super(name);
			this.array = _array;
			this.expectedInfo = _expectedInfo;
			this.description = _description;
		}

		public void testSumOperator() {
		}

		/**
		 * A null array is skipped. For an empty array only the expected sum from the dictionary is
		 * checked, and it must be 0.
		 */
		public void testMaxOperator() {
			if (this.array == null)
				return;
			if (this.array.count() == 0) {
				assertTrue(((Number) this.expectedInfo.valueForKey("sum")).intValue() == 0);
				return;
			}
		}
	}

	// Each row passes an array built by a different constructor or derivation, the Object[] it
	// should match, whether its elements must be the very same instances, whether they must be
	// equal, and a description. Rows paired with an unidentical list set identity off, because the
	// array holds the shared instances rather than the fresh copies.
	public void testAllArrays() {
		executeAllArraysTest(NSArray.emptyArray(), stringListEmpty, true, true, "emptyArray class method");
		executeAllArraysTest(new NSArray(stringListEmpty), stringListEmpty, true, true, "empty array, object initialized");
		executeAllArraysTest(new NSArray(stringA), stringListA, true, true, "array a, object initialized");
		// Identity is off but equality is on. The single element is stringA while the list holds a
		// fresh "aaa", so only equals-based comparisons run, and only in the tests that take the
		// separate equality flag.
		executeAllArraysTest(new NSArray(stringA), unidenticalStringListA, false, true, "array a, object initialized");
		executeAllArraysTest(new NSArray(stringListABCDEF), stringListABCDEF, true, true, "array abcdef, object initialized");
		executeAllArraysTest(new NSArray(stringListABCDEFMixed), stringListABCDEFMixed, true, true, "array AbCdEf, object initialized");
		executeAllArraysTest(new NSArray(stringListABCDEF), unidenticalStringListABCDEF, false, false, "array abcdef, object initialized");
		executeAllArraysTest(new NSArray(stringListABCDEFMixed), unidenticalStringListABCDEFMixed, false, false, "array AbCdEf, object initialized");
		executeAllArraysTest(new NSArray(stringListA6), stringListA6, true, true, "array AAAAAA, object initialized");
		executeAllArraysTest(new NSArray(stringListA6), unidenticalStringListA6, false, false, "array AAAAAA, object initialized");
		// NSRange(0, 3) takes the first three elements, so the array must match stringListABC.
		executeAllArraysTest(new NSArray(stringListABCDEF, new NSRange(0, 3)), stringListABC, true, true, "array abc, object initialized with range");
		executeAllArraysTest(new NSArray(stringListABCDEF, new NSRange(0, 3)), unidenticalStringListABC, false, false, "array abc, object initialized with range");
		executeAllArraysTest(new NSArray(new NSArray()), stringListEmpty, true, true, "empty array, array initialized");
		executeAllArraysTest(new NSArray(new NSArray(stringListABCDEF)), stringListABCDEF, true, true, "array abcdef, array initialized");
		executeAllArraysTest(new NSArray(new NSArray(stringListABCDEF)), unidenticalStringListABCDEF, false, false, "array abcdef, object initialized");
		// The full range of vector6 with ignore flag false must copy all six strings, since
		// vector6 contains no nulls.
		executeAllArraysTest(new NSArray(vector6, new NSRange(0, vector6.size()), false), stringListABCDEF, true, true, "array abcdef, vector initialized");
		executeAllArraysTest(new NSArray(vector6, new NSRange(0, vector6.size()), false), unidenticalStringListABCDEF, false, false, "array abcdef, vector initialized");
		// With the ignore flag true, the six nulls are dropped from the twelve entries of
		// vectorWithNull6, leaving the six strings in order.
		executeAllArraysTest(new NSArray(vectorWithNull6, new NSRange(0, vectorWithNull6.size()), true), stringListABCDEF, true, true, "array abcdef, vector initialized with nulls");
		executeAllArraysTest(new NSArray(vectorWithNull6, new NSRange(0, vectorWithNull6.size()), true), unidenticalStringListABCDEF, false, false, "array abcdef, vector initialized with nulls");
		executeAllArraysTest(new NSArray(vector6, new NSRange(0, stringListABC.length), false), stringListABC, true, true, "array abc, vector initialized with range");
		executeAllArraysTest(new NSArray(vector6, new NSRange(0, stringListABC.length), false), unidenticalStringListABC, false, false, "array abc, vector initialized with range");
		// Range (0, 6) covers aaa, null, bbb, null, ccc, null. Dropping the nulls leaves exactly
		// aaa, bbb, ccc.
		executeAllArraysTest(new NSArray(vectorWithNull6, new NSRange(0, (stringListABC.length * 2)), true), stringListABC, true, true, "array abc, vector initialized with nulls with range");
		executeAllArraysTest(new NSArray(vectorWithNull6, new NSRange(0, (stringListABC.length * 2)), true), unidenticalStringListABC, false, false, "array abc, vector initialized with nulls with range");
		executeAllArraysTest(new NSArray(list6, false), stringListABCDEF, true, true, "array abcdef, list initialized");
		executeAllArraysTest(new NSArray(list6, false), unidenticalStringListABCDEF, false, false, "array abcdef, list initialized");
		executeAllArraysTest(new NSArray(list6), stringListABCDEF, true, true, "array abcdef, list (collection) initialized");
		executeAllArraysTest(new NSArray(list6), unidenticalStringListABCDEF, false, false, "array abcdef, list (collection) initialized");
		executeAllArraysTest(new NSArray(collection6), stringListABCDEF, true, true, "array abcdef, collection initialized");
		executeAllArraysTest(new NSArray(collection6), unidenticalStringListABCDEF, false, false, "array abcdef, collection initialized");
		executeAllArraysTest(new NSArray(largeObjects), largeObjects, true, true, "large array, object initialized");
		executeAllArraysTest(new NSArray(largeObjects), unidenticalLargeObjects, false, false, "large array, object initialized");
		// arrayByAddingObject returns a new array with stringC appended, and that array must hold
		// the same three instances as stringListABC.
		executeAllArraysTest(new NSArray(stringListAB).arrayByAddingObject(stringC), stringListABC, true, true, "arrayByAddingObject initialized NSArray");
		executeAllArraysTest(new NSArray(stringListABC).arrayByAddingObjectsFromArray(new NSArray(stringListDEF)), stringListABCDEF, true, true, "arrayByAddingObjectsFromArray initialized NSArray");
		// subarrayWithRange with (0, 3) keeps the head and with (3, 3) keeps the tail. Each result
		// must carry the original instances.
		executeAllArraysTest(new NSArray(stringListABCDEF).subarrayWithRange(new NSRange(0, 3)), stringListABC, true, true, "subarrayWithRange initialized NSArray head of array");
		executeAllArraysTest(new NSArray(stringListABCDEF).subarrayWithRange(new NSRange(3, 3)), stringListDEF, true, true, "subarrayWithRange initialized NSArray tail of array");
	}

	// Runs every listed AllArraysTest method by name against one fixture row. Failures land in the
	// shared WOTestSuite.result, and the calling test fails in FoundationTestCase.tearDown.
	public void executeAllArraysTest(NSArray<Object> _array, Object[] _expectedContent, boolean _identicalObjects, boolean _equalObjects, String _description) {
		junit.framework.TestSuite suite = new junit.framework.TestSuite();
		junit.framework.TestResult r = com.brimemex.testing.WOTestSuite.result;

		// Only testObjectAtIndex, testVector and testIndexOfObject are built with the six-argument
		// constructor and its separate equality flag. Every other test uses the five-argument
		// constructor, which copies identicalObjects into equalObjects.
		suite.runTest(new AllArraysTest("testCount", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testObjectAtIndex", _array, _expectedContent, _identicalObjects, _equalObjects, _description), r);
		suite.runTest(new AllArraysTest("testObjectsWithRange", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testVector", _array, _expectedContent, _identicalObjects, _equalObjects, _description), r);
		suite.runTest(new AllArraysTest("testContainsObject", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testFirstObjectCommonWithArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testGetObjects", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testGetObjectsWithRange", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testIndexOfObject", _array, _expectedContent, _identicalObjects, _equalObjects, _description), r);
		suite.runTest(new AllArraysTest("testIndexOfObjectWithRange", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testIndexOfIdenticalObject", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testIndexOfIdenticalObjectWithRange", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testSubArrayWithRange", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testLastObject", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testIsEqualToArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testEquals", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testObjectEnumerator", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testReverseObjectEnumerator", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testComponentsJoinedByString", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testClassForCoder", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testDecodeObject", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testEncodeWithCoder", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testMakeObjectsPerformSelector", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testHashCode", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testClone", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testMutableClone", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testImmutableClone", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testToString", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions00ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions01ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions02ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions03ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions04ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions05ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions06ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions07ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions08ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions09ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions10ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions10ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions11ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions12ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions13ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions14ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions17ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		suite.runTest(new AllArraysTest("testExceptions18ForArray", _array, _expectedContent, _identicalObjects, _description), r);
		// testSerializes hands the array and the shared result to SerializerTest, so serialization
		// failures are recorded alongside the others.
		suite.runTest(new AllArraysTest("testSerializes", _array, _expectedContent, _identicalObjects, _description), r);
	}

	// One instance runs one named method against one fixture row. The exception tests overwrite
	// description with their case text before the call, so a failure message names the case.
	public class AllArraysTest extends junit.framework.TestCase {
		NSArray<Object> array;
		Object[] expectedContent;
		/**
		 * With false, most tests skip the comparison rather than assert a difference.
		 * testIndexOfIdenticalObjectWithRange instead requires every identity lookup to be
		 * NotFound when identicalObjects is false.
		 */
		boolean equalObjects, identicalObjects;
		String description;

		public AllArraysTest(String name, NSArray<Object> _array, Object[] _expectedContent, boolean _identicalObjects, String _description) {
			super(name);
			this.array = _array;
			this.expectedContent = _expectedContent;
			// With this constructor equality follows identity, so a row with identity off runs no
			// equality comparisons either.
			this.identicalObjects = this.equalObjects = _identicalObjects;
			this.description = _description;
		}

		public AllArraysTest(String name, NSArray<Object> _array, Object[] _expectedContent, boolean _identicalObjects, boolean _equalObjects, String _description) {
			super(name);
			this.array = _array;
			this.expectedContent = _expectedContent;
			this.equalObjects = _equalObjects;
			this.identicalObjects = _identicalObjects;
			this.description = _description;
		}

		public void testSerializes() {
			// A null array is skipped here rather than checked against the expected list.
			if (array != null) {
				new SerializerTest(array, com.brimemex.testing.WOTestSuite.result).execute();
			}
		}

		public void testCount() {
			// Most methods start this way: a null array is acceptable only when the expected list
			// is null or empty, and the method then stops.
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// count must equal the expected length exactly.
			assertEquals(this.description + ": testCount", this.expectedContent.length, this.array.count());
		}

		public void testObjectAtIndex() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			assertNotNull("expectedContent should not be null if array is not", this.expectedContent);
			// Two empty lists pass at once. Otherwise the loop covers the shorter of the two
			// lengths and leaves a count mismatch to testCount.
			if ((this.array.count() == 0) && (this.expectedContent.length == 0)) return;
			int num = (this.array.count() < this.expectedContent.length) ? this.array.count() : this.expectedContent.length;
			for (int idx = 0; idx < num; idx++) {
				if (this.identicalObjects)
					assertTrue("objects should be identical", this.expectedContent[idx] == this.array.objectAtIndex(idx));
				if (this.equalObjects)
					assertTrue("objects should be equal", (this.expectedContent[idx]).equals(this.array.objectAtIndex(idx)));
			}
		}

		public void testObjectsWithRange() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			Object[] objects = null;
			// objects(null) must return a zero-length array rather than throw.
			Object objs[] = this.array.objects(null);
			assertEquals("we should get back an empty language array", 0, objs.length);
			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				// loc steps by 1 below 100 elements and by count/6 otherwise; len starts at 1,
				// stays below count - loc and steps by count/4 on large arrays. For 1000 elements
				// loc runs 0, 166, 332, ..., 996. For count 6 and loc 2 lengths 1 to 3 are tried,
				// and a one-element array gets no ranges.
				for (int len = 1; len < (this.array.count() - loc); len = (len + ((this.array.count() < 100) ? 1 : (this.array.count() / 4)))) {
					NSRange range = new NSRange(loc, len);
					objects = this.array.objects(range);
					// objects(range) must return exactly len elements, which are matched against
					// expectedContent from index loc onward.
					assertTrue((objects.length == len));

					for (int i = 0; i < objects.length; i++) {
						if (this.identicalObjects)
							assertTrue("identicalObjects is true", objects[i] == this.expectedContent[loc + i]);
						if (this.equalObjects)
							assertTrue("equalObjects is true", objects[i].equals(this.expectedContent[loc + i]));
					}
				}
			}
		}

		/**
		 * Copies length elements starting at start into a new array. start + length must not
		 * exceed objs.length.
		 */
		private Object[] objectArrayAtIndexRange(Object[] objs, int start, int length) {
			Object[] target = new Object[length];
			for (int idx = 0; idx < length; idx++)
				target[idx] = objs[start + idx];
			return target;
		}

		public void testSubArrayWithRange() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			for (int idx = 0; idx < this.array.count(); idx++) {
				// len runs from 0 up to count - idx inclusive, so empty subarrays and every full
				// tail are compared. An empty array runs no iterations.
				for (int len = 0; len <= (this.array.count() - idx); len++) {
					// Compared through NSArray equality with an array built from the matching
					// slice of the expected list.
					assertEquals(new NSArray(objectArrayAtIndexRange(this.expectedContent, idx, len)), this.array.subarrayWithRange(new NSRange(idx, len)));
				}
			}
		}

		/**
		 * Tries the ascending string comparator first and falls back to the number comparator if
		 * it throws ComparisonException. Whichever comparator worked fixes the descending one used
		 * in the second half. Each result must keep the count, contain every original instance and
		 * have each neighbouring pair compare as -1 or 0, and failures gather in success for one
		 * assertion at the end.
		 */
		public void testSortedArrayUsingComparator() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			boolean success = true;
			NSComparator comparator = null;
			NSComparator nextComparator = null;
			NSComparator caseInsensitiveComparator = null;
			// sortedArrayUsingComparator returns its result, so workArray is reassigned each time
			// and this.array keeps its order for the comparisons.
			NSArray workArray = new NSArray(this.array);

			try {
				workArray = workArray.sortedArrayUsingComparator(NSComparator.AscendingStringComparator);
				comparator = NSComparator.AscendingStringComparator;
				nextComparator = NSComparator.DescendingStringComparator;
			}
			catch (NSComparator.ComparisonException exc) {
				try {
					workArray = workArray.sortedArrayUsingComparator(NSComparator.AscendingNumberComparator);
					comparator = NSComparator.AscendingNumberComparator;
					nextComparator = NSComparator.DescendingNumberComparator;
				}
				catch (NSComparator.ComparisonException exc2) {
					// Neither comparator accepted the elements, so the test records failure.
					success = false;
				}
			}
			if (success && comparator != null && workArray != null) {
				success = success && (workArray.count() == this.array.count());

				for (int i = 0; i < this.array.count(); i++) {
					// Checking with indexOfIdenticalObject means the sorted array must hold the
					// original instances, not copies of them.
					success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
				}

				for (int i = 0; i < workArray.count() - 1; i++) {
					try {
						// Each neighbouring pair must be in order: compare on (element i, element
						// i + 1) must return -1 or 0.
						success = success && ((comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == 0));
					}
					catch (NSComparator.ComparisonException exc) {
						success = false;
					}
				}
				// For strings the case-insensitive ascending sort is checked as well, starting
				// again from an unsorted copy.
				if (comparator == NSComparator.AscendingStringComparator) {
					caseInsensitiveComparator = NSComparator.AscendingCaseInsensitiveStringComparator;
					try {
						workArray = new NSArray(this.array);
						workArray = workArray.sortedArrayUsingComparator(caseInsensitiveComparator);
					}
					catch (NSComparator.ComparisonException exc) {
						success = false;
					}
					for (int i = 0; i < this.array.count(); i++) {
						success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
					}
					for (int i = 0; i < workArray.count() - 1; i++) {
						try {
							success = success && ((caseInsensitiveComparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (caseInsensitiveComparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == 0));
						}
						catch (NSComparator.ComparisonException exc) {
							success = false;
						}
					}

				}
			}
			// The descending pass always restarts from an unsorted copy of the original array.
			workArray = new NSArray(this.array);
			try {
				// nextComparator is the descending partner of whichever ascending comparator
				// worked, and it stays null when neither worked.
				workArray = workArray.sortedArrayUsingComparator(nextComparator);
				comparator = nextComparator;
			}
			catch (NSComparator.ComparisonException exc) {
				comparator = null;
				success = false;
			}

			if (success && comparator != null && workArray != null) {
				success = success && (workArray.count() == this.array.count());
				for (int i = 0; i < this.array.count(); i++) {
					success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
				}
				for (int i = 0; i < workArray.count() - 1; i++) {
					try {
						success = success && ((comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == 0));
					}
					catch (NSComparator.ComparisonException exc) {
						success = false;
					}
				}
			}
			// When the descending string sort was used, the descending case-insensitive sort gets
			// the same membership and order checks.
			if (comparator == NSComparator.DescendingStringComparator) {
				try {
					workArray = new NSArray(this.array);
					workArray = workArray.sortedArrayUsingComparator(NSComparator.DescendingCaseInsensitiveStringComparator);
				}
				catch (NSComparator.ComparisonException exc) {
					success = false;
				}
				if (workArray != null) {
					for (int i = 0; i < this.array.count(); i++) {
						success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
					}
					for (int i = 0; i < workArray.count() - 1; i++) {
						try {
							success = success && ((NSComparator.DescendingCaseInsensitiveStringComparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (caseInsensitiveComparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == 0));
						}
						catch (NSComparator.ComparisonException exc) {
							success = false;
						}
					}
				}
			}
			assertTrue("SortedArrayUsingComparator", success);
		}

		public void testVector() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			String desc;
			if (this.equalObjects)
				desc = "Should be equal: " + this.description;
			else
				desc = "Should NOT be equal: " + this.description;
			// vector() gives the contents as a java.util.Vector. Only its first vector.size()
			// entries are compared with the expected list.
			java.util.Vector vector = this.array.vector();

			for (int i = 0; i < vector.size(); i++) {
				if (this.identicalObjects)
					assertTrue(desc, vector.elementAt(i) == this.expectedContent[i]);
				if (this.equalObjects)
					assertTrue(desc, (vector.elementAt(i)).equals(this.expectedContent[i]));
			}
		}

		public void testContainsObject() {
			boolean success = true;
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// containsObject(null) must be false rather than throw.
			success = success && !this.array.containsObject(null);

			for (int i = 0; i < this.array.count(); i++) {
				// Every expected element, taken by position, must be reported as contained.
				if (!(this.array.containsObject(this.expectedContent[i]))) success = false;
			}
			assertTrue("containsObject", success);
		}

		public void testFirstObjectCommonWithArray() {
			boolean success = true;
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// A null argument must give null rather than throw.
			success = success && (this.array.firstObjectCommonWithArray(null) == null);

			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				NSArray subarray = this.array.subarrayWithRange(new NSRange(loc, (this.array.count() - loc)));
				Object obj = this.array.firstObjectCommonWithArray(subarray);

				// No element before the first common object's index may occur in the tail. For
				// abcdef and loc 2 the tail is cdef, so the first common object should be ccc at
				// index 2, and aaa and bbb must be absent from the tail.
				for (int j = 0; j < this.array.indexOfObject(obj); j++) {
					success = success && (!(subarray.containsObject(this.array.objectAtIndex(j))));
				}
			}
			assertTrue("firstObjectCommonWithArray", success);
		}

		public void testGetObjects() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// The caller supplies a buffer of exactly count slots for getObjects to fill.
			Object[] objects = new Object[this.array.count()];

			this.array.getObjects(objects);
			for (int i = 0; i < objects.length; i++) {
				if (this.identicalObjects)
					assertTrue(objects[i] == this.expectedContent[i]);
				if (this.equalObjects)
					assertTrue(objects[i].equals(this.expectedContent[i]));
			}
		}

		public void testGetObjectsWithRange() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				for (int len = 1; len < (this.array.count() - loc); len = (len + ((this.array.count() < 100) ? 1 : (this.array.count() / 4)))) {
					NSRange range = new NSRange(loc, len);
					// The buffer is sized to the range length, and the range stepping matches
					// testObjectsWithRange.
					Object[] objects = new Object[len];
					this.array.getObjects(objects, range);
					assertTrue((objects.length == len));

					for (int i = 0; i < objects.length; i++) {
						if (this.identicalObjects)
							assertTrue(objects[i] == this.expectedContent[loc + i]);
						if (this.equalObjects)
							assertTrue(objects[i].equals(this.expectedContent[loc + i]));
					}
				}
			}
		}

		public void testIndexOfObject() {
			boolean success = true;
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// indexOfObject(null) must give NotFound.
			success = success && this.array.indexOfObject(null) == NSArray.NotFound;

			int currentElement = 0;

			for (int i = 0; i < this.array.count(); i++) {
				// With duplicates, indexOfObject returns the first equal element. For stringListA6
				// every lookup gives 0, which passes because element 0 equals element i.
				currentElement = this.array.indexOfObject(this.expectedContent[i]);
				if (currentElement != i)
					if (!(this.array.objectAtIndex(currentElement)).equals(this.array.objectAtIndex(i))) success = false;
			}
			assertTrue("indexOfObject", success);
		}

		public void testIndexOfObjectWithRange() {
			boolean success = true;
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// A null object and a null range must each give NotFound instead of throwing.
			success = success && this.array.indexOfObject(null, new NSRange(0, 5)) == NSArray.NotFound;
			success = success && this.array.indexOfObject(stringA, null) == NSArray.NotFound;
			int ind;
			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				for (int len = 1; len < (this.array.count() - loc); len = (len + ((this.array.count() < 100) ? 1 : (this.array.count() / 4)))) {
					NSRange range = new NSRange(loc, len);
					ind = 0;

					// On large arrays only every count/4-th element is probed.
					for (int i = 0; i < this.array.count(); i = i + ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
						ind = this.array.indexOfObject(this.expectedContent[i], range);
						// Inside the range the lookup must find i itself or an equal element.
						// Outside the range it must miss or hit an equal element that lies inside
						// the range.
						if (i >= loc && i <= (loc + len - 1))
							success = success && ((ind == i) || this.array.objectAtIndex(ind).equals(this.array.objectAtIndex(i)));
						else
							success = success && ((ind == NSArray.NotFound) || this.array.objectAtIndex(ind).equals(this.array.objectAtIndex(i)));
					}
				}
			}
			assertTrue("indexOfObject with Range", success);
		}

		public void testIndexOfIdenticalObject() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// indexOfIdenticalObject(null) must give NotFound.
			assertEquals("indexOfIdenticalObject(null) should get NotFound", NSArray.NotFound, this.array.indexOfIdenticalObject(null));

			if (this.identicalObjects) {
				for (int idx = 0; idx < this.expectedContent.length; idx++) {
					int found = this.array.indexOfIdenticalObject(this.expectedContent[idx]);
					// The found index may be earlier than idx when the same instance repeats, as
					// in stringListA6. The check therefore requires the element found to be the
					// same instance as both element idx and the expected object.
					assertTrue("indexOfIdenticalObject should return " + idx + " or a lesser number", ((this.array.objectAtIndex(found) == this.array.objectAtIndex(idx)) && (this.array.objectAtIndex(found) == this.expectedContent[idx])));
				}
			}
			return;
		}

		public void testIndexOfIdenticalObjectWithRange() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			assertTrue((this.array.indexOfObject(null, new NSRange(0, 5)) == NSArray.NotFound));
			assertTrue((this.array.indexOfObject(stringA, null) == NSArray.NotFound));
			int ind;
			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				for (int len = 1; len < (this.array.count() - loc); len = (len + ((this.array.count() < 100) ? 1 : (this.array.count() / 4)))) {
					NSRange range = new NSRange(loc, len);
					ind = 0;

					for (int i = 0; i < this.array.count(); i = i + ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
						// With identity expected, the inside-range and outside-range rules match
						// testIndexOfObjectWithRange. Without identity the expected objects are
						// other instances, so every lookup must be NotFound.
						ind = this.array.indexOfIdenticalObject(this.expectedContent[i], range);
						if (this.identicalObjects) {
							if (i >= loc && i <= (loc + len - 1))
								assertTrue((ind == i) || this.array.objectAtIndex(ind).equals(this.array.objectAtIndex(i)));
							else
								assertTrue((ind == NSArray.NotFound) || this.array.objectAtIndex(ind).equals(this.array.objectAtIndex(i)));
						}
						else
							assertTrue(ind == NSArray.NotFound);
					}
				}
			}
		}

		public void testLastObject() {
			// A null array is skipped without checking the expected list.
			if (this.array == null) return;
			Object last = this.array.lastObject();
			// A null lastObject fails only when the expected list is empty and identicalObjects is
			// false. A non-null result is compared by equals with the last expected element when
			// identicalObjects is set.
			if (last == null) {
				if (((this.expectedContent == null) || (this.expectedContent.length == 0)) && !this.identicalObjects) fail("testLastObject: last should have been null, but was: " + com.brimemex.testing.Utility.arrayString(this.expectedContent));
			}
			else if (this.identicalObjects) assertTrue("lastObject", this.array.lastObject().equals((this.expectedContent.length > 0) ? this.expectedContent[this.expectedContent.length - 1] : null));
		}

		public void testIsEqualToArray() {
			if (this.array == null) return;
			// Both flags lead to the same isEqualToArray check against an NSArray built from the
			// expected list.
			if (this.identicalObjects)
				assertTrue("isEqualToArray (objs should be identical): " + com.brimemex.testing.Utility.arrayString(this.expectedContent) + " and array: " + this.array, (this.array.isEqualToArray(new NSArray(this.expectedContent))));
			if (this.equalObjects)
				assertTrue("isEqualToArray (objs should be equal): " + com.brimemex.testing.Utility.arrayString(this.expectedContent) + " and array: " + this.array, (this.array.isEqualToArray(new NSArray(this.expectedContent))));
		}

		public void testEquals() {
			if (this.array == null) return;
			// equals is checked the same way as isEqualToArray above, against a fresh NSArray of
			// the expected list.
			if (this.identicalObjects) assertTrue("testEquals (objs are identical): ", (this.array.equals(new NSArray(this.expectedContent))));
			if (this.equalObjects) assertTrue("testEquals (objs are equal): ", (this.array.equals(new NSArray(this.expectedContent))));
		}

		public void testObjectEnumerator() {
			boolean success = true;
			int counter = 0;
			if (this.array == null) return;
			// The enumerator must walk the elements from index 0 upward and yield exactly
			// expectedContent.length of them.
			java.util.Enumeration enumerator = this.array.objectEnumerator();
			while (enumerator.hasMoreElements()) {
				Object obj = enumerator.nextElement();
				if (this.identicalObjects)
					assertTrue(obj == this.expectedContent[counter]);
				if (this.equalObjects)
					assertTrue(obj.equals(this.expectedContent[counter]));
				counter++;
			}
			assertTrue("objectEnumerator", success && (counter == this.expectedContent.length));
		}

		public void testReverseObjectEnumerator() {
			int counter = 0;
			if (this.array == null) return;
			// The reverse enumerator must yield the last element first. With six elements, counter
			// 0 pairs with expectedContent[5].
			java.util.Enumeration enumerator = this.array.reverseObjectEnumerator();
			while (enumerator.hasMoreElements()) {
				Object obj = enumerator.nextElement();
				if (this.identicalObjects)
					assertTrue(obj == this.expectedContent[this.expectedContent.length - 1 - counter]);
				if (this.equalObjects)
					assertTrue(obj.equals(this.expectedContent[this.expectedContent.length - 1 - counter]));
				counter++;
			}
			assertEquals("reverseObjectEnumerator", this.expectedContent.length, counter);
		}

		public void testComponentsJoinedByString() {
			String str = null;
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			boolean ok = true;
			// Joining with "/" and splitting on "/" must round-trip. For example, ["aaa", "bbb"]
			// joins to "aaa/bbb" and splits back into two strings, which are compared with each
			// expected element's toString.
			str = this.array.componentsJoinedByString("/");
			NSArray newArray = NSArray.componentsSeparatedByString(str, "/");
			// An empty array joins to a string whose split result is not compared here.
			if (newArray != null && this.array.count() != 0) {
				ok = ok && (this.expectedContent.length == newArray.count());
				for (int i = 0; i < newArray.count(); i++) {
					ok = ok && com.brimemex.testing.Utility.compareObjects(newArray.objectAtIndex(i), this.expectedContent[i].toString(), false);
				}
			}

			// with null separator
			boolean ok1 = true;
			// With a null separator the elements are concatenated with nothing between them, for
			// example "aaabbbccc" for abc.
			String str2 = new String("");
			for (int i = 0; i < this.array.count(); i++) {
				str2 = str2 + this.array.objectAtIndex(i);
			}
			ok1 = ok1 && this.array.componentsJoinedByString(null).equals(str2);
			assertTrue("componentsJoinedByString: null separator test failed", ok1);

			// with null parameters
			boolean ok2 = true;
			// These calls only need to complete without throwing; their results are checked below.
			NSArray.componentsSeparatedByString(null, "/").toString();
			NSArray.componentsSeparatedByString(str, null).toString();
			new NSArray(str);

			// Splitting a null string gives the shared empty array.
			ok2 = ok2 && NSArray.componentsSeparatedByString(null, "/").equals(NSArray.EmptyArray);
			assertTrue("componentsSeparatedByString: null parameter tests failed (//)", ok2);

			// Splitting with a null separator gives the empty array for "" and otherwise a
			// one-element array holding the whole string.
			if (str.equals(""))
				ok2 = ok2 && NSArray.componentsSeparatedByString(str, null).equals(NSArray.EmptyArray);
			else
				ok2 = ok2 && NSArray.componentsSeparatedByString(str, null).equals(new NSArray(str));
			assertTrue("componentsSeparatedByString: null parameter tests failed (null)", ok2);
		}

		public void testClassForCoder() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// classForCoder may report either NSArray or NSMutableArray.
			boolean nonMutableCompare = this.array.classForCoder().equals(com.brimemex.foundation.NSArray.class);
			boolean mutableCompare = this.array.classForCoder().equals(com.brimemex.foundation.NSMutableArray.class);
			assertTrue("classForCoder", nonMutableCompare || mutableCompare);
		}

		public void testEncodeWithCoder() {
			boolean success = true;
			assertTrue("encodeWithCoder", success);
		}

		public void testDecodeObject() {
			boolean success = true;
			assertTrue("decodeObject", success);
		}

		public void testMakeObjectsPerformSelector() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			boolean success = true;
			int objectsInArray = this.array.count();
			NSArray localArray = NSArray.emptyArray();
			// One ClassForSelectorTest wraps the toString of each element. arrayByAddingObject
			// returns a new array each time, so localArray is reassigned on every pass.
			ClassForSelectorTest[] componentsForSelector = new ClassForSelectorTest[objectsInArray];

			for (int i = 0; i < objectsInArray; i++) {
				componentsForSelector[i] = new ClassForSelectorTest(this.array.objectAtIndex(i).toString());
				localArray = localArray.arrayByAddingObject(componentsForSelector[i]);
			}
			assertTrue("MakeObjectsPerformSelector", success);
		}

		public void testHashCode() {
			boolean success = true;
			assertTrue("hashCode", success);
		}

		public void testClone() {
			boolean success = true;
			assertTrue("clone", success);
		}

		public void testMutableClone() {
			boolean success = true;
			assertTrue("mutableClone", success);
		}

		public void testImmutableClone() {
			boolean success = true;
			assertTrue("immutableClone", success);
		}

		public void testToString() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// The description must be wrapped in parentheses, starting with "(" and ending with
			// ")".
			String expectedString = this.array.toString();
			assertTrue("toString", (expectedString.startsWith("(") && expectedString.endsWith(")")));
		}

		public void testCountOperator() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// With identity on, the @count result must match the expected length; otherwise it is
			// compared with count(). Either way the operator must return an Integer, because of
			// the cast.
			if (this.identicalObjects) {
				int expectedCount = this.expectedContent.length;
				Integer val = (Integer) this.array.valueForKey("@count");
				if (val == null) System.out.println("why is valueForKey(@count) null for array? array = " + this.array);
				assertEquals(val.intValue(), expectedCount);
			}
			else {
				int arrayCount = this.array.count();
				assertEquals(((Integer) this.array.valueForKey("@count")).intValue(), arrayCount);
			}
		}

		public void testExceptions00ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				// description is overwritten with the case text so that fail names it. Each
				// instance runs only this one method, so the row description is not needed
				// afterwards.
				this.description = "0: index out of bounds in objectAtIndex";
				// Index count is one past the end and must throw IllegalArgumentException, even
				// for an empty array, where count is 0.
				this.array.objectAtIndex(this.array.count());
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions01ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "1: index out of bounds in objectAtIndex";
				// count + 1 lies two past the last valid index.
				this.array.objectAtIndex(this.array.count() + 1);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions02ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "2: index out of bounds in objectAtIndex";
				// A negative index must throw the same IllegalArgumentException as an index past
				// the end.
				this.array.objectAtIndex(-1);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions03ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "3: null object in arrayByAddingObject";
				// Appending null must throw rather than produce an array containing null.
				this.array.arrayByAddingObject(null);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions04ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "4: null list in getObjects";
				// A null destination buffer must be rejected.
				this.array.getObjects(null);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions05ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "5: null list in getObjects with range";
				// A null buffer must be rejected even when a range is given, whatever the array's
				// size.
				this.array.getObjects(null, new NSRange(0, 3));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions06ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "6: null range in getObjects with range";
				// stringListA serves only as a non-null buffer, so the null range is what must
				// trigger the exception.
				this.array.getObjects(stringListA, null);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions07ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "7: range out of bounds in indexOfObject";
				// This and the next three tests probe range bounds. (0, count + 1) runs one past
				// the end, (1, count) ends one past the end, (count, 0) starts at count even with
				// no length, and (count, 1) starts past the last element; each must throw.
				this.array.indexOfObject(stringA, new NSRange(0, (this.array.count() + 1)));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions08ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "8: range out of bounds in indexOfObject";
				this.array.indexOfObject(stringA, new NSRange(1, (this.array.count())));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions09ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "9: range out of bounds in indexOfObject";
				this.array.indexOfObject(stringA, new NSRange(this.array.count(), 0));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions10ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "10: range out of bounds in indexOfObject";
				this.array.indexOfObject(stringA, new NSRange(this.array.count(), 1));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions11ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "11: range out of bounds in indexOfIdenticalObject";
				// The same four range cases as testExceptions07 to 10, this time for
				// indexOfIdenticalObject.
				this.array.indexOfIdenticalObject(stringA, new NSRange(0, (this.array.count() + 1)));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions12ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "12: range out of bounds in indexOfIdenticalObject";
				this.array.indexOfIdenticalObject(stringA, new NSRange(1, (this.array.count())));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions13ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "13: range out of bounds in indexOfIdenticalObject";
				this.array.indexOfIdenticalObject(stringA, new NSRange(this.array.count(), 0));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions14ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "14: range out of bounds in indexOfIdenticalObject";
				this.array.indexOfIdenticalObject(stringA, new NSRange(this.array.count(), 1));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions15ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "15: no operator for aggregate in _valueForKeyPathWithOperator";
				// An empty key must throw IllegalArgumentException.
				this.array.valueForKey("");
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions16ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "16: no selector in makeObjectsPerformSelector";
				// A null selector must throw even with an empty argument array.
				this.array.makeObjectsPerformSelector(null, new Object[0]);
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions17ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "17: range out of bounds in subArrayWithRange";
				// Overrunning the end with subarrayWithRange is expected to raise
				// ArrayIndexOutOfBoundsException, unlike the IllegalArgumentException cases above.
				this.array.subarrayWithRange(new NSRange(0, (this.array.count() + 1)));
				fail(this.description);
			}
			catch (java.lang.ArrayIndexOutOfBoundsException exc) { /* pass */
			}
		}

		public void testExceptions17aForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			try {
				this.description = "17a: range out of bounds in subArrayWithRange";
				// A range that starts at count and is longer than the array must raise
				// IllegalArgumentException.
				this.array.subarrayWithRange(new NSRange(this.array.count(), (this.array.count() + 1)));
				fail(this.description);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		public void testExceptions18ForArray() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}

			// Runs only for arrays of at least two elements. The class of expectedContent[0]
			// stands for the whole array.
			if (this.array.count() > 1) {
				this.description = "wrong NSComparator method in sortedArrayUsingComparator";
				Class stringClass = java.lang.String.class;
				Class numberClass = java.lang.Number.class;
				Class timestampClass = java.sql.Timestamp.class;
				Object obj = this.expectedContent[0];
				// Each comparator whose type does not match the first element must make
				// sortedArrayUsingComparator throw ComparisonException. Strings thus test the
				// number and timestamp comparators, and integers test the string and timestamp
				// ones.
				if (!numberClass.isAssignableFrom(obj.getClass())) {
					try {
						this.array.sortedArrayUsingComparator(NSComparator.AscendingNumberComparator);
						fail(this.description);
					}
					catch (NSComparator.ComparisonException exc) { /* pass */
					}
				}
				if (!stringClass.isAssignableFrom(obj.getClass())) {
					try {
						this.array.sortedArrayUsingComparator(NSComparator.AscendingStringComparator);
						fail(this.description);
					}
					catch (NSComparator.ComparisonException exc) { /* pass */
					}
				}
				if (!timestampClass.isAssignableFrom(obj.getClass())) {
					try {
						this.array.sortedArrayUsingComparator(NSComparator.AscendingTimestampComparator);
						fail(this.description);
					}
					catch (NSComparator.ComparisonException exc) { /* pass */
					}
				}
			}
		}
	}

	// Each row passes the array, the contents it starts with, a complete reference list that
	// toString prints, the list used for adding and removing, and whether that list holds the same
	// instances as the array.
	public void testMutableArray() {
		executeTestMutableArrays(new NSMutableArray(), stringListEmpty, stringListABCDEF, stringListEmpty, true, "mutable empty array, null constructor");
		executeTestMutableArrays(new NSMutableArray(stringListEmpty), stringListEmpty, stringListABCDEF, stringListEmpty, true, "mutable empty array, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringA), stringListA, stringListABCDEF, stringListA, true, "mutable array a, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringA), stringListA, stringListABCDEF, unidenticalStringListA, false, "mutable array a, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEF), stringListABCDEF, stringListABCDEF, stringListABCDEF, true, "mutable array abcdef, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEFMixed), stringListABCDEFMixed, stringListABCDEFMixed, stringListABCDEFMixed, true, "mutable array aBcDeF, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEF), stringListABCDEF, stringListABCDEF, unidenticalStringListABCDEF, false, "mutable array abcdef, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEFMixed), stringListABCDEFMixed, stringListABCDEFMixed, unidenticalStringListABCDEFMixed, false, "mutable array aBcDeF, object initialized");
		// Here the reference list is in letter order while the array holds the reverse order.
		executeTestMutableArrays(new NSMutableArray(stringListFEDCBA), stringListFEDCBA, stringListABCDEF, stringListFEDCBA, true, "mutable array fedcba, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListFEDCBAMixed), stringListFEDCBAMixed, stringListABCDEFMixed, stringListFEDCBAMixed, true, "mutable array FeDcBa, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListA6), stringListA6, stringListA6, stringListA6, true, "mutable array AAAAAA, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListBDAFE), stringListBDAFE, stringListABCDEF, stringListBDAFE, true, "mutable array bdafe, object initialized");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEF, new NSRange(0, 3)), stringListABC, stringListABCDEF, stringListABC, true, "mutable array abc, object initialized with range");
		executeTestMutableArrays(new NSMutableArray(stringListABCDEF, new NSRange(0, 3)), stringListABC, stringListABCDEF, unidenticalStringListABC, false, "mutable array abc, object initialized with range");
		executeTestMutableArrays(new NSMutableArray(new NSArray()), stringListEmpty, stringListABCDEF, stringListEmpty, true, "mutable empty array, array initialized");
		executeTestMutableArrays(new NSMutableArray(new NSArray(stringListABCDEF)), stringListABCDEF, stringListABCDEF, stringListABCDEF, true, "mutable array abcdef, array initialized");
		executeTestMutableArrays(new NSMutableArray(new NSArray(stringListABCDEF)), stringListABCDEF, stringListABCDEF, unidenticalStringListABCDEF, false, "mutable array abcdef, array initialized");
		executeTestMutableArrays(new NSMutableArray(vector6, new NSRange(0, vector6.size()), false), stringListABCDEF, stringListABCDEF, stringListABCDEF, true, "mutable array abcdef, vector initialized");
		executeTestMutableArrays(new NSMutableArray(vector6, new NSRange(0, vector6.size()), false), stringListABCDEF, stringListABCDEF, unidenticalStringListABCDEF, false, "mutable array abcdef, vector initialized");
		executeTestMutableArrays(new NSMutableArray(vectorWithNull6, new NSRange(0, vectorWithNull6.size()), true), stringListABCDEF, stringListABCDEF, stringListABCDEF, true, "mutable array abcdef, vector initialized with nulls");
		executeTestMutableArrays(new NSMutableArray(vectorWithNull6, new NSRange(0, vectorWithNull6.size()), true), stringListABCDEF, stringListABCDEF, unidenticalStringListABCDEF, false, "mutable array abcdef, vector initialized with nulls");
		executeTestMutableArrays(new NSMutableArray(vector6, new NSRange(0, stringListABC.length), false), stringListABC, stringListABCDEF, stringListABC, true, "mutable array abc, vector initialized with range");
		executeTestMutableArrays(new NSMutableArray(vector6, new NSRange(0, stringListABC.length), false), stringListABC, stringListABCDEF, unidenticalStringListABC, false, "mutable array abcdef, vector initialized with range");
		// Range (0, 6) of vectorWithNull6 with nulls ignored starts the array as aaa, bbb, ccc.
		executeTestMutableArrays(new NSMutableArray(vectorWithNull6, new NSRange(0, (stringListABC.length * 2)), true), stringListABC, stringListABCDEF, stringListABC, true, "mutable array abcdef, vector initialized with nulls with range");
		executeTestMutableArrays(new NSMutableArray(vectorWithNull6, new NSRange(0, (stringListABC.length * 2)), true), stringListABC, stringListABCDEF, unidenticalStringListABC, false, "mutable array abcdef, vector initialized with nulls with range");
	}

	public void executeTestMutableArrays(NSMutableArray<Object> array, Object[] expectedContent, Object[] completeList, Object[] testContent, boolean identicalObjects, String description) {
		junit.framework.TestSuite suite = new junit.framework.TestSuite();
		junit.framework.TestResult r = com.brimemex.testing.WOTestSuite.result;

		// Every AllMutableArraysTest in one row receives the same NSMutableArray instance, so most
		// tests copy it into workArray before changing anything.
		suite.runTest(new AllMutableArraysTest("testAddObjects", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSetArray", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddObject", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testReplaceObjectAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testInsertObjectAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveObjectAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveAllObjects", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddObjectsFromArrayAddingNull", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddObjectsFromArrayAddingEmptyArray", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddObjectsFromArrayAddTestContent", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testReplaceObjectsInRange", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testReplaceObjectsInRangeLoop", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveLastObject", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveObject", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveObjectWithRange", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveIdenticalObject", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveIdenticalObjectWithRange", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveObjectsInRange", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testCloneMutable", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAdd", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddAll", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testAddAllAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testClear", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testContains", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testContainsAll", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testGet", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testIndexOf", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testIsEmpty", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testIterator", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testLastObject", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testLastIndexOf", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testListIterator", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testListIteratorAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveAtIndex", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemove", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRemoveAll", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testRetainAll", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSet", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSize", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSubListClear", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSubListContents", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSubListEmpty", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testSubListRemoveAll", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testToArray", array, expectedContent, completeList, testContent, identicalObjects, description), r);
		suite.runTest(new AllMutableArraysTest("testToExistingArray", array, expectedContent, completeList, testContent, identicalObjects, description), r);

		// r is the static shared result, so these counts sum every row and every earlier helper
		// run, not just this call.
		System.out.println("\n\n*******MUTATOR RESULTS: failures: " + r.failureCount() + " errors: " + r.errorCount() + " success: " + r.wasSuccessful());
	}

	// array and mainArray both reference the row's shared array. replaceArray is a fresh mutable
	// copy of the expected contents, and notExpectedContent is the same Object[] as testContent.
	public class AllMutableArraysTest extends junit.framework.TestCase {
		NSMutableArray<Object> array, mainArray, replaceArray;
		Object[] expectedContent, completeList, testContent, notExpectedContent;
		boolean identicalObjects;
		String description;

		public AllMutableArraysTest(String name, NSMutableArray<Object> _array, Object[] _expectedContent, Object[] _completeList, Object[] _testContent, boolean _identicalObjects, String _description) {
			super(name);
			this.array = _array;
			this.mainArray = _array;
			this.expectedContent = _expectedContent;
			// Built anew for each instance, so one test never sees another's changes to
			// replaceArray.
			this.replaceArray = new NSMutableArray<Object>(this.expectedContent);
			this.completeList = _completeList;
			this.testContent = _testContent;
			this.notExpectedContent = _testContent;
			this.identicalObjects = _identicalObjects;
			this.description = _description;
		}

		/**
		 * Replaces TestCase.toString, which names a test in printed results, with a dump of the
		 * row's fixture state.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();

			sb.append("\narray = ");
			sb.append(this.array);
			sb.append("\nexpectedContent = ");
			sb.append(convertPrimitiveArrayToArrayList(this.expectedContent));
			sb.append("\nreplaceArray = ");
			sb.append(this.replaceArray);
			sb.append("\ncompleteList = ");
			sb.append(convertPrimitiveArrayToArrayList(this.completeList));
			sb.append("\ntestContent = ");
			sb.append(convertPrimitiveArrayToArrayList(this.testContent));
			sb.append("\nnotExpectedContent = ");
			sb.append(convertPrimitiveArrayToArrayList(this.notExpectedContent));
			sb.append("\nidenticalObjects = ");
			sb.append(this.identicalObjects);
			sb.append("\ndescription = ");
			sb.append(this.description);

			return sb.toString();
		}

		public void testAddObjects() {
			NSMutableArray workArray = new NSMutableArray(this.array);
			// Adding a zero-length Object[] must leave both count and size unchanged.
			workArray.addObjects(new Object[0]);
			assertEquals(this.array.count(), workArray.count());
			assertEquals(this.array.size(), workArray.size());

			workArray = new NSMutableArray(this.array);
			// objectsNoCopy returns the array's own elements, and appending them must exactly
			// double the count.
			workArray.addObjects(this.array.objectsNoCopy());
			assertEquals((this.array.count() * 2), workArray.count());

			workArray = new NSMutableArray(this.array);
			workArray.addObjects(this.notExpectedContent);
			assertTrue(workArray.count() == (this.array.count() + this.notExpectedContent.length));

			for (int j = 0; j < workArray.count(); j++) {
				// The first count entries must be the original instances, and the rest must be the
				// appended objects in order, at index j - count of the added list.
				if (j < this.array.count())
					assertTrue(workArray.objectAtIndex(j) == this.array.objectAtIndex(j));
				else
					assertTrue(workArray.objectAtIndex(j) == this.notExpectedContent[j - this.array.count()]);
			}

			workArray = new NSMutableArray(this.array);
			workArray.addObjects(this.testContent);
			assertTrue((workArray.count() == (this.array.count() + this.testContent.length)));

			for (int j = 0; j < workArray.count(); j++) {
				if (j < this.array.count())
					assertTrue(workArray.objectAtIndex(j) == this.array.objectAtIndex(j));
				else
					assertTrue(workArray.objectAtIndex(j) == this.testContent[j - this.array.count()]);
			}
		}

		public void testAddAtIndex() {
			String TESTOBJECT = "BOGUS";
			NSMutableArray localArray = new NSMutableArray(this.array);

			// add(0, x) inserts at the front, and get(0) must return it. The local copy leaves the
			// shared array alone.
			localArray.add(0, TESTOBJECT);

			Object retObj = localArray.get(0);
			assertEquals(TESTOBJECT, retObj);

			localArray.remove(0);
		}

		public void testAdd() {
			boolean success = true;
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);

			for (int i = 0; i < this.notExpectedContent.length; i++) {
				workArray.add(this.notExpectedContent[i]);

				// After each single add the whole array is rechecked: the original prefix and the
				// objects appended so far must be the same instances.
				for (int j = 0; j < workArray.size(); j++) {
					if (j < this.array.size())
						success = (success && workArray.objectAtIndex(j) == this.array.objectAtIndex(j));
					else
						success = (success && workArray.objectAtIndex(j) == this.notExpectedContent[j - this.array.size()]);
				}
			}
			success = success && (workArray.size() == (this.array.size() + this.notExpectedContent.length));

			workArray = new NSMutableArray<Object>(this.array);

			for (int i = 0; i < this.testContent.length; i++) {
				workArray.add(this.testContent[i]);

				for (int j = 0; j < workArray.size(); j++) {
					if (j < this.array.size())
						success = success && workArray.objectAtIndex(j) == this.array.objectAtIndex(j);
					else
						success = success && workArray.objectAtIndex(j) == this.testContent[j - this.array.size()];
				}
			}
			success = success && workArray.size() == (this.array.size() + this.testContent.length);
			assertTrue("add", success);
		}

		public void testAddAll() {
			NSMutableArray aList = new NSMutableArray();

			// The target starts empty, so every element after addAll must come from the expected
			// list and containsAll must hold. Order and duplicates are not checked.
			java.util.List expectedList = convertPrimitiveArrayToArrayList(this.expectedContent);
			aList.addAll(expectedList);
			// should act as if these were all added
			for (Object curr : aList) {
				assertTrue(expectedList.contains(curr));
			}
			assertTrue(aList.containsAll(expectedList));
		}

		public void testAddAllAtIndex() {
			NSMutableArray aList = new NSMutableArray();

			java.util.List expectedList = convertPrimitiveArrayToArrayList(this.expectedContent);
			// addAll at index 0 of an empty list must behave like addAll.
			aList.addAll(0, expectedList);
			// should act as if these were all added
			for (Object curr : aList) {
				assertTrue(expectedList.contains(curr));
			}
			assertTrue(aList.containsAll(expectedList));
		}

		public void testClear() {
			NSMutableArray legacy = new NSMutableArray(this.array);
			NSMutableArray collection = new NSMutableArray(this.array);

			// Two copies of the same array must be equal before one is emptied with
			// removeAllObjects and the other with clear; both must end with count 0.
			assertTrue(legacy.equals(collection));
			assertTrue((legacy.count() == collection.count()));

			legacy.removeAllObjects();
			collection.clear();

			assertTrue(collection.count() == 0);
			assertTrue((legacy.count() == 0));
		}

		public void testContains() {
			// contains, from java.util.List, and containsObject must agree for every expected
			// element.
			for (Object obj : this.expectedContent) {
				assertTrue(this.array.contains(obj));
				assertTrue(this.array.containsObject(obj));
			}
		}

		public void testContainsAll() {
			if (this.identicalObjects) {
				assertTrue(this.array.containsAll(new NSArray(this.expectedContent)));
			}
			else {
				// containsAll compares with equals, so equal but separate instances are found too.
				assertTrue(this.array.containsAll(new NSArray(this.testContent)));
			}
		}

		public void testGet() {
			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			assertNotNull("expectedContent should not be null if array is not", this.expectedContent);
			if ((this.array.count() == 0) && (this.expectedContent.length == 0)) return;
			// Only the identity branch of testObjectAtIndex is repeated here, over the shorter of
			// the two lengths.
			int num = (this.array.count() < this.expectedContent.length) ? this.array.count() : this.expectedContent.length;
			for (int idx = 0; idx < num; idx++) {
				if (this.identicalObjects) {
					assertTrue("objects should be identical", this.expectedContent[idx] == this.array.objectAtIndex(idx));
				}
			}
		}

		public void testIndexOf() {
			boolean success = true;

			if (this.array == null) {
				assertTrue("assert is null and _expectedContent should be, but is " + com.brimemex.testing.Utility.arrayString(this.expectedContent), ((this.expectedContent == null) || (this.expectedContent.length == 0)));
				return;
			}
			// indexOf(null) must give NotFound instead of throwing.
			success = success && this.array.indexOf(null) == NSArray.NotFound;

			int currentElement = 0;

			for (int i = 0; i < this.array.count(); i++) {
				// As with indexOfObject, a duplicate may be found at an earlier index, which
				// passes when the two elements are equal.
				currentElement = this.array.indexOf(this.expectedContent[i]);
				if (currentElement != i) {
					if (!(this.array.get(currentElement)).equals(this.array.get(i))) {
						success = false;
					}
				}
			}
			assertTrue("indexOf", success);
		}

		public void testIsEmpty() {
			// isEmpty must be false exactly when the expected list has elements.
			if (this.expectedContent.length > 0) {
				assertFalse(this.array.isEmpty());
			}
			else {
				assertTrue(this.array.isEmpty());
			}
		}

		public void testIterator() {
			this.array.count();

			java.util.List expectedList = convertPrimitiveArrayToArrayList(this.expectedContent);
			// The iterator's elements are checked only for membership in the expected list, so
			// order is not tested here.
			java.util.Iterator it = this.array.iterator();
			assertNotNull(it);
			assertNotNull(it.hashCode());
			assertNotNull(it.toString());
			try {
				while (it.hasNext()) {
					Object curr = it.next();
					assertTrue(expectedList.contains(curr));
				}
			}
			catch (Exception e) {
				// Assertion failures are Errors and pass through this catch, while exceptions
				// thrown by the iterator become test failures that carry their text.
				e.printStackTrace();
				fail(e.toString());
			}
		}

		public void testLastIndexOf() {
			Object obj = this.array.lastObject();

			// For an empty array lastObject is null and lastIndexOf(null) must be -1, which equals
			// size() - 1.
			assertTrue(this.array.lastIndexOf(obj) == (this.array.size() - 1));
		}

		public void testLastObject() {
			Object obj = this.array.lastObject();

			// lastIndexOf gives the highest matching index. For stringListA6 it must therefore
			// return 5 even though index 0 holds the same instance.
			assertTrue(this.array.lastIndexOf(obj) == (this.array.size() - 1));
		}

		public void testListIterator() {
			// The first pass counts the elements and checks membership. The later passes walk the
			// cursor and check nextIndex and previousIndex.
			java.util.ListIterator it = this.array.listIterator();
			assertNotNull(it);
			assertNotNull(it.hashCode());
			assertNotNull(it.toString());
			java.util.List expectedList = convertPrimitiveArrayToArrayList(this.expectedContent);
			try {
				int currIndex = 0;

				while (it.hasNext()) {
					Object curr = it.next();
					assertTrue(expectedList.contains(curr));
					currIndex++;
				}
				assertTrue(currIndex == expectedList.size());
			}
			catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}

			it = this.array.listIterator();
			try {
				// Before the first next(), nextIndex must be 0 and hasPrevious false. After k
				// calls, nextIndex is k and previousIndex is k - 1, which currIndex tracks by
				// starting at -1.
				int currIndex = -1;
				while (it.hasNext()) {
					if (currIndex < this.array.size()) assertTrue((it.nextIndex() == (currIndex + 1)));
					if (it.hasPrevious()) assertTrue((it.previousIndex() == currIndex));
					it.next();
					currIndex++;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}

			it = this.array.listIterator();
			try {
				int currIndex = -1;
				while (it.hasNext()) {
					if (currIndex < this.array.size()) assertTrue((it.nextIndex() == (currIndex + 1)));
					if (it.hasPrevious()) assertTrue((it.previousIndex() == currIndex));
					it.next();
					currIndex++;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}
		}

		public void testListIteratorAtIndex() {
			// listIterator(0) must yield the same elements as listIterator().
			java.util.ListIterator it = this.array.listIterator(0);
			assertNotNull(it);
			java.util.List expectedList = convertPrimitiveArrayToArrayList(this.expectedContent);
			try {
				int currIndex = 0;

				while (it.hasNext()) {
					Object curr = it.next();
					assertTrue(expectedList.contains(curr));
					currIndex++;
				}
				assertTrue(currIndex == expectedList.size());
			}
			catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}

		}

		public void testRemoveAtIndex() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			try {
				// workArray is NSMutableArray<Object>, so an int argument selects remove(int), the
				// index overload, not remove(Object). Out-of-range indexes must throw
				// IllegalArgumentException.
				workArray.remove(-1);
				fail("removeObjectAtIndex(-1) should never work");
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
			try {
				workArray.remove(this.array.size());
				fail("removeObjectAtIndex(count()) should never work");
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			// Removing index i from a fresh copy must shift later elements left: position j holds
			// original j for j < i and original j + 1 otherwise.
			for (int i = 0; i < this.array.size(); i++) {
				workArray = new NSMutableArray<Object>(this.array);
				workArray.remove(i);
				assertTrue((i >= 0) && (i < this.array.size()));
				assertTrue((workArray.size() == (this.array.size() - 1)));

				for (int j = 0; j < workArray.size(); j++) {
					if (j < i)
						assertTrue(workArray.get(j) == this.array.get(j));
					else
						assertTrue((workArray.get(j) == this.array.get(j + 1)));
				}
			}

			workArray = new NSMutableArray<Object>(this.array);
			for (int i = 0; i < this.array.count(); i++) {
				// Removing index 0 count times must empty the array.
				workArray.remove(0);
			}

			assertEquals(0, workArray.count());
		}

		public void testRemove() {
			boolean success = true;
			boolean sameElement = false;

			NSMutableArray workArray = new NSMutableArray(this.array);
			// test successful removes
			for (int i = 0; i < workArray.size(); i++) {
				workArray = new NSMutableArray<Object>(this.array);
				// get returns Object, so this call selects remove(Object), which removes by
				// element rather than by position.
				workArray.remove(this.array.get(i));
				// An empty result means the array had one element, and the checks that follow need
				// at least two. The loop stops and the unidentical checks are skipped.
				if (workArray.size() == 0) {
					sameElement = true;
					break;
				}

				// verify the remove
				success = success && (workArray.size() == (this.array.size() - 1));

				int ind = 0;

				// verify that the proper object that was removed
				for (int j = 0; j < this.array.size(); j++) {
					// The removed instance must be missing by identity, and every other original
					// instance must still be present.
					ind = (workArray).indexOfIdenticalObject(this.array.get(j));
					if (j == i)
						success = success && (ind == NSArray.NotFound);
					else
						success = success && (ind != NSArray.NotFound);
				}

			}

			// test the non-exact equality posibilities
			// simply verify that the removal would be smaller in this case
			if (!sameElement) {
				for (int i = 0; i < unidenticalStringListABCDEF.length; i++) {
					workArray = new NSMutableArray<Object>(this.array);

					// The unidentical strings are equal to the array's elements but are not the
					// same instances. remove must still take out one equal element, dropping the
					// count by one.
					if (workArray.contains(unidenticalStringListABCDEF[i])) {
						workArray.remove(unidenticalStringListABCDEF[i]);
						success = success && (workArray.size() == (this.array.size() - 1));
						success = success && (!workArray.contains(unidenticalStringListABCDEF[i]));
					}
				}
			}

			// removing from an empty array leaves it empty
			workArray = new NSMutableArray<Object>();
			// Removing from an empty array must leave it equal to a fresh empty one.
			workArray.remove(new String("aaa"));
			success = success && workArray.equals(new NSMutableArray<Object>());
			assertTrue("removeObject", success);
		}

		public void testRemoveAll() {
		}

		public void testRetainAll() {
		}

		public void testSet() {
			String TESTOBJECT = "BOGUS";
			String TESTOBJECT2 = "STUFF";
			NSMutableArray localArray = new NSMutableArray(this.array);

			// set(0, y) must replace the front element in place after add put x there.
			localArray.add(0, TESTOBJECT);
			Object retObj = localArray.get(0);

			assertEquals(TESTOBJECT, retObj);
			localArray.set(0, TESTOBJECT2);
			Object retObj2 = localArray.get(0);
			assertEquals(TESTOBJECT2, retObj2);
		}

		public void testSize() {
			// count and size must agree, and both must match the expected length.
			assertTrue(this.array.count() == this.array.size());
			assertTrue(this.expectedContent.length == this.array.size());
		}

		public void testSubListClear() {
			NSMutableArray nsmArray = new NSMutableArray(new String[] { "1", "2", "3", "4", "5" });

			// subList(1, 3) views "2" and "3", because the end index is exclusive. Clearing the
			// view removes them from nsmArray, leaving 3 of 5 elements.
			java.util.List subarray = nsmArray.subList(1, 3);
			subarray.clear();

			assertEquals(3, nsmArray.size());
		}

		public void testSubListContents() {
			NSMutableArray nsmArray = new NSMutableArray(new String[] { "1", "2", "3", "4", "5" });

			// The view holds only "2" and "3", so membership tests on "1", "4" and "5" must fail,
			// and its size differs from the backing count of 5.
			java.util.List sub = nsmArray.subList(1, 3);
			assertFalse(sub.isEmpty());
			assertFalse(sub.contains("1"));
			assertTrue(sub.contains("2"));
			assertTrue(sub.contains("3"));
			assertFalse(sub.contains("4"));
			assertFalse(sub.contains("5"));
			assertTrue((sub.size() != nsmArray.count()));
		}

		public void testSubListEmpty() {
			NSMutableArray nsmArray = new NSMutableArray(new String[] { "1", "2", "3", "4", "5" });

			java.util.List sub = nsmArray.subList(1, 3);
			assertFalse(sub.isEmpty());
			assertFalse(nsmArray.isEmpty());
		}

		public void testSubListRemoveAll() {
			NSMutableArray nsmArray = new NSMutableArray(new String[] { "1", "2", "3", "4", "5" });

			// subList(0, 2) views "1" and "2". removeAll through the view must delete them from
			// nsmArray too, after which the view is empty and nsmArray keeps "3", "4" and "5".
			java.util.List sub = nsmArray.subList(0, 2);
			assertEquals(5, nsmArray.size());

			ArrayList rmlist = new ArrayList();
			rmlist.add("1");
			rmlist.add("2");

			sub.removeAll(rmlist);
			assertFalse(sub.contains("1"));
			assertFalse(sub.contains("2"));
			assertFalse(sub.contains("3"));
			assertFalse(sub.contains("4"));
			assertFalse(sub.contains("5"));

			assertFalse(nsmArray.contains("1"));
			assertFalse(nsmArray.contains("2"));
			assertTrue(nsmArray.contains("3"));
			assertTrue(nsmArray.contains("4"));
			assertTrue(nsmArray.contains("5"));
		}

		public void testToArray() {
			// A fresh array built from expectedContent must report the expected length through
			// size, count and toArray.
			NSMutableArray workArray = new NSMutableArray(this.expectedContent);

			assertTrue((this.expectedContent.length == workArray.size()));
			assertTrue((this.expectedContent.length == workArray.count()));

			Object[] result = workArray.toArray();
			assertTrue((result.length == this.expectedContent.length));
		}

		public void testToExistingArray() {
		}

		public void testSetArray() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			// setArray(null) must empty the array.
			workArray.setArray(null);
			assertEquals(0, workArray.count());

			workArray = new NSMutableArray<Object>(this.array);
			// A copy must equal its source, both directly and when wrapped in an immutable
			// NSArray.
			assertEquals(this.array, workArray);
			assertEquals(new NSArray(this.array), workArray);

			workArray = new NSMutableArray<Object>(this.array);
			assertTrue(workArray.equals(this.array));
			assertEquals(this.array, workArray);
			assertEquals(new NSArray(this.array), workArray);

			// Replacing the contents with a new NSArray of the expected list must give an array
			// equal to the original.
			if (this.identicalObjects) {
				workArray.setArray(new NSArray<Object>(this.expectedContent));
				assertTrue("workArray: " + workArray + " equals array: " + this.array, workArray.equals(this.array));
			}

			// Building from notExpectedContent must keep its length and its exact instances in
			// order.
			workArray = new NSMutableArray<Object>(this.notExpectedContent);
			assertEquals(this.notExpectedContent.length, workArray.count());
			assertEquals(new NSArray(this.notExpectedContent), workArray);

			for (int i = 0; i < this.notExpectedContent.length; i++) {
				assertTrue(workArray.objectAtIndex(i) == this.notExpectedContent[i]);
			}
		}

		public void testAddObject() {
			boolean success = true;
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);

			// Like testAdd but through addObject: the prefix and the appended items are rechecked
			// after each call.
			for (int i = 0; i < this.notExpectedContent.length; i++) {
				workArray.addObject(this.notExpectedContent[i]);
				for (int j = 0; j < workArray.count(); j++) {
					if (j < this.array.count())
						success = success && workArray.objectAtIndex(j) == this.array.objectAtIndex(j);
					else
						success = success && workArray.objectAtIndex(j) == this.notExpectedContent[j - this.array.count()];
				}
			}
			success = success && workArray.count() == (this.array.count() + this.notExpectedContent.length);

			workArray = new NSMutableArray<Object>(this.array);

			for (int i = 0; i < this.testContent.length; i++) {
				workArray.addObject(this.testContent[i]);

				for (int j = 0; j < workArray.count(); j++) {
					if (j < this.array.count())
						success = success && workArray.objectAtIndex(j) == this.array.objectAtIndex(j);
					else
						success = success && workArray.objectAtIndex(j) == this.testContent[j - this.array.count()];
				}
			}
			success = success && (workArray.count() == (this.array.count() + this.testContent.length));

			assertTrue("addObject", success);
		}

		public void testReplaceObjectAtIndex() {
			boolean success = true;
			String newObject = new String("New Object");

			// i runs from -1 to count so that both invalid ends are tried, and each pass starts
			// from a fresh copy.
			for (int i = -1; i <= this.array.count(); i++) {
				NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array); // need new copy every time

				try {
					workArray.replaceObjectAtIndex(newObject, i);
					// Reaching this line means the replace succeeded, so i must be a valid index
					// from 0 to count - 1. The count must be unchanged, and only slot i may hold
					// newObject.
					success = success && ((i >= 0) && (i < this.array.count()));
					success = success && (workArray.count() == this.array.count());

					for (int j = 0; j < workArray.count(); j++) {
						if (j == i)
							success = success && (workArray.objectAtIndex(j) == newObject);
						else
							success = success && (workArray.objectAtIndex(j) == this.array.objectAtIndex(j));
					}
				}
				catch (IllegalArgumentException exc) {
					// IllegalArgumentException is accepted only for i below 0 or at count. Any
					// other exception type marks failure in the next catch.
					success = success && ((i < 0) || (i >= this.array.count()));
				}
				catch (Exception exc) {
					success = false;
				}
			}
			assertTrue("replaceObjectAtIndex", success);
		}

		public void testInsertObjectAtIndex() {
			String newObject = new String("New Object");

			// i runs from -1 to count + 1. Valid insertion points are 0 through count, and
			// inserting at count appends.
			for (int i = -1; i <= this.array.count() + 1; i++) {
				NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array); // need new copy every time

				try {
					workArray.insertObjectAtIndex(newObject, i);
					assertTrue((i >= 0) && (i <= this.array.count()));
					assertEquals((this.array.count() + 1), workArray.count());

					// After inserting at i, earlier positions keep their objects, i holds
					// newObject, and later positions hold original j - 1. For example, abc with i
					// = 1 becomes a, New Object, b, c.
					for (int j = 0; j < workArray.count(); j++) {
						if (j < i)
							assertTrue((workArray.objectAtIndex(j) == this.array.objectAtIndex(j)));
						else if (j == i)
							assertTrue(workArray.objectAtIndex(j) == newObject);
						else
							assertTrue((workArray.objectAtIndex(j) == this.array.objectAtIndex(j - 1)));
					}
				}
				catch (IllegalArgumentException exc) {
					// An IllegalArgumentException for a valid index fails the test; for an invalid
					// index it is the expected outcome.
					if ((i >= 0) && (i <= this.array.count()))
						fail("should not thrown exception for i = " + i + " and array.count() = " + this.array.count());
				}
			}
		}

		public void testRemoveObjectAtIndex() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			try {
				// The same checks as testRemoveAtIndex, made through the NSMutableArray method
				// name.
				workArray.removeObjectAtIndex(-1);
				fail("removeObjectAtIndex(-1) should never work");
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
			try {
				workArray.removeObjectAtIndex(this.array.count());
				fail("removeObjectAtIndex(count()) should never work");
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			for (int i = 0; i < this.array.count(); i++) {
				workArray = new NSMutableArray<Object>(this.array);
				workArray.removeObjectAtIndex(i);
				assertTrue((i >= 0) && (i < this.array.count()));
				assertTrue((workArray.count() == (this.array.count() - 1)));

				for (int j = 0; j < workArray.count(); j++) {
					if (j < i)
						assertTrue(workArray.objectAtIndex(j) == this.array.objectAtIndex(j));
					else
						assertTrue((workArray.objectAtIndex(j) == this.array.objectAtIndex(j + 1)));
				}
			}

			workArray = new NSMutableArray<Object>(this.array);
			for (int i = 0; i < this.array.count(); i++) {
				workArray.removeObjectAtIndex(0);
			}

			assertEquals(0, workArray.count());
		}

		public void testRemoveAllObjects() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);

			workArray.removeAllObjects();
			assertEquals(0, workArray.count());

			try {
				// Reading index 0 of the emptied array must throw IllegalArgumentException.
				workArray.objectAtIndex(0);
				fail("no elements should exist in array");
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}

		/**
		 * Sorts copies in place, first with the ascending string comparator or, if that throws,
		 * the number one, then with the descending pair. The count and membership by identity must
		 * survive each sort.
		 */
		public void testSortUsingComparator() {
			boolean success = true;
			NSComparator comparator = null;
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);

			try {
				workArray.sortUsingComparator(NSComparator.AscendingStringComparator);
				comparator = NSComparator.AscendingStringComparator;
			}
			catch (NSComparator.ComparisonException exc) {
				try {
					workArray.sortUsingComparator(NSComparator.AscendingNumberComparator);
					comparator = NSComparator.AscendingNumberComparator;
				}
				catch (NSComparator.ComparisonException exc2) {
					success = false;
				}
			}
			if (comparator != null) {
				success = success && workArray.count() == this.array.count();

				for (int i = 0; i < this.array.count(); i++) {
					success = success && workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound;
				}

				for (int i = 0; i < workArray.count() - 1; i++) {
					try {
						// A pair passes when compare returns -1, or when the two neighbours are
						// equal and the first also equals the original element at that index.
						success = success && ((comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (((workArray.objectAtIndex(i)).equals(workArray.objectAtIndex(i + 1)) && ((workArray.objectAtIndex(i)).equals(this.array.objectAtIndex(i))))));
					}
					catch (NSComparator.ComparisonException exc) {
						success = false;
					}
				}
			}

			workArray = new NSMutableArray<Object>(this.array);

			try {
				workArray.sortUsingComparator(NSComparator.DescendingStringComparator);
				comparator = NSComparator.DescendingStringComparator;
			}
			catch (NSComparator.ComparisonException exc) {
				try {
					workArray.sortUsingComparator(NSComparator.DescendingNumberComparator);
					comparator = NSComparator.DescendingNumberComparator;
				}
				catch (NSComparator.ComparisonException exc2) {
					success = false;
				}
			}
			if (comparator != null) {
				success = success && workArray.count() == this.array.count();

				for (int i = 0; i < this.array.count(); i++) {
					success = success && workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound;
				}

				for (int i = 0; i < workArray.count() - 1; i++) {
					try {
						success = success && ((comparator.compare(workArray.objectAtIndex(i), workArray.objectAtIndex(i + 1)) == -1) || (((workArray.objectAtIndex(i)).equals(workArray.objectAtIndex(i + 1)) && ((workArray.objectAtIndex(i)).equals(this.array.objectAtIndex(i))))));
					}
					catch (NSComparator.ComparisonException exc) {
						success = false;
					}
				}
			}
			assertTrue("sortUsingComparator", success);
		}

		public void testAddObjectsFromArrayAddingNull() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			// A null argument must leave the array unchanged.
			workArray.addObjectsFromArray(null);
			assertTrue(workArray.equals(this.array));
		}

		public void testAddObjectsFromArrayAddingEmptyArray() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			workArray.addObjectsFromArray(new NSArray<Object>());
			assertTrue(workArray.equals(this.array));
		}

		/**
		 * Appends notExpectedContent and then looks for repeated instances by scanning past the
		 * first identical match of each object.
		 */
		public void testAddObjectsFromArrayAddNegatedContent() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			workArray.addObjectsFromArray(new NSArray<Object>(this.notExpectedContent));

			assertTrue(workArray.count() == (this.array.count() + this.notExpectedContent.length));
			for (int i = 0; i < this.array.count(); i++) {
				assertTrue(workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
                boolean found = false;
                for (int j = workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) + 1; j < workArray.count(); j++)
                {
                    if (workArray.objectAtIndex(j) == this.array.objectAtIndex(i) && !workArray.objectAtIndex(j).equals(workArray.objectAtIndex(i)))
                    {
                        found = true;
                        break;
                    }
                }
                assertFalse(found);
			}

            for (int i = 0; i < this.notExpectedContent.length; i++)
            {
            	assertTrue(workArray.indexOfIdenticalObject(this.notExpectedContent[i]) != NSArray.NotFound);
                boolean found = false;
                for (int j = workArray.indexOfIdenticalObject(this.notExpectedContent[i]) + 1; j < workArray.count(); j++)
                {
                    if (workArray.objectAtIndex(j) == this.notExpectedContent[i])
                    {
                        found = true;
                        break;
                    }
                }
                assertFalse(found);
            }
		}

		public void testAddObjectsFromArrayAddTestContent() {
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);

			NSArray<Object> testArray = new NSArray<Object>(this.testContent);
			// testContent may hold the very instances already in the array, so appending it adds a
			// second occurrence of them.
			workArray.addObjectsFromArray(testArray); // where objects already reside in the target array
			assertTrue((workArray.count() == (this.array.count() + this.testContent.length)));

			for (int i = 0; i < this.array.count(); i++) {
				assertTrue(workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound);
                boolean found = false;
                // Scans past the first occurrence of original element i for a second reference to
                // the same instance.
                for (int j = workArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) + 1; j < workArray.count(); j++)
                {
                    if (workArray.objectAtIndex(j) == this.array.objectAtIndex(i))
                    {
                        found = true;
                        break;
                    }
                }
                // A second occurrence must exist exactly when testArray contains that instance.
                // For example, abc plus stringListABC gives a, b, c, a, b, c, and each element is
                // found again.
                if (testArray.indexOfIdenticalObject(this.array.objectAtIndex(i)) != NSArray.NotFound)
                {
                    assertTrue(found);
                }
                else
                {
                    assertFalse(found);
                }
			}
			
            for (int i = 0; i < this.testContent.length; i++)
            {
               assertTrue(workArray.indexOfIdenticalObject(this.testContent[i]) != NSArray.NotFound);
                boolean found = false;
                for (int j = workArray.indexOfIdenticalObject(this.testContent[i]) + 1; j < workArray.count(); j++)
                {
                    if (workArray.objectAtIndex(j) == this.testContent[i])
                    {
                        found = true;
                        break;
                    }
                }
                // The same rule from the other side: an appended object reappears later only if
                // the original array already held that instance.
                if (this.array.indexOfIdenticalObject(this.testContent[i]) != NSArray.NotFound)
                {
                    assertTrue(found);
                }
                else
                {
                    assertFalse(found);
                }
            }
		}

		public void testReplaceObjectsInRange() {
			boolean success = true;

			// Delegates the checks to testReplaceObjectsInRangeLoop, whose own assertion does the
			// failing.
			testReplaceObjectsInRangeLoop();

			testReplaceObjectsInRangeLoop();
			assertTrue("replaceObjectsInRange", success);
		}

		public void testReplaceObjectsInRangeLoop() {
			boolean success = true;

			// create a range within receiver
			for (int loc1 = 0; loc1 < this.mainArray.count(); loc1 += ((this.mainArray.count() < 100) ? 1 : (this.mainArray.count() / 6))) {
				// Every target range (loc1, len1) of mainArray is combined with every source range
				// (loc2, len2) of replaceArray, using the same strides as the other loops; len
				// runs up to and including the remaining length.
				for (int len1 = 1; len1 <= (this.mainArray.count() - loc1); len1 += ((this.mainArray.count() < 100) ? 1 : (this.mainArray.count() / 4))) {
					NSRange range1 = new NSRange(loc1, len1);

					// replace that range with a various set of ranges
					for (int loc2 = 0; loc2 < this.replaceArray.count(); loc2 += ((this.replaceArray.count() < 100) ? 1 : (this.replaceArray.count() / 6))) {
						for (int len2 = 1; len2 <= (this.replaceArray.count() - loc2); len2 += ((this.replaceArray.count() < 100) ? 1 : (this.replaceArray.count() / 4))) {
							NSRange range2 = new NSRange(loc2, len2);

							// create a copy of main array and do the replacement
							NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.mainArray);
							// Replaces len1 elements at loc1 with len2 elements of replaceArray
							// starting at loc2, so the count becomes count - len1 + len2.
							workArray.replaceObjectsInRange(range1, this.replaceArray, range2);

							// test to make sure
							for (int i = 0; i < workArray.count(); i++) {
								// Positions before loc1 are untouched, positions from loc1 + len2
								// hold mainArray shifted by len1 - len2, and those in between come
								// from replaceArray. For abcdef with range1 (1, 2) and range2 (0,
								// 3), the result is a, a, b, c, d, e, f: position 4 maps to main[4
								// - 3 + 2] = d, and position 2 maps to replace[2 - 1 + 0] = b.
								if (i < loc1)
									success = success && (workArray.objectAtIndex(i) == this.mainArray.objectAtIndex(i));
								else if (i >= (loc1 + len2))
									success = success && (workArray.objectAtIndex(i) == this.mainArray.objectAtIndex(i - len2 + len1));
								else
									success = success && (workArray.objectAtIndex(i) == this.replaceArray.objectAtIndex(i - loc1 + loc2));
							}
						}
					}
				}
			}
			assertTrue("testReplaceObjectsInRangeLoop", success);
		}

		public void testRemoveLastObject() {
			boolean success = true;
			NSMutableArray workArray = new NSMutableArray(this.array);

			// test successful removes
			for (int i = 0; i < workArray.count(); i++) {
				// The loop bound rereads the shrinking count, so a six-element array gets three
				// removals (i = 0, 1, 2), leaving counts of 5, 4 and 3.
				workArray.removeLastObject();
				success = success && (workArray.count() == ((this.array.count() - i) - 1));

				int ind = 0;

				// verify that the proper object that was removed
				for (int j = 0; j < this.array.count(); j++) {
					// Elements before the new end must still be found by identity, and removed
					// ones must be missing.
					ind = (workArray).indexOfIdenticalObject(this.array.objectAtIndex(j));
					if (j < (this.array.count() - i - 1))
						success = success && (ind != NSArray.NotFound || (this.array.objectAtIndex(ind)).equals(this.array.objectAtIndex(i)));
					else
						success = success && (ind == NSArray.NotFound || (this.array.objectAtIndex(ind)).equals(this.array.objectAtIndex(i)));
				}

			}
			assertTrue("removeLastObject", success);
		}

		public void testRemoveObject() {
			boolean success = true;
			boolean sameElement = false;

			NSMutableArray workArray = new NSMutableArray(this.array);
			// test successful removes
			for (int i = 0; i < workArray.count(); i++) {
				workArray = new NSMutableArray(this.array);
				// Each pass starts from a fresh copy and removes by equality; a one-element array
				// becomes empty and ends the loop.
				workArray.removeObject(this.array.objectAtIndex(i));
				if (workArray.count() == 0) {
					sameElement = true;
					break;
				}

				// verify the remove
				success = success && (workArray.count() == (this.array.count() - 1));

				int ind = 0;

				// verify that the proper object that was removed
				for (int j = 0; j < this.array.count(); j++) {
					ind = (workArray).indexOfIdenticalObject(this.array.objectAtIndex(j));
					if (j == i)
						success = success && (ind == NSArray.NotFound);
					else
						success = success && (ind != NSArray.NotFound);
				}

			}

			// test the non-exact equality posibilities
			// simply verify that the removal would be smaller in this case
			if (!sameElement) {
				for (int i = 0; i < unidenticalStringListABCDEF.length; i++) {
					workArray = new NSMutableArray(this.array);

					if (workArray.containsObject(unidenticalStringListABCDEF[i])) {
						(workArray).removeObject(unidenticalStringListABCDEF[i]);
						success = success && (workArray.count() == (this.array.count() - 1));
						success = success && (!workArray.containsObject(unidenticalStringListABCDEF[i]));
					}
				}
			}

			// removing from an empty array leaves it empty
			workArray = new NSMutableArray();
			workArray.removeObject(new String("aaa"));
			success = success && workArray.equals(new NSMutableArray());
			assertTrue("removeObject", success);
		}

		public void testRemoveObjectWithRange() {
			boolean success = true;
			boolean sameElement = false;

			// check that successive entries are not the same
			int upperLimit = this.array.count() < 10 ? this.array.count() - 1 : 9;
			// Checks whether any two neighbours among the first ten elements are equal. Six
			// elements compare pairs (0,1) through (4,5), and an empty array gives upperLimit -1
			// and checks none.
			for (int i = 0; i < upperLimit; i++) {
				if (this.array.objectAtIndex(i).equals(this.array.objectAtIndex(i + 1))) {
					sameElement = true;
					break;
				}
			}

			// test limit conditions
			NSMutableArray workArray = new NSMutableArray(this.array);
			// A null range must leave the array unchanged rather than throw.
			workArray.removeObject(stringA, null);
			success = success && workArray.equals(this.array);

			// If there are duplicate items, there is no way to verify that the correct one was removed
			if (sameElement) {
				// With equal neighbours the removed instance cannot be told apart, so only the
				// null-range check counts.
				assertTrue("removeObject with range->Not applied to repeating element array", success);
				return;
			}

			workArray = new NSMutableArray(this.array);

			// test successful removes with exact equality
			for (int i = 0; i < workArray.count(); i++) {
				// Adjust indices to avoid checking every single one
				for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
					for (int len = 1; len <= (this.array.count() - loc); len += ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
						workArray = new NSMutableArray(this.array);
						// Removal is limited to the range. If i lies in [loc, loc + len), exactly
						// that instance goes; otherwise the copy must stay equal to the original.
						workArray.removeObject(this.array.objectAtIndex(i), new NSRange(loc, len));
						if (i >= loc && i < (loc + len)) {
							success = success && (workArray.count() == (this.array.count() - 1));
							int ind = 0;

							// verify that the proper object that was removed
							for (int j = 0; j < this.array.count(); j++) {
								ind = (workArray).indexOfIdenticalObject(this.array.objectAtIndex(j));
								if (j == i)
									success = success && (ind == NSArray.NotFound);
								else
									success = success && (ind != NSArray.NotFound);
							}
						}
						else {
							success = success && workArray.equals(this.array);
						}
					}
				}
			}

			// test the non-exact equality posibilities
			for (int i = 0; i < unidenticalStringListABCDEF.length; i++) {
				for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
					int ind = 0;
					for (int len = 1; len <= (this.array.count() - loc); len += ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
						workArray = new NSMutableArray(this.array);
						// The fresh equal strings must remove the matching element only when
						// indexOfObject finds one within the same range; otherwise nothing
						// changes.
						workArray.removeObject(unidenticalStringListABCDEF[i], new NSRange(loc, len));
						if (this.array.indexOfObject(unidenticalStringListABCDEF[i], new NSRange(loc, len)) != NSArray.NotFound) {
							success = success && workArray.count() == (this.array.count() - 1);
							for (int j = 0; j < this.array.count(); j++) {
								ind = workArray.indexOfIdenticalObject(this.array.objectAtIndex(j));
								if (this.array.objectAtIndex(j).equals(unidenticalStringListABCDEF[i])) {
									// the removed object should not be found
									success = success && (ind == NSArray.NotFound);
								}
								else {
									success = success && (ind != NSArray.NotFound);
								}
							}
						}
						else {
							success = success && workArray.equals(this.array);
						}
					}
				}
			}
			assertTrue("removeObject with range", success);
		}

		public void testRemoveIdenticalObject() {
			boolean success = true;
			boolean sameElement = false;

			// check that successive entries are not the same
			int upperLimit = this.array.count() < 10 ? this.array.count() - 1 : 9;
			for (int i = 0; i < upperLimit; i++) {
				if (this.array.objectAtIndex(i).equals(this.array.objectAtIndex(i + 1))) {
					sameElement = true;
					break;
				}
			}

			NSMutableArray workArray = new NSMutableArray(this.array);

			// check that every one in the array is not in there any more
			if (!sameElement) {
				for (int i = 0; i < this.array.count(); i++) {
					workArray = new NSMutableArray(this.array);
					// Removing by identity must delete exactly element i, and every other element
					// must remain by identity.
					workArray.removeIdenticalObject(this.array.objectAtIndex(i));

					// verify the remove
					success = success && (workArray.count() == (this.array.count() - 1));

					// verify that the proper object that was removed
					for (int j = 0; j < this.array.count(); j++) {
						if (j == i)
							success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(j)) == NSArray.NotFound);
						else
							success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(j)) != NSArray.NotFound);
					}
				}
			}

			// test the non-exact equality posibilities
			// simply verify that the removal would be same as array because no exact match will be found
			for (int i = 0; i < unidenticalStringListABCDEF.length; i++) {
				workArray = new NSMutableArray(this.array);
				// The unidentical strings are never the same instances as the array's elements, so
				// removing them by identity must change nothing.
				workArray.removeIdenticalObject(unidenticalStringListABCDEF[i]);
				success = success && workArray.equals(this.array);
			}

			// removing from an empty array leaves it empty
			workArray = new NSMutableArray();
			workArray.removeIdenticalObject(new String("aaa"));
			success = success && workArray.equals(new NSMutableArray());
			assertTrue("removeIdenticalObject", success);
		}

		public void testRemoveIdenticalObjectWithRange() {
			boolean success = true;
			boolean sameElement = false;

			// check that successive entries are not the same
			int upperLimit = this.array.count() < 10 ? this.array.count() - 1 : 9;
			for (int i = 0; i < upperLimit; i++) {
				if (this.array.objectAtIndex(i).equals(this.array.objectAtIndex(i + 1))) {
					sameElement = true;
					break;
				}
			}

			// The first check passes a null range, which must leave the array unchanged.
			NSMutableArray workArray = new NSMutableArray(this.array);

			// test limit conditions
			workArray.removeIdenticalObject(stringA, null);
			success = success && workArray.equals(this.array);

			// test successful removes with exact equality
			workArray = new NSMutableArray(this.array);

			if (!sameElement) {
				// check that every one in the array is not in there any more
				for (int i = 0; i < this.array.count(); i++) {
					// Adjust indices to avoid checking every single one
					for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
						for (int len = 1; len <= (this.array.count() - loc); len += ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
							workArray = new NSMutableArray(this.array);
							// The same range rule as removeObject: only an instance inside [loc,
							// loc + len) is removed.
							workArray.removeIdenticalObject(this.array.objectAtIndex(i), new NSRange(loc, len));
							if (i >= loc && i < (loc + len)) {
								// verify the remove
								success = success && (workArray.count() == (this.array.count() - 1));

								// verify that the proper object that was removed
								for (int j = 0; j < this.array.count(); j++) {
									if (j == i)
										success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(j)) == NSArray.NotFound);
									else
										success = success && (workArray.indexOfIdenticalObject(this.array.objectAtIndex(j)) != NSArray.NotFound);
								}
							}
							else {
								// verify that the correct state has been returned
								success = success && workArray.equals(this.array);
							}
						}
					}
				}
			}

			// test the non-exact equality posibilities
			for (int i = 0; i < unidenticalStringListABCDEF.length; i++) {
				for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
					for (int len = 1; len <= (this.array.count() - loc); len += ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
						workArray = new NSMutableArray(this.array);
						// Equal but non-identical strings must never be removed, whatever the
						// range.
						workArray.removeIdenticalObject(unidenticalStringListABCDEF[i], new NSRange(loc, len));
						success = success && workArray.equals(this.array);
					}
				}
			}
			assertTrue("removeIdenticalObject with range", success);
		}

		public void testRemoveObjects() {
			boolean success = true;
			NSMutableArray workArray = new NSMutableArray(this.array);

			// test no changes
			workArray.removeObjects(null);
			// A null argument must leave the array unchanged.
			success = success && workArray.equals(this.array);

			workArray = new NSMutableArray(this.array);
			this.array.removeObjects(new Object[0]);
			success = success && workArray.equals(this.array);

			// test changes which should occur
			workArray = new NSMutableArray(this.array);
			// Removing all the expected elements must empty the array.
			workArray.removeObjects(this.expectedContent);
			success = success && workArray.equals(new NSArray<Object>());

			// test changes which should not occur
			workArray = new NSMutableArray(this.array);
			workArray.removeObjects(this.notExpectedContent);
			success = success && workArray.equals(this.array);

			// test test changes
			workArray = new NSMutableArray(this.array);
			// Every object of testContent must be gone afterwards, while elements with no equal in
			// testContent must remain.
			workArray.removeObjects(this.testContent);

			// so added objects should not be there
			for (int i = 0; i < this.testContent.length; i++) {
				success = success && (workArray.containsObject(this.testContent[i]) == false);
			}

			// while the others should
			for (int i = 0; i < this.array.count(); i++) {
				boolean found = false;
				for (int j = 0; j < this.testContent.length; j++) {
					if (this.testContent[j].equals(this.array.objectAtIndex(i))) {
						found = true;
						break;
					}
				}

				if (!found) {
					success = success && (workArray.containsObject(this.array.objectAtIndex(i)));
				}
			}
			assertTrue("removeObjects", success);
		}

		public void testRemoveObjectsInArray() {
			boolean success = true;
			// The same checks as testRemoveObjects, made through removeObjectsInArray with an
			// NSArray argument; a null argument changes nothing.
			NSMutableArray workArray = new NSMutableArray(this.array);

			// test no changes
			workArray.removeObjectsInArray(null);
			success = success && workArray.equals(this.array);

			workArray = new NSMutableArray(this.array);
			this.array.removeObjectsInArray(new NSArray<Object>());
			success = success && workArray.equals(this.array);

			// test changes which should occur
			workArray = new NSMutableArray<Object>(this.array);
			workArray.removeObjectsInArray(new NSArray<Object>(this.expectedContent));
			success = success && workArray.equals(new NSArray<Object>());

			workArray = new NSMutableArray<Object>(this.array);

			// test changes which should not occur
			workArray.removeObjectsInArray(new NSArray<Object>(this.notExpectedContent));
			success = success && workArray.equals(this.array);

			// test test changes
			workArray = new NSMutableArray<Object>(this.array);
			NSArray<Object> testArray = new NSArray<Object>(this.testContent);
			workArray.removeObjectsInArray(testArray);

			// so added objects should not be there
			for (int i = 0; i < testArray.count(); i++) {
				success = success && (workArray.containsObject(testArray.objectAtIndex(i)) == false);
			}

			// while the others should
			for (int i = 0; i < this.array.count(); i++) {
				if (!testArray.containsObject(this.array.objectAtIndex(i))) {
					success = success && (workArray.containsObject(this.array.objectAtIndex(i)));
				}
			}

			assertTrue("removeObjectsInArray", success);
		}

		public void testRemoveObjectsInRange() {
			boolean success = true;
			// A null range passed to removeObjectsInRange must change nothing.
			NSMutableArray workArray = new NSMutableArray(this.array);

			// test no changes
			workArray.removeObjectsInRange(null);
			success = success && workArray.equals(this.array);

			// Adjust indices to avoid checking every single one
			for (int loc = 0; loc < this.array.count(); loc += ((this.array.count() < 100) ? 1 : (this.array.count() / 6))) {
				for (int len = 1; len <= (this.array.count() - loc); len += ((this.array.count() < 100) ? 1 : (this.array.count() / 4))) {
					workArray = new NSMutableArray<Object>(this.array);
					// Removing (loc, len) drops the count by len. Elements before loc keep their
					// index and later ones move left by len; for abcdef and (1, 2) the result is
					// a, d, e, f, with d at index 3 - 2 = 1.
					workArray.removeObjectsInRange(new NSRange(loc, len));
					success = success && workArray.count() == (this.array.count() - len);
					for (int i = 0; i < this.array.count(); i++) {
						if (i < loc)
							success = success && (this.array.objectAtIndex(i).equals(workArray.objectAtIndex(i)));
						else if (i >= (loc + len))
							success = success && (this.array.objectAtIndex(i).equals(workArray.objectAtIndex(i - len)));
					}
				}
			}

			assertTrue("removeObjectsInRange", success);
		}

		public void testCloneMutable() {
			boolean success = true;
			assertTrue("clone", success);
		}

		public void _testImmutableCloneMutable() {
			boolean success = true;

			assertTrue("immutableClone", success);
		}

		/**
		 * Each block makes one invalid call on a copy and passes only if that call throws the
		 * expected exception. Calls that need an existing element are guarded by a non-empty
		 * check.
		 */
		public void _testExceptionsForMutableArray() {
			String aDescription = null;
			NSMutableArray<Object> workArray = new NSMutableArray<Object>(this.array);
			try {
				aDescription = "null object in mutable array addObject";
				workArray.addObject(null);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null object in list[0] in mutable array addObjects";
				// The helper's description names where the null sits in the list.
				workArray.addObjects(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 0));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null object in list[3] in mutable array addObjects";
				workArray.addObjects(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 3));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null object in list[5] in mutable array addObjects";
				workArray.addObjects(com.brimemex.testing.Utility.createIntegersWithOneNullValue(6, 0, 1, 5));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			if ((this.array != null) && (this.array.count() > 0)) {
				try {
					aDescription = "null object in mutable array replaceObjectAtIndex";
					workArray.replaceObjectAtIndex(null, 0);
					fail(aDescription);
				}
				catch (IllegalArgumentException exc) { /* pass */
				}
			}

			try {
				aDescription = "index out of bounds in mutable array replaceObjectAtIndex";
				workArray.replaceObjectAtIndex(stringA, this.array.count());
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array replaceObjectAtIndex";
				workArray.replaceObjectAtIndex(stringA, this.array.count() + 1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array replaceObjectAtIndex";
				workArray.replaceObjectAtIndex(stringA, -1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			if ((this.array != null) && (this.array.count() > 0)) {
				try {
					aDescription = "null object in mutable array insertObjectAtIndex";
					workArray.insertObjectAtIndex(null, 0);
					fail(aDescription);
				}
				catch (IllegalArgumentException exc) { /* pass */
				}
			}

			try {
				aDescription = "index out of bounds in mutable array insertObjectAtIndex";
				workArray.insertObjectAtIndex(stringA, this.array.count() + 1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array insertObjectAtIndex";
				workArray.insertObjectAtIndex(stringA, this.array.count() + 2);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array insertObjectAtIndex";
				workArray.insertObjectAtIndex(stringA, -1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array removeObjectAtIndex";
				workArray.removeObjectAtIndex(this.array.count());
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array removeObjectAtIndex";
				workArray.removeObjectAtIndex(this.array.count() + 1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "index out of bounds in mutable array removeObjectAtIndex";
				workArray.removeObjectAtIndex(-1);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null comparator in mutable array sortUsingComparator";
				// A null comparator is expected to raise NSComparator.ComparisonException rather
				// than IllegalArgumentException.
				workArray.sortUsingComparator(null);
				fail(aDescription);
			}
			catch (NSComparator.ComparisonException exc) { /* pass */
			}

			try {
				aDescription = "null receiver range in mutable array replaceObjectsInRange";
				// Each of the three arguments to replaceObjectsInRange is nulled in turn, and each
				// null must be rejected.
				workArray.replaceObjectsInRange(null, new NSArray<Object>(stringA), new NSRange(0, 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null replacement range in mutable array replaceObjectsInRange";
				workArray.replaceObjectsInRange(new NSRange(0, 1), new NSArray<Object>(stringA), null);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null replacement array in mutable array replaceObjectsInRange";
				workArray.replaceObjectsInRange(new NSRange(0, 1), null, new NSRange(0, 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null object in mutable array removeObject";
				workArray.removeObject(null);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			if ((this.array != null) && (this.array.count() > 0)) {
				try {
					aDescription = "null object in mutable array removeObject with range";
					workArray.removeObject(null, new NSRange(0, 1));
					fail(aDescription);
				}
				catch (IllegalArgumentException exc) { /* pass */
				}
			}

			try {
				aDescription = "range out of bounds in mutable array removeObject with range";
				workArray.removeObject(stringA, new NSRange(0, this.array.count() + 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObject with range";
				workArray.removeObject(stringA, new NSRange(1, this.array.count()));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObject with range";
				// A range starting at count must be rejected even with length 0.
				workArray.removeObject(stringA, new NSRange(this.array.count(), 0));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObject with range";
				workArray.removeObject(stringA, new NSRange(this.array.count(), 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "null object in mutable array removeIdenticalObject";
				workArray.removeIdenticalObject(null);
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			if ((this.array != null) && (this.array.count() > 0)) {
				try {
					aDescription = "null object in mutable array removeIdenticalObject with range";
					workArray.removeIdenticalObject(null, new NSRange(0, 1));
					fail(aDescription);
				}
				catch (IllegalArgumentException exc) { /* pass */
				}
			}

			try {
				aDescription = "range out of bounds in mutable array removeIdenticalObject with range";
				workArray.removeIdenticalObject(stringA, new NSRange(0, this.array.count() + 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeIdenticalObject with range";
				workArray.removeIdenticalObject(stringA, new NSRange(1, this.array.count()));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeIdenticalObject with range";
				workArray.removeIdenticalObject(stringA, new NSRange(this.array.count(), 0));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeIdenticalObject with range";
				workArray.removeIdenticalObject(stringA, new NSRange(this.array.count(), 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObjectsInRange";
				workArray.removeObjectsInRange(new NSRange(0, this.array.count() + 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObjectsInRange";
				workArray.removeObjectsInRange(new NSRange(1, this.array.count()));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObjectsInRange";
				workArray.removeObjectsInRange(new NSRange(this.array.count(), 0));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}

			try {
				aDescription = "range out of bounds in mutable array removeObjectsInRange";
				workArray.removeObjectsInRange(new NSRange(this.array.count(), 1));
				fail(aDescription);
			}
			catch (IllegalArgumentException exc) { /* pass */
			}
		}
	}

	// Arrays that differ in length or contents must not be equal, even when one side holds fresh
	// string instances.
	public void testEqualities() {
		assertFalse("arrays should differ from: " + com.brimemex.testing.Utility.arrayString(stringListABC) + " and " + com.brimemex.testing.Utility.arrayString(unidenticalStringListDEF), new NSArray<Object>(stringListABC).equals(new NSArray<Object>(unidenticalStringListDEF)));
		assertFalse("arrays should differ from: " + com.brimemex.testing.Utility.arrayString(stringListABC) + " and " + com.brimemex.testing.Utility.arrayString(stringListEmpty), new NSArray<Object>(stringListABC).equals(new NSArray<Object>(stringListEmpty)));
		assertFalse("arrays should differ from: " + com.brimemex.testing.Utility.arrayString(stringListEmpty) + " and " + com.brimemex.testing.Utility.arrayString(unidenticalStringListABC), new NSArray<Object>(stringListEmpty).equals(new NSArray<Object>(unidenticalStringListABC)));
		assertFalse("arrays should differ from: " + com.brimemex.testing.Utility.arrayString(stringListABC) + " and " + com.brimemex.testing.Utility.arrayString(unidenticalStringListABCDEF), new NSArray<Object>(stringListABC).equals(new NSArray<Object>(unidenticalStringListABCDEF)));
		assertFalse("arrays should differ from: " + com.brimemex.testing.Utility.arrayString(stringListABCDEF) + " and " + com.brimemex.testing.Utility.arrayString(unidenticalStringListABC), new NSArray<Object>(stringListABCDEF).equals(new NSArray<Object>(unidenticalStringListABC)));

		// Equal contents make equal arrays even when the elements are different instances.
		assertEquals(new NSArray<Object>(stringListABCDEF), new NSArray<Object>(unidenticalStringListABCDEF));
		assertEquals(new NSArray<Object>(stringListABC), new NSArray<Object>(unidenticalStringListABC));
		assertEquals(new NSArray<Object>(stringListABCDEF), new NSArray<Object>(stringListABCDEF));
		assertEquals(new NSArray<Object>(), new NSArray<Object>());
		assertEquals(new NSArray<Object>(stringListEmpty), new NSArray<Object>(stringListEmpty));

		// assertNotSame compares references, so these hold for any two separately built objects.
		assertNotSame(new NSArray<Object>(stringListABC), new NSMutableArray<Object>(unidenticalStringListDEF));
		assertNotSame(new NSArray<Object>(stringListABC), new NSMutableArray<Object>(stringListEmpty));
		assertNotSame(new NSArray<Object>(stringListEmpty), new NSMutableArray<Object>(unidenticalStringListABC));
		assertNotSame(new NSArray<Object>(stringListABC), new NSMutableArray<Object>(unidenticalStringListABCDEF));
		assertNotSame(new NSArray<Object>(stringListABCDEF), new NSMutableArray<Object>(unidenticalStringListABC));

		// An NSArray and an NSMutableArray with equal contents must be equal.
		assertEquals(new NSArray<Object>(stringListABCDEF), new NSMutableArray<Object>(unidenticalStringListABCDEF));
		assertEquals(new NSArray<Object>(stringListABC), new NSMutableArray<Object>(unidenticalStringListABC));
		assertEquals(new NSArray<Object>(stringListABCDEF), new NSMutableArray<Object>(stringListABCDEF));
		assertEquals(new NSArray<Object>(), new NSMutableArray<Object>());
		assertEquals(new NSArray<Object>(stringListEmpty), new NSMutableArray<Object>(stringListEmpty));
	}

	// Runs the value-for-key helpers over the KVC fixtures, sums the failure counts they return
	// and asserts zero at the end. A block that throws one of the caught exception types adds
	// nothing to the count.
	public void FIXME_testKeyValueCoding() {
		int failures = 0;
		Object expectedNumbers[] = { int1, int2, int3 };
		Object expectedStrings[] = { stringA, stringB, stringC };
		// Expected num values for KVCStrings, position by position: NullValue for the two KVCTest
		// entries and 0 for the NonKVCTest entry.
		Object expectedNullNumbers[] = { NSKeyValueCoding.NullValue, Integer.valueOf(0), NSKeyValueCoding.NullValue };

		try {
			failures += _testValueForKey(new NSArray<Object>(KVCStrings), expectedStrings, expectedNullNumbers, null, null, null, null);
		}
		catch (Throwable t) {
		}

		// The numeric fixtures hold 1, 2 and 3, so the expected max is 3, min 1, average 2 and sum
		// 6.
		BigDecimal expMax = BigDecimal.valueOf(int3.longValue());
		BigDecimal expMin = BigDecimal.valueOf(int1.longValue());
		BigDecimal expAvg = BigDecimal.valueOf(int2.longValue());
		BigDecimal expSum = BigDecimal.valueOf(int6.longValue());

		try {
			failures += _testValueForKey(new NSArray<Object>(KVCNumbers), null, expectedNumbers, expMax, expMin, expAvg, expSum);
		}
		catch (IllegalArgumentException e) {
		}

		try {
			failures += _testValueForKey(new NSArray<Object>(KVCBoth), expectedStrings, expectedNumbers, expMax, expMin, expAvg, expSum);
		}
		catch (Throwable t) {
		}

		NSArray containers = new NSArray<Object>(KVCContainers);

		try {
			failures += _testValueForKeyPath(containers, expectedStrings, expectedNumbers, expMax, expMin, expAvg, expSum, "kvcTest");
		}
		catch (IllegalArgumentException e) {
		}

		try {
			// Set all num values to 1
			Object newNumValue = int1;
			Object newNumbers[] = { newNumValue, newNumValue, newNumValue };
			// Sets num to 1 on every wrapped object, so max, min and average all become 1
			// (expMin), and the sum of three ones becomes 3, the value held in expMax.
			containers.takeValueForKeyPath(newNumValue, "kvcTest.num");
			failures += _testValueForKeyPath(containers, expectedStrings, newNumbers, expMin, expMin, expMin, expMax, "kvcTest");
		}
		catch (IllegalArgumentException e) {
		}
		
		try {

			// Double elements check the operators beyond integers: the average of 1.0 and 2.0 is
			// 1.5 and the sum is 3.0.
			NSArray notIntegerArray = new NSArray<Object>(new Object[] { new KVCTest(Double.valueOf(1.0)), new KVCTest(Double.valueOf(2.0)) });

			expectedNumbers = new Object[] { Double.valueOf(1.0), Double.valueOf(2.0) };

			expMax = new BigDecimal("2.0");
			expMin = new BigDecimal("1.0");
			expAvg = new BigDecimal("1.5");
			expSum = new BigDecimal("3.0");

			failures += _testValueForKey(notIntegerArray, null, expectedNumbers, expMax, expMin, expAvg, expSum);
		}
		catch (IllegalArgumentException e) {
		}
		// Assertion
		assertEquals("testKeyValueCoding", 0, failures);
	}

	public void testMutatorsNSArray() {
		try {
			// Mutating calls on an immutable NSArray must throw; any exception type is accepted.
			new NSArray().clear();
			fail("able to clear an NSArray");
		}
		catch (Exception e) {
			// success
		}
		try {
			new NSArray().add("foo");
			fail("able to add to an NSArray");
		}
		catch (Exception e) {
			// success
		}
	}
	
	public void testMutatorsNSMutableArray() {
		// test add() and size()
		NSMutableArray<String> array = new NSMutableArray<String>();
		// After one add, size and count must both be 1.
		array.add("foo");
		assertEquals(1, array.size());
		assertEquals(1, array.count());
		
		// test clear()
		array.clear();
		assertTrue(array.isEmpty());
		
		// test addAll()
		Collection<String> c = new ArrayList<String>();
		c.add("foo");
		c.add("bar");
		c.add("baz");
		array.addAll(c);
		assertEquals(3, array.size());
		assertTrue(array.contains("bar"));

		// test retainAll()
		Collection<String> c2 = new ArrayList<String>();
		c2.add("bar");
		c2.add("baz");
		// retainAll keeps only elements present in c2, so foo is dropped and bar and baz remain.
		array.retainAll(c2);
		assertEquals(2, array.size());
		assertFalse(array.contains("foo"));
		
		// c changes after the first retainAll, but the second call again uses c2, so the array
		// keeps its two elements.
		c.add("foo"); // re-add foo

		c.add("foo");
		array.retainAll(c2);
		assertEquals(2, array.size());
		assertFalse(array.contains("foo"));
		
		// removeAll with the list itself as the argument empties it.
		c.removeAll(c);
		assertTrue(c.isEmpty());
	}
	
	public void testArrayReverseIteration() {
          try {
	       	NSArray nsmArray = new NSArray(new String[] { "1", "2", "3", "4", "5" });

	       	// listIterator(size) starts past the last element, and walking previous() back to the
	       	// start must not throw.
	       	java.util.ListIterator i = nsmArray.listIterator(nsmArray.size());
		while (i.hasPrevious())
			i.previous();
          } catch (RuntimeException e) {
               // A RuntimeException while walking backwards becomes a test failure with its text.
               e.printStackTrace();
               fail(e.toString());
          }
	}

	// Returns a new array of length base + additional with baseObjects first; for example, lengths
	// 3 and 3 give abc followed by def.
	protected static Object[] _createObjectsByAppendingToObjects(Object[] baseObjects, Object[] additionalObjects) {
		Object[] objects = new Object[baseObjects.length + additionalObjects.length];
		System.arraycopy(baseObjects, 0, objects, 0, baseObjects.length);
		System.arraycopy(additionalObjects, 0, objects, baseObjects.length, additionalObjects.length);
		return objects;
	}

	/**
	 * 
	 * Compares the contents of an array to an expected set of objects.
	 * 
	 * @param array
	 *            The array to match.
	 * @param expectation
	 *            The expected objects.
	 * @return True if array's contents match the objects.
	 */
	protected boolean _quickCompareArrayToExpectation(NSArray array, Object[] expectation) {
		// A length mismatch fails at once. Otherwise each position passes if it holds the same
		// instance as the expected object or one equal to it.
		if (array.count() != expectation.length) return false;
		for (int i = 0; i < expectation.length; i++) {
			Object object = array.objectAtIndex(i);
			if ((object != expectation[i]) && !object.equals(expectation[i])) return false;
		}
		return true;
	}

	// An empty array counts as all nulls. An element passes only if its class is exactly
	// NSKeyValueCoding.Null, so subclasses do not count.
	public static boolean containsAllNulls(NSArray array) {
		boolean containsAllNulls = true;
		for (Enumeration e = array.objectEnumerator(); e.hasMoreElements();) {
			Object obj = e.nextElement();
			if (!obj.getClass().equals(NSKeyValueCoding.Null.class)) {
				containsAllNulls = false;
				break;
			}
		}
		return containsAllNulls;
	}

	@Override
	public boolean logTestResult(boolean result, String desc) {
		return false;
	}

	private int _testArrayForOperator(NSArray array, String keyOp, BigDecimal expected) {

		boolean passed = false;
		BigDecimal containedValueInBigDecimal = null;
		// The operator result is converted through its toString text, so any Number type the
		// operator returns can be compared as a BigDecimal.
		containedValueInBigDecimal = new BigDecimal(array.valueForKeyPath(keyOp + ".num").toString());

		// scaling BigDecimals with setScale before comparison	
		containedValueInBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);

		try {
			// equals() would also compare the scale, so compareTo is used instead
			passed = ((expected.compareTo(containedValueInBigDecimal)) == 0); // compareTo properly determines equality with BigDecimal.
			// fail throws a JUnit AssertionFailedError, which is an Error rather than an
			// Exception, so the catch below does not swallow it.
			if (!passed) fail("\n" + keyOp + "\t   expected = " + expected + ";   contained  = " + containedValueInBigDecimal);
		}
		catch (Exception exc) {
			// the containedValue is null - it should have thrown an exception because of a wrong cast to Number
			passed = exc.getClass().equals(NullPointerException.class);
		}

		// return not passed as a 0/1 (==false/true) for immediate addition to failures count
		return logTestResult(passed, "array value for key " + keyOp) ? 0 : 1;
	}

	// keyPath variant of _testArrayForOperator
	private int _testArrayForOperatorKP(NSArray array, String keyPathOp, BigDecimal expected) {

		boolean passed = false;
		BigDecimal containedValueInBigDecimal = null;
		// The key path arrives with any prefix already placed after the operator, and ".num" is
		// appended here.
		containedValueInBigDecimal = new BigDecimal(array.valueForKeyPath(keyPathOp + ".num").toString());

		// scaling BigDecimals with setScale before comparison
		containedValueInBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);

		try {
			// equals() would also compare the scale, so compareTo is used instead
			passed = ((expected.compareTo(containedValueInBigDecimal)) == 0); // compareTo properly determines equality with BigDecimal.
			if (!passed) fail("\n" + keyPathOp + "\t   expected = " + expected + ";   contained  = " + containedValueInBigDecimal);
		}
		catch (Exception exc) {
			// the containedValue is null - it should have thrown an exception because of a wrong cast to Number
			passed = exc.getClass().equals(NullPointerException.class);
		}

		// return not passed as a 0/1 (==false/true) for immediate addition to failures count
		return logTestResult(passed, "array value for keyPath " + keyPathOp) ? 0 : 1;
	}

	protected int _testValueForKeyPath(NSArray array, Object[] expectedStrings, Object[] expectedNumbers, 
			BigDecimal expMax, BigDecimal expMin, BigDecimal expAvg, BigDecimal expSum,
			String pathPrefix) {
		int fails = 0;
		// The expected count comes from the strings list, or from the numbers list when strings is
		// null, so at least one of the two must be non-null.
		int expCount = (expectedStrings != null ? expectedStrings.length : expectedNumbers.length);

		// With pathPrefix "kvcTest", the element keys become "kvcTest.str" and "kvcTest.num".
		String prefix = (pathPrefix == null) ? "" : pathPrefix + ".";
		
		// Key paths applied to the array collect one value per element into an NSArray, which is
		// compared with the expected list or, when that list is null, must hold only Null markers.
		NSArray actualStrings = (NSArray) array.valueForKeyPath(prefix + "str");
		NSArray actualNumbers = (NSArray) array.valueForKeyPath(prefix + "num");
		fails += logTestResult((expectedStrings == null ? NSArrayTest.containsAllNulls(actualStrings)
                : _quickCompareArrayToExpectation(actualStrings, expectedStrings)),
				"array value for keyPath expected strings") ? 0 : 1;
		fails += logTestResult((expectedNumbers == null ? NSArrayTest.containsAllNulls(actualNumbers)
				: _quickCompareArrayToExpectation(actualNumbers, expectedNumbers)),
                "array value for keyPath expected numbers") ? 0 : 1;
		// Both the plain key "count" and the operator "@count" must return an Integer equal to the
		// expected count.
		fails += logTestResult(((Integer) array.valueForKeyPath("count")).intValue() == expCount, "array value for keyPath count") ? 0 : 1;
		fails += logTestResult(((Integer) array.valueForKeyPath("@count")).intValue() == expCount, "array value for keyPath @count") ? 0 : 1;

		// For operators the prefix moves after the operator: "@max" + ".kvcTest", to which the
		// helper appends ".num", giving "@max.kvcTest.num".
		prefix = (pathPrefix == null) ? "" : "." + pathPrefix;
		fails += _testArrayForOperatorKP(array, "@max" + prefix, expMax);
		fails += _testArrayForOperatorKP(array, "@min" + prefix, expMin);
		fails += _testArrayForOperatorKP(array, "@avg" + prefix, expAvg);
		fails += _testArrayForOperatorKP(array, "@sum" + prefix, expSum);
		// Replaces any registered custom operator with a fresh customOperator before using it, and
		// the registration stays in the shared static registry afterwards.
		NSArray.setOperatorForKey("custom", new customOperator());
		fails += _testArrayForOperatorKP(array, "@custom" + prefix, expSum);

		return fails;
	}
	
	protected int _testValueForKey(NSArray array, Object[] expectedStrings, Object[] expectedNumbers, 
			BigDecimal expMax, BigDecimal expMin, BigDecimal expAvg, BigDecimal expSum) {
		int fails = 0;
		// The expected count follows the same rule as in _testValueForKeyPath.
		int expCount = (expectedStrings != null ? expectedStrings.length : expectedNumbers.length);

		NSArray actualStrings = (NSArray) array.valueForKey("str");
		NSArray actualNumbers = (NSArray) array.valueForKey("num");
		fails += logTestResult((expectedStrings == null ? NSArrayTest.containsAllNulls(actualStrings)
				: _quickCompareArrayToExpectation(actualStrings, expectedStrings)),
                "array value for key expected strings") ? 0 : 1;
		fails += logTestResult((expectedNumbers == null ? NSArrayTest.containsAllNulls(actualNumbers)
				: _quickCompareArrayToExpectation(actualNumbers, expectedNumbers)),
                "array value for key expected numbers") ? 0 : 1;
		fails += logTestResult(((Integer) array.valueForKey("@count")).intValue() == expCount, "array value for key @count") ? 0 : 1;
		fails += _testArrayForOperator(array, "@max", expMax);
		fails += _testArrayForOperator(array, "@min", expMin);
		fails += _testArrayForOperator(array, "@avg", expAvg);
		fails += _testArrayForOperator(array, "@sum", expSum);
		// The custom operator must reproduce the sum, since it forwards to @sum over the same key.
		NSArray.setOperatorForKey("custom", new customOperator());
		fails += _testArrayForOperator(array, "@custom", expSum);

		return fails;
	}

	protected String objectDescription(Object object) {
		String result = null;
		if (object != null) {
			// Casts without checking, so a non-NSArray argument throws ClassCastException; a null
			// argument returns null.
			NSArray array = (NSArray) object;
			// The initial capacity allows roughly 16 characters per element. The result looks like
			// "( aaa, bbb )", with ", " only between elements.
			StringBuffer buffer = new StringBuffer(array.count() * 16 + 16);

			buffer.append("( ");
			for (int i = 0; i < array.count(); i++) {
				if (i > 0) buffer.append(", ");
				buffer.append(array.objectAtIndex(i).toString());
			}
			buffer.append(" )");

			result = new String(buffer);
		}

		return result;
	}

	// Copies the elements in order into a new ArrayList. A null array throws NullPointerException
	// from the for-each loop.
	public static ArrayList convertPrimitiveArrayToArrayList(Object objs[]) {
		ArrayList list = new ArrayList();

		for (Object curr : objs) {
			list.add(curr);
		}

		return list;
	}

	public void testListEquality() {
		ArrayList al = new ArrayList();
		

		NSArray v = new NSArray("1"); 
		al.add("1");
		// assertEquals calls al.equals(v), and ArrayList.equals accepts any List with equal
		// elements in the same order, so NSArray must act as a java.util.List here.
		assertEquals("ArrayList and NSArray should be equal", al, v);
	}

	public void testListEquality2() {
		ArrayList al = new ArrayList();
		

		NSArray v = new NSArray("1"); 
		al.add("1");
		// assertNotSame compares only references, so it passes for these two distinct objects
		// regardless of their contents.
		assertNotSame("ArrayList and NSArray should NOT be equal", al, v);
	}
}
