/*
 * Turns a string into an in-memory ZIP archive holding one entry named "0", and reads the first
 * entry of such an archive back into a string. Null input returns null. An IOException during the
 * work leaves the result null instead of propagating, and close failures are only logged. Text is
 * encoded and decoded with the platform default charset.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

import com.galnovex.uap.sns.protocol.util.logger.JumpLogger;
import com.galnovex.uap.sns.protocol.util.logger.JumpLoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCompress implements Compress {

	private JumpLogger logger = JumpLoggerFactory.getLogger();

	@Override
	public byte[] compress(String src) {
		byte[] result = null;
		if (src == null) {
			return result;
		}
		ZipOutputStream zip = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			zip = new ZipOutputStream(bos);
			// One fixed entry name is enough because deCompress reads only the first entry.
			zip.putNextEntry(new ZipEntry("0"));
			zip.write(src.getBytes());
			zip.closeEntry();
			result = bos.toByteArray();
		} catch (IOException e) {
			// result stays null on failure
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					logger.error(
							"Exception occured when try to close ZipOutputStream",
							e);
				}
			}
		}
		if (bos != null) {
			try {
				bos.close();
			} catch (IOException e) {
				logger.error(
						"Exception occured when try to close ByteArrayOutputStream",
						e);
			}
		}
		return result;
	}

	@Override
	public String deCompress(byte[] data) {
		String result = null;
		if (data == null) {
			return result;
		}
		ByteArrayInputStream bis = null;
		ByteArrayOutputStream bos = null;
		// Decompressed bytes are copied in 1024-byte chunks, and read returns -1 at the end of the
		// current entry. For example, 2500 bytes arrive as 1024, 1024 and 452.
		byte[] buf = new byte[1024];
		int num = -1;
		ZipInputStream zip = null;
		try {
			bos = new ByteArrayOutputStream();
			bis = new ByteArrayInputStream(data);
			zip = new ZipInputStream(bis);
			// Positions the stream at the first entry; its metadata is discarded and later entries
			// are never read.
			zip.getNextEntry();
			while ((num = zip.read(buf)) != -1) {
				bos.write(buf, 0, num);
			}
			result = bos.toString();
		} catch (IOException e) {
			// result stays null on failure
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					logger.error(
							"Exception occured when try to close ZipInputStream",
							e);
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					logger.error(
							"Exception occured when try to close ByteArrayInputStream",
							e);
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					logger.error(
							"Exception occured when try to close ByteArrayOutputStream",
							e);
				}
			}
		}
		return result;
	}

}
