/*
 * Opens a zip archive and returns a stream over one named entry, or returns null after closing the
 * archive when that entry is absent. The ZipFile stays open while the stream is in use and is
 * closed only when the caller closes the returned stream.
 */
package io.talvilia.android.Tools;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static InputStream readZipEntry(String entryPath, String zipFilePath) throws IOException {
        final ZipFile zipFile = new ZipFile(zipFilePath);
        ZipEntry zipEntry = zipFile.getEntry(entryPath);
        if (null == zipEntry) {
            zipFile.close();
            return null;
        }
        InputStream zipStream = zipFile.getInputStream(zipEntry);
        return new FilterInputStream(zipStream) {
            @Override
            public void close() throws IOException {
                try {
                    // The finally block closes the archive even if closing the entry stream
                    // throws.
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
    }
}
