/*
 * Stand-in for the element-path XML reader library that the app was built with; no registry
 * serves it. It reads a document with SAX and calls, in list order, each element whose path
 * matches the current one.
 */
package com.a.a.a;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class PathReader extends DefaultHandler {
	private final List<PathElement> elements;
	private final StringBuilder path = new StringBuilder();
	private final ArrayDeque<Integer> lengths = new ArrayDeque<Integer>();
	private final ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
	private Object userData;

	public PathReader(List<PathElement> elements) {
		this.elements = elements;
	}

	/** Reads the document, handing userData to every callback. */
	public void read(InputStream in, Object userData) throws Exception {
		this.userData = userData;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(in, this);
	}

	private static String step(String uri, String local) {
		return uri == null || uri.length() == 0 ? local : "[" + uri + "]" + local;
	}

	@Override
	public void startElement(String uri, String local, String qName, Attributes attrs) {
		lengths.push(path.length());
		path.append('/').append(step(uri, local));
		texts.push(new StringBuilder());
		String current = path.toString();
		for (PathElement element : elements) {
			if (!element.path.equals(current)) {
				continue;
			}
			if (element.kind == ElementKind.TAG) {
				element.onTag(true, userData);
			} else if (element.kind == ElementKind.ATTRIBUTE) {
				for (int i = 0; i < element.attributes.length; i++) {
					element.onAttribute(i, value(attrs, element.attributes[i]), userData);
				}
			}
		}
	}

	private static String value(Attributes attrs, String name) {
		for (int i = 0; i < attrs.getLength(); i++) {
			if (step(attrs.getURI(i), attrs.getLocalName(i)).equals(name)) {
				return attrs.getValue(i);
			}
		}
		return null;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		texts.peek().append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String local, String qName) {
		String current = path.toString();
		String text = texts.pop().toString();
		for (PathElement element : elements) {
			if (!element.path.equals(current)) {
				continue;
			}
			if (element.kind == ElementKind.TAG) {
				element.onTag(false, userData);
			} else if (element.kind == ElementKind.CHARACTER) {
				element.onText(text, userData);
			}
		}
		path.setLength(lengths.pop());
	}
}
