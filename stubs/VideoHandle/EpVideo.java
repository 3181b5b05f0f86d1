// Stand-in for the EpMedia video editor's input video (the library is not served).
package VideoHandle;

public class EpVideo {
    final String path;
    float clipStart = -1, clipLength = -1;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps only length seconds from start seconds on. */
    public EpVideo clip(float start, float length) {
        clipStart = start;
        clipLength = length;
        return this;
    }
}
