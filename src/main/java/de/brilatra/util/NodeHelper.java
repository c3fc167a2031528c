package de.brilatra.util;

import com.codename1.d.i;

import java.util.List;
import java.util.Vector;

/**
 * Helper class for working with XML Nodes. In addition convert Attributes as integer or Boolean
 *
 */
public class NodeHelper {

    /**
     * Returns the integer, or if it can't be evaluated, the default value.
     *
     * @param n node
     * @param attributeName atribute name
     * @param defaultValue return value, if the attribute value is not a integer
     * @return the attribute value or default value
     */
    public static int getIntAttribute(com.codename1.k.a n, String attributeName, int defaultValue) {
        // A missing attribute gives defaultValue. A value that does not parse, such as "12a" or
        // "", is passed to i.a and also gives defaultValue.
        String istr = n.c(attributeName);
        if (istr != null) {
            try {
                defaultValue = Integer.parseInt(istr);
            }
            catch (NumberFormatException ex) {
                i.a(ex);
            }
        }
        return defaultValue;
    }

    /**
     * Helper for convert a list of elements to a XML Node
     *
     * @param name of the generated XML Node
     * @param children a list of Xml interface elements
     * @return the consolidate Node
     */
    public static com.codename1.k.a buildNode(String name, List<? extends XmlElementProvider> children) {
        com.codename1.k.a n = new com.codename1.k.a(name);
        // Children are appended in list order. A null list throws.
        for (XmlElementProvider child : children) {
            n.a(child.toElement());
        }
        return n;
    }

    /**
     * helper for extracting child nodes from a node
     *
     * @param n root Node, represene the object hirarchic context
     * @param parentName name of the Parent Node
     * @param childrenName name of the lookup child Nodes
     * @return a Vector with the lookup Child nodes of parent parent
     */
    public static Vector<com.codename1.k.a> getChildren(com.codename1.k.a n, String parentName, String childrenName) {
        // Only a null from g(childrenName) is replaced, so callers can always iterate the returned
        // Vector.
        Vector<com.codename1.k.a> result = n.e(parentName).g(childrenName);
        if (result == null) {
            result = new Vector<com.codename1.k.a>();
        }
        return result;
    }

    public static void setBoolAttribute(com.codename1.k.a n, String attrName, boolean val) {
        // Writes the exact literals that getBoolAttribute compares against.
        n.a(attrName, (val ? "true" : "false"));
    }

    public static boolean getBoolAttribute(com.codename1.k.a n, String attrName) {
        String val = n.c(attrName);
        // A missing attribute or any value other than exactly "true", such as "TRUE" or "1", gives
        // false.
        return "true".equals(val);
    }

}
