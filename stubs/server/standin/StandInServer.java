// Stand-in for the app's backend (the com.ls.rxproject money/task API and the com.ls.rxgame
// ad-layer API, which share one base URL). It keeps all its state in memory: users, money
// timeline, task progress, coupons, game-task orders and teams are lost when it stops.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP front of the stand-in: routes each request to {@link State}, wraps the result in the app's
 * envelope {"msg":"ok","data":...} and turns refusals into a non-2xx {"msg":"fail","data":"..."}
 * (the app shows the 8th piece of the error body split on '"', i.e. the data string).
 */
public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it: caller (if a token was needed), body, path int, query. */
    private static final class Req {
        State.User user;
        JsonObject body;
        int pathInt;
        Map<String, String> query = new HashMap<>();
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>(); // "METHOD path" ({int} for a number)
    /** Every exchange: "METHOD /path status request-body -> answer", for a reader to follow. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final State state;
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(int port) throws IOException {
        state = new State(load("questions.json"), load("rules.json"), load("playguide.json"));
        // ad layer (com.ls.rxgame) and app (com.ls.rxproject): accounts
        route("POST", "user/loginOrReg", false, r -> state.loginOrReg(r.body));
        route("POST", "app/api/user/checkUser", false, r -> state.checkUser(r.body));
        route("POST", "user/checkRealName", false, r -> state.checkRealName(r.body));
        // money timeline, tasks and daily features
        route("POST", "moneytimeline/creatMoneyTimeLine", true, r -> state.creatMoneyTimeLine(r.user, r.body));
        route("GET", "task/findList", true, r -> state.findList(r.user));
        route("GET", "rules/findRules", false, r -> state.rules());
        route("GET", "task/findEveryDayTask", true, r -> state.findEveryDayTask(r.user));
        route("GET", "home/getOnlineID", true, r -> state.getOnlineID(r.user));
        route("GET", "roulette/getRoulette/{int}", true, r -> state.getRoulette(r.user));
        route("GET", "question/list/{int}", true,
                r -> state.questionList(r.user, State.parseInt(r.query.getOrDefault("limit", "50"), 50)));
        route("GET", "todayswithdrawal/findDailyWithdrawal/{int}", true, r -> state.findDailyWithdrawal(r.user));
        route("POST", "moneytimeline/cashMoney", true, r -> state.cashMoney(r.user, r.body));
        route("GET", "moneytimeline/findCashMoneyCount", true, r -> state.findCashMoneyCount(r.user));
        route("POST", "moneytimeline/updateBatchState", true, r -> state.updateBatchState(r.user, r.body));
        route("POST", "user/updateUserLevel", true, r -> state.updateUserLevel(r.user, r.body));
        route("POST", "user/bindParentID", true, r -> state.bindParentID(r.user, r.body));
        route("GET", "user/findTeamNum", true, r -> state.findTeamNum(r.user));
        route("POST", "moneytimeline/sharePushMoney", true, r -> state.sharePushMoney(r.user, r.body));
        route("POST", "task/creatUserTask", true, r -> state.creatUserTask(r.user, r.body));
        route("GET", "gameintroduction/fingGameIntroduce", false, r -> state.guide());
        route("GET", "task/findGameTaskList/{int}", true, r -> state.findGameTaskList(r.user, r.pathInt));
        route("POST", "moneytimeline/pushMoney", true, r -> state.pushMoney(r.user, r.body));
        route("POST", "moneytimeline/gameTaskPushMoney", true, r -> state.gameTaskPushMoney(r.user, r.body));
        route("GET", "rank/getRankLIst", false, r -> state.rank());
        route("POST", "mgy/notify", false, r -> state.mgyNotify(r.body));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Start command: {@code java standin.StandInServer [port]} (default 8080). */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in server listening on " + s.baseUrl());
    }

    private void route(String method, String path, boolean needsToken, Handler h) {
        routes.put(method + " " + path, new Route(needsToken, h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        JsonObject out = new JsonObject();
        Req req = new Req();
        try {
            Route route = routes.get(method + " " + path);
            int cut = path.lastIndexOf('/');
            if (route == null && cut > 0 && path.substring(cut + 1).matches("-?\\d{1,9}")) {
                route = routes.get(method + " " + path.substring(0, cut) + "/{int}");
                req.pathInt = Integer.parseInt(path.substring(cut + 1));
            }
            if (route == null) throw new State.Fail(404, "接口不存在:" + method + " " + path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            JsonElement data;
            synchronized (state) {
                if (route.needsToken) {
                    req.user = state.byToken(ex.getRequestHeaders().getFirst("token"));
                    if (req.user == null) throw new State.Fail(401, "请先登录");
                }
                if ("POST".equals(method)) req.body = parseBody(ex.getRequestBody());
                data = route.handler.handle(req);
            }
            out.addProperty("msg", "ok");
            out.add("data", data);
        } catch (State.Fail f) {
            status = f.status;
            out.addProperty("msg", "fail");
            out.addProperty("data", f.getMessage().replace('"', '\''));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out.addProperty("msg", "fail");
            out.addProperty("data", "服务器内部错误");
        }
        log.add(method + " /" + path + " " + status + " " + req.body + " -> " + GSON.toJson(out));
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        System.out.println(method + " /" + path + " " + status);
    }

    private static JsonObject parseBody(InputStream in) {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(reader);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            // falls through to the refusal below
        }
        throw new State.Fail(400, "请求内容不是JSON对象");
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static JsonArray load(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource standin/" + name);
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
