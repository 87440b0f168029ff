/*
 * Base loader for XML templates and factory for the concrete CSS and XML loaders. A file is opened
 * as a stream and decoded as UTF-8. The text is then parsed by a SAXReader with external entities
 * turned off, and the resulting dom4j Document goes to the subclass's load(Document); string input
 * skips the stream step. The node type set by setNodeType decides whether getNewNode builds a
 * MarkupNode or a ProgramNode, so it must be set before loading. Checked exceptions are rethrown
 * unwrapped from methods that declare none.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.ICssContainer;
import com.galnovex.uap.um.dsl.core.MarkupNode;
import com.galnovex.uap.um.dsl.core.NodeType;
import com.galnovex.uap.um.dsl.core.ProgramNode;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * <b>模板加载器抽象类</b> <br>
 * 将模板文件或者模板文本加载成为节点<br>
 */
public abstract class TemplateLoader extends ILoader 
{

    public enum LoaderType {
        CSS,
        XML
    }

    private NodeType mNodeType = NodeType.Markup;

    /**
     * <b>获取模板加载器</b> <br>
     * 返回XML模板加载器<br>
     * @return 模板加载器
     */
    public static final ILoader getLoader() {
        return getLoader(LoaderType.XML, null);
    }
    
    /**
     * <b>获取模板加载器</b> <br>
     * @param type 模板类型(CSS, XML)<br>
     * @param container CSS样式表容器 <br>
     * @return 模板加载器
     */
    public static final ILoader getLoader(LoaderType type,ICssContainer container) {

        // Any type other than CSS, including null, yields an XML loader; the container is used
        // only by the CSS loader.
        return type == LoaderType.CSS? new CSSLoader(container) : new XMLLoader();

    }
    public static ILoader getXmlLoader(Map<String, String> param) {
    	return new XMLLoader(param);
    }
    
    protected UNode getNewNode(String tagName)
    {
    	return (this.mNodeType==NodeType.Markup)?new MarkupNode(tagName):new ProgramNode(tagName);
    }
    
    @Override
    public UNode load(File file) throws TemplateLoaderException,FileNotFoundException
    { try {
    		return this.load(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			throw new TemplateLoaderException("Load failed : "+file.getAbsolutePath()+" \n\r "+e.getMessage());
		}
    }
    
    @Override
    public UNode load(InputStream stream)
    { try {
	    	// Bytes are decoded as UTF-8 before the parser sees them, so an encoding named in the
	    	// XML declaration does not change the decoding.
	    	Reader reader = new InputStreamReader(stream, Charset.forName("UTF-8"));
	    	try
	    	{
	    		SAXReader saxReader = createSAXReader();
	    		Document doc = saxReader.read(reader);
	    		return this.load(doc);
	    	}
	    	catch(Exception e)
	    	{
	    		throw new TemplateLoaderException(e);
	    	}
	    	finally {
	    		// Closing the reader also closes the caller's stream.
	    		if(reader!=null)
	    			reader.close();	
	    	}
    	}
    	catch(Throwable e)
    	{
    		throw sneakyThrow(e);
    	}
    }
    
    /**
     * 解析dom4j document对象
     * @throws TemplateLoaderException
     */
    public abstract UNode load(Document doc) throws TemplateLoaderException;
    
    /**
     * <b>根据模板文本加载模板数据</b> <br>
     * @param template 模板文本<br>
     * @return 根节点<br>
     */
    @Override
    public UNode loadFromString(String template) 
    {
    	try
    	{
	    	try
	    	{
	    		return this.load(createSAXReader().read(new StringReader(template)));
	    	}
	    	catch(Exception e)
	    	{
	    		// The message repeats the whole template text.
	    		throw new TemplateLoaderException("load failed : "+template+"\n\r"+e.getMessage());
	    	}
    	}
    	catch(Throwable e)
    	{
    		throw sneakyThrow(e);
    	}
    }

    /**
     * <b>设置节点类型</b> <br>
     * 可以使用该函数设置节点使用的类型(ProgramNode, MarkupNode)，默认为MarkupNode <br>
     * @param type 节点类型
     */
    @Override
    public void setNodeType(NodeType type) {
        this.mNodeType = type;
    }

    //创建不解析外部实体的SAXReader
    private static SAXReader createSAXReader() throws SAXException
    {
    	SAXReader saxReader = new SAXReader();
    	// setFeature throws SAXException if the underlying parser does not recognise these
    	// features, and that fails the load.
    	saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	return saxReader;
    }

    //不包装地重新抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
    	throw (T) t;
    }
}
