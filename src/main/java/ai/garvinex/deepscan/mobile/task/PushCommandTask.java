/*
 * Sends one string to an HTTP server at a given host and port, and returns the pushDataResult
 * field of its JSON reply or "fail". A string listed in COMMANDS is sent as a path of its own; any
 * other string is sent as the dataString query parameter of /pushData.
 */
package ai.garvinex.deepscan.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushCommandTask extends AsyncTask {
    // 명령 추가 시 이 곳에 추가해야 한다
    public static final String COMMAND_TURN_ON_RED = "turnOnRed";
    public static final String COMMAND_TURN_OFF_RED = "turnOffRed";
    public static final String COMMAND_TURN_ON_GREEN_ONCE = "turnOnGreenOnce";

    /**
     * sendCommand checks membership in this array to choose the plain path form over the pushData
     * query.
     */
    private final String[] COMMANDS = {
            COMMAND_TURN_ON_RED,
            COMMAND_TURN_OFF_RED,
            COMMAND_TURN_ON_GREEN_ONCE
    };

    private String host;
    private String port;
    private int retryCount;

    /*****************************************
     * Constructor 생성자
     ******************************************/
    public PushCommandTask(String host, String port, int retryCount) {
        this.host = host;
        this.port = port;
        this.retryCount = retryCount;
    }

    /*****************************************
     * RECEIVE RESPONSE ASYNC
     *****************************************/
    @Override
    protected final Object doInBackground(Object[] objects) {
        // sendCommand reads only the first argument, so at least one must be given.
        return this.sendCommand((String[]) objects);
    }

    /**
     * JAVA URL Connection
     * send message to Port/Server
     */
    private String sendCommand(String... strings) {
        URL addr;
        String message;

        try {
            // COMMANDS에 있으면 비파라미터 타입으로 보냄
            if (Arrays.asList(COMMANDS).contains(strings[0])) {
                addr = new URL(String.format("http://%s:%s/%s", this.host, this.port, URLEncoder.encode(strings[0], "utf-8")));
            } else {
                addr = new URL(String.format("http://%s:%s/pushData?dataString=%s", this.host, this.port, URLEncoder.encode(strings[0], "utf-8")));
            }

            HttpURLConnection conn = (HttpURLConnection) addr.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 1000 ms, so a server that cannot be reached yields "fail" after
            // about a second per phase.
            conn.setReadTimeout(1000);
            conn.setConnectTimeout(1000);
            conn.setDoOutput(true);
            conn.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(buffer.toString());
            // getString throws JSONException when the key is missing, which also ends in "fail".
            message = jsonObject.getString("pushDataResult");

            conn.disconnect();
            return message;
        } catch (IOException | JSONException e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
            // The error is logged under the class's simple name; callers see only "fail", which
            // cannot be told apart from a server result of "fail".
            return "fail";
        }
    }

    private void onResult(String result) {
        super.onPostExecute(result);
    }
}
