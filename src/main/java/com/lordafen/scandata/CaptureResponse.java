/*
 * Plain data holder for one capture result: errCode and errInfo, the count and type pairs, the
 * identifier and version fields, sessionKey, hmac, srno and the Pid data. It does no parsing or
 * checking: each value is a string, stored and returned exactly as given through public fields,
 * getters, setters and toString.
 */
package com.lordafen.scandata;

public class CaptureResponse {

    /**
     * Fields are public, so callers may skip the setters; the getters and setters add no behaviour
     * of their own.
     */
    public String errCode;
    public String errInfo;
    public String fCount;
    public String fType;
    public String iCount;
    public String iType;

    public String pCount;
    public String pType;

    public String nmPoints;
    public String qScore;

    public String dpID;
    public String rdsID;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String ci;

    public String sessionKey;
    public String hmac;

    /**
     * srno is assigned only through setSrno or direct field access; neither constructor sets it.
     */
    public String srno;

    public String PidDatatype;
    public String Piddata;
    /**
     * raw likewise is assigned only by setRaw or directly, and toString leaves it out.
     */
    public String raw;

    /**
     * Leaves every field null until set.
     */
    public CaptureResponse() {
    }

    /**
     * Takes 21 values in field declaration order, skipping srno and raw, and stores each
     * unchanged. Every parameter is a String, so two swapped arguments still compile, and call
     * sites must keep this exact order.
     */
    public CaptureResponse(String errCode, String errInfo, String fCount, String fType, String iCount, String iType, String PCount, String pType, String nmPoints, String qScore, String dpID, String rdsID, String rdsVer, String dc, String mi, String mc, String ci, String sessionKey, String hmac, String pidDatatype, String piddata) {
        this.errCode = errCode;
        this.errInfo = errInfo;
        this.fCount = fCount;
        this.fType = fType;
        this.iCount = iCount;
        this.iType = iType;
        // The parameter PCount fills the lower-case field pCount.
        this.pCount = PCount;
        this.pType = pType;
        this.nmPoints = nmPoints;
        this.qScore = qScore;
        this.dpID = dpID;
        this.rdsID = rdsID;
        this.rdsVer = rdsVer;
        this.dc = dc;
        this.mi = mi;
        this.mc = mc;
        this.ci = ci;
        this.sessionKey = sessionKey;
        this.hmac = hmac;
        // No this. prefix is needed because the parameters start with a lower-case letter and so
        // do not shadow PidDatatype and Piddata.
        PidDatatype = pidDatatype;
        Piddata = piddata;
    }

    public String getCi() {
        return ci;
    }

    public String getDc() {
        return dc;
    }

    public String getDpID() {
        return dpID;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getHmac() {
        return hmac;
    }

    public String getMc() {
        return mc;
    }

    public String getMi() {
        return mi;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public String getPidDatatype() {
        return PidDatatype;
    }

    public String getPiddata() {
        return Piddata;
    }

    public String getRaw() {
        return raw;
    }

    public String getRdsID() {
        return rdsID;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    /**
     * Reads the same field as getSrno.
     */
    public String getSRNumber() {
        return srno;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSrno() {
        return srno;
    }

    /**
     * Accessor names keep the field's lower-case leading letter, such as getfCount and setfCount
     * rather than getFCount.
     */
    public String getfCount() {
        return fCount;
    }

    public String getfType() {
        return fType;
    }

    public String getiCount() {
        return iCount;
    }

    public String getiType() {
        return iType;
    }

    public String getpCount() {
        return pCount;
    }

    public String getpType() {
        return pType;
    }

    public String getqScore() {
        return qScore;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDpID(String dpID) {
        this.dpID = dpID;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public void setPidDatatype(String pidDatatype) {
        PidDatatype = pidDatatype;
    }

    public void setPiddata(String piddata) {
        Piddata = piddata;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setRdsID(String rdsID) {
        this.rdsID = rdsID;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setfCount(String fCount) {
        this.fCount = fCount;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public void setqScore(String qScore) {
        this.qScore = qScore;
    }

    /**
     * Lists every field except srno and raw, each value in single quotes; a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "CaptureResponse{" +
                "errCode='" + errCode + '\'' +
                ", errInfo='" + errInfo + '\'' +
                ", fCount='" + fCount + '\'' +
                ", fType='" + fType + '\'' +
                ", iCount='" + iCount + '\'' +
                ", iType='" + iType + '\'' +
                ", pCount='" + pCount + '\'' +
                ", pType='" + pType + '\'' +
                ", nmPoints='" + nmPoints + '\'' +
                ", qScore='" + qScore + '\'' +
                ", dpID='" + dpID + '\'' +
                ", rdsID='" + rdsID + '\'' +
                ", rdsVer='" + rdsVer + '\'' +
                ", dc='" + dc + '\'' +
                ", mi='" + mi + '\'' +
                ", mc='" + mc + '\'' +
                ", ci='" + ci + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", hmac='" + hmac + '\'' +
                ", PidDatatype='" + PidDatatype + '\'' +
                ", Piddata='" + Piddata + '\'' +
                '}';
    }
}
