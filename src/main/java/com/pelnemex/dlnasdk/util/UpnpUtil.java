/*
 * Builds a repeatable UPnP UDN from an MD5 digest of the stored device UDN and name plus the
 * hardware model and manufacturer, combined with the hash of the given identifier; the same inputs
 * give the same UDN.
 */
package com.pelnemex.dlnasdk.util;

import android.os.Build;
import android.util.Log;

import com.pelnemex.dlnasdk.application.DlnaApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import org.jupnp.model.types.UDN;

public class UpnpUtil {

    public static UDN createUdn(String uniqueSystemIdentifier) {
        StringBuilder sb = new StringBuilder();
        Log.d("UpnpUtil","host:" + DlnaApplication.getInstance().getDeviceUdn() + " ip:"
                + DlnaApplication.getInstance().getDeviceName());
        // The stored UDN and name go into the digest only when both are set; otherwise only model
        // and manufacturer are hashed.
        if(DlnaApplication.getInstance().getDeviceUdn() != null && DlnaApplication.getInstance().getDeviceName() != null) {
            sb.append(DlnaApplication.getInstance().getDeviceUdn());
            sb.append(DlnaApplication.getInstance().getDeviceName());
        }
        sb.append(Build.MODEL).append(Build.MANUFACTURER);
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = digester.digest(sb.toString().getBytes());
            // The high 64 bits come from the digest read as a negative magnitude, where longValue
            // keeps its low-order 64 bits; the low bits are the identifier's hashCode,
            // sign-extended from int. A null identifier throws here and is rethrown wrapped in a
            // RuntimeException.
            UUID uuid = new UUID(new BigInteger(-1, bytes).longValue(), uniqueSystemIdentifier.hashCode());
            return new UDN(uuid);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
