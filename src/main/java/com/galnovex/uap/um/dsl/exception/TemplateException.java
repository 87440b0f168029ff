/*
 * Checked exception for template errors that carries a view id, a file name and an error code
 * defaulting to "110". When it wraps another TemplateException, those three values are copied from
 * it. Every constructor except the one taking a view id and a cause also logs the message through
 * ConsoleLog.
 */
package com.galnovex.uap.um.dsl.exception;

import com.galnovex.uap.um.dsl.core.ConsoleLog;

public class TemplateException extends Exception {

    private static final long serialVersionUID = 2048906239101148912L;
    private String viewId = "";
    private String errorCode = "110";
    private String filename = "";

    public TemplateException(Exception e) {
        super(e);
        translate(e);
        ConsoleLog.recordLog(e.getMessage());
    }

    public TemplateException(String message) {
        super(message);
        ConsoleLog.recordLog(message);
    }

    public TemplateException(String viewId, Exception e) {
        super(e);
        translate(e);
        this.viewId = viewId;
    }

    public TemplateException(String filename, String viewId, Exception e) {
        super(e);
        translate(e);
        ConsoleLog.recordLog(e.getMessage());
        this.viewId = viewId;
        this.filename = filename;
    }

    /**
     * This runs right after super(e), so constructors that also take a viewId or filename assign
     * them afterwards, and those arguments win over the copied values.
     */
    private void translate(Exception e) {
        if (e instanceof TemplateException) {
            TemplateException t = (TemplateException) e;
            this.filename = t.filename;
            this.errorCode = t.errorCode;
            this.viewId = t.viewId;
        }
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getFileName() {
        return this.filename;
    }

    public String getViewId() {
        return this.viewId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
