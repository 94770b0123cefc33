/*
 * Empty class with no fields or methods; its instances hold no data.
 */
package com.belvetro.main.tventerprise.bean;

public class PlaceholderBean {
}
