/*
 * Reads, writes, lists, copies, renames, sizes and deletes files under the app's own external
 * files directory, which the constructor resolves once through getExternalFilesDir(null). Callers
 * pass paths relative to that directory. Most operations first call isExternalStorageWritable and
 * return a failure value (false, null, -1 or an empty list) when storage is not mounted read-write
 * or the root is null. The three listing methods call ensureDirectoryExists before checking, so
 * asking for an absent directory creates it. Text is read and written as UTF-8.
 */
package com.dorlenix.app.tool;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储工具类 - 负责Android外部存储操作
 */
public class StorageUtils {
    private static final String TAG = "StorageUtils";
    
    /**
     * Keeps the application context rather than the one passed in, so the helper holds no
     * reference to a shorter-lived component such as an activity.
     */
    private final Context mContext;
    /**
     * Root for every relative path. It is null when getExternalFilesDir finds no external storage
     * available, which is what the null checks in most methods guard against.
     */
    private final File mAppExternalDir;
    
    public StorageUtils(Context context) {
        mContext = context.getApplicationContext();
        mAppExternalDir = mContext.getExternalFilesDir(null);
        
        Log.d(TAG, "应用外部存储目录: " + (mAppExternalDir != null ? mAppExternalDir.getAbsolutePath() : "null"));
    }
    
