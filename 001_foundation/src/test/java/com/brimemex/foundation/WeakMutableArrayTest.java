/*
 * Exercises _NSWeakMutableArray through test methods that each build a fresh
 * _WeakMutableArrayTester, run one scenario on it, and pass the returned array to
 * testExpectedVsActual with a null expectation. The scenarios create arrays, add objects
 * (including null), enumerate, remove one or all objects, and call runGC before, during or after
 * those steps. That way the array is observed while the collector may clear entries that nothing
 * else references. Most scenarios start from testCreateWithCapacity or testAddSeveralObjects, so a
 * change to either alters every scenario built on it. Because every expectation is null, a test
 * fails only when something throws, which the catch blocks turn into fail.
 */
package com.brimemex.foundation;

import com.brimemex.foundation._NSWeakMutableCollection._NSWeakMutableCollectionReference;
import com.brimemex.testing.FoundationTestCase;

import java.util.Enumeration;

/**
 * Each test method follows one pattern: a new tester per test so no array or element is shared
 * between tests, one scenario call, and a catch that prints the trace and reports the exception
 * text through fail.
 */
public class WeakMutableArrayTest extends FoundationTestCase {
    /**
     * Asks the JVM to collect garbage and run pending finalizers, bracketed by log lines so GC
     * timing shows up in the debug output. Both calls are requests only, so no scenario can count
     * on any particular unreferenced element being gone afterward.
     */
    public static void runGC() {
        debugLog("Doing GC");
        System.gc();
        // Runs after gc so that objects found unreachable in that pass have their finalizers run
        // before the scenario carries on.
        System.runFinalization();
        debugLog("Done GC");
    }

