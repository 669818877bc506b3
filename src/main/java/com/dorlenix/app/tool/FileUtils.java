package com.dorlenix.app.tool;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small file helpers for the reading history and the downloads. Paths are plain strings; text is
 * UTF-8.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * @return true when something (file or folder) exists at the path.
     */
    public static boolean fileExists(String path) {
        // A null path gives false here, where new File(null) would throw.
        return path != null && new File(path).exists();
    }

    /**
     * Reads a whole file as UTF-8 text.
     *
     * @return the text, or "" when the path is null, missing or cannot be read.
     */
    public static String readFileToString(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        // isFile() is false both for a missing path and for a folder, so each reads as empty text.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character that is split across two
            // 8192-byte reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取失败：" + path, e);
            return "";
        }
    }

    /**
     * Writes the content to the path as UTF-8, creating missing parent folders and replacing any
     * earlier content.
     *
     * @return true when the file was written.
     */
    public boolean createFile(String path, String content) {
        // A null path is refused, but null content is written as an empty file.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Only a parent that is missing and cannot be made stops the write. A path with no parent
        // is written relative to the working folder.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.e(TAG, "无法创建文件夹：" + parent);
            return false;
        }
        // false opens the file for overwrite, so shorter content leaves no tail of the old file.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "写入失败：" + path, e);
            return false;
        }
    }

    /**
     * Deletes a folder with everything in it (or a single file).
     *
     * @return true when nothing is left at the path afterwards, so a folder that was already
     * missing also counts as deleted.
     */
    public boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        deleteRecursively(dir);
        // Judged by what is left, not by each delete(). A child that cannot be deleted also keeps
        // its folder, so it shows up here as false.
        return !dir.exists();
    }

    private void deleteRecursively(File file) {
        // listFiles() is null for a plain file or an unreadable folder, so a file goes straight to
        // its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // exists() keeps paths that are already gone from being logged as failures.
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "删除失败：" + file);
        }
    }

    /**
     * Lists the plain files (no folders) directly inside a folder, oldest modification first;
     * files with the same time are ordered by name.
     *
     * @return the files, or an empty list when the folder is missing or unreadable.
     */
    public List<File> listFilesSortedByModification(String dir) {
        List<File> files = new ArrayList<>();
        if (dir == null) {
            return files;
        }
        // Null when the folder is missing, is not a folder, or cannot be read.
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (child.isFile()) {
                files.add(child);
            }
        }
        // The name breaks ties, so files written within the same time unit of the file system
        // still come out in one fixed order.
        Collections.sort(files, (a, b) -> {
            int byTime = Long.compare(a.lastModified(), b.lastModified());
            return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
        });
        return files;
    }
}
