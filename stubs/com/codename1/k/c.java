/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.k;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;

/** XML parser: hands on to the JDK's parser and returns the root as an element tree. */
public class c {
    public a a(Reader reader) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(reader)).getDocumentElement();
            return convert(root);
        } catch (Exception e) {
            throw new RuntimeException("XML parse error: " + e, e);
        }
    }

    private static a convert(Element element) {
        a result = new a(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            result.a(attr.getNodeName(), attr.getNodeValue());
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Text and other non-element nodes are dropped, so text content is lost and child
            // counts and indexes cover elements only; Codename One's parser keeps text as child
            // elements.
            if (child instanceof Element) {
                result.a(convert((Element) child));
            }
        }
        return result;
    }
}
