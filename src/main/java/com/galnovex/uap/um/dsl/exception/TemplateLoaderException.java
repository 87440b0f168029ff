/*
 * Checked exception raised by the template loaders, built either from a message or by wrapping a
 * cause.
 */
package com.galnovex.uap.um.dsl.exception;

public class TemplateLoaderException extends Exception {

	private static final long serialVersionUID = 8635529039197671715L;
	
	public TemplateLoaderException(String message)
	{
		super(message);
	}
	
	public TemplateLoaderException(Exception e)
	{
		super(e);
	}

}
