/*
 * Exercises _NSWeakValueMutableDictionary through a set of numbered test methods that all follow
 * one pattern: each creates a fresh inner tester, calls one of its builder methods, and asserts on
 * the dictionary that comes back. Every test passes a null expectation, so a test passes exactly
 * when its builder returns a dictionary, and fails when the builder returns null or throws. Most
 * builders start from testSetObjectForKey, which stores two values under "key1" and "key2". The GC
 * variants call runGC at chosen points: after insertion, after creating an enumerator, or between
 * elements. Diagnostic text goes to debugLog, which discards it, but Java still evaluates its
 * arguments, so the dictionary calls inside them still run.
 */
package com.brimemex.foundation;

import com.brimemex.testing.FoundationTestCase;

import java.util.Enumeration;

public class WeakValueMutableDictionaryTest extends FoundationTestCase
{
	int failures = 0;

	/*
	 * runGC()
	 * 
	 * Cycles the garbage collector so that weak references can be cleared. System.gc() merely suggests that the GC should be run.
	 * System.runFinalization() attempts to run pending finalizers.
	 */

	public void runGC()
	{
		debugLog("Doing GC");
		// Because a collection is only requested, no test can count on a value having been cleared
		// afterwards; the GC variants therefore only read or log what they find, and never assert
		// on it.
		System.gc();
		System.runFinalization();
		debugLog("Done GC");
	}

	/*
	 * debugLog( String msg )
	 * 
	 * Debug output hook for the tests; output is switched off.
	 */

	public static void debugLog(String msg)
	{
	}

	/**
	 * A new tester per test means no dictionary is shared between tests. Any Exception from the
	 * builder is printed and turned into a failure that carries the exception's text; Errors are
	 * not caught by this block.
	 */
	public void testValueMutableDictionary1()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Example: testCreate returns a new empty dictionary, so actual is non-null and
			// expected is null; testExpectedVsActual returns true and assertTrue passes.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testCreate()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary2()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testCreateWithCapacity()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary3()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testSetObjectForKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary4()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Passes even if the dictionary rejects the null value, because the builder catches
			// IllegalArgumentException; any other exception type reaches the catch below and fails
			// the test.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testSetNullObjectForKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary5()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Same shape as the null-value test, but here it is the key that is null, with a
			// non-null value.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testSetObjectForNullKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary6()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectForKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary7()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectForMissingKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary8()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// objectForKey(null) runs with no guard inside the builder, so this test fails if a
			// null lookup throws anything.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectForNullKey()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary9()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// The builder reads element 0 of the key array, so this test fails if allKeys yields
			// no keys or a null first key.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeysNoCopy()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary10()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// After GC the builder reads only the key array's length, so an empty array still
			// passes here.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeysNoCopyWithGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary11()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectsNoCopy()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	public void testValueMutableDictionary12()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectsNoCopyWithGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

		public void testValueMutableDictionary15()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testAllKeys()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary16()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testAllKeysWithGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary17()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testAllValues()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary18()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testAllValuesWithGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary19()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeyEnumerator()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary20()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Key enumerator builders have no try block of their own, so an exception during
			// enumeration arrives here with its message.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeyEnumeratorWithLoopingGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary21()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeyEnumeratorWithPreLoopGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary22()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testKeyEnumeratorWithPreEnumGC()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary23()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectEnumerator()));

		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary24()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Object enumerator builders catch every Exception and return null instead, so a throw
			// shows up as a plain assertTrue failure rather than through this catch.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectEnumeratorWithLoopingGC()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary25()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectEnumeratorWithPreLoopGC()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary26()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testObjectEnumeratorWithPreEnumGC()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary27()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testRemoveObjectForKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary28()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testRemoveObjectForMissingKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary29()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// Only IllegalArgumentException is tolerated for a null key; any other exception from
			// removeObjectForKey(null) fails the test.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testRemoveObjectForNullKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary30()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testRemoveAllObjects()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary31()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testRemoveAllObjectsWithGC()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary32()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testReferenceForKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary33()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testReferenceForMissingKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testValueMutableDictionary34()
	{
		try
		{
			_WeakMutableDictionaryTester weakMutableDictionaryTester = new _WeakMutableDictionaryTester();
			// referenceForKey(null) is not guarded, so this test fails if a null lookup throws.
			assertTrue(weakMutableDictionaryTester.testExpectedVsActual(null, weakMutableDictionaryTester.testReferenceForNullKey()));
		} catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}

