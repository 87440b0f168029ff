/*
 * Lists classes under the package of a given type. The context class loader yields each classpath
 * root holding that package; directories are walked recursively, jar entries are scanned, and each
 * .class is loaded with Class.forName. getAllClassByInterface filters that list to subtypes, and
 * getObjectsByInterface instantiates them. Load and I/O failures are printed and skipped, so
 * results may be partial.
 */
package com.galnovex.uap.sns.protocol.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtil {

	private static void findAndAddClassesInPackageByFile(String packageName, String packagePath, final boolean recursive,
			List<Class<?>> classes) {
		File dir = new File(packagePath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] dirfiles = dir.listFiles(new FileFilter() {
			// accept subdirectories when recursive, and class files
			public boolean accept(File file) {
				return (recursive && file.isDirectory()) || file.getName().endsWith(".class");
			}
		});
		for (File file : dirfiles) {
			if (file.isDirectory()) {
				// The child package name is the parent plus the folder name, e.g. com.a with
				// folder b scans com.a.b.
				findAndAddClassesInPackageByFile(packageName + "." + file.getName(), file.getAbsolutePath(), recursive, classes);
			} else {
				// Drops the six characters of ".class", so Foo.class and Outer$Inner.class load as
				// Foo and Outer$Inner.
				String className = file.getName().substring(0, file.getName().length() - 6);
				try {
					// Single-argument Class.forName also initializes the class, running its static
					// initializers.
					classes.add(Class.forName(packageName + '.' + className));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static <T> List<Class<? extends T>> getAllClassByInterface(Class<T> c) {
		return getAllClassByInterface(c, false);
	}

	public static <T> List<Class<? extends T>> getAllClassByInterface(Class<T> clazz, boolean all) {
		List<Class<? extends T>> li = null;
		List<Class<?>> list = ClassUtil.getClasses(clazz.getPackage().getName());
		if (list != null) {
			li = new ArrayList<>();
			for (Class<?> cls : list) {
				// With all false only concrete classes pass; clazz itself is always excluded, and
				// only its own package and subpackages are ever searched.
				if ((all || (!cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())))
						&& clazz.isAssignableFrom(cls)
						&& !clazz.equals(cls)) {
					li.add((Class<? extends T>) cls);
				}
			}
		}
		// getClasses always returns a list, so this result is never null.
		return li;
	}

	private static List<Class<?>> getClasses(String pack) {
		List<Class<?>> classes = new ArrayList<>();
		String packageName = pack;
		String packageDirName = packageName.replace('.', '/');
		Enumeration<URL> dirs;
		try {
			dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);
			while (dirs.hasMoreElements()) {
				URL url = dirs.nextElement();
				String protocol = url.getProtocol();
				if ("file".equals(protocol)) {
					// Percent-encoded characters in the URL path, such as %20 for a space, must be
					// decoded before File can find the directory.
					String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
					findAndAddClassesInPackageByFile(packageName, filePath, true, classes);
				} else if ("jar".equals(protocol)) {
					JarFile jar;
					try {
						jar = ((JarURLConnection) url.openConnection()).getJarFile();
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements()) {
							JarEntry entry = entries.nextElement();
							String name = entry.getName();
							// The leading slash is removed so the prefix test against
							// packageDirName can match.
							if (name.charAt(0) == '/') {
								name = name.substring(1);
							}

							if (name.startsWith(packageDirName)) {
								int idx = name.lastIndexOf('/');
								if (idx != -1) {
									// packageName is overwritten with the entry's own folder, so
									// classes in subpackages get their full name.
									packageName = name.substring(0, idx).replace('/', '.');
								}
								if (name.endsWith(".class") && !entry.isDirectory()) {
									// For com/x/a/B.class, packageName is com.x.a (7 chars), so
									// the substring runs from 8 to length minus 6 and yields B.
									String className = name.substring(packageName.length() + 1, name.length() - 6);
									try {
										classes.add(Class.forName(packageName + '.' + className));
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return classes;
	}

	public static <T> List<? extends T> getObjectsByInterface(Class<T> c) {
		List<T> li = new ArrayList<T>();
		List<Class<? extends T>> list = getAllClassByInterface(c);

		for (Class<?> cls : list) {
			try {

				// Classes without a usable no-argument constructor, or whose constructor throws,
				// are silently left out.
				li.add((T) cls.newInstance());
			} catch (Exception e) {
			}
		}
		return li;
	}
}
