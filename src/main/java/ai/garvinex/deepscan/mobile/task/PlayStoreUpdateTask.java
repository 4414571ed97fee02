/*
 * Checks this app's public Play Store details page for a version newer than the one passed in. In
 * the background, Jsoup fetches the page and the task returns the text of the first element whose
 * own text contains the version prefix from resources. On the UI thread, onPostExecute cuts out
 * the version between that prefix and the next ']' and compares it with the current version part
 * by part. Only when the store version is higher does the listener receive the whole matched text,
 * not just the version.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.StringCallback;
import ai.garvinex.deepscan.mobile.common.Base64;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class PlayStoreUpdateTask extends AsyncTask {
    private Activity activity;
    private String currentVersion;
    private StringCallback listener;
    private String versionPrefix;

    /***************************
     * Constructor
     ***************************/
    public PlayStoreUpdateTask(Activity activity,
                               String currentVersion,
                               StringCallback listener) {

        this.activity = activity;
        this.currentVersion = currentVersion;
        this.listener = listener;
        // The same prefix drives both the element search and the substring parsing, so the
        // resource must match the page text exactly.
        this.versionPrefix = activity.getString(R.string.update_version_prefix);
    }

    /*****************************************
     * RECEIVE RESPONSE ASYNC
     *****************************************/
    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.fetchVersionText();
    }


    /*****************************************
     * Background 전송 처리
     *****************************************/
    private String fetchVersionText() {
        String text = null;

        try {
            // The random nocache parameter makes each request URL distinct, so a cached copy is
            // not reused; the fetch times out after 5000 ms.
            Document document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                    + activity.getPackageName() + "&nocache=" + Base64.randomString(4)).timeout(5000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();

            if (document != null) {
                // getElementsContainingOwnText matches case-insensitively and only against an
                // element's own text, not its children's; the first match is used.
                Elements elements = document.getElementsContainingOwnText(this.versionPrefix);
                if (elements != null && 0 < elements.size()) {
                    text = elements.get(0).text();
                    // text() includes the text of descendants, so the prefix is checked again on
                    // that text, this time case-sensitively, before it is returned.
                    if (text != null &&
                            text.indexOf(this.versionPrefix) >= 0) {
                        return text;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /** Compares dotted versions part by part, numeric parts as numbers, so 1.10 is newer than 1.9. */
    private static int compareVersions(String current, String other) {
        String[] currentParts = current.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.min(currentParts.length, otherParts.length); i++) {
            // Up to nine digits always fit in an int, so parseInt cannot overflow. A part like
            // "10000000000" or "2b" falls back to lexicographic String order.
            int result = currentParts[i].matches("\\d{1,9}") && otherParts[i].matches("\\d{1,9}")
                    ? Integer.compare(Integer.parseInt(currentParts[i]), Integer.parseInt(otherParts[i]))
                    : currentParts[i].compareTo(otherParts[i]);
            if (result != 0) {
                return result;
            }
        }
        // When all shared parts are equal, the version with more parts counts as newer, so 1.2
        // compared with 1.2.0 returns a negative number.
        return Integer.compare(currentParts.length, otherParts.length);
    }

    @Override
    protected final void onPostExecute(Object o) {
        String response = (String) o;

        if (response != null) {
            // For a prefix P of length 4 and text P2.3.1], pos1 is 4, pos2 is 9 and newVersion is
            // 2.3.1. fetchVersionText has already ensured the prefix is present.
            int pos1 = response.indexOf(this.versionPrefix) + this.versionPrefix.length();
            int pos2 = response.indexOf("]", pos1);
            // A missing ']' gives pos2 of -1, and an empty version gives pos1 equal to pos2; both
            // fail this test.
            if (pos1 < pos2) {
                String newVersion = response.substring(pos1, pos2);

                // 새 버전이 있다면, 버전 정보 내부 텍스트를 넘겨준다.
                if (!"".equals(newVersion) && (compareVersions(this.currentVersion, newVersion) < 0)) {
                    this.listener.callDelegate(response);
                }
            }
        }
    }

    /*******************************************************
     *
     * 새로운 버전이 있는 지 확인한다.
     * 새 버전이 있다면, 버전 정보 내부 텍스트를 넘겨준다.
     *
     * @param strVersionText
     *******************************************************/
    private void checkForUpdate(String strVersionText) {
        // Applies the same parsing and comparison as onPostExecute to a version text supplied by
        // the caller.
        if (strVersionText != null) {
            int pos1 = strVersionText.indexOf(this.versionPrefix) + this.versionPrefix.length();
            int pos2 = strVersionText.indexOf("]", pos1);
            if (pos1 < pos2) {
                String newVersion = strVersionText.substring(pos1, pos2);

                // 새 버전이 있다면, 버전 정보 내부 텍스트를 넘겨준다.
                if (!"".equals(newVersion) && (compareVersions(this.currentVersion, newVersion) < 0)) {
                    this.listener.callDelegate(strVersionText);
                }
            }
        }
    }
}
