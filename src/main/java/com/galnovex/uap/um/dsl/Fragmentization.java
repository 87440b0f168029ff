/*
 * Keeps named text buffers, created on first use, into which code is appended or prepended line by
 * line, with {index} placeholders filled from arguments. The buffers of another instance can be
 * merged in by name, and all buffers can be exported as strings into a map.
 */
package com.galnovex.uap.um.dsl;

import java.util.HashMap;

/**
 * 代码分段
 */
public class Fragmentization {
	
	
	private HashMap<String, StringBuffer> buffs = new HashMap<String, StringBuffer>();


	/**
	 * 清除缓存
	 */
	public void clearBuffer() {
		buffs.clear();
	}
	
	/**
	 * Replaces the named buffer with an empty one, creating it if it does not exist.
	 */
	public void clearBuffer(String colName) {
		buffs.put(colName, new StringBuffer());
	}

	/**
	 * Wraps the lines in a brace block, indenting each by one tab; ("void f()", "a;") gives "void
	 * f() {", a tab-indented "a;" line and a closing "}" line. No buffer is touched.
	 */
	public String createMethod(String methodName, String... line) {
		StringBuffer buff = new StringBuffer();
		buff.append(methodName+" {\n");
		for (int i = 0; i < line.length ; i++){
			buff.append("\t"+ line[i]+"\n");
		}
		buff.append("}\n");
		return buff.toString();
	}

	/**
	 * 获取缓存
	 * @param colName
	 * @return
	 */
	public StringBuffer getBuffer(String colName) {
		if (!buffs.containsKey(colName)) {
			buffs.put(colName, new StringBuffer());
		}
		return buffs.get(colName);
	}
	
	
	/**
	 * Appends each buffer of otherFrag to the buffer of the same name here, creating it if needed;
	 * otherFrag is left unchanged.
	 */
	public void merge(Fragmentization otherFrag){
		
		for (String key : otherFrag.buffs.keySet()){
			
			this.write(key, otherFrag.buffs.get(key).toString());
		}
		
	}
	

	/**
	 * 导出缓存
	 * @param b
	 */
	public void putBuffer(HashMap<String, String> b) {
		// Keys already present in b are overwritten with the current buffer text.
		for (String key : buffs.keySet()) {
			b.put(key, buffs.get(key).toString());
		}
	}



	public void write(String colName, String newline) {
		getBuffer(colName).append(newline);
	}

	/**
	 * 将内容插入到缓存前面
	 */
	public void writeF(String colName, String newline) {
		getBuffer(colName).insert(0, newline);
	}
	
	public void writeln(String colName, String newline) {
		write(colName, newline + "\n");
	}
	
	/**
	 * 字符串替换， 嵌入的值占位使用{index}，index是从0开始的
	 */
	public void writeln(String colName, String newline, String... replaces) {
		// Placeholders are replaced in index order, so text inserted for {0} that itself contains
		// {1} is replaced again by the next argument.
		String line = newline;
		for (int index = 0; index < replaces.length; index++) {

			line = line.replace("{" + index + "}", replaces[index]);
		}
		writeln(colName, line);

	}

	public void writelnF(String colName, String newline) {
		writeF(colName, newline + "\n");
	}
	
	public void writelnF(String colName, String newline, String... replaces) {
		String line = newline;
		for (int index = 0; index < replaces.length; index++) {

			line = line.replace("{" + index + "}", replaces[index]);
		}
		writelnF(colName, line);

	}
}
