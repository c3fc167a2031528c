package de.brilatra.util;

import com.codename1.d.i;
import com.codename1.d.o;
import com.codename1.i.k;

import java.io.IOException;
import java.io.InputStream;

public class StringTool {

    /**
     * return empty string instead null string.
     *
     * @param s to check for null String.
     * @return empty string "" in case of null string, else the given string.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Skip the given string until the reference string is reached.
     *
     * @param text which should be read
     * @param until search reference
     * @return the content of text parameter begining with the string until found
     */
    public static String skipUntil(String text, String until) {
        // Compares one character at a time, so only a one-character until can match.
        // skipUntil("ab=c", "=") gives "=c". With no match the result is "", and a null text
        // throws.
        while ((text.length() > 0) && !(text.substring(0, 1).equals(until))) {
            text = text.substring(1);
        }
        return text;
    }

    /**
     * Liest die Datei aus den Ressourcen mit dem gegebenen Namen.
     *
     * @param fileName beinhaltet den Namen der Resourcendatei
     * @return den Inhalt der Datei als String; im Fehlerfall wird eine RuntimeException geworfen
     */
    public static String readResource(String fileName) {

        i.a("StringTool readStringFromResource filename=" + fileName);

        // A leading "/" is added: "data.xml" is looked up as "/data.xml".
        InputStream input = k.c().a(StringTool.class, "/" + fileName);
        try {
            return o.a(input);
        }
        catch (IOException ex) {
            // Callers need not handle IOException. Only the cause's toString text is kept.
            throw new RuntimeException(ex.toString());
        }
    }
}
