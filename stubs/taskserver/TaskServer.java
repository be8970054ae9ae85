// Stand-in for the app's task server (the other end of TaskRequester.finishTask), JDK only.
// POST /task/finish with form fields mediaId, taskId, channelType. Each mediaId+taskId pays once:
// first finish -> code 200 with the coins; a repeat -> code 1001 and no coins; bad fields -> HTTP 400.
// Run: java -cp target/classes taskserver.TaskServer 8090
package taskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskServer {
    public static final String FINISH_PATH = "/task/finish";
    static final int COIN_PER_TASK = 10;
    static final int CODE_ALREADY_FINISHED = 1001;

    private final Set<String> finished = new HashSet<>();
    private final Map<String, Integer> totalCoins = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("TaskServer on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        final TaskServer taskServer = new TaskServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(FINISH_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                taskServer.handleFinish(exchange);
            }
        });
        server.start();
        return server;
    }

    private void handleFinish(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        String mediaId = form.get("mediaId");
        int taskId;
        try {
            taskId = Integer.parseInt(form.get("taskId"));
        } catch (NumberFormatException e) {
            taskId = -1;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || mediaId == null || mediaId.isEmpty() || taskId < 0) {
            send(exchange, 400, "{\"code\":400,\"msg\":\"bad request\"}");
            return;
        }
        String answer;
        synchronized (this) {
            Integer total = totalCoins.get(mediaId);
            int coins = total == null ? 0 : total;
            if (finished.add(mediaId + "#" + taskId)) {
                coins += COIN_PER_TASK;
                totalCoins.put(mediaId, coins);
                answer = answer(200, "ok", taskId, COIN_PER_TASK, coins);
            } else {
                answer = answer(CODE_ALREADY_FINISHED, "task already finished", taskId, 0, coins);
            }
        }
        System.out.println("finish " + mediaId + "/" + taskId + " (" + form.get("channelType") + ") -> " + answer);
        send(exchange, 200, answer);
    }

    private static String answer(int code, String msg, int taskId, int coin, int totalCoin) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":{\"taskId\":" + taskId
                + ",\"coin\":" + coin + ",\"totalCoin\":" + totalCoin + "}}";
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
