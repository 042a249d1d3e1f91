package com.brimemex.foundation.xml;

import java.io.ObjectStreamConstants;

/**
 * Names of the XML form of a Java serialization stream: each element stands for one item of the
 * stream (see {@link ObjectStreamConstants}), and its attributes carry what the item's bytes hold.
 */
public interface NSXMLObjectStreamConstants extends ObjectStreamConstants {

	/** Root element; its children are the items in the order they were written. */
	String TAG_CONTENT = "content";
	/** An object, a null (no attribute), a Class object or an ObjectStreamClass (see {@link #ATTR_TYPE}). */
	String TAG_OBJECT = "object";
	String TAG_STRING = "string";
	String TAG_ARRAY = "array";
	String TAG_ENUM = "enum";
	/** A class descriptor: its fields, then the descriptor of its superclass. */
	String TAG_CLASS = "class";
	String TAG_FIELD = "field";
	/** A dynamic proxy class descriptor: its interfaces, then the descriptor of java.lang.reflect.Proxy. */
	String TAG_PROXY = "proxy";
	String TAG_INTERFACE = "interface";
	/** Block data in hexadecimal: what a class's own writeObject wrote besides objects. */
	String TAG_DATA = "data";
	/** Block data written by writeUTF. */
	String TAG_UTF = "utf";
	/** Block data written by writeBytes: the low byte of each character. */
	String TAG_BYTES = "bytes";

	String ATTR_ID = "id";
	String ATTR_IDREF = "idRef";
	String ATTR_TYPE = "type";
	String ATTR_FIELD = "field";
	String ATTR_KEY = "key";
	/** Number of end-of-block-data markers that follow the element's content. */
	String ATTR_EDB = "edb";
	String ATTR_NAME = "name";
	String ATTR_SUID = "suid";
	String ATTR_FLAGS = "flags";
	String ATTR_SIGNATURE = "signature";
	String ATTR_LENGTH = "length";
	String ATTR_ENCODING = "encoding";

	String TYPE_CLASS = "java.lang.Class";
	String TYPE_OBJECT_STREAM_CLASS = "java.io.ObjectStreamClass";
	/** Text given as 4 hexadecimal digits per UTF-16 unit, for strings XML 1.0 cannot carry. */
	String ENCODING_UTF16 = "utf16";
}
