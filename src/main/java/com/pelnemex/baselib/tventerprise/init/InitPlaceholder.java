/*
 * An empty package-private class; it declares no members and holds no state.
 */
package com.pelnemex.baselib.tventerprise.init;

class InitPlaceholder {
}
