/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.k;

import java.util.Hashtable;
import java.util.Vector;

/** XML element: tag, attributes and child elements. */
public class a {
    private final String tag;
    private Hashtable<String, String> attributes;
    private final Vector<a> children = new Vector<a>();

    public a(String tag) {
        this.tag = tag;
    }

    public void a(String name, String value) {
        if (attributes == null) {
            attributes = new Hashtable<String, String>();
        }
        attributes.put(name, value);
    }

    public void a(a child) {
        children.add(child);
    }

    public String c(String name) {
        return attributes == null ? null : attributes.get(name);
    }

    /** The first child element with the tag, or null. */
    public a e(String childTag) {
        for (a child : children) {
            if (child.tag.equals(childTag)) {
                return child;
            }
        }
        return null;
    }

    /** The child elements with the tag, or null when there are none. */
    public Vector<a> g(String childTag) {
        Vector<a> result = new Vector<a>();
        for (a child : children) {
            if (child.tag.equals(childTag)) {
                result.add(child);
            }
        }
        return result.isEmpty() ? null : result;
    }

    public String h() {
        return tag;
    }

    public Hashtable m() {
        return attributes;
    }

    public int o() {
        return children.size();
    }

    public a i(int index) {
        return children.get(index);
    }
}
