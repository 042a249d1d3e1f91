package com.brimemex.foundation.xml;

import java.io.IOException;

import org.xml.sax.Attributes;

final class _NSObjectTxr extends _NSTagTransformer implements
		NSXMLObjectStreamConstants {
	
	/**
	 * Storage for the Number of EndDataBlocks we have to write at
	 * a given stack level. 
	 */
	private final _NSTagTransformer.CharArray _EDBs = new CharArray(5);
	
	/**
	 * Current level of the nesting.
	 */
	private int _stackLevel;

	
	public _NSObjectTxr(_NSTransformHandler handlr) {
		super(handlr);
	}

	@Override
	public void handleStart(String tagName, Attributes attrs) throws IOException {
		handler._bdos.setBlockDataMode(false);

		/*
		 * We're going to have to defer writing end block data until we hit the close
		 * tag of this object. So we store the current data block counter away for
		 * later.
		 */
		getNumEndDataBlock(attrs);
		// Saved per nesting level and written only at this object's close tag; stored as a char,
		// so it holds 0 to 65535.
		_EDBs.put(_stackLevel, (char)numEDB);
		// Incremented before the idRef early return so every start tag, references included, is
		// matched by the decrement in handleEnd.
		++_stackLevel;
		
		final String idRef = attrs.getValue("idRef");
		if (idRef != null) {
			handler.writeReference(idRef);
			return;
		}

		final String id = attrs.getValue("id");
		final String type = attrs.getValue("type");
		if (id != null || type != null) {
			// Object start
			if (type == null)
				handler.write(TC_OBJECT);
			else if (type.equals("java.lang.Class"))
				handler.write(TC_CLASS);
			else if (type.equals("java.io.ObjectStreamClass"))
				;//Unsupported yet
		}
		else
			// Null reference (TC_NULL)
			handler.write(TC_NULL);
	}

	@Override
	public void handleEnd(String tagName, String characters) throws IOException {
		// Restores the mode turned off in handleStart before this level's deferred end markers are
		// written.
		handler._bdos.setBlockDataMode(true);
		writeEndDataBlock(_EDBs.get(--_stackLevel));
	}
}
