/*
 * Stand-in for the remote calculation service (DepreciationCalculator.svc), which can't be had here.
 * A self-contained JDK program: `java stubs/service/CalculationService.java <port>` serves the six
 * SOAP 1.1 operations the app calls, at the path /DepreciationCalculator.svc/basic. Point the app at
 * it with the HTTP proxy setting http.proxyHost=localhost, http.proxyPort=<port>. Its data are the
 * constants below; every answer is computed from the request.
 */
package stubs.service;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Each request body is parsed as namespace-aware XML, and the operation name is the part of the
 * SOAPAction header after its last slash, with quotes removed. The matching method builds a result
 * fragment from the static tables and the request's parameters, and reply wraps it in an operation
 * Response element inside a SOAP envelope. Any exception along the way becomes a 500 reply
 * carrying a SOAP fault with the escaped exception message.
 */
public class CalculationService {
	static final String PATH = "/DepreciationCalculator.svc/basic";
	/** Square metres in one square. */
	static final double SQUARE = 9.290304;
	static final String DISCLAIMER = "This estimate is a guide only, worked out from typical construction costs. "
			+ "It is not a depreciation schedule and should not be relied on for a tax return.";
	static final List<String> HOUSES = List.of("Standard House", "Architecturally Designed House", "Townhouse",
			"Unit Development");
	static final String DEFAULT_TYPE = "Standard House";
	/** Share of the construction cost that is plant (Division 40), and its diminishing-value rate. */
	static final double PLANT_SHARE = 0.15, PLANT_RATE = 0.2, BUILDING_RATE = 0.025;

	/** Cost per square metre, floor area limits and default (m²), levels, and construction types. */
	record BuildingType(double rate, int min, int max, int area, int maxLevels, boolean units,
			String... constructions) {
	}

	static final Map<String, BuildingType> TYPES = new LinkedHashMap<>();
	static final Map<String, Double> FINISHES = new LinkedHashMap<>();
	static final Map<String, Double> CITIES = new LinkedHashMap<>();
	static {
		String[] houses = { "Timber frame", "Brick veneer", "Double brick" };
		TYPES.put("Townhouse", new BuildingType(1900, 60, 400, 150, 3, false, houses));
		TYPES.put("Standard House", new BuildingType(1800, 60, 600, 200, 2, false, houses));
		TYPES.put("Retail", new BuildingType(2000, 50, 20000, 500, 1, false, "Shop", "Showroom", "Shopping centre"));
		TYPES.put("Unit Development", new BuildingType(2200, 100, 20000, 1000, 10, true, "Walk-up units",
				"Low rise units", "High rise units"));
		TYPES.put("Office", new BuildingType(2600, 50, 50000, 1000, 30, false, "Low rise office", "High rise office"));
		TYPES.put("Bulky Goods Centre", new BuildingType(1500, 500, 50000, 3000, 2, false, "Warehouse showroom"));
		TYPES.put("Architecturally Designed House", new BuildingType(2800, 80, 1000, 300, 3, false, houses));
		FINISHES.put("Medium", 1.2);
		FINISHES.put("Standard", 1.0);
		FINISHES.put("High", 1.5);
		CITIES.put("Sydney", 1.1);
		CITIES.put("Melbourne", 1.05);
		CITIES.put("Brisbane", 1.0);
		CITIES.put("Perth", 1.02);
		CITIES.put("Adelaide", 0.97);
		CITIES.put("Hobart", 0.95);
		CITIES.put("Darwin", 1.15);
		CITIES.put("Canberra", 1.05);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("Calculation service stand-in listening on localhost:" + port + PATH);
	}

	/** Serves on the loopback address; port 0 picks a free one (see getAddress()). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, CalculationService::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
			String op = action.substring(action.lastIndexOf('/') + 1);
			String result = switch (op) {
			case "Init" -> init();
			case "GetDefaults" -> defaults(param(request, "buildingType_"));
			case "ConvertFloorArea" -> convert(Boolean.parseBoolean(param(request, "fromSquareMeters")),
					Double.parseDouble(param(request, "FloorArea")));
			case "ValidateFloorArea" -> validate(param(request, "FloorArea"),
					Boolean.parseBoolean(param(request, "sqmeters")), Double.parseDouble(param(request, "min")),
					Double.parseDouble(param(request, "max")));
			case "Disclaimer" -> escape(DISCLAIMER);
			case "Calculate" -> calculate(request);
			default -> throw new IllegalArgumentException("Unknown operation " + op);
			};
			reply(exchange, 200, "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result + "</"
					+ op + "Result></" + op + "Response>");
		} catch (Exception e) {
			reply(exchange, 500, "<s:Fault><faultcode>s:Client</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></s:Fault>");
		}
	}

	static String init() {
		BuildingType type = TYPES.get(DEFAULT_TYPE);
		return list("BuildingTypes", TYPES.keySet()) + list("Cities", CITIES.keySet())
				+ list("Finishes", FINISHES.keySet()) + list("PropertyTypes", List.of(type.constructions()))
				+ "<Defaults>" + el("BuildingType", DEFAULT_TYPE) + el("City", "Sydney")
				+ el("Construction", "2010-07-01T00:00:00") + el("Finish", "Medium") + el("FloorArea", type.area())
				+ el("IsSquares", false) + el("Levels", 1) + el("MaxFloorArea", type.max())
				+ el("MaxLevels", type.maxLevels()) + el("MinFloorArea", type.min())
				+ el("PropertyType", type.constructions()[0]) + el("Purchase", "2015-07-01T00:00:00") + el("Units", 1)
				+ "</Defaults>";
	}

	static String defaults(String name) {
		BuildingType type = lookup(TYPES, name);
		return el("FloorArea", type.area()) + el("Levels", 1) + el("MaxFloorArea", type.max())
				+ el("MaxLevels", type.maxLevels()) + el("MinFloorArea", type.min()) + el("UnitsShown", type.units())
				+ list("PropertyTypes", List.of(type.constructions()));
	}

	/** Squares to square metres when toSquareMetres, else square metres to squares. */
	static String convert(boolean toSquareMetres, double area) {
		return number(toSquareMetres ? area * SQUARE : area / SQUARE);
	}

