/*
 * Pulls the text lying between a start marker and an end marker out of a string. It returns either
 * the first such span or every non-overlapping span from left to right, and gives empty results
 * rather than null on null input or a missing marker.
 */
package com.dorlenix.app.tool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串提取工具类 - 用于提取字符串中指定标记之间的内容
 */
public class StringExtractor {
    private static final String TAG = "StringExtractor";
    
    /**
     * 提取字符串中指定标记之间的第一个匹配内容
     * 
     * @param source 源字符串
     * @param startMark 起始标记
     * @param endMark 结束标记
     * @return 标记之间的内容，如果未找到返回空字符串
     */
    public static String extract(String source, String startMark, String endMark) {
        if (source == null || startMark == null || endMark == null) {
            Log.w(TAG, "输入参数存在null值");
            return "";
        }
        
        int startIndex = source.indexOf(startMark);
        if (startIndex == -1) {
            Log.d(TAG, "未找到起始标记: " + startMark);
            return "";
        }
        
        // The end marker is searched only after the start marker, e.g. extract("a[b]c[d]", "[",
        // "]") returns "b".
        int contentStart = startIndex + startMark.length();
        int endIndex = source.indexOf(endMark, contentStart);
        if (endIndex == -1) {
            Log.d(TAG, "未找到结束标记: " + endMark);
            return "";
        }
        
        return source.substring(contentStart, endIndex);
    }
    
    /**
     * 提取字符串中所有指定标记之间的内容
     * 
     * @param source 源字符串
     * @param startMark 起始标记
     * @param endMark 结束标记
     * @return 所有匹配的内容列表
     */
    public static List<String> extractAll(String source, String startMark, String endMark) {
        List<String> results = new ArrayList<>();
        
        if (source == null || startMark == null || endMark == null) {
            Log.w(TAG, "输入参数存在null值");
            return results;
        }
        
        int searchIndex = 0;
        // Each pass resumes just past the previous end marker, so spans never overlap;
        // extractAll("a[b]c[d]", "[", "]") gives ["b", "d"].
        while (searchIndex < source.length()) {
            // 查找起始标记
            int startIndex = source.indexOf(startMark, searchIndex);
            if (startIndex == -1) {
                break;
            }
            
            // 查找结束标记
            int contentStart = startIndex + startMark.length();
            int endIndex = source.indexOf(endMark, contentStart);
            // A start marker with no end marker after it ends the scan; spans found earlier are
            // kept.
            if (endIndex == -1) {
                break;
            }
            
            // 提取内容并添加到结果列表
            String extracted = source.substring(contentStart, endIndex);
            results.add(extracted);
            
            // 更新搜索位置到当前结束标记之后
            searchIndex = endIndex + endMark.length();
        }
        
        return results;
    }
}
