package com.pelnemex.baselib.tventerprise;

/**
 * Fixed integer resource identifiers for the logo, kept as compile-time constants.
 */
public final class LogoResources {
    public static final int ic_logo_round = 2131623969;
    public static final int ic_logo = 2131623968;
}
