/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.pelnemex.mirrorreceiver.utils;

class UnusedStub {
}
