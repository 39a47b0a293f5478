/*
 * Holds the app's shared configuration as public static fields of a single class. The fields cover
 * server endpoint URLs, request and response key names, display labels and messages, color codes,
 * status and role strings, and slots for callback objects and the application Context. Endpoint
 * URLs are built by string concatenation from a few base fields when the class is initialized, in
 * the order written, so each derived URL captures its base as it stood at that moment. Most fields
 * are not final, so any code can reassign them and every reader sees the new value. The callback
 * and Context slots start as null and hold something only once other code assigns them.
 */
package app.config;

import android.content.Context;

import offers.OfferListener;
import payments.PaymentHandler;
import paymentcallbacks.PaymentCallbackHandler;
import listener.ActionCallback;
import listener.ApiResponseHandler;

/**
 * Nothing here is instantiated or computed per call. Every field is static and initialized once,
 * top to bottom, the first time the class is used. A field may only refer by simple name to fields
 * declared above it: moving a base such as siteBaseUrl below its users is an illegal forward
 * reference and will not compile.
 */
public class AppConstants {
    /**
     * These message strings are plain mutable fields. Reassigning one changes the text for every
     * later reader in the process, but not for values already copied out of it.
     */
    public static String genericErrorMessage = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * This uses the same break tag as htmlLineBreak, so it shows as three lines only where the
     * text is rendered as HTML. In a plain text view the tags appear literally.
     */
    public static String maintenanceMessage = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";
    public static String gatewayTimeoutMessage = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String internalServerErrorMessage = "Internal Server Error";
    public static String notFoundMessage = "The requested resource could not be found but may be available in the future.";
    /**
     * Has no initializer, so it is null until some code assigns it. Anything that reads it before
     * that assignment gets null.
     */
    public static Context appContext;
    /**
     * These status strings are upper case, so matching them against server values with equals is
     * case sensitive. For example, "Success" would not equal statusSuccess.
     */
    public static String statusSuccess = "SUCCESS", statusPending = "PENDING", statusRefund ="REFUND", statusFailed = "FAILED", rechargeComType ="RECHARGECOM";

