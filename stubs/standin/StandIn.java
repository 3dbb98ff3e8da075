// Stand-in server program for local runs and tests: the web services (HTTP, port "sgs.webport",
// default 18080) and the game server (TCP, port "sgs.gameport", default 41005) on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class StandIn {
	static HttpServer http;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in: web " + http.getAddress().getPort() + ", game " + GameServer.server.getLocalPort());
	}

	/** Starts everything once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (http != null) return;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("sgs.webport", 18080)), 0);
		WebServices.register(http);
		AccountService.register(http);
		PayService.register(http);
		http.start();
		GameServer.start(Integer.getInteger("sgs.gameport", 41005));
	}
}
