package com.galnovex.uap.sns.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnovex.uap.sns.protocol.packet.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.ClosePacket;
import com.galnovex.uap.sns.protocol.packet.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.Header.OpCode;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.sync.MUCIncrementalSyncPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.PingPacket;
import com.galnovex.uap.sns.protocol.packet.ResultPacket;
import com.galnovex.uap.sns.protocol.packet.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.UploadAttachPacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.packet.muc.*;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountSearchPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterSyncPacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInvitePacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInitiatePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;
import com.galnovex.uap.sns.protocol.parser.compress.CompressManager;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;
import com.galnovex.uap.sns.protocol.parser.serialize.DefaultSerializer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The opcode table and the frame codec: 13-byte Header + fastjson body (zipped when header byte 0 has bit 7),
 * plus the offline message list of the REST side, whose packets are told apart by their type.
 */
public class PacketCodec {
	private static final Map<OpCode, Class<? extends JumpPacket>> TYPES = new EnumMap<OpCode, Class<? extends JumpPacket>>(OpCode.class);
	private static final Map<Class<?>, OpCode> CODES = new HashMap<Class<?>, OpCode>();

	static {
		put(OpCode.AUTH, AuthPacket.class);
		put(OpCode.IQ_RESULT, ResultPacket.class);
		put(OpCode.PING, PingPacket.class);
		put(OpCode.CLOSE, ClosePacket.class);
		put(OpCode.ERROR, ErrorPacket.class);
		put(OpCode.ERROR_STREAM, StreamErrorPacket.class);
		put(OpCode.MESSAGE, MessagePacket.class);
		put(OpCode.MESSAGE_MUC, MUCMessagePacket.class);
		put(OpCode.MESSAGE_PUBACCOUNT, PubAccountMessagePacket.class);
		put(OpCode.MESSAGE_CARBON, MessageCarbonPacket.class);
		put(OpCode.MESSAGE_RECEIPTS, MessageReceiptsPacket.class);
		put(OpCode.MESSAGE_NOTIFY, MessageNotifyPacket.class);
		put(OpCode.PRESENCE, PresencePacket.class);
		put(OpCode.SIP_INITIATE, SIPInitiatePacket.class);
		put(OpCode.SIP_RESPONSE, SIPResponsePacket.class);
		put(OpCode.MUC_INCREMENTAL_SYNC, MUCIncrementalSyncPacket.class);
		put(OpCode.ITEMS_PUBACCOUNT, PubaccountItemsRequestPacket.class);
		put(OpCode.ITEMS_MUC_ROLE_CONVERSION_RESULT, MUCRoleConversionResultPacket.class);
		put(OpCode.ITEMS_ATTACHMENT, DirectoryListPacket.class);
		put(OpCode.ITEMS_ATTACHMENT_RESULT, DirectoryListResultPacket.class);
		put(OpCode.OPERATION_ATTACHMENT, AttachmentOperationPacket.class);
		put(OpCode.OPERATION_DIRECTORY, DirectoryOperationPacket.class);
		put(OpCode.OPERATION_RESULT, OperationResultPacket.class);
		put(OpCode.MUC_CREATE_REQUEST, MUCCreatePacket.class);
		put(OpCode.MUC_INVITE_REQUEST, MUCInvitePacket.class);
		put(OpCode.MUC_KICKMEMBER_REQUEST, MUCKickPacket.class);
		put(OpCode.MUC_EXIT_REQUEST, MUCExitPacket.class);
		put(OpCode.MUC_INFOMODIFY_REQUEST, MUCInfoModifyPacket.class);
		put(OpCode.MUC_ROLE_CONVERSION, MUCRoleConversionPacket.class);
		put(OpCode.MUC_DETAIL_RESULT, MUCDetailResultPacket.class);
		put(OpCode.PRESENCE_MUC_NOTIFY, MUCNotifyPacket.class);
		put(OpCode.ITEMS_MUC, MUCItemsRequestPacket.class);
		put(OpCode.ITEMS_MUC_RESULT, MUCItemsResultPacket.class);
		put(OpCode.SEARCH_MUC, MUCSearchPacket.class);
		put(OpCode.SEARCH_MUC_RESULT, MUCSearchResultPacket.class);
		put(OpCode.ITEMS_ROSTER, RosterItemsRequestPacket.class);
		put(OpCode.ITEMS_ROSTER_RESULT, RosterItemsResultPacket.class);
		put(OpCode.ROSTER_INCREMENTAL_SYNC, RosterSyncPacket.class);
		put(OpCode.VCARD, VCardPacket.class);
		put(OpCode.SEARCH_USER, UserSearchPacket.class);
		put(OpCode.SEARCH_USER_RESULT, UserSearchResultPacket.class);
		put(OpCode.ITEMS_PUBACCOUNT_RESULT, PubaccountItemsResultPacket.class);
		put(OpCode.SEARCH_PUBACCOUNT, PubaccountSearchPacket.class);
		put(OpCode.SEARCH_PUBACCOUNT_RESULT, PubaccountSearchResultPacket.class);
		put(OpCode.ITEMS_ORG, OrgItemsRequestPacket.class);
		put(OpCode.ITEMS_ORG_RESULT, OrgItemsResultPacket.class);
		put(OpCode.SIP_INVITE, SIPInvitePacket.class);
	}

