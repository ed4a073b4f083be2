package com.ls.rxproject;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.Player;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another player of the game on another phone: talks to the same server as the app does. */
public final class OtherPlayer {

    /**
     * Taken from data.user of the login reply; it holds the invite code and the token.
     */
    final JsonObject user;

    OtherPlayer(String androidid) {
        JsonObject body = new JsonObject();
        body.addProperty("androidid", androidid);
        body.addProperty("nickname", androidid);
        // A non-200 reply fails here, because call throws.
        user = call("POST", "user/loginOrReg", null, body).getAsJsonObject("data").getAsJsonObject("user");
    }

    String inviteCode() {
        return user.get("invitecode").getAsString();
    }

    /** Binds this player to the owner of the invite code, as the app's invite dialog does. */
    void bind(String inviteCode) {
        JsonObject body = new JsonObject();
        body.addProperty("invitecode", inviteCode);
        call("POST", "user/bindParentID", token(), body);
    }

    /** Earns money on the timeline, as the app's screens do for the holder of the token. */
    public static void earn(String token, String type, String money) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("money", money);
        call("POST", "moneytimeline/creatMoneyTimeLine", token, body);
    }

    String token() {
        return user.get("token").getAsString();
    }

    /**
     * The token header is sent only when a token is given, and a body only when one is given, so a
     * GET sends no body. Any reply but 200 fails the test with the method, path and code.
     */
    static JsonObject call(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Player.SERVER.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (body != null) {
                // getOutputStream needs doOutput set first.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the response code sends the request and waits for the reply.
            if (c.getResponseCode() != 200) throw new AssertionError(method + " " + path + " " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
            }
        } catch (IOException e) {
            // Wrapped unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
