/*
 * Decodes one serialization stream item at a time into an _NSXMLElement tree, recursing through
 * content, classDescriptor and classData as the stream nests objects, descriptors and field
 * values. Each item that takes a handle in the stream is appended to _handles in that same order,
 * so a TC_REFERENCE handle minus baseWireHandle is its index and the id on the element. The table
 * survives between parse calls until clear, so it must follow the ObjectOutputStream that wrote
 * the bytes.
 */
package com.brimemex.foundation.xml;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * Reads the items of a Java serialization stream and builds their XML elements for
 * {@link NSXMLOutputStream}. Its handle table lasts as long as the stream, as the stream's own does.
 */
final class _NSStreamParser implements NSXMLObjectStreamConstants {

	/** A class or proxy descriptor as far as the class data need it. */
	private static final class Descriptor {
		String name;
		byte flags;
		char[] types;
		String[] names;
		Descriptor superDescriptor;
	}

	/** What a handle stands for: the tag of its element, its value, and whether the element has an id. */
	private static final class Handle {
		final String tag;
		final Object value;
		/**
		 * False for field signatures, and for strings once references are disabled; such strings
		 * are written out again in full on each reference.
		 */
		final boolean hasId;

		Handle(String tag, Object value, boolean hasId) {
			this.tag = tag;
			this.value = value;
			this.hasId = hasId;
		}
	}

	private final ArrayList<Handle> _handles = new ArrayList<>();
	private boolean _stringReferences = true;
	private DataInputStream _in;

	/**
	 * From now on a string takes no id and each of its references is written as a whole string.
	 */
	void disableReferenceForString() {
		_stringReferences = false;
	}

	void clear() {
		_handles.clear();
	}

	/**
	 * @param bytes exactly one item of the stream
	 */
	_NSXMLElement parse(byte[] bytes) throws IOException {
		_in = new DataInputStream(new ByteArrayInputStream(bytes));
		return content(_in.readByte());
	}

	private int assign(String tag, Object value, boolean hasId) {
		_handles.add(new Handle(tag, value, hasId));
		return _handles.size() - 1;
	}

	private Handle handle() throws IOException {
		// Wire handles count from baseWireHandle (0x7E0000), so 0x7E0002 reads as index 2.
		return _handles.get(_in.readInt() - baseWireHandle);
	}

	private _NSXMLElement content(byte tc) throws IOException {
		final _NSXMLElement element;
		switch (tc) {
		case TC_NULL:
			return new _NSXMLElement(TAG_OBJECT);
		case TC_REFERENCE:
			final int index = _in.readInt() - baseWireHandle;
			final Handle handle = _handles.get(index);
			// A string referenced again is inlined as text when its first occurrence got no id,
			// since there is nothing to point to.
			if (TAG_STRING.equals(handle.tag) && !(handle.hasId && _stringReferences))
				return new _NSXMLElement(TAG_STRING).text((String) handle.value);
			element = new _NSXMLElement(handle.tag).attr(ATTR_IDREF, index);
			if (!(handle.value instanceof Descriptor))
				return element;
			// An ObjectStreamClass object again: its descriptor goes in a wrapper, as the first time.
			final _NSXMLElement wrapper = new _NSXMLElement(TAG_OBJECT).attr(ATTR_TYPE, TYPE_OBJECT_STREAM_CLASS);
			wrapper.add(element);
			return wrapper;
		case TC_STRING:
			return string(_in.readUTF());
		case TC_LONGSTRING:
			return string(readLongUTF());
		case TC_OBJECT:
			element = new _NSXMLElement(TAG_OBJECT);
			final Descriptor descriptor = classDescriptor(element, _in.readByte());
			// The object's handle comes after those of its class descriptors and before its field
			// values, the order in which the stream assigns them.
			element.attr(ATTR_ID, assign(TAG_OBJECT, null, true));
			classData(element, descriptor);
			return element;
		case TC_CLASS:
			element = new _NSXMLElement(TAG_OBJECT).attr(ATTR_TYPE, TYPE_CLASS);
			classDescriptor(element, _in.readByte());
			return element.attr(ATTR_ID, assign(TAG_OBJECT, null, true));
		case TC_ARRAY:
			element = new _NSXMLElement(TAG_ARRAY);
			// For an array class name such as "[I" the second character is the element type code;
			// when it is not among the primitive codes the index is -1 and each element is read as
			// a full item.
			final int primitive = _NSValueTxr.PRIMITIVE_CODES.indexOf(classDescriptor(element, _in.readByte()).name.charAt(1));
			final int length = _in.readInt();
			element.attr(ATTR_ID, assign(TAG_ARRAY, null, true)).attr(ATTR_LENGTH, length);
			for (int i = 0; i < length; i++)
				element.add(primitive < 0 ? content(_in.readByte()) : primitive(primitive));
			return element;
		case TC_ENUM:
			element = new _NSXMLElement(TAG_ENUM);
			classDescriptor(element, _in.readByte());
			element.attr(ATTR_ID, assign(TAG_ENUM, null, true));
			element.add(content(_in.readByte()));
			return element;
		case TC_CLASSDESC:
		case TC_PROXYCLASSDESC:
			element = new _NSXMLElement(TAG_OBJECT).attr(ATTR_TYPE, TYPE_OBJECT_STREAM_CLASS);
			// A bare descriptor item is an ObjectStreamClass written as an object, so it gets the
			// same wrapper as the reference case.
			classDescriptor(element, tc);
			return element;
		default:
			throw new StreamCorruptedException(String.format("Unsupported type code %02X", tc));
		}
	}

