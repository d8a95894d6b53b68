/*
 * Holds cache size limits created through the nested Builder. The builder starts with default
 * sizes, and each setter replaces a value only when it is positive and returns the builder for
 * chaining. build() passes the builder to the constructor, which copies two of its sizes.
 */
package app.core.util;

/**
 * 缓存配置
 *
 */
public class CacheConfig {

    public long maxMemorySize;
    public long maxDiskSize;

    public CacheConfig(Builder builder) {
        maxMemorySize = builder.getPageSize();
        maxDiskSize = builder.getBufferSize();
    }

    public static class Builder {


        /**
         * The defaults are 5,242,880 (5 * 1024 * 1024) for memory and disk, 2,097,152 for page
         * size and 1,048,576 for buffer size.
         */
        public long memorySize = 5 * 1024 * 1024L;
        public long diskSize = 5 * 1024 * 1024L;
        public long pageSize = 2 * 1024 * 1024L;
        public long bufferSize = 1024 * 1024L;

        /**
         * Zero or negative input is ignored without error, so setMemorySize(0) keeps the current
         * value; the other three setters follow the same rule.
         */
        public Builder setMemorySize(long memorySize) {
            if (memorySize > 0) {
                this.memorySize = memorySize;
            }

            return this;
        }
        public Builder setDiskSize(long diskSize) {
            if (diskSize > 0) {
                this.diskSize = diskSize;
            }

            return this;
        }
        public Builder setPageSize(long pageSize) {
            if (pageSize > 0) {
                this.pageSize = pageSize;
            }

            return this;
        }
        public Builder setBufferSize(long bufferSize) {
            if (bufferSize > 0) {
                this.bufferSize = bufferSize;
            }

            return this;
        }

        public long getMemorySize() {
            return memorySize;
        }
        public long getDiskSize() {
            return diskSize;
        }
        public long getPageSize() {
            return pageSize;
        }
        public long getBufferSize() {
            return bufferSize;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }

    }

}
