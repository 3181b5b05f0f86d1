// Stand-in for the EpMedia video editor's media probe (the library is not served): asks Debian's ffprobe.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class VideoUitls {
    /** The media's length in microseconds, the unit EpEditor.run takes; 0 when it can't be read. */
    public static long getDuration(String path) {
        String out = probe(path, "format=duration");
        try {
            return (long) (Double.parseDouble(out) * 1000000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The one value ffprobe prints for the entry (e.g. "format=duration"), or "" on failure. */
    public static String probe(String path, String entry) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry,
                    "-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    sb.append(line.trim());
                }
            }
            return p.waitFor() == 0 ? sb.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
