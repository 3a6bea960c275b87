/*
 * Small working replacement for the sign-in service behind GSAPI: keeps the accounts of
 * stubs/data/gigya/accounts.json in memory, checks e-mail and password, holds back accounts whose
 * terms or privacy consent is missing (pending registration with a registration token), records
 * consents given through accounts.setAccountInfo for the life of the process, and signs the UID
 * (UIDSignature = hex SHA-256 of UID + "_" + signatureTimestamp, the rule the backend checks).
 */
package com.gigya.socialize.android;

import android.util.Log;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Answers are built as JSON in the shape the real service uses (UID, UIDSignature,
 * signatureTimestamp, profile, data, sessionInfo, regToken, errorCode, errorMessage,
 * errorDetails, statusCode...). Methods are synchronized: requests may come from any thread.
 */
final class LocalAccountService {

    static final String METHOD_SOCIAL_LOGIN = "accounts.socialLogin";

    private static final String TAG = "GigyaStandIn";
    private static final String DATA_FILE = "/gigya/accounts.json";

    // Error codes of the service's public error table that this stand-in answers with.
    private static final int OK = 0;
    private static final int PENDING_REGISTRATION = 206001;
    private static final int MISSING_PARAMETER = 400002;
    private static final int INVALID_PARAMETER = 400006;
    private static final int INVALID_API_KEY = 400093;
    private static final int NOT_SUPPORTED = 400096;
    private static final int UNAUTHORIZED_USER = 403007;
    private static final int INVALID_LOGIN_OR_PASSWORD = 403042;
    private static final int LOGIN_ID_DOES_NOT_EXIST = 403047;

    private static final String TERMS_CONSENT = "preferences.terms.termsTF1.isConsentGranted";
    private static final String PRIVACY_CONSENT = "preferences.privacy.privacyTF1.isConsentGranted";

    /** Shape of the accounts file. */
    private static final class AccountsFile {
        String apiKey;
        List<Account> accounts;
    }

    /** One account; the consent flags change when setAccountInfo accepts them. */
    private static final class Account {
        String UID;
        String email;
        String password;
        String loginProvider;
        String created;
        boolean termsAccepted;
        boolean privacyAccepted;
        JsonObject profile;
        JsonObject data;
    }

    private AccountsFile file;

    /** Registration token -> UID, for the consents sent after a pending registration. */
    private final Map<String, String> regTokens = new HashMap<>();

    /** UIDs logged out since their last login; their getAccountInfo is refused. */
    private final Set<String> loggedOut = new HashSet<>();

    synchronized GSResponse handle(String apiKey, String method, String paramsJson) {
        JsonObject params = JsonParser.parseString(paramsJson).getAsJsonObject();
        GSResponse keyError = checkKey(apiKey);
        if (keyError != null) {
            return keyError;
        }
        switch (method) {
            case "accounts.login":
                return login(params);
            case "accounts.getAccountInfo":
                return getAccountInfo(params);
            case "accounts.setAccountInfo":
                return setAccountInfo(params);
            case "accounts.logout":
                return logout(params);
            case "accounts.resetPassword":
                return resetPassword(params);
            default:
                return error(NOT_SUPPORTED, "Not supported", "Unknown method " + method);
        }
    }

    synchronized GSResponse socialLogin(String apiKey, String paramsJson) {
        JsonObject params = JsonParser.parseString(paramsJson).getAsJsonObject();
        GSResponse keyError = checkKey(apiKey);
        if (keyError != null) {
            return keyError;
        }
        String provider = string(params, "provider");
        if (provider == null) {
            return error(MISSING_PARAMETER, "Missing required parameter", "provider");
        }
        for (Account account : accounts()) {
            if (provider.equals(account.loginProvider)) {
                return signIn(account);
            }
        }
        return error(INVALID_PARAMETER, "Invalid parameter value", "No account for provider " + provider);
    }

