package com.brimemex.foundation.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UTFDataFormatException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes objects and primitives as XML that {@link NSXMLInputStream} reads back. Each object goes
 * through an inner ObjectOutputStream, so every class's own serialization applies, and each item of
 * that stream becomes an XML element: objects, strings, arrays and class descriptors with ids and
 * idRefs, field values typed and named. A key given with a value is written on its element.
 */
public class NSXMLOutputStream extends ObjectOutputStream implements NSXMLObjectStreamConstants {

	private final OutputStream _out;
	private final ByteArrayOutputStream _serialized = new ByteArrayOutputStream();
	private final ObjectOutputStream _objects;
	private final _NSStreamParser _parser = new _NSStreamParser();
	private NSXMLOutputFormat _format = new NSXMLOutputFormat();
	/** Null until the document is begun by the first item. */
	private Writer _writer;
	private boolean _closed;

	/**
	 * Nothing is written to out before the first item.
	 */
	public NSXMLOutputStream(OutputStream out) throws IOException {
		super();
		_out = out;
		_objects = new ObjectOutputStream(_serialized);
		_serialized.reset();
	}

	public void setOutputFormat(NSXMLOutputFormat format) {
		_format = format == null ? new NSXMLOutputFormat() : format;
	}

	/**
	 * From now on strings are written with no id, and a string written again is written whole.
	 * @return true
	 */
	public boolean disableReferenceForString() {
		_parser.disableReferenceForString();
		return true;
	}

	@Override
	protected void writeObjectOverride(Object object) throws IOException {
		writeObject(object, null);
	}

	public void writeObject(Object object, String key) throws IOException {
		try {
			_objects.writeObject(object);
			_objects.flush();
		} catch (IOException e) {
			// The inner stream has forgotten its handles and written the exception: drop both.
			_serialized.reset();
			_parser.clear();
			throw e;
		}
		final _NSXMLElement item = _parser.parse(_serialized.toByteArray());
		_serialized.reset();
		writeItem(item, key);
	}

	private void writeItem(_NSXMLElement item, String key) throws IOException {
		if (key != null)
			item.attr(ATTR_KEY, key);
		begin();
		item.write(_writer, _format.getIndenting(), 1);
		flush();
	}

	private void begin() throws IOException {
		if (_writer != null)
			return;
		_writer = new OutputStreamWriter(_out, StandardCharsets.UTF_8);
		_writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + TAG_CONTENT + '>');
		if (_format.getIndenting())
			_writer.write('\n');
	}

	private void writeValue(String tag, String value, String key) throws IOException {
		writeItem(new _NSXMLElement(tag).text(value), key);
	}

	@Override
	public void writeBoolean(boolean value) throws IOException {
		writeBoolean(value, null);
	}

	public void writeBoolean(boolean value, String key) throws IOException {
		writeValue("boolean", String.valueOf(value), key);
	}

	@Override
	public void writeByte(int value) throws IOException {
		writeByte(value, null);
	}

	public void writeByte(int value, String key) throws IOException {
		writeValue("byte", String.valueOf((byte) value), key);
	}

	@Override
	public void writeChar(int value) throws IOException {
		writeChar(value, null);
	}

	/**
	 * The char is written as the number of its UTF-16 unit, as XML 1.0 cannot carry some chars.
	 */
	public void writeChar(int value, String key) throws IOException {
		writeValue("char", String.valueOf((int) (char) value), key);
	}

	@Override
	public void writeShort(int value) throws IOException {
		writeShort(value, null);
	}

	public void writeShort(int value, String key) throws IOException {
		writeValue("short", String.valueOf((short) value), key);
	}

	@Override
	public void writeInt(int value) throws IOException {
		writeInt(value, null);
	}

	public void writeInt(int value, String key) throws IOException {
		writeValue("int", String.valueOf(value), key);
	}

	@Override
	public void writeLong(long value) throws IOException {
		writeLong(value, null);
	}

	public void writeLong(long value, String key) throws IOException {
		writeValue("long", String.valueOf(value), key);
	}

	@Override
	public void writeFloat(float value) throws IOException {
		writeFloat(value, null);
	}

	public void writeFloat(float value, String key) throws IOException {
		writeValue("float", String.valueOf(value), key);
	}

	@Override
	public void writeDouble(double value) throws IOException {
		writeDouble(value, null);
	}

	public void writeDouble(double value, String key) throws IOException {
		writeValue("double", String.valueOf(value), key);
	}

	@Override
	public void writeUTF(String value) throws IOException {
		if (_NSBlockDataOutputStream.utf(value).length > 0xFFFF)
			throw new UTFDataFormatException("String longer than 65535 bytes of modified UTF-8");
		writeValue(TAG_UTF, value, null);
	}

	@Override
	public void writeBytes(String value) throws IOException {
		writeBytes(value, null);
	}

	/**
	 * Only the low byte of each char is read back, as with DataOutput.writeBytes.
	 */
	public void writeBytes(String value, String key) throws IOException {
		writeValue(TAG_BYTES, value, key);
	}

	@Override
	public void flush() throws IOException {
		if (_writer != null)
			_writer.flush();
		_out.flush();
	}

	/**
	 * Ends the document, begun here if nothing was written, and closes the underlying stream.
	 */
	@Override
	public void close() throws IOException {
		if (_closed)
			return;
		_closed = true;
		begin();
		_writer.write("</" + TAG_CONTENT + ">\n");
		flush();
		_out.close();
	}
}
