/*
 * Sorts strings in a natural order that reads runs of ASCII digits and of Chinese numeral
 * characters as numbers. Each string is split into tokens: Long for digit runs, Integer for
 * Chinese numerals and Character for anything else. Two strings are compared token by token, then
 * by token count. Tokens of different kinds rank digits first, then Chinese numerals, then other
 * characters, so the two numeral systems are never compared by value. The static methods either
 * copy the list or sort it in place, and each call builds a fresh comparator.
 */
package com.dorlenix.app.tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串排序工具类
 * 专门处理包含数字和中文数字的字符串混合排序问题
 * 提供便捷的排序方法
 */
public class StringSorter {
    
    /**
     * 排序类型枚举
     */
    public enum SortOrder {
        ASC,    // 升序
        DESC    // 降序
    }
    
    /**
     * 自定义比较器，处理中英文数字混合排序
     */
    private static class CustomComparator implements Comparator<String> {
        /**
         * ASC keeps the natural result; any other value, null included, negates it.
         */
        private final SortOrder order;
        /**
         * Holds digit values for 零 through 九 plus 十; 百, 千, 万 and 亿 are handled only by the unit
         * branch in parseChineseNumber.
         */
        private final Map<Character, Integer> chineseNumberMap;
        private final Pattern numberPattern;
        private final Pattern chineseNumberPattern;
        
        public CustomComparator(SortOrder order) {
            this.order = order;
            this.chineseNumberMap = createChineseNumberMap();
            // Without Pattern.UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9, so full-width
            // digits become separate Character tokens.
            this.numberPattern = Pattern.compile("\\d+");
            this.chineseNumberPattern = Pattern.compile("[一二三四五六七八九十零百千万亿]+");
        }
        
        @Override
        public int compare(String s1, String s2) {
            int result = compareStrings(s1, s2);
            // Descending is the exact negation of ascending, so nulls, which sort first when
            // ascending, come last when descending.
            return order == SortOrder.ASC ? result : -result;
        }
        
        /**
         * 比较两个字符串
         */
        private int compareStrings(String s1, String s2) {
            if (s1 == null && s2 == null) return 0;
            if (s1 == null) return -1;
            if (s2 == null) return 1;
            
            List<Object> tokens1 = tokenizeString(s1);
            List<Object> tokens2 = tokenizeString(s2);
            
            int minLength = Math.min(tokens1.size(), tokens2.size());
            
            for (int i = 0; i < minLength; i++) {
                int result = compareTokens(tokens1.get(i), tokens2.get(i));
                if (result != 0) {
                    return result;
                }
            }
            
            // When one token list is a prefix of the other, the shorter string comes first, e.g.
            // "ab" before "ab1".
            return Integer.compare(tokens1.size(), tokens2.size());
        }
        
        /**
         * 将字符串分解为标记（数字和文本）
         */
        private List<Object> tokenizeString(String str) {
            List<Object> tokens = new ArrayList<>();
            int currentIndex = 0;
            
            while (currentIndex < str.length()) {
                // 从当前位置开始匹配数字
                Matcher numberMatcher = numberPattern.matcher(str.substring(currentIndex));
                // lookingAt on the remaining substring anchors the match at currentIndex; digits
                // are tried before Chinese numerals at each position.
                if (numberMatcher.lookingAt()) {
                    String numberStr = numberMatcher.group();
                    // A run of digits past Long.MAX_VALUE counts as Long.MAX_VALUE.
                    try {
                        tokens.add(Long.parseLong(numberStr));
                    } catch (NumberFormatException e) {
                        tokens.add(Long.MAX_VALUE);
                    }
                    currentIndex += numberStr.length();
                    continue;
                }
                
                // 从当前位置开始匹配中文数字
                Matcher chineseNumberMatcher = chineseNumberPattern.matcher(str.substring(currentIndex));
                // A whole Chinese numeral run becomes one Integer token, e.g. "第十二章" tokenizes to
                // '第', 12, '章'.
                if (chineseNumberMatcher.lookingAt()) {
                    String chineseNumberStr = chineseNumberMatcher.group();
                    Integer numberValue = parseChineseNumber(chineseNumberStr);
                    tokens.add(numberValue);
                    currentIndex += chineseNumberStr.length();
                    continue;
                }
                
                // 如果都不是，添加单个字符
                tokens.add(str.charAt(currentIndex));
                currentIndex++;
            }
            
            return tokens;
        }
        
