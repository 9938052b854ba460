// Stand-in for the mail service the app's SendEmail posts to
// (https://mailservice.example/esb/esbHandler.ashx?resource=mail); served by StandIns.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Takes a JSON mail (from, to, subject, body), checks it, appends it to the outbox file (one JSON
 * object a line, with the time it came) and answers {"statusCode":"Success"}. A mail that is not
 * a JSON object, lacks a field or has a bad address is refused with 400 and
 * {"statusCode":"Failure","message":...}.
 */
final class MailService implements HttpHandler {

    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private final File outbox;

    MailService(File outbox) {
        this.outbox = outbox;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (!exchange.getRequestURI().getPath().equals("/esb/esbHandler.ashx")
                || query == null || !query.equals("resource=mail")) {
            answer(exchange, 404, "Failure", "No such resource");
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "Failure", "Use POST");
            return;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object parsed;
        try {
            parsed = Json.parse(text);
        } catch (IllegalArgumentException e) {
            answer(exchange, 400, "Failure", "Not JSON: " + e.getMessage());
            return;
        }
        if (!(parsed instanceof Map)) {
            answer(exchange, 400, "Failure", "Not a JSON object");
            return;
        }
        Map<?, ?> mail = (Map<?, ?>) parsed;
        for (String field : new String[] {"from", "to", "subject", "body"}) {
            Object value = mail.get(field);
            if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
                answer(exchange, 400, "Failure", "Missing " + field);
                return;
            }
        }
        for (String field : new String[] {"from", "to"}) {
            if (!ADDRESS.matcher((String) mail.get(field)).matches()) {
                answer(exchange, 400, "Failure", "Bad address in " + field);
                return;
            }
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("received", Instant.now().toString());
        stored.put("mail", mail);
        synchronized (MailService.class) {
            outbox.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(outbox, true)) {
                out.write((Json.write(stored) + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        answer(exchange, 200, "Success", null);
    }

    private static void answer(HttpExchange exchange, int status, String statusCode, String message)
            throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", statusCode);
        if (message != null) {
            body.put("message", message);
        }
        StandIns.send(exchange, status, "application/json; charset=utf-8", Json.write(body));
    }
}
