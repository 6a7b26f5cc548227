// Stand-in for the dua file server (http://files.example:8080, which can't be had here). It
// serves the files under stubs/duafiles at the same paths, and answers 404 for any other path.
// stubs/hosts, given to the JVM as jdk.net.hosts.file, points files.example at this machine.
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DuaFileServer {

	private final HttpServer server;

	public DuaFileServer(final File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// Run from the project folder: java -cp target/classes fileserver.DuaFileServer [port]
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new DuaFileServer(new File("stubs/duafiles"), port).start();
		System.out.println("Dua file server on port " + port);
	}
}