        /**
         * 比较两个标记
         */
        private int compareTokens(Object token1, Object token2) {
            // 如果类型相同
            if (token1.getClass() == token2.getClass()) {
                // Tokens of one class compare by value; Character compares UTF-16 code units, so
                // letters and CJK characters order by code point.
                if (token1 instanceof Long) {
                    return Long.compare((Long) token1, (Long) token2);
                } else if (token1 instanceof Integer) {
                    return Integer.compare((Integer) token1, (Integer) token2);
                } else if (token1 instanceof Character) {
                    return Character.compare((Character) token1, (Character) token2);
                }
            }
            
            // 如果类型不同，按优先级排序：数字 > 中文数字 > 其他字符
            int priority1 = getTokenPriority(token1);
            int priority2 = getTokenPriority(token2);
            
            // Example: for "第3章" against "第二章", the second tokens are 3L (rank 0) and 2 (rank 1),
            // so "第3章" sorts first even though 3 > 2.
            if (priority1 != priority2) {
                return Integer.compare(priority1, priority2);
            }
            
            // 优先级相同，按字符串值比较
            return token1.toString().compareTo(token2.toString());
        }
        
        /**
         * 获取标记的优先级（数值越小优先级越高）
         */
        private int getTokenPriority(Object token) {
            if (token instanceof Long) return 0;      // 数字优先级最高
            if (token instanceof Integer) return 1;   // 中文数字优先级次之
            return 2;                                 // 其他字符优先级最低
        }
        
        /**
         * 解析中文数字
         */
        private Integer parseChineseNumber(String chineseNumberStr) {
            try {
                // 单个字符直接查表，表中没有的字符按 -1 处理
                if (chineseNumberStr.length() == 1) {
                    // A lone 百, 千, 万 or 亿 is not in the map and becomes -1, so it sorts before 零.
                    Integer value = chineseNumberMap.get(chineseNumberStr.charAt(0));
                    return value != null ? value : -1;
                }
                
                // 多字符中文数字按数位累加，如 十一=11、一百零五=105、一万二千=12000
                int total = 0, section = 0, digit = 0;
                for (char c : chineseNumberStr.toCharArray()) {
                    // Units below 万 multiply the pending digit into section, with a bare unit
                    // counting as one of it. 万 moves the section into total, and 亿 scales
                    // everything so far. For 三亿五千万, 亿 makes total 300000000, 五千 makes section
                    // 5000, and 万 adds 50000000, giving 350000000.
                    int unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : c == '万' ? 10000 : c == '亿' ? 100000000 : 0;
                    if (unit == 0) {
                        digit = chineseNumberMap.get(c);
                    } else if (unit < 10000) {
                        section += (digit == 0 ? 1 : digit) * unit;
                        digit = 0;
                    } else if (unit == 10000) {
                        total += (section + digit) * unit;
                        section = digit = 0;
                    } else {
                        total = (total + section + digit) * unit;
                        section = digit = 0;
                    }
                }
                return total + section + digit;
            } catch (Exception e) {
                return -1;
            }
        }
        
        /**
         * 创建中文数字映射
         */
        private Map<Character, Integer> createChineseNumberMap() {
            Map<Character, Integer> map = new HashMap<>();
            map.put('零', 0);
            map.put('一', 1);
            map.put('二', 2);
            map.put('三', 3);
            map.put('四', 4);
            map.put('五', 5);
            map.put('六', 6);
            map.put('七', 7);
            map.put('八', 8);
            map.put('九', 9);
            map.put('十', 10);
            return map;
        }
    }
    
    /**
     * 对字符串列表进行排序
     * @param strings 待排序的字符串列表
     * @param order 排序类型（升序/降序）
     * @return 排序后的新列表
     */
    public static List<String> sort(List<String> strings, SortOrder order) {
        if (strings == null) {
            return new ArrayList<>();
        }
        
        // Sorts a copy, so the caller's list is left untouched; a null list gives a new empty
        // list.
        List<String> sorted = new ArrayList<>(strings);
        Collections.sort(sorted, new CustomComparator(order));
        return sorted;
    }
    
    /**
     * 升序排序（便捷方法）
     */
    public static List<String> sortAsc(List<String> strings) {
        return sort(strings, SortOrder.ASC);
    }
    
    /**
     * 降序排序（便捷方法）
     */
    public static List<String> sortDesc(List<String> strings) {
        return sort(strings, SortOrder.DESC);
    }
    
    /**
     * 就地排序（直接修改原列表）
     */
    public static void sortInPlace(List<String> strings, SortOrder order) {
        if (strings != null) {
            // Reorders the given list itself; a null list is ignored.
            Collections.sort(strings, new CustomComparator(order));
        }
    }
}
