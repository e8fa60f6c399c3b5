/*
 * Tells video files by the file name's extension alone; the file's content is not read.
 */
package com.oblania.movision.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 媒体文件类型
 */
public class MediaFileUtil {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "wmv", "asf",
            "mov", "flv", "mpg", "mpeg"));

    /**
     * Whether the path names a video file, judged by its extension.
     */
    public static boolean isVideoFileType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // The text after the last dot is lowercased, so "clip.MP4" matches and "clip.mp4.zip" does
        // not; a path with no dot is never a video.
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }
}
