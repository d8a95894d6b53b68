package app.core.util;

/** The owner a PatternFileFilter is made for. */
public interface FileFilterOwner {
}
