package app.util2;

import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Copying the turbo cache folder to its new place. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A file that cannot be written fails the copy, rather than leaving the target without it. */
    @Test
    public void copyDirectoryFailsWhenAFileCannotBeWritten() throws IOException {
        File source = folder.newFolder("webturbores");
        try (FileOutputStream out = new FileOutputStream(new File(source, "pack.zip"))) {
            out.write(new byte[]{1, 2, 3});
        }
        File target = new File(folder.getRoot(), "missing/renrenia");

        assertThrows(IOException.class, () -> FileUtil.copyDirectory(source, target));
    }
}
