// Stand-in for net.posick.mDNS.Lookup (mdnsjava, not on Maven Central): resolves one DNS-SD instance with jmdns.
package net.posick.mDNS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class Lookup {
    private final String name;
    private final String type;

    public Lookup(String name, String type) {
        this.name = name;
        this.type = type.endsWith(".") ? type : type + ".local.";
    }

    public ServiceInstance[] lookupServices() throws IOException {
        List<ServiceInstance> found = new ArrayList<>();
        try (JmDNS jmdns = JmDNS.create()) {
            ServiceInfo info = jmdns.getServiceInfo(type, name, 3000);
            if (info != null) {
                Map<String, String> text = new HashMap<>();
                for (Enumeration<String> e = info.getPropertyNames(); e.hasMoreElements(); ) {
                    String key = e.nextElement();
                    text.put(key, info.getPropertyString(key));
                }
                found.add(new ServiceInstance(text));
            }
        }
        return found.toArray(new ServiceInstance[0]);
    }
}
