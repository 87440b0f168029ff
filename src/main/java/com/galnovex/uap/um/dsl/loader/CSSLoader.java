package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.ICssContainer;
import com.galnovex.uap.um.dsl.core.AttributeType;
import com.galnovex.uap.um.dsl.core.CoreBase;
import com.galnovex.uap.um.dsl.core.UAttribute;
import com.galnovex.uap.um.dsl.core.UAttributeCollection;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.core.UNodeCollection;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.dom4j.Document;

class CSSLoader extends TemplateLoader {
	
	/**
	 * This must be non-null once any selector is registered, because both load paths call it
	 * without a check.
	 */
	private ICssContainer ctx = null;
	
	public CSSLoader(ICssContainer ctx)
	{
		this.ctx = ctx;
	}
	
	/**
	 * For "a, b" with "{x:1}", the attribute collection is parsed once, and that one collection is
	 * passed to both the "a" node and the "b" node.
	 */
	private UNodeCollection convert(String selector,String attribute) throws TemplateLoaderException
	{
		UNodeCollection nodes = new UNodeCollection();
		String[] paths = selector.split(",");
		UAttributeCollection attrs = convertAttribute(attribute);
		for(String path:paths)
		{
			UNode node = convertSelector(path);
			node.setAttributes(attrs);
			nodes.add(node);
		}
		return nodes;
	}

	private UAttributeCollection convertAttribute(String attribute) throws TemplateLoaderException 
	{
		UAttributeCollection collection = new UAttributeCollection();
		// The block still includes its braces at this point, so "{}" or anything shorter yields an
		// empty collection.
		if(attribute.length()>2)
		{
			//去掉首尾的花括号
			attribute = attribute.substring(1,attribute.length()-1);
			String[] tokens = attribute.split(";");
			for(String token:tokens)
			{
				if(token.trim().isEmpty())
					continue;
				// Splitting on the first colon keeps any later colons in the value. A missing
				// colon, or one at position 0, rejects the whole load.
				int index = token.indexOf(":");
				if(index<=0)
					throw new TemplateLoaderException("css属性"+token+"格式异常");
				String name = token.substring(0,index).trim();
				String value = token.substring(index+1).trim();
				if(name.isEmpty())
					throw new TemplateLoaderException("css属性"+token+"的属性名为空");
				boolean string = false;
				// A value wrapped in matching single or double quotes is unquoted and typed
				// STRING, so 'Arial' becomes Arial; any other value is typed UNKNOWN.
				if(value.length()>=2&&((value.startsWith("'")&&value.endsWith("'"))||(value.startsWith("\"")&&value.endsWith("\""))))
					string = true;
				if(string)
					value = value.substring(1,value.length()-1);
				UAttribute attr = getAttribute(name,value);
				if(attr!=null)
				{
					attr.setType(string?AttributeType.STRING:AttributeType.UNKNOWN);
					collection.add(attr);
				}
			}
		}
		return collection;
	}

	private UNode convertSelector(String path) {
		return this.getNewNode(path.trim());
	}

	private UAttribute getAttribute(String name,String value)
	{
		return new UAttribute(name,value);
	}

	private String removeCommits(String css) throws TemplateLoaderException {
		while(true)
		{
			int s = css.indexOf("/*");
			if(s<0)
				break;
			int e = css.indexOf("*/", s+2);
			if(e<(s+1))
				throw new TemplateLoaderException("没有找到匹配的*/，位置在"+String.valueOf(s));
			css = css.substring(0,s)+css.substring(e+2);
		}
		return css;
	}
	@Override
	public UNode load(File file) throws FileNotFoundException 
	{
		return load(new FileInputStream(file));
	}

	@Override
	public UNode load(InputStream stream) 
    {
		try
		{
			//加载到一个对象
		    UNode node = this.getNewNode("CSS");
		    
		    //读取内容并去注释
		    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		    StringBuffer strbuf = new StringBuffer();
		    String line = null;
		    while((line=reader.readLine())!=null)
		    {
		    	// Lines are joined with no separator, so a line break between tokens disappears
		    	// before parsing.
		    	strbuf.append(line);
		    }
		    reader.close();
		    String css = removeCommits(strbuf.toString());
		    
		    //转换成节点
		    while(true)
		    {
		    	int s = css.indexOf("{");
		    	// Parsing stops when no brace remains or when a block has no selector before it;
		    	// any text after the last "}" is ignored.
		    	if(s<=0)
		    		break;
		    	String selector = css.substring(0,s);
		    	String attribute = css.substring(s);
		    	s = attribute.indexOf("}");
		    	if(s<0)
		    		throw new TemplateLoaderException("CSS文件异常,{}不匹配");
		    	css = attribute.substring(s+1);
		    	attribute = attribute.substring(0,s+1);
		    	UNodeCollection nodes = convert(selector.trim(),attribute.trim());
		    	node.addChilds(nodes);
		    	for(UNode sn:nodes)
		    	{
		    		if(sn.getName().startsWith("."))
		    		{
		    			sn.setName(sn.getName().substring(1));
		    			this.ctx.addRefCss(sn);
		    		}
		    	}
		    }
		    return node;
		}
		catch(Throwable t)
		{
			// Checked exceptions such as IOException or TemplateLoaderException leave this method
			// unwrapped, even though it declares none.
			throw sneakyThrow(t);
		}
    }

	@Override
	public UNode load(Document doc) throws TemplateLoaderException {
		throw new TemplateLoaderException("css loader is not suppot the document object.");
	}

	@Override
	public UNode loadFromString(String txt) 
	{
		try
		{
			//加载到一个对象
		    UNode node = this.getNewNode("CSS");
		    
		    //去注释
		    String css = removeCommits(txt);
		    
		    //转换成节点
		    while(true)
		    {
		    	int s = css.indexOf("{");
		    	if(s<=0)
		    		break;
		    	String selector = css.substring(0,s);
		    	String attribute = css.substring(s);
		    	s = attribute.indexOf("}");
		    	if(s<0)
		    		throw new TemplateLoaderException("CSS文件异常,{}不匹配");
		    	css = attribute.substring(s+1);
		    	attribute = attribute.substring(0,s+1);
		    	UNodeCollection nodes = convert(selector.trim(),attribute.trim());
		    	node.addChilds(nodes);
		    	for(UNode sn:nodes)
		    	{
		    		String name = sn.getName();
		    		// For "btn:hover", the node is renamed "btn" and takes attributes from any
		    		// registered entries named hover, #hover and .hover, in that order, before it
		    		// is registered itself.
		    		int index  = name.indexOf(":");
		    		if(index>0)
		    		{
		    			String condition = name.substring(index+1);
		    			name = name.substring(0,index);
		    			UNode root = this.ctx.getRefCss(condition);
				    	if(root!=null)
				    		CoreBase.mergeAttribute(sn, root);
				    	root = this.ctx.getRefCss("#"+condition);
				    	if(root!=null)
				    		CoreBase.mergeAttribute(sn, root);
				    	root = this.ctx.getRefCss("."+condition);
				    	if(root!=null)
				    		CoreBase.mergeAttribute(sn, root);		    			
		    		}
		    		sn.setName(name);
	    			// Unlike stream loading, every node is registered here, and its name keeps any
	    			// leading "." or "#".
	    			this.ctx.addRefCss(sn);
		    	}
		    }
		    return node;
		}
		catch(Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	//不包装地重新抛出异常（包括受检异常）
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		// The cast is unchecked and erased at runtime, so the original throwable is thrown as it
		// is. The RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) t;
	}
}
