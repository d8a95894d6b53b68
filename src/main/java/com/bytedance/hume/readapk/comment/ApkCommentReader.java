/*
 * Reads a text comment stored at the very end of a file, laid out as comment bytes, then a
 * two-byte little-endian length, then a fixed signature. readComment seeks backwards from the end
 * of the file. It checks the trailing bytes with matchesSignature, reads the length with
 * readLittleEndianShort, and then reads and decodes the comment. Any exception is printed and
 * produces null. A signature mismatch or a length that is not positive produces an empty string
 * instead.
 */
package com.bytedance.hume.readapk.comment;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.core.util.StringLookup;

/**
 * 读取APK注释工具类
 */
public class ApkCommentReader {

        /**
         * Bytes that must end the file; the comment length and the comment precede them.
         */
        public static final byte[] signature = {};

        /**
         * 读取注释
         */
        public static String readComment(File file) {
                RandomAccessFile raf = null;
                // Stays null whenever an exception escapes before an assignment, so callers can
                // tell a read error (null) from a file with no comment (empty string).
                String comment = null;
                try {
                        raf = new RandomAccessFile(file, StringLookup.decode(""));
                        final long end = raf.length();
                        final byte[] sig = new byte[signature.length];
                        // Worked offsets for a 1000-byte file and an n-byte signature: the
                        // signature sits at 1000-n, the length at 998-n, and a length of 10 puts
                        // the comment at 988-n. A file shorter than the signature makes the seek
                        // offset negative, which throws and yields null.
                        final long posSignature = end - sig.length;
                        raf.seek(posSignature);
                        raf.readFully(sig);
                        if (matchesSignature(sig)) {
                                final long posCommentLength = posSignature - 2;
                                raf.seek(posCommentLength);
                                // The value is a signed short, so stored lengths above 32767 come
                                // back negative and fall into the empty-comment branch below.
                                final short commentLength = readLittleEndianShort(raf);
                                if (commentLength > 0) {
                                        // If the stored length is larger than the bytes that
                                        // precede it, this offset goes negative and the seek
                                        // throws, so the method returns null.
                                        final long posCommentStart = posCommentLength - commentLength;
                                        raf.seek(posCommentStart);
                                        final byte[] commentBytes = new byte[commentLength];
                                        raf.readFully(commentBytes);
                                        comment = new String(commentBytes, StringLookup.decode(""));
                                } else {
                                        comment = "";
                                }
                        } else {
                                comment = "";
                        }
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                } catch (FileNotFoundException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                } catch (Exception e) {
                        e.printStackTrace();
                } finally {
                        // A failure while closing is only printed; it does not change the comment
                        // already computed.
                        if (raf != null) {
                                try {
                                        raf.close();
                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }
                }
                return comment;
        }

        /**
         * readFully throws EOFException if fewer than two bytes remain. The low byte comes first,
         * so the bytes 0x0A, 0x00 give 10.
         */
        private static short readLittleEndianShort(DataInput stream) throws IOException {
                final byte[] bytes = new byte[2];
                stream.readFully(bytes);
                return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
        }

        private static boolean matchesSignature(byte[] potentialSignature) {
                // Checking the length first keeps the index loop below inside both arrays.
                if (potentialSignature.length != signature.length) {
                        return false;
                }
                for (int i = 0; i < signature.length; i++) {
                        if (potentialSignature[i] != signature[i]) {
                                return false;
                        }
                }
                return true;
        }
}
