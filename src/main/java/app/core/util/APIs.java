/*
 * Holds one constant, read once from the java.io.tmpdir system property when the class loads.
 */
package app.core.util;

/**
 * Shared constants of the transfer layer: DEFAULT_DIR is where an upload from a stream is buffered.
 */
public class APIs {
    public static final String DEFAULT_DIR = System.getProperty("java.io.tmpdir");
}
