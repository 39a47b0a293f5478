package com.lanvedex.model;

/**
 * A notice of the login answer: its text and type.
 */
public class NoticeBean {
    private String message, type;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
