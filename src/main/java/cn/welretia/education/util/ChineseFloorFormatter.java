package cn.welretia.education.util;

/**
 * Writes floor numbers in Chinese, e.g. 1 → "一楼", 10 → "十楼", 12 → "十二楼", 23 → "二十三楼".
 */
public class ChineseFloorFormatter {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private ChineseFloorFormatter() {
    }

    /**
     * Floors 1–99 are written with Chinese numerals; any other number is written with Arabic
     * digits, e.g. 120 → "120楼", -1 → "-1楼".
     */
    public static String toFloorText(int floor) {
        return toChineseNumber(floor) + "楼";
    }

    private static String toChineseNumber(int n) {
        if (n <= 0 || n >= 100) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        StringBuilder sb = new StringBuilder();
        if (tens > 1) {
            sb.append(DIGITS[tens]);
        }
        sb.append("十");
        if (ones > 0) {
            sb.append(DIGITS[ones]);
        }
        return sb.toString();
    }
}
