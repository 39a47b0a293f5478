package com.lordafen.scandata;

/**
 * Intent keys and actions shared by ScanFingerprintDataActivity and its caller.
 */
public final class Constants {
    /** Capture action of a fingerprint or iris RD service (UIDAI RD service API). */
    public static final String CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE";
    /** Capture action of the UIDAI face RD service. */
    public static final String CUSTOM_ACTION_CAPTURE_FACE = "in.gov.uidai.rdservice.face.CAPTURE";
    /** Request code under which the capture result reaches the caller's onActivityResult. */
    public static final int CAPTURE_DATA_REQUEST = 1001;

    public static final class INTENTS {
        public static final String DEVICE_LIST = "DEVICE_LIST";
        public static final String CAPTURE_DATA_STATUS = "CAPTURE_DATA_STATUS";
        public static final String CAPTURE_DATA = "CAPTURE_DATA";
        public static final String CAPTURE_TYPE = "CAPTURE_TYPE";
    }
}
