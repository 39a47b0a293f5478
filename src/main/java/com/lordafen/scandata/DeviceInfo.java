/*
 * Holds seven string fields (dpId, rdsId, rdsVer, dc, mi, mc, PidDatatype), set through the
 * seven-argument constructor or the setters. No value is checked or converted.
 */
package com.lordafen.scandata;

public class DeviceInfo {

    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String PidDatatype;

    /**
     * Leaves all seven fields null.
     */
    public DeviceInfo() {
    }


    /**
     * Arguments follow field declaration order; all are Strings, so misordered calls still
     * compile.
     */
    public DeviceInfo(String dpId, String rdsId, String rdsVer, String dc, String mi, String mc, String pidDatatype) {
        this.dpId = dpId;
        this.rdsId = rdsId;
        this.rdsVer = rdsVer;
        this.dc = dc;
        this.mi = mi;
        this.mc = mc;
        // No this. prefix is needed because the parameter pidDatatype differs from the field
        // PidDatatype in case.
        PidDatatype = pidDatatype;
    }



    public String getDc() {
        return dc;
    }

    public String getDpId() {
        return dpId;
    }

    public String getMc() {
        return mc;
    }

    public String getMi() {
        return mi;
    }

    public String getPidDatatype() {
        return PidDatatype;
    }

    public String getRdsId() {
        return rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setPidDatatype(String pidDatatype) {
        PidDatatype = pidDatatype;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    /**
     * Prints six fields; PidDatatype is left out.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "dpId='" + dpId + '\'' +
                ", rdsId='" + rdsId + '\'' +
                ", rdsVer='" + rdsVer + '\'' +
                ", dc='" + dc + '\'' +
                ", mi='" + mi + '\'' +
                ", mc='" + mc + '\'' +
                '}';
    }
}
