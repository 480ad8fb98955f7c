/*
 * Builds regex-to-replacement rules for typography in an insertion-ordered map. (c), (tm), (r) and
 * (p) are matched case-insensitively, +- becomes plus-minus, and long runs of dots, question marks
 * and exclamation marks are shortened. Dashes become em and en dashes, and straight quotes become
 * curly ones.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.regex.Pattern;

public abstract class TypographicReplacer {

    public static final int FLAGS;

    static {
        FLAGS = 0;
        Pattern.compile("[rRzZeEuUxXmMcCdDhHlLkKpPfFtT]{1}[0-9]{12}(?!\\d)", 8);
        AbstractMap map = new InsertionOrderMap();
        map.put("(?i)\\(c\\)", "\u00a9");
        map.put("(?i)\\(tm\\)", "\u2122");
        map.put("(?i)\\(r\\)", "\u00ae");
        map.put("(?i)\\(p\\)", "\u00a7");
        map.put("\\+-", "\u00b1");
        map.put("([\\?!])\\.{3,}", "$1..");
        map.put("([^\\?!])\\.{2,}", "$1\u2026");
        map.put("\\?{4,}", "???");
        map.put("!{4,}", "!!!");
        map.put(",,", ",");
        map.put("---", "\u2014");
        map.put("--", "\u2013");
        map.put("(\\w)\"", "$1\u201d");
        map.put("\"(\\w)", "\u201c$1");
        map.put("(\\w)'", "$1\u2019");
        map.put("'(\\w)", "\u2019$1");

        "0123456789abcdef".toCharArray();
    }
}
