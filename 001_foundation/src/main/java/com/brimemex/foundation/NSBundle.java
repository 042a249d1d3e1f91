package com.brimemex.foundation;

import java.util.HashMap;
import java.util.Map;

/**
 * A bundle of classes. The class keeps the registry of which bundle holds which class name.
 */
public class NSBundle {
    private static final Map<String, NSBundle> BUNDLES_BY_CLASS_NAME = new HashMap<>();

    public static synchronized void _registerClassNameForBundle(String className, NSBundle bundle) {
        BUNDLES_BY_CLASS_NAME.put(className, bundle);
    }

    /** The bundle registered for this class name, or null. */
    public static synchronized NSBundle bundleForClassName(String className) {
        return BUNDLES_BY_CLASS_NAME.get(className);
    }
}
