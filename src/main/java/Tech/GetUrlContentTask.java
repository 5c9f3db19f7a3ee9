package Tech;

import Control.Statics;
import Control.WebHandler;

import android.os.AsyncTask;

import com.braretor.boxbois.Leaderboard;
import com.braretor.boxbois.OnlinePvp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Runs one HTTP GET off the UI thread and hands the body to the handler chosen by MODE. MODE must
 * be set before execute(); a null MODE makes the switch in onPostExecute throw.
 */
public class GetUrlContentTask extends AsyncTask<String, Integer, String> {
    public String MODE;

    /**
     * Only urls[0] is fetched. Every failure (bad URL, connect or read error, timeout) returns "",
     * which onPostExecute treats as failure. An empty body from the server is therefore
     * indistinguishable from an error.
     */
    protected String doInBackground(String... urls) {
        URL url;
        try {
            url = new URL(urls[0]);
        } catch (MalformedURLException e) {
            return "";
        }

        // Make a transmission with the url
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(true);
            // Both limits are 5000 ms. The read timeout applies to each blocking read, not to the
            // whole download.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            String content = "";
            while ((line = br.readLine()) != null) {
                // Every line gets "\n" appended, the last one included. Handlers receive a
                // trailing newline, and any non-empty body has length > 0.
                content += line + "\n";
            }
            br.close();

            // Return response from server
            return content;
        } catch (IOException e) {
            return "";
        }
    }

    protected void onProgressUpdate(Integer[] results) {
    }

    protected void onPostExecute(String result) {
        System.out.println("RESULTS BACK : MODE WAS " + MODE + " and result is " + result);

        // If a return value is empty, we failed
        if (result.length() == 0) {
            // Only CREATE_ACCOUNT is told about a failure; every other mode drops it silently.
            switch (MODE) {
                // Failed to create account; pass on an empty result
                case "CREATE_ACCOUNT" :
                    WebHandler.AccountLoaded("");
                    break;
            }
            return;
        }

        // Switch to destination result handlers
        try {
            // Handlers cast Statics.currentActivity to the screen that started the request. If the
            // user has since moved to another screen, the ClassCastException is swallowed below
            // and the result is lost.
            switch (MODE) {
                // If we've just updated our accounts name, nothing to do
                case "CHANGE_NAME":
                    break;

                // If we've just updated our rank, nothing to do
                case "CHANGE_RANK":
                    break;

                // If we've just updated our team rank, nothing to do
                case "CHANGE_TEAM_RANK":
                    break;

                // If we succeed in the send team call, notify the pvp activity
                case "SEND_TEAM":
                    ((OnlinePvp) Statics.currentActivity).TeamSentOff();
                    break;

                // Update enemy name in pvp activity
                case "REQ_NAME":
                    ((OnlinePvp) Statics.currentActivity).EnemyNameLoaded(result);
                    break;

                // Load the battle into the pvp activity
                case "LOAD_BATTLE":
                    ((OnlinePvp) Statics.currentActivity).BattleLoaded(result);
                    break;

                // Load the rank into the pvp activity
                case "LOAD_RANK":
                    ((OnlinePvp) Statics.currentActivity).RankLoaded(result);
                    break;

                // Load the leaderboard into the leaderboards activity
                case "LEADERBOARD":
                    ((Leaderboard) Statics.currentActivity).LBoardLoaded(result);
                    break;

                // Load global position into pvp activity
                case "GET_GLOBAL_POS":
                    ((OnlinePvp) Statics.currentActivity).GlobalPosLoaded(result);
                    break;

                // Load pending messages
                case "GET_PENDING":
                    WebHandler.MessagesLoaded(result);
                    break;

                // Load global events
                case "GET_EVENTS":
                    WebHandler.EventsLoaded(result);
                    break;

                // Load gifts
                case "GET_GIFTS":
                    WebHandler.GiftsLoaded(result);
                    break;

                // Load account
                case "CREATE_ACCOUNT":
                    WebHandler.AccountLoaded(result);
                    break;

                // If we get a version back we must deal with processing it
                case "GET_VERSION":
                    WebHandler.VersionGot(result);
                    break;

                // If we've just sent round logs to server, nothing to do
                case "SEND_LOG":
                    break;

                // Default value - do nothing
                default:
                    System.out.println("Invalid mode : " + MODE);
            }
        } catch (Exception ignored) {
            // Errors in the result handlers are ignored
        }
    }
}
