package com.brimemex.foundation.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of {@link NSXMLInputStream}: hands each element to the transformer of its tag, which
 * writes the element as serialization stream bytes. It also numbers the stream's handles, in the
 * order ObjectInputStream assigns them, and maps the XML ids onto them.
 */
final class _NSTransformHandler extends DefaultHandler implements NSXMLObjectStreamConstants {

	/** An open element: its tag, attributes and text so far. */
	private static final class Frame {
		final String tag;
		final Attributes attrs;
		final StringBuilder text = new StringBuilder();

		Frame(String tag, Attributes attrs) {
			this.tag = tag;
			this.attrs = attrs;
		}
	}

	/** The transformed data: a serialization stream. */
	final _NSBlockDataOutputStream _bdos;

	private final HashMap<String, _NSTagTransformer> _transformers = new HashMap<>();
	private final ArrayList<Frame> _frames = new ArrayList<>();
	private final HashMap<String, Integer> _handles = new HashMap<>();
	private int _nextHandle;

	_NSTransformHandler(OutputStream transformedData) {
		_bdos = new _NSBlockDataOutputStream(transformedData);
		register(new _NSObjectTxr(this), TAG_OBJECT);
		register(new _NSClassDescTxr(this), TAG_CLASS, TAG_FIELD, TAG_PROXY, TAG_INTERFACE);
		register(new _NSArrayTxr(this), TAG_ARRAY, TAG_ENUM);
		final _NSValueTxr values = new _NSValueTxr(this);
		register(values, TAG_STRING, TAG_DATA, TAG_UTF, TAG_BYTES);
		register(values, _NSValueTxr.PRIMITIVE_TAGS);
		register(new _NSTagTransformer(this) {
			@Override
			public void handleStart(String tagName, Attributes attrs) {
			}

			@Override
			public void handleEnd(String tagName, String characters) {
			}
		}, TAG_CONTENT);
	}

	private void register(_NSTagTransformer transformer, String... tags) {
		for (String tag : tags)
			_transformers.put(tag, transformer);
	}

	void write(int b) throws IOException {
		_bdos.write(b);
	}

	/**
	 * Writes a back-reference to the item whose element carried the id idRef.
	 */
	void writeReference(String idRef) throws IOException {
		final Integer handle = _handles.get(idRef);
		if (handle == null)
			throw new StreamCorruptedException("No element with id " + idRef);
		_bdos.setBlockDataMode(false);
		write(TC_REFERENCE);
		_bdos.data.writeInt(baseWireHandle + handle);
	}

	/**
	 * Takes the next stream handle; an item without an id takes one too.
	 */
	int assignHandle(String id) {
		if (id != null)
			_handles.put(id, _nextHandle);
		return _nextHandle++;
	}

	/** The attributes of the element being handled. */
	Attributes attributes() {
		return _frames.get(_frames.size() - 1).attrs;
	}

	String parentTag() {
		return _frames.size() < 2 ? null : _frames.get(_frames.size() - 2).tag;
	}

	private _NSTagTransformer transformer(String tag) throws SAXException {
		final _NSTagTransformer transformer = _transformers.get(tag);
		if (transformer == null)
			throw new SAXException("Unknown tag " + tag);
		return transformer;
	}

	@Override
	public void startDocument() throws SAXException {
		try {
			_bdos.setBlockDataMode(false);
			_bdos.data.writeShort(STREAM_MAGIC);
			_bdos.data.writeShort(STREAM_VERSION);
			_bdos.setBlockDataMode(true);
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		try {
			_bdos.flush();
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		final Frame frame = new Frame(qName, new AttributesImpl(attrs));
		_frames.add(frame);
		try {
			transformer(qName).handleStart(qName, frame.attrs);
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		_frames.get(_frames.size() - 1).text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		final Frame frame = _frames.get(_frames.size() - 1);
		try {
			transformer(qName).handleEnd(qName, frame.text.toString());
			// The item a descriptor belongs to takes its handle once the descriptor is read.
			final String parent = parentTag();
			if ((TAG_CLASS.equals(qName) || TAG_PROXY.equals(qName)) && parent != null) {
				final Attributes parentAttrs = _frames.get(_frames.size() - 2).attrs;
				final String type = parentAttrs.getValue(ATTR_TYPE);
				if (TAG_ARRAY.equals(parent) || TAG_ENUM.equals(parent)
						|| TAG_OBJECT.equals(parent) && (type == null || TYPE_CLASS.equals(type))) {
					assignHandle(parentAttrs.getValue(ATTR_ID));
					transformer(parent).descriptorEnd(parent, parentAttrs);
				}
			}
		} catch (IOException e) {
			throw new SAXException(e);
		}
		_frames.remove(_frames.size() - 1);
	}
}
