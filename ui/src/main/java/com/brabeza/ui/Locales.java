package com.brabeza.ui;

import java.util.Locale;

/**
 * The locales the application has translations and font choices for.
 */
public class Locales {
    /**
     * Each translation lists the country locale and the bare language or a regional variant, since
     * a Locale equals only an exact match: de_AT is not de_DE.
     */
    public static final Locale FIRST_TRANSLATION = Locale.GERMANY;
    public static final Locale FIRST_TRANSLATION_BASE = Locale.GERMAN;
    public static final Locale FIRST_TRANSLATION_ALT = new Locale("de", "AT");
    public static final Locale SECOND_TRANSLATION = Locale.FRANCE;
    public static final Locale SECOND_TRANSLATION_ALT = Locale.FRENCH;
    public static final Locale THIRD_TRANSLATION = Locale.JAPAN;

    public static final Locale FIRST_FONT_LOCALE = Locale.JAPAN;
    public static final Locale FIRST_FONT_LOCALE_ALT = Locale.JAPANESE;
    public static final Locale SECOND_FONT_LOCALE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_FONT_LOCALE_ALT = Locale.TRADITIONAL_CHINESE;
    public static final Locale SECOND_FONT_LOCALE_OTHER = Locale.CHINESE;
    public static final Locale THIRD_FONT_LOCALE = Locale.KOREA;
    public static final Locale THIRD_FONT_LOCALE_ALT = Locale.KOREAN;
    /**
     * The Locale class has no constant for Thai, so it is built from its language and country
     * codes.
     */
    public static final Locale FOURTH_FONT_LOCALE = new Locale("th", "TH");
    public static final Locale FOURTH_FONT_LOCALE_ALT = new Locale("th");
}
