/*
 * Turns a dom4j document into a UNode tree by recursing from the root element. Each element's
 * attributes, its text with leading newlines trimmed, and its children in document order are
 * copied. Attribute values have their @{name} placeholders replaced from the parameter map given
 * at construction.
 */
package com.galnovex.uap.um.dsl.loader;

import com.galnovex.uap.um.dsl.core.UNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

class XMLLoader extends TemplateLoader
{
	//匹配 @{name} 形式的变量
	protected static final Pattern pExpr = Pattern.compile("\\@{1}\\{{1}[^#{}]+\\}{1}");
	//变量替换参数<br>
    private Map<String, String> mParams = new HashMap<String, String>();

    public XMLLoader() {
    }

    public XMLLoader(Map<String, String> param) {
        if (param != null)
            mParams = param;
    }

    /**
     * Elements keep their qualified name, while attributes are added under their local name.
     */
    private UNode convertTo(Element element) {
        UNode node = this.getNewNode(element.getQualifiedName());
        Iterator<?> it = element.attributeIterator();
        Attribute attr;
        String value;
        while (it.hasNext()) {
            attr = (Attribute) it.next();
            value = attr.getText();
            value = findVar(value);
            node.addAttribute(attr.getName(), value);
        }
        
        node.setContent(this.trim(element.getText()));
        it = element.elementIterator();
        while (it.hasNext()) {
            node.addChilds(convertTo((Element) it.next()));
        }
        return node;
    }
    
    private String findVar(String str)
    {
        // With no parameters, placeholders are left untouched; with any, unknown or null-valued
        // names become empty strings.
        if(mParams==null||mParams.size()<1)
            return str;
        Matcher matcher = pExpr.matcher(str);
        int limit = 0;
        while (matcher.find() && limit < 100) 
        {
            String word = matcher.group();
            String name = word.substring(2, word.length() - 1);
            String value = "";
            if (mParams.containsKey(name)) {
                value = mParams.get(name);
                if(value==null)
                	value = "";
            }
            // replace swaps every copy of the placeholder, and matching restarts on the new
            // string, so a value that itself holds @{...} is expanded too, for up to 100 rounds.
            // For example, {x=1} turns "a@{x}@{y}" into "a1".
            str = str.replace(word, value);
            limit++;
            matcher = pExpr.matcher(str);
        }
        return str;
        
    }

    private String trim(String text)
    {
    	// Only leading \n characters are removed; spaces, tabs and \r stay.
    	while(text.startsWith("\n"))
    	{
    		text = text.substring(1);
    	}
    	return text;
    }

    
    @Override
    public UNode load(Document doc) {
        Element eRoot = doc.getRootElement();
        return convertTo(eRoot);
    }
}
