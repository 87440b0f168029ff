package com.galnovex.uap.um.core;

public interface ICursorable {
	boolean containsCursor(String name);

	ICursor createCursor(String arrayPath);

	ICursor createCursor(String name, String arrayPath);

	ICursor getCursor(String name);

	void putCursor(String name, ICursor cursor);

	String parserPath(String path);
}