	private static void put(OpCode code, Class<? extends JumpPacket> type) {
		TYPES.put(code, type);
		CODES.put(type, code);
	}

	private final DefaultSerializer serializer = new DefaultSerializer();
	private final CompressManager compressManager = new CompressManager();

	/** The opcode of a packet's class or of its nearest listed superclass; null when none is listed. */
	public static OpCode opCode(JumpPacket packet) {
		for (Class<?> c = packet.getClass(); c != null; c = c.getSuperclass()) {
			OpCode code = CODES.get(c);
			if (code != null)
				return code;
		}
		return null;
	}

	public byte[] encode(JumpPacket packet, CompressStrategy strategy, int sequence) {
		OpCode code = opCode(packet);
		if (code == null)
			throw new IllegalArgumentException("No opcode for " + packet.getClass().getName());
		byte[] body = serializer.serialize(packet, strategy);
		byte[] frame = new byte[Header.HEADER_SIZE + body.length];
		System.arraycopy(Header.buildHeader(code.bytes(), body.length, sequence), 0, frame, 0, Header.HEADER_SIZE);
		if (strategy == CompressStrategy.zip)
			frame[0] = (byte) 0x80;
		System.arraycopy(body, 0, frame, Header.HEADER_SIZE, body.length);
		return frame;
	}

	/** Reads one frame; null for an opcode without a packet class (its body is skipped). */
	public JumpPacket read(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[Header.HEADER_SIZE];
		data.readFully(header);
		if (!Header.isJumpHeader(header))
			throw new IOException("Not a JUMP header");
		byte[] body = new byte[Header.getPacketSize(header)];
		data.readFully(body);
		return decode(header, body);
	}

	public JumpPacket decode(byte[] header, byte[] body) {
		Class<? extends JumpPacket> type = TYPES.get(Header.getOpcodeFromPacket(header));
		if (type == null)
			return null;
		String json = (header[0] & 0x80) != 0 ? compressManager.deCompress(CompressStrategy.zip, body) : new String(body, java.nio.charset.StandardCharsets.UTF_8);
		JSONObject object = JSON.parseObject(json);
		if (type == AttachmentOperationPacket.class && "upload".equals(object.getString("operation")))
			type = UploadAttachPacket.class;
		return object.toJavaObject(type);
	}

	public PacketList decode(String json) {
		JSONObject object = JSON.parseObject(json);
		PacketList list = new PacketList();
		list.setCount(object.getIntValue("count"));
		list.setStart(object.getIntValue("start"));
		list.setSize(object.getIntValue("size"));
		list.setVersion(object.getLongValue("version"));
		JSONArray array = object.getJSONArray("packets");
		if (array != null) {
			List<JumpPacket> packets = new ArrayList<JumpPacket>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject p = array.getJSONObject(i);
				String type = p.getString("type");
				packets.add(p.toJavaObject("groupchat".equals(type) ? MUCMessagePacket.class
						: "pubaccount".equals(type) ? PubAccountMessagePacket.class : MessagePacket.class));
			}
			list.setPackets(packets);
		}
		return list;
	}
}
