// Stand-in for the app's SOAP server (FatawaAlOlamaa.asmx), JDK only. It answers
// getCountOfALLTablesModifciations and getALLTablesModifciations from ../data.txt (format described at
// its top) and serves ../files/. Run alone from the project root:
//   java stubs/service/service/StubService.java [port, default 8380] [data file]
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class StubService {

	/** Holds data.txt and files/; relative to the project root, where the build and tests run. */
	public static File dir = new File("stubs/service");
	static final String FORMAT = "MM/dd/yyyy HH:mm:ss.SSS";
	static final String COUNT = "getCountOfALLTablesModifciations", ALL = "getALLTablesModifciations";
	/** Per table: name in the data file, list element of TablesList, item element, item fields (date last). */
	static final String[][] TABLES = {
		{ "shaykh", "shaykhs", "Fatwa_shaykh", "ID Name BirthDate DeathDate photoName Order dateUpdated" },
		{ "Group", "groups", "Fatawa_Group", "ID Name Parent_GroupID ParentName OrderNum type dateUpdated" },
		{ "Article", "articles", "Fatawa_Article",
			"articleId name shaikhName shaikhId description descriptionText orderNum dateUpdated" },
		{ "AudioLecture", "audioLectures", "Fatawa_AudioLecture",
			"audioLectureId name shaikhName shaikhId soundName orderNum dateUpdated" },
		{ "Book", "books", "Fatawa_Book", "bookId name shaikhName shaikhId pdfName orderNum dateUpdated" },
		{ "Lesson", "lessons", "Fatawa_Lesson", "ID name question response shyakhname groupname shyakhId groupId"
			+ " soundName Order questionText responseText dateUpdated" },
		{ "Library", "libraries", "Fatawa_Library",
			"libraryId name shaikhName groupName groupId type videoLink photoName orderNum updatedDate" },
		{ "Deleted", "deletedRows", "DeletedRow", "id rowId tableName updatedDate" } };

	private final HttpServer server;
	private final String base;
	/** Rows by "table|first field", each the split data line with the canonical table name first. */
	private final Map<String, String[]> rows = new LinkedHashMap<String, String[]>();

	/** Starts on localhost:port with stubs/service/data.txt. */
	public static StubService start(int port) throws IOException {
		return start(port, new File(dir, "data.txt"));
	}

	public static StubService start(int port, File data) throws IOException {
		StubService service = new StubService(port);
		service.load(data);
		service.server.start();
		return service;
	}

	private StubService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://localhost:" + port;
		server.createContext("/", this::soap);
		server.createContext("/files/", this::file);
	}

	public void stop() {
		server.stop(0);
	}

	/** Replaces all rows with those of a data file. */
	public synchronized void load(File data) throws IOException {
		rows.clear();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				put(line);
	}

	/**
	 * Adds or replaces (same table and first field) one row written as a data file line. A date of
	 * "now" becomes the current time. A Deleted line also removes the row it names.
	 */
	public synchronized void put(String line) {
		String[] f = line.split("\\|", -1);
		String[] table = table(f[0]);
		int last = f.length - 1;
		if (f[last].equals("now"))
			f[last] = new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
		if (last != table[3].split(" ").length || parse(f[last]) == null)
			throw new IllegalArgumentException("Bad data line: " + line);
		f[0] = table[0];
		if (f[0].equals("Deleted"))
			rows.remove(table(f[3])[0] + "|" + f[2]);
		rows.put(f[0] + "|" + f[1], f);
	}

	private static String[] table(String name) {
		for (String[] table : TABLES)
			if (table[0].equalsIgnoreCase(name))
				return table;
		throw new IllegalArgumentException("Unknown table " + name);
	}

	private static Date parse(String date) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
		format.setLenient(false);
		try {
			return format.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	private void soap(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList date = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS("*", "date");
			body = answer(action.substring(action.lastIndexOf('/') + 1),
					date.getLength() == 0 ? null : date.item(0).getTextContent());
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(e.toString())
					+ "</faultstring></soap:Fault>";
		}
		send(exchange, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	/** The response element of an operation for the rows changed after date. */
	synchronized String answer(String op, String date) {
		if (!op.equals(COUNT) && !op.equals(ALL))
			throw new IllegalArgumentException("Unknown operation " + op);
		StringBuilder xml = new StringBuilder("<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>");
		Date since = parse(date);
		if (since == null) {
			xml.append("<resultNum>0</resultNum><resultMessage>Cannot read the date " + esc(String.valueOf(date))
					+ ", expected " + FORMAT + "</resultMessage>");
		} else {
			String now = new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
			StringBuilder lists = new StringBuilder();
			int count = 0;
			for (String[] table : TABLES) {
				String[] names = table[3].split(" ");
				lists.append("<" + table[1] + ">");
				for (String[] f : rows.values())
					if (f[0].equals(table[0]) && parse(f[f.length - 1]).after(since)) {
						count++;
						lists.append("<" + table[2] + ">");
						for (int i = 0; i < names.length; i++)
							lists.append("<" + names[i] + ">" + esc(f[i + 1].replace("{base}", base)) + "</" + names[i] + ">");
						lists.append("</" + table[2] + ">");
					}
				lists.append("</" + table[1] + ">");
			}
			xml.append("<resultNum>1</resultNum><resultMessage>OK</resultMessage><resultObject><TablesList>");
			if (op.equals(ALL))
				xml.append("<currentDate>" + now + "</currentDate>").append(lists);
			xml.append("<modificationCount>" + count + "</modificationCount></TablesList></resultObject>");
		}
		return xml.append("</" + op + "Result></" + op + "Response>").toString();
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File(new File(dir, "files"), new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8380;
		start(port, new File(args.length > 1 ? args[1] : new File(dir, "data.txt").getPath()));
		System.out.println("Stand-in service on http://localhost:" + port + "/FatawaAlOlamaa.asmx");
	}
}
