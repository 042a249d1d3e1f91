package com.brimemex.foundation.xml;

import java.io.IOException;
import java.util.Arrays;

import org.xml.sax.Attributes;

/**
 * Rewrites the elements of one or more tags as Java serialization stream bytes, written to the
 * handler's {@link _NSTransformHandler#_bdos}.
 */
abstract class _NSTagTransformer implements NSXMLObjectStreamConstants {

	/**
	 * A growable array of chars; an index never set reads as 0.
	 */
	static final class CharArray {
		private char[] _chars;

		CharArray(int initialCapacity) {
			_chars = new char[initialCapacity];
		}

		void put(int index, char value) {
			if (index >= _chars.length)
				_chars = Arrays.copyOf(_chars, Math.max(index + 1, _chars.length * 2));
			_chars[index] = value;
		}

		char get(int index) {
			return index < _chars.length ? _chars[index] : 0;
		}
	}

	protected final _NSTransformHandler handler;

	/**
	 * The end-block-data count last read by {@link #getNumEndDataBlock(Attributes)}.
	 */
	protected int numEDB;

	protected _NSTagTransformer(_NSTransformHandler handler) {
		this.handler = handler;
	}

	/**
	 * Reads the number of end-block-data markers the element is followed by (0 when absent).
	 */
	protected int getNumEndDataBlock(Attributes attrs) {
		final String edb = attrs.getValue(ATTR_EDB);
		numEDB = edb == null ? 0 : Integer.parseInt(edb);
		return numEDB;
	}

	/**
	 * Writes n TC_ENDBLOCKDATA markers outside block data, then restores the block-data mode.
	 */
	protected void writeEndDataBlock(int n) throws IOException {
		if (n > 0) {
			final boolean mode = handler._bdos.setBlockDataMode(false);
			for (int i = 0; i < n; i++)
				handler.write(TC_ENDBLOCKDATA);
			handler._bdos.setBlockDataMode(mode);
		}
	}

	public abstract void handleStart(String tagName, Attributes attrs) throws IOException;

	/**
	 * @param characters the text of the element, "" when it has none
	 */
	public abstract void handleEnd(String tagName, String characters) throws IOException;

	/**
	 * Called once the class descriptor of this element's item is complete and its handle assigned.
	 */
	void descriptorEnd(String tagName, Attributes attrs) throws IOException {
	}
}
