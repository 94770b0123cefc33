/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvetro.main.tventerprise.manager;

class ManagerPlaceholder {

}
