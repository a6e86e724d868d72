// Stand-in for takephoto's TImage (takephoto is not served): one taken image, as a file on this device.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed file, or the picked file itself when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }
}
