/*
 * Singleton that turns a number up to 99 into Chinese numerals by splitting it into tens and ones
 * and looking each digit up in DIGITS.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

/**
 * 数字转中文，如 1 为"一"，10 为"十"，21 为"二十一"；大于 99 的数原样返回。
 */
public class ToChineseNumber {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final ToChineseNumber instance = new ToChineseNumber();

    private ToChineseNumber() {
    }

    public static ToChineseNumber getInstance() {
        return instance;
    }

    public String execute(int number) {
        if (number > 99) {
            return String.valueOf(number);
        }
        int tens = number / 10;
        int ones = number % 10;
        if (tens == 0) {
            return DIGITS[ones];
        }
        // A tens digit of 1 is left off, so 15 gives "十五". A ones digit of 0 is left off, so 20
        // gives "二十".
        return (tens > 1 ? DIGITS[tens] : "") + "十" + (ones > 0 ? DIGITS[ones] : "");
    }
}