	/**
	 * Non-static inner class, so its builders can call the enclosing instance's runGC. Each
	 * builder returns the dictionary it worked on so the caller can check that it is non-null.
	 */
	public class _WeakMutableDictionaryTester
	{

		/*
		 * A null actual dictionary fails; a null expected dictionary accepts any actual one.
		 */

		public boolean testExpectedVsActual(_NSWeakValueMutableDictionary expected, _NSWeakValueMutableDictionary actual)
		{
			if (actual == null) { return false; }
			if (expected == null) { return true; }
			// Reached only when an expected dictionary is supplied; the shown tests always pass
			// null, so this depends only on the dictionary class's own equals.
			return expected.equals(actual);
		}

		public _NSWeakValueMutableDictionary testCreate()
		{

			// Raw type with the no-argument constructor; only construction is exercised.
			return new _NSWeakValueMutableDictionary();
		}

		public _NSWeakValueMutableDictionary<String, Object, _NSWeakMutableCollection._NSWeakMutableCollectionReference<Object>> testCreateWithCapacity()
		{
			// The diamond takes String keys, Object values and the reference type from the return
			// type. The value 25 goes to the int constructor, and no test stores more than two
			// entries.
			return new _NSWeakValueMutableDictionary<>(25);
		}

		/*
		 * The values are created inline, so nothing else holds a strong reference to them.
		 */

