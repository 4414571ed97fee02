/*
 * Downloads a file through the DownloadTask base into the shared external Download folder and
 * reports the resulting path. The constructor fills the inherited postParams with three
 * AES-encrypted fields: source URL, ANDROID_ID and a formatted timestamp. The constructor sets no
 * path of its own; setDownloadFileName supplies the target file. onSuccess passes the base class's
 * downloadPath to the success callback unchanged.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.StringCallback;
import ai.garvinex.deepscan.mobile.common.AesCbcCipher;
import ai.garvinex.deepscan.mobile.common.Base64;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class ExternalDownloadTask extends DownloadTask {
    public ExternalDownloadTask(Context context, String srcUrl,
                                ProgressDialog dialog, StringCallback successCallback, Action delegate) {
        // Unlike the decrypting task, only three fields are sent here, without the flag or the
        // device JSON.
        super(context, srcUrl, dialog, successCallback, delegate);

        Base64 base64 = new Base64();
        try {
            // The static AES key is reset first, so the encrypt calls below do not depend on
            // whichever task set it last.
            AesCbcCipher.setKey(base64.fetchEncodeType());

            String enFormat = stringResources.getDecodedString(R.string.e_date_format);
            SimpleDateFormat sdf = new SimpleDateFormat(enFormat);
            String enDate = sdf.format(new Date());

            HashMap<String, String> postParams = new HashMap<>();
            postParams.put(stringResources.getDecodedString(R.string.e_p1), AesCbcCipher.encrypt(this.srcUrl));
            postParams.put(stringResources.getDecodedString(R.string.e_p2), AesCbcCipher.encrypt(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            postParams.put(stringResources.getDecodedString(R.string.e_p3), AesCbcCipher.encrypt(enDate));
            // Assigned only after all three encryptions succeed; on failure the exception is
            // printed and the inherited value stays.
            this.postParams = postParams;
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the constructor's setup with a timestamp taken at the moment of the call.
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
            this.postParams = postParams;
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onSuccess() {
        // Reports the path last set via setDownloadPath; for example, after
        // setDownloadFileName("report.pdf") it is the external storage root followed by
        // /Download/report.pdf.
        successCallback.callDelegate(this.downloadPath);
    }

    /*******************************************************************************
     *  외부 저장소 Download 폴더 아래로 다운로드 경로 설정
     *
     *  @param fileName
     *******************************************************************************/
    public final void setDownloadFileName(String fileName) {
        // getExternalStorageDirectory() has no trailing slash, so "/Download/" supplies both
        // separators. fileName is appended as given, so a name containing slashes points into
        // subfolders.
        final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/Download/";
        super.setDownloadPath(DOWNLOAD_DIR + fileName);
    }

}
