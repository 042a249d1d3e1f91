package com.brimemex.foundation.xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

final class _NSErrorHandler implements ErrorHandler {

	/**
	 * Never closed here; only flushed when an error is reported.
	 */
	private OutputStream _transformedData;

	/**
	 * @param transformedData the stream flushed before a parsing error is reported
	 */
	public _NSErrorHandler(OutputStream transformedData) {
		super();
		_transformedData = transformedData;
	}

	/**
	 * Warnings are ignored.
	 */
	public void warning(SAXParseException e) throws SAXException {
	}

	/**
	 * Callback method used to tell NSXMLInputStream of an error which
	 * occured while parsing the XML stream. 
	 * 
	 * @param e an object which contains information about the parsing error
	 */
	public void error(SAXParseException e) throws SAXException {

		// Flush all the data currently read from the XML
		try {
			// Flush first so output already transformed reaches the stream before the exception
			// aborts parsing; a failed flush is ignored so the parse error, not the I/O error,
			// propagates.
			_transformedData.flush();
		} catch (IOException ex) {
		}
		// Throwing stops the parse, so a recoverable error ends it just like a fatal one.
		throw new SAXException("**Parsing Error**\n" + " Line:    " + e.getLineNumber() + "\n" + " URI:    " + e.getSystemId()
		+ "\n" + " Message:    " + e.getMessage());
	}

	/**
	 * Callback method used to tell NSXMLInputStream of a fatal error 
	 * which occurred during the parsing of the XML stream. 
	 * 
	 * @param e an object which contains information about the parsing error
     */
	public void fatalError(SAXParseException e) throws SAXException {

		// Flush all the data currently read from the XML
		try {
			_transformedData.flush();
		} catch (IOException ex) {
		}
		throw new SAXException("**Parsing Fatal Error**\n" + " Line:    " + e.getLineNumber() + "\n" + " URI:    " + e.getSystemId()
		+ "\n" + " Message:    " + e.getMessage());
	}
}
