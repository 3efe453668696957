/*
 * Keeps one shared, in-memory copy of server-sent app settings as raw strings, along with the
 * latest wallet, status counters, market results, images and messages, so screens can read them
 * through getters instead of parsing responses. getInstance builds the single instance on its
 * first call, and the constructor restores the last setting hash from a private preferences file.
 * The setting hash is the only value this code writes to disk. applyConfigData and applyHome2Data
 * each walk a "data" array of data_key/data pairs and copy every recognised key into its field;
 * applyHome2Data also refreshes wallet, counters, results, images and messages from top-level
 * keys. Until one of them runs, most getters return their empty or "0" defaults.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to get an AppConfig. Every caller
 * therefore reads and writes the same fields.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    /**
     * KEY_SETTING_HASH is the only key this class writes into the file named by PREF_NAME. If
     * either string changes, the stored hash can no longer be found, and getSettingHash returns ""
     * until the server sends a new non-empty hash.
     */
    private static final String PREF_NAME = "app_config_prefs";
    private static final String KEY_SETTING_HASH = "setting_hash";
    /**
     * getInstance creates this lazily. Nothing in the class ever sets it back to null, so the same
     * object lives for the whole process.
     */
    private static AppConfig instance;
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep a
     * short-lived context such as an Activity reachable.
     */
    private Context context;
    /**
     * Opened in private mode. It is used only to read and write the setting hash.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Server settings start as "" rather than null, so isEmpty() and equals() are safe on them
     * before any apply call. Each field changes only when a matching data_key arrives. A later
     * response that omits the key leaves the old value in place.
     */
    private String whatsappNumber = "";
    private String ownerWhatsappNumber = "";
    private String callNumber = "";
    private String telegramGroup = "";
    private String whatsappGroup = "";
    private String shareLink = "";
    private String homeScreenText = "";
    private String contactEmail = "";
    private String contactPhone = "";
    private String contactAddress = "";
    /**
     * Limits are stored exactly as sent and never parsed here, so callers must convert them and
     * handle "" themselves.
     */
    private String minDeposit = "";
    private String maxDeposit = "";
    private String minWithdraw = "";
    private String maxWithdraw = "";
    private String minBet = "";
    private String maxSingleBet = "";
    /**
     * Mirrors the hash held in preferences. It is seeded by the constructor and reloaded by
     * getSettingHash whenever it is null or empty.
     */
    private String settingHash = "";
    private String referReward = "";
    private String referSelfReward = "";
    private String referNewUserReward = "";
    private String starlineEnable = "";
    private String delhiEnable = "";
    private String directUpi = "";
    private String directGpay = "";
    private String directPaytm = "";
    private String directPhonepe = "";
    private String directGpayVerify = "";
    private String directPaytmVerify = "";
    private String directPhonepeVerify = "";
    private String directPaytmId = "";
    private String directPhonepeId = "";
    private String directGpayId = "";
    private String imbGateway = "";
    private String unipaymentGateway = "";
    private String unipaymentClientId = "";
    private String unipaymentClientSecret = "";
    private String unipaymentApiHost = "";
    private String upiGateway = "";
    private String razorpay = "";
    private String phonepeGateway = "";
    private String cashfree = "";
    private String payu = "";

    /**
     * Values for each game type, filled from the data_key of the same spelling, for example
     * "single_pana" fills singlePana. Like the fields above, they are kept as raw strings.
     */
    private String single = "";
    private String singleBulk = "";
    private String jodi = "";
    private String jodiBulk = "";
    private String singlePana = "";
    private String singlePanaBulk = "";
    private String doublePana = "";
    private String doublePanaBulk = "";
    private String triplePana = "";
    private String panelGroup = "";
    private String spdptp = "";
    private String choicePana = "";
    private String spMotor = "";
    private String dpMotor = "";
    private String oddEven = "";
    private String twoDigit = "";
    private String groupJodi ="";
    private String digitBasedJodi ="";
    private String redBracket ="";
    private String halfSangamOpen ="";
    private String fullSangam = "";
    private String halfSangamClose = "";
    private String withdrawVideoLink = "";
    private String howToPlayVideoLink = ""; // How To Play video link from API
    private String manualPaymentSystem = "";
    private String quickDepositAmounts = "";
    private String gatewayWindow = "";
    private String starlineName = "";
    private String starlineGuideUrl = "";
    private String allInOne = "";
    private String sangamFamily ="";
    private String crossingJodi ="";
    private String directPaytmMsg = "";
    private String directGpayMsg = "";
    private String directPhonepeMsg = "";
    private String payKuber = "";
    private String payminati = "";
    private String payLimitButton = "";
    private String worldpayPayin = "";
    private String newRegistration = "";
    private String halfSangamFamilyA = "";
    private String allInOneBulk = "";
    private String halfSangamFamilyB = "";
    private String singleDigitBox = "";
    private String jodiDigitBox = "";
    private String singlePanaBox = "";
    private String doublePanaBox = "";
    private String triplePanaBox = "";
    private String fullSangamFamily = "";
    /**
     * Raw string form of faker_player_max_limit. getFakerPlayerMaxLimitValue turns it into an int,
     * using 0 for unset or unusable values.
     */
    private String fakerPlayerMaxLimit = "";
    /**
     * update, updateLink and updateLog come from top-level keys of an applyConfigData response,
     * not from the data array. applyHome2Data never changes them.
     */
    private String update = "";
    private String updateLink = "";
    private String updateLog = "";
    /**
     * These start as empty JSON containers, not null, so callers can call length() before the
     * first home2 response. applyHome2Data replaces each whole object rather than merging new
     * entries into it.
     */
    private JSONArray marketResults = new JSONArray();
    private JSONArray images = new JSONArray();
    private JSONObject messages = new JSONObject();

    // Wallet data from home2 API
    private String wallet = "0";
    /**
     * Changed only through setMpinUnlocked and never saved to preferences, so a new process starts
     * with false.
     */
    private boolean mpinUnlocked = false;
    /**
     * These status strings default to "0" and are replaced only when applyHome2Data finds the
     * matching top-level key.
     */
    private String newNotification = "0";
    private String pendingMessage = "0";
    private String withdrawDisable = "0";
    private String withdrawDisableMsg = "";
    /**
     * Starts at "1". It can be set from a top-level key in applyHome2Data and from a data-array
     * entry in either apply method, and whichever assignment runs last decides the value.
     */
    private String unipaymentWithdrawEnable = "1";

    /**
     * Reads the persisted hash at construction, so getSettingHash has a value before any network
     * response arrives.
     */
    private AppConfig(Context context) {
        // Keeps the application context. The preferences on the next line are opened through the
        // caller's context, and a preferences name resolves to the same app-wide file from any
        // context of the app.
        this.context = context.getApplicationContext();
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Load settingHash from SharedPreferences (persisted after app close)
        this.settingHash = sharedPreferences.getString(KEY_SETTING_HASH, "");
        // Only the last four characters are logged, after "****". For example, a stored "abc12345"
        // logs as "****2345". Because Math.max clamps the start at 0, a hash of four characters or
        // fewer is logged whole after the mask. An empty hash logs as "empty".
        ErrorLogger.log(new StringBuilder("Loaded stored hash: "), this.settingHash.isEmpty() ? "empty" : "****" + this.settingHash.substring(Math.max(0, this.settingHash.length() - 4)), TAG);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances. The
     * context argument is used only on the first call and ignored afterwards. The getters, setters
     * and apply methods take no lock of their own.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    /**
     * Save hash to SharedPreferences (persisted after app close)
     */
    private void saveHashToPreferences(String hash) {
        // Null or empty hashes are not written. An empty setting_hash from the server therefore
        // empties the field in memory but keeps the earlier stored hash, which getSettingHash then
        // reloads.
        if (hash != null && !hash.isEmpty()) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. It returns nothing and reports no write failure to this code.
            sharedPreferences.edit().putString(KEY_SETTING_HASH, hash).apply();
            Log.d(TAG, "Hash saved to SharedPreferences");
        }
    }

    // Getter methods
    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getChoicePana() {
        return choicePana;
    }

    public String getOwnerWhatsappNumber() {
        return ownerWhatsappNumber;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getHalfSangamClose() {
        return halfSangamClose;
    }

    public String getTelegramGroup() {
        return telegramGroup;
    }

    public String getPanelGroup() {
        return panelGroup;
    }

    public String getWhatsappGroup() {
        return whatsappGroup;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getStarlineName() {
        return starlineName;
    }

    public String getUnipaymentWithdrawEnable() {
        // Returns "1" when the field is null. Since the field starts at "1", this also returns "1"
        // before any response sets it.
        return unipaymentWithdrawEnable != null ? unipaymentWithdrawEnable : "1";
    }

    public String getStarlineGuideUrl() {
        // Returns "" when the field is null, so callers can test isEmpty() without a null check.
        return starlineGuideUrl != null ? starlineGuideUrl : "";
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getPayKuber() {
        return payKuber;
    }

    public String getPayminati() {
        return payminati;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getOddEven() {
        return oddEven;
    }

    public String getHalfSangamOpen() {
        return halfSangamOpen;
    }

    public String getDpMotor() {
        return dpMotor;
    }

    public String getSpMotor() {
        return spMotor;
    }

    public String getStarlineEnable() {
        return starlineEnable;
    }

    public String getDirectUpi() {
        return directUpi;
    }

    public String getDelhiEnable() {
        return delhiEnable;
    }

    public String getDirectGpay() {
        return directGpay;
    }

    public String getDirectPaytm() {
        return directPaytm;
    }

    public String getDirectPhonepe() {
        return directPhonepe;
    }

    public String getDirectGpayVerify() {
        return directGpayVerify;
    }

    public String getDirectPaytmVerify() {
        return directPaytmVerify;
    }

    public String getDirectPaytmMsg() {
        return directPaytmMsg;
    }

    public String getDirectGpayMsg() {
        return directGpayMsg;
    }

    public String getDirectPaytmId() {
        return directPaytmId;
    }

    public String getDirectPhonepeMsg() {
        return directPhonepeMsg;
    }

    public String getDirectPhonepeVerify() {
        return directPhonepeVerify;
    }

    public String getDirectGpayId() {
        return directGpayId;
    }

    public String getDirectPhonepeId() {
        return directPhonepeId;
    }

    public String getImbGateway() {
        return imbGateway;
    }

    public String getUnipaymentGateway() {
        return unipaymentGateway;
    }

    public String getUnipaymentClientId() {
        return unipaymentClientId;
    }

    public String getUnipaymentClientSecret() {
        return unipaymentClientSecret;
    }

    public String getUnipaymentApiHost() {
        return unipaymentApiHost;
    }

    public String getUpiGateway() {
        return upiGateway;
    }

    public String getHomeScreenText() {
        return homeScreenText;
    }

    public String getRazorpay() {
        return razorpay;
    }

    public String getPhonepeGateway() {
        return phonepeGateway;
    }

    public String getCashfree() {
        return cashfree;
    }

    public String getPayu() {
        return payu;
    }

    /**
     * Returns the raw string. getFakerPlayerMaxLimitValue gives the parsed, range-checked form.
     */
    public String getFakerPlayerMaxLimit() {
        return fakerPlayerMaxLimit;
    }

    public String getRedBracket() {
        return redBracket;
    }

    public String getSpdptp() {
        return spdptp;
    }

    /**
     * Only a positive whole number comes back as itself; every other case gives 0. For example,
     * null or "" gives 0, "25" gives 25, and "0" or "-3" gives 0. "abc", " 25" (Integer.parseInt
     * does not trim spaces) and "3000000000" (beyond int range) throw NumberFormatException, which
     * is caught and also gives 0. A caller therefore cannot tell unset from invalid by the result
     * alone.
     */
    public int getFakerPlayerMaxLimitValue() {
        // Return 0 if not set yet (waiting for API), otherwise return parsed value
        if (fakerPlayerMaxLimit == null || fakerPlayerMaxLimit.isEmpty()) {
            // null and "" both mean the server has not yet sent faker_player_max_limit. The same 0
            // is returned for that case as for invalid input.
            Log.d(TAG, "faker_player_max_limit not set yet, waiting for API response");
            return 0; // 0 means not set
        }
        try {
            int value = Integer.parseInt(fakerPlayerMaxLimit);
            if (value <= 0) {
                Log.w(TAG, "Invalid faker_player_max_limit value: " + fakerPlayerMaxLimit);
                return 0; // Invalid value
            }
            return value;
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing faker_player_max_limit: " + fakerPlayerMaxLimit, e);
            return 0; // Invalid number
        }
    }

    public String getSingle() {
        return single;
    }

    public String getSingleBulk() {
        return singleBulk;
    }

    public String getJodi() {
        return jodi;
    }

    public String getJodiBulk() {
        return jodiBulk;
    }

    public String getSinglePana() {
        return singlePana;
    }

    public String getSinglePanaBulk() {
        return singlePanaBulk;
    }

    public String getDoublePana() {
        return doublePana;
    }

    public String getDoublePanaBulk() {
        return doublePanaBulk;
    }

    public String getTriplePana() {
        return triplePana;
    }

    /**
     * Set only by applyConfigData. A home2 response never changes it.
     */
    public String getGatewayWindow() {
        return gatewayWindow;
    }

    public String getManualPaymentSystem() {
        return manualPaymentSystem;
    }

    public String getQuickDepositAmounts() {
        return quickDepositAmounts;
    }

    public String getGroupJodi() {
        return groupJodi;
    }

    public String getAllInOne() {
        return allInOne;
    }

    public String getDigitBasedJodi() {
        return digitBasedJodi;
    }

    public String getSangamFamily() {
        return sangamFamily;
    }

    public String getCrossingJodi() {
        return crossingJodi;
    }

    public String getPayLimitButton() {
        return payLimitButton;
    }

    public String getHowToPlayVideoLink() {
        return howToPlayVideoLink;
    }

    /**
     * Stays "" until an applyConfigData response carries a top-level update key.
     */
    public String getUpdate() {
        return update;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public String getUpdateLog() {
        return updateLog;
    }


    public String getHalfSangamFamilyB() {
        return halfSangamFamilyB;
    }


    public String getHalfSangamFamilyA() {
        return halfSangamFamilyA;
    }


    public String getAllInOneBulk() {
        return allInOneBulk;
    }

    public String getTwoDigit() {
        return twoDigit;
    }

    public String getSingleDigitBox() {
        return singleDigitBox;
    }

    public String getJodiDigitBox() {
        return jodiDigitBox;
    }

    public String getSinglePanaBox() {
        return singlePanaBox;
    }

    public String getDoublePanaBox() {
        return doublePanaBox;
    }

    public String getTriplePanaBox() {
        return triplePanaBox;
    }

    public String getFullSangam() {
        return fullSangam;
    }

    public String getFullSangamFamily() {
        return fullSangamFamily;
    }

    /**
     * Returns the stored JSONArray itself, not a copy. Any change a caller makes is seen by every
     * other reader until the next home2 response replaces the array.
     */
    public JSONArray getMarketResults() {
        return marketResults;
    }

    public JSONArray getImages() {
        return images;
    }

    /**
     * Like getMarketResults and getImages, this hands out the shared object that applyHome2Data
     * last assigned.
     */
    public JSONObject getMessages() {
        return messages;
    }

    /**
     * Returns whichever of applyHome2Data, setWallet or setWalletAmount ran last, or "0" if none
     * has run.
     */
    public String getWallet() {
        return wallet;
    }

    public boolean isMpinUnlocked() {
        return mpinUnlocked;
    }

    public void setMpinUnlocked(boolean mpinUnlocked) {
        this.mpinUnlocked = mpinUnlocked;
    }

    public String getNewNotification() {
        return newNotification;
    }

    public String getPendingMessage() {
        return pendingMessage;
    }

    public String getWithdrawDisable() {
        return withdrawDisable;
    }

    public String getWithdrawDisableMsg() {
        return withdrawDisableMsg;
    }

    // Wallet setters (in-memory)
    public void setWallet(String wallet) {
        // A null value is ignored, so the last known balance stays. Any non-null string, including
        // "", is stored unchanged.
        if (wallet == null) return;
        this.wallet = wallet;
        ErrorLogger.log(new StringBuilder("Wallet set to: "), this.wallet, TAG);
    }

    /**
     * Stores String.valueOf(amount). For example, 150 becomes "150.0", 150.75 becomes "150.75",
     * and amounts of ten million or more use exponent form, so 10000000 becomes "1.0E7". Code that
     * parses the wallet must accept all of these forms.
     */
    public void setWalletAmount(double amount) {
        this.wallet = String.valueOf(amount);
        ErrorLogger.log(new StringBuilder("Wallet set to: "), this.wallet, TAG);
    }

    /**
     * The limit getters return raw strings, "" until applyConfigData sees the matching key. They
     * are not filled by applyHome2Data.
     */
    public String getMinDeposit() {
        return minDeposit;
    }

    public String getMaxDeposit() {
        return maxDeposit;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getMaxWithdraw() {
        return maxWithdraw;
    }

    public String getMinBet() {
        return minBet;
    }

    public String getMaxSingleBet() {
        return maxSingleBet;
    }

    /**
     * A hash saved earlier takes precedence over an empty value set by an apply call. If nothing
     * is stored either, this returns "" and tries preferences again on each later call.
     */
    public String getSettingHash() {
        // If empty, try to reload from SharedPreferences
        if (settingHash == null || settingHash.isEmpty()) {
            // The read is repeated on every call while the field stays empty. It costs a
            // preferences lookup each time but no disk write.
            settingHash = sharedPreferences.getString(KEY_SETTING_HASH, "");
        }
        return settingHash;
    }

    public String getWithdrawVideoLink() {
        return withdrawVideoLink;
    }

    public String getReferReward() {
        return referReward;
    }

    public String getReferSelfReward() {
        return referSelfReward;
    }

    public String getReferNewUserReward() {
        return referNewUserReward;
    }

    public String getWorldpayPayin() {
        return worldpayPayin;
    }

    public String getNewRegistration() {
        return newRegistration;
    }

    /**
     * Apply config data from API response to this instance
     */
    public void applyConfigData(JSONObject jsonResponse) {
        // Everything below runs inside one try block. A JSONException from any item, such as an
        // entry without data_key or data, stops the loop at that item and keeps the fields already
        // set by earlier items. It also skips the update, update_link and update_log checks. Only
        // JSONException is caught, so a null jsonResponse reaches the caller as a
        // NullPointerException.
        try {
            // Parse all data items from the response
            if (jsonResponse.has("data") && jsonResponse.get("data") instanceof JSONArray) {
                // Reached only when "data" exists and is an array. A missing key, or an object in
                // its place, leaves every data-array field unchanged without an error.
                JSONArray dataArray = jsonResponse.getJSONArray("data");
                Log.d(TAG, "Processing " + dataArray.length() + " config items");

                // Items are applied in array order, so when the same data_key appears twice the
                // later value wins.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataItem = dataArray.getJSONObject(i);
                    // getString throws when data_key or data is missing. With Android's org.json,
                    // a number or boolean comes back in string form, for example 500 becomes
                    // "500", which lets every field here be a String.
                    String dataKey = dataItem.getString("data_key");
                    String dataValue = dataItem.getString("data");

                    Log.d(TAG, "Processing config: " + dataKey);

                    // Update AppConfig based on data_key
                    switch (dataKey) {
                        // There is no default branch, so keys not listed here are skipped
                        // silently. A new server setting needs both a case here and a field with a
                        // getter.
                        case "whatsapp":
                            whatsappNumber = dataValue;
                            Log.d(TAG, "Set WhatsApp number: " + whatsappNumber);
                            break;
                        case "call_number":
                            callNumber = dataValue;
                            Log.d(TAG, "Set call number: " + callNumber);
                            break;
                        case "owner_whatsapp":
                            ownerWhatsappNumber = dataValue;
                            Log.d(TAG, "Set Owner WhatsApp number: " + ownerWhatsappNumber);
                            break;
                        case "telegram_group":
                            telegramGroup = dataValue;
                            break;
                        case "panel_group":
                            panelGroup = dataValue;
                            break;
                        case "whatsapp_group":
                            whatsappGroup = dataValue;
                            Log.d(TAG, "Set WhatsApp group: " + whatsappGroup);
                            break;
                        case "share_link":
                            shareLink = dataValue;
                            break;
                        case "contact_email":
                            contactEmail = dataValue;
                            Log.d(TAG, "Set contact email: " + contactEmail);
                            break;
                        case "contact_phone":
                            contactPhone = dataValue;
                            Log.d(TAG, "Set contact phone: " + contactPhone);
                            break;
                        case "contact_address":
                            contactAddress = dataValue;
                            Log.d(TAG, "Set contact address: " + contactAddress);
                            break;

                        case "homescreen_text":
                            homeScreenText = dataValue;
                            break;
                        case "starline_enable":
                            starlineEnable = dataValue;
                            break;
                        case "delhi_enable":
                            delhiEnable = dataValue;
                            break;
                        case "direct_upi":
                            directUpi = dataValue;
                            break;
                        case "direct_gpay":
                            directGpay = dataValue;
                            break;
                        case "direct_paytm":
                            directPaytm = dataValue;
                            break;
                        case "direct_phonepe":
                            directPhonepe = dataValue;
                            break;
                        case "direct_gpay_verify":
                            directGpayVerify = dataValue;
                            break;
                        case "direct_paytm_verify":
                            directPaytmVerify = dataValue;
                            break;
                        case "direct_phonepe_verify":
                            directPhonepeVerify = dataValue;
                            break;
                        case "direct_paytm_id":
                            directPaytmId = dataValue;
                            break;
                        case "direct_paytm_msg":
                            directPaytmMsg = dataValue;
                            break;
                        case "direct_gpay_msg":
                            directGpayMsg = dataValue;
                            break;        
                        case "direct_phonepe_id":
                            directPhonepeId = dataValue;
                            break;
                        case "direct_gpay_id":
                            directGpayId = dataValue;
                            break;
                        case "direct_phonepe_msg":
                            directPhonepeMsg = dataValue;
                            break;
                        case "imb_gateway":
                            imbGateway = dataValue;
                            break;
                        case "unipayment_gateway":
                            unipaymentGateway = dataValue;
                            break;
                        case "unipayment_client_id":
                            unipaymentClientId = dataValue;
                            break;
                        case "unipayment_client_secret":
                            unipaymentClientSecret = dataValue;
                            break;
                        case "unipayment_api_host":
                            unipaymentApiHost = dataValue;
                            break;
                        // applyHome2Data can also set this from a data entry or a top-level key,
                        // so the value from the last-applied response is the one kept.
                        case "unipayment_withdraw_enable":
                            unipaymentWithdrawEnable = dataValue;
                            Log.d(TAG, "Set unipayment_withdraw_enable: " + unipaymentWithdrawEnable);
                            break;
                        case "upi_gateway":
                            upiGateway = dataValue;
                            break;
                        case "razorpay":
                            razorpay = dataValue;
                            break;
                        case "phonepe_gateway":
                            phonepeGateway = dataValue;
                            break;
                        case "cashfree":
                            cashfree = dataValue;
                            break;
                        case "payu":
                            payu = dataValue;
                            break;
                        // Stored unchecked. Parsing and range checks happen only in
                        // getFakerPlayerMaxLimitValue.
                        case "faker_player_max_limit":
                            fakerPlayerMaxLimit = dataValue;
                            Log.d(TAG, "Set faker player max limit: " + fakerPlayerMaxLimit);
                            break;

                        case "setting_hash":
                            // The field takes the value even when it is empty.
                            // saveHashToPreferences writes only a non-empty value, so in that case
                            // the disk copy keeps the previous hash.
                            settingHash = dataValue;
                            // Save to SharedPreferences so hash persists after app close
                            saveHashToPreferences(dataValue);
                            // Masked the same way as in the constructor, so only the last four
                            // characters reach the log.
                            Log.d(TAG, "Setting hash saved: " + (dataValue.isEmpty() ? "empty" : "****" + dataValue.substring(Math.max(0, dataValue.length() - 4))));
                            break;
                        // The three refer_* values are set only here. applyHome2Data has no cases
                        // for them.
                        case "refer_reward":
                            referReward = dataValue;
                            break;
                        case "refer_self_reward":
                            referSelfReward = dataValue;
                            break;
                        case "refer_new_user_reward":
                            referNewUserReward = dataValue;
                            break;

                        case "single":
                            single = dataValue;
                            break;
                        case "single_bulk":
                            singleBulk = dataValue;
                            break;
                        case "jodi":
                            jodi = dataValue;
                            break;
                        case "jodi_bulk":
                            jodiBulk = dataValue;
                            break;
                        case "single_pana":
                            singlePana = dataValue;
                            break;
                        case "single_pana_bulk":
                            singlePanaBulk = dataValue;
                            break;
                        case "double_pana":
                            doublePana = dataValue;
                            break;
                        case "double_pana_bulk":
                            doublePanaBulk = dataValue;
                            break;
                        case "triple_pana":
                            triplePana = dataValue;
                            break;
                        case "spdptp":
                            spdptp = dataValue;
                            break;
                        case "choice_pana":
                            choicePana = dataValue;
                            break;
                        case "sp_motor":
                            spMotor = dataValue;
                            break;
                        case "dp_motor":
                            dpMotor = dataValue;
                            break;
                        case "odd_even":
                            oddEven = dataValue;
                            break;
                        case "two_digit":
                            twoDigit = dataValue;
                            break;
                        case "group_jodi":
                            groupJodi = dataValue;
                            break;
                        case "digit_based_jodi":
                            digitBasedJodi = dataValue;
                            break;
                        case "red_bracket":
                            redBracket = dataValue;
                            break;
                        case "crossing_jodi":
                            crossingJodi = dataValue;
                            break;
                        case "half_sangam_open":
                            halfSangamOpen = dataValue;
                            break;
                        case "half_sangam_close":
                            halfSangamClose = dataValue;
                            break;
                        case "full_sangam":
                            fullSangam = dataValue;
                            break;
                        case "all_in_one":
                            allInOne = dataValue;
                            break;
                        case "all_in_one_bulk":
                            allInOneBulk = dataValue;
                            break;

                        case "single_digit_box":
                            singleDigitBox = dataValue;
                            break;
                        case "jodi_digit_box":
                            jodiDigitBox = dataValue;
                            break;
                        case "single_pana_box":
                            singlePanaBox = dataValue;
                            break;
                        case "double_pana_box":
                            doublePanaBox = dataValue;
                            break;
                        case "triple_pana_box":
                            triplePanaBox = dataValue;
                            break;

                        case "sangam_family":
                            sangamFamily = dataValue;
                            break;
                        case "full_sangam_family":
                            fullSangamFamily = dataValue;
                            break;
                        case "half_sangam_family_a":
                            halfSangamFamilyA = dataValue;
                            break;

                        case "half_sangam_family_b":
                            halfSangamFamilyB = dataValue;
                            break;

                        case "manual_payment_system":
                            manualPaymentSystem = dataValue;
                            break;
                        case "quick_deposit_amounts":
                            quickDepositAmounts = dataValue;
                            break;
                        // Deposit and withdraw limits are set only by this method, so they change
                        // only when a config response is applied.
                        case "min_deposit":
                            minDeposit = dataValue;
                            break;
                        case "max_deposit":
                            maxDeposit = dataValue;
                            break;
                        case "min_withdraw":
                            minWithdraw = dataValue;
                            break;
                        case "max_withdraw":
                            maxWithdraw = dataValue;
                            break;

                        // The server key min_single_bet_amount fills minBet, and
                        // max_single_bet_amount fills maxSingleBet. The field and getter names
                        // differ from the key names here.
                        case "min_single_bet_amount":
                            minBet = dataValue;
                            break;

                        case "max_single_bet_amount":
                            maxSingleBet = dataValue;
                            break;
                        case "gateway_window":
                            gatewayWindow = dataValue;
                            break;
                        case "starline_name":
                            starlineName = dataValue;
                            break;
                        // An empty value replaces any earlier URL with "". The log prints
                        // "(empty)" in that case.
                        case "starline_guide_url":
                            starlineGuideUrl = dataValue;
                            Log.d(TAG, "Set Starline guide video URL: " + (dataValue.isEmpty() ? "(empty)" : dataValue));
                            break;
                        case "withdraw_video_link":
                            withdrawVideoLink = dataValue;
                            break;
                        // Three spellings of the key share one field. If more than one arrives in
                        // the same array, the one that comes last wins.
                        case "howtoplay_video":
                        case "how_to_play_video":
                        case "how_to_play_video_link":
                            howToPlayVideoLink = dataValue;
                            Log.d(TAG, "Set How To Play video URL: " + howToPlayVideoLink);
                            break;
                        case "pay_kuber":
                            payKuber = dataValue;
                            break;
                        case "payminati":
                            payminati = dataValue;
                            break;
                        case "pay_limit_button":
                            payLimitButton = dataValue;
                            break;
                        case "worldpay_payin":
                            worldpayPayin = dataValue;
                            break;
                        // Set only from the data array, never from a top-level key, in both apply
                        // methods.
                        case "new_registration":
                            newRegistration = dataValue;
                            break;
                    }
                }

                // Logged only when a data array was processed without error. A response without
                // one goes straight to the update checks.
                Log.d(TAG, "Config updated successfully - WhatsApp: " + whatsappNumber + ", Call: " + callNumber);
            }
            // Check for "update" and "update_link"
            if (jsonResponse.has("update")) {
                // Each of these three top-level values keeps its old content when its key is
                // absent.
                update = jsonResponse.getString("update");
            }
            if (jsonResponse.has("update_link")) {
                updateLink = jsonResponse.getString("update_link");
            }
            // Check for "update_log"
            if (jsonResponse.has("update_log")) {
                updateLog = jsonResponse.getString("update_log");
            }

        } catch (JSONException e) {
            // Errors are logged and swallowed, so the caller cannot tell whether parsing finished.
            // Fields assigned before the failure stay updated.
            Log.e(TAG, "Error parsing config data", e);
        }
    }

    /**
     * Apply home2 API data to AppConfig
     */
    public void applyHome2Data(JSONObject jsonResponse) {
        // One try block covers every step, in this order: top-level status values, market results,
        // images, messages, then the data array. A JSONException in any step skips all the steps
        // after it but keeps what earlier steps already assigned.
        try {
            Log.d(TAG, "Updating home2 data");

            // Update wallet and status values
            if (jsonResponse.has("wallet")) {
                // Kept as sent, so 150.75 stays "150.75"; the views that show it read any form.
                wallet = jsonResponse.getString("wallet");
                Log.d(TAG, "Updated wallet: " + wallet);
            }
            // Each status value is replaced only when its key is present. A missing key keeps the
            // previous value or the default, such as "0".
            if (jsonResponse.has("new_notification")) {
                newNotification = jsonResponse.getString("new_notification");
                Log.d(TAG, "Updated new_notification: " + newNotification);
            }
            if (jsonResponse.has("pending_message")) {
                pendingMessage = jsonResponse.getString("pending_message");
                Log.d(TAG, "Updated pending_message: " + pendingMessage);
            }
            if (jsonResponse.has("withdraw_disable")) {
                withdrawDisable = jsonResponse.getString("withdraw_disable");
                Log.d(TAG, "Updated withdraw_disable: " + withdrawDisable);
            }
            if (jsonResponse.has("withdraw_disable_msg")) {
                withdrawDisableMsg = jsonResponse.getString("withdraw_disable_msg");
                Log.d(TAG, "Updated withdraw_disable_msg: " + withdrawDisableMsg);
            }
            // If the data array below also carries unipayment_withdraw_enable, that entry is
            // applied later in the same call and overrides this top-level value.
            if (jsonResponse.has("unipayment_withdraw_enable")) {
                unipaymentWithdrawEnable = jsonResponse.getString("unipayment_withdraw_enable");
                Log.d(TAG, "Updated unipayment_withdraw_enable: " + unipaymentWithdrawEnable);
            }

            // Update market results (in-memory)
            if (jsonResponse.has("result") && jsonResponse.get("result") instanceof JSONArray) {
                // The new array replaces the old one as a whole, before the logging loop below
                // runs.
                marketResults = jsonResponse.getJSONArray("result");
                Log.d(TAG, "Updated market results: " + marketResults.length() + " markets");
                // Log first few markets for debugging
                for (int i = 0; i < Math.min(3, marketResults.length()); i++) {
                    // Reads "market" from at most the first three entries, only for logging.
                    // Math.min keeps the index in range, so two markets log indexes 0 and 1. An
                    // entry without "market" throws here, which keeps the new marketResults but
                    // skips images, messages and the data array.
                    JSONObject market = marketResults.getJSONObject(i);
                    Log.d(TAG, "Market " + i + ": " + market.getString("market"));
                }
            } else {
                // A missing "result", or one that is an object or a string instead of an array,
                // lands here and leaves the previous results in place.
                Log.d(TAG, "No 'result' array found in home2 response or it's not a JSONArray");
            }

            // Update images
            if (jsonResponse.has("images") && jsonResponse.get("images") instanceof JSONArray) {
                // Replaced only when "images" is an array. Otherwise the earlier images remain.
                images = jsonResponse.getJSONArray("images");
                Log.d(TAG, "Updated images: " + images.length() + " images");
            }

            // Update messages
            if (jsonResponse.has("msgs") && jsonResponse.get("msgs") instanceof JSONObject) {
                // "msgs" must be a JSON object, not an array, to replace the stored messages.
                messages = jsonResponse.getJSONObject("msgs");
                Log.d(TAG, "Updated messages");
            }

            // Also update config data from home2 response (it contains data array)
            if (jsonResponse.has("data") && jsonResponse.get("data") instanceof JSONArray) {
                // This switch handles only some of applyConfigData's keys. Entries such as
                // min_deposit, max_withdraw, min_single_bet_amount, refer_reward,
                // faker_player_max_limit, quick_deposit_amounts, gateway_window and starline_name
                // are ignored here, so those fields keep whatever applyConfigData last set.
                JSONArray dataArray = jsonResponse.getJSONArray("data");
                Log.d(TAG, "Processing " + dataArray.length() + " config items from home2");

                // Applied in array order, so a repeated key takes its last value. An item missing
                // data_key or data ends the loop with a JSONException.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataItem = dataArray.getJSONObject(i);
                    String dataKey = dataItem.getString("data_key");
                    String dataValue = dataItem.getString("data");

                    // Update AppConfig based on data_key
                    switch (dataKey) {
                        // No default branch, so unknown keys are dropped. A key added to
                        // applyConfigData must also be added here if home2 responses should
                        // refresh it.
                        case "whatsapp":
                            whatsappNumber = dataValue;
                            break;
                        case "call_number":
                            callNumber = dataValue;
                            break;
                        case "owner_whatsapp":
                            ownerWhatsappNumber = dataValue;
                            break;
                        case "telegram_group":
                            telegramGroup = dataValue;
                            break;
                        case "panel_group":
                            panelGroup = dataValue;
                            break;
                        case "whatsapp_group":
                            whatsappGroup = dataValue;
                            break;
                        case "share_link":
                            shareLink = dataValue;
                            break;
                        case "contact_email":
                            contactEmail = dataValue;
                            Log.d(TAG, "Set contact email from home2: " + contactEmail);
                            break;
                        case "contact_phone":
                            contactPhone = dataValue;
                            Log.d(TAG, "Set contact phone from home2: " + contactPhone);
                            break;
                        case "contact_address":
                            contactAddress = dataValue;
                            Log.d(TAG, "Set contact address from home2: " + contactAddress);
                            break;

                        case "homescreen_text":
                            homeScreenText = dataValue;
                            break;
                        case "starline_enable":
                            starlineEnable = dataValue;
                            Log.d(TAG, "Updated starline_enable from home2: " + dataValue);
                            break;
                        case "delhi_enable":
                            delhiEnable = dataValue;
                            Log.d(TAG, "Updated delhi_enable from home2: " + dataValue);
                            break;
                        case "direct_upi":
                            directUpi = dataValue;
                            Log.d(TAG, "Updated direct_upi from home2: " + dataValue);
                            break;
                        case "direct_gpay":
                            directGpay = dataValue;
                            Log.d(TAG, "Updated direct_gpay from home2: " + dataValue);
                            break;
                        case "direct_paytm":
                            directPaytm = dataValue;
                            Log.d(TAG, "Updated direct_paytm from home2: " + dataValue);
                            break;
                        case "direct_phonepe":
                            directPhonepe = dataValue;
                            Log.d(TAG, "Updated direct_phonepe from home2: " + dataValue);
                            break;
                        case "direct_gpay_verify":
                            directGpayVerify = dataValue;
                            break;
                        case "direct_paytm_verify":
                            directPaytmVerify = dataValue;
                            break;
                        case "direct_phonepe_verify":
                            directPhonepeVerify = dataValue;
                            break;
                        // The direct_*_msg keys have no cases here, so those messages change only
                        // through applyConfigData.
                        case "direct_paytm_id":
                            directPaytmId = dataValue;
                            break;
                        case "direct_phonepe_id":
                            directPhonepeId = dataValue;
                            break;
                        case "direct_gpay_id":
                            directGpayId = dataValue;
                            break;
                        case "imb_gateway":
                            imbGateway = dataValue;
                            Log.d(TAG, "Updated imb_gateway from home2: " + dataValue);
                            break;
                        case "unipayment_gateway":
                            unipaymentGateway = dataValue;
                            break;
                        case "unipayment_client_id":
                            unipaymentClientId = dataValue;
                            break;
                        case "unipayment_client_secret":
                            unipaymentClientSecret = dataValue;
                            break;
                        case "unipayment_api_host":
                            unipaymentApiHost = dataValue;
                            break;
                        case "unipayment_withdraw_enable":
                            unipaymentWithdrawEnable = dataValue;
                            Log.d(TAG, "Updated unipayment_withdraw_enable from home2: " + dataValue);
                            break;
                        case "upi_gateway":
                            upiGateway = dataValue;
                            Log.d(TAG, "Updated upi_gateway from home2: " + dataValue);
                            break;
                        case "razorpay":
                            razorpay = dataValue;
                            Log.d(TAG, "Updated razorpay from home2: " + dataValue);
                            break;
                        case "phonepe_gateway":
                            phonepeGateway = dataValue;
                            break;
                        case "cashfree":
                            cashfree = dataValue;
                            Log.d(TAG, "Updated cashfree from home2: " + dataValue);
                            break;
                        case "payu":
                            payu = dataValue;
                            Log.d(TAG, "Updated payu from home2: " + dataValue);
                            break;

                        case "setting_hash":
                            // Same handling as in applyConfigData: the field takes any value, but
                            // only a non-empty one replaces the stored copy.
                            settingHash = dataValue;
                            // Save to SharedPreferences so hash persists after app close
                            saveHashToPreferences(dataValue);
                            Log.d(TAG, "Setting hash saved from home2: " + (dataValue.isEmpty() ? "empty" : "****" + dataValue.substring(Math.max(0, dataValue.length() - 4))));
                            break;

                        // Game-type keys match applyConfigData's, except all_in_one_bulk and
                        // sangam_family, which only applyConfigData sets.
                        case "single":
                            single = dataValue;
                            break;
                        case "single_bulk":
                            singleBulk = dataValue;
                            break;
                        case "jodi":
                            jodi = dataValue;
                            break;
                        case "jodi_bulk":
                            jodiBulk = dataValue;
                            break;
                        case "single_pana":
                            singlePana = dataValue;
                            break;
                        case "single_pana_bulk":
                            singlePanaBulk = dataValue;
                            break;
                        case "double_pana":
                            doublePana = dataValue;
                            break;
                        case "double_pana_bulk":
                            doublePanaBulk = dataValue;
                            break;
                        case "triple_pana":
                            triplePana = dataValue;
                            break;
                        case "spdptp":
                            spdptp = dataValue;
                            break;
                        case "choice_pana":
                            choicePana = dataValue;
                            break;
                        case "sp_motor":
                            spMotor = dataValue;
                            break;
                        case "dp_motor":
                            dpMotor = dataValue;
                            break;
                        case "odd_even":
                            oddEven = dataValue;
                            break;
                        case "two_digit":
                            twoDigit = dataValue;
                            break;
                        case "group_jodi":
                            groupJodi = dataValue;
                            break;
                        case "digit_based_jodi":
                            digitBasedJodi = dataValue;
                            break;
                        case "red_bracket":
                            redBracket = dataValue;
                            break;
                        case "crossing_jodi":
                            crossingJodi = dataValue;
                            break;
                        case "half_sangam_open":
                            halfSangamOpen = dataValue;
                            break;
                        case "half_sangam_close":
                            halfSangamClose = dataValue;
                            break;
                        case "full_sangam":
                            fullSangam = dataValue;
                            break;
                        case "all_in_one":
                            allInOne = dataValue;
                            break;

                        case "single_digit_box":
                            singleDigitBox = dataValue;
                            break;
                        case "jodi_digit_box":
                            jodiDigitBox = dataValue;
                            break;
                        case "single_pana_box":
                            singlePanaBox = dataValue;
                            break;
                        case "double_pana_box":
                            doublePanaBox = dataValue;
                            break;
                        case "triple_pana_box":
                            triplePanaBox = dataValue;
                            break;

                        case "full_sangam_family":
                            fullSangamFamily = dataValue;
                            break;
                        case "half_sangam_family_a":
                            halfSangamFamilyA = dataValue;
                            break;

                        case "half_sangam_family_b":
                            halfSangamFamilyB = dataValue;
                            break;

                        case "manual_payment_system":
                            manualPaymentSystem = dataValue;
                            Log.d(TAG, "Updated manual_payment_system from home2: " + dataValue);
                            break;
                        case "withdraw_video_link":
                            withdrawVideoLink = dataValue;
                            Log.d(TAG, "Updated withdraw_video_link from home2: " + dataValue);
                            break;
                        // If a response carries several of these spellings, the last one in the
                        // array decides the stored link.
                        case "howtoplay_video":
                        case "how_to_play_video":
                        case "how_to_play_video_link":
                            // All key variations map to the How To Play video link
                            howToPlayVideoLink = dataValue;
                            Log.d(TAG, "Updated how_to_play_video_link from home2: " + dataValue);
                            break;
                        case "pay_kuber":
                            payKuber = dataValue;
                            Log.d(TAG, "Updated pay_kuber from home2: " + dataValue);
                            break;
                        case "payminati":
                            payminati = dataValue;
                            Log.d(TAG, "Updated payminati from home2: " + dataValue);
                            break;
                        case "pay_limit_button":
                            payLimitButton = dataValue;
                            break;
                        case "worldpay_payin":
                            worldpayPayin = dataValue;
                            Log.d(TAG, "Updated worldpay_payin from home2: " + dataValue);
                            break;
                        case "new_registration":
                            newRegistration = dataValue;
                            break;
                        case "starline_guide_url":
                            starlineGuideUrl = dataValue;
                            Log.d(TAG, "Updated starline_guide_url from home2: " + (dataValue.isEmpty() ? "(empty)" : dataValue));
                            break;
                    }
                }
            }

            // Reached only when no step threw, so this log line marks a complete pass over every
            // step above.
            Log.d(TAG, "Home2 data updated successfully");

        } catch (JSONException e) {
            // Logged and swallowed as in applyConfigData. The caller gets no signal, and values
            // assigned before the failure remain.
            Log.e(TAG, "Error parsing home2 data", e);
        }
    }
}
