/*
 * Lists the immediate subdirectories of a given path as absolute path strings, logging each
 * rejection and the final count under one tag. Every failure (a blank path, a missing path, a
 * plain file or an unreadable listing) returns the same empty list, so callers cannot tell a
 * failure from a folder with no subfolders. printFolderList only logs a list, numbering entries
 * from 1.
 */
package com.dorlenix.app.tool;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomPathFolderReader {
    private static final String TAG = "CustomFolderReader";

    /**
     * 读取自定义路径下的所有子文件夹
     * @param customPath 自定义路径（必须是文件夹路径）
     * @return 文件夹路径列表（绝对路径）
     */
    public List<String> getFoldersFromCustomPath(String customPath) {
        // 1. 创建结果集合
        List<String> folderList = new ArrayList<>();

        // 2. 先检查输入路径是否有效
        if (customPath == null || customPath.trim().isEmpty()) {
            Log.e(TAG, "自定义路径不能为空！");
            return folderList;
        }

        // 3. 创建File对象，验证路径是否存在
        File customDir = new File(customPath);
        if (!customDir.exists()) {
            Log.e(TAG, "自定义路径不存在：" + customPath);
            return folderList;
        }

        // 4. 验证是否是文件夹（不是文件才继续）
        if (!customDir.isDirectory()) {
            Log.e(TAG, "指定路径不是文件夹（是文件）：" + customPath);
            return folderList;
        }

        // 5. 验证是否有读取权限（避免因权限不足崩溃）
        File[] subFiles = customDir.listFiles();
        // listFiles also returns null on an I/O error, which is reported under the same permission
        // message.
        if (subFiles == null) {
            Log.e(TAG, "无权限读取该路径内容：" + customPath);
            return folderList;
        }

        // 6. 遍历所有子项，只收集文件夹
        for (File file : subFiles) {
            // Only direct children are collected, with no recursion, in whatever order listFiles
            // returns them.
            if (file.isDirectory()) { // 核心：筛选文件夹
                // 收集文件夹的绝对路径
                String folderPath = file.getAbsolutePath();
                folderList.add(folderPath);
            }
        }

        // 7. 打印结果
        Log.d(TAG, "自定义路径：" + customPath + "，共读取到 " + folderList.size() + " 个文件夹");
        return folderList;
    }

    /**
     * 格式化打印文件夹列表
     * @param folderList 文件夹列表
     */
    public void printFolderList(List<String> folderList) {
        // Expects a non-null list.
        if (folderList.isEmpty()) {
            Log.d(TAG, "文件夹列表为空");
            return;
        }
        Log.d(TAG, "===== 自定义路径下的文件夹列表 =====");
        for (int i = 0; i < folderList.size(); i++) {
            Log.d(TAG, (i + 1) + ". " + folderList.get(i));
        }
    }
}
