/*
 * Wraps a dom4j "message" element and reads or edits its body, subject, thread, ignore flag, type
 * attribute and namespaced children directly on that element. The setters create a child element
 * on demand and remove it when given null (or false for ignore), so a missing child means an unset
 * value. The copy constructor duplicates the element into a new document but reuses the same
 * sender and recipient JID references.
 */
package org.xmpp.packet;

import java.util.Iterator;

import org.dom4j.Element;

public class Message extends Packet {

    private static final long serialVersionUID = 1787786558430666282L;

	public enum Type {
        normal,
        chat,
        groupchat,
        pubaccount,
        ignore,
        headline,
        error;
    }

    public Message() {
        // Each new message gets its own document with "message" as the root element.
        element = docFactory.createDocument().addElement("message");
    }
    
    private Message(Message message) {
    	// createCopy returns a detached deep copy, which can then be added to a new document. The
    	// JID fields are shared, not duplicated.
    	Element messageElement = message.element.createCopy();
    	docFactory.createDocument().add(messageElement);
    	element = messageElement;
    	toJID = message.toJID;
    	fromJID = message.fromJID;
    }
    
    public Message(Element element) {
    	super(element);
    }
    
    public Element addChildElement(String name, String ns) {
    	return this.element.addElement(name, ns);
    }
    
    @Override
    public Message createCopy() {
    	return new Message(this);
    }

    public String getBody() {
        return element.elementText("body");
    }
    
    /**
     * Returns the first child with this name whose namespace URI equals ns. A null ns never
     * matches, because equals(null) is false.
     */
    public Element getChildElement(String name, String ns) {
    	Iterator<?> iter = this.element.elementIterator(name);
    	while (iter.hasNext()) {
    		Element cur = (Element) iter.next();
    		String namespaceURI = cur.getNamespaceURI();
    		if (namespaceURI.equals(ns))
    			return cur;
    	}
    	return null;
    }
    
    public String getSubject() {
        return element.elementText("subject");
    }
    
    public String getThread() {
        return element.elementText("thread");
    }

    public Type getType() {
        String typeString = element.attributeValue("type");
        // A missing attribute reads as normal. A value that is not a constant name makes valueOf
        // throw IllegalArgumentException.
        return typeString != null ? Type.valueOf(typeString) : Type.normal;
    }
    
    public boolean isIgnore() {
    	// Only the exact text "1" counts as set; a missing element reads as false.
    	return "1".equals(this.element.elementText("ignore"));
    }

    public void setBody(String body) {
    	Element bodyElement = this.element.element("body");
    	if (body == null) {
    		if (bodyElement != null) {
    			this.element.remove(bodyElement);
    		}
    	}
    	else {
    		if (bodyElement == null) {
    			bodyElement = this.element.addElement("body");
    		}
    		bodyElement.setText(body);
    	}
    }
    
    /**
     * With true and no element, one is created and set to "1". With false and an element, the
     * element is removed. With false and no element, nothing changes.
     */
    public void setIgnore(boolean ignore) {
        Element ignoreEl = this.element.element("ignore");
        if (ignore || ignoreEl != null) {
            if (ignoreEl == null) {
                ignoreEl = this.element.addElement("ignore");
            }
        }
    	if ((!ignore) && (ignoreEl != null)) {
    		this.element.remove(ignoreEl);
    	}
    	else if (ignore) {
            ignoreEl.setText("1");
    	}
    }

    public void setSubject(String subject) {
        Element subjectElement = this.element.element("subject");
        if (subject == null && subjectElement != null) {
            this.element.remove(subjectElement);
        }
        else if (subject != null) {
            if (subjectElement == null) {
                subjectElement = this.element.addElement("subject");
            }
            subjectElement.setText(subject);
        }
    }

    public void setThread(String thread) {
        Element threadElement = this.element.element("thread");
        if (thread == null) {
        	if (threadElement != null) {
        		this.element.remove(threadElement);
        	}
        }
        else {
            if (threadElement == null) {
            	threadElement = this.element.addElement("thread");
            }
            threadElement.setText(thread);
        }
    }

    public void setType(Type type) {
        // A null type hands dom4j a null value, which removes the type attribute, so getType then
        // reports normal.
        this.element.addAttribute("type", type == null ? null : type.toString());
    }

}
