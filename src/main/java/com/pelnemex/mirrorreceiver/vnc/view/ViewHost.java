/*
 * Marker interface with no members; BaseFragment implements it.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

public interface ViewHost {
}
