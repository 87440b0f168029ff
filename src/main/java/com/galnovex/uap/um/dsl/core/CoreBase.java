/*
 * Static helpers for the DSL layer. They cover entity encoding and decoding of &, <, >, quotes and
 * apostrophes, built on a literal replaceString, and UTF-8 text loading from files or the
 * classpath through a process-wide cache. They also convert UNode trees into ProgramNode trees,
 * merge attributes between nodes and draw random sequence numbers. The cache and the Random are
 * static fields shared by every caller.
 */
package com.galnovex.uap.um.dsl.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Random;

/**
 * @现有功能：
 * 编码转换
 */
public class CoreBase {

	public static final boolean DEBUG = false;

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Loaded text, keyed by the path given to loadFileFromResource; entries are never evicted.
	 */
	private static HashMap<String, String> mTpls = new HashMap<String, String>();  
	private static Random rand = new Random();
	/**
	 * 首件更成大写
	 * @param source
	 * @return
	 */
	public static String UpOne(String source){
		// Uppercases only the first character: "name" gives "Name", and an empty string stays
		// empty.
		if (source.length() <= 1){
			return source.toUpperCase();
		}
		else{
			return source.substring(0, 1).toUpperCase() + source.substring(1);
		}
	}
	
	public static ProgramNode convertProgramNode(UNode node) {

		return convertProgramNode(node, true);
	}

	/**
	 * A ProgramNode is returned as the same instance. Any other node is copied into a new
	 * ProgramNode with copyTo, without children. With withChilds, each child is converted
	 * recursively and reparented to the copy; otherwise the original child collection is attached
	 * as is, so its nodes keep their types.
	 */
	public static ProgramNode convertProgramNode(UNode node, boolean withChilds) {
		ProgramNode pnode = null;

		if (node instanceof ProgramNode) {
			pnode = (ProgramNode) node;
		} else {
			if (node instanceof ProgramNode) {
				pnode = (ProgramNode) node.clone(false);
			} else {
				pnode = new ProgramNode(node.getName());
				node.copyTo(pnode, false);
			}

			if (withChilds) {
				UNodeCollection childs = new UNodeCollection();
				for (int i = 0; i < node.getChilds().length(); i++) {
					UNode tn = convertProgramNode(node.getChild(i), true);
					tn.setParent(pnode);
					childs.add(tn);
				}
				pnode.setChilds(childs);
			} else {
				pnode.setChilds(node.getChilds());
			}
		}

		return pnode;
	}

	/**
	 * 编码转换
	 * 
	 * @param code
	 * @return
	 */
	public static String dslDecoding(String code) {
		// "&amp;" is decoded last so "&amp;lt;" yields "&lt;" rather than "<". Null passes through
		// as null.
		String retcode = code;

		retcode = replaceString(retcode, "&quot;", "\"");
		retcode = replaceString(retcode, "&apos;", "\'");
		retcode = replaceString(retcode, "&gt;", ">");
		retcode = replaceString(retcode, "&lt;", "<");
		retcode = replaceString(retcode, "&amp;", "&");
		return retcode;
	}

	/**
	 * 编码转换
	 * 
	 * @param code
	 * @return
	 */
	public static String dslEncoding(String code) {
		String retcode = code;
		// Null becomes an empty string here, whereas dslDecoding returns null.
		if (code == null)
			return "";
		// "&" is escaped first so that the ampersands added by the later entities are not escaped
		// again: "<" becomes "&lt;", not "&amp;lt;".
		retcode = replaceString(retcode, "&", "&amp;");
		retcode = replaceString(retcode, "<", "&lt;");
		retcode = replaceString(retcode, ">", "&gt;");
		retcode = replaceString(retcode, "'", "&apos;");
		retcode = replaceString(retcode, "\"", "&quot;");
		return retcode;
	}

	@SuppressWarnings("rawtypes")
	public static String getFileUrlPath(String relativePath){
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package, and a path with one from the classpath root.
        Class cls=CoreBase.class;  
        URL url=cls.getResource(relativePath);  
        return url.getPath();  
    } 
	
	/**
	 * 生成序列数值
	 * @return
	 */
	public static synchronized int getSequence(){
		
		// Negative draws are negated, and the shared Random is guarded by the synchronized method.
		int temp = rand.nextInt();
		if (temp < 0){
			return -1  * temp;
		}
		else
			return temp;
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * Paths starting with /resource are read from the classpath and all others from the file
	 * system. The first read is cached, so later changes to the file are not seen. A read that
	 * throws caches nothing, while a missing classpath resource caches an empty string.
	 */
	public static String loadFileFromResource(String filePath) throws IOException{
		String retText = null;
		if (mTpls.containsKey(filePath))
			retText = mTpls.get(filePath);
		else{
			
			if (filePath.startsWith("/resource")){
				mTpls.put(filePath, readFileFromClass(filePath));	
			}else{

				mTpls.put(filePath, readFile(filePath));
			}
			retText = mTpls.get(filePath);
				
		}

		return retText;
	}

	public static UNode mergeAttribute(UNode primary, UNode secondary) {
		return mergeAttribute(primary, secondary, false);
	}

	/**
	 * Copies each attribute of secondary into primary, keeping a name already present in primary
	 * unless overwrite is true. The same primary instance is returned, unchanged when secondary is
	 * null.
	 */
	public static UNode mergeAttribute(UNode primary, UNode secondary,
			boolean overwrite) {

		if (secondary != null) {
			for (String k : secondary.getAttributes().keySet()) {
				if (primary.getAttributes().containsKey(k) && !overwrite) {
					continue;
				} else {
					primary.addAttribute(secondary.getAttribute(k));
				}
			}
			return primary;
		} else {
			return primary;
		}

	}

	/**
	 * Lines are rejoined with \n, so CRLF endings become LF and a trailing newline is always
	 * added: "a\r\nb" gives "a\nb\n".
	 */
	public static String readFile(String filename) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(filename), UTF8));
		String line;
		StringBuffer buff = new StringBuffer();
		while ((line = br.readLine()) != null) {

			buff.append(line + "\n");

		}
		br.close();
		return buff.toString();

	}

	/**
	 * A missing resource returns an empty string instead of throwing.
	 */
	public static String readFileFromClass(String filename) throws IOException {
		InputStream input = CoreBase.class.getResourceAsStream(filename);
		if (input != null) {
			BufferedReader br = new BufferedReader(new InputStreamReader(input, UTF8));
			String line;
			StringBuffer buff = new StringBuffer();
			while ((line = br.readLine()) != null) {

				buff.append(line + "\n");

			}
			br.close();
			return buff.toString();
		} else {
			return "";
		}
	}

	/**
	 * Literal, non-overlapping, left-to-right replacement. For example, ("a&b", "&", "&amp;")
	 * gives "a&amp;b". A null source returns null.
	 */
	public static String replaceString(String source, String find,
			String replace) {
		if (source == null)
			return null;
		String result = "";
		int index = source.indexOf(find);
		if (index < 0)
			return source;

		while (index >= 0) {
			result += source.substring(0, index) + replace;
			source = source.substring(index + find.length());
			index = source.indexOf(find);
		}

		result += source;
		return result;

	}
}