		public _NSWeakValueMutableDictionary<String, Object, _NSWeakMutableCollection._NSWeakMutableCollectionReference<Object>> testSetObjectForKey()
		{
			// Once this method returns, no field or variable in this class refers to either value,
			// which is what the GC variants rely on when they request a collection.
			_NSWeakValueMutableDictionary<String, Object, _NSWeakMutableCollection._NSWeakMutableCollectionReference<Object>> dictionary = testCreateWithCapacity();
			dictionary.setObjectForKey(new Object(), "key1");
			dictionary.setObjectForKey(new NSMutableArray<>(), "key2");
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testSetNullObjectForKey()
		{
			_NSWeakValueMutableDictionary dictionary = testCreateWithCapacity();

			dictionary.setObjectForKey(new Object(), "key1");

			try
			{
				// Replaces key1's value with null. If the dictionary throws
				// IllegalArgumentException the catch absorbs it, and the dictionary is returned
				// either way, so only other exception types fail the test.
				dictionary.setObjectForKey(null, "key1");
			} catch (IllegalArgumentException ex)
			{
				debugLog("Can't insert a null value");
			}
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testSetObjectForNullKey()
		{
			_NSWeakValueMutableDictionary dictionary = testCreateWithCapacity();

			dictionary.setObjectForKey(new Object(), "key1");

			try
			{
				// Uses a non-null value, so only the null key can cause a rejection.
				dictionary.setObjectForKey(new NSArray<>(), null);
			} catch (IllegalArgumentException ex)
			{
				debugLog("Can't insert a null key");
			}
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testObjectForKey()
		{
			debugLog("testObjectForKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// The lookup runs even though debugLog drops the text, because the argument is built
			// before the call. A null result concatenates as "null" and does not throw.
			debugLog("Dictionary objectForKey 'key2': " + dictionary.objectForKey("key2"));
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testObjectForMissingKey()
		{
			debugLog("testObjectForMissingKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// key3 was never stored, so this exercises the miss path of objectForKey; a null
			// result is harmless in the concatenation.
			debugLog("Dictionary objectForKey 'key3': " + dictionary.objectForKey("key3"));
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testObjectForNullKey()
		{
			debugLog("testObjectForNullKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// A null key passed straight to objectForKey; nothing catches an exception here.
			debugLog("Dictionary objectForKey null: " + dictionary.objectForKey(null));

			return dictionary;
		}

		public _NSWeakValueMutableDictionary testKeysNoCopy()
		{
			debugLog("testKeysNoCopy()");

			// allKeys().objects() must give at least one element with a non-null first entry.
			// Otherwise the indexing or the toString below throws and the test fails. No GC is
			// requested in between, so both keys are expected to be present.
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// The key order is undefined, so the first key is not necessarily key1.
			debugLog("Array after keysNoCopy: " + dictionary.allKeys().objects()[0].toString());

			return dictionary;
		}

		public _NSWeakValueMutableDictionary testKeysNoCopyWithGC()
		{
			debugLog("testKeysNoCopyWithGC()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// Collection is requested between insertion and the key read, so the array may reflect
			// values cleared in the meantime.
			runGC();

			debugLog("Array length after  keysNoCopy with GC: " + dictionary.allKeys().objects().length);

			return dictionary;
		}

		public _NSWeakValueMutableDictionary testObjectsNoCopy()
		{
			debugLog("testObjectsNoCopy()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// Indexing element 0 needs a non-empty values array with a non-null first entry;
			// without an explicit GC both inline values are expected to still be there.
			Object[] array = dictionary.objects();
			debugLog("Array after objectsNoCopy: " + array[0].toString());

			return dictionary;
		}

		public _NSWeakValueMutableDictionary testObjectsNoCopyWithGC()
		{
			debugLog("testObjectsNoCopyWithGC()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			runGC();

			// Only the length is read, so an empty values array after collection does not throw.
			Object[] array = dictionary.objects();

			debugLog("Array length after objectsNoCopy with GC: " + array.length);

			return dictionary;
		}


		public _NSWeakValueMutableDictionary testAllKeys()
		{
			debugLog("testAllKeys()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// Concatenation calls toString on whatever allKeys returns, so that method is
			// exercised as well.
			debugLog("allKeys: " + dictionary.allKeys());

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testAllKeysWithGC()
		{
			debugLog("testAllKeysWithGC()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			runGC();
			
			debugLog("allKeys with GC: " + dictionary.allKeys());

			return dictionary;
		}

		public _NSWeakValueMutableDictionary testAllValues()
		{
			debugLog("testAllValues()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// As with allKeys, the concatenation calls toString on the result of allValues.
			debugLog("testAllValues: " + dictionary.allValues());

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testAllValuesWithGC()
		{
			debugLog("testAllValuesWithGC()");
			
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			runGC();

			debugLog("testAllValuesWithGC: " + dictionary.allValues());

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testKeyEnumerator()
		{
			debugLog("testKeyEnumerator()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			int i = 0;
			Object key;
			// Each key is looked up again while the enumeration is still in progress, so the test
			// fails if a lookup in mid-enumeration throws.
			Enumeration enumeration = dictionary.keyEnumerator();

			while (enumeration.hasMoreElements())
			{
				key = enumeration.nextElement();
				debugLog("Key " + (i++) + " is " + key);
				debugLog("Value for that key is: " + dictionary.objectForKey(key));
			}

			// Concatenating the dictionary calls its toString after enumeration has finished.
			debugLog("Dictionary after testKeyEnumerator:" + dictionary);

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testKeyEnumeratorWithLoopingGC()
		{
			debugLog("testKeyEnumeratorWithLoopingGC()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			int i = 0;
			Object key;
			Enumeration enumeration = dictionary.keyEnumerator();

			while (enumeration.hasMoreElements())
			{
				key = enumeration.nextElement();
				debugLog("Key " + (i++) + " is " + key);
				debugLog("Value for that key is: " + dictionary.objectForKey(key));
				
				// GC after each element, so the next hasMoreElements or nextElement call may meet
				// values that were cleared after the enumerator was made.
				runGC();
			}

			debugLog("Dictionary after testKeyEnumeratorWithLoopingGC:" + dictionary);

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testKeyEnumeratorWithPreLoopGC()
		{
			debugLog("testKeyEnumeratorWithPreLoopGC()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			int i = 0;
			Object key;
			Enumeration enumeration = dictionary.keyEnumerator();

			// The enumerator already exists but no element has been read, so the whole loop runs
			// after the collection request.
			runGC();
			
			while (enumeration.hasMoreElements())
			{
				key = enumeration.nextElement();
				debugLog("Key " + (i++) + " is " + key);
				debugLog("Value for that key is: " + dictionary.objectForKey(key));
			}

			debugLog("Dictionary after testKeyEnumeratorWithPreLoopGC:" + dictionary);

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testKeyEnumeratorWithPreEnumGC()
		{
			debugLog("testKeyEnumeratorWithPreEnumGC()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// Collection is requested before the enumerator is created, so enumeration starts from
			// whatever the dictionary holds afterwards.
			runGC();
			
			int i = 0;
			Object key;
			Enumeration enumeration = dictionary.keyEnumerator();

			while (enumeration.hasMoreElements())
			{
				key = enumeration.nextElement();
				debugLog("Key " + (i++) + " is " + key);
				debugLog("Value for that key is: " + dictionary.objectForKey(key));
			}

			debugLog("Dictionary after testKeyEnumeratorWithPreEnumGC:" + dictionary);

			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testObjectEnumerator()
		{
			// Any Exception in this builder becomes a null result, which makes the calling test
			// fail its assertTrue.
			try
			{
				debugLog("testObjectEnumerator()");

				debugLog("...Calling other methods:");
				_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
				debugLog("Returning from other methods:");

				debugLog("Dictionary: " + dictionary);
				// count() is called here before enumeration; its result only feeds the discarded
				// log text.
				debugLog("Dictionary count: " + dictionary.count());

				int i = 0;

				Enumeration enumeration = dictionary.objectEnumerator();

				debugLog("Beginning a While:");
				Object object;

				while (enumeration.hasMoreElements())
				{
					object = enumeration.nextElement();
					debugLog("Object " + (i++) + " is " + object);
				}

				debugLog("Dictionary after testObjectEnumerator:" + dictionary);

				return dictionary;
			} catch (Exception e)
			{
				debugLog("EXCEPTION: " + e);
				e.printStackTrace();
				// The stack trace is printed here because the outer catch never sees this
				// exception; the returned null is what makes the test fail.
				return null;
			}
		}
		
		public _NSWeakValueMutableDictionary testObjectEnumeratorWithLoopingGC()
		{
			try
			{
				debugLog("testObjectEnumeratorWithLoopingGC()");
				_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
				debugLog("********* here comes the enumerator:");

				int i = 0;

				Object object;
				Enumeration enumeration = dictionary.objectEnumerator();

				while (enumeration.hasMoreElements())
				{
					object = enumeration.nextElement();
					debugLog("Object " + (i++) + " is " + object);
					
					// GC between elements of the value enumeration, mirroring the looping key
					// test.
					runGC();
				}

				debugLog("Dictionary after testObjectEnumeratorWithLoopingGC:" + dictionary);
				
				return dictionary;
				
			} catch (Exception e)
			{
				debugLog("EXCEPTION: " + e);
				e.printStackTrace();
				return null;
			}

		}
		
		public _NSWeakValueMutableDictionary testObjectEnumeratorWithPreLoopGC() 
		{
			try
			{
				debugLog("testObjectEnumeratorWithPreLoopGC()");
			
				int i = 0;
				_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
				Object object;
				Enumeration enumeration = dictionary.objectEnumerator();

				// The enumerator is created before the collection request and read only after it.
				runGC();
				
				while (enumeration.hasMoreElements())
				{
					object = enumeration.nextElement();
					debugLog("Object " + (i++) + " is " + object);
				}

				debugLog("Dictionary after testObjectEnumeratorWithPreLoopGC:" + dictionary);
				
				return dictionary;
				
			} catch (Exception e)
			{
				debugLog("EXCEPTION: " + e);
				// Unlike testObjectEnumerator, no stack trace is printed and debugLog drops the
				// message, so the resulting failure carries no detail of the exception.
				return null;
			}
		}
		
		public _NSWeakValueMutableDictionary testObjectEnumeratorWithPreEnumGC()
		{
			try
			{
				debugLog("testObjectEnumeratorWithPreEnumGC()");

				_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
				
				runGC();
				
				int i = 0;
				Object object;
				Enumeration enumeration = dictionary.objectEnumerator();

				while (enumeration.hasMoreElements())
				{
					object = enumeration.nextElement();
					debugLog("Object " + (i++) + " is " + object);
					// GC runs both before the enumerator is made and after every element, so this
					// builder combines the pre-enumeration and looping cases.
					runGC();
				}

				debugLog("Dictionary after testObjectEnumeratorWithPreEnumGC:" + dictionary);
				
				return dictionary;
				
			} catch (Exception e)
			{
				debugLog("EXCEPTION: " + e);
				return null;
			}
		}
		
		public _NSWeakValueMutableDictionary testRemoveObjectForKey()
		{
			debugLog("testRemoveObjectForKey()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			// key1 was stored by testSetObjectForKey, so this removes an entry that exists,
			// leaving key2.
			dictionary.removeObjectForKey("key1");
			debugLog("Dictionary after removing existing key: " + dictionary);
			
			return dictionary;
		}
		public _NSWeakValueMutableDictionary testRemoveObjectForMissingKey()
		{
			debugLog("testRemoveObjectForMissingKey()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			// key3 was never stored. The call has no guard, so removing a missing key must not
			// throw for the test to pass.
			dictionary.removeObjectForKey("key3");
			debugLog("Dictionary after removing existing key: " + dictionary);
			
			return dictionary;
		}
		public _NSWeakValueMutableDictionary testRemoveObjectForNullKey()
		{
			debugLog("testRemoveObjectForNullKey()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			try
			{
				// Only IllegalArgumentException is absorbed here; other exception types reach the
				// test method's catch.
				dictionary.removeObjectForKey(null);
			} catch (IllegalArgumentException ex)
			{
				debugLog("Can't remove object at a null key.");
			}
			
			debugLog("Dictionary after removing existing key: " + dictionary);
			
			return dictionary;
		}

		public _NSWeakValueMutableDictionary testRemoveAllObjects()
		{
			debugLog("testRemoveAllObjects()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			// Clears both entries; the test only checks that a dictionary is returned, not that it
			// is empty.
			dictionary.removeAllObjects();
			debugLog("Dictionary after removing everything: " + dictionary);
			
			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testRemoveAllObjectsWithGC()
		{
			debugLog("testRemoveAllObjects()");

			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();
			
			// Collection is requested first, so removeAllObjects runs on a dictionary whose values
			// may already have been cleared.
			runGC();
			
			dictionary.removeAllObjects();
			debugLog("Dictionary after removing everything: " + dictionary);
			
			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testReferenceForKey()
		{
			debugLog("testReferenceForKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// The result of referenceForKey only feeds the log string, so any result, null
			// included, passes; only a throw fails.
			debugLog("Dictionary objectForKey 'key2': " + dictionary.referenceForKey("key2"));
			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testReferenceForMissingKey()
		{
			debugLog("testReferenceForMissingKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// key3 is absent, so this exercises referenceForKey's miss path.
			debugLog("Dictionary objectForKey 'key3': " + dictionary.referenceForKey("key3"));
			
			return dictionary;
		}
		
		public _NSWeakValueMutableDictionary testReferenceForNullKey()
		{
			debugLog("testReferenceForNullKey()");
			_NSWeakValueMutableDictionary dictionary = testSetObjectForKey();

			// A null key goes to referenceForKey with no guard, so any exception fails the calling
			// test.
			debugLog("Dictionary objectForKey null: " + dictionary.referenceForKey(null));
			
			return dictionary;
		}
	}
}
