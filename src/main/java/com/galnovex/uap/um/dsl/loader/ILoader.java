package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.NodeType;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Loaders are built through TemplateLoader.getLoader. loadFromString and load(InputStream) may
 * throw TemplateLoaderException unchecked.
 */
public abstract class ILoader 
{
	/**
	 * 根据文件加载节点
	 * @param file  要加载的文件
	 * @throws TemplateLoaderException
	 * @throws FileNotFoundException
	 */
	public abstract UNode load(File file) throws TemplateLoaderException,FileNotFoundException;
	
	/**
	 * 根据输入流加载节点
	 */
	public abstract UNode load(InputStream stream);
	
	/**
	 * <b>根据模板文件路径加载模板数据</b><br>
	 * @param filename 模板路径<br>
	 * @throws TemplateLoaderException
	 * @throws FileNotFoundException 
	 */
	public UNode load(String filename) throws TemplateLoaderException, FileNotFoundException
	{
		return this.loadFromFile(filename);
	}
	
	/**
	 * <b>根据模板文件路径加载模板数据</b><br>
	 * @param filename 模板路径<br>
	 * @throws TemplateLoaderException
	 * @throws FileNotFoundException 
	 */
	public UNode loadFromFile(String filename) throws TemplateLoaderException, FileNotFoundException
	{
		// Both checks run before opening the file. A null name or a missing path is therefore
		// reported as TemplateLoaderException rather than as a FileNotFoundException or
		// NullPointerException.
		if(filename==null)
			throw new TemplateLoaderException("文件不能为空");
		File file = new File(filename);
		if(!file.exists())
			throw new TemplateLoaderException("文件不存在："+filename);
		return this.load(file);
	}
	
	/**
	 * <b>根据模板文本加载模板数据</b><br>
	 * @param template 模板文本<br>
	 */
	public abstract UNode loadFromString(String template);

	
	/**
	 * <b>设置节点类型</b><br>
	 * 可以使用该函数设置节点使用的类型(ProgramNode, MarkupNode)<br>
	 * @param type 节点类型
	 */
	public abstract void setNodeType(NodeType type) ;
}
