package de.brilatra.util;

/**
 * Jede XML anzeigbare Struktur soll dieses Interface implementieren. Die Methode toElement
 * liefert Baum dessen Wurzel die implementierende Klasse darstellt.
 */
public interface XmlElementProvider {

    /**
     * Delivers the XML representation of this object.
     *
     * @return XML Tree with this object as root.
     */
    com.codename1.k.a toElement();
}
