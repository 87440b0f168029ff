/*
 * Turns a chat group, a roster contact or a chat message into a search result. It fills the
 * inherited id, name, photo and email fields. The chat type and module are stored as user-defined
 * properties under the string keys "CHATTYPE" and "MODEL", which the getters and setters spell out
 * literally, with the same text as the constants. Group results are tagged "groupchat" and contact
 * results "chat".
 */
package com.solrotec.mbyy.im.entity;

import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYSearchEntity;
import com.galnovex.sns.im.entity.YYUser;

public class SearchValue extends YYSearchEntity {

    private static final long serialVersionUID = 7480978544229170598L;

    private static final String MODEL = "MODEL";
    private static final String CHATTYPE = "CHATTYPE";

    public SearchValue(YYChatGroup group) {
        id = group.getId();
        name = group.getName();
        setChatType("groupchat");
    }

    public SearchValue(YYRoster roster) {
        id = roster.getId();
        name = roster.getName();
        photo = roster.getIcon();
        setChatType("chat");
    }

    public SearchValue(YYMessage message) {
        // Direction 1 takes the recipient id and any other direction the sender id; for group
        // messages this id is then used to look up the group.
        if (message.getDirection().intValue() == 1)
            id = message.getToId();
        else {
            id = message.getFromId();
        }
        if (message.isGroupChat()) {
            YYChatGroup group = YYIMChatManager.getInstance()
                    .getChatGroupById(id);
            if (group != null)
                name = group.getName();
            setChatType("groupchat");
        } else {
            YYUser user = message.getUser();
            if(user !=null) {
                name = user.getName();
                photo= user.getAvatar();
            }   
            setChatType("chat");
        }
        // When neither a group name nor a user name was found, the id is shown as the name.
        if (TextUtils.isEmpty(name)) {
            name = id;
        }
        // The email field holds a text preview of the message: type 2 is parsed into its text,
        // type 4 gives a bracketed label plus the file name, and type 128 gives a bracketed label
        // plus the address. Any other type leaves email unset.
        switch (message.getType()) {
        case 2:
        	YYMessageContent chatContent = YYMessageContent.parseMessage(message.getMessage(), message.getType());
            email = chatContent.getMessage();
            break;
        case 4:
            email = "[文件]" + message.getChatContent().getFileName();
            break;
        case 128:
            email = "[位置]" + message.getChatContent().getAddress();
        }

    }

    /**
     * Only the module property is set, so id, name and chat type are not filled.
     */
    public SearchValue(String module) {
        setModule(module);
    }

    public String getChatType() {
        return (String) getUserDefinedProperty("CHATTYPE");
    }

    public String getModule() {
        return (String) getUserDefinedProperty("MODEL");
    }

    public void setChatType(String chatType) {
        setUserDefinedProperty("CHATTYPE", chatType);
    }

    public void setModule(String module) {
        setUserDefinedProperty("MODEL", module);
    }

}
