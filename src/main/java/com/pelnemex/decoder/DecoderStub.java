/*
 * Declares an empty package-private class that has no members.
 */
package com.pelnemex.decoder;

class DecoderStub {
}
