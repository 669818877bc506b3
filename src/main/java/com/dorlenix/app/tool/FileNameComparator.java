/*
 * Orders files by name without extension: names with a leading number come first in numeric order,
 * so 2 sorts before 10, and any remaining text is compared by plain String.compareTo.
 */
package com.dorlenix.app.tool;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameComparator implements Comparator<File> {
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+");

    @Override
    public int compare(File f1, File f2) {
        String name1 = getFileNameWithoutExtension(f1.getName());
        String name2 = getFileNameWithoutExtension(f2.getName());
        long number1 = extractNumber(name1);
        long number2 = extractNumber(name2);

        // Equal numbers fall back to the text after the digits: 3a and 3b compare a against b,
        // while 01 and 1 both leave an empty rest and compare equal.
        if (number1 != -1 && number2 != -1) {
            if (number1 != number2) {
                return Long.compare(number1, number2);
            }
            return compareNonNumberParts(name1.replaceFirst("^\\d+", ""), name2.replaceFirst("^\\d+", ""));
        }

        // A numbered name comes before an unnumbered one, so 1 sorts before cover.
        if (number1 != -1) {
            return -1;
        }
        if (number2 != -1) {
            return 1;
        }

        return compareNonNumberParts(name1, name2);
    }

    private long extractNumber(String name) {
        Matcher matcher = NUMBER_PATTERN.matcher(name);
        if (matcher.find()) {
            try {
                // A digit run too long for a long fails to parse, and the name is then treated as
                // unnumbered.
                return Long.parseLong(matcher.group());
            } catch (NumberFormatException e) {
                // 忽略解析异常，返回 -1
            }
        }
        return -1;
    }

    private int compareNonNumberParts(String part1, String part2) {
        return part1.compareTo(part2);
    }

    private String getFileNameWithoutExtension(String fileName) {
        // lastIndexOf strips only the final extension: a.tar.gz becomes a.tar, and .hidden becomes
        // an empty string.
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
    }
}
