/*
 * A lazily built, shared transliterator turns text into lowercase Latin with no spaces.
 */
package cn.rongcloud.im.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音 (Android 10 起用系统的 ICU, 更早的系统只转小写)
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** "张伟" → "zhangwei" */
    public synchronized String getSpelling(String text) {
        // Null gives an empty string, so callers can test the result with isEmpty.
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text.toLowerCase(Locale.ROOT);
        }
        // Built on the first call on Android 10 or later. The method is synchronized because this
        // one instance is shared.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
        }
        // For "张伟" the chain yields "zhang wei", and removing spaces gives "zhangwei".
        return transliterator.transliterate(text).replace(" ", "");
    }
}
