// Stand-in for net.posick.mDNS.ServiceInstance (mdnsjava, not on Maven Central): one resolved instance's TXT record.
package net.posick.mDNS;

import java.util.Map;

public class ServiceInstance {
    private final Map<String, String> textAttributes;

    ServiceInstance(Map<String, String> textAttributes) {
        this.textAttributes = textAttributes;
    }

    public Map<String, String> getTextAttributes() {
        return textAttributes;
    }
}
