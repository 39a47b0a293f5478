package id;

/**
 * One RBL money transfer of the history, under the names of the server's answer.
 */
public class RblHistoryItem {
    private String bank, acno, ifsc, type, amount, tranid, status, timestamp, bencode, orgackno;

    public String getBankName() { return bank; }
    public String getAccountNumber() { return acno; }
    public String getIfsc() { return ifsc; }
    public String getTransferType() { return type; }
    public String getAmount() { return amount; }
    public String getTranId() { return tranid; }
    public String getStatus() { return status; }
    public String getTimestamp() { return timestamp; }
    public String getBeneCode() { return bencode; }
    public String getOriginalAckNo() { return orgackno; }
}
