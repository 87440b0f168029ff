package com.galnovex.uap.um.security;

import java.io.IOException;

/**
 * Codec of a transport protocol ("tp"): the request's data is encoded, the answer's decoded.
 */
public interface UMEncrypt {
	String encode(String data) throws IOException;

	String decode(String data) throws IOException;
}
