/*
 * Sorts a recent chat into one of five categories and returns that category's ordinal as an int.
 */
package com.solrotec.mbyy.im.util;

import android.text.TextUtils;

import com.galnovex.sns.im.entity.YYRecentChat;

public enum RecentTypeEnum {

    CHAT,
    GROUP_CHAT,
    BILL_GROUP_CHAT,
    SYS_CHAT,
    PUB_ACCOUNT_CHAT;

    /**
     * "groupchat" gives BILL_GROUP_CHAT when the first tag is non-empty, otherwise GROUP_CHAT.
     * "systemchat" and "pubaccountchat" map to their constants, and any other type gives CHAT. The
     * results are ordinals, so reordering the constants changes the returned numbers.
     */
    public static int getType(YYRecentChat recentChat) {
        return recentChat.getChat_type().equals("groupchat") ? (recentChat.getTags() != null && !TextUtils.isEmpty
                (recentChat.getTags()[0])) ? BILL_GROUP_CHAT.ordinal
                () : GROUP_CHAT.ordinal() : recentChat.getChat_type().equals("systemchat") ? SYS_CHAT.ordinal()
                : recentChat.getChat_type().equals("pubaccountchat") ? PUB_ACCOUNT_CHAT.ordinal() : CHAT.ordinal();
    }

}
