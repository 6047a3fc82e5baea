/*
 * Stand-in for the comic content server, which can't be had here. It answers the app's requests on
 * localhost:8090 from stubs/server/catalogue.xml and serves the pictures of stubs/server/img/:
 *   /works?id=N     <works> with that work (its attributes only)
 *   /chapters?id=N  <chapters> with that work's chapters
 *   /pictures?id=N  <pictures> with that chapter's pages
 * An unknown id gives the empty element. Run it alone from the project root with
 * `java stubs/server/contentserver/ContentServer.java`; the tests start it in-process.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContentServer {

	public static final int PORT = 8090;
	private static final String DIR = "stubs/server/";

	public static HttpServer start() throws Exception {
		final Document catalogue = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(DIR + "catalogue.xml"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/works", ex -> answer(ex, catalogue, "works", "work", "work", "smallPic"));
		server.createContext("/chapters", ex -> answer(ex, catalogue, "chapters", "work", "chapter", null));
		server.createContext("/pictures", ex -> answer(ex, catalogue, "pictures", "chapter", "picture", "linkUrl"));
		server.createContext("/img/", ex -> {
			Path file = Paths.get(DIR, "img", Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
			if (Files.isRegularFile(file)) {
				send(ex, 200, "image/png", Files.readAllBytes(file));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		});
		server.start();
		return server;
	}

	/** Answers with the elements named item of the element named owner whose id is asked for, attributes only. */
	private static void answer(HttpExchange ex, Document catalogue, String root, String owner, String item,
			String urlAttribute) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
		try {
			Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			out.appendChild(out.createElement(root));
			String images = "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/";
			NodeList owners = catalogue.getElementsByTagName(owner);
			for (int i = 0; i < owners.getLength(); i++) {
				Element found = (Element) owners.item(i);
				if (!found.getAttribute("id").equals(id)) {
					continue;
				}
				if (owner.equals(item)) {
					copy(out, found, urlAttribute, images);
				}
				NodeList items = found.getElementsByTagName(item);
				for (int j = 0; j < items.getLength(); j++) {
					copy(out, (Element) items.item(j), urlAttribute, images);
				}
			}
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(xml));
			send(ex, 200, "text/xml; charset=UTF-8", xml.toByteArray());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Adds the element to the answer without its children, its picture made an absolute address. */
	private static void copy(Document out, Element element, String urlAttribute, String images) {
		Element e = (Element) out.importNode(element, false);
		if (urlAttribute != null) {
			e.setAttribute(urlAttribute, images + e.getAttribute(urlAttribute));
		}
		out.getDocumentElement().appendChild(e);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("content server stand-in on http://localhost:" + PORT + "/");
	}
}
