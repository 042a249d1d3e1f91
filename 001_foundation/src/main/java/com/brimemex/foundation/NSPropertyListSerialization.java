/*
 * Reads a property list by parsing the XML with the platform DOM parser, taking the first element
 * inside the root and turning it into objects by tag, recursing through dict and array. Writes one
 * by appending the fixed header, walking the value recursively with one more tab of indentation
 * per nesting level, and closing the plist tag. The class keeps no state, so its static methods
 * may be called in any order.
 */
package com.brimemex.foundation;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads and writes XML property lists (plist version 1.0): dict, array, string, integer, real,
 * true, false, date and data. They are read as NSDictionary, NSArray, String, BigInteger,
 * BigDecimal, Boolean, NSTimestamp and NSData. The DTD the documents name is never loaded.
 */
public class NSPropertyListSerialization {

    /**
     * Every written document starts with this header; its DOCTYPE names a DTD, which the reader is
     * set never to fetch.
     */
    private static final String XMLHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\">\n";

    private NSPropertyListSerialization() {
    }

    /**
     * @param forceXML read the document as XML, the one format read here
     * @return the root value of the property list at url
     */
    public static Object propertyListWithPathURL(URL url, boolean forceXML) {
        // The stream is closed once parsing ends; a failure to open or read it is rethrown
        // unchecked with the URL in the message.
        try (InputStream stream = url.openStream()) {
            return _propertyList(new InputSource(stream));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the property list " + url, e);
        }
    }

    /**
     * @throws IllegalArgumentException if the root value is no dictionary
     */
    public static NSDictionary dictionaryForString(String string) {
        // A document with no value inside plist yields null here, which fails the dictionary check
        // and is reported like any other non-dictionary root.
        Object plist = _propertyList(new InputSource(new StringReader(string)));
        if (!(plist instanceof NSDictionary)) {
            throw new IllegalArgumentException("The property list is not a dictionary: " + plist);
        }
        return (NSDictionary) plist;
    }

    public static String xmlStringFromPropertyList(Object plist) {
        StringBuilder xml = new StringBuilder(XMLHeader);
        _write(plist, xml, "");
        return xml.append("</plist>\n").toString();
    }

    private static Object _propertyList(InputSource source) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Disabling this parser feature keeps the DTD URL in the header from being loaded; a
            // parser that does not know the feature throws ParserConfigurationException, reported
            // below as not a property list.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Only the first child element of the plist element is read and any later ones are
            // ignored; with none the result is null.
            List<Element> values = _children(factory.newDocumentBuilder().parse(source).getDocumentElement());
            return values.isEmpty() ? null : _read(values.get(0));
        } catch (ParserConfigurationException | SAXException e) {
            throw new IllegalArgumentException("Not a property list: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Skips the whitespace text and comment nodes between tags, so indentation in the document
     * never becomes a value.
     */
    private static List<Element> _children(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    private static Object _read(Element element) {
        // Numbers, dates and data are read from trimmed text; strings use the raw content so their
        // surrounding whitespace survives.
        String text = element.getTextContent().trim();
        switch (element.getTagName()) {
        case "dict":
            NSMutableDictionary<String, Object> dictionary = new NSMutableDictionary<>();
            List<Element> entries = _children(element);
            // Children alternate key, value: with five children the pairs are (0,1) and (2,3), and
            // the unpaired fifth is dropped. The key element's tag is not checked, and a repeated
            // key replaces the earlier value.
            for (int i = 0; i + 1 < entries.size(); i += 2) {
                dictionary.setObjectForKey(_read(entries.get(i + 1)), entries.get(i).getTextContent());
            }
            return dictionary;
        case "array":
            NSMutableArray<Object> array = new NSMutableArray<>();
            for (Element child : _children(element)) {
                array.addObject(_read(child));
            }
            return array;
        case "string":
            return element.getTextContent();
        case "integer":
            // Text that is not a plain integer throws NumberFormatException, itself an
            // IllegalArgumentException.
            return new BigInteger(text);
        case "real":
            return new BigDecimal(text);
        case "true":
            return Boolean.TRUE;
        case "false":
            return Boolean.FALSE;
        case "date":
            // Expects an ISO-8601 instant ending in Z; anything finer than milliseconds is
            // dropped.
            return new NSTimestamp(Instant.parse(text).toEpochMilli());
        case "data":
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped data blocks decode.
            return new NSData(Base64.getMimeDecoder().decode(text));
        default:
            throw new IllegalArgumentException("Unknown property list element <" + element.getTagName() + ">");
        }
    }

    /**
     * Map is tested before List, and Float, Double and BigDecimal before Number, so those three
     * become real while Integer, Long or BigInteger become integer. An NSTimestamp, being a Date,
     * is written as a date.
     */
    private static void _write(Object value, StringBuilder xml, String indent) {
        xml.append(indent);
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            xml.append(map.isEmpty() ? "<dict/>\n" : "<dict>\n");
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                xml.append(indent).append("\t<key>").append(_escaped(entry.getKey().toString())).append("</key>\n");
                _write(entry.getValue(), xml, indent + "\t");
            }
            // An empty dict was written self-closing, so it needs no closing tag.
            xml.append(map.isEmpty() ? "" : indent + "</dict>\n");
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            xml.append(list.isEmpty() ? "<array/>\n" : "<array>\n");
            for (Object object : list) {
                _write(object, xml, indent + "\t");
            }
            xml.append(list.isEmpty() ? "" : indent + "</array>\n");
        } else if (value instanceof String) {
            xml.append("<string>").append(_escaped((String) value)).append("</string>\n");
        } else if (value instanceof Boolean) {
            xml.append((Boolean) value ? "<true/>\n" : "<false/>\n");
        } else if (value instanceof Date) {
            // floorDiv drops the milliseconds rounding down, so -1500 ms becomes -2 s; Instant
            // prints the ISO form with Z that the reader parses back.
            xml.append("<date>").append(Instant.ofEpochSecond(Math.floorDiv(((Date) value).getTime(), 1000))).append("</date>\n");
        } else if (value instanceof Float || value instanceof Double || value instanceof BigDecimal) {
            // toString may use exponent form such as 1.0E10, which BigDecimal also reads.
            xml.append("<real>").append(value).append("</real>\n");
        } else if (value instanceof Number) {
            xml.append("<integer>").append(value).append("</integer>\n");
        } else if (value instanceof NSData) {
            // The basic encoder writes one unbroken line, which the reader's MIME decoder accepts
            // as well.
            xml.append("<data>").append(Base64.getEncoder().encodeToString(((NSData) value).bytes())).append("</data>\n");
        } else {
            // Null lands here too, since it matches no instanceof test.
            throw new IllegalArgumentException("Not a property list value: " + value);
        }
    }

    /**
     * Escaping these three is enough for element text; quotes need escaping only in attributes,
     * which are never written.
     */
    private static String _escaped(String string) {
        return string.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
