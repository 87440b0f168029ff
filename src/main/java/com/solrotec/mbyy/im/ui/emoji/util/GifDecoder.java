package com.solrotec.mbyy.im.ui.emoji.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态 GIF 解码：read 读入整个文件，逐帧解出位图（按帧的处置方式叠加在前一帧上）与每帧时长（毫秒）。
 */
public class GifDecoder {
	private byte[] data;
	private int pos;
	private int width, height;
	private int[] globalTable, image;
	private int bgIndex, transIndex = -1, delay, dispose, lastDispose;
	private int fx, fy, fw, fh, lfx, lfy, lfw, lfh;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();

	public int read(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			data = out.toByteArray();
			decode();
			return 0;
		} catch (IOException | RuntimeException e) {
			return 1;
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrame(int n) {
		return frames.get(n);
	}

	public int getDelay(int n) {
		return delays.get(n);
	}

	private int u8() {
		return data[pos++] & 0xff;
	}

	private int u16() {
		return u8() | u8() << 8;
	}

	private int[] table(int size) {
		int[] t = new int[256];
		for (int i = 0; i < size; i++)
			t[i] = 0xff000000 | u8() << 16 | u8() << 8 | u8();
		return t;
	}

	private void skipBlocks() {
		for (int n; (n = u8()) > 0;)
			pos += n;
	}

	private void decode() {
		if (!new String(data, 0, 3).equals("GIF"))
			throw new IllegalArgumentException("not a gif");
		pos = 6;
		width = u16();
		height = u16();
		int flags = u8();
		bgIndex = u8();
		u8();
		if ((flags & 0x80) != 0)
			globalTable = table(2 << (flags & 7));
		image = new int[width * height];
		while (pos < data.length) {
			int code = u8();
			if (code == 0x2c) {
				frame();
			} else if (code == 0x21) {
				if (u8() == 0xf9) {
					u8();
					int f = u8();
					dispose = (f >> 2) & 7;
					delay = u16() * 10;
					int t = u8();
					transIndex = (f & 1) != 0 ? t : -1;
					u8();
				} else {
					skipBlocks();
				}
			} else {
				break;
			}
		}
	}

	private void frame() {
		fx = u16();
		fy = u16();
		fw = u16();
		fh = u16();
		int flags = u8();
		int[] table = (flags & 0x80) != 0 ? table(2 << (flags & 7)) : globalTable;
		boolean interlace = (flags & 0x40) != 0;
		byte[] pixels = lzw(fw * fh);
		if (lastDispose == 2) {
			for (int y = lfy; y < Math.min(height, lfy + lfh); y++)
				for (int x = lfx; x < Math.min(width, lfx + lfw); x++)
					image[y * width + x] = 0;
		}
		int pass = 0, inc = interlace ? 8 : 1, line = 0;
		for (int i = 0; i < fh; i++) {
			int row = i;
			if (interlace) {
				if (line >= fh) {
					pass++;
					line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
					inc = pass == 1 ? 8 : pass == 2 ? 4 : 2;
				}
				row = line;
				line += inc;
			}
			int y = fy + row;
			if (y >= height)
				continue;
			for (int x = 0; x < fw && fx + x < width; x++) {
				int index = pixels[i * fw + x] & 0xff;
				if (index != transIndex && table != null)
					image[y * width + fx + x] = table[index];
			}
		}
		frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay);
		lastDispose = dispose;
		lfx = fx;
		lfy = fy;
		lfw = fw;
		lfh = fh;
		transIndex = -1;
		dispose = 0;
	}

	/** 解 LZW 压缩的像素索引（数据子块连成一串后解码）。 */
	private byte[] lzw(int count) {
		int minSize = u8();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		for (int n; (n = u8()) > 0; pos += n)
			blocks.write(data, pos, n);
		byte[] in = blocks.toByteArray();
		byte[] out = new byte[count];
		int clear = 1 << minSize, end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096], stack = new byte[4097];
		int avail = clear + 2, codeSize = minSize + 1, mask = (1 << codeSize) - 1, old = -1, first = 0;
		int bits = 0, acc = 0, bi = 0, o = 0;
		for (int c = 0; c < clear; c++)
			suffix[c] = (byte) c;
		while (o < count) {
			while (bits < codeSize && bi < in.length) {
				acc |= (in[bi++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < codeSize)
				break;
			int code = acc & mask;
			acc >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minSize + 1;
				mask = (1 << codeSize) - 1;
				avail = clear + 2;
				old = -1;
				continue;
			}
			if (code == end)
				break;
			if (old == -1) {
				out[o++] = suffix[code];
				old = first = code;
				continue;
			}
			int in0 = code, sp = 0;
			if (code >= avail) {
				stack[sp++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[sp++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[sp++] = (byte) first;
			if (avail < 4096) {
				prefix[avail] = (short) old;
				suffix[avail] = (byte) first;
				avail++;
				if ((avail & mask) == 0 && avail < 4096) {
					codeSize++;
					mask += avail;
				}
			}
			old = in0;
			while (sp > 0 && o < count)
				out[o++] = stack[--sp];
		}
		return out;
	}
}
