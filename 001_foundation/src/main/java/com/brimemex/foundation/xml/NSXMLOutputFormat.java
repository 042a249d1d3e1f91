package com.brimemex.foundation.xml;

/**
 * Layout of the XML an {@link NSXMLOutputStream} writes.
 */
public class NSXMLOutputFormat {

	private boolean _indenting;

	public NSXMLOutputFormat() {
		super();
	}

	/**
	 * @param indenting true for one element a line, indented by two spaces a level
	 */
	public void setIndenting(boolean indenting) {
		_indenting = indenting;
	}

	public boolean getIndenting() {
		return _indenting;
	}
}
