/*
 * Defines the 13-byte header that comes before each jump packet body, and the two-byte operation
 * codes the header carries. buildHeader writes an opcode, body size, protocol version and sequence
 * number at fixed offsets, and the static readers slice the same offsets back out of a received
 * packet. OpCode ties each opcode constant to an enum value. fromBytes turns header bytes 1 and 2
 * back into that value, which isJumpHeader uses to accept or reject a byte array. The offsets used
 * by the writer and by the readers must stay in step.
 */
package com.galnovex.uap.sns.protocol.packet;

import com.galnovex.uap.sns.protocol.parser.BytesUtil;

import java.util.Arrays;

public class Header {

    /**
     * The fields add up to 13: one leading byte at offset 0, two opcode bytes at 1-2, four
     * body-size bytes at 3-6, two version bytes at 7-8 and four sequence bytes at 9-12, so
     * 1+2+4+2+4 = 13.
     */
    public static final int HEADER_SIZE = 13;

    /**
     * buildHeader writes these bytes into offsets 7-8, and getVersion reads them back.
     */
    public final static byte[] JUMP_VERSION = {0x01, 0x00};

    /** 验证与连接协议操作码 */
    final static byte[] OP_AUTH = {0x00, 0x01};
    /**
     * Each two-byte pair must differ from every other opcode, because fromBytes returns the first
     * enum value whose bytes match, so a repeated pair would leave the later value unreachable
     * from a parsed header.
     */
    final static byte[] OP_PING = {0x00, 0x02};
    final static byte[] OP_CLOSE = {0x00, 0x04};

    /** 消息协议操作码 */
    final static byte[] OP_MESSAGE = {0x10, 0x10};
    final static byte[] OP_MUC_MESSAGE = {0x10, 0x30};
    final static byte[] OP_PUBACCOUNT_MESSAGE = {0x10, 0x50};
    final static byte[] OP_MESSAGE_RECEIPTS = {0x10, 0x02};
    final static byte[] OP_MESSAGE_NOTIFY = {0x10, 0x03};
    final static byte[] OP_MESSAGE_MUC_INVITE = {0x13, 0x01};


    final static byte[] OP_VCARD = {0x20, 0x11};
    final static byte[] OP_VCARD_ROSTERS = {0x20, 0x12};
    final static byte[] OP_VERSION_VCARD_REQUEST = {0x20, 0x13};
    final static byte[] OP_VERSION_VCARD_RESULT = {0x20, 0x14};
    final static byte[] OP_NON_SASL_AUTH = {0x20, 0x01};
    final static byte[] OP_IQ_RESULT = {0x20, 0x21};

    final static byte[] OP_SEARCH_USER = {0x21, 0x10};
    final static byte[] OP_SEARCH_MUC = {0x21, 0x30};
    final static byte[] OP_SEARCH_PUBACCOUNT = {0x21, 0x50};
    final static byte[] OP_SEARCH_ATTACHMENT = {0x21, 0x70};
    final static byte[] OP_SEARCH_USER_RESULT = {0x21, 0x11};
    final static byte[] OP_SEARCH_MUC_RESULT = {0x21, 0x31};
    final static byte[] OP_SEARCH_PUBACCOUNT_RESULT = {0x21, 0x51};
    final static byte[] OP_SEARCH_ATTACHMENT_RESULT = {0x21, 0x71};

    final static byte[] OP_ITEMS_ROSTER = {0x22, 0x20};
    final static byte[] OP_ITEMS_MUC = {0x22, 0x30};
    final static byte[] OP_ITEMS_MUC_MEMBER = {0x22, 0x40};
    final static byte[] OP_ITEMS_PUBACCOUNT = {0x22, 0x50};
    final static byte[] OP_ITEMS_ORG = {0x22, 0x60};
    final static byte[] OP_ITEMS_ATTACHMENT = {0x22, 0x70};
    final static byte[] OP_ITEMS_ROSTER_RESULT = {0x22, 0x21};
    final static byte[] OP_ITEMS_MUC_RESULT = {0x22, 0x31};
    final static byte[] OP_ITEMS_MUC_MEMBER_RESULT = {0x22, 0x41};
    final static byte[] OP_ITEMS_MUC_ROLE_CONVERSION_RESULT = {0x22, 0x43};
    final static byte[] OP_ITEMS_PUBACCOUNT_RESULT = {0x22, 0x51};
    final static byte[] OP_ITEMS_ORG_RESULT = {0x22, 0x61};
    final static byte[] OP_ITEMS_ATTACHMENT_RESULT = {0x22, 0x71};
    final static byte[] OP_ITEMS_VERSION_MUC = {0x22, 0x32};
    final static byte[] OP_ITEMS_VERSION_MUC_RESULT = {0x22, 0x33};
    
