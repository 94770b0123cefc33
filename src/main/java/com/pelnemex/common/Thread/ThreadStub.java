/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelnemex.common.Thread;

class ThreadStub {}
