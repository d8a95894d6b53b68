/*
 * Produces one device id per process and keeps it in two preference stores so it can be recovered
 * from either one. getInstance builds the singleton and runs migrateStoredId once; getDeviceId
 * then returns the cached id or calls fetchDeviceId. fetchDeviceId first tries loadDeviceId and
 * otherwise builds a new signed byte record with generateId. prefStore holds the 24-character text
 * id, while secureStore holds an Encryptor form of it under a derived key, and each read path
 * refills the other store when it finds a valid id.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeviceIdentifier {

    public static final String cacheDirectory = StringLookup.decode("") + File.separator + StringLookup.decode("");
    public static final Object LOCK = new Object();
    public static DeviceIdentifier instance;
    public Context context = null;
    public String deviceId = null;
    public Encryptor encryptor = null;
    public String storedIdKey = StringLookup.decode("");
    public String cachedIdKey = StringLookup.decode("");
    public PreferenceStore secureStore = null;
    public PreferenceStore prefStore = null;
    public Pattern idPattern = Pattern.compile(StringLookup.decode(""));

    public DeviceIdentifier(Context context) {
        this.context = context;
        this.prefStore = new PreferenceStore(context, cacheDirectory, StringLookup.decode(""), false, true);
        this.secureStore = new PreferenceStore(context, StringLookup.decode(""), StringLookup.decode(""), false, true);
        this.encryptor = new Encryptor();
        // The key field's initial value is passed through stringHash and formatted into the final
        // key, so this must run after the field initializers and only once per object.
        this.storedIdKey = String.format(StringLookup.decode(""), new Object[]{StringUtils2.stringHash(this.storedIdKey)});
        this.cachedIdKey = String.format(StringLookup.decode(""), new Object[]{StringUtils2.stringHash(this.cachedIdKey)});
    }

    public static DeviceIdentifier getInstance(Context context) {
        // Returns null when called with a null context before any instance exists; once the
        // instance exists, the context argument is ignored.
        if (context != null && instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DeviceIdentifier(context);
                    // Runs only for the newly created instance and inside the lock, so migration
                    // happens once per process.
                    instance.migrateStoredId();
                }

            }
        }
        return instance;
    }

    public static String signWithHmac(byte[] data) throws Exception {
        Mac mac = Mac.getInstance(StringLookup.decode(""));
        SecretKeySpec key = new SecretKeySpec(Rc4Cipher.decrypt(new byte[]{}), mac.getAlgorithm());
        mac.init(key);
        return ByteCodec.encode(mac.doFinal(data), 2);
    }

    public synchronized String loadDeviceId() {
        String storedId = this.readStoredId();
        // prefStore is tried first; a valid id found there also refreshes secureStore with the
        // Encryptor's output for it.
        if (this.isValidId(storedId)) {
            this.cacheIdToStore(this.encryptor.decrypt(storedId));
            this.deviceId = storedId;
            return storedId;
        }
        // As a fallback, the secureStore value is tried first with StringTransformer and then with
        // decryptFallback. Whichever gives a valid id is written back to prefStore.
        String cachedId = this.secureStore.getString(this.storedIdKey);
        if (!StringUtils2.isEmpty(cachedId)) {
            StringTransformer transformer = new StringTransformer();
            String decrypted = transformer.transform(cachedId);
            if (!this.isValidId(decrypted)) {
                decrypted = this.encryptor.decryptFallback(cachedId);
            }

            if (this.isValidId(decrypted) && !StringUtils2.isEmpty(decrypted)) {
                this.deviceId = decrypted;
                this.saveId(this.deviceId);
                return this.deviceId;
            }
        }
        // Null means neither store held a valid id, and fetchDeviceId then generates a new one.
        return null;
    }

    // Layout: timestamp (4), random (4), two marker bytes, token hash (4), signature hash
    public final byte[] generateId() throws Exception {
        ByteArrayOutputStream rawIdentifier = new ByteArrayOutputStream();
        byte[] idTimestamp = ByteUtils.toBytes((int)(System.currentTimeMillis() / 1000L));
        byte[] idRandomValue = ByteUtils.toBytes((new Random()).nextInt());
        rawIdentifier.write(idTimestamp, 0, 4);
        rawIdentifier.write(idRandomValue, 0, 4);
        byte[] hardwareVersion = new byte[]{3};
        byte[] firmwareVersion = new byte[]{0};
        rawIdentifier.write(hardwareVersion);
        rawIdentifier.write(firmwareVersion);

        String deviceToken;
        try {
            deviceToken = DeviceIdUtil.getDeviceId(context);
        } catch (Exception ignored) {
            // If no platform token can be read, a random number stands in for it, so this part of
            // the id differs on each generation.
            deviceToken = "" + (new Random()).nextInt();
        }

        byte[] tokenHash = ByteUtils.toBytes(StringUtils2.stringHash(deviceToken));
        rawIdentifier.write(tokenHash, 0, 4);
        // The MAC covers the 14 bytes written so far (4 + 4 + 1 + 1 + 4); only a stringHash of its
        // text form is appended.
        String signature = DeviceIdentifier.signWithHmac(rawIdentifier.toByteArray());
        byte[] signatureHash = ByteUtils.toBytes(StringUtils2.stringHash(signature));
        rawIdentifier.write(signatureHash);
        return rawIdentifier.toByteArray();
    }

    public synchronized String getDeviceId() {
        // fetchDeviceId locks the same object again, which Java's reentrant monitors allow, so
        // this cannot deadlock.
        return this.deviceId != null ? this.deviceId : this.fetchDeviceId();
    }

    public final String readStoredId() {
        if (this.prefStore != null) {
            String id = this.prefStore.getString(StringLookup.decode(""));
            // An entry counts only if the Encryptor accepts it, so a value it rejects reads as
            // absent.
            if (!StringUtils2.isEmpty(id) && this.encryptor.decrypt(id) != null) {
                return id;
            }
        }
        return null;
    }

    // Moves a legacy id to the current key and removes obsolete entries
    public final void migrateStoredId() {
        if (this.prefStore != null) {
            if (StringUtils2.isEmpty(this.prefStore.getString(StringLookup.decode("")))) {
                String legacyId = this.prefStore.getString(StringLookup.decode(""));
                if (!StringUtils2.isEmpty(legacyId)) {
                    this.saveId(legacyId);
                }
            }

            // Removals are batched and committed once, and only if at least one obsolete entry
            // existed.
            boolean needCommit = false;
            if (!StringUtils2.isEmpty(this.prefStore.getString(StringLookup.decode("")))) {
                this.prefStore.removeString(StringLookup.decode(""));
                needCommit = true;
            }

            if (!StringUtils2.isEmpty(this.prefStore.getString(StringLookup.decode("")))) {
                this.prefStore.removeString(StringLookup.decode(""));
                needCommit = true;
            }

            if (!StringUtils2.isEmpty(this.prefStore.getString(StringLookup.decode("")))) {
                this.prefStore.removeString(StringLookup.decode(""));
                needCommit = true;
            }

            if (needCommit) {
                this.prefStore.commit();
            }

        }
    }

    public final boolean isValidId(String id) {
        if (id != null) {
            // One trailing newline is stripped before the check, so a 25-character value ending in
            // a newline passes as 24; after that, the pattern must match nowhere in the text.
            if (id.endsWith("\n")) {
                id = id.substring(0, id.length() - 1);
            }

            if (24 == id.length()) {
                Matcher matcher = this.idPattern.matcher(id);
                return !matcher.find();
            }
        }

        return false;
    }

    public final void saveId(String id) {
        if (this.isValidId(id)) {
            // The newline is stripped again here because isValidId trimmed only its own local
            // copy.
            if (id.endsWith("\n")) {
                id = id.substring(0, id.length() - 1);
            }

            if (id.length() == 24 && this.prefStore != null) {
                this.prefStore.putString(StringLookup.decode(""), id);
                this.prefStore.commit();
            }
        }

    }

    public final void cacheIdToStore(String encryptedId) {
        // Writes only when the value differs from the stored one, which avoids a commit on every
        // load.
        if (encryptedId != null && this.secureStore != null && !encryptedId.equals(this.secureStore.getString(this.storedIdKey))) {
            this.secureStore.putString(this.storedIdKey, encryptedId);
            this.secureStore.commit();
        }
    }

    public synchronized String fetchDeviceId() {
        this.deviceId = this.loadDeviceId();
        if (!TextUtils.isEmpty(this.deviceId)) {
            return this.deviceId;
        } else {
            try {
                byte[] idBytes = this.generateId();
                if (idBytes != null) {
                    // The text id goes to prefStore and the Encryptor output of the raw bytes goes
                    // to secureStore, so both recovery paths in loadDeviceId find it next time.
                    this.deviceId = ByteCodec.encode(idBytes, 2);
                    this.saveId(this.deviceId);
                    String encryptedId = this.encryptor.encrypt(idBytes);
                    if (encryptedId != null) {
                        this.cacheIdToStore(encryptedId);
                    }

                    return this.deviceId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When generateId throws, deviceId is still null, so the next getDeviceId call tries
            // again.
            return null;
        }
    }
}
