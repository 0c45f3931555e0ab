// Stand-in for Instagram's web API (a service that can't be had here): a small HTTP server on
// this machine over a folder. With the system property instagram.server set to its address, the
// app sends its *.instagram.com requests here.
//   GET /PATH?__a=1              graphql.shortcode_media of the files in FOLDER/PATH: one node, or
//                                edge_sidecar_to_children when there are several; 404 without it
//   GET /api/v1/feed/reels_tray/ tray[].user.username of the folders FOLDER/stories/*; 403 without
//                                a non-empty sessionid cookie
//   GET /PATH/FILE               the file itself
// Run: java standin.InstagramServer PORT FOLDER
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class InstagramServer {
  private static final Pattern SESSION = Pattern.compile("(^|;)\\s*sessionid=[^;\\s]");

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("Instagram stand-in on http://127.0.0.1:" + server.getAddress().getPort());
  }

  /** Serves root on the loopback address; port 0 takes a free one. */
  public static HttpServer start(int port, File root) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      answer(exchange, root);
      exchange.close();
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, File root) throws IOException {
    String path = exchange.getRequestURI().getPath();
    if (path.equals("/api/v1/feed/reels_tray/")) {
      String cookie = exchange.getRequestHeaders().getFirst("Cookie");
      // Any non-empty sessionid value passes here; the real service accepts only a session it
      // issued.
      if (cookie == null || !SESSION.matcher(cookie).find()) {
        sendJson(exchange, 403, error("login_required"));
        return;
      }
      JsonArray tray = new JsonArray();
      for (File folder : sorted(new File(root, "stories"))) {
        if (folder.isDirectory()) {
          JsonObject user = new JsonObject();
          user.addProperty("username", folder.getName());
          JsonObject item = new JsonObject();
          item.add("user", user);
          tray.add(item);
        }
      }
      JsonObject body = new JsonObject();
      body.add("tray", tray);
      sendJson(exchange, 200, body);
      return;
    }
    File file = new File(root, path);
    if ("__a=1".equals(exchange.getRequestURI().getQuery())) {
      if (!file.isDirectory()) {
        sendJson(exchange, 404, error("not_found"));
        return;
      }
      // Media URLs point back to this same server, built from the request's Host header, whereas
      // real posts link their media on other hosts.
      String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + (path.endsWith("/") ? path : path + "/");
      File[] files = Arrays.stream(sorted(file)).filter(File::isFile).toArray(File[]::new);
      JsonObject media;
      if (files.length == 1) {
        media = node(base, files[0]);
      } else {
        JsonArray edges = new JsonArray();
        for (File child : files) {
          JsonObject edge = new JsonObject();
          edge.add("node", node(base, child));
          edges.add(edge);
        }
        JsonObject sidecar = new JsonObject();
        sidecar.add("edges", edges);
        media = new JsonObject();
        media.add("edge_sidecar_to_children", sidecar);
      }
      JsonObject graphql = new JsonObject();
      graphql.add("shortcode_media", media);
      JsonObject body = new JsonObject();
      body.add("graphql", graphql);
      sendJson(exchange, 200, body);
    } else if (file.isFile()) {
      send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    } else {
      sendJson(exchange, 404, error("not_found"));
    }
  }

  private static JsonObject node(String base, File file) {
    // Only a name ending in .mp4 makes a video, and a node holds just these few fields, far fewer
    // than a real media node.
    boolean video = file.getName().endsWith(".mp4");
    JsonObject node = new JsonObject();
    node.addProperty("is_video", video);
    node.addProperty("display_url", base + file.getName());
    if (video) {
      node.addProperty("video_url", base + file.getName());
    }
    return node;
  }

  private static File[] sorted(File folder) {
    File[] files = folder.listFiles();
    files = files == null ? new File[0] : files;
    Arrays.sort(files);
    return files;
  }

  private static JsonObject error(String message) {
    JsonObject body = new JsonObject();
    body.addProperty("status", "fail");
    body.addProperty("message", message);
    return body;
  }

  private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
    send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    exchange.getResponseBody().write(body);
  }
}
