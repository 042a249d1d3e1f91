package com.brimemex.foundation.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * An element of the XML that {@link NSXMLOutputStream} writes, built whole before it is written.
 */
final class _NSXMLElement implements NSXMLObjectStreamConstants {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	final String tag;
	private final ArrayList<String> _attrs = new ArrayList<>(4);
	private ArrayList<_NSXMLElement> _children;
	private StringBuilder _text;
	/** The number of end-block-data markers after this element's content. */
	int edb;

	_NSXMLElement(String tag) {
		this.tag = tag;
	}

	_NSXMLElement attr(String name, Object value) {
		_attrs.add(name);
		_attrs.add(String.valueOf(value));
		return this;
	}

	_NSXMLElement add(_NSXMLElement child) {
		if (_children == null)
			_children = new ArrayList<>();
		_children.add(child);
		return child;
	}

	_NSXMLElement last() {
		return _children.get(_children.size() - 1);
	}

	/**
	 * Sets the text; a text XML 1.0 cannot carry goes as 4 hexadecimal digits a UTF-16 unit.
	 */
	_NSXMLElement text(String text) {
		_text = new StringBuilder(text.length());
		if (!isXMLText(text)) {
			attr(ATTR_ENCODING, ENCODING_UTF16);
			for (int i = 0; i < text.length(); i++)
				_text.append(String.format("%04x", (int) text.charAt(i)));
		} else
			_text.append(text);
		return this;
	}

	void appendHex(byte[] bytes) {
		if (_text == null)
			_text = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			_text.append(HEX[b >> 4 & 0xF]).append(HEX[b & 0xF]);
	}

	private static boolean isXMLText(String text) {
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' || c >= 0xFFFE || Character.isLowSurrogate(c))
				return false;
			if (Character.isHighSurrogate(c) && !(i + 1 < text.length() && Character.isLowSurrogate(text.charAt(++i))))
				return false;
		}
		return true;
	}

	/**
	 * Writes this element at the given depth: one element a line when indenting, and no whitespace
	 * ever inside an element that holds text.
	 */
	void write(Writer out, boolean indenting, int depth) throws IOException {
		if (indenting)
			for (int i = 0; i < depth; i++)
				out.write("  ");
		out.write('<');
		out.write(tag);
		for (int i = 0; i < _attrs.size(); i += 2)
			out.write(" " + _attrs.get(i) + "=\"" + escape(_attrs.get(i + 1), true) + '"');
		if (edb > 0)
			out.write(" " + ATTR_EDB + "=\"" + edb + '"');
		if (_children != null) {
			out.write('>');
			if (indenting)
				out.write('\n');
			for (_NSXMLElement child : _children)
				child.write(out, indenting, depth + 1);
			if (indenting)
				for (int i = 0; i < depth; i++)
					out.write("  ");
			out.write("</" + tag + '>');
		} else if (_text != null)
			out.write('>' + escape(_text, false) + "</" + tag + '>');
		else
			out.write("/>");
		if (indenting)
			out.write('\n');
	}

	/**
	 * Escapes markup and the characters a parser would change: CR always, and in an attribute the
	 * quote and the whitespace that attribute-value normalization turns into spaces.
	 */
	private static String escape(CharSequence text, boolean attribute) {
		final StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '\r': escaped.append("&#13;"); break;
			case '"': escaped.append(attribute ? "&quot;" : "\""); break;
			case '\t': escaped.append(attribute ? "&#9;" : "\t"); break;
			case '\n': escaped.append(attribute ? "&#10;" : "\n"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
