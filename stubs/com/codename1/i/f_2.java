/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/** Command: a named action; the app overrides a(event). */
public class f_2 {
    private final String name;
    private p icon;
    private int id;

    public f_2(String name) {
        this.name = name;
    }

    public f_2(String name, p icon, int id) {
        this.name = name;
        this.icon = icon;
        this.id = id;
    }

    public void a(com.codename1.i.b.a ev) {
    }

    /** Stand-in read-out: the command's name. */
    public String name() {
        return name;
    }
}
