/*
 * Builds search keys through CharacterParser: either the full spelling of a text, or the first
 * letter of each character's spelling.
 */
package cn.rongcloud.im.utils;

/**
 * 搜索用的拼音串: 全拼与首字母
 */
public class SearchUtils {

    public static String fullSearchableString(String text) {
        return CharacterParser.getInstance().getSpelling(text);
    }

    /** "张伟" → "zw" */
    public static String initialSearchableString(String text) {
        StringBuilder initials = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            // A character whose spelling comes back empty adds nothing, for example a space on
            // Android 10 and later.
            String spelling = CharacterParser.getInstance().getSpelling(String.valueOf(c));
            if (!spelling.isEmpty()) {
                initials.append(spelling.charAt(0));
            }
        }
        return initials.toString();
    }
}
