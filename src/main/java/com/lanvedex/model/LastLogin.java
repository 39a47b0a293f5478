package com.lanvedex.model;

/**
 * A row of the login history answer: the device and kind of client signed in from, its address
 * and place, and the time (yyyy-MM-dd'T'HH:mm:ss).
 */
public class LastLogin {
    private String device, ip, location, timestamp, type;

    public String getDevice() { return device; }
    public String getIp() { return ip; }
    public String getLocation() { return location; }
    public String getTimestamp() { return timestamp; }
    public String getType() { return type; }
}
