/*
 * Rewrites NSLegacyBundle in the system class loader so that its setClassNames method delegates to
 * NSLegacyBundleInstrumentation. Both types are looked up by name through a TypePool, which reads
 * their class files instead of loading them. A static flag makes calls after a successful install
 * do nothing. A failed install leaves the flag false, so a later call tries again.
 */
package com.brimemex.foundation.development;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.ClassFileLocator;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.pool.TypePool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NSLegacyBundleInstrumentationInstaller {
    /**
     * Set to true only after the redefined class has been loaded.
     */
    private static boolean installed = false;

    private static final Logger LOGGER = LoggerFactory.getLogger(NSLegacyBundleInstrumentationInstaller.class);

    @SuppressWarnings("unchecked")
    public static void install() {
        try {
            if (installed == false) {

                ClassLoader classloader = ClassLoader.getSystemClassLoader();
                // The TypePool describes each class from its class file, located through the
                // system class loader, without loading that class.
                TypePool typePool = TypePool.Default.of(classloader);
                TypeDescription instrumentationClass = typePool
                        .describe("com.brimemex.foundation.development.NSLegacyBundleInstrumentation")
                        .resolve();
                TypeDescription legacyBundleClass = typePool
                        .describe("com.brimemex.foundation.development.NSLegacyBundle").resolve();

                // Every method named setClassNames is rewritten to call the static method of
                // NSLegacyBundleInstrumentation whose annotated parameters can be bound. The
                // resulting class is injected into the system class loader.
                new ByteBuddy()
                        .redefine(legacyBundleClass, ClassFileLocator.ForClassLoader.of(classloader))
                        .method(ElementMatchers.named("setClassNames")).intercept(
                                MethodDelegation.to(
                                        instrumentationClass))
                        .make().load(classloader, ClassLoadingStrategy.Default.INJECTION).getLoaded();

                // Set only after make and load have returned without an exception.
                installed = true;

                LOGGER.error("Installation du patch NSLegacyBundle : SUCCESS");

            }
        } catch (Exception e) {
            // Failure is logged with its exception and not rethrown, leaving the original
            // setter in place.
            LOGGER.error("Installation du patch NSLegacyBundle : FAILED", e);
        }

    }

}
