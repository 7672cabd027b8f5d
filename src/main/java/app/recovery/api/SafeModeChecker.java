package app.recovery.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Decides whether a crash is stopped in safe mode. The rules come from the cloud file: one error
 * class name a line; a crash whose error or any cause has one of these names is intercepted.
 */
public class SafeModeChecker {
    public volatile Set<String> rules = Collections.emptySet();
    public volatile String source;

    /** Reads the rules of the named source from the stream, replacing the ones held. */
    public void checkStream(InputStream in, String name) throws IOException {
        Set<String> read = new HashSet<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                read.add(line);
            }
        }
        rules = read;
        source = name;
    }

    public boolean check(ProcessNames info) {
        List<String> names = info.getNames();
        if (names == null) {
            return false;
        }
        for (String n : names) {
            if (rules.contains(n)) {
                return true;
            }
        }
        return false;
    }
}
