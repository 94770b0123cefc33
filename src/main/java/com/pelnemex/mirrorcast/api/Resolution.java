/*
 * Enum of four cast width choices; it has no fields or methods.
 */
package com.pelnemex.mirrorcast.api;

public enum Resolution {
    CAST_WIDTH_480,
    CAST_WIDTH_544,
    CAST_WIDTH_720,
    CAST_WIDTH_1080
}
