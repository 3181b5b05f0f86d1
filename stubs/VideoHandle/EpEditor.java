// Stand-in for the EpMedia video editor (the library is not served): each edit is handed to Debian's
// ffmpeg on a worker thread, which reports its progress (0-100) from ffmpeg's own -progress output.
package VideoHandle;

import Jni.VideoUitls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EpEditor {

    public enum Format {MP3}

    public static class OutputOption {
        final String outPath;
        public int width, height, frameRate, bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Cuts the video as its clip() says, into the option's file. */
    public void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        List<String> a = new ArrayList<>();
        long duration = VideoUitls.getDuration(video.path);
        if (video.clipStart >= 0) {
            a.addAll(Arrays.asList("-ss", String.valueOf(video.clipStart), "-t", String.valueOf(video.clipLength)));
            duration = (long) (video.clipLength * 1000000);
        }
        a.addAll(Arrays.asList("-i", video.path, option.outPath));
        run(a, duration, listener);
    }

    /**
     * Mixes the audio file into the video's own sound, each at its volume unscaled; a video without sound
     * gets the audio alone. The video's length stays.
     */
    public static void music(String videoPath, String audioPath, String outPath, float videoVolume, float audioVolume, OnEditorListener listener) {
        long duration = VideoUitls.getDuration(videoPath);
        String filter = VideoUitls.probe(videoPath, "stream=codec_type").contains("audio")
                ? "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + audioVolume + "[a1];[a0][a1]amix=inputs=2:duration=first:normalize=0[a]"
                : "[1:a]volume=" + audioVolume + "[a]";
        run(Arrays.asList("-i", videoPath, "-i", audioPath, "-filter_complex", filter, "-map", "0:v", "-map", "[a]",
                "-c:v", "copy", "-c:a", "aac", "-t", String.valueOf(duration / 1000000.0), outPath), duration, listener);
    }

    /** Writes the video's sound track alone. */
    public static void demuxer(String videoPath, String outPath, Format format, OnEditorListener listener) {
        run(Arrays.asList("-i", videoPath, "-vn", "-c:a", "libmp3lame", outPath), VideoUitls.getDuration(videoPath), listener);
    }

    /** Joins the videos in order at the option's size, frame rate and bit rate; a clip without sound gets silence. */
    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        List<String> silent = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        long duration = 0;
        int n = videos.size();
        for (int i = 0; i < n; i++) {
            String path = videos.get(i).path;
            long length = VideoUitls.getDuration(path);
            duration += length;
            args.addAll(Arrays.asList("-i", path));
            String audio = i + ":a";
            if (!VideoUitls.probe(path, "stream=codec_type").contains("audio")) {
                audio = String.valueOf(n + silent.size() / 6);
                silent.addAll(Arrays.asList("-f", "lavfi", "-t", String.valueOf(length / 1000000.0), "-i", "anullsrc=r=44100:cl=stereo"));
            }
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d,setsar=1,fps=%d[v%d];[%s]aresample=44100,aformat=channel_layouts=stereo[a%d];",
                    i, option.width, option.height, option.frameRate, i, audio, i));
            concat.append("[v").append(i).append("][a").append(i).append("]");
        }
        args.addAll(silent);
        args.addAll(Arrays.asList("-filter_complex", filter.toString() + concat + "concat=n=" + n + ":v=1:a=1[v][a]",
                "-map", "[v]", "-map", "[a]", "-pix_fmt", "yuv420p"));
        if (option.bitRate > 0) {
            args.addAll(Arrays.asList("-b:v", option.bitRate + "M"));
        }
        args.add(option.outPath);
        run(args, duration, listener);
    }

    /** Makes a still video of the picture, seconds long, at the given size and frame rate. */
    public static void pic2video(String picPath, String outPath, int width, int height, int frameRate, float seconds, OnEditorListener listener) {
        run(Arrays.asList("-loop", "1", "-i", picPath, "-t", String.valueOf(seconds), "-vf",
                "scale=" + width + ":" + height + ",setsar=1", "-r", String.valueOf(frameRate), "-pix_fmt", "yuv420p", outPath),
                (long) (seconds * 1000000), listener);
    }

    /** Runs ffmpeg with the arguments as they are (paths may hold spaces); duration in microseconds, as VideoUitls gives it. */
    public static void run(final List<String> args, final long duration, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-hide_banner", "-nostats", "-loglevel", "error", "-progress", "pipe:1"));
                cmd.addAll(args);
                try {
                    Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                        for (String line; (line = r.readLine()) != null; ) {
                            if (line.startsWith("out_time_us=") && duration > 0) {
                                try {
                                    long done = Long.parseLong(line.substring(12));
                                    listener.onProgress(Math.max(0, Math.min(100f, done * 100f / duration)));
                                } catch (NumberFormatException ignored) {
                                    // "N/A" before the first frame
                                }
                            }
                        }
                    }
                    if (p.waitFor() == 0) {
                        listener.onProgress(100);
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    listener.onFailure();
                }
            }
        }).start();
    }
}
