/*
 * Downloads a file into app-internal storage through the DownloadTask base, then turns it into a
 * Conceal-encrypted internal file. The constructor fills the inherited postParams with five
 * AES-encrypted request fields: source URL, ANDROID_ID, a formatted timestamp, a fixed "N" flag
 * and device JSON. It also points the download path at the internal first file. The onSuccess
 * override AES/ECB-decrypts the downloaded bytes with a key read from shared preferences and
 * unwrapped by CryptoUtil, writes them through a Conceal cipher stream keyed by that same string,
 * and deletes the raw download. Failures notify the delegate action; success calls the string
 * callback with an empty string.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.StringCallback;
import ai.garvinex.deepscan.mobile.common.AesCbcCipher;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.CryptoUtil;
import ai.garvinex.deepscan.mobile.helper.DeviceInfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/***********************************
 * 파일 다운로드 후 복호화하여 내부 파일로 저장
 ***********************************/
public final class DecryptFileTask extends DownloadTask {


    /**
     * If AES setup or encryption throws, the exception is only printed and postParams keeps its
     * inherited value, but the download path is still set because that step sits outside the try
     * block.
     */
    public DecryptFileTask(Context context, String srcUrl,
                           ProgressDialog dialog, StringCallback successCallback, Action delegate) {
        super(context, srcUrl, dialog, successCallback, delegate);

        Base64 base64 = new Base64();
        try {
            // The AesCbcCipher key is set through a static call before encrypting, so all five
            // encrypt calls below use the key from base64.fetchEncodeType() whatever another task
            // set before.
            AesCbcCipher.setKey(base64.fetchEncodeType());

            String enFormat = stringResources.getDecodedString(R.string.e_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(enFormat);
            // SimpleDateFormat(String) uses the device's default locale, so the pattern from the
            // resource is rendered with that locale's symbols.
            String enDate = sdf.format(new Date());

            HashMap<String, String> postParams = new HashMap<>();
            postParams.put(stringResources.getDecodedString(R.string.e_p1), AesCbcCipher.encrypt(this.srcUrl));
            postParams.put(stringResources.getDecodedString(R.string.e_p2), AesCbcCipher.encrypt(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            postParams.put(stringResources.getDecodedString(R.string.e_p3), AesCbcCipher.encrypt(enDate));
            postParams.put(stringResources.getDecodedString(R.string.e_p4), AesCbcCipher.encrypt("N"));
            postParams.put(stringResources.getDecodedString(R.string.e_p5), AesCbcCipher.encrypt(DeviceInfo.getInstance().buildDeviceJson(this.context)));
            // The map replaces the inherited field only after all five entries are encrypted, so a
            // failure midway leaves the earlier value in place.
            this.postParams = postParams;
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
        }
        // The download lands in getFilesDir() under the first_fname resource name, and onSuccess
        // reads that same path back.
        File baseFile = new File(this.context.getFilesDir(), stringResources.getDecodedString(R.string.first_fname));
        setDownloadPath(baseFile.getPath());
    }

    /**
     * Repeats the constructor's parameter setup, with a timestamp taken at the moment of the call.
     */
    private void buildPostParams() {
        Base64 base64 = new Base64();
        try {
            AesCbcCipher.setKey(base64.fetchEncodeType());

            String enFormat = stringResources.getDecodedString(R.string.e_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(enFormat);
            String enDate = sdf.format(new Date());

            HashMap<String, String> postParams = new HashMap<>();
            postParams.put(stringResources.getDecodedString(R.string.e_p1), AesCbcCipher.encrypt(srcUrl));
            postParams.put(stringResources.getDecodedString(R.string.e_p2), AesCbcCipher.encrypt(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            postParams.put(stringResources.getDecodedString(R.string.e_p3), AesCbcCipher.encrypt(enDate));
            postParams.put(stringResources.getDecodedString(R.string.e_p4), AesCbcCipher.encrypt("N"));
            postParams.put(stringResources.getDecodedString(R.string.e_p5), AesCbcCipher.encrypt(DeviceInfo.getInstance().buildDeviceJson(context)));
            this.postParams = postParams;
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /*
     * 내부 다운로드 경로 설정
     */
    private void resetDownloadPath() {
        // Points the base download path at the same internal file the constructor uses.
        File baseFile = new File(context.getFilesDir(), stringResources.getDecodedString(R.string.first_fname));
        setDownloadPath(baseFile.getPath());
    }

    @Override
    protected final void onSuccess() {
        File file = new File(context.getFilesDir(), stringResources.getDecodedString(R.string.first_fname));

        // The buffer is sized to the whole file, so the content is held in memory at once. A
        // missing file has length 0, and the FileInputStream below then throws into the catch
        // block.
        byte[] encryptedContent = new byte[(int) file.length()];
        // The keystore alias is stored Base64-encoded in resources and decoded here;
        // CryptoUtil.decrypt uses it to unwrap the stored key.
        String alias = Base64.decodeToString(context.getResources().getString(R.string.ks_alias));

        try {
            final FileInputStream fin = new FileInputStream(file);
            fin.read(encryptedContent);
            fin.close();

            // The wrapped key is read from default shared preferences under a name taken from a
            // string resource; an absent entry is handed to CryptoUtil as the default "".
            final String keyGen = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    context.getResources().getString(R.string.default_base64_encode_type), "");
            final String encodeKey = CryptoUtil.decrypt(keyGen, alias);

            // getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32 key
            // bytes, so the encoded length of the unwrapped string decides whether init succeeds;
            // for example, a 32-character ASCII string gives a 256-bit key.
            SecretKeySpec sks = new SecretKeySpec(encodeKey.getBytes(), "AES");
            // ECB with PKCS5 padding needs no IV, and doFinal strips the padding, so the output
            // has the plaintext length.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks);

            byte[] decrypted = cipher.doFinal(encryptedContent);
            final SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
            final Crypto crypto = AndroidConceal.get().createDefaultCrypto(keyChain);

            // If Conceal's native crypto is unavailable, the delegate is notified and the
            // downloaded file is left on disk.
            if (!crypto.isAvailable()) {
                delegate.callDelegate();
                return;
            }

            // createNewFile returns false when the file already exists; FileOutputStream then
            // truncates it, so an earlier result is overwritten.
            final File result = new File(context.getFilesDir(), stringResources.getDecodedString(R.string.internal_fname));
            result.createNewFile();

            final OutputStream fileStream = new BufferedOutputStream(new FileOutputStream(result));
            // Entity.create(encodeKey) binds the ciphertext to that string, so reading it back
            // needs the same entity name as well as the keychain's key.
            final OutputStream outputStream =
                    crypto.getCipherOutputStream(
                            fileStream,
                            Entity.create(encodeKey));
            outputStream.write(decrypted);
            // The cipher stream is closed first so its final encrypted data is written before the
            // file stream is closed.
            outputStream.close();
            fileStream.close();

            // The callback runs before the raw download is deleted, and it receives an empty
            // string rather than a path.
            successCallback.callDelegate("");
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Any failure, such as I/O, a bad key length or a padding error, notifies the delegate
            // and shows a long toast with the exception message appended to the error text.
            delegate.callDelegate();
            Toast.makeText(context, context.getString(R.string.download_err_msg) +
                    e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }
}
