package com.brimemex.foundation.xml;

import java.io.DataOutputStream;
import java.io.IOException;

import org.xml.sax.Attributes;

/**
 * Handles the elements whose text is their value: string, the primitive tags, and the block data
 * tags data, utf and bytes.
 */
final class _NSValueTxr extends _NSTagTransformer {

	/** The primitive tags, in the order of their type codes in {@link #PRIMITIVE_CODES}. */
	static final String[] PRIMITIVE_TAGS = {"boolean", "byte", "char", "short", "int", "long", "float", "double"};
	static final String PRIMITIVE_CODES = "ZBCSIJFD";

	public _NSValueTxr(_NSTransformHandler handlr) {
		super(handlr);
	}

	@Override
	public void handleStart(String tagName, Attributes attrs) {
	}

	@Override
	public void handleEnd(String tagName, String characters) throws IOException {
		final Attributes attrs = handler.attributes();
		final _NSBlockDataOutputStream bdos = handler._bdos;
		final DataOutputStream out = bdos.data;
		switch (tagName) {
		case TAG_STRING:
			bdos.setBlockDataMode(false);
			final String idRef = attrs.getValue(ATTR_IDREF);
			if (idRef != null)
				handler.writeReference(idRef);
			else {
				final byte[] utf = _NSBlockDataOutputStream.utf(text(characters, attrs));
				if (utf.length <= 0xFFFF) {
					handler.write(TC_STRING);
					out.writeShort(utf.length);
				} else {
					handler.write(TC_LONGSTRING);
					out.writeLong(utf.length);
				}
				out.write(utf);
				handler.assignHandle(attrs.getValue(ATTR_ID));
			}
			bdos.setBlockDataMode(true);
			break;
		case TAG_DATA:
			bdos.setBlockDataMode(true);
			final String hex = characters.replaceAll("\\s", "");
			for (int i = 0; i < hex.length(); i += 2)
				out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
			break;
		case TAG_UTF:
			bdos.setBlockDataMode(true);
			out.writeUTF(text(characters, attrs));
			break;
		case TAG_BYTES:
			bdos.setBlockDataMode(true);
			out.writeBytes(text(characters, attrs));
			break;
		default:
			// A field value or an array element is raw data; any other primitive is block data.
			bdos.setBlockDataMode(attrs.getValue(ATTR_FIELD) == null && !TAG_ARRAY.equals(handler.parentTag()));
			final String value = characters.trim();
			switch (tagName) {
			case "boolean": out.writeBoolean(Boolean.parseBoolean(value)); break;
			case "byte": out.writeByte(Byte.parseByte(value)); break;
			case "char": out.writeChar(Integer.parseInt(value)); break;
			case "short": out.writeShort(Short.parseShort(value)); break;
			case "int": out.writeInt(Integer.parseInt(value)); break;
			case "long": out.writeLong(Long.parseLong(value)); break;
			case "float": out.writeFloat(Float.parseFloat(value)); break;
			default: out.writeDouble(Double.parseDouble(value));
			}
		}
		writeEndDataBlock(getNumEndDataBlock(attrs));
	}

	/**
	 * The element's text, decoded from 4 hexadecimal digits a UTF-16 unit when it is so encoded.
	 */
	private static String text(String characters, Attributes attrs) {
		if (!ENCODING_UTF16.equals(attrs.getValue(ATTR_ENCODING)))
			return characters;
		final String hex = characters.trim();
		final StringBuilder text = new StringBuilder(hex.length() / 4);
		for (int i = 0; i < hex.length(); i += 4)
			text.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
		return text.toString();
	}
}
