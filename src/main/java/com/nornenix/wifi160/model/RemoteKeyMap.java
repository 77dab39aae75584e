/*
 * Stores a remote-keyboard mapping of fourteen named slots (up, down, left, right, slot1 to slot8,
 * F1, F2), each held as a display name plus a byte code. setLetterKeys and setNumberKeys each
 * overwrite all fourteen pairs at once with a fixed preset, while the per-field setters change
 * only one half of one pair. Because name and code are separate fields, a caller changing one
 * should change the other so label and code stay matched. Fresh instances hold null names and zero
 * codes until a preset or setter runs.
 */
package com.nornenix.wifi160.model;

import java.io.Serializable;

/**
 * Remote Keyboard mapping info
 *
 * 远程键盘设置映射信息
 */
public final class RemoteKeyMap implements Serializable {

	 // combination key up code 组合键向上码
    // combination key up name 组合键 向上名称
    private String upName;

    /**
     * Byte code paired with upName; as a Java byte it holds only -128 to 127, so any larger int
     * must be cast and would wrap.
     */
    private byte upCode;

    // combination key down code 组合键向下码
    // combination key down name 组合键向下名称
    private String downName;

    private byte downCode;

    // combination key left code 组合键向左码
    // combination key left name 组合键向左名称
    private String leftName;

    private byte leftCode;

    // combination key right code 组合键向右码
    // combination key right name 组合键向右名称
    private String rightName;

    private byte rightCode;

    // combination key slot1 code 组合键1码
    // combination key slot1 name 组合键1名称
    private String slot1Name;

    private byte slot1Code;

    /**
     * Slots 2 to 6 keep the same name and code pairing as slot 1 and are filled by both presets.
     */
    private String slot2Name;

    private byte slot2Code;

    private String slot3Name;

    private byte slot3Code;

    private String slot4Name;

    private byte slot4Code;

    private String slot5Name;

    private byte slot5Code;

    private String slot6Name;

    private byte slot6Code;

    // combination key F1 name
    // combination key F1 code
    private String f1Name;

    /**
     * F1 and F2 codes pair with their names the same way as the numbered slots.
     */
    private byte f1Code;

    private String f2Name;

    private byte f2Code;

    /**
     * Slots 7 and 8 are declared after F1 and F2 but are filled by both presets like every other
     * slot.
     */
    private String slot7Name;

    private byte slot7Code;

    private String slot8Name;

    private byte slot8Code;

    public byte getDownCode() {
        return downCode;
    }

    public String getSlot7Name() {
        return slot7Name;
    }

    public byte getSlot7Code() {
        return slot7Code;
    }

    public String getSlot8Name() {
        return slot8Name;
    }

    public byte getSlot8Code() {
        return slot8Code;
    }

    /**
     * Letter preset: assigns all fourteen name and code pairs, e.g. up becomes "W" with code 32
     * and slot1 "K" with code 20. It replaces any custom values set earlier, so call it before
     * per-slot setters when both are used.
     */
    public void setLetterKeys() {
        slot1Name = "K";
        slot1Code = (byte) 20;
        slot2Name = "J";
        slot2Code = (byte) 19;
        slot3Name = "U";
        slot3Code = (byte) 30;
        slot4Name = "I";
        slot4Code = (byte) 18;
        slot5Name = "Y";
        slot5Code = (byte) 34;
        slot6Name = "H";
        slot6Code = (byte) 17;
        // F1 and F2 get the same names and codes (56 and 57) in both presets, so switching presets
        // leaves them unchanged.
        f1Name = "F1";
        f1Code = (byte) 56;
        f2Name = "F2";
        f2Code = (byte) 57;
        slot7Name = "O";
        slot7Code = (byte) 24;
        slot8Name = "L";
        slot8Code = (byte) 21;

        // Direction keys are set last; the order inside the method has no effect because each
        // assignment is independent.
        upName = "W";
        upCode = (byte) 32;
        downName = "S";
        downCode = (byte) 28;
        leftName = "A";
        leftCode = (byte) 10;
        rightName = "D";
        rightCode = (byte) 13;
    }

