/*
 * Routes compression and decompression to a Compress implementation chosen by CompressStrategy,
 * using a static registry filled once when the class loads. Each call looks up the strategy first.
 * An unregistered strategy is logged and raises UnsupportedOperationException; otherwise the call
 * is handed to the registered implementation. Only zip is registered, backed by ZipCompress.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.util.logger.JumpLogger;
import com.galnovex.uap.sns.protocol.util.logger.JumpLoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class CompressManager {
	/**
	 * Shared by every instance; it is written only during class initialization and only read after
	 * that.
	 */
	private static final Map<CompressStrategy, Compress> compresses = new HashMap<CompressStrategy, Compress>();

	private JumpLogger logger = JumpLoggerFactory.getLogger();

	static {
		addCompress(CompressStrategy.zip, new ZipCompress());
	}

	private static void addCompress(CompressStrategy strategy, Compress compress) {
		compresses.put(strategy, compress);
	}

	private static Compress getCompress(CompressStrategy strategy) {
		return compresses.get(strategy);
	}

	public byte[] compress(CompressStrategy strategy, String src) {
		// The lookup comes before any work, so an unknown strategy fails without touching src.
		Compress compress = getCompress(strategy);
		if (compress == null) {
			logger.error("Compress method with strategy " + strategy.name()
					+ "not supoorted");
			throw new UnsupportedOperationException("Compress method with strategy " + strategy.name()
			+ "not supoorted");
		}
		return compress.compress(src);
	}

	public String deCompress(CompressStrategy strategy, byte[] data) {
		Compress compress = getCompress(strategy);
		if (compress == null) {
			logger.error("Compress method with strategy " + strategy.name()
					+ "not supoorted");
			throw new UnsupportedOperationException("Compress method with strategy " + strategy.name()
			+ "not supoorted");
		}
		return compress.deCompress(data);
	}

}
