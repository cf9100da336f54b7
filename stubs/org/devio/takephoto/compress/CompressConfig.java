// Stand-in for org.devio.takephoto.compress.CompressConfig (TakePhoto library, not served here).
package org.devio.takephoto.compress;

/**
 * How far a taken image is compressed.
 */
public class CompressConfig {
    private int maxSize;

    private CompressConfig() {
    }

    /**
     * The largest size in bytes a compressed image may have; 0 for no limit.
     */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /**
         * Sets the largest size in bytes of a compressed image.
         */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
