package com.galnovex.uap.sns.protocol.packet.IQ.entity;

/** A group member: jid, role, and the group message version when the member joined. */
public class MucMemberItem {

	public enum Affiliation {
		owner, member
	}

	private String jid;
	private Affiliation affiliation;
	private long messageVersionWhenJoin;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public Affiliation getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(Affiliation affiliation) {
		this.affiliation = affiliation;
	}

	public long getMessageVersionWhenJoin() {
		return messageVersionWhenJoin;
	}

	public void setMessageVersionWhenJoin(long messageVersionWhenJoin) {
		this.messageVersionWhenJoin = messageVersionWhenJoin;
	}
}
