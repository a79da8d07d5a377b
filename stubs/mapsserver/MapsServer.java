// Replacement for the maps web server, for runs and tests on this machine; it is not part of the
// app. It serves one data folder:
//   maps.json        every map (id, type, creator, name, image, content, size, map)
//   Map/<id>/<file>  a map's files: its description HTML, its screenshots, its zip
//   moreapps.json    the "more apps" entries (name, icon, package, detail)
//   icon/<file>      their icons
// Point the app at it with Utils.URL = <root>maps/ and Utils.URL_2 = <root>.
package mapsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class MapsServer {

    /**
     * Starts serving Folder on 127.0.0.1; Port 0 takes any free port. GET and POST are answered
     * alike; a missing file is a 404.
     */
    public static HttpServer Start(final File Folder, int Port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().normalize().getPath();
                byte[] body;
                try {
                    if (path.equals("/maps/api/getMapsByName")) {
                        body = Search(Folder, exchange.getRequestURI().getRawQuery());
                    } else if (path.equals("/api/getMoreApps")) {
                        body = Files.readAllBytes(new File(Folder, "moreapps.json").toPath());
                    } else if (path.startsWith("/maps/Map/")) {
                        body = Files.readAllBytes(new File(Folder, path.substring("/maps/".length())).toPath());
                    } else if (path.startsWith("/icon/")) {
                        body = Files.readAllBytes(new File(Folder, path.substring(1)).toPath());
                    } else {
                        throw new IOException("Not found: " + path);
                    }
                } catch (Exception e) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * The maps whose name contains the query's name, ignoring case; an empty name gives all.
     */
    static byte[] Search(File Folder, String Query) throws Exception {
        String name = "";
        if (Query != null) {
            for (String pair : Query.split("&")) {
                if (pair.startsWith("name=")) {
                    name = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        JSONArray maps = new JSONArray(new String(Files.readAllBytes(new File(Folder, "maps.json").toPath()), "UTF-8"));
        JSONArray found = new JSONArray();
        for (int i = 0; i < maps.length(); i++) {
            JSONObject map = maps.getJSONObject(i);
            if (map.getString("name").toLowerCase().contains(name.toLowerCase())) {
                found.put(map);
            }
        }
        return found.toString().getBytes("UTF-8");
    }
}
