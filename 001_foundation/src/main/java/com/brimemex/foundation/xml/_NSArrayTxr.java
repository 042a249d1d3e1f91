/*
 * Turns array and enum elements back into TC_ARRAY or TC_ENUM items, or into a back-reference when
 * the element carries an idRef.
 */
package com.brimemex.foundation.xml;

import java.io.IOException;

import org.xml.sax.Attributes;

/**
 * Handles array and enum: the type code, the class descriptor child, then the elements (or the
 * enum constant's name).
 */
final class _NSArrayTxr extends _NSTagTransformer {

	public _NSArrayTxr(_NSTransformHandler handlr) {
		super(handlr);
	}

	@Override
	public void handleStart(String tagName, Attributes attrs) throws IOException {
		// Draining pending block data first keeps the type code from landing inside a block
		// record.
		handler._bdos.setBlockDataMode(false);
		final String idRef = attrs.getValue(ATTR_IDREF);
		if (idRef != null)
			handler.writeReference(idRef);
		else
			handler.write(TAG_ARRAY.equals(tagName) ? TC_ARRAY : TC_ENUM);
	}

	@Override
	void descriptorEnd(String tagName, Attributes attrs) throws IOException {
		// In the stream an array's length follows its class descriptor.
		if (TAG_ARRAY.equals(tagName))
			handler._bdos.data.writeInt(Integer.parseInt(attrs.getValue(ATTR_LENGTH)));
	}

	@Override
	public void handleEnd(String tagName, String characters) throws IOException {
		handler._bdos.setBlockDataMode(true);
		writeEndDataBlock(getNumEndDataBlock(handler.attributes()));
	}
}
