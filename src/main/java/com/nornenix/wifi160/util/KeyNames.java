package com.nornenix.wifi160.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps key labels to one-byte codes and lists the labels for display; both are built lazily on
 * first use.
 */
public final class KeyNames {

    public static Map<String, Byte> keyCodeMap = new HashMap<String, Byte>();
    public static String[] keyNames;

    /**
     * The map and array are filled together on the first call, so a non-empty map means the array
     * is ready too; the check is not synchronised.
     */
    public static String[] getKeyNames() {
        if (keyCodeMap.size() != 0) {
            return keyNames;
        } else {
            // Codes 0 to 9 are the digit keys and 10 to 35 are the letters A to Z in order.
            keyCodeMap.put("0", Byte.valueOf((byte) 0));
            keyCodeMap.put("1", Byte.valueOf((byte) 1));
            keyCodeMap.put("2", Byte.valueOf((byte) 2));
            keyCodeMap.put("3", Byte.valueOf((byte) 3));
            keyCodeMap.put("4", Byte.valueOf((byte) 4));
            keyCodeMap.put("5", Byte.valueOf((byte) 5));
            keyCodeMap.put("6", Byte.valueOf((byte) 6));
            keyCodeMap.put("7", Byte.valueOf((byte) 7));
            keyCodeMap.put("8", Byte.valueOf((byte) 8));
            keyCodeMap.put("9", Byte.valueOf((byte) 9));
            keyCodeMap.put("A", Byte.valueOf((byte) 10));
            keyCodeMap.put("B", Byte.valueOf((byte) 11));
            keyCodeMap.put("C", Byte.valueOf((byte) 12));
            keyCodeMap.put("D", Byte.valueOf((byte) 13));
            keyCodeMap.put("E", Byte.valueOf((byte) 14));
            keyCodeMap.put("F", Byte.valueOf((byte) 15));
            keyCodeMap.put("G", Byte.valueOf((byte) 16));
            keyCodeMap.put("H", Byte.valueOf((byte) 17));
            keyCodeMap.put("I", Byte.valueOf((byte) 18));
            keyCodeMap.put("J", Byte.valueOf((byte) 19));
            keyCodeMap.put("K", Byte.valueOf((byte) 20));
            keyCodeMap.put("L", Byte.valueOf((byte) 21));
            keyCodeMap.put("M", Byte.valueOf((byte) 22));
            keyCodeMap.put("N", Byte.valueOf((byte) 23));
            keyCodeMap.put("O", Byte.valueOf((byte) 24));
            keyCodeMap.put("P", Byte.valueOf((byte) 25));
            keyCodeMap.put("Q", Byte.valueOf((byte) 26));
            keyCodeMap.put("R", Byte.valueOf((byte) 27));
            keyCodeMap.put("S", Byte.valueOf((byte) 28));
            keyCodeMap.put("T", Byte.valueOf((byte) 29));
            keyCodeMap.put("U", Byte.valueOf((byte) 30));
            keyCodeMap.put("V", Byte.valueOf((byte) 31));
            keyCodeMap.put("W", Byte.valueOf((byte) 32));
            keyCodeMap.put("X", Byte.valueOf((byte) 33));
            keyCodeMap.put("Y", Byte.valueOf((byte) 34));
            keyCodeMap.put("Z", Byte.valueOf((byte) 35));
            // Codes 36 to 39 are the arrow keys and 40 to 55 the numeric keypad.
            keyCodeMap.put("↑", Byte.valueOf((byte) 36));
            keyCodeMap.put("↓", Byte.valueOf((byte) 37));
            keyCodeMap.put("←", Byte.valueOf((byte) 38));
            keyCodeMap.put("→", Byte.valueOf((byte) 39));
            keyCodeMap.put("Num Lock", Byte.valueOf((byte) 40));
            keyCodeMap.put("Num0", Byte.valueOf((byte) 41));
            keyCodeMap.put("Num1", Byte.valueOf((byte) 42));
            keyCodeMap.put("Num2", Byte.valueOf((byte) 43));
            keyCodeMap.put("Num3", Byte.valueOf((byte) 44));
            keyCodeMap.put("Num4", Byte.valueOf((byte) 45));
            keyCodeMap.put("Num5", Byte.valueOf((byte) 46));
            keyCodeMap.put("Num6", Byte.valueOf((byte) 47));
            keyCodeMap.put("Num7", Byte.valueOf((byte) 48));
            keyCodeMap.put("Num8", Byte.valueOf((byte) 49));
            keyCodeMap.put("Num9", Byte.valueOf((byte) 50));
            keyCodeMap.put("Num/", Byte.valueOf((byte) 51));
            keyCodeMap.put("Num*", Byte.valueOf((byte) 52));
            keyCodeMap.put("Num-", Byte.valueOf((byte) 53));
            keyCodeMap.put("Num+", Byte.valueOf((byte) 54));
            keyCodeMap.put("Num.", Byte.valueOf((byte) 55));
            // Codes 56 to 67 are F1 to F12, then editing, modifier and punctuation keys up to 94.
            keyCodeMap.put("F1", Byte.valueOf((byte) 56));
            keyCodeMap.put("F2", Byte.valueOf((byte) 57));
            keyCodeMap.put("F3", Byte.valueOf((byte) 58));
            keyCodeMap.put("F4", Byte.valueOf((byte) 59));
            keyCodeMap.put("F5", Byte.valueOf((byte) 60));
            keyCodeMap.put("F6", Byte.valueOf((byte) 61));
            keyCodeMap.put("F7", Byte.valueOf((byte) 62));
            keyCodeMap.put("F8", Byte.valueOf((byte) 63));
            keyCodeMap.put("F9", Byte.valueOf((byte) 64));
            keyCodeMap.put("F10", Byte.valueOf((byte) 65));
            keyCodeMap.put("F11", Byte.valueOf((byte) 66));
            keyCodeMap.put("F12", Byte.valueOf((byte) 67));
            keyCodeMap.put("Insert", Byte.valueOf((byte) 68));
            keyCodeMap.put("Delete", Byte.valueOf((byte) 69));
            keyCodeMap.put("Home", Byte.valueOf((byte) 70));
            keyCodeMap.put("End", Byte.valueOf((byte) 71));
            keyCodeMap.put("Page Up", Byte.valueOf((byte) 72));
            keyCodeMap.put("Page Down", Byte.valueOf((byte) 73));
            keyCodeMap.put("Ctrl", Byte.valueOf((byte) 74));
            keyCodeMap.put("Shift", Byte.valueOf((byte) 75));
            keyCodeMap.put("Enter", Byte.valueOf((byte) 76));
            keyCodeMap.put("Caps Lock", Byte.valueOf((byte) 77));
            keyCodeMap.put("Tab", Byte.valueOf((byte) 78));
            keyCodeMap.put("Esc", Byte.valueOf((byte) 79));
            keyCodeMap.put("Win", Byte.valueOf((byte) 80));
            keyCodeMap.put("Alt", Byte.valueOf((byte) 81));
            keyCodeMap.put("空格键", Byte.valueOf((byte) 82));
            keyCodeMap.put("回退键", Byte.valueOf((byte) 83));
            keyCodeMap.put("~`", Byte.valueOf((byte) 84));
            keyCodeMap.put("|\\", Byte.valueOf((byte) 85));
            keyCodeMap.put("+=", Byte.valueOf((byte) 86));
            keyCodeMap.put("_-", Byte.valueOf((byte) 87));
            keyCodeMap.put("{[", Byte.valueOf((byte) 88));
            keyCodeMap.put("}]", Byte.valueOf((byte) 89));
            keyCodeMap.put(":;", Byte.valueOf((byte) 90));
            keyCodeMap.put("\"'", Byte.valueOf((byte) 91));
            keyCodeMap.put("<,", Byte.valueOf((byte) 92));
            keyCodeMap.put(">.", Byte.valueOf((byte) 93));
            keyCodeMap.put("?/", Byte.valueOf((byte) 94));
            // Casting 200, 201 and 255 to byte wraps them to -56, -55 and -1, so readers must mask
            // with 0xFF to get the unsigned code.
            keyCodeMap.put("鼠标左键", Byte.valueOf((byte) 200));
            keyCodeMap.put("鼠标右键", Byte.valueOf((byte) 201));
            keyCodeMap.put(" ", Byte.valueOf((byte) 255));

            // The array length is the map size, 98, so every label added to the map needs a
            // matching slot below.
            keyNames = new String[keyCodeMap.size()];
            // Indices 0 to 94 equal the key codes, but the last three labels sit at 95 to 97 while
            // their codes are 200, 201 and 255, so an index is not always a code.
            keyNames[0] = "0";
            keyNames[1] = "1";
            keyNames[2] = "2";
            keyNames[3] = "3";
            keyNames[4] = "4";
            keyNames[5] = "5";
            keyNames[6] = "6";
            keyNames[7] = "7";
            keyNames[8] = "8";
            keyNames[9] = "9";
            keyNames[10] = "A";
            keyNames[11] = "B";
            keyNames[12] = "C";
            keyNames[13] = "D";
            keyNames[14] = "E";
            keyNames[15] = "F";
            keyNames[16] = "G";
            keyNames[17] = "H";
            keyNames[18] = "I";
            keyNames[19] = "J";
            keyNames[20] = "K";
            keyNames[21] = "L";
            keyNames[22] = "M";
            keyNames[23] = "N";
            keyNames[24] = "O";
            keyNames[25] = "P";
            keyNames[26] = "Q";
            keyNames[27] = "R";
            keyNames[28] = "S";
            keyNames[29] = "T";
            keyNames[30] = "U";
            keyNames[31] = "V";
            keyNames[32] = "W";
            keyNames[33] = "X";
            keyNames[34] = "Y";
            keyNames[35] = "Z";
            keyNames[36] = "↑";
            keyNames[37] = "↓";
            keyNames[38] = "←";
            keyNames[39] = "→";
            keyNames[40] = "Num Lock";
            keyNames[41] = "Num0";
            keyNames[42] = "Num1";
            keyNames[43] = "Num2";
            keyNames[44] = "Num3";
            keyNames[45] = "Num4";
            keyNames[46] = "Num5";
            keyNames[47] = "Num6";
            keyNames[48] = "Num7";
            keyNames[49] = "Num8";
            keyNames[50] = "Num9";
            keyNames[51] = "Num/";
            keyNames[52] = "Num*";
            keyNames[53] = "Num-";
            keyNames[54] = "Num+";
            keyNames[55] = "Num.";
            keyNames[56] = "F1";
            keyNames[57] = "F2";
            keyNames[58] = "F3";
            keyNames[59] = "F4";
            keyNames[60] = "F5";
            keyNames[61] = "F6";
            keyNames[62] = "F7";
            keyNames[63] = "F8";
            keyNames[64] = "F9";
            keyNames[65] = "F10";
            keyNames[66] = "F11";
            keyNames[67] = "F12";
            keyNames[68] = "Insert";
            keyNames[69] = "Delete";
            keyNames[70] = "Home";
            keyNames[71] = "End";
            keyNames[72] = "Page Up";
            keyNames[73] = "Page Down";
            keyNames[74] = "Ctrl";
            keyNames[75] = "Shift";
            keyNames[76] = "Enter";
            keyNames[77] = "Caps Lock";
            keyNames[78] = "Tab";
            keyNames[79] = "Esc";
            keyNames[80] = "Win";
            keyNames[81] = "Alt";
            keyNames[82] = "空格键";
            keyNames[83] = "回退键";
            keyNames[84] = "~`";
            keyNames[85] = "|\\";
            keyNames[86] = "+=";
            keyNames[87] = "_-";
            keyNames[88] = "{[";
            keyNames[89] = "}]";
            keyNames[90] = ":;";
            keyNames[91] = "\"'";
            keyNames[92] = "<,";
            keyNames[93] = ">.";
            keyNames[94] = "?/";
            keyNames[95] = "鼠标左键";
            keyNames[96] = "鼠标右键";
            keyNames[97] = " ";
            return keyNames;
        }
    }

}
