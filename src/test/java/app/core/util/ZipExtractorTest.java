/*
 * Builds small zip files in a temporary folder and runs ZipExtractor.unzip on them. It checks that
 * nested entries land under the destination, and that an entry whose name climbs out with .. is
 * refused with an IOException before anything is written outside.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The resource package is unpacked inside its directory only. */
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments are name and text pairs, so an odd count runs past the end of the array; texts are
     * written as UTF-8.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unpacksNestedEntriesIntoTheDestination() throws IOException {
        // The destination does not exist yet, so unzip has to create it along with the res
        // directory.
        File dest = new File(tmp.getRoot(), "out");
        ZipExtractor.unzip(zip("res/app.js", "js", "index.html", "html").getPath(), dest.getPath());
        assertEquals("js", new String(Files.readAllBytes(new File(dest, "res/app.js").toPath()), StandardCharsets.UTF_8));
        assertEquals("html", new String(Files.readAllBytes(new File(dest, "index.html").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesAnEntryThatLeavesTheDestination() throws IOException {
        File dest = new File(tmp.getRoot(), "out");
        try {
            // "../escaped.txt" would resolve to the temporary root, beside out.
            ZipExtractor.unzip(zip("../escaped.txt", "x").getPath(), dest.getPath());
            fail("an entry outside the destination must be refused");
        } catch (IOException expected) {
            // The refusal must come before any write, so nothing may exist at the escaped path.
            assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        }
    }
}