	private _NSXMLElement string(String value) {
		final _NSXMLElement element = new _NSXMLElement(TAG_STRING);
		// The handle is taken even with references disabled, so later wire handles still line up.
		final int index = assign(TAG_STRING, value, _stringReferences);
		if (_stringReferences)
			element.attr(ATTR_ID, index);
		return element.text(value);
	}

	/**
	 * Adds the descriptor's element to its item's element.
	 * @return the descriptor, null for TC_NULL
	 */
	private Descriptor classDescriptor(_NSXMLElement item, byte tc) throws IOException {
		final _NSXMLElement element;
		final Descriptor descriptor = new Descriptor();
		switch (tc) {
		case TC_NULL:
			return null;
		case TC_REFERENCE:
			// A referenced descriptor reuses the Descriptor stored with its handle, so class data
			// can still be decoded from it.
			final int index = _in.readInt() - baseWireHandle;
			final Handle handle = _handles.get(index);
			item.add(new _NSXMLElement(handle.tag).attr(ATTR_IDREF, index));
			return (Descriptor) handle.value;
		case TC_PROXYCLASSDESC:
			element = new _NSXMLElement(TAG_PROXY).attr(ATTR_ID, assign(TAG_PROXY, descriptor, true));
			for (int n = _in.readInt(); n > 0; n--)
				element.add(new _NSXMLElement(TAG_INTERFACE)).attr(ATTR_NAME, _in.readUTF());
			break;
		case TC_CLASSDESC:
			descriptor.name = _in.readUTF();
			final long suid = _in.readLong();
			// The handle is assigned after name and serialVersionUID are read, matching where the
			// stream places it.
			element = new _NSXMLElement(TAG_CLASS).attr(ATTR_ID, assign(TAG_CLASS, descriptor, true))
					.attr(ATTR_NAME, descriptor.name).attr(ATTR_SUID, suid);
			descriptor.flags = _in.readByte();
			element.attr(ATTR_FLAGS, descriptor.flags);
			final int n = _in.readShort();
			descriptor.types = new char[n];
			descriptor.names = new String[n];
			for (int i = 0; i < n; i++) {
				descriptor.types[i] = (char) _in.readByte();
				descriptor.names[i] = _in.readUTF();
				final _NSXMLElement field = element.add(new _NSXMLElement(TAG_FIELD))
						.attr(ATTR_NAME, descriptor.names[i]).attr(ATTR_TYPE, descriptor.types[i]);
				// Object and array fields carry a type signature string after their name;
				// primitive ones do not.
				if (_NSValueTxr.PRIMITIVE_CODES.indexOf(descriptor.types[i]) < 0)
					field.attr(ATTR_SIGNATURE, typeString());
			}
			break;
		default:
			throw new StreamCorruptedException(String.format("Unsupported class descriptor code %02X", tc));
		}
		if (_in.readByte() != TC_ENDBLOCKDATA)
			throw new StreamCorruptedException("Class annotations are not supported");
		item.add(element);
		// The superclass descriptor nests inside this one, ending in null at the top of the chain.
		descriptor.superDescriptor = classDescriptor(element, _in.readByte());
		return descriptor;
	}

	/**
	 * The signature may be a back-reference to an earlier string; a new one takes a handle without
	 * an id.
	 */
	private String typeString() throws IOException {
		final byte tc = _in.readByte();
		if (tc == TC_REFERENCE)
			return (String) handle().value;
		final String signature = _in.readUTF();
		assign(TAG_STRING, signature, false);
		return signature;
	}

