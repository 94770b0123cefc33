package com.belvetro.main.tventerprise.bean;

/** Event asking the main page to open the settings tab (network test); it carries nothing. */
public class NetTestEvent {
}