    public void testWeakMutableArray1() {
        try {
            // _WeakMutableArrayTester is an inner class, so this creation uses the current test
            // instance as its enclosing object.
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            // A null expected array means "no expected array", which testExpectedVsActual accepts
            // unconditionally.
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testCreate()));
        } catch (Exception e) {
            // Printing first keeps the full stack trace, since fail only carries the exception's
            // toString text.
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray2() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testCreateWithCapacity()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray3() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAddObject()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray4() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAddSeveralObjects()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray5() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            // Passes as long as addObject(null) either succeeds or throws
            // IllegalArgumentException; any other exception reaches this catch and fails the test.
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAddNullObject()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray6() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAddObjectWithPreGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray7() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAddObjectWithPostGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }

    public void testWeakMutableArray8() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAllObjects()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }

    /**
     * The enumerator tests below differ only in where runGC falls: nowhere, after each element,
     * before the enumerator exists, or between creating it and reading from it.
     */
    public void testWeakMutableArray11() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testObjectEnumerator()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray12() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testObjectEnumeratorWithLoopingGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }

    public void testWeakMutableArray13() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testObjectEnumeratorWithPreEnumGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray14() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testObjectEnumeratorWithPreLoopGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }

    /**
     * The three remove tests share one shape and differ only in whether the collection runs before
     * or after removeObject.
     */
    public void testWeakMutableArray15() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveObject()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray16() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveObjectWithPreGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray17() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveObjectWithPostGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray18() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testAllObjectsWithGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray19() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveAllObjects()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray20() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveAllObjectsWithPreGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public void testWeakMutableArray21() {
        try {
            _WeakMutableArrayTester weakMutableArrayTester = new _WeakMutableArrayTester();
            assertTrue(weakMutableArrayTester.testExpectedVsActual(null, weakMutableArrayTester.testRemoveAllObjectsWithPostGC()));
        } catch (Exception e) {
            e.printStackTrace(); 
            fail(e.toString());
        }
    }
    
    public class _WeakMutableArrayTester {
        /**
         * When expected is non-null, the result is whatever expected.equals(actual) returns, so
         * the meaning of a match is defined by _NSWeakMutableArray's equals and not here.
         */
        public boolean testExpectedVsActual(_NSWeakMutableArray expected, _NSWeakMutableArray actual) {
            if(expected == null)
                return true;
            
            return expected.equals(actual);
        }
        
        /**
         * Builds an empty array with the no-argument constructor; testRemoveObject and its two GC
         * variants start from this rather than from the capacity version.
         */
        public _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> testCreate() {
            debugLog("testCreate()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = new _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>>();

            debugLog("Created array: " + array);

            return array;
        }

        public _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> testCreateWithCapacity() {
            debugLog("testCreateWithCapacity()");

            // 25 is an initial capacity, not a size: the array starts empty. testAddObject,
            // testAddSeveralObjects, testAddNullObject and both add-with-GC scenarios all begin
            // from here.
            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = new _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>>(25);

            debugLog("Created array with capacity: " + array);

            return array;
        }

        public _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> testAddObject() {
            debugLog("testAddObject()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreateWithCapacity();

            // The new Object is referenced only by the array, since no local holds it;
            // testAllObjects and testAllObjectsWithGC both reuse this one-element array.
            array.addObject(new Object());

            debugLog("Array with object: " + array);

            return array;
        }

        public _NSWeakMutableArray testAddSeveralObjects() {
            debugLog("testAddSeveralObjects()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreateWithCapacity();

            // Four elements of different kinds: a bare Object, an empty NSArray, an NSArray
            // holding one Object, and a newly constructed Integer. None is kept in a local, so all
            // four are reachable only through the array. The enumerator and remove-all scenarios
            // start from this four-element array.
            array.addObject(new Object());
            array.addObject(new NSArray());
            array.addObject(new NSArray(new Object()));
            array.addObject(new Integer(1));

            debugLog("arrayWithSeveralObjects: " + array);

            return array;
        }

        public _NSWeakMutableArray testAddNullObject() {
            debugLog("testAddNullObject()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreateWithCapacity();

            // Only IllegalArgumentException is caught here, and the array is logged and returned
            // either way, so the scenario completes whether null is rejected this way or stored.
            try {
                array.addObject(null);
            }
            catch (IllegalArgumentException ex) {
                debugLog("Can't add null to an array");
            }

            debugLog("Array with object: " + array);

            return array;
        }

        public _NSWeakMutableArray testAddObjectWithPreGC() {
            debugLog("testAddObjectWithPreGC()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreateWithCapacity();

            // Collect while the array is still empty and only then add, so the insert happens
            // after any collection work is done.
            runGC();

            debugLog("Adding object.");

            array.addObject(new Object());

            debugLog("Added object.");

            debugLog("Array with object: " + array);

            return array;
        }

        public _NSWeakMutableArray testAddObjectWithPostGC() {
            debugLog("testAddObjectWithPostGC()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreateWithCapacity();

            debugLog("Adding object.");

            array.addObject(new Object());

            debugLog("Added object.");

            // Collect right after the add; the new Object was never held in a local, so the
            // collector may clear it before the array is logged.
            runGC();

            debugLog("Array with object: " + array);

            return array;
        }

        public _NSWeakMutableArray testAllObjects() {
            debugLog("testObjectsNoCopy()");

            // Reuses the one-element array from testAddObject and logs allObjects with no GC, the
            // baseline for testAllObjectsWithGC.
            _NSWeakMutableArray array = testAddObject();

            debugLog("Array contains: " + array.allObjects());

            return array;
        }

        public _NSWeakMutableArray testAllObjectsWithGC() {
            debugLog("testObjectsNoCopyWithGC()");

            _NSWeakMutableArray array = testAddObject();

            // The single element has no other strong reference at this point, so the allObjects
            // log after this collection shows whether the array still lists it.
            runGC();

            debugLog("Array contains: " + array.allObjects());

            return array;
        }
    
        public _NSWeakMutableArray testObjectEnumerator() {
            debugLog("testObjectEnumerator()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            // No GC happens anywhere in this scenario, which makes it the baseline for the three
            // enumerator variants that follow.
            Enumeration enumerator = array.objectEnumerator();

            int i = 0;

            // i only numbers the log lines; the loop is driven by hasMoreElements alone, so i ends
            // equal to the count of elements handed out.
            while (enumerator.hasMoreElements()) {
                debugLog("Array at index " + i++ + ": " + enumerator.nextElement());
            }

            debugLog("testObjectEnumerator array: " + array);

            return array;
        }

        public _NSWeakMutableArray testObjectEnumeratorWithLoopingGC() {
            debugLog("testObjectEnumeratorWithLoopingGC()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            Enumeration enumerator = array.objectEnumerator();

            int i = 0;

            while (enumerator.hasMoreElements()) {
                debugLog("Array at index " + i++ + ": " + enumerator.nextElement());
                // Collecting after each nextElement means elements not yet read can become
                // unreachable between one hasMoreElements call and the next, so enumeration runs
                // while the array's contents may be cleared.
                runGC();
            }

            debugLog("testObjectEnumeratorWithLoopingGC array: " + array);

            return array;
        }

        public _NSWeakMutableArray testObjectEnumeratorWithPreLoopGC() {
            debugLog("testObjectEnumeratorWithPreLoopGC()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            Enumeration enumerator = array.objectEnumerator();

            int i = 0;

            // Collect after the enumerator exists but before the first element is read, so any
            // clearing falls between creating the enumerator and using it.
            runGC();

            while (enumerator.hasMoreElements()) {
                debugLog("Array at index " + i++ + ": " + enumerator.nextElement());
            }

            debugLog("testObjectEnumeratorWithPreLoopGC array: " + array);

            return array;
        }

        public _NSWeakMutableArray testObjectEnumeratorWithPreEnumGC() {
            debugLog("testObjectEnumeratorWithPreEnumGC()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            // Collect before the enumerator is created, so it starts from whatever the array holds
            // after the collection.
            runGC();

            Enumeration enumerator = array.objectEnumerator();

            int i = 0;

            while (enumerator.hasMoreElements()) {
                debugLog("Array at index " + i++ + ": " + enumerator.nextElement());
            }

            debugLog("testObjectEnumeratorWithPreEnumGC array: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveObject() {
            debugLog("testRemoveObject()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreate();

            debugLog("Adding object");

            // The added NSArray is never held in a local, so the array holds the only reference to
            // it.
            array.addObject(new NSArray());

            debugLog("Added object");

            debugLog("testRemoveObject array with stuff: " + array);

            debugLog("Removing object");

            // A fresh NSArray is passed, a different instance from the one added, so identity can
            // never match; anything removed here has to be found by some other comparison inside
            // removeObject.
            array.removeObject(new NSArray());

            debugLog("Removed object");

            debugLog("testRemoveObject array: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveObjectWithPreGC() {
            debugLog("testRemoveObjectWithPreGC()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreate();

            debugLog("Adding object");

            array.addObject(new NSArray());

            debugLog("Added object");

            debugLog("testRemoveObjectWithPreGC array with stuff: " + array);

            // Collect between add and remove: the added NSArray has no other reference, so
            // removeObject may run against an entry that is already cleared.
            runGC();

            debugLog("testRemoveObjectWithPreGC array with stuff after GC: " + array);

            debugLog("Removing object");

            // Like testRemoveObject, the argument is a new NSArray and not the instance that was
            // added.
            array.removeObject(new NSArray());

            debugLog("Removed object");

            debugLog("testRemoveObjectWithPreGC array: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveObjectWithPostGC() {
            debugLog("testRemoveObjectWithPostGC()");

            _NSWeakMutableArray<Object, _NSWeakMutableCollectionReference<Object>> array = testCreate();

            debugLog("Adding object");

            array.addObject(new NSArray());

            debugLog("Added object");

            debugLog("testRemoveObjectWithPostGC array with stuff: " + array);

            debugLog("Removing object");

            array.removeObject(new NSArray());

            debugLog("Removed object");

            // Collect after the remove, so the final log shows the array after both removal and a
            // collection.
            runGC();

            debugLog("testRemoveObjectWithPostGC array: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveAllObjects() {
            debugLog("testRemoveAllObjects()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            debugLog("testRemoveAllObjects array: " + array);

            debugLog("Removing objects");

            // Empties the four-element array with no GC at all, the baseline for the two GC
            // variants that follow.
            array.removeAllObjects();

            debugLog("Removed objects");

            debugLog("testRemoveAllObjects array after removal: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveAllObjectsWithPreGC() {
            debugLog("testRemoveAllObjectsWithPreGC()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            debugLog("testRemoveAllObjectsWithPreGC array: " + array);

            // Collect before removal, so removeAllObjects may run over entries the collector has
            // already cleared.
            runGC();

            debugLog("testRemoveAllObjectsWithPreGC array after GC: " + array);

            debugLog("Removing objects");

            array.removeAllObjects();

            debugLog("Removed objects");

            debugLog("testRemoveAllObjectsWithPreGC array after removal: " + array);

            return array;
        }

        public _NSWeakMutableArray testRemoveAllObjectsWithPostGC() {
            debugLog("testRemoveAllObjectsWithPostGC()");

            _NSWeakMutableArray array = testAddSeveralObjects();

            debugLog("testRemoveAllObjectsWithPostGC array: " + array);

            debugLog("Removing objects");

            array.removeAllObjects();

            debugLog("Removed objects");

            debugLog("testRemoveAllObjectsWithPostGC array after removal: " + array);

            // Collect after the array is emptied, so the last log shows the emptied array as it
            // stands after a collection.
            runGC();
            
            debugLog("testRemoveAllObjectsWithPostGC array after GC: " + array);
            return array;
        }
    }
}
