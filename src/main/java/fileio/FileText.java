/*
 * Reads a whole file into a list of lines in a given charset, and writes a string's bytes, encoded
 * in a given charset, to a stream.
 */
package fileio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class FileText {
    private FileText() {
    }

    public static List<String> readLines(File file, Charset charset) throws IOException {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the reader, and with it the file stream, even when a read
        // throws. readLine drops the line terminators.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }

    public static void writeText(OutputStream out, String text, Charset charset) throws IOException {
        // The stream is neither flushed nor closed here; the caller keeps ownership of it.
        out.write(text.getBytes(charset));
    }
}
