/*
 * String helpers that capitalize the first character, take the last segment of an object's package
 * name, and produce a lowercase hexadecimal MD5 digest padded to 32 digits.
 */
package com.greedygame.android.commons.utilities;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static synchronized String capitalize(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        // Only the first character changes, so abc becomes Abc, and null or empty input returns an
        // empty string instead of throwing.
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    public static String getLastPackageName(Object object) {
        String packageName = object.getClass().getPackage().getName();
        if (TextUtils.isEmpty(packageName))
            return "";
        // For a class in package a.b.c this returns c, and a package name without a dot gives an
        // empty string.
        if (packageName.contains("."))
            return packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
        return "";
    }

    public static String getMd5Hash(String input) {
        if (input == null) {
            Logger.d("StrUtls", "[ERROR] Cannot convert null input to MD5");
            return null;
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.d("StrUtls", "[ERROR] MD5 algo not found" + e.getMessage());
            return null;
        }
        // getBytes() uses the platform default charset, so input that is not ASCII is hashed in
        // whatever that encoding produces.
        byte[] messageDigest = md.digest(input.getBytes());

        // Signum 1 keeps the value positive, but toString(16) drops leading zeros: a digest whose
        // first byte is 0x0A prints 31 digits, and the loop below puts back the missing 0.
        BigInteger number = new BigInteger(1, messageDigest);
        String md5 = number.toString(16);

        while (md5.length() < 32)
            md5 = "0" + md5;

        return md5;
    }
}
