package com.galnovex.uap.um.util;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class UMZipUtils {
	/**
	 * Unpacks the zip named by "filename" into the folder named by "path"; both relative to the
	 * app's files unless they start with "/".
	 */
	public static void upZipFile(UMEventArgs args) throws ZipException, IOException {
		args.check("filename");
		args.check("path");
		File zip = ThirdControl.getFile(args.getUMActivity(), args.getString("filename"));
		File dir = ThirdControl.getFile(args.getUMActivity(), args.getString("path"));
		dir.mkdirs();
		ZipFile zf = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> en = zf.entries();
			while (en.hasMoreElements()) {
				ZipEntry ze = en.nextElement();
				File out = new File(dir, ze.getName());
				String root = dir.getCanonicalPath();
				String target = out.getCanonicalPath();
				if (!target.equals(root) && !target.startsWith(root + File.separator))
					throw new ZipException("Entry outside target folder: " + ze.getName());
				if (ze.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(ze);
				try {
					OutputStream os = new FileOutputStream(out);
					try {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;)
							os.write(buf, 0, n);
					} finally {
						os.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
