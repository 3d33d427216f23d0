package com.pelnonex.aw2plusgoogletapjoy;

/**
 * Commands below 100 that the native side sends through OnCommand, numbered from 0 in this order.
 */
public enum Command {
	CMD_LOADSOUND,
	CMD_SAVE,
	CMD_1, CMD_2, CMD_3, CMD_4, CMD_5, CMD_6, CMD_7, CMD_8, CMD_9,
	CMD_SOUND_PRELOADUI,
	CMD_SOUND_PRELOADSTAGE,
	CMD_SOUND_RESUMESOUND,
	CMD_SOUND_PAUSESOUND,
	CMD_SOUND_STOPSOUND,
	CMD_SOUND_STOPWEAPONEFFECT,
	CMD_TNK_CONFIRM,
	CMD_TNK_VIEW;

	public static Command getEnum(int value) {
		return values()[value];
	}
}