    /**
     * A static boolean with no initializer defaults to false. The app is treated as offline until
     * something sets this to true.
     */
    public static boolean isOnline;
    /**
     * The version text is assembled by concatenation. versionPrefix + appVersion gives "Version
     * 2.0", and versionLetterPrefix + appVersion gives "v2.0". Both date patterns use two-digit
     * day and month and a four-digit year and differ only in field order. nullText matches the
     * text Java produces when a null reference is concatenated into a string.
     */
    public static String appVersion="2.0",logoutAction="logout", zeroText="00", pleaseWaitMessage = "please wait...", versionPrefix="Version ", versionLetterPrefix="v", versionKey = "version", dateFormatDmy ="dd-MM-yyyy", dateFormatYmd ="yyyy-MM-dd", htmlLineBreak="<br/>", nullText="null";
    /**
     * The colors are hex strings, either six-digit RGB or eight-digit with a leading alpha byte.
     * The values beginning with ff are fully opaque, so either form parses to a solid color.
     */
    public static String whiteColor = "#FFFFFF",greenColor="#ff43ba02",blueColor="#ff33b5e5", purpleColor="#9C27B0",amberColor="#f4b400",redColor="#ffff4444", greyColor="#FFA9A7A8", darkGreenColor="#22BB00";
    /**
     * siteBaseUrl has no trailing slash, so the URLs derived from it add paths that start with
     * "/". marketUrlPrefix and playStoreUrlPrefix end with "id=", so appending a package name
     * completes the query.
     */
    public static String playStoreUrlPrefix="http://play.google.com/store/apps/details?id=", whatsappShareUrl="https://api.whatsapp.com/send?phone=TEXT&text=", marketUrlPrefix="market://details?id=",siteBaseUrl = "https://www.rechargehub.example", pngExtension=".png";
    /**
     * Every URL on this line after apiBaseUrl is apiBaseUrl plus one path segment. For example,
     * loginUrl becomes siteBaseUrl + "/ws/mobile/v5/login". viewBillUrl is built from siteBaseUrl
     * directly, so it sits outside the mobile API path. Since the concatenation runs once at class
     * init, later reassigning apiBaseUrl leaves these values unchanged.
     */
    public static String apiBaseUrl = siteBaseUrl + "/ws/mobile/v5", viewBillUrl = siteBaseUrl + "/ws/viewbill", loginUrl = apiBaseUrl+"/login", loginOtpUrl = apiBaseUrl+"/loginOTP", forgotUrl = apiBaseUrl+"/forgot", registerUrl = apiBaseUrl+"/register",operatorsUrl = apiBaseUrl+"/operators",getOperatorUrl = apiBaseUrl+"/getoperator",transactionsUrl=apiBaseUrl+"/transactions", transactionsDmrUrl=apiBaseUrl+"/transactionsdmr",rechargeUrl = apiBaseUrl+"/recharge", tranSearchUrl = apiBaseUrl+"/tranSearch", complaintUrl = apiBaseUrl+"/complaint",changePasswordUrl = apiBaseUrl+"/change", commissionUrl = apiBaseUrl+"/commission",banksUrl = apiBaseUrl+"/banks", settingsUrl = apiBaseUrl+"/getsettings", feedbackUrl = apiBaseUrl+"/feedback"  ;
    /**
     * These URLs also hang off apiBaseUrl, and each differs only in its final segment.
     * myStatementUrl, myStatementNewUrl and myStatementNewDmrUrl are separate endpoints with
     * distinct paths.
     */
    public static String loginHistoryUrl = apiBaseUrl+"/loginhistory",lastTenTxnsUrl = apiBaseUrl+"/getlasttentxns", createUserUrl = apiBaseUrl+"/createuser", packagesUrl = apiBaseUrl+"/packages", paymentModesUrl = apiBaseUrl+"/paymentmodes", addBalanceUrl = apiBaseUrl+"/addbalance",reverseBalanceUrl = apiBaseUrl+"/reversebalance", usersUrl = apiBaseUrl+"/users", searchUserUrl = apiBaseUrl+"/searchuser", paymentRequestUrl = apiBaseUrl+"/paymentrequest", myPaymentRequestsUrl = apiBaseUrl+"/mypaymentrequests", paymentRequestDeleteUrl = apiBaseUrl+"/paymentrequestdelete", paymentRequestsUrl = apiBaseUrl+"/paymentrequests", updatePaymentRequestStatusUrl = apiBaseUrl+"/updatepaymentrequeststatus", myStatementUrl = apiBaseUrl+"/mystatement", myStatementNewUrl = apiBaseUrl+"/mystatementnew", updateProfileUrl = apiBaseUrl+"/updateprofile",downlineUsersUrl = apiBaseUrl+"/getdownlineusers", downlineTransactionsUrl = apiBaseUrl+"/getdownlinetransactions", myStatementNewDmrUrl = apiBaseUrl+"/mystatementnewdmr", notificationsUrl = apiBaseUrl+"/notifications", clearNotificationsUrl=apiBaseUrl+"/clearnotifications";
    public static String todaysReportUrl=apiBaseUrl+"/todaysreport",todaysReportDmrUrl=apiBaseUrl+"/todaysreportdmr",jioPhoneRequestOtpUrl=apiBaseUrl+"/jiophonerequestotp", jioPhoneValidateOtpUrl=apiBaseUrl+"/jiophonevalidateotp";
    public static String sliderImagesUrl = apiBaseUrl+"/getsliderimages", updateKycUrl = apiBaseUrl+"/updatekyc", nameByUsernameUrl = apiBaseUrl+"/getnamebyusername", addBalanceQrUrl = apiBaseUrl+"/addbalanceqrcode",offerDataUrl = apiBaseUrl+"/getofferdata",providerTypesUrl = apiBaseUrl+"/providertypes";
    /**
     * dthPlansUrl is built from its own base, dthConnectionBaseUrl, not from apiBaseUrl. The other
     * two URLs on this line do use apiBaseUrl.
     */
    public static String dthConnectionBaseUrl = siteBaseUrl + "/ws/dthcon", dthPlansUrl = dthConnectionBaseUrl+"/getplans", ipayDmrHistoryUrl = apiBaseUrl+"/getipaydmrhistory", initiateEkoAepsUrl = apiBaseUrl+"/initiateekoaeps";
    public static String iciciQrUrl = apiBaseUrl+"/generatemyqr_icici", upiNativeV3Url = apiBaseUrl+"/generatororderupinative_v3", dynamicQrUrl = apiBaseUrl+"/generatemyqr_dynamic", deepLinkDynamicUrl = apiBaseUrl+"/generatedeeplinkdynamic", razorpayQrUrl = apiBaseUrl+"/generatemyqr_razorpay", upiNativeV5Url = apiBaseUrl+"/generatororderupinative_v5";
    /**
     * The URLs on this line and the next two extend dmrSPaisaBaseUrl, a base directly under
     * siteBaseUrl. Their path segments keep mixed case, such as "validateCustomer", unlike the
     * lower-case segments under apiBaseUrl.
     */
    public static String dmrSPaisaBaseUrl = siteBaseUrl + "/ws/dmrSPaisa", spaisaBalanceUrl = dmrSPaisaBaseUrl+"/getBalance", spaisaValidateCustomerUrl = dmrSPaisaBaseUrl+"/validateCustomer", spaisaRegisterCustomerUrl = dmrSPaisaBaseUrl+"/registerCustomer", spaisaAddBeneficiaryUrl = dmrSPaisaBaseUrl+"/addBeneficiary", spaisaAddBeneficiaryOtcUrl = dmrSPaisaBaseUrl+"/addBeneficiaryOTC",spaisaAddBeneficiaryOtcResendUrl = dmrSPaisaBaseUrl+"/addBeneficiaryOTCResend";
    public static String spaisaBeneficiariesUrl = dmrSPaisaBaseUrl+"/getBeneficiaries", spaisaRemitUrl = dmrSPaisaBaseUrl+"/remit", spaisaDeleteBeneficiaryUrl = dmrSPaisaBaseUrl+"/deleteBeneficiary", spaisaReInitializeUrl = dmrSPaisaBaseUrl+"/reInitialize", spaisaBanksUrl = dmrSPaisaBaseUrl+"/getbanks",spaisaTransactionHistoryUrl = dmrSPaisaBaseUrl+"/getTransactionHistory";
    /**
     * wsUrl is declared here so that payUDataUrl on the next line can build on it. The two
     * callback URLs point at handler paths directly under siteBaseUrl.
     */
    public static String spaisaValidateBeneficiaryUrl = dmrSPaisaBaseUrl+"/validateBeneficiary", wsUrl = siteBaseUrl+"/ws", payUSuccessUrl = siteBaseUrl+"/callbackPayUSuccess.ashx", payUFailUrl = siteBaseUrl+"/callbackPayUFail.ashx";
    /**
     * From titleKey onward these are request or response key names rather than URLs. bidKey and
     * beneficiaryIdKey, declared further down, hold the same text "bid".
     */
    public static String payUDataUrl = wsUrl+"/getPayUData", titleKey = "title", messageKey = "message", bidKey = "bid", beneficiaryCodeKey = "bencode", accountNameKey = "acname", accountNumberKey = "acno", ifscKey = "ifsc", mobileKey = "mob", bankKey = "bank", agentKey = "agent",amountKey = "amt", jsonKey = "json", uidKey = "uid", pwdKey = "pwd", ipKey = "ip", locationKey = "location", regIdKey = "regid";
    /**
     * Several pairs here hold the same text: aadhaarNumberKey and aadhaarNoKey, profileImageKey
     * and profileImageFileKey, panCardKey and panCardFileKey. They are still separate fields, so
     * editing one leaves its partner unchanged.
     */
    public static String otpKey = "otp", mobileNumberKey = "mobile", emailKey = "email", nameKey = "name", firstNameKey = "fname", lastNameKey = "lname",dobKey = "dob", profileImageKey = "profileimage", aadhaarNumberKey="aadhaarnumber", panCardKey = "pancard", gstinKey = "gstin", aadhaarCopyKey = "aadhaarcopy", panCopyKey = "pancopy", aadhaarNoKey = "aadhaarnumber", aadhaarCopyFrontKey = "aadhaarcopyfront", aadhaarCopyBackKey = "aadhaarcopyback", profileImageFileKey = "profileimage", shopImageKey = "shopimage", panCardFileKey = "pancard";
    /**
     * The page size and offset are kept as strings, ready to be put straight into request
     * parameters. The date range keys are dt1 for the start and dt2 for the end.
     */
    public static String apiTokenKey = "apiToken", offsetKey = "offset", rowsKey = "rows", dateFromKey = "dt1", dateToKey = "dt2", defaultPageSize = "50", defaultOffset = "0";
    public static int initialIndex = 0;
    public static String defaultRows = "10";
    /**
     * These two flags are plain mutable fields, not constants. Their initial values are true and
     * false, but either can be reassigned at run time.
     */
    public static boolean featureEnabled=true, featureDisabled=false;
    public static int maxListSize = 20,minCount=0;
    /**
     * amountParam holds "amt", the same text as amountKey above. The numbered custom field keys
     * differ only in their trailing digit.
     */
    public static String mobileNumberParam = "mn", formatParam = "format", operatorParam = "op", amountParam = "amt", customerMobileParam = "custmn", customField1Key = "field1", customField2Key = "field2", customField3Key = "field3", customField4Key = "field4", customField5Key = "field5";
    public static String customField6Key = "field6", customField7Key = "field7", customField8Key = "field8", customField9Key ="field9", customField10Key="field10", textParam = "text", requestIdParam = "reqid",reasonParam = "reason", oldPasswordKey = "oldpassword", newPasswordKey = "newpassword";
    /**
     * Has no initializer, so it holds null until a handler is assigned. The same applies to every
     * ActionCallback, ApiResponseHandler, PaymentHandler, OfferListener and PaymentCallbackHandler
     * field in this class.
     */
    public static ApiResponseHandler responseHandler;
    public static int timeoutMillis = 3000;
    /**
     * Holds the same text as defaultOffset, but the two are independent fields.
     */
    public static String zeroString = "0";
    public static boolean defaultFlag = true;
    public static String oneLabel = "ONE", colonSeparator = ":", reportsTitle = "Reports", dashboardTitle = "DashBoard", rechargeTransactionsTitle = "Recharge Transactions", dmrTransactionsTitle = "DMR Transactions", downlineTransactionsTitle = "DownLine Transactions History";
    public static String rechargeCommissionTitle = "Recharge Commission ", bankDetailsTitle = "Bank Details", paymentRequestTitle = "Payment Request", accountFillsTitle = "Account Fills", dmrAccountFillsTitle = "DMR Account Fills";
    public static String userPaymentRequestTitle = "User Payment Request", viewBillTitle="View Bill", profileTitle = "Profile", changePasswordTitle = "Change Password",notificationsTitle = "Notifications", contactUsTitle = "Contact Us", aboutUsTitle = "About Us";
    /**
     * The three ActionCallback slots on this line and the next two are static. Each holds at most
     * one callback, and assigning a new one replaces the previous one for all readers.
     */
    public static ActionCallback primaryListener;
    public static ActionCallback secondaryListener;
    public static ActionCallback tertiaryListener;
    public static String feedbackTitle = "Share Your Feedback", logoutTitle = "Logout";
    public static String spaceText = " ";
    /**
     * These are plain text labels that happen to look like method names. Renaming a method does
     * not update them.
     */
    public static String onCreateTrace = "oncreate()";
    public static String setAnimationLoginTrace = "setAnimationLogin()", animationLogin2Trace="animationLogin2()", animationLogin3Trace="animationLogin3()";
    /**
     * Ends with the rupee sign and a space, so an amount appended directly follows the symbol. The
     * newline puts the amount on a second line.
     */
    public static String accountBalanceMessage = "Account Balance is \n ₹ ";
    public static String balanceLabel = "Balance : ₹ ", rupeeSymbolPrefix = "₹ ", mainWalletLabel = "Main ", dmrWalletLabel = "DMR ";
    public static String creditSuffix = " CR", debitSuffix = " DR", cardBalanceLabel = "\uF0D6 Card Balance ₹ ", transferLimitLabel = "\uF283 Transfer Limit Available ₹ ";
    /**
     * validateAccountWarning, further down, holds the same text. The two are separate fields, so a
     * change must be made to each.
     */
    public static String validateBeneficiaryWarning = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String accountBalanceDialogMessage = "Your Account Balance is \n ₹ ";
    public static PaymentHandler paymentHandler;
    public static String sessionKey = "session", numberKey = "number", pinKey = "pin";
    public static String firstNameParam = "firstname", lastNameParam = "lastname";
    /**
     * Another zero-valued int alongside initialIndex. The two are separate fields and can diverge
     * if one is reassigned.
     */
    public static int zeroIndex = 0;
    public static String motherMaidenNameKey = "mothersMaidenName", stateCodeKey = "statecode", birthdayKey = "birthday";
    public static String genderKey = "gender";
    public static String addressKey = "address", benAccountNumberKey = "benAccountNumber";
    public static String benNickKey = "benNick";
    public static String benIfscKey = "benIFSC", benNameKey = "benName", benMobileKey = "benMobile", otcKey = "otc", otcRefCodeKey = "otcrefcode", beneCodeKey = "benecode", beneIfscKey = "beneifsc";
    /**
     * Several names here repeat text already defined: amountFieldKey and amountField are both
     * "amount", and the account, bank and ifsc fields repeat the keys on the earlier key line.
     */
    public static String amountFieldKey = "amount", transRefIdKey = "transRefId", impsTypeKey="impstype", accountNameField = "acname", bankField = "bank", ifscField = "ifsc", accountNoField = "acno";
    public static String beneCodeField = "bencode", orgAckNoField = "orgackno", transferTypeField = "type", amountField = "amount", tranIdField = "tranid";
    public static boolean impsEnabled = true;
    /**
     * Short type codes compared as plain strings, so their upper case matters for equals.
     */
    public static String otcType = "OTC", customerType = "CUST", ifscType = "IFSC";
    public static String roleKey = "role", packageIdKey = "packageid", userNameKey = "username", addressLabel = "Address", userKey = "user";
    /**
     * Role names are case-sensitive strings. masterDealerRole and superDealerRole use abbreviated
     * forms, and those exact texts are what comparisons must match.
     */
    public static String vendorRole = "Vendor", memberRole = "Member", dealerRole = "Dealer", masterDealerRole = "MDealer", superDealerRole = "SDealer";
    public static boolean firstOptionEnabled = true, secondOptionEnabled = true, thirdOptionEnabled = false;
    public static String paymentModeIdKey = "paymentmodeid", paymentInfoKey = "paymentinfo", bankIdKey = "bankid", inputKey = "input", typeKey = "type", paymentRequestIdKey = "prid", fromKey = "from", toKey = "to", idKey = "id";
    /**
     * Some service names equal category names below: Landline, Utilities, FASTag and "Insurance
     * Payment API" appear in both groups. A string comparison alone does not tell which group a
     * value came from.
     */
    public static String electricityService = "Electricity", utilitiesService = "Utilities", insuranceService = "Insurance", insurancePaymentApiService = "Insurance Payment API", landlineService = "Landline", rOfferService = "R-Offer", cashBackService = "CashBack", fastagService = "FASTag";
    public static String landlineCategory = "Landline", tollfreeCategory = "Tollfree Numbers", lpgGasCategory = "LPG Gas", waterBillCategory = "Water Bill", bankingCategory = "Banking", postpaidCategory = "Postpaid", mutualFundCategory = "Mutual Fund", dataCardCategory = "Data Card", giftVouchersCategory = "Gift Vouchers", fastagCategory = "FASTag";
    public static String broadbandCategory = "Broadband", flightCategory = "Flight", walletsCategory = "Wallets", insurancePaymentApiCategory = "Insurance Payment API", healthInsuranceCategory = "Health Insurance", busTicketCategory = "Bus Ticket", payoutsCategory = "Payouts", hospitalCategory = "Hospital", antivirusCategory = "Antivirus", trafficChallanCategory = "Traffic Challan";
    public static String cmsCategory = "CMS", educationFeesCategory = "Education Fees", hotelCategory = "Hotel", municipalServicesCategory = "Municipal Services", cableTvCategory = "Cable TV", municipalTaxesCategory = "Municipal Taxes", utilitiesCategory = "Utilities", creditCardCategory = "Credit Card", subscriptionFeesCategory = "Subscription Fees", loanCategory = "Loan";
    public static String aepsCategory = "AEPS", prepaidCategory = "Prepaid", metroCategory = "Metro", dthCategory = "DTH", trainCategory = "Train", movieTicketsCategory = "Movie Tickets", lifeInsuranceCategory = "Life Insurance", housingSocietyCategory = "Housing Society", clubsCategory = "Clubs and Associations", gasCategory = "Gas", dthConnectionCategory = "DTH CONNECTION";
    /**
     * Each label carries an embedded newline, so a multi-line text view shows it on two lines. For
     * example, mobileRechargeLabel shows "Mobile" above "Recharge".
     */
    public static String mobileRechargeLabel = "Mobile\nRecharge", dthRechargeLabel = "DTH\nRecharge", dataCardRechargeLabel = "Data Card\nRecharge", postpaidBillLabel = "Postpaid\nBill Pay", landlineBillLabel = "Landline\nBill Pay", broadbandBillLabel = "Broadband\nBill Pay", utilitiesPaymentsLabel = "Utilities\nPayments";
    public static String electricityBillLabel = "Electricity\nBill Pay", gasBillLabel = "Gas\nBill Pay", waterBillLabel = "Water\nBill Pay", panApplicationLabel = "PAN\nApplication", panServiceAgentLabel = "PAN Service Agent (PSA)", insurancePaymentsLabel = "Insurance\nPayments", busTicketLabel = "Bus\nTicket";
    public static String jioPhoneBookingLabel = "Jio Phone\nBooking", railwayTicketLabel = "Railway\nTicket", cashWithdrawalLabel = "Cash\nWithdrawal", shoppingMallLabel = "Shopping\nMall", newDthConnectionLabel = "New DTH\nConnection", cashBackLabel = "CashBack\n", scanToPayLabel = "Scan to\nPay", jioPhoneLabel = "JioPhone";
    public static String retailerPanelLabel = "Retailer Panel", distributorPanelLabel = "Distributor Panel", masterDistributorPanelLabel = "Master Distributor Panel", superDistributorPanelLabel = "Super Distributor Panel", addUsersLabel = "Add Users", creditDebitLabel = "Credit & Debit", creditLabel = "Credit";
    public static String masterDistributorListLabel = "Master\nDistributor list", distributorListLabel = "Distributor list", retailerListLabel = "Retailer list", rechargeTransactionsLabel = "Recharge\nTransactions", dmrTransactionsLabel = "DMR\nTransactions", downlineTransactionsLabel = "DownLine\nTransactions";
    public static String commissionLabel = "Commission", bankDetailsLabel = "Bank Details", paymentRequestLabel = "Payment Request", accountFillsLabel = "Account\nfills", dmrAccountFillsLabel = "DMR Account\nfills", userPaymentRequestLabel = "User Payment\nRequest", logoutLabel = "Logout";
    public static ActionCallback transferListener;
    public static ActionCallback transferSecondaryListener;
    public static String validateAccountWarning = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Unlike siteBaseUrl, siteRootUrl ends with a slash, and the path fields here also end with
     * one. Joining them needs no extra separator, so rblLoginUrl becomes siteRootUrl +
     * "ws/rbldmr/Login". This host text is repeated independently in siteRootUrlIpay, dmtBaseUrl,
     * siteHostUrl and dmr6SiteRoot, so changing siteBaseUrl does not move those.
     */
    public static String siteRootUrl = "https://www.rechargehub.example/", mobileV5Path = "ws/mobile/v5/", rblDmrPath = "ws/rbldmr/";
    /**
     * Although final, these URLs are built from non-final fields. They are therefore not
     * compile-time constants: they are computed once at class initialization and are not inlined
     * into other classes.
     */
    public static final String rblLoginUrl = siteRootUrl + rblDmrPath + "Login", rblKeepAliveUrl = siteRootUrl + rblDmrPath + "KeepAlive";
    public static String countryCodePrefix = "+91 ";
    public static final String rblQueryRegistrationUrl = siteRootUrl + rblDmrPath + "QueryRegistration";
    public static final String rblSenderRegistrationUrl = siteRootUrl + rblDmrPath + "SenderRegistration", rblQueryBeneficiaryListUrl = siteRootUrl + rblDmrPath + "QueryBeneficiaryList", rblBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "BeneficiaryRegistration", rblResendBeneficiaryOtpUrl = siteRootUrl + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    public static final String rblValidateBeneficiaryRegistrationUrl = siteRootUrl + rblDmrPath + "ValidateBeneficiaryRegistration", rblDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "DeactivateBeneficiary", rblValidateDeactivateBeneficiaryUrl = siteRootUrl + rblDmrPath + "ValidateDeactivateBeneficiary", rblGetHistoryUrl = siteRootUrl + rblDmrPath + "gethistory";
    public static final String rblValidateRefundAcVerifyUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransactionAcVerify", rblRefundTransactionUrl = siteRootUrl + rblDmrPath + "RefundTransaction", rblValidateRefundTransactionUrl = siteRootUrl + rblDmrPath + "ValidateRefundTransaction";
    /**
     * The limit labels put the caption and the rupee sign on separate lines and end with a space,
     * ready for an amount to be appended.
     */
    public static String totalLimitLabel = "Total Limit\n₹ ", consumedLabel = "Consumed\n₹ ", remainingLabel = "Remaining\n₹ ";
    /**
     * Both URLs sit under the same mobile path as apiBaseUrl but are built from siteRootUrl and
     * mobileV5Path. Changing apiBaseUrl does not affect them.
     */
    public static final String rblRechargeRblUrl=siteRootUrl+mobileV5Path+"Rechargerbl",rblRechargeUrl=siteRootUrl+mobileV5Path+"Recharge";
    /**
     * The label strings here and on the next line end with ": ", so a value appended directly
     * reads, for example, "Status : " followed by the value.
     */
    public static String statusKey = "status", bankNameLabel="Bank Name : ", bankAccountNumberLabel="Bank Account Number : ", bankIfscLabel="Bank IFSC Code : ", transferTypeLabel="Transfer Type : ";
    public static String statusLabel="Status : ", amountLabel="Amount : ", transIdLabel="Trans ID : ", timestampLabel="Timestamp : ";
    public static ActionCallback sessionListener;
    public static ActionCallback sessionSecondaryListener;
    public static ApiResponseHandler sessionHandler;
    /**
     * This group keeps its own copies of the host and of the mobile path instead of reusing
     * siteRootUrl and mobileV5Path. Changes to the RBL group's fields do not carry over here.
     */
    public static String ipayProvider = "IPAY", siteRootUrlIpay = "https://www.rechargehub.example/", mobileV5PathIpay = "ws/mobile/v5/", ipayDmrV2Path = "ws/ipaydmrv2/";
    public static final String ipayRemitterDetailsUrl = siteRootUrlIpay + ipayDmrV2Path + "remitter_details";
    public static final String ipayRemitterUrl = siteRootUrlIpay+ipayDmrV2Path+"remitter", ipayRemitterValidateUrl = siteRootUrlIpay+ipayDmrV2Path+"remitter_validate", ipayRemitterKycUrl = siteRootUrlIpay+ipayDmrV2Path+"remitter_kyc", ipayIfscUrl = siteRootUrlIpay+ipayDmrV2Path+"getifsc";
    public static final String ipayBankDetailsUrl = siteRootUrlIpay+ipayDmrV2Path+"bank_details", ipayHistoryUrl = siteRootUrlIpay+ipayDmrV2Path+"gethistoryipaydmr", ipayBeneficiaryRegisterUrl = siteRootUrlIpay+ipayDmrV2Path+"beneficiary_register";
    /**
     * ipayRechargeUrl joins mobileV5PathIpay, not ipayDmrV2Path. It lands on the mobile API path,
     * not the transfer path used by the other URLs in this group.
     */
    public static final String ipayBeneficiaryResendOtpUrl = siteRootUrlIpay+ipayDmrV2Path+"beneficiary_resend_otp", ipayBeneficiaryRegisterValidateUrl = siteRootUrlIpay+ipayDmrV2Path+"beneficiary_register_validate", ipayRechargeUrl = siteRootUrlIpay+mobileV5PathIpay+"Recharge";
    /**
     * These repeat the account, bank and ifsc key texts defined earlier, as independent fields.
     */
    public static String ipayAccountNameField= "acname", ipayBankField= "bank", ipayIfscField= "ifsc", ipayAccountNoField= "acno";
    public static final String ipayBeneficiaryRemoveUrl = siteRootUrlIpay+ipayDmrV2Path+"beneficiary_remove", ipayBeneficiaryRemoveValidateUrl = siteRootUrlIpay+ipayDmrV2Path+"beneficiary_remove_validate", ipaySendRefundOtpUrl = siteRootUrlIpay+ipayDmrV2Path+"sendrefundotp", ipayVerifyRefundOtpUrl = siteRootUrlIpay+ipayDmrV2Path+"verifyrefundotp";
    public static final String ipayGenerateTransactionOtpUrl = siteRootUrlIpay+ipayDmrV2Path+"generate_transaction_otp", ipayRechargeIpayUrl = siteRootUrlIpay+mobileV5PathIpay+"rechargeipay";
    /**
     * aadhaarNumberJson uses an underscore, while aadhaarNumberField on the next line does not.
     * The two texts are different keys and are not interchangeable.
     */
    public static String otpVerifyingMessage = "Otp verification...", mobileNumberField = "mobile_number", aadhaarNumberJson = "aadhaar_number", aadhaarCardField = "aadhaar_card", accountField = "account";
    public static String fileNameField = "filename", outletIdField = "outletid", referenceKeyField = "referenceKey", captureDataField = "capturedata", captureTypeField = "captureType", aadhaarNumberField = "aadhaarnumber";
    public static String getSettingsAepsUrl = apiBaseUrl+"/getsettingsaeps";
    public static ActionCallback beneficiaryListener;
    public static ApiResponseHandler beneficiaryHandler;
    /**
     * dmtBaseUrl is a full literal and not derived from siteBaseUrl, so the DMT URLs on this line
     * and the next do not follow a change to siteBaseUrl.
     */
    public static String dmtBaseUrl = "https://www.rechargehub.example/ws/dmt", dmtBeneficiariesUrl = dmtBaseUrl+"/getbeneficiaries", dmtAddBeneficiaryUrl = dmtBaseUrl+"/addbeneficiary", dmtVerifyBankAccountUrl = dmtBaseUrl+"/verifybankaccount";
    public static String dmtVerifyUpiUrl = dmtBaseUrl+"/verifyupi", dmtBalanceUrl = dmtBaseUrl+"/getBalance", dmtTransactionsUrl = dmtBaseUrl+"/gettransactions", dmtDeleteBeneficiaryUrl = dmtBaseUrl+"/deletebeneficiary", dmtInitiateImpsUrl = dmtBaseUrl+"/initiateimps";
    /**
     * beneficiaryIdKey holds "bid", the same text as bidKey, while the account and ifsc keys
     * repeat earlier texts under new names.
     */
    public static String transfererKey = "transferer", beneficiaryIdKey = "bid", beneMobileKey = "benemobile", accountNameDmt= "acname", accountNoDmt= "acno", ifscDmt= "ifsc", upiHandleKey = "upihandle";
    public static String latLongKey = "latlong", idProofTypeKey = "idprooftype", idProofNumberKey = "idproofnumber", upiDataKey = "upidata";
    public static boolean dmtDefaultFlag = true;
    /**
     * dthCustomerInfoUrl is built from siteHostUrl, another independent copy of the host with no
     * trailing slash, so its path begins with "/".
     */
    public static String siteHostUrl = "https://www.rechargehub.example", mplanUrlKey = "MPLAN_URL", mplanCircleKey = "MPLAN_CIRCLE", mplanDthOpKey = "MPLAN_DTH_OP", mplanOpKey = "MPLAN_OP", dthCustomerInfoUrl = siteHostUrl+"/ws/plansv2/dthcustomerinfowithmobile";
    public static String offerKey = "offer", telKey = "tel", operatorKey = "operator";
    /**
     * Two independent offer listener slots, both null until assigned. Setting one does not set the
     * other.
     */
    public static OfferListener offerListener, secondaryOfferListener;
    public static String inputNumberType = "INPUTNUMBER", mobileType = "MOBILE", dthType = "DTH", mplanTokenKey = "MPLAN_TOKEN", mplanCircleParam = "MPLAN_CIRCLE", mplanOpParam = "MPLAN_OP", mplanNoKey = "MPLAN_NO";
    /**
     * offerTypeKey holds "type", the same text as typeKey, and the upper-case OP keys differ in
     * case from the lower-case operatorKey.
     */
    public static String simpleRofferType = "SIMPLE_ROFFER", simpleType = "SIMPLE", rofferType = "ROFFER", offerTypeKey = "type", opCodeKey = "OPCODE", opIconKey = "OPICON", opNameKey = "OPNAME";
    /**
     * Read as seconds, per its name, 3600 equals one hour.
     */
    public static long cacheDurationSeconds = 3600;
    /**
     * generateOrderRazorpayUrl extends apiBaseUrl, while razorpayCallbackUrl is built from
     * siteBaseUrl under an integrations path. The two end up under different roots.
     */
    public static String authTokenKey = "authtoken", apiKeyName = "key", talk2UsTitle = "TALK2US", generateOrderRazorpayUrl = apiBaseUrl+"/generatororderrazorpay", razorpayCallbackUrl = siteBaseUrl+"/integrations/Razorpay/razorpay.ashx";
    /**
     * These are the exact field names of a payment result, in lower case with underscores. Lookups
     * with them are case sensitive.
     */
    public static String razorpayPaymentIdKey = "razorpay_payment_id", razorpayOrderIdKey = "razorpay_order_id", razorpaySignatureKey = "razorpay_signature";
    public static String resetPinUrl = apiBaseUrl+"/resetpin", resetPinVerifyUrl = apiBaseUrl+"/resetpinverify", verifyPinUrl = apiBaseUrl+"/verifypin";
    public static PaymentCallbackHandler paymentCallbackHandler;
    /**
     * The DMR6 group has its own root and path. Its recharge URLs on a later line borrow
     * mobileV5PathIpay from the IPAY group, so changing that field moves them too.
     */
    public static String dmr6Provider = "DMR6", dmr6SiteRoot = "https://www.rechargehub.example/", dmr6Path = "ws/dmr6/";
    public static final String dmr6RemitterDetailsUrl = dmr6SiteRoot + dmr6Path + "remitter_details", dmr6RemitterUrl = dmr6SiteRoot + dmr6Path + "remitter";
    public static final String dmr6RemitterValidateUrl = dmr6SiteRoot + dmr6Path + "remitter_validate", dmr6BankDetailsUrl = dmr6SiteRoot + dmr6Path + "bank_details";
    public static final String dmr6IfscUrl = dmr6SiteRoot + dmr6Path + "getifsc", dmr6HistoryUrl = dmr6SiteRoot + dmr6Path + "gethistoryipaydmr";
    public static final String dmr6BeneficiaryRegisterUrl = dmr6SiteRoot + dmr6Path + "beneficiary_register", dmr6BeneficiaryResendOtpUrl = dmr6SiteRoot + dmr6Path + "beneficiary_resend_otp";
    public static final String dmr6BeneficiaryRegisterValidateUrl = dmr6SiteRoot + dmr6Path + "beneficiary_register_validate", dmr6BeneficiaryRemoveUrl = dmr6SiteRoot + dmr6Path + "beneficiary_remove";
    public static final String dmr6BeneficiaryRemoveValidateUrl = dmr6SiteRoot + dmr6Path + "beneficiary_remove_validate", dmr6SendRefundOtpUrl = dmr6SiteRoot + dmr6Path + "sendrefundotp";
    public static final String dmr6VerifyRefundOtpUrl = dmr6SiteRoot + dmr6Path + "verifyrefundotp", dmr6RemitterTransferLimitUrl = dmr6SiteRoot + dmr6Path + "getremitterrransferlimit";
    /**
     * The last two URLs here use mobileV5PathIpay, not dmr6Path. They resolve to dmr6SiteRoot +
     * "ws/mobile/v5/Recharge" and dmr6SiteRoot + "ws/mobile/v5/rechargeipay".
     */
    public static final String dmr6GenerateTransactionOtpUrl = dmr6SiteRoot + dmr6Path + "generate_transaction_otp", dmr6RechargeUrl = dmr6SiteRoot + mobileV5PathIpay + "Recharge", dmr6RechargeIpayUrl = dmr6SiteRoot + mobileV5PathIpay + "rechargeipay";
    public static String calculateDiscountUrl = apiBaseUrl+"/calculatediscount";
    /**
     * tranIdParam holds "tranid", the same text as tranIdField, as a separate field.
     */
    public static String bankCodeKey = "bank_code", txnIdKey = "txnid", tranIdParam = "tranid", uniqueRefIdKey = "uniqueRefId";
    /**
     * Both KYC URLs are built from siteBaseUrl under their own path, not from apiBaseUrl.
     */
    public static String ipayKycInitiateUrl = siteBaseUrl+"/ws/ipaykycv2/initiate", ipayKycValidateUrl = siteBaseUrl+"/ws/ipaykycv2/validate";
    /**
     * pdfTypeQuery begins with "?", so it can be appended only to a URL that has no query yet. For
     * example, invoiceUrl plus an identifier plus this field ends with
     * "/Public/Invoice/<identifier>?type=pdf".
     */
    public static String otpReferenceIdKey = "otpReferenceID", hashKey = "hash", bankAccountNoKey = "bankAccountNo", bankIfscKey = "bankIfsc", pdfTypeQuery = "?type=pdf";
    /**
     * Both invoice URLs end with a slash so an identifier can be appended directly.
     * dthKycDeviceListUrl extends apiBaseUrl like the other mobile endpoints.
     */
    public static String aepsInvoiceUrl = siteBaseUrl+"/Public/InvoiceAEPS/", invoiceUrl = siteBaseUrl+"/Public/Invoice/", dthKycDeviceListUrl = apiBaseUrl+"/getdmtkycdevicelist";
}
