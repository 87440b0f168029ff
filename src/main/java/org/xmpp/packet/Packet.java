package org.xmpp.packet;

import java.io.Serializable;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Base of the dom4j-backed packets: the element is the packet, to/from are cached as JIDs.
 */
public abstract class Packet implements Serializable {

	protected static DocumentFactory docFactory = DocumentFactory.getInstance();

	protected Element element;
	protected JID toJID;
	protected JID fromJID;

	public Packet() {
	}

	public Packet(Element element) {
		this.element = element;
	}

	public abstract Packet createCopy();
}
