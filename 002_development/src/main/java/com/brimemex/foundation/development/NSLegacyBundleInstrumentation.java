/*
 * Replaces the body of NSLegacyBundle.setClassNames through Byte Buddy parameter binding, which
 * supplies the bundle, its current classNames field and the call's argument. New names are merged
 * into the existing ones, and each name not yet present is registered with NSBundle for that
 * bundle. The merged array is then written back to the field by reflection. A null argument leaves
 * the field unchanged.
 */
package com.brimemex.foundation.development;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSBundle;
import com.brimemex.foundation.NSMutableSet;

import java.util.Enumeration;

import net.bytebuddy.implementation.bind.annotation.Argument;
import net.bytebuddy.implementation.bind.annotation.FieldValue;
import net.bytebuddy.implementation.bind.annotation.This;

import org.apache.commons.lang3.reflect.FieldUtils;

public class NSLegacyBundleInstrumentation {

    @SuppressWarnings("unchecked")
    public static void setClassNames(@This NSLegacyBundle bundle,
            @FieldValue("classNames") NSArray<String> classNames,
            @Argument(0) NSArray<String> classes) {
        if (classes != null) {
            // The set starts from the current names, so with field [A,B] and argument [B,C] only C
            // is added and registered; the stored order is whatever allObjects returns.
            NSMutableSet<String> theClasses = new NSMutableSet<>(classNames);
            Enumeration<String> en = classes.objectEnumerator();
            while (en.hasMoreElements()) {
                String nextClassName = en.nextElement();
                if (theClasses.containsObject(nextClassName) == false) {
                    theClasses.addObject(nextClassName);
                    NSBundle._registerClassNameForBundle(nextClassName, bundle);
                }
            }
            _setClassNames(bundle, theClasses.allObjects());
        }
    }

    // Writes the field directly so the intercepted setter is not called again.
    private static void _setClassNames(NSLegacyBundle bundle, NSArray<String> classNames) {
        try {
            // Passing true forces access, so the field can be written even when it is not public.
            FieldUtils.writeField(bundle, "classNames", classNames, true);
        } catch (IllegalAccessException e) {
            throw new Error("Une erreur est survenue dans la surcharge de la méthode setClassNames de NSLegacyBundle",
                    e);
        }

    }

}
