/*
 * Stand-in for the search site www.dalipan.com, which can't be reached here: an HTTP server on
 * 127.0.0.1 that searches sj.txt beside it (title|type|size in MB|age in days|description) and
 * answers in the markup that show parses, 10 results a page; an /img/ path answers tp.png.
 */
package dalipan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class wz
{
	static final String ml = "stubs/dalipan/";

	/** Starts the stand-in on port (0: a free one) and returns the port it listens on. */
	public static int qd(int port) throws IOException
	{
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", e -> {
			byte[] b = e.getRequestURI().getPath().startsWith("/img/")
				? Files.readAllBytes(Paths.get(ml + "tp.png"))
				: ss(e.getRequestURI().getRawQuery()).getBytes(UTF_8);
			e.sendResponseHeaders(200, b.length);
			e.getResponseBody().write(b);
			e.close();
		});
		s.start();
		return s.getAddress().getPort();
	}

	static String ss(String query) throws IOException
	{
		Map<String, String> q = new HashMap<>();
		for(String p : (query == null ? "" : query).split("&")){
			int i = p.indexOf('=');
			if(i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), UTF_8));
		}
		String k = q.getOrDefault("keyword", "").toLowerCase();
		List<String> jg = new ArrayList<>();
		List<String> lines = Files.readAllLines(Paths.get(ml + "sj.txt"), UTF_8);
		for(int n = 0; n < lines.size(); n++){
			String[] f = lines.get(n).split("\\|");
			int i = f[0].toLowerCase().indexOf(k), mb = Integer.parseInt(f[2]), days = Integer.parseInt(f[3]);
			int size = mb < 20 ? 0 : mb < 200 ? 1 : mb < 2048 ? 2 : 3;
			if(i < 0 || !tj(q, "type", Integer.parseInt(f[1])) || !tj(q, "size", size)
				|| q.containsKey("time") && days > new int[]{7, 30, 182, 365}[Integer.parseInt(q.get("time"))]) continue;
			String bt = f[0].substring(0, i) + "&lt;mark&gt;" + f[0].substring(i, i + k.length()) + "&lt;/mark&gt;" + f[0].substring(i + k.length());
			jg.add("<div><div><div><img src=\"/img/" + n + ".png\" alt=\"" + bt + "\"><a href=\"/s/" + n + "\">" + f[0]
				+ "</a><span class=\"em\">" + f[4] + "</span></div></div></div>");
		}
		int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * 10;
		if(from >= jg.size()) return "<html><body><p>没有搜到任何结果</p></body></html>";
		return "<html><body><div>共搜索出<span>" + jg.size() + "</span>条结果</div>"
			+ String.join("", jg.subList(from, Math.min(from + 10, jg.size()))) + "<div data-v-55802004></div></body></html>";
	}

	static boolean tj(Map<String, String> q, String key, int value)
	{
		return !q.containsKey(key) || Integer.parseInt(q.get(key)) == value;
	}
}
