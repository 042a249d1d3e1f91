/*
 * Rebuilds TC_CLASSDESC and TC_PROXYCLASSDESC items from class and proxy elements, keeping a stack
 * of open descriptors. Field and interface children are only collected, since the table starts
 * with their count. The table is written when a nested superclass descriptor starts or when the
 * descriptor ends, whichever comes first. A descriptor that ended with no superclass child is
 * closed with TC_NULL.
 */
package com.brimemex.foundation.xml;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handles the class descriptor tags: class, its field children and its superclass's class child;
 * proxy and its interface children.
 */
final class _NSClassDescTxr extends _NSTagTransformer {

	/** An open descriptor element, with its field (or interface) table still to be written. */
	private static final class Descriptor {
		boolean proxy, reference, tableWritten, hasSuper;
		final ArrayList<Attributes> entries = new ArrayList<>();
	}

	/**
	 * Innermost open descriptor last; the nesting follows the superclass chain.
	 */
	private final ArrayList<Descriptor> _open = new ArrayList<>();

	public _NSClassDescTxr(_NSTransformHandler handlr) {
		super(handlr);
	}

	@Override
	public void handleStart(String tagName, Attributes attrs) throws IOException {
		if (TAG_FIELD.equals(tagName) || TAG_INTERFACE.equals(tagName)) {
			_open.get(_open.size() - 1).entries.add(attrs);
			return;
		}
		// A descriptor inside a descriptor is its superclass's, which follows the table.
		if (!_open.isEmpty()) {
			final Descriptor sub = _open.get(_open.size() - 1);
			writeTable(sub);
			sub.hasSuper = true;
		}
		final Descriptor descriptor = new Descriptor();
		_open.add(descriptor);
		handler._bdos.setBlockDataMode(false);
		final String idRef = attrs.getValue(ATTR_IDREF);
		if (idRef != null) {
			descriptor.reference = true;
			handler.writeReference(idRef);
		} else if (TAG_PROXY.equals(tagName)) {
			descriptor.proxy = true;
			handler.write(TC_PROXYCLASSDESC);
			// A proxy descriptor takes its handle straight after its type code, a class descriptor
			// only after its name and serialVersionUID, as the stream assigns them.
			handler.assignHandle(attrs.getValue(ATTR_ID));
		} else {
			final DataOutputStream out = handler._bdos.data;
			handler.write(TC_CLASSDESC);
			out.writeUTF(attrs.getValue(ATTR_NAME));
			out.writeLong(Long.parseLong(attrs.getValue(ATTR_SUID)));
			handler.assignHandle(attrs.getValue(ATTR_ID));
			out.writeByte(Byte.parseByte(attrs.getValue(ATTR_FLAGS)));
		}
	}

	@Override
	public void handleEnd(String tagName, String characters) throws IOException {
		if (TAG_FIELD.equals(tagName) || TAG_INTERFACE.equals(tagName))
			return;
		final Descriptor descriptor = _open.remove(_open.size() - 1);
		// A reference has no table or superclass of its own to write.
		if (!descriptor.reference) {
			writeTable(descriptor);
			if (!descriptor.hasSuper)
				handler.write(TC_NULL);
		}
		writeEndDataBlock(getNumEndDataBlock(handler.attributes()));
	}

	/**
	 * Writes the fields (or interfaces) and the empty class annotation, once.
	 */
	private void writeTable(Descriptor descriptor) throws IOException {
		if (descriptor.tableWritten)
			return;
		descriptor.tableWritten = true;
		final DataOutputStream out = handler._bdos.data;
		if (descriptor.proxy) {
			out.writeInt(descriptor.entries.size());
			for (Attributes entry : descriptor.entries)
				out.writeUTF(entry.getValue(ATTR_NAME));
		} else {
			// Proxy interfaces are counted with an int, fields with a short, as in the stream.
			out.writeShort(descriptor.entries.size());
			for (Attributes entry : descriptor.entries) {
				out.writeByte(entry.getValue(ATTR_TYPE).charAt(0));
				out.writeUTF(entry.getValue(ATTR_NAME));
				final String signature = entry.getValue(ATTR_SIGNATURE);
				if (signature != null) {
					// An object field's type signature is a new string item; its handle gets no
					// id, as the parser gives such strings none.
					handler.write(TC_STRING);
					out.writeUTF(signature);
					handler.assignHandle(null);
				}
			}
		}
		// Stands for the empty class annotation.
		handler.write(TC_ENDBLOCKDATA);
	}
}
