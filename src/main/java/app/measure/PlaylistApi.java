/*
 * Fetches one page of up to 50 items of a YouTube playlist over HTTPS and returns the response
 * body as text. fetchPlaylistItems builds the request URL, gets a client from createHttpClient and
 * runs a blocking GET. If the request fails, it falls back to a fixed error string. Because the
 * call blocks on network I/O, Android needs it to run off the main thread.
 */
package app.measure;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class PlaylistApi {

    /**
     * Returns the error XML on I/O failure; any HTTP response body, including error statuses, is
     * returned as received, with &amp; turned into ~~.
     */
    public static String fetchPlaylistItems(String apiKey, String playlistID) {
        // Kept as the result when any of the caught exceptions occurs before the body is read; it
        // still passes through the replace step at the end.
        String result = "<results status=\"error\"><msg>Can't connect to server</msg></results>";

        // part=snippet and maxResults=50 fix the returned fields and page size; no page token is
        // sent, so only the first page is requested.
        String url="https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="+playlistID+"&key="+apiKey;
        try {
            DefaultHttpClient client = createHttpClient();
            HttpGet request = new HttpGet(url);
            HttpResponse response = client.execute(request);
            HttpEntity responseEntity = response.getEntity();

            // Reads the whole entity into a String using the charset the response declares, or
            // ISO-8859-1 if it declares none.
            result = EntityUtils.toString(responseEntity);
            Log.e("RESULT", result);
        } catch (UnsupportedEncodingException e) {
            Log.e("isofits", "UnsupportedEncodingException" + e);
        } catch (MalformedURLException e) {
            Log.e("isofits", "MalformedURLException" + e);
        } catch (IOException e) {
            Log.e("isofits", "IOException" + e);
        }
        result = result.replace("&amp;", "~~");
        return result;
    }

    /**
     * Builds a default client only to borrow its parameters and scheme registry, then returns a
     * new client whose ThreadSafeClientConnManager lets several threads share it. Each call
     * creates a fresh client.
     */
    public static DefaultHttpClient createHttpClient() {

        DefaultHttpClient httpClient = new DefaultHttpClient();

        ClientConnectionManager mgr = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();

        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);

        return httpClient;
    }

}
