/*
 * Drains the stream into memory in 4096-byte chunks, closes it even when a read throws, and
 * decodes the gathered bytes as UTF-8 text.
 */
package app.history;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole HTTP response body.
 */
public class ResponseReader {

    /**
     * Returns everything the stream holds as UTF-8 text, and closes the stream.
     */
    public String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decoding waits until every byte is collected, so a multi-byte UTF-8 character split
        // across two reads still decodes whole.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
