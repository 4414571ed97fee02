package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.MainActivity;
import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.StringCallback;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.CryptoUtil;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public final class EncryptedFileLoader {
  public static final int CODE_1001 = 1001;
  public static final int CODE_1002 = 1002;
  public static final int CODE_1003 = 1003;
  public static final int CODE_1004 = 1004;
  public static final int CODE_1005 = 1005;
  public static final int CODE_1006 = 1006;
  public static final int CODE_1007 = 1007;
  public static final int CODE_1008 = 1008;

  private Context context;

  private StringCallback callback;

  public EncryptedFileLoader(Context context, StringCallback cb) {
    this.context = context;
    this.callback = cb;
    this.stringProvider = ResourceDecoder.getInstance(context);
  }

  /**
   * Both the image view and the inner layout of each multi-scan option give the same mode; any
   * other id gives null. The first value is always -1.
   */
  private static Pair<Integer, String> getDetectMode(int specialViewId) {
    String detectFlag;
    switch (specialViewId) {
      case R.id.imageView_autoMultiScan:
      case R.id.autoMultiLayout_innerVertical:
        detectFlag = "DETECT_MODE_AUTO";
        break;
      case R.id.imageView_manualMultiScan:
      case R.id.manualMultiLayout_innerVertical:
        detectFlag = "DETECT_MODE_MANUAL";
        break;
      default:
        return null;
    }

    return Pair.create(-1, detectFlag);
  }

  /**
   * Decrypt file using base64 & conceal.<br>
   * <ul>
   *   <li>The key chain id is decoded from the string resource R.string.ks_alias.</li>
   *   <li>Together with the base64 encode type from the preferences it builds the entity
   *   used to decrypt the file.</li>
   * </ul>
   * @see ResourceDecoder
   * @see #loadInternalFile()
   *
   * @param src the source file (in conceal format), the random naming file will be created.
   * @return random build fileName or empty if an exception encounter.
   */
  @NonNull
  private String decryptFile(File src) {
    // The name is picked before decrypting. On success it is returned unchanged; on any failure it
    // becomes "", which loadInternalFile treats as the error signal.
    String fileName = Base64.randomString(10);
    try {
      // The key chain id is stored Base64-encoded in a string resource. Together with the encode
      // type from preferences it names the entity used to decrypt.
      String keyChainId = Base64.decodeToString(context.getString(R.string.ks_alias));

      CryptoUtil.init(context);
      String type = PreferenceManager.getDefaultSharedPreferences(context).getString(
          context.getString(R.string.default_base64_encode_type), "");
      String entityName = CryptoUtil.decrypt(type, keyChainId);
      if (entityName == null) {
        throw new KeyChainException(context.getString(R.string.invalid_enc_msg));
      }
      InputStream fis = new FileInputStream(src);

      KeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
      Crypto crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
      InputStream cis = crypto.getCipherInputStream(fis, Entity.create(entityName));

      byte[] buf = new byte[1024];
      int nRead;

      // The decrypted copy lands in the app's private files directory under the random name.
      // mapFileToBuffer deletes it once mapped.
      File f = new File(context.getFilesDir(), fileName);
      f.createNewFile();

      FileOutputStream out = new FileOutputStream(f);
      // Copies in 1 KB chunks until end of stream. A decryption error raised while reading
      // surfaces as an IOException and goes to the catch below.
      while ((nRead = cis.read(buf)) != -1) {
        out.write(buf, 0, nRead);
      }

      cis.close();
      out.close();
    } catch (KeyChainException | CryptoInitializationException | IOException e) {
      e.printStackTrace();
      // The callback gets the exception message, while the caller only sees the empty name.
      callback.callDelegate(e.getMessage());
      // A partly written copy is not kept.
      new File(context.getFilesDir(), fileName).delete();
      fileName = "";
    }

    return fileName;
  }

  /**
   * Maps the whole decrypted file read-only into MainActivity.mappedBuffer and then deletes it.
   * Under the FileChannel.map contract, the mapping stays usable after the stream is closed.
   */
  private void mapFileToBuffer(String decFileName) throws IOException {
    File f = new File(context.getFilesDir(), decFileName);

    FileInputStream fis = new FileInputStream(f);
    FileChannel fc = fis.getChannel();

    // Get the file size
    long size = fis.available();
    // The size comes from available() on the stream just opened at offset 0, so the mapping spans
    // the file from its start.
    MainActivity.mappedBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, size);
    // Close streams
    fis.close();
    // deleteCacheFile
    f.delete();
  }

  private ResourceDecoder stringProvider;
  /**
   * Load the encrypted file and map to {@link MainActivity#mappedBuffer}.
   * <p>
   *   the encrypted file evaluated into a decrypted temp file than mapped
   *   into bytes buffer at last the tmp file will be deleted.
   * </p>
   * @return an error message, or an empty string on success
   */
  public final String loadInternalFile() {
    // SplashNavigator uses the same decoded name to choose between MainActivity and
    // PrepareActivity.
    File inFile = new File(context.getFilesDir(), stringProvider.getDecodedString(R.string.internal_fname));

    // Stays empty on success; any failure replaces it with a message.
    String result = "";
    if (inFile.exists()) {
      String decFileName = decryptFile(inFile);

      // An empty name means decryption failed. The exception message already went to the callback,
      // and a generic message is returned here.
      if (!"".equals(decFileName)) {
        try {
          mapFileToBuffer(decFileName);
        } catch (IOException e) {
          e.printStackTrace();
          result = e.getMessage();
        }
      } else {
        result = context.getString(R.string.invalid_enc_msg); // Invalid encrypted file
      }
    } else {
      result = context.getString(R.string.invalid_enc_msg2); // Missing internal file
    }

    return result;
  }
}
