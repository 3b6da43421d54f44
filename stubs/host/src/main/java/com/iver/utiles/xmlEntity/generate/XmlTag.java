/*
 * Stand-in for the host program's XmlTag: an xml-tag element with property children
 * (key, value) and child xml-tags, read with JDOM.
 */
package com.iver.utiles.xmlEntity.generate;

import java.io.IOException;
import java.io.Reader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XmlTag {
	private final Element element;

	private XmlTag(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public static XmlTag unmarshal(Reader reader) throws MarshalException, ValidationException {
		Element root;
		try {
			root = new SAXBuilder().build(reader).getRootElement();
		} catch (JDOMException e) {
			throw new MarshalException(e);
		} catch (IOException e) {
			throw new MarshalException(e);
		}
		if (!root.getName().equals("xml-tag")) {
			throw new ValidationException("raiz inesperada: " + root.getName());
		}
		return new XmlTag(root);
	}
}
