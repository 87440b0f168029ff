/*
 * A named attribute holding a string value and a type, which is STRING unless set. INTEGER and
 * DOUBLE values are written unquoted by both toString and toDSLString. Other values are quoted,
 * and only toDSLString escapes them as entities.
 */
package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.ICloneable;

/**
 * 属性类
 */
public class UAttribute implements ICloneable<UAttribute>, INameable {
	public static boolean isCreateBacklash = false;
	private String name;
	private String value;
	private AttributeType type = AttributeType.STRING;

	/**
	 * The value stays null until it is set.
	 */
	public UAttribute(String name) {

		this.setName(name);
	}

	public UAttribute(String name, String value) {
		this.setName(name);
		this.setValue(value);
	}

	public UAttribute(String name, String value, AttributeType type) {
		this.setName(name);
		this.setValue(value);
		this.setType(type);
	}

	@Override
	public UAttribute clone() {
		// The copy gets the same name, value and type.
		UAttribute ua = new UAttribute(this.getName(), this.getValue());
		ua.type = this.type;
		return ua;
	}

	@Override
	public String getName() {

		return name;
	}

	public AttributeType getType() {
		return type;
	}

	public String getValue() {

		return value;

	}

	public boolean isNumberic() {
		return type == AttributeType.INTEGER || type == AttributeType.DOUBLE;
	}

	public void setName(String name) {

		this.name = name;

	}

	public void setType(AttributeType type) {
		this.type = type;
	}

	public void setValue(String value) {

		this.value = value;

	}

	/**
	 * Numeric values are written bare. Others are quoted with entities escaped, so a<b becomes
	 * name="a&lt;b". A null value gives name="".
	 */
	public String toDSLString() {
		if (this.isNumberic()){
			return this.getName() + "=" + this.getValue();
		}
		else{
			String v = CoreBase.dslEncoding(this.getValue());
			return this.getName() + "=\"" + v + "\"";
		}
	}

	/**
	 * Unlike toDSLString, nothing is escaped here: a<b gives name="a<b", and a null value gives
	 * name="null".
	 */
	@Override
	public String toString() {
		if (this.isNumberic()){
			return this.getName() + "=" + this.getValue();
		}
		else{
			return this.getName() + "=\"" + this.getValue() + "\"";
		}
	}
}
