// Stand-in for the YouTube Data API v3's playlistItems list
// (https://www.googleapis.com/youtube/v3/playlistItems), which the app's PlaylistApi fetches;
// served by StandIns.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET /youtube/v3/playlistItems?part=...&playlistId=...&key=...[&maxResults=n]
 * [&pageToken=t] with the items of that playlist from the data file (a JSON array of playlistItem
 * resources, in playlist order), in pages of maxResults (0 to 50, default 5). Errors come as the
 * API's JSON error object: no key 403, a missing or bad parameter 400, an unknown playlist 404.
 */
final class YouTubeDataApi implements HttpHandler {

    private static final List<String> PARTS = Arrays.asList("id", "snippet", "contentDetails", "status");
    private final File data;

    YouTubeDataApi(File data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/youtube/v3/playlistItems")) {
            error(exchange, 404, "Not Found", "global", "notFound", null);
            return;
        }
        if (!exchange.getRequestMethod().equals("GET")) {
            error(exchange, 405, "Method Not Allowed", "global", "httpMethodNotAllowed", null);
            return;
        }
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String key = params.get("key");
        // Any non-empty key is accepted here, while the real API also checks the key and answers
        // an invalid one with a 400 error.
        if (key == null || key.isEmpty()) {
            error(exchange, 403, "The request is missing a valid API key.", "global", "forbidden", null);
            return;
        }
        String part = params.get("part");
        if (part == null || part.isEmpty()) {
            error(exchange, 400, "Required parameter: part", "global", "required", "part");
            return;
        }
        List<String> parts = Arrays.asList(part.split(","));
        for (String p : parts) {
            if (!PARTS.contains(p.trim())) {
                error(exchange, 400, "'" + p + "'", "youtube.part", "unknownPart", "part");
                return;
            }
        }
        String playlistId = params.get("playlistId");
        if (playlistId == null || playlistId.isEmpty()) {
            error(exchange, 400, "No filter selected. Expected one of: playlistId, id",
                    "youtube.parameter", "missingRequiredParameter", "playlistId");
            return;
        }
        int maxResults = 5;
        if (params.containsKey("maxResults")) {
            try {
                maxResults = Integer.parseInt(params.get("maxResults"));
            } catch (NumberFormatException e) {
                maxResults = -1;
            }
            if (maxResults < 0 || maxResults > 50) {
                error(exchange, 400, "Invalid value '" + params.get("maxResults")
                        + "'. Values must be within the range: [0, 50]", "youtube.parameter",
                        "invalidParameter", "maxResults");
                return;
            }
        }
        int start = 0;
        if (params.containsKey("pageToken")) {
            String token = params.get("pageToken");
            // Page tokens here are "P" and the index, in the filtered playlist, of the page's
            // first item: with the default maxResults of 5 the first page gives nextPageToken
            // "P5", and the page after that gives "P10" and prevPageToken "P0". The real API's
            // tokens are opaque strings a client must pass back unchanged. A well-formed token
            // past the end, such as "P99" for a 3-item playlist, gives an empty page here rather
            // than an error.
            start = token.matches("P\\d{1,6}") ? Integer.parseInt(token.substring(1)) : -1;
            if (start < 0) {
                error(exchange, 400, "The request specifies an invalid page token.", "youtube.parameter",
                        "invalidPageToken", "pageToken");
                return;
            }
        }

        List<Object> playlist = new ArrayList<>();
        for (Object item : (List<?>) Json.parse(Files.readString(data.toPath(), StandardCharsets.UTF_8))) {
            Map<?, ?> snippet = (Map<?, ?>) ((Map<?, ?>) item).get("snippet");
            if (playlistId.equals(snippet.get("playlistId"))) {
                playlist.add(item);
            }
        }
        if (playlist.isEmpty()) {
            error(exchange, 404, "The playlist identified with the request's <code>playlistId</code>"
                    + " parameter cannot be found.", "youtube.playlistItem", "playlistNotFound", "playlistId");
            return;
        }
        List<Object> items = new ArrayList<>();
        int end = Math.min(playlist.size(), start + maxResults);
        for (int i = start; i < end; i++) {
            Map<?, ?> item = (Map<?, ?>) playlist.get(i);
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("kind", item.get("kind"));
            shown.put("etag", item.get("etag"));
            shown.put("id", item.get("id"));
            for (String p : parts) {
                if (!p.trim().equals("id") && item.containsKey(p.trim())) {
                    shown.put(p.trim(), item.get(p.trim()));
                }
            }
            items.add(shown);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("kind", "youtube#playlistItemListResponse");
        answer.put("etag", Integer.toHexString(items.hashCode()));
        if (end < playlist.size()) {
            answer.put("nextPageToken", "P" + end);
        }
        if (start > 0) {
            answer.put("prevPageToken", "P" + Math.max(0, start - maxResults));
        }
        answer.put("items", items);
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("totalResults", playlist.size());
        pageInfo.put("resultsPerPage", maxResults);
        answer.put("pageInfo", pageInfo);
        StandIns.send(exchange, 200, "application/json; charset=UTF-8", Json.write(answer));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value);
            }
        }
        return params;
    }

    /** The API's error object: {"error":{"code","message","errors":[{...}]}}. */
    private static void error(HttpExchange exchange, int code, String message, String domain,
            String reason, String location) throws IOException {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("message", message);
        detail.put("domain", domain);
        detail.put("reason", reason);
        if (location != null) {
            detail.put("location", location);
            detail.put("locationType", "parameter");
        }
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("errors", List.of(detail));
        StandIns.send(exchange, code, "application/json; charset=UTF-8", Json.write(Map.of("error", error)));
    }
}
