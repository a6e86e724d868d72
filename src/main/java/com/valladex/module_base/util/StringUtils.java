/*
 * Small string helpers. One treats null and "" the same, one splits text into a trimmed list, and
 * a character scan reports whether any char falls outside a fixed set of allowed ranges.
 */
package com.valladex.module_base.util;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * <p>
 * function:字段操作工具类
 * </p>
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 将str转成arraylist
     */
    public static ArrayList<String> stringsToArray(String str,String separator) {
        ArrayList<String> lists = new ArrayList<>();
        if(!TextUtils.isEmpty(str)){
            // String.split takes a regular expression, so a separator such as "." or "|" must be
            // escaped. Trailing empty pieces are dropped: "a, b," with "," gives [a, b]. Null or
            // empty input returns an empty list.
            String str_list[] = str.split(separator);
            for (int i = 0; i < str_list.length; i++) {
                lists.add(str_list[i].trim());
            }
        }
        return lists;
    }

    public static boolean hasContainsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char codePoint = str.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Returns true for any char outside the listed ranges. 'A' (0x41) lies in 0x20 to 0xD7FF
        // and gives false, while a surrogate char between 0xD7FF and 0xE000 matches no range and
        // gives true.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
