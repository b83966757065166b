/*
 * Maps between Gender and the server's int code: getValue gives the number. valueOf(int) is an
 * overload beside the enum's own valueOf(String); it scans values() in order and returns the first
 * match, so 2 gives FEMALE.
 */
package com.telsatix.weixuezhubao.login.enums;

/**
 * Sex as the server codes it: 1 male, 2 female, 3 not given.
 */
public enum Gender {
    MALE(1),
    FEMALE(2),
    UNKNOWN(3);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 1 or 2 gives UNKNOWN.
     */
    public static Gender valueOf(int value) {
        for (Gender gender : values()) {
            if (gender.value == value) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
