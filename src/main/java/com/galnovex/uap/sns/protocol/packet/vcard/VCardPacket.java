package com.galnovex.uap.sns.protocol.packet.vcard;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** VCARD: to a user's jid asks for that user's card, with no to sets the sender's own; the reply is the card. */
@Getter
@Setter
public class VCardPacket extends JumpPacket {
	private String nickname;
	private String email;
	private String mobile;
	private String telephone;
	private String gender;
	private String position;
	private String org;
	private String address;
	private String desc;
	private String jobNum;
	private String photo;
}
