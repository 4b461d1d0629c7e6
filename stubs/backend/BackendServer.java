// Stands in for the app's backend: a loopback HTTP server answering the app's calls from catalogue.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Serves "init", "more", "diverse", "detail-more", "review-type" and "log" (POST, JSON body and
 * answer, computed from the catalogue with paging by "start") and placeholder media for the
 * pictures' URLs (GET pic/p/id...).
 */
public final class BackendServer {
    static final int PAGE = 12;

    /** Every body received on "log", in arrival order. */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    private final JSONObject catalogue;
    /** Pictures of each 439 section by name, and of each category by id. */
    private final Map<String, List<JSONObject>> sectionPics = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> categoryPics = new LinkedHashMap<>();
    /** Every picture of the catalogue by id. */
    private final Map<Integer, JSONObject> pictures = new LinkedHashMap<>();
    private final File[] jpegs;
    private final File gif;
    private final File video;
    private final HttpServer server;

    public BackendServer(File dir, int port) throws IOException {
        catalogue = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8));
        for (JSONObject section : catalogue.getJSONArray("sections").toJavaList(JSONObject.class)) {
            if (section.containsKey("pics")) sectionPics.put(section.getString("name"), expand(section.getJSONObject("pics")));
            if (section.containsKey("categories")) {
                for (JSONObject category : section.getJSONArray("categories").toJavaList(JSONObject.class)) {
                    categoryPics.put(category.getInteger("id"), expand(category.getJSONObject("pics")));
                }
            }
        }
        File media = new File(dir, "media");
        jpegs = media.listFiles((d, name) -> name.endsWith(".jpg"));
        Arrays.sort(jpegs);
        gif = media.listFiles((d, name) -> name.endsWith(".gif"))[0];
        video = media.listFiles((d, name) -> name.endsWith(".mp4"))[0];
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on the given loopback port (0 picks a free one) with stubs/backend. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(new File("stubs/backend"), port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** {"p":1,"ids":[first,last],"video":[ids],"locked":[ids]} -> pictures {"id","type","p","lock"}. */
    private List<JSONObject> expand(JSONObject spec) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = spec.getJSONArray("ids");
        for (int id = ids.getIntValue(0); id <= ids.getIntValue(1); id++) {
            JSONObject pic = new JSONObject(true);
            pic.put("id", id);
            pic.put("type", spec.getJSONArray("video").contains(id) ? 2 : 1);
            pic.put("p", spec.getIntValue("p"));
            pic.put("lock", spec.getJSONArray("locked").contains(id) ? 1 : 0);
            list.add(pic);
            pictures.put(id, pic);
        }
        return list;
    }

    /** One page of the list: PAGE items from start, empty past the end. */
    private static JSONArray page(List<JSONObject> list, int start) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < list.size() && page.size() < PAGE; i++) page.add(list.get(i));
        return page;
    }

    private static JSONObject listAnswer(List<JSONObject> list, int start) {
        JSONObject answer = new JSONObject();
        answer.put("list", page(list, start));
        return answer;
    }

    private JSONObject init() {
        JSONArray homeData = new JSONArray();
        for (JSONObject section : catalogue.getJSONArray("sections").toJavaList(JSONObject.class)) {
            JSONObject out = new JSONObject(true);
            out.put("name", section.getString("name"));
            out.put("type", section.getIntValue("type"));
            JSONArray list = new JSONArray();
            if (section.containsKey("pics")) list = page(sectionPics.get(section.getString("name")), 0);
            if (section.containsKey("categories")) {
                for (JSONObject category : section.getJSONArray("categories").toJavaList(JSONObject.class)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", category.getIntValue("id"));
                    item.put("name", category.getString("name"));
                    item.put("pics", page(categoryPics.get(category.getInteger("id")), 0));
                    list.add(item);
                }
            }
            out.put("list", list);
            homeData.add(out);
        }
        JSONObject innerAds = new JSONObject(true);
        for (Map.Entry<String, Object> ad : catalogue.getJSONObject("innerAds").entrySet()) {
            JSONObject copy = ((JSONObject) ad.getValue()).clone();
            // Image paths of the catalogue are on this server.
            if (!copy.getString("img").startsWith("http")) copy.put("img", url() + copy.getString("img"));
            innerAds.put(ad.getKey(), copy);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("homeData", homeData);
        answer.put("adConfig", catalogue.getJSONObject("adConfig"));
        answer.put("placements", catalogue.getJSONObject("placements"));
        answer.put("innerAds", innerAds);
        answer.put("setImpressionClick", catalogue.getBooleanValue("setImpressionClick"));
        answer.put("logImpressionClick", catalogue.getBooleanValue("logImpressionClick"));
        return answer;
    }

    /** Answers one call, or null for an unknown one. */
    private JSONObject answer(String name, JSONObject body) {
        int start = body.getIntValue("start");
        switch (name) {
            case "init":
                return init();
            case "more":
                return listAnswer(sectionPics.getOrDefault(body.getString("type"), List.of()), start);
            case "diverse":
                return listAnswer(categoryPics.getOrDefault(body.getInteger("id"), List.of()), start);
            case "detail-more":
                List<JSONObject> related = new ArrayList<>(pictures.values());
                related.removeIf(pic -> pic.getIntValue("id") == body.getIntValue("wid"));
                return listAnswer(related, start);
            case "review-type":
                return catalogue.getJSONObject("reviewType");
            case "log":
                logs.add(body);
                return new JSONObject();
            default:
                return null;
        }
    }

    /** pic/p/id(-thumb|-cover).jpg, pic/p/id-320.gif, pic/p/id.mp4 of a catalogue picture, or null. */
    private File media(String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[1].equals("pic")) return null;
        String file = parts[3];
        int dash = file.indexOf('-'), dot = file.indexOf('.');
        if (dot < 0) return null;
        JSONObject pic;
        try {
            pic = pictures.get(Integer.parseInt(file.substring(0, dash > 0 ? dash : dot)));
        } catch (NumberFormatException e) {
            return null;
        }
        if (pic == null || !parts[2].equals(pic.getString("p"))) return null;
        String suffix = file.substring(dash > 0 ? dash : dot);
        if (suffix.equals(".jpg") || suffix.equals("-thumb.jpg") || suffix.equals("-cover.jpg")) {
            return jpegs[pic.getIntValue("id") % jpegs.length];
        }
        return suffix.equals("-320.gif") ? gif : suffix.equals(".mp4") ? video : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] data = null;
            String type = "application/json; charset=utf-8";
            if ("GET".equals(exchange.getRequestMethod())) {
                File file = media(path);
                if (file != null) {
                    data = Files.readAllBytes(file.toPath());
                    String name = file.getName();
                    type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif" : "video/mp4";
                }
            } else if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject answer = answer(path.substring(1), body != null ? body : new JSONObject());
                if (answer != null) data = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } finally {
            exchange.close();
        }
    }

    /** Starts the stand-in on the port given (default 8080) and prints its address. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
    }
}