    final static byte[] OP_MUC_INFO_REQUEST = {0x23, 0x30};
    final static byte[] OP_MUC_INFO_RESULT = {0x23, 0x31};
    final static byte[] OP_MUC_FILES_REQUEST = {0x23, 0x32};
    final static byte[] OP_MUC_FILES_RESULT = {0x23, 0x33};
    final static byte[] OP_MUC_DETAIL_RESULT = {0x23, 0x34};
    final static byte[] OP_MUC_OPERATE_RESULT = {0x23, 0x35};

    final static byte[] OP_MUC_MODIFY_REQUEST =  {0x25, 0x30};
    final static byte[] OP_MUC_MODIFY_RESULT =  {0x25, 0x31};
    final static byte[] OP_MUC_CREATE_REQUEST = {0x25, 0x32};
    final static byte[] OP_MUC_INVITE_REQUEST = {0x25, 0x33};
    final static byte[] OP_MUC_INFOMODIFY_REQUEST = {0x25, 0x34};
    final static byte[] OP_MUC_KICKMEMBER_REQUEST = {0x25, 0x35};
    final static byte[] OP_MUC_EXIT_REQUEST = {0x25, 0x36};
    final static byte[] OP_MUC_COLLECT_REQUEST = {0x25, 0x37};
    final static byte[] OP_MUC_DISMISS_REQUEST = {0x25, 0x38};
    final static byte[] OP_MUC_ROLE_CONVERSION = {0x25, 0x39};
    final static byte[] OP_MUC_KICK_REQUSET = {0x26, 0x40};

    final static byte[] OP_ROSTER_MODIFY = {0x25, 0x20};
    final static byte[] OP_FAVORITEDROSTER_MODIFY = {0x25, 0x21};


    final static byte[] OP_ATTACHMENT_OPERATION = {0x25, 0x71};
    final static byte[] OP_DIRECTORY_OPERATION = {0x25, 0x72};

    final static byte[] OP_OPERATION_RESULT = {0x25, 0x73};
    
    final static byte[] OP_ROSTER_SYNC = {0x27, 0x20};
    final static byte[] OP_MUC_SYNC = {0x27, 0x30};

    final static byte[] OP_ROSTER_INCREMENTAL_SYNC = {0x27, 0x22};
    final static byte[] OP_MUC_INCREMENTAL_SYNC = {0x27, 0x32};

    /** 呈现协议操作码 */
    //PRESENCE
    final static byte[] OP_PRESENCE = {0x30, 0x01};
    final static byte[] OP_PRESENCE_MUC = {0x33, 0x01};
    final static byte[] OP_PRESENCE_MUC_NOTIFY = {0x33, 0x02};

    /** Stream异常 */
    final static byte[] OP_ERROR = {0x40, 0x00};
    final static byte[] OP_ERROR_STREAM = {0x41, 0x00};

    /** SIP协议操作码 */
    final static byte[] OP_SIP_INITIATE = {0x50, 0x01};
    final static byte[] OP_SIP_INVITE = {0x50, 0x02};
    final static byte[] OP_SIP_RESPONSE = {0x50, 0x03};

    /** 隐私协议操作码 */
    final static byte[] OP_PRIVACY_OPTION = {0x15, 0x10};
    
    /** 消息发送给其他端，消息同步操作码 */
    final static byte[] OP_MESSAGE_CARBON = {0x10, 0x70};

