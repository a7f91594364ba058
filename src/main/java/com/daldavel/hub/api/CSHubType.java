/*
 * Groups the hub's enums. Values read from strings go through byName, which matches a constant's
 * exact Java name, so a string must carry the full prefixed form such as "HubImageType_Png".
 * Anything else gives null instead of the exception that Enum.valueOf would throw.
 */
package com.daldavel.hub.api;

/**
 * The hub's enumerations. The ordinals of HubCommandType and HubEventType are the ids that the
 * native code receives, so their order is fixed.
 */
public class CSHubType {
	/**
	 * Add new commands only at the end, because inserting one shifts the id of every command after
	 * it.
	 */
	public enum HubCommandType {
		HubCommandType_FriendRequest, HubCommandType_FriendRequestAction, HubCommandType_FriendList,
		HubCommandType_UserProfile, HubCommandType_FriendSearch, HubCommandType_DMRead,
		HubCommandType_UserBasicProfiles, HubCommandType_VerifyUserPassword
	}

	/**
	 * Add only at the end here too: HubEventType_MainOpen is id 0 and
	 * HubEventType_LoginAvatarDownload is id 4.
	 */
	public enum HubEventType {
		HubEventType_MainOpen, HubEventType_MainClose, HubEventType_LoginCreate,
		HubEventType_LoginDestroy, HubEventType_LoginAvatarDownload
	}

	public enum IconPositionType {
		HubIconPositionType_TopLeft, HubIconPositionType_TopRight, HubIconPositionType_BottomLeft,
		HubIconPositionType_BottomRight
	}

	public enum CountryCodeType {
		CountryCodeType_ISO3166_1_Alpha2, CountryCodeType_ISO3166_1_Alpha3, CountryCodeType_ISO3166_1_Numeric
	}

	public enum HubImageType {
		HubImageType_Jpeg, HubImageType_Png, HubImageType_Native, HubImageType_URL, HubImageType_Wrapper
	}

	public enum HubUserAvatarType {
		HubUserAvatarType_Public, HubUserAvatarType_Private
	}

	public enum HubUserBloodType {
		HubUserBloodType_A, HubUserBloodType_B, HubUserBloodType_AB, HubUserBloodType_O, HubUserBloodType_Unknown
	}

	public enum HubUserGenderType {
		HubUserGenderType_Male, HubUserGenderType_Female, HubUserGenderType_Unknown
	}

	public enum HubAccessLevelType {
		HubAccessLevelType_Everyone, HubAccessLevelType_FriendsOnly, HubAccessLevelType_OnlyMe
	}

	public enum HubFriendRequestActionType {
		HubFriendRequestActionType_Accept, HubFriendRequestActionType_Cancel,
		HubFriendRequestActionType_Deny, HubFriendRequestActionType_Remove
	}

	/** Whose messages DMRead reads: everyone's, or one user's (the value is that user's uid). */
	public enum HubDMReadReadTargetType {
		HubDMReadReadTargetType_All, HubDMReadReadTargetType_User;

		/**
		 * Matches the full constant name, such as "HubDMReadReadTargetType_User"; a short form
		 * such as "User" gives null.
		 */
		public static HubDMReadReadTargetType getEnumByCString(String name) {
			return byName(values(), name);
		}
	}

	/** Which messages DMRead reads: all of them, or only the unread ones. */
	public enum HubDMReadReadType {
		HubDMReadReadType_All, HubDMReadReadType_Unread;

		/**
		 * A null result reaches AsyncDMRead as neither Unread nor User, so that request posts
		 * "unread" as "false".
		 */
		public static HubDMReadReadType getEnumByCString(String name) {
			return byName(values(), name);
		}
	}

	public static HubImageType getImageTypeByString(String name) {
		return byName(HubImageType.values(), name);
	}

	public static HubUserAvatarType getAvatarTypeByString(String name) {
		return byName(HubUserAvatarType.values(), name);
	}

	public static HubFriendRequestActionType getFriendRequestActionTypeByString(String name) {
		return byName(HubFriendRequestActionType.values(), name);
	}

	/** The constant whose name is the given one, or null. */
	private static <E extends Enum<E>> E byName(E[] values, String name) {
		for (E e : values) {
			if (e.name().equals(name)) {
				return e;
			}
		}
		return null;
	}
}
