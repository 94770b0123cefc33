package com.pelnemex.authen;

/**
 * Licence reader of the receiver SDK (its decoder is not in the first commit). No licence can be read here, so
 * every licence string is refused: no licence JSON, which AuthorityUtil.getAuth answers with false.
 */
public class Authority {
    public static String getAuthority(String licence, String version) {
        return null;
    }
}
