package com.brimemex.foundation.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads back what an {@link NSXMLOutputStream} wrote: objects with readObject, primitives with the
 * readXxx methods, in the order they were written. The XML is parsed at once and each element is
 * rewritten as Java serialization stream data, which this ObjectInputStream then reads.
 */
public class NSXMLInputStream extends ObjectInputStream implements NSXMLObjectStreamConstants {

	private final InputStream _xml;

	/**
	 * @param xml the XML document, read to its end here and closed by {@link #close()}
	 */
	public NSXMLInputStream(InputStream xml) throws IOException {
		this(xml, transform(xml));
	}

	private NSXMLInputStream(InputStream xml, InputStream transformedData) throws IOException {
		super(transformedData);
		_xml = xml;
	}

	private static InputStream transform(InputStream xml) throws IOException {
		final ByteArrayOutputStream transformedData = new ByteArrayOutputStream();
		final _NSTransformHandler handler = new _NSTransformHandler(transformedData);
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			final XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			reader.setErrorHandler(new _NSErrorHandler(handler._bdos));
			reader.parse(new InputSource(xml));
		} catch (SAXException e) {
			if (e.getException() instanceof IOException)
				throw (IOException) e.getException();
			throw new IOException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		return new ByteArrayInputStream(transformedData.toByteArray());
	}

	/**
	 * Closes the XML stream too.
	 */
	@Override
	public void close() throws IOException {
		super.close();
		_xml.close();
	}
}
