/*
 * Resolution values for setAirplayResolution, stored by AirplayHub: 0 for low, 1 for high.
 */
package com.pelnemex.airplayreceiver.api;

public class AirplayResolution {
    public final static int LOW_RESOLUTION_TYPE = 0;
    public final static int HIGH_RESOLUTION_TYPE = 1;

}
