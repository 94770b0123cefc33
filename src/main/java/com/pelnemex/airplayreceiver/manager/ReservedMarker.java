/*
 * Package-private empty class with no fields or methods.
 */
package com.pelnemex.airplayreceiver.manager;

class ReservedMarker {
}
