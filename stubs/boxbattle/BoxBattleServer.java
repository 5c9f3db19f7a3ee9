/*
 * Stand-in for the game's BoxBattle server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the fifteen endpoints the game calls, in the formats the game reads, from
 * each request's values and its own state held in memory. It checks no hash. The minimum version,
 * the events, each new account's gifts and the seeded players come from boxbattle.txt beside it.
 */
package boxbattle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxBattleServer {
    static class Player {
        int id;
        int rank;
        String name;
        String team;
        String gifts = "";
        String messages = "";
    }

    final List<Player> players = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    String minVersion = "0";
    String newGifts = "";
    HttpServer http;

    /** Loads the data file and serves on 127.0.0.1 at the given port (0 picks a free one). */
    public BoxBattleServer(String dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] kv = line.split(" ", 2);
            switch (kv[0]) {
                case "version": minVersion = kv[1]; break;
                case "gifts": newGifts = kv[1]; break;
                case "event": events.add(kv[1]); break;
                case "player":
                    String[] fields = kv[1].split("\\|");
                    Player seeded = newPlayer(fields[2]);
                    seeded.rank = Integer.parseInt(fields[0]);
                    seeded.name = fields[1];
                    break;
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/BoxBattle/", this::handle);
        http.start();
    }

    /** "127.0.0.1:port", the value for the game's boxbois.server setting. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    Player newPlayer(String team) {
        Player p = new Player();
        p.id = players.size() + 1;
        p.rank = 100;
        p.name = "Player " + p.id;
        p.team = team;
        players.add(p);
        return p;
    }

    /** An unknown id throws, and handle answers it with an empty body, the game's failure. */
    Player player(Map<String, String> q, String key) {
        return players.get(Integer.parseInt(q.get(key)) - 1);
    }

    int globalPosition(int rank) {
        int pos = 1;
        for (Player p : players) if (p.rank > rank) pos++;
        return pos;
    }

    synchronized String answer(String endpoint, Map<String, String> q) {
        Player p;
        StringBuilder out = new StringBuilder();
        switch (endpoint) {
            case "check_version":
                return minVersion;
            case "find_events":
                return String.join("\n", events);
            case "create_account":
                p = newPlayer(q.get("team"));
                p.gifts = newGifts;
                return "" + p.id;
            case "get_gifts":
                p = player(q, "id");
                String gifts = p.gifts;
                p.gifts = "";
                return gifts;
            case "get_rank":
                return "" + player(q, "id").rank;
            case "get_global_pos":
                return "" + globalPosition(Integer.parseInt(q.get("rank")));
            case "get_name":
                return player(q, "id").name;
            case "update_team":
                p = player(q, "id");
                p.team = q.get("team");
                return "OK";
            case "get_team":
                // Other players with a team, nearest in rank first, five at most.
                final int rank = Integer.parseInt(q.get("rank"));
                List<Player> others = new ArrayList<>(players);
                others.removeIf(o -> ("" + o.id).equals(q.get("id")) || o.team == null || o.team.isEmpty());
                others.sort(Comparator.comparingInt(o -> Math.abs(o.rank - rank)));
                for (Player o : others.subList(0, Math.min(5, others.size())))
                    out.append(o.team).append('_').append(o.id).append('_').append(o.rank).append('!');
                return out.toString();
            case "change_rank":
            case "change_enemy_rank":
                p = player(q, "id");
                p.rank += Integer.parseInt(q.get("change"));
                return "" + p.rank;
            case "change_name":
                p = player(q, "id");
                p.name = q.get("newname");
                return "OK";
            case "log_rank_change":
                p = player(q, "enemyID");
                p.messages += "RESULT_" + q.get("result") + "," + q.get("change") + "," + q.get("myName") + "_" + q.get("timestamp") + "!";
                return "OK";
            case "get_messages":
                p = player(q, "id");
                String messages = p.messages;
                p.messages = "";
                return messages;
            case "get_leaderboard":
                List<Player> board = new ArrayList<>(players);
                board.sort(Comparator.comparingInt(o -> -o.rank));
                for (Player o : board)
                    out.append(o.id).append(',').append(o.rank).append(',').append(o.name).append(',').append(o.team).append('\n');
                return out.toString();
        }
        return "";
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String body;
        try {
            body = answer(endpoint, q);
        } catch (RuntimeException e) {
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String decode(String value) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, "UTF-8");
    }
}
