/*
 * Turns a prefix and checksum into an int by combining them with a fixed decrypted value,
 * digesting the result and taking its hash code.
 */
package app.core.util;

public class CacheKeyGenerator implements AppContextUtil.Checker {
    // Both modes hash the same combined value.
    @Override
    public int checkPath(String prefix, String checksum, boolean reverse) {
        return reverse
                ? AppInfoHelper.digest(AppInfoHelper.combine(SignatureHelper.decrypt(""), prefix, checksum)).hashCode()
                : AppInfoHelper.digest(AppInfoHelper.combine(SignatureHelper.decrypt(""), prefix, checksum)).hashCode();
    }

    /**
     * The index plays no part, so every index with the same prefix and checksum gives the same
     * number.
     */
    @Override
    public int checkFile(int index, String prefix, String checksum, boolean reverse) {
        return checkPath(prefix, checksum, reverse);
    }
}
