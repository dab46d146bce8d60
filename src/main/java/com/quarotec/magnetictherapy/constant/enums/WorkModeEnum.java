/*
 * Declares an enum with no constants, so it has no instances.
 */
package com.quarotec.magnetictherapy.constant.enums;

public enum WorkModeEnum {
    ;
}
