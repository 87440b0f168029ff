/*
 * Holds IDs of menu resources, which are passed to MenuInflater.inflate.
 */
package com.solrotec.mbyy;

public final class R$menu {
	public static final int activity_main=0x7f100000;
	public static final int jackapp_title=0x7f100001;
}
