package com.brimemex.foundation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;
import junit.framework.TestResult;

/**
 * Checks that an object survives a Java serialization round trip equal to itself. Not a test
 * case: the nested tests call execute(), and a failure is recorded in their result.
 */
public class SerializerTest {

    private final Object object;

    public SerializerTest(Object object, TestResult result) {
        this.object = object;
    }

    public void execute() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            Assert.assertEquals("serialization round trip", object, copy);
        } catch (Exception e) {
            throw new AssertionFailedError("serialization of " + object + " failed: " + e);
        }
    }
}
