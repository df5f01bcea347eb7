/*
 * Stand-in for the forecast site's page that MeteoParamScrapper reads, ramka_um_city_pl.php: it
 * names the newest forecast run (runs start at 00, 06, 12 and 18 UTC), worked out from the clock
 * at each request. The meteogram and legend images are the site's renderer and are not rebuilt.
 * The app reaches it through the JVM's proxy setting, -Dhttp.proxyHost and -Dhttp.proxyPort.
 *
 * Run: java stubs/forecast-site/forecastsite/ForecastSite.java [port]
 */
package forecastsite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class ForecastSite {

    public static final String PAGE_PATH = "/um/ramka_um_city_pl.php";

    /**
     * Serves the page on this machine's loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PAGE_PATH, exchange -> {
            byte[] body = page(ZonedDateTime.now(ZoneOffset.UTC)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String page(ZonedDateTime now) {
        return String.format("<html><head><script type=\"text/javascript\">%n"
                        + "var UM_SYYYY=\"%04d\";%nvar UM_SMM=\"%02d\";%nvar UM_SDD=\"%02d\";%nvar UM_SST=\"%02d\";%n"
                        + "</script></head><body></body></html>%n",
                now.getYear(), now.getMonthValue(), now.getDayOfMonth(), now.getHour() / 6 * 6);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Forecast site stand-in on " + server.getAddress()
                + "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getAddress().getPort());
    }
}
