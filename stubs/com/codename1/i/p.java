/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Image: its pixel size, read from a PNG header, and scaled copies. */
public class p {
    final int width, height;
    private final String name;

    p(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** Reads the size from the PNG's IHDR chunk. */
    public static p png(InputStream in, String name) throws IOException {
        DataInputStream data = new DataInputStream(in);
        // Skips the PNG signature and the IHDR chunk's length and type; only the size is read, and
        // no pixels are decoded.
        data.skipBytes(16);
        return new p(data.readInt(), data.readInt(), name);
    }

    /** Scaled to the height, keeping the aspect ratio. */
    public p c(int newHeight) {
        return new p(height == 0 ? 0 : width * newHeight / height, newHeight, name);
    }

    public p a(int newWidth, int newHeight) {
        return new p(newWidth, newHeight, name);
    }

    /** Stand-in read-out: the name the image was loaded under. */
    public String name() {
        return name;
    }

    public int i() {
        return height;
    }
}
