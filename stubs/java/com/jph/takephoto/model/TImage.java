// Stand-in for TakePhoto's TImage (com.jph.takephoto): one chosen image, compressed into the cache dir.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
