/*
 * Five public arrays of three strings each, all filled by ByteStringDecoder.decode when the class
 * is first initialized. The array references are final but their elements are not. Code that
 * writes into an element changes the value every reader sees.
 */
package com.cmic.gen.sdk;

import app.util.codec.ByteStringDecoder;

/**
 * An exception thrown by decode during static initialization surfaces as
 * ExceptionInInitializerError on first use of the class.
 */
public class StringTables {

    // 字符串组1
    public static final String[] valuesA = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    // 字符串组2
    public static final String[] valuesB = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    // 字符串组3
    public static final String[] valuesC = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    // 字符串组4
    public static final String[] valuesD = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    // 字符串组5
    public static final String[] valuesE = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
}
