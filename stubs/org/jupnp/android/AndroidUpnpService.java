// Stand-in for the Android binding of the UPnP stack that the DLNA code names (cling's/jUPnP's AndroidUpnpService; jUPnP 3
// has no Android service): what the bound service hands to its clients.
package org.jupnp.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