	/** Empty when the area (in square metres, or squares unless sqmeters) is within [min, max] m². */
	static String validate(String area, boolean sqmeters, double min, double max) {
		double squareMetres;
		try {
			squareMetres = Double.parseDouble(area) * (sqmeters ? 1 : SQUARE);
		} catch (NumberFormatException e) {
			return "Please enter the floor area";
		}
		if (squareMetres >= min && squareMetres <= max) {
			return "";
		}
		return sqmeters ? "The floor area must be between " + number(min) + " and " + number(max) + " square metres"
				: "The floor area must be between " + number(min / SQUARE) + " and " + number(max / SQUARE) + " squares";
	}

	static String calculate(Document request) {
		String name = param(request, "BuildingType");
		BuildingType type = lookup(TYPES, name);
		double area = Double.parseDouble(param(request, "FloorArea"))
				* (Boolean.parseBoolean(param(request, "IsSquares")) ? SQUARE : 1);
		String unitsText = param(request, "Units");
		int units = unitsText.isEmpty() ? 1 : Math.max(1, Integer.parseInt(unitsText));
		double cost = area * type.rate() * lookup(FINISHES, param(request, "Finish"))
				* lookup(CITIES, param(request, "City")) / units;
		LocalDate construction = LocalDate.parse(param(request, "Construction"));
		LocalDate purchase = LocalDate.parse(param(request, "Purchase"));
		// No plant deduction for a second-hand house bought after 9 May 2017.
		boolean noPlant = HOUSES.contains(name) && purchase.isAfter(LocalDate.of(2017, 5, 9))
				&& construction.isBefore(purchase);
		double rate = Double.parseDouble(param(request, "MarginalTaxRate"));
		LocalDate yearEnd = LocalDate.of(purchase.getMonthValue() > 6 ? purchase.getYear() + 1 : purchase.getYear(), 6, 30);
		double firstYear = Math.min(1, (ChronoUnit.DAYS.between(purchase, yearEnd) + 1) / 365.0);
		return el("BuildingType", name) + el("ConstructionCost", Math.round(cost))
				+ el("ConstructionDate", construction + "T00:00:00")
				+ el("MarginalTaxRate_HeaderText", "Reduced tax payable at a marginal tax rate of " + number(rate) + "%")
				+ schedule("Maximum", "Max", cost * 1.1, firstYear, noPlant, rate)
				+ schedule("Minimum", "Min", cost * 0.9, firstYear, noPlant, rate);
	}

	/** Five financial years of deductions, the first pro rata, with their totals. */
	static String schedule(String name, String shortName, double cost, double firstYear, boolean noPlant, double rate) {
		double plant = noPlant ? 0 : cost * PLANT_SHARE;
		StringBuilder years = new StringBuilder();
		long[] sums = new long[3];
		double reducedSum = 0;
		for (int year = 0; year < 5; year++) {
			double part = year == 0 ? firstYear : 1;
			long division40 = Math.round(plant * PLANT_RATE * part);
			plant -= division40;
			long division43 = Math.round(cost * BUILDING_RATE * part);
			long total = division40 + division43;
			double reduced = total * rate / 100;
			years.append("<YearlyResult>").append(yearly(division40, division43, reduced, total)).append("</YearlyResult>");
			sums[0] += division40;
			sums[1] += division43;
			sums[2] += total;
			reducedSum += reduced;
		}
		return "<" + name + ">" + years + "</" + name + "><" + name + "Total>"
				+ yearly(sums[0], sums[1], reducedSum, sums[2]) + "</" + name + "Total>"
				+ el("ReducedTaxPayabale" + shortName + "Total", number(reducedSum));
	}

	static String yearly(long division40, long division43, double reduced, long total) {
		return el("Division40", division40) + el("Division43", division43) + el("ReducedTaxPayable", number(reduced))
				+ el("Total", total);
	}

	static <T> T lookup(Map<String, T> map, String key) {
		T value = map.get(key);
		if (value == null) {
			throw new IllegalArgumentException("Unknown value " + key);
		}
		return value;
	}

	static String param(Document request, String name) {
		NodeList nodes = request.getElementsByTagNameNS("*", name);
		if (nodes.getLength() == 0) {
			throw new IllegalArgumentException("Missing " + name);
		}
		return nodes.item(0).getTextContent().trim();
	}

	static String number(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String el(String name, Object value) {
		return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
	}

	static String list(String name, Collection<String> values) {
		StringBuilder xml = new StringBuilder("<" + name + " xmlns:a=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\">");
		for (String value : values) {
			xml.append("<a:string>").append(escape(value)).append("</a:string>");
		}
		return xml.append("</").append(name).append(">").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body
				+ "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