    /**
     * 构建Header协议头数组
     * @param opCodeData 操作码
     * @param packetSize 包体大小
     * @param sequence 序列号
     * @return Header协议头数组
     */
    public static byte[] buildHeader(byte[] opCodeData, int packetSize, int sequence) {

        // Bytes 7-8 always get JUMP_VERSION, so a caller cannot choose another version.
        byte[] version = JUMP_VERSION;

        // A new array starts zero-filled, so byte 0 is never written here and stays 0x00, which
        // isJumpHeader accepts. A zero size or sequence is also left as four zero bytes without
        // calling the converter.
        byte[] header = new byte[Header.HEADER_SIZE];
        // op Code
        BytesUtil.fillBytesWithArray(header, 1, 2, opCodeData);
        // body size
        if (packetSize != 0) {
            // The size is placed at offsets 3 through 6, the range getPacketSize later decodes
            // starting at offset 3.
            byte[] packetSizeData = BytesUtil.intTobyteArray(packetSize);
            BytesUtil.fillBytesWithArray(header, 3, 6, packetSizeData);
        }
        // version
        BytesUtil.fillBytesWithArray(header, 7, 8, version);
        // sequence
        if (sequence != 0) {
            // The sequence is stored at offsets 9 through 12, the same four bytes getSequenceId
            // returns without decoding.
            byte[] sequenceData = BytesUtil.intTobyteArray(sequence);
            BytesUtil.fillBytesWithArray(header, 9, 12, sequenceData);
        }

        return header;
    }

    /**
     * 获取包体的字节数组
     * @param packet 报文字节数组
     * @return 包体字节数组
     */
    public static byte[] getBodyBytes(byte[] packet) {
        // Returns a copy of everything after the 13 header bytes. A packet of exactly 13 bytes
        // gives an empty body, and a shorter one makes copyOfRange throw because the start index
        // lies past the array end.
        return Arrays.copyOfRange(packet, HEADER_SIZE, packet.length);
    }

    /**
     * 获取包头的字节数组
     * @param packet 报文字节数组
     * @return 包头字节数组
     */
    public static byte[] getHeaderBytes(byte[] packet) {
        // copyOfRange pads with zeros when the packet is shorter than 13 bytes, so a 10-byte input
        // yields 13 bytes whose last three are 0.
        return Arrays.copyOfRange(packet, 0, HEADER_SIZE);
    }

    /**
     * 获取包头中包含的操作码数组
     * @param packet 报文字节数组
     * @return 操作码数组
     */
    public static byte[] getOpcodeBytesFromPacket(byte[] packet) {
        // Returns the raw bytes at offsets 1 and 2; unlike getOpcodeFromPacket, it does not check
        // them against the known opcodes.
        return Arrays.copyOfRange(packet, 1, 3);
    }

    /**
     * 获取包头中包含的操作码
     * @param packet 报文字节数组
     * @return 操作码
     */
    public static OpCode getOpcodeFromPacket(byte[] packet) {
        // Returns null when the two bytes match no OpCode, and isJumpHeader relies on that null to
        // reject unknown opcodes.
        return OpCode.fromBytes(Arrays.copyOfRange(packet, 1, 3));
    }

    /**
     * 获取包头中包含的包体大小
     * @param packet 报文字节数组
     * @return 包体大小
     */
    public static int getPacketSize(byte[] packet) {
        // Decodes the four body-size bytes that buildHeader writes from offset 3; the result is
        // not compared with the real array length.
        return BytesUtil.bytesArrayToInt(packet, 3);
    }

    /**
     * 获取包头中包含的序列号
     * @param packet 报文字节数组
     * @return 序列号字节数组
     */
    public static byte[] getSequenceId(byte[] packet) {
        // Returns bytes 9-12 as a fresh array left undecoded, unlike getPacketSize, which converts
        // its field to an int.
        return Arrays.copyOfRange(packet, 9, 13);
    }

    /**
     * 获取包头中包含的jump协议版本号字节数组
     * @param packet 报文字节数组
     * @return jump协议版本号字节数组
     */
    public static byte[] getVersion(byte[] packet) {
        // Returns bytes 7 and 8, where buildHeader writes JUMP_VERSION.
        return Arrays.copyOfRange(packet, 7, 9);
    }

