/*
 * Checks that extracting a classpath zip resource writes into a directory under user.home: every
 * entry lands there, including empty directories, and the tool's absolute path is returned. An
 * archive without the tool yields null, and a missing resource throws IOException.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolLoaderTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Before
    public void pointHome() {
        // Runs before each test so that extraction writes into the rule's fresh temporary folder
        // rather than the real home directory.
        System.setProperty("user.home", home.getRoot().getPath());
    }

    @Test
    public void extractsEveryEntryAndReturnsToolPath() throws IOException {
        String path = ToolLoader.get().extract("tools", "/tools.zip");
        File dir = new File(home.getRoot(), "tools");
        assertEquals(new File(dir, "bin/exiftool").getAbsolutePath(), path);
        assertEquals("tool\n", Files.readString(new File(path).toPath()));
        assertEquals("pm\n", Files.readString(new File(dir, "lib/Image/Tool.pm").toPath()));
        assertTrue(new File(dir, "empty").isDirectory());
    }

    @Test
    public void archiveWithoutToolGivesNull() throws IOException {
        assertNull(ToolLoader.get().extract("tools", "/plain.zip"));
    }

    @Test(expected = IOException.class)
    public void missingResourceFails() throws IOException {
        ToolLoader.get().extract("tools", "/missing.zip");
    }
}
