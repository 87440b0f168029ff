/*
 * Looks up the supported protocol version range for a packet class from its SupportVersion
 * annotation, falling back to the annotation on this service class, and caches the answer per
 * class. support() then checks a float protocol version against that range.
 */
package com.galnovex.uap.sns.protocol.jump.version;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.HashMap;
import java.util.Map;

@SupportVersion
public class SupportVersionService {
    /**
     * Used for every packet class that carries no SupportVersion annotation of its own.
     */
    private static final SupportVersion defaultAnnotation = SupportVersionService.class.getAnnotation(SupportVersion.class);
    private Map<Class<? extends JumpPacket>,SupportVersion> packetSupportVersion = new HashMap<>();

    public boolean support(JumpPacket packet,float protocolVersion){
        SupportVersion version = this.supportFromPacket(packet);
        // The start is inclusive and the end exclusive, so with start 1.0 and end 2.0, version 1.0
        // passes and 2.0 fails.
        return version.start() <= protocolVersion && version.end() > protocolVersion;
    }

    public SupportVersion supportFromPacket(JumpPacket packet){
        return this.supportFromPacket(packet.getClass());
    }

    public SupportVersion supportFromPacket(Class<? extends JumpPacket> c){
        SupportVersion version = packetSupportVersion.get(c);
        if (version == null) {
            version = c.getAnnotation(SupportVersion.class);
            if (version == null) {
                version = defaultAnnotation;
            }
            // The fallback is cached too, so each class is looked up by reflection only once.
            packetSupportVersion.put(c, version);
        }
        return version;
    }
}
