/*
 * Turns a message's numeric type and direction into one MessageEnum ordinal, which ChatAdapter
 * uses both as its list view type and as the key of its renderer cache.
 */
package com.solrotec.mbyy.im.adapter.chat;

/**
 * The ordinals serve as view-type numbers, so reordering or adding constants changes them;
 * getViewTypeCount follows the number of constants.
 */
public enum MessageEnum {
	AUDIO_LEFT_MESSAGE_ENUM, AUDIO_RIGHT_MESSAGE_ENUM, FILE_LEFT_MESSAGE_ENUM, FILE_RIGHT_MESSAGE_ENUM, IMAGE_LEFT_MESSAGE_ENUM, IMAGE_RIGHT_MESSAGE_ENUM, LOCALTION_LEFT_MESSAGE_ENUM, LOCALTION_RIGHT_MESSAGE_ENUM, MIXED_PUB_MESSAGE_ENUM, SINGLE_PUB_MESSAGE_ENUM, SHARE_LEFT_MESSAGE_ENUM, SHARE_RIGHT_MESSAGE_ENUM, TEXT_LEFT_MESSAGE_ENUM, TEXT_RIGHT_MESSAGE_ENUM, VOIP_LEFT_MESSAGE_ENUM, VOIP_RIGHT_MESSAGE_ENUM, PROMPT_MESSAGE_ENUM, UNDEFIND_MESSAGE_ENUM;

	/**
	 * Direction 1 selects the right-hand variant and any other value the left. Public-account and
	 * prompt types ignore direction, and unknown type codes map to UNDEFIND_MESSAGE_ENUM. Example:
	 * type 8 with direction 1 gives IMAGE_RIGHT_MESSAGE_ENUM, ordinal 5.
	 */
	public static int getMessageType(int type, int direction) {
		int messageType;
		switch (type) {
		case 2:
			messageType = direction == 1 ? TEXT_RIGHT_MESSAGE_ENUM.ordinal() : TEXT_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 4:
			messageType = direction == 1 ? FILE_RIGHT_MESSAGE_ENUM.ordinal() : FILE_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 8:
			messageType = direction == 1 ? IMAGE_RIGHT_MESSAGE_ENUM.ordinal() : IMAGE_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 64:
			messageType = direction == 1 ? AUDIO_RIGHT_MESSAGE_ENUM.ordinal() : AUDIO_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 32:
			messageType = MIXED_PUB_MESSAGE_ENUM.ordinal();
			break;
		case 16:
			messageType = SINGLE_PUB_MESSAGE_ENUM.ordinal();
			break;
		case 1002:
			messageType = direction == 1 ? VOIP_RIGHT_MESSAGE_ENUM.ordinal() : VOIP_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 1001:
			messageType = PROMPT_MESSAGE_ENUM.ordinal();
			break;
		case 128:
			messageType = direction == 1 ? LOCALTION_RIGHT_MESSAGE_ENUM.ordinal() : LOCALTION_LEFT_MESSAGE_ENUM.ordinal();
			break;
		case 256:
			messageType = direction == 1 ? SHARE_RIGHT_MESSAGE_ENUM.ordinal() : SHARE_LEFT_MESSAGE_ENUM.ordinal();
			break;
			
		default:
			messageType = UNDEFIND_MESSAGE_ENUM.ordinal();
			break;
		}
		return messageType;
	}
}