    /**
     * 判断是否jump协议包头
     * @param packet 报文字节数组
     * @return true/false
     */
    public static boolean isJumpHeader(byte[] packet) {
        // The null and length checks run first, so the opcode slice and packet[0] are in range.
        // The last test accepts a first byte of 0x00 or any byte with its top bit set. packet[0]
        // is sign-extended, so for 0x80 the shift gives -1 and the mask gives 1, while for 0x05 it
        // gives 0 and the array is rejected.
        return packet != null
                && packet.length >= 13
                && getOpcodeFromPacket(packet) != null
                && (packet[0] == 0x00 || (packet[0] >> 7 & 0x01) != 0x00);
    }

    /**
     * Each enum value wraps one opcode constant above, and declaration order decides which value
     * fromBytes finds first.
     */
    public enum OpCode{
        AUTH(OP_AUTH),
        NON_SASL_AUTH(OP_NON_SASL_AUTH),
        PING(OP_PING),
        CLOSE(OP_CLOSE),
        MESSAGE(OP_MESSAGE),
        MESSAGE_MUC(OP_MUC_MESSAGE),
        MESSAGE_PUBACCOUNT(OP_PUBACCOUNT_MESSAGE),
        MESSAGE_RECEIPTS(OP_MESSAGE_RECEIPTS),
        MESSAGE_NOTIFY(OP_MESSAGE_NOTIFY),
        MESSAGE_MUC_INVITE(OP_MESSAGE_MUC_INVITE),
        /** 消息隐私选项 */
        MESSAGE_PRIVACY_OPTION(OP_PRIVACY_OPTION),
        VCARD(OP_VCARD),
        VCARD_ROSTERS(OP_VCARD_ROSTERS),
        VERSION_VCARD_REQUEST(OP_VERSION_VCARD_REQUEST),
        VERSION_VCARD_RESULT(OP_VERSION_VCARD_RESULT),
        IQ_RESULT(OP_IQ_RESULT),
        SEARCH_USER(OP_SEARCH_USER),
        SEARCH_MUC(OP_SEARCH_MUC),
        SEARCH_PUBACCOUNT(OP_SEARCH_PUBACCOUNT),
        SEARCH_ATTACHMENT(OP_SEARCH_ATTACHMENT),
        SEARCH_USER_RESULT(OP_SEARCH_USER_RESULT),
        SEARCH_MUC_RESULT(OP_SEARCH_MUC_RESULT),
        SEARCH_PUBACCOUNT_RESULT(OP_SEARCH_PUBACCOUNT_RESULT),
        SEARCH_ATTACHMENT_RESULT(OP_SEARCH_ATTACHMENT_RESULT),
        ITEMS_ROSTER(OP_ITEMS_ROSTER),
        ITEMS_MUC(OP_ITEMS_MUC),
        ITEMS_PUBACCOUNT(OP_ITEMS_PUBACCOUNT),
        ITEMS_MUC_MEMBER(OP_ITEMS_MUC_MEMBER),
        ITEMS_ORG(OP_ITEMS_ORG),
        ITEMS_ATTACHMENT(OP_ITEMS_ATTACHMENT),
        ITEMS_ROSTER_RESULT(OP_ITEMS_ROSTER_RESULT),
        ITEMS_MUC_RESULT(OP_ITEMS_MUC_RESULT),
        ITEMS_PUBACCOUNT_RESULT(OP_ITEMS_PUBACCOUNT_RESULT),
        ITEMS_MUC_MEMBER_RESULT(OP_ITEMS_MUC_MEMBER_RESULT),
        /** 群角色转换结果 */
        ITEMS_MUC_ROLE_CONVERSION_RESULT(OP_ITEMS_MUC_ROLE_CONVERSION_RESULT),
        ITEMS_ORG_RESULT(OP_ITEMS_ORG_RESULT),
        ITEMS_ATTACHMENT_RESULT(OP_ITEMS_ATTACHMENT_RESULT),
        ITEMS_VERSION_MUC(OP_ITEMS_VERSION_MUC),
        ITEMS_VERSION_MUC_RESULT(OP_ITEMS_VERSION_MUC_RESULT),
        /**群信息请求 */
        MUC_INFO_REQUEST(OP_MUC_INFO_REQUEST),
        MUC_INFO_RESULT(OP_MUC_INFO_RESULT),
        /**群文件请求 */
        MUC_FILES_REQUEST(OP_MUC_FILES_REQUEST),
        MUC_FILES_RESULT(OP_MUC_FILES_RESULT),
        /** 群创建、邀请、修改群头像,修改群信息，移出群成员，加入群,解散群,角色转换 */
        MUC_MODIFY_REQUEST(OP_MUC_MODIFY_REQUEST),
        MUC_MODIFY_RESULT(OP_MUC_MODIFY_RESULT),
        MUC_CREATE_REQUEST(OP_MUC_CREATE_REQUEST),
        MUC_INVITE_REQUEST(OP_MUC_INVITE_REQUEST),
        MUC_INFOMODIFY_REQUEST(OP_MUC_INFOMODIFY_REQUEST),
        MUC_KICKMEMBER_REQUEST(OP_MUC_KICKMEMBER_REQUEST),
        MUC_EXIT_REQUEST(OP_MUC_EXIT_REQUEST),
        MUC_DETAIL_RESULT(OP_MUC_DETAIL_RESULT),
        MUC_OPERATE_RESULT(OP_MUC_OPERATE_RESULT),
        MUC_COLLECT_REQUEST(OP_MUC_COLLECT_REQUEST),
        MUC_DISMISS_REQUEST(OP_MUC_DISMISS_REQUEST),
        MUC_KICK_REQUSET(OP_MUC_KICK_REQUSET),
        MUC_ROLE_CONVERSION(OP_MUC_ROLE_CONVERSION),
        ROSTER_MODIFY(OP_ROSTER_MODIFY),
        FAVORITEDROSTER_MODIFY(OP_FAVORITEDROSTER_MODIFY),
        ROSTER_SYNC(OP_ROSTER_SYNC),
        MUC_SYNC(OP_MUC_SYNC),
        ROSTER_INCREMENTAL_SYNC(OP_ROSTER_INCREMENTAL_SYNC),
        MUC_INCREMENTAL_SYNC(OP_MUC_INCREMENTAL_SYNC),
        PRESENCE(OP_PRESENCE),
        PRESENCE_MUC(OP_PRESENCE_MUC),
        PRESENCE_MUC_NOTIFY(OP_PRESENCE_MUC_NOTIFY),
        ERROR(OP_ERROR),
        ERROR_STREAM(OP_ERROR_STREAM),
        SIP_INITIATE(OP_SIP_INITIATE),
        SIP_INVITE(OP_SIP_INVITE),
        SIP_RESPONSE(OP_SIP_RESPONSE),
        /** 附件操作 */
        OPERATION_ATTACHMENT(OP_ATTACHMENT_OPERATION),
        /** 文件夹操作 */
        OPERATION_DIRECTORY(OP_DIRECTORY_OPERATION),
        /** 操作结果 */
        OPERATION_RESULT(OP_OPERATION_RESULT),
        /** 消息会话同步 */
        MESSAGE_CARBON(OP_MESSAGE_CARBON);

        private byte[] code;

        private OpCode(byte[] code){
            this.code = code;
        }

        /**
         * Returns the constant array itself, not a copy, so changing its contents would change
         * what this opcode matches in fromBytes.
         */
        public byte[] bytes(){
            return code;
        }

        /**
         * 根据字节数组查找相应OpCode,如果没有则返回null
         */
        public static OpCode fromBytes(byte[] data){
            // Any array that is not exactly two bytes long, such as a one-byte or three-byte
            // array, returns null without scanning.
            if(data == null || data.length != 2){
                return null;
            }
        	// Scans every value in a line and compares both bytes; if nothing matches, the loop
        	// ends and null is returned.
        	for(OpCode code : OpCode.values()){
        		if(code.bytes()[0] == data[0] && code.bytes()[1] == data[1])
        			return code;
        	}
        	return null;
        }
    }
}
