package xcrash;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for xCrash's tombstone parser, an outside SDK that no registry serves here: reads the
 * "@@ key" sections that XCrash and TombstoneManager write; a later section of a key replaces an
 * earlier one.
 */
public final class TombstoneParser {
    private TombstoneParser() {
    }

    public static Map<String, String> parse(File file) throws IOException {
        return parse(file.getAbsolutePath(), null);
    }

    /** Parses emergency when given, else the file at logPath. */
    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        String text = emergency != null ? emergency
                : new String(Files.readAllBytes(new File(logPath).toPath()), StandardCharsets.UTF_8);
        Map<String, String> map = new LinkedHashMap<>();
        String key = null;
        StringBuilder value = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (line.startsWith("@@ ")) {
                if (key != null) {
                    map.put(key, trimEnd(value));
                }
                key = line.substring(3);
                value.setLength(0);
            } else if (key != null) {
                value.append(line).append('\n');
            }
        }
        if (key != null) {
            map.put(key, trimEnd(value));
        }
        return map;
    }

    private static String trimEnd(StringBuilder sb) {
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == '\n') {
            end--;
        }
        return sb.substring(0, end);
    }
}
