package com.brimemex.foundation.development;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSBundle;

/**
 * A bundle that lists its classes by name. NSLegacyBundleInstrumentationInstaller can patch
 * setClassNames so that the names are merged instead of replaced.
 */
public class NSLegacyBundle extends NSBundle {
    private NSArray<String> classNames = NSArray.emptyArray();

    /** Replaces the bundle's class names and registers each of them with NSBundle. */
    public void setClassNames(NSArray<String> classNames) {
        this.classNames = classNames;
        for (String className : classNames) {
            NSBundle._registerClassNameForBundle(className, this);
        }
    }

    public NSArray<String> bundleClassNames() {
        return classNames;
    }
}
