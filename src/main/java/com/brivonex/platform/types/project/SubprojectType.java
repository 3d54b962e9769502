/*
 * The name is stored in subproject; MEDICAL adds a medical-category check.
 */
package com.brivonex.platform.types.project;

public enum SubprojectType {
    ASK, MEDICAL
}
