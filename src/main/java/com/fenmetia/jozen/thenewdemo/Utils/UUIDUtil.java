/*
 * Static-only helper whose generate() returns a fresh random UUID as its standard 36-character
 * hyphenated string.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import java.util.UUID;

/**
 * 生成随机 UUID 字符串
 */
public class UUIDUtil {
    private UUIDUtil() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
