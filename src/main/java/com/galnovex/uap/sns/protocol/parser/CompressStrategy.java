package com.galnovex.uap.sns.protocol.parser;

/** Body compression; a zipped body sets bit 7 of header byte 0. */
public enum CompressStrategy {
	none, zip
}
