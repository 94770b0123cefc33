/*
 * An empty package-private class with no fields or methods.
 */
package com.pelnemex.mirrorreceiver.vnc.mgr;

@SuppressWarnings("unused")
class Placeholder {
}