    /**
     * 检查外部存储是否可写
     */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) or
        // removed storage returns false.
        String state = Environment.getExternalStorageState();
        boolean writable = Environment.MEDIA_MOUNTED.equals(state);
        Log.d(TAG, "外部存储可写: " + writable);
        return writable;
    }
    
    /**
     * 获取应用外部存储目录路径
     */
    public String getAppExternalDirPath() {
        return mAppExternalDir != null ? mAppExternalDir.getAbsolutePath() : null;
    }
    
    /**
     * 检查文件是否存在
     */
    public boolean isFileExists(String relativePath) {
        // Because this reuses the writability check, a file on storage mounted read-only reports
        // as absent, and readFile, copyFile and getFileSize then fail as well.
        if (!isExternalStorageWritable() || mAppExternalDir == null) {
            return false;
        }
        
        File file = new File(mAppExternalDir, relativePath);
        // A directory at the path yields false here; isDirectoryExists covers that case.
        boolean exists = file.exists() && file.isFile();
        Log.d(TAG, "文件存在 [" + relativePath + "]: " + exists);
        return exists;
    }
    
    /**
     * 检查目录是否存在
     */
    public boolean isDirectoryExists(String relativePath) {
        if (!isExternalStorageWritable() || mAppExternalDir == null) {
            return false;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        boolean exists = dir.exists() && dir.isDirectory();
        Log.d(TAG, "目录存在 [" + relativePath + "]: " + exists);
        return exists;
    }
    
    /**
     * 读取文件内容
     */
    public String readFile(String relativePath) {
        // A missing file, unwritable storage and a null root all return null, the same value as a
        // read error below.
        if (!isFileExists(relativePath)) {
            return null;
        }
        
        File file = new File(mAppExternalDir, relativePath);
        FileInputStream inputStream = null;
        
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized to the file's length at this moment and filled by one read call,
            // and only the bytes that call reports are decoded; for an empty file read returns 0
            // and the method returns "".
            byte[] buffer = new byte[(int) file.length()];
            int bytesRead = inputStream.read(buffer);
            
            if (bytesRead > 0) {
                return new String(buffer, 0, bytesRead, StandardCharsets.UTF_8);
            }
            return "";
            
        } catch (IOException e) {
            Log.e(TAG, "读取文件失败: " + relativePath, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "关闭文件流失败", e);
                }
            }
        }
        
        // Reached only after an IOException, so null means either absence or a failed read.
        return null;
    }
    
    /**
     * 获取目录中的所有子目录
     */
    public List<String> getDirectoryList(String relativePath) {
        List<String> directories = new ArrayList<>();
        
        // Creates the directory when absent, so a missing path normally comes back as an empty
        // list; the warning below fires only when creation fails or storage is unavailable.
        ensureDirectoryExists(relativePath);
        
        if (!isDirectoryExists(relativePath)) {
            Log.w(TAG, "目录不存在: " + relativePath);
            return directories;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        // Only names, not paths, are collected, in the unspecified order listFiles returns;
        // listFiles gives null on an I/O error, which leaves the list empty.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        
        if (files != null) {
            for (File file : files) {
                directories.add(file.getName());
            }
        }
        
        Log.d(TAG, "获取目录列表 [" + relativePath + "]: " + directories.size() + " 项");
        return directories;
    }
    
    /**
     * 获取目录中的所有文件
     */
    public List<String> getFileList(String relativePath) {
        List<String> files = new ArrayList<>();
        
        // Same create-then-check sequence as getDirectoryList, but only regular files are kept and
        // subdirectories are not descended into.
        ensureDirectoryExists(relativePath);
        
        if (!isDirectoryExists(relativePath)) {
            Log.w(TAG, "目录不存在: " + relativePath);
            return files;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        File[] fileArray = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        
        if (fileArray != null) {
            for (File file : fileArray) {
                files.add(file.getName());
            }
        }
        
        Log.d(TAG, "获取文件列表 [" + relativePath + "]: " + files.size() + " 项");
        return files;
    }
    
    /**
     * 删除文件或目录（按类型判断）
     */
    public boolean delete(String relativePath) {
        if (!isExternalStorageWritable() || mAppExternalDir == null) {
            return false;
        }
        
        File target = new File(mAppExternalDir, relativePath);
        if (!target.exists()) {
            Log.w(TAG, "目标不存在: " + relativePath);
            return false;
        }
        
        // A path that exists but is neither a regular file nor a directory falls through to false.
        if (target.isFile()) {
            return deleteFile(target);
        } else if (target.isDirectory()) {
            return deleteDirectoryRecursive(target);
        }
        
        return false;
    }
    
    /**
     * 删除单个文件
     */
    private boolean deleteFile(File file) {
        // A failed setWritable is only logged; the delete is still attempted and its result
        // decides the return value.
        if (!file.setWritable(true)) {
            Log.w(TAG, "无法设置文件可写: " + file.getAbsolutePath());
        }
        
        boolean deleted = file.delete();
        Log.d(TAG, "删除文件 [" + file.getAbsolutePath() + "]: " + (deleted ? "成功" : "失败"));
        return deleted;
    }
    
    /**
     * 递归删除目录及其所有内容
     */
    private boolean deleteDirectoryRecursive(File directory) {
        if (directory == null || !directory.exists()) {
            Log.w(TAG, "目录不存在: " + (directory != null ? directory.getAbsolutePath() : "null"));
            return false;
        }
        
        // Children are removed first because File.delete removes a directory only when it is
        // empty.
        if (directory.isDirectory()) {
            File[] children = directory.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        if (!deleteDirectoryRecursive(child)) {
                            Log.e(TAG, "删除子目录失败: " + child.getAbsolutePath());
                            // Stops at the first child that cannot be removed, so entries deleted
                            // so far stay gone and the rest remain, and false propagates up the
                            // recursion.
                            return false;
                        }
                    } else {
                        if (!deleteFile(child)) {
                            Log.e(TAG, "删除文件失败: " + child.getAbsolutePath());
                            return false;
                        }
                    }
                }
            }
        }
        
        if (!directory.setWritable(true)) {
            Log.w(TAG, "无法设置目录可写: " + directory.getAbsolutePath());
        }
        
        boolean deleted = directory.delete();
        Log.d(TAG, "删除目录 [" + directory.getAbsolutePath() + "]: " + (deleted ? "成功" : "失败"));
        return deleted;
    }
    
    /**
     * 写入文件内容
     */
    public boolean writeFile(String relativePath, String content) {
        // Delegates to writeFiles, which replaces any existing content instead of appending.
        return writeFiles(relativePath, content);
    }
    
    /**
     * 写入文件内容（覆盖已有内容）
     */
    public boolean writeFiles(String relativePath, String content) {
        // Null content is refused, but an empty string writes a zero-length file.
        if (!isExternalStorageWritable() || mAppExternalDir == null || content == null) {
            return false;
        }
        
        File file = new File(mAppExternalDir, relativePath);
        File parentDir = file.getParentFile();
        // Missing parent directories are created first because FileOutputStream does not create
        // them; if that fails, nothing is opened.
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                Log.e(TAG, "创建父目录失败: " + parentDir.getAbsolutePath());
                return false;
            }
        }
        
        FileOutputStream outputStream = null;
        try {
            // false selects truncate mode, so the old content is replaced entirely.
            outputStream = new FileOutputStream(file, false);
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            outputStream.write(bytes);
            
            Log.d(TAG, "写入文件成功: " + relativePath);
            return true;
            
        } catch (IOException e) {
            Log.e(TAG, "写入文件失败: " + relativePath, e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "关闭文件流失败", e);
                }
            }
        }
    }
    
    /**
     * 确保目录存在，如果不存在则创建
     */
    public boolean ensureDirectoryExists(String relativePath) {
        // Returns true at once when the directory exists; a regular file at the same path falls
        // through and returns false, since no directory is there.
        if (isDirectoryExists(relativePath)) {
            return true;
        }
        
        if (!isExternalStorageWritable() || mAppExternalDir == null) {
            return false;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        // mkdirs also creates missing intermediate directories, e.g. "a/b/c" when only "a" exists.
        if (!dir.exists()) {
            boolean created = dir.mkdirs();
            Log.d(TAG, "创建目录 [" + relativePath + "]: " + (created ? "成功" : "失败"));
            return created;
        }
        
        return dir.isDirectory();
    }
    
    /**
     * 获取文件的绝对路径
     */
    public String getAbsolutePath(String relativePath) {
        // Only the root is checked; the returned path need not exist and storage state is not
        // consulted.
        if (mAppExternalDir == null) {
            return null;
        }
        return new File(mAppExternalDir, relativePath).getAbsolutePath();
    }
    
    /**
     * 创建目录（如果不存在）
     */
    public boolean createDirectoryIfNotExists(String relativePath) {
        return ensureDirectoryExists(relativePath);
    }
    
    /**
     * 获取目录中所有文件的路径（包括子目录中的文件）
     */
    public List<String> getAllFilesInDirectory(String relativePath) {
        List<String> allFiles = new ArrayList<>();
        
        // As in getDirectoryList, creating the directory first means an absent path yields an
        // empty list.
        ensureDirectoryExists(relativePath);
        
        if (!isDirectoryExists(relativePath)) {
            Log.w(TAG, "目录不存在: " + relativePath);
            return allFiles;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        // Results keep the caller's prefix, e.g. relativePath "books" and a file at books/a/x.txt
        // yields "books/a/x.txt".
        getAllFilesRecursive(dir, relativePath, allFiles);
        
        Log.d(TAG, "获取目录中所有文件 [" + relativePath + "]: " + allFiles.size() + " 项");
        return allFiles;
    }
    
    /**
     * 递归获取目录中的所有文件
     */
    private void getAllFilesRecursive(File directory, String currentRelativePath, List<String> allFiles) {
        File[] files = directory.listFiles();
        if (files == null) return;
        
        for (File file : files) {
            // Each level appends "/" and the entry name to the path passed down, so the prefix
            // grows with depth.
            String filePath = currentRelativePath + "/" + file.getName();
            if (file.isDirectory()) {
                getAllFilesRecursive(file, filePath, allFiles);
            } else {
                allFiles.add(filePath);
            }
        }
    }
    
    /**
     * 复制文件
     */
    public boolean copyFile(String sourcePath, String destinationPath) {
        // The source must be an existing regular file; a directory source returns false.
        if (!isFileExists(sourcePath)) {
            return false;
        }
        
        File sourceFile = new File(mAppExternalDir, sourcePath);
        File destFile = new File(mAppExternalDir, destinationPath);
        
        File parentDir = destFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return false;
            }
        }
        
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        
        try {
            inputStream = new FileInputStream(sourceFile);
            // Opened without append, so an existing destination file is overwritten.
            outputStream = new FileOutputStream(destFile);
            
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
            // bytes read in each pass.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            
            Log.d(TAG, "文件复制成功: " + sourcePath + " -> " + destinationPath);
            return true;
            
        } catch (IOException e) {
            Log.e(TAG, "文件复制失败: " + sourcePath + " -> " + destinationPath, e);
            return false;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "关闭文件流失败", e);
            }
        }
    }
    
    /**
     * 重命名文件或目录
     */
    public boolean rename(String oldPath, String newPath) {
        File oldFile = new File(mAppExternalDir, oldPath);
        File newFile = new File(mAppExternalDir, newPath);
        
        if (!oldFile.exists()) {
            return false;
        }
        
        File parentDir = newFile.getParentFile();
        // Creates the destination's parent directories so renameTo can move an entry into a new
        // folder; renameTo's boolean is the only failure signal.
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return false;
            }
        }
        
        boolean renamed = oldFile.renameTo(newFile);
        Log.d(TAG, "重命名 [" + oldPath + "] -> [" + newPath + "]: " + (renamed ? "成功" : "失败"));
        return renamed;
    }
    
    /**
     * 获取文件大小
     */
    public long getFileSize(String relativePath) {
        if (!isFileExists(relativePath)) {
            // -1 marks a missing file, distinct from a real length of 0.
            return -1;
        }
        
        File file = new File(mAppExternalDir, relativePath);
        return file.length();
    }
    
    /**
     * 获取目录大小
     */
    public long getDirectorySize(String relativePath) {
        if (!isDirectoryExists(relativePath)) {
            // -1 marks a missing directory; an empty one returns 0.
            return -1;
        }
        
        File dir = new File(mAppExternalDir, relativePath);
        return calculateDirSize(dir);
    }
    
    /**
     * 计算目录大小
     */
    private long calculateDirSize(File dir) {
        // Entries that are not regular files are recursed into; if listFiles returns null for
        // them, they add 0. For example, a 10-byte file plus a subfolder holding a 5-byte file
        // gives 15.
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += calculateDirSize(file);
                }
            }
        }
        return size;
    }
}