	/**
	 * Adds the values of each serializable class, from the topmost superclass down.
	 */
	private void classData(_NSXMLElement item, Descriptor descriptor) throws IOException {
		if (descriptor.superDescriptor != null)
			classData(item, descriptor.superDescriptor);
		if ((descriptor.flags & SC_SERIALIZABLE) != 0) {
			for (int i = 0; i < descriptor.types.length; i++) {
				final int primitive = _NSValueTxr.PRIMITIVE_CODES.indexOf(descriptor.types[i]);
				item.add(primitive < 0 ? content(_in.readByte()) : primitive(primitive)).attr(ATTR_FIELD, descriptor.names[i]);
			}
			// Data from a writeObject method follows the default field values and runs to a
			// TC_ENDBLOCKDATA.
			if ((descriptor.flags & SC_WRITE_METHOD) != 0)
				customData(item);
		} else if ((descriptor.flags & SC_EXTERNALIZABLE) != 0) {
			// Only externalizable data in block-data mode (protocol version 2) has an end marker
			// to stop at.
			if ((descriptor.flags & SC_BLOCK_DATA) == 0)
				throw new StreamCorruptedException("Externalizable data of protocol version 1 is not supported");
			customData(item);
		}
	}

	/**
	 * Adds what a class's own writeObject wrote, up to its end-block-data marker, which is counted on
	 * the last element.
	 */
	private void customData(_NSXMLElement item) throws IOException {
		for (byte tc = _in.readByte(); tc != TC_ENDBLOCKDATA; tc = _in.readByte()) {
			if (tc == TC_BLOCKDATA || tc == TC_BLOCKDATALONG) {
				// TC_BLOCKDATA has a one-byte unsigned length (0 to 255), TC_BLOCKDATALONG a
				// four-byte one.
				final byte[] bytes = new byte[tc == TC_BLOCKDATA ? _in.readUnsignedByte() : _in.readInt()];
				_in.readFully(bytes);
				_NSXMLElement data = item.last();
				// Consecutive block records merge into one data element, but not into one that
				// already closes an earlier block with an end marker.
				if (!TAG_DATA.equals(data.tag) || data.edb > 0)
					data = item.add(new _NSXMLElement(TAG_DATA));
				data.appendHex(bytes);
			} else
				item.add(content(tc));
		}
		// The marker is recorded as a count on the element it follows rather than as an element of
		// its own.
		item.last().edb++;
	}

	private _NSXMLElement primitive(int index) throws IOException {
		final String value;
		switch (_NSValueTxr.PRIMITIVE_CODES.charAt(index)) {
		case 'Z': value = String.valueOf(_in.readBoolean()); break;
		case 'B': value = String.valueOf(_in.readByte()); break;
		// A char becomes the number of its UTF-16 unit, e.g. 'A' as 65, matching
		// NSXMLOutputStream.writeChar.
		case 'C': value = String.valueOf((int) _in.readChar()); break;
		case 'S': value = String.valueOf(_in.readShort()); break;
		case 'I': value = String.valueOf(_in.readInt()); break;
		case 'J': value = String.valueOf(_in.readLong()); break;
		case 'F': value = String.valueOf(_in.readFloat()); break;
		default: value = String.valueOf(_in.readDouble());
		}
		return new _NSXMLElement(_NSValueTxr.PRIMITIVE_TAGS[index]).text(value);
	}

	/**
	 * A TC_LONGSTRING's value: a long length, then modified UTF-8.
	 */
	private String readLongUTF() throws IOException {
		final byte[] bytes = new byte[(int) _in.readLong()];
		_in.readFully(bytes);
		final StringBuilder text = new StringBuilder(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			final int b = bytes[i] & 0xFF;
			// Lead bytes below 0xE0 start a two-byte sequence: C3 A9 gives (0x03 << 6) | 0x29 =
			// 0xE9, 'é'; each surrogate comes as its own three-byte sequence and decodes to one
			// char.
			if (b < 0x80)
				text.append((char) b);
			else if (b < 0xE0)
				text.append((char) ((b & 0x1F) << 6 | bytes[++i] & 0x3F));
			else
				text.append((char) ((b & 0x0F) << 12 | (bytes[++i] & 0x3F) << 6 | bytes[++i] & 0x3F));
		}
		return text.toString();
	}
}