    /**
     * Changes only the code; upName keeps its old label unless setUpName is also called.
     */
    public void setUpCode(byte upCode) {
        this.upCode = upCode;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    /**
     * Number preset: fills the same fourteen pairs as setLetterKeys but with "NumN" names for
     * slots and arrow symbols for directions, e.g. slot1 "Num2" with code 43 and up "↑" with code
     * 36.
     */
    public void setNumberKeys() {
        slot1Name = "Num2";
        slot1Code = (byte) 43;
        slot2Name = "Num1";
        slot2Code = (byte) 42;
        slot3Name = "Num4";
        slot3Code = (byte) 45;
        slot4Name = "Num5";
        slot4Code = (byte) 46;
        slot5Name = "Num7";
        slot5Code = (byte) 48;
        slot6Name = "Num8";
        slot6Code = (byte) 49;
        f1Name = "F1";
        f1Code = (byte) 56;
        f2Name = "F2";
        f2Code = (byte) 57;
        slot7Name = "Num6";
        slot7Code = (byte) 47;
        slot8Name = "Num3";
        slot8Code = (byte) 44;

        // The arrow names are non-ASCII characters, so the source must be compiled with an
        // encoding that keeps them intact.
        upName = "↑";
        upCode = (byte) 36;
        downName = "↓";
        downCode = (byte) 37;
        leftName = "←";
        leftCode = (byte) 38;
        rightName = "→";
        rightCode = (byte) 39;
    }

    public void setDownCode(byte downCode) {
        this.downCode = downCode;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getUpName() {
        return upName;
    }

    public void setLeftCode(byte leftCode) {
        this.leftCode = leftCode;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public byte getUpCode() {
        return upCode;
    }

    public void setRightCode(byte rightCode) {
        this.rightCode = rightCode;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getDownName() {
        return downName;
    }

    public void setSlot1Code(byte slot1Code) {
        this.slot1Code = slot1Code;
    }

    public void setSlot1Name(String slot1Name) {
        this.slot1Name = slot1Name;
    }

    public byte getLeftCode() {
        return leftCode;
    }

    public void setSlot2Code(byte slot2Code) {
        this.slot2Code = slot2Code;
    }

    public void setSlot2Name(String slot2Name) {
        this.slot2Name = slot2Name;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setSlot3Code(byte slot3Code) {
        this.slot3Code = slot3Code;
    }

    public void setSlot3Name(String slot3Name) {
        this.slot3Name = slot3Name;
    }

    public byte getRightCode() {
        return rightCode;
    }

    public void setSlot4Code(byte slot4Code) {
        this.slot4Code = slot4Code;
    }

    public void setSlot4Name(String slot4Name) {
        this.slot4Name = slot4Name;
    }

    public String getRightName() {
        return rightName;
    }

    public void setSlot5Code(byte slot5Code) {
        this.slot5Code = slot5Code;
    }

    public void setSlot5Name(String slot5Name) {
        this.slot5Name = slot5Name;
    }

    public void setSlot6Code(byte slot6Code) {
        this.slot6Code = slot6Code;
    }

    public void setSlot6Name(String slot6Name) {
        this.slot6Name = slot6Name;
    }

    public String getSlot1Name() {
        return slot1Name;
    }

    public void setF1Code(byte f1Code) {
        this.f1Code = f1Code;
    }

    public void setF1Name(String f1Name) {
        this.f1Name = f1Name;
    }

    public byte getSlot1Code() {
        return slot1Code;
    }

    public void setF2Code(byte f2Code) {
        this.f2Code = f2Code;
    }

    public void setF2Name(String f2Name) {
        this.f2Name = f2Name;
    }

    public String getSlot2Name() {
        return slot2Name;
    }

    public void setSlot7Code(byte slot7Code) {
        this.slot7Code = slot7Code;
    }

    public void setSlot7Name(String slot7Name) {
        this.slot7Name = slot7Name;
    }

    public byte getSlot2Code() {
        return slot2Code;
    }

    public void setSlot8Code(byte slot8Code) {
        this.slot8Code = slot8Code;
    }

    public void setSlot8Name(String slot8Name) {
        this.slot8Name = slot8Name;
    }

    public String getSlot3Name() {
        return slot3Name;
    }

    public byte getSlot3Code() {
        return slot3Code;
    }

    public String getSlot4Name() {
        return slot4Name;
    }

    public byte getSlot4Code() {
        return slot4Code;
    }

    public String getSlot5Name() {
        return slot5Name;
    }

    public byte getSlot5Code() {
        return slot5Code;
    }

    public String getSlot6Name() {
        return slot6Name;
    }

    public byte getSlot6Code() {
        return slot6Code;
    }

    public String getF1Name() {
        return f1Name;
    }

    public byte getF1Code() {
        return f1Code;
    }

    public String getF2Name() {
        return f2Name;
    }

    public byte getF2Code() {
        return f2Code;
    }
}
