/*
 * Turns a message's content into a short preview text for chat lists, choosing the text by the
 * content's numeric type code. Types that are not matched, and null content, give an empty string.
 * Text messages can be converted to a spannable string carrying emoji; the other types use a
 * localized label, sometimes followed by a title or file name.
 */
package com.solrotec.mbyy.im.util;

import android.content.Context;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.emoji.util.EmojiUtil;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYMessagePubContent;

public class IMMessageUtil {

    public static CharSequence genChatContent(Context context, YYMessageContent content) {
        // Emoji conversion is on by default.
        return genChatContent(context, content, true);
    }

    public static CharSequence genChatContent(Context context, YYMessageContent content, boolean isEmojiCode) {
        CharSequence chatContent = "";
        if (content == null) {
            return chatContent;
        }
        // The codes are powers of two plus 1002; a code without a case leaves the empty preview.
        switch (content.getType()) {
            case 2:
                // When true, emoji codes in the text are turned into a spannable string; when
                // false, the raw text is returned.
                if (isEmojiCode) {
                    chatContent = EmojiUtil.convertNormalStringToSpannableString(context, content.getMessage());
                } else {
                    chatContent = content.getMessage();
                }
                break;
            case 4:
                // Label, one space, then the file name.
                chatContent = context.getResources().getString(R.string.recent_msg_file) + " " + content
                        .getFileName();
                break;
            case 8:
                chatContent = context.getResources().getString(R.string.recent_msg_image);
                break;
            case 16:
                // Uses the title of the single public-account item.
                chatContent = content.getMessagePubContent().getTitle();
                break;
            case 32:
                // first entry that shows a cover picture
                for(YYMessagePubContent pubContent: content.getPubContentMap()){
                    if(pubContent.isShowCoverPic()){
                        chatContent = pubContent.getTitle();
                        break;
                    }
                }
                break;
            case 64:
                chatContent = context.getResources().getString(R.string.recent_msg_audio);
                break;
            case 128:
                chatContent = context.getResources().getString(R.string.recent_msg_location);
                break;
            case 256:
                // The share title follows the label directly, with no space between them.
                chatContent = context.getResources().getString(R.string.recent_msg_share) + content.getShareTitle();
                break;
            case 1002:
                chatContent = context.getResources().getString(R.string.recent_msg_voip);
                break;
        }
        return chatContent;
    }
}
