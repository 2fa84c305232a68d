package com.drarorel.agency.utils;

import java.nio.charset.Charset;

/**
 * Spells Chinese text as the initials of its pinyin ("张三" gives "zs"), through the GB2312 code
 * ranges of the common characters. Other characters are kept as they are.
 */
public class Cn2Spell {
    private static final int[] AREA_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final Charset GB2312 = Charset.forName("GB2312");

    public static String getPinYin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            sb.append(initial(chinese.charAt(i)));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= AREA_START[i] && code < AREA_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
