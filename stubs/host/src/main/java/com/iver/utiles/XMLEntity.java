/* Stand-in for the host program's XMLEntity: the properties and child tags of an XmlTag. */
package com.iver.utiles;

import com.iver.utiles.xmlEntity.generate.XmlTag;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class XMLEntity {
	private final Element element;

	public XMLEntity(XmlTag tag) {
		this(tag.getElement());
	}

	private XMLEntity(Element element) {
		this.element = element;
	}

	/** The value of the first property child with this key, or null. */
	public String getStringProperty(String key) {
		Iterator i = element.getChildren("property").iterator();
		while (i.hasNext()) {
			Element property = (Element) i.next();
			if (key.equals(property.getAttributeValue("key"))) {
				return property.getAttributeValue("value");
			}
		}
		return null;
	}

	public boolean contains(String key) {
		return getStringProperty(key) != null;
	}

	public boolean getBooleanProperty(String key) {
		return Boolean.parseBoolean(getStringProperty(key));
	}

	public int getChildrenCount() {
		return element.getChildren("xml-tag").size();
	}

	public XMLEntity getChild(int i) {
		List children = element.getChildren("xml-tag");
		return new XMLEntity((Element) children.get(i));
	}
}
