package com.lordafen.scandata;

/**
 * One RD service the user can capture with: its name, its app's package and the PID options
 * for each kind of request. Read from the caller's Gson JSON.
 */
public class AepsDeviceList {

    private String name;
    private String rdservicepackage;
    private String requestekyc;
    private String requestaeps;
    private String request2fa;

    public String getName() {
        return name;
    }

    public String getRdservicepackage() {
        return rdservicepackage;
    }

    public String getRequestekyc() {
        return requestekyc;
    }

    public String getRequestaeps() {
        return requestaeps;
    }

    public String getRequest2fa() {
        return request2fa;
    }
}