    private GSResponse checkKey(String apiKey) {
        if (apiKey == null || !apiKey.equals(load().apiKey)) {
            return error(INVALID_API_KEY, "Invalid ApiKey parameter", "GSAPI was not initialized with the site key");
        }
        return null;
    }

    /**
     * Unknown e-mail and wrong password get the same answer, so the answer does not tell which
     * e-mails have an account.
     */
    private GSResponse login(JsonObject params) {
        String loginId = string(params, "loginID");
        String password = string(params, "password");
        if (loginId == null || password == null) {
            return error(MISSING_PARAMETER, "Missing required parameter", loginId == null ? "loginID" : "password");
        }
        Account account = findByEmail(loginId);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return error(INVALID_LOGIN_OR_PASSWORD, "Invalid LoginID", "invalid loginID or password");
        }
        return signIn(account);
    }

    private GSResponse signIn(Account account) {
        GSResponse pending = pendingRegistration(account);
        if (pending != null) {
            return pending;
        }
        loggedOut.remove(account.UID);
        JsonObject answer = accountAnswer(account);
        JsonObject sessionInfo = new JsonObject();
        sessionInfo.addProperty("sessionToken", randomToken());
        sessionInfo.addProperty("sessionSecret", randomToken());
        answer.add("sessionInfo", sessionInfo);
        return response(answer);
    }

    private GSResponse getAccountInfo(JsonObject params) {
        String uid = string(params, "UID");
        if (uid == null) {
            return error(MISSING_PARAMETER, "Missing required parameter", "UID");
        }
        Account account = findByUid(uid);
        if (account == null || loggedOut.contains(uid)) {
            return error(UNAUTHORIZED_USER, "Unauthorized user", "No session for UID " + uid);
        }
        GSResponse pending = pendingRegistration(account);
        return pending != null ? pending : response(accountAnswer(account));
    }

    /**
     * Accepts the consents under preferences.terms.termsTF1 and preferences.privacy.privacyTF1,
     * for the account named by regToken (after a pending registration) or by UID.
     */
    private GSResponse setAccountInfo(JsonObject params) {
        String regToken = string(params, "regToken");
        String uid = regToken != null ? regTokens.get(regToken) : string(params, "UID");
        if (regToken == null && uid == null) {
            return error(MISSING_PARAMETER, "Missing required parameter", "regToken");
        }
        Account account = uid == null ? null : findByUid(uid);
        if (account == null) {
            return error(INVALID_PARAMETER, "Invalid parameter value", "regToken");
        }
        JsonObject preferences = object(params, "preferences");
        Boolean terms = consent(object(preferences, "terms"), "termsTF1");
        Boolean privacy = consent(object(preferences, "privacy"), "privacyTF1");
        if (terms != null) {
            account.termsAccepted = terms;
        }
        if (privacy != null) {
            account.privacyAccepted = privacy;
        }
        Log.i(TAG, account.UID + ": terms " + account.termsAccepted + ", privacy " + account.privacyAccepted);
        return response(base(OK, null, null));
    }

    private GSResponse logout(JsonObject params) {
        String uid = string(params, "UID");
        if (uid != null) {
            loggedOut.add(uid);
        }
        return response(base(OK, null, null));
    }

    /**
     * Sends nothing: a known e-mail is answered as if the reset mail had gone out.
     */
    private GSResponse resetPassword(JsonObject params) {
        String loginId = string(params, "loginID");
        if (loginId == null) {
            return error(MISSING_PARAMETER, "Missing required parameter", "loginID");
        }
        if (findByEmail(loginId) == null) {
            return error(LOGIN_ID_DOES_NOT_EXIST, "Login ID does not exist", "loginID " + loginId);
        }
        Log.i(TAG, "password reset e-mail for " + loginId);
        return response(base(OK, null, null));
    }

    /**
     * An account missing a consent gets the pending-registration error with a fresh registration
     * token, the missing consent paths in errorDetails, and its profile (the app checks the age).
     */
    private GSResponse pendingRegistration(Account account) {
        List<String> missing = new ArrayList<>();
        if (!account.termsAccepted) {
            missing.add(TERMS_CONSENT);
        }
        if (!account.privacyAccepted) {
            missing.add(PRIVACY_CONSENT);
        }
        if (missing.isEmpty()) {
            return null;
        }
        String details = "Schema validation failed: missing required field(s) " + String.join(", ", missing);
        JsonObject answer = base(PENDING_REGISTRATION, "Account Pending Registration", details);
        String regToken = randomToken();
        regTokens.put(regToken, account.UID);
        answer.addProperty("regToken", regToken);
        answer.add("profile", account.profile.deepCopy());
        return response(answer);
    }

    private JsonObject accountAnswer(Account account) {
        JsonObject answer = base(OK, null, null);
        long now = System.currentTimeMillis();
        String timestamp = String.valueOf(now / 1000);
        answer.addProperty("UID", account.UID);
        answer.addProperty("signatureTimestamp", timestamp);
        answer.addProperty("UIDSignature", sha256Hex(account.UID + "_" + timestamp));
        answer.addProperty("loginProvider", account.loginProvider);
        answer.addProperty("socialProviders", account.loginProvider);
        answer.addProperty("isActive", true);
        answer.addProperty("isRegistered", true);
        answer.addProperty("isVerified", true);
        answer.addProperty("newUser", false);
        answer.addProperty("created", account.created);
        answer.addProperty("registered", account.created);
        answer.addProperty("lastLogin", isoDate(now));
        answer.addProperty("lastLoginTimestamp", now);
        answer.addProperty("lastUpdated", isoDate(now));
        answer.addProperty("lastUpdatedTimestamp", now);
        answer.add("profile", account.profile.deepCopy());
        answer.add("data", account.data.deepCopy());
        return answer;
    }

    private JsonObject base(int errorCode, String errorMessage, String errorDetails) {
        JsonObject answer = new JsonObject();
        answer.addProperty("callId", randomToken());
        answer.addProperty("apiVersion", "2");
        answer.addProperty("time", isoDate(System.currentTimeMillis()));
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("statusCode", errorCode == OK ? 200 : errorCode / 1000);
        answer.addProperty("statusReason", errorCode == OK ? "OK" : errorMessage);
        if (errorMessage != null) {
            answer.addProperty("errorMessage", errorMessage);
        }
        if (errorDetails != null) {
            answer.addProperty("errorDetails", errorDetails);
        }
        return answer;
    }

    /** A failed answer in the service's own shape; GSAPI also gives it for "no network". */
    GSResponse error(int errorCode, String errorMessage, String errorDetails) {
        return response(base(errorCode, errorMessage, errorDetails));
    }

    private GSResponse response(JsonObject answer) {
        return new GSResponse(new GSObject(answer.toString()), answer.get("errorCode").getAsInt(),
                string(answer, "errorMessage"), string(answer, "errorDetails"));
    }

    private Account findByEmail(String email) {
        for (Account account : accounts()) {
            if (account.email != null && account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private Account findByUid(String uid) {
        for (Account account : accounts()) {
            if (account.UID.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private List<Account> accounts() {
        return load().accounts;
    }

    /**
     * Read once; later changes (consents) live in these objects until the process ends.
     */
    private AccountsFile load() {
        if (file == null) {
            InputStream stream = LocalAccountService.class.getResourceAsStream(DATA_FILE);
            if (stream == null) {
                throw new IllegalStateException(DATA_FILE + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                file = new Gson().fromJson(reader, AccountsFile.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read " + DATA_FILE, e);
            }
        }
        return file;
    }

    private static Boolean consent(JsonObject parent, String key) {
        JsonObject consent = object(parent, key);
        JsonElement granted = consent == null ? null : consent.get("isConsentGranted");
        return granted == null || granted.isJsonNull() ? null : granted.getAsBoolean();
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonElement element = parent == null ? null : parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static String string(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
