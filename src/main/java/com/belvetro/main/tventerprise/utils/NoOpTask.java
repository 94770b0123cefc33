/*
 * An empty package-private class with no members or behaviour.
 */
package com.belvetro.main.tventerprise.utils;

class NoOpTask {
}
