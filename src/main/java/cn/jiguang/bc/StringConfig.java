/*
 * Parses a Base64 text block once, at class load, into five static string lists and then serves
 * single entries by group number and index. The static block splits the decoded text into entries,
 * splits each entry into a key and a value, and appends the value's pieces to the list whose key
 * matches. allGroups then joins all five lists in a fixed order. getItem maps group IDs to the
 * lists in a different order and returns an empty string for an index past the end.
 */
package cn.jiguang.bc;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.codec.ByteStringDecoder;

/**
 * String配置类
 */
public class StringConfig {
    /**
     * Filled only by the static block; the lists are public and mutable, so any caller can change
     * what getItem returns.
     */
    public static List<String> firstGroup = new ArrayList<>();
    public static List<String> secondGroup = new ArrayList<>();
    public static List<String> thirdGroup = new ArrayList<>();
    public static List<String> fourthGroup = new ArrayList<>();
    public static List<String> fifthGroup = new ArrayList<>();

    /**
     * Holds the lists in the order fifth, first, third, second, fourth, which is not the order
     * getItem uses.
     */
    public static List<String> allGroups = new ArrayList<>();

    // Decodes the Base64 configuration into key/value entries and fills the matching group
    static {
        // When the source text decodes empty, parsing is skipped and every list stays empty, so
        // each getItem call returns "".
        if (!TextUtils.isEmpty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            byte[] aByte = Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP);
            String str = new String(aByte);
            String[] split = str.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Duplicate pieces are all kept, and an entry whose key matches none of the five keys
            // is dropped.
            for (String aSplit : split) {
                String[] kv = aSplit.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (kv[0].equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    firstGroup.addAll(Arrays.asList(kv[1].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                } else if (kv[0].equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    secondGroup.addAll(Arrays.asList(kv[1].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                } else if (kv[0].equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    thirdGroup.addAll(Arrays.asList(kv[1].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                } else if (kv[0].equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    fourthGroup.addAll(Arrays.asList(kv[1].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                } else if (kv[0].equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    fifthGroup.addAll(Arrays.asList(kv[1].split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                }
            }
            // Built after the loop, so it holds the pieces from every matched entry.
            allGroups.addAll(fifthGroup);
            allGroups.addAll(firstGroup);
            allGroups.addAll(thirdGroup);
            allGroups.addAll(secondGroup);
            allGroups.addAll(fourthGroup);
        }
    }

    /**
     * IDs map 0 to first, 1 to third, 2 to fourth, 3 to second and 4 to fifth; for example,
     * getItem(1, 0) gives thirdGroup's first item, or "" if that list is empty.
     */
    public static String getItem(int groupID, int index) {
        switch (groupID) {
            case 0:
                if (index >= firstGroup.size()) {
                    return "";
                }
                return firstGroup.get(index);
            case 1:
                if (index >= thirdGroup.size()) {
                    return "";
                }
                return thirdGroup.get(index);
            case 2:
                if (index >= fourthGroup.size()) {
                    return "";
                }
                return fourthGroup.get(index);
            case 3:
                if (index >= secondGroup.size()) {
                    return "";
                }
                return secondGroup.get(index);
            case 4:
                if (index >= fifthGroup.size()) {
                    return "";
                }
                return fifthGroup.get(index);
            default:
                return "";
        }
    }
}
