package com.brimemex.foundation.xmlserialization;

import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSMutableArray;
import com.brimemex.foundation.xml.NSXMLOutputFormat;
import com.brimemex.foundation.xml.NSXMLOutputStream;
import com.brimemex.testing.WOTestCase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * No test here checks file content; each passes unless an exception is thrown, and the printed XML
 * is meant to be read by eye.
 */
public class NSXMLOutputStreamTest extends WOTestCase {

  /**
   * Writes a string with string references disabled and prints the resulting file.
   */
  public void testBasicDisableReferenceForString() {
    try {
      // create temp file
      File tempFile = File.createTempFile("NSXMLOutputStreamTest.testBasicDisableReferenceForString", ".xml");
      System.out.println("\nTempFile: " + tempFile.getPath());
      FileOutputStream fos = new FileOutputStream(tempFile);
      // open a NSXMLOutputStream on the file above
      NSXMLOutputStream nsxml = new NSXMLOutputStream(fos);
      // This call is the only difference from testBasicNonDisableReferenceForString, so the two
      // printed files show its effect side by side.
      nsxml.disableReferenceForString();
      nsxml.writeUTF("myteststring");
      // Closed before the file is reopened below, so the reader sees everything the stream wrote.
      nsxml.close();

      // read in the file made by the NSXMLOutputStream above
      StringBuilder sb = new StringBuilder();
      try {
        FileInputStream fis = new FileInputStream(tempFile);
        byte[] b = new byte[1024];  // read in 1 KB chunks
        int result = 0;
        // read returns the byte count of each chunk and -1 at end of file; each chunk is decoded
        // on its own with the platform default charset.
        while ((result = fis.read(b)) != (-1)) {
          sb.append(new String(b, 0, result));
        }
        fis.close();
      } catch (Exception ex) {
        ex.printStackTrace();
        fail(ex.toString());
      }
      System.out.print(sb.toString());  // printed for visual inspection
    } catch (Exception e) {
      e.printStackTrace();
      fail(e.toString());
    }
  }

  /**
   * Writes a string with string references left enabled and prints the resulting file.
   */
  public void testBasicNonDisableReferenceForString() {
    try {
      // create temp file
      File tempFile = File.createTempFile("NSXMLOutputStreamTest.testBasicNonDisableReferenceForString", ".xml");
      System.out.println("\nTempFile: " + tempFile.getPath());
      FileOutputStream fos = new FileOutputStream(tempFile);
      // open a NSXMLOutputStream on the file above
      NSXMLOutputStream nsxml = new NSXMLOutputStream(fos);
      nsxml.writeUTF("myteststring");
      nsxml.close();

      // read in the file made by the NSXMLOutputStream above
      StringBuilder sb = new StringBuilder();
      try {
        FileInputStream fis = new FileInputStream(tempFile);
        byte[] b = new byte[1024];  // read in 1 KB chunks
        int result = 0;
        while ((result = fis.read(b)) != (-1)) {
          sb.append(new String(b, 0, result));
        }
        fis.close();
      } catch (Exception ex) {
        ex.printStackTrace();
        fail(ex.toString());
      }
      System.out.print(sb.toString());  // printed for visual inspection
    } catch (Exception e) {
      e.printStackTrace();
      fail(e.toString());
    }
  }
  /**
   * Writes an indented array of repeated dictionaries with string references disabled
   * and prints the resulting file.
   */
  public void testNestedDisableReferenceForString() {
    try {
      // create temp file
      File tempFile = File.createTempFile("NSXMLOutputStreamTest.testBasicDisableReferenceForString", ".xml");
      System.out.println("\nTempFile: " + tempFile.getPath());
      NSXMLOutputFormat format = new NSXMLOutputFormat();
      format.setIndenting(true);
      FileOutputStream fos = new FileOutputStream(tempFile);  
      // open a NSXMLOutputStream on the file above
      NSXMLOutputStream nsxml = new NSXMLOutputStream(fos);
      nsxml.setOutputFormat(format);
      // This is the only assertion in the class.
      boolean rcode = nsxml.disableReferenceForString();
      assertTrue(rcode);
      // write out an array holding the same dictionary three times
      NSDictionary dict = new NSDictionary<String,String>("aKey", "aValue");
      NSMutableArray dictarray = new NSMutableArray();
      dictarray.add(dict);
      dictarray.add(dict);
      dictarray.add(dict);
      nsxml.writeObject(dictarray.immutableClone());
      nsxml.close();
      
      // read in the file made by the NSXMLOutputStream above
      StringBuilder sb = new StringBuilder();
      try {
        FileInputStream fis = new FileInputStream(tempFile);
        byte[] b = new byte[1024];  // read in 1 KB chunks
        int result = 0;
        while ((result = fis.read(b)) != (-1)) {
          sb.append(new String(b, 0, result));
        }
        fis.close();
      } catch (Exception ex) {
        ex.printStackTrace();
        fail(ex.toString());
      }
      System.out.print(sb.toString());  // printed for visual inspection
    } catch (Exception e) {
      e.printStackTrace();
      fail(e.toString());
    }
  }
}
