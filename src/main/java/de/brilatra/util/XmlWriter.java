/*
 * Reads XML into a com.codename1.k.a tree and writes such a tree back as indented text.
 * writeElement recurses through the children, adding one space of indent per level. Each element
 * goes on its own line with escaped attribute values, and an element with no children is
 * self-closed.
 */
package de.brilatra.util;

import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

public class XmlWriter {

    /**
     * "&" must stay first so entities added by later rows are not escaped again: "<" becomes
     * "&lt;", not "&amp;lt;".
     */
    private static final String[][] ESCAPES = {
        {"&", "&amp;"},
        {"\"", "&quot;"},
        {"<", "&lt;"},
        {">", "&gt;"},
        {"'", "&apos;"},
        {"\r", "&#13;"},
        {"\n", "&#10;"}
    };

    public static com.codename1.k.a parse(InputStreamReader isr) {
        // Parse XML
        return new com.codename1.k.c().a(isr);
    }

    public static String toXml(com.codename1.k.a xml) {
        return serialize(xml);
    }

    private static String escapeXml(String source) {
        String text = source;
        for (int i = 0; i < ESCAPES.length; i++) {
            // Each ESCAPES row is applied to the whole string in turn; for example, a<b"c becomes
            // a&lt;b&quot;c.
            text = com.codename1.j.a.a(text, ESCAPES[i][0], ESCAPES[i][1]);
        }
        return text;
    }

    private static void writeElement(com.codename1.k.a el, StringBuffer buffer, String offset) {
        buffer.append(offset);
        buffer.append("<");
        buffer.append(el.h());
        // Attributes come out in Hashtable enumeration order, which need not match the order they
        // were added.
        Hashtable attributes = el.m();
        if (attributes != null) {
            Enumeration keys = attributes.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                buffer.append(" " + key + "=\"" + escapeXml((String) attributes.get(key)) + "\"");
            }
        }
        int size = el.o();
        if (size > 0) {
            buffer.append(">\n");
            for (int i = 0; i < size; i++) {
                // Children go one level deeper with one more space of offset; the depth of
                // recursion equals the depth of the tree.
                writeElement(el.i(i), buffer, offset + " ");
            }
            buffer.append(offset);
            buffer.append("</" + el.h() + ">\n");
        }
        else {
            // An element with no children is written as <name .../> followed by a newline.
            buffer.append("/>\n");
        }
    }

    private static String serialize(com.codename1.k.a element) {
        StringBuffer buf = new StringBuffer();
        writeElement(element, buf, "");
        return buf.toString();
    }

}
