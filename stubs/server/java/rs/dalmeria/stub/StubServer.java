/*
 * Stand-in for the app's backend, not part of the app. It answers POST /api/sync, /api/statistics,
 * /api/consume, /api/therapy and /api/ask on 127.0.0.1 (JDK HTTP server, Gson), keeps what devices
 * send in memory per "uuid" header, reads its content from stub/content.json on the class path and
 * serves the placeholder images (/img/<name>.png) and chart pages (/chart) its answers point at.
 */
package rs.dalmeria.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /**
     * Used by main only; start accepts any port, and baseUrl reads the bound port back, so the
     * image and chart URLs in answers follow whichever port was really used.
     */
    public static final int PORT = 18089;

    /**
     * Monday comes first so that bucket's day-of-week value minus one (Monday 1 gives 0) indexes
     * this array; the seven entries are the weekly labels.
     */
    private static final String[] WEEK_DAYS = {"Pon", "Uto", "Sre", "Čet", "Pet", "Sub", "Ned"};
    /**
     * Indexed by month value minus one: whole for the monthly caption, cut to three letters for
     * the yearly labels.
     */
    private static final String[] MONTHS = {"januar", "februar", "mart", "april", "maj", "jun", "jul",
            "avgust", "septembar", "oktobar", "novembar", "decembar"};

    /**
     * Without disableHtmlEscaping Gson would write '=' and '&' in the chart URL as unicode
     * escapes; with it the JSON carries the URL as built.
     */
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;

    /**
     * The three maps are keyed by the "uuid" request header and are only touched while holding
     * this instance's lock; a request without the header is stored under the null key, which
     * HashMap allows.
     */
    private final Map<String, List<Drink>> mDrinks = new HashMap<>();
    private final Map<String, JsonObject> mTherapies = new HashMap<>();
    private final Map<String, List<JsonObject>> mQuestions = new HashMap<>();

    /** One consume record: the time it arrived (epoch millis) and its volume in ml. */
    public static class Drink {
        private final long mTime;
        private final int mVolume;

        Drink(long time, int volume) {
            mTime = time;
            mVolume = volume;
        }

        public long getTime() {
            return mTime;
        }

        public int getVolume() {
            return mVolume;
        }
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + "/api/");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every context must be created before mServer.start at the end of the constructor.
        mServer.createContext("/api/sync", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                sendJson(exchange, sync());
            }
        });
        mServer.createContext("/api/consume", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                // The stored time is the server's clock at arrival, not anything the client sends;
                // a body without an integer "volume" throws, and Handler turns that into a 400.
                record(device, System.currentTimeMillis(), readBody(exchange).get("volume").getAsInt());
                sendJson(exchange, success(true));
            }
        });
        mServer.createContext("/api/therapy", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                JsonObject therapy = readBody(exchange);
                // Same lock as the synchronized getters, so a reader on another thread sees the
                // map either before or after this put.
                synchronized (StubServer.this) {
                    // Replaces any earlier therapy of the device; only the last one is kept, and
                    // dailyTarget reads it.
                    mTherapies.put(device, therapy);
                }
                sendJson(exchange, success(true));
            }
        });
        mServer.createContext("/api/ask", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                JsonObject question = readBody(exchange);
                synchronized (StubServer.this) {
                    List<JsonObject> questions = mQuestions.get(device);
                    if (questions == null) {
                        questions = new ArrayList<>();
                        mQuestions.put(device, questions);
                    }
                    questions.add(question);
                }
                sendJson(exchange, success(true));
            }
        });
        mServer.createContext("/api/statistics", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                JsonObject query = readBody(exchange);
                // The body needs string "query" and "target"; an unknown target or an unparsable
                // date throws inside Period and ends as a 400.
                sendJson(exchange, statistics(device, query.get("query").getAsString(), query.get("target").getAsString()));
            }
        });
        mServer.createContext("/img/", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                // Everything after "/img/" is the name and every ".png" in it is removed, so
                // "/img/glass.png" colours by "glass", the same name sync put into the URL.
                String name = exchange.getRequestURI().getPath().substring("/img/".length());
                send(exchange, 200, "image/png", placeholder(name.replace(".png", "")));
            }
        });
        mServer.createContext("/chart", new Handler() {
            @Override
            void handle(HttpExchange exchange, String device) throws IOException {
                // The device comes from the query string, not the header, since the URL statistics
                // builds carries it there; a request with no query string makes params throw and
                // gets a 400.
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                String html = chart(params.get("device"), params.get("query"), params.get("target"));
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        });
        mServer.start();
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges still running.
        mServer.stop(0);
    }

    /** Adds a consume record; the consume endpoint calls it with the arrival time. */
    public synchronized void record(String device, long time, int volume) {
        List<Drink> drinks = mDrinks.get(device);
        if (drinks == null) {
            drinks = new ArrayList<>();
            mDrinks.put(device, drinks);
        }
        drinks.add(new Drink(time, volume));
    }

    public synchronized List<Drink> getDrinks(String device) {
        List<Drink> drinks = mDrinks.get(device);
        // Returns a copy, so callers can iterate it without the lock and cannot change the stored
        // list; an unknown device gives an empty list rather than null.
        return drinks == null ? new ArrayList<Drink>() : new ArrayList<>(drinks);
    }

    /** The last therapy body the device sent (Therapy's field names), or null. */
    public synchronized JsonObject getTherapy(String device) {
        return mTherapies.get(device);
    }

    /** The ask bodies ({name, email, question}) the device sent, oldest first. */
    public synchronized List<JsonObject> getQuestions(String device) {
        List<JsonObject> questions = mQuestions.get(device);
        return questions == null ? new ArrayList<JsonObject>() : new ArrayList<>(questions);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private JsonObject content() throws IOException {
        // Read and parsed again on every call, so sync can rewrite the image fields in place
        // without changing what the next call returns; a missing resource makes the reader throw,
        // giving a 400.
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("/stub/content.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private JsonObject sync() throws IOException {
        JsonObject content = content();
        JsonObject sync = success(true);
        // Each item in these arrays must have an "image" string, otherwise the get below throws
        // and the whole sync fails with a 400.
        for (String key : new String[]{"intro", "indications", "articles"}) {
            JsonArray items = content.getAsJsonArray(key);
            for (JsonElement item : items) {
                JsonObject object = item.getAsJsonObject();
                object.addProperty("image", baseUrl() + "/img/" + object.get("image").getAsString() + ".png");
            }
            sync.add(key, items);
        }
        sync.add("terms", content.get("terms"));
        sync.add("about", content.get("about"));
        return sync;
    }

    private static JsonObject success(boolean success) {
        JsonObject object = new JsonObject();
        object.addProperty("success", success);
        return object;
    }

    /** Daily target of the indication in the device's stored therapy, 0 without one. */
    private int dailyTarget(String device) throws IOException {
        JsonObject therapy = getTherapy(device);
        if (therapy == null) {
            return 0;
        }
        // The therapy body must carry an integer "indication_id"; it is matched against the "id"
        // of each content indication and the first match's "target" is taken.
        int indicationId = therapy.get("indication_id").getAsInt();
        for (JsonElement indication : content().getAsJsonArray("indications")) {
            if (indication.getAsJsonObject().get("id").getAsInt() == indicationId) {
                return indication.getAsJsonObject().get("target").getAsInt();
            }
        }
        return 0;
    }

    private JsonObject statistics(String device, String query, String target) throws IOException {
        // amounts holds one volume sum per label; consumed adds them all and max keeps the largest
        // single bucket.
        Period period = new Period(query, target);
        int[] amounts = period.amounts(getDrinks(device));
        int consumed = 0;
        int max = 0;
        JsonArray values = new JsonArray();
        for (int i = 0; i < amounts.length; i++) {
            consumed += amounts[i];
            max = Math.max(max, amounts[i]);
            JsonObject value = new JsonObject();
            value.addProperty("label", period.mLabels[i]);
            value.addProperty("value", amounts[i]);
            values.add(value);
        }

        // Share of the other devices with records in this period that drank less.
        int others = 0;
        int less = 0;
        synchronized (this) {
            for (Map.Entry<String, List<Drink>> entry : mDrinks.entrySet()) {
                // Devices without a record inside the period are left out, so they do not count as
                // having drunk less; the asking device is never compared with itself.
                if (device.equals(entry.getKey()) || !period.hasRecords(entry.getValue())) {
                    continue;
                }
                others++;
                if (period.total(entry.getValue()) < consumed) {
                    less++;
                }
            }
        }

        JsonObject statistics = success(true);
        statistics.addProperty("type", target);
        // With no other device the share is 0 instead of a division by zero; the division
        // truncates, e.g. 2 of 3 devices gives 66.
        statistics.addProperty("comparison", others == 0 ? 0 : less * 100 / others);
        statistics.addProperty("consumed", consumed);
        // The daily target is scaled by the period length, e.g. a target of 2000 over a weekly
        // period gives 14000; without a stored therapy it is 0.
        statistics.addProperty("target", dailyTarget(device) * period.days());
        statistics.addProperty("max", max);
        statistics.addProperty("caption", period.mCaption);
        statistics.add("values", values);
        // Each part is URL-encoded so a uuid or query with '&' or '=' survives; the chart handler
        // decodes them again through params.
        statistics.addProperty("chart", baseUrl() + "/chart?device=" + encode(device) + "&query=" + encode(query)
                + "&target=" + encode(target));
        return statistics;
    }

    private String chart(String device, String query, String target) {
        Period period = new Period(query, target);
        int[] amounts = period.amounts(getDrinks(device));
        // Starting at 1 keeps the division below defined when the period has no drinks; every bar
        // is then 0% high.
        int max = 1;
        for (int amount : amounts) {
            max = Math.max(max, amount);
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(period.mCaption)
                .append("</title></head><body style=\"margin:0;font-family:sans-serif\">")
                .append("<div style=\"display:flex;align-items:flex-end;height:160px;padding:4px\">");
        for (int i = 0; i < amounts.length; i++) {
            // Bar height is the share of the tallest bucket, truncated, e.g. amounts 250 and 500
            // give 50% and 100%.
            html.append("<div class=\"bar\" title=\"").append(period.mLabels[i]).append(": ").append(amounts[i])
                    .append(" ml\" style=\"flex:1;margin:0 1px;background:#1e88e5;height:")
                    .append(amounts[i] * 100 / max).append("%\"></div>");
        }
        html.append("</div><div style=\"display:flex;padding:0 4px;font-size:9px;color:#666\">");
        for (String label : period.mLabels) {
            html.append("<div style=\"flex:1;text-align:center\">").append(label).append("</div>");
        }
        html.append("</div></body></html>");
        return html.toString();
    }

    /** A solid-colour PNG whose colour follows from the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        // Only the low 8 bits of the hash pick the hue, which stays between 0.5 (byte 0) and 0.65
        // (byte 255); the same name always gets the same colour.
        float hue = 0.5f + (name.hashCode() & 0xff) / 255f * 0.15f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The period a statistics query names: daily "yyyy-MM-dd", weekly the Monday-to-Sunday week of
     * "yyyy-MM-dd", monthly "yyyy-MM", yearly "yyyy"; split into hours, week days, month days or
     * months for the values and the chart.
     */
    private static class Period {
        private final String mType;
        private final LocalDate mFrom;
        private final LocalDate mTo; // exclusive
        private final String[] mLabels;
        private final String mCaption;

        /**
         * The query format depends on type: a day for daily and weekly, a year-month for monthly,
         * a year for yearly.
         */
        Period(String query, String type) {
            mType = type;
            DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy.");
            switch (type) {
                case "daily":
                    mFrom = LocalDate.parse(query);
                    mTo = mFrom.plusDays(1);
                    mLabels = new String[24];
                    for (int i = 0; i < 24; i++) {
                        mLabels[i] = String.format("%02d", i);
                    }
                    mCaption = mFrom.format(dayFormat);
                    break;
                case "weekly":
                    // Any day moves back to its week's Monday, e.g. a Wednesday moves back two
                    // days; mTo is the following Monday.
                    mFrom = LocalDate.parse(query).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                    mTo = mFrom.plusDays(7);
                    mLabels = WEEK_DAYS;
                    // Caption runs from the Monday without a year to the Sunday with it, since mTo
                    // is exclusive.
                    mCaption = mFrom.format(DateTimeFormatter.ofPattern("dd.MM.")) + " - "
                            + mTo.minusDays(1).format(dayFormat);
                    break;
                case "monthly":
                    YearMonth month = YearMonth.parse(query);
                    mFrom = month.atDay(1);
                    mTo = mFrom.plusMonths(1);
                    // One label per day of the month, so the array has 28 to 31 entries, matching
                    // bucket's day-of-month minus one.
                    mLabels = new String[month.lengthOfMonth()];
                    for (int i = 0; i < mLabels.length; i++) {
                        mLabels[i] = String.valueOf(i + 1);
                    }
                    String monthName = MONTHS[month.getMonthValue() - 1];
                    mCaption = Character.toUpperCase(monthName.charAt(0)) + monthName.substring(1) + " " + month.getYear() + ".";
                    break;
                case "yearly":
                    // A non-numeric year throws NumberFormatException, which Handler answers with
                    // a 400.
                    mFrom = LocalDate.of(Integer.parseInt(query), 1, 1);
                    mTo = mFrom.plusYears(1);
                    mLabels = new String[12];
                    for (int i = 0; i < 12; i++) {
                        mLabels[i] = MONTHS[i].substring(0, 3);
                    }
                    mCaption = mFrom.getYear() + ".";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown period " + type);
            }
        }

        /**
         * 1 for daily, 7 for weekly, 28 to 31 for monthly and 365 or 366 for yearly, since mTo is
         * exclusive.
         */
        int days() {
            return (int) ChronoUnit.DAYS.between(mFrom, mTo);
        }

        /** The bar a time inside the period falls into, or -1 outside it. */
        private int bucket(long time) {
            // Times are turned into dates in the server's default zone, so a drink near midnight
            // lands on the server's local day and hour.
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault());
            LocalDate date = dateTime.toLocalDate();
            // The period is half-open: mFrom counts, mTo does not.
            if (date.isBefore(mFrom) || !date.isBefore(mTo)) {
                return -1;
            }
            switch (mType) {
                case "daily":
                    return dateTime.getHour();
                case "weekly":
                    // Monday has value 1, giving index 0 to line up with WEEK_DAYS.
                    return dateTime.getDayOfWeek().getValue() - 1;
                case "monthly":
                    return dateTime.getDayOfMonth() - 1;
                default:
                    // Only yearly reaches here, because the constructor rejects any other type.
                    return dateTime.getMonthValue() - 1;
            }
        }

        int[] amounts(List<Drink> drinks) {
            int[] amounts = new int[mLabels.length];
            for (Drink drink : drinks) {
                int bucket = bucket(drink.getTime());
                if (bucket >= 0) {
                    amounts[bucket] += drink.getVolume();
                }
            }
            return amounts;
        }

        /**
         * Sums the bucket amounts; statistics uses it to compare other devices over the same
         * period.
         */
        int total(List<Drink> drinks) {
            int total = 0;
            for (int amount : amounts(drinks)) {
                total += amount;
            }
            return total;
        }

        /**
         * Kept apart from total so a device whose records in the period add up to 0 ml still
         * counts as one of the others.
         */
        boolean hasRecords(List<Drink> drinks) {
            for (Drink drink : drinks) {
                if (bucket(drink.getTime()) >= 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Runs one exchange; a request it cannot read gets 400 with {"success": false}. */
    private abstract class Handler implements HttpHandler {

        /**
         * device is the "uuid" header, null when the request has none.
         */
        abstract void handle(HttpExchange exchange, String device) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                handle(exchange, exchange.getRequestHeaders().getFirst("uuid"));
            } catch (RuntimeException e) {
                send(exchange, 400, "application/json; charset=utf-8", mGson.toJson(success(false)).getBytes(StandardCharsets.UTF_8));
            } finally {
                // Closing in finally ends the exchange on success and on failure alike.
                exchange.close();
            }
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            // A body that is valid JSON but not an object makes getAsJsonObject throw, which also
            // ends as a 400.
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The body length is sent as a fixed content length; for an empty body the JDK server
        // would switch to chunked encoding instead.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        // Every pair needs an '='; a pair without one makes substring throw, and the request gets
        // a 400.
        for (String pair : rawQuery.split("&")) {
            int split = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
                    URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
        }
        return params;
    }

    private static String encode(String value) throws IOException {
        // URLEncoder writes spaces as '+', which URLDecoder in params turns back into spaces, so
        // values round-trip.
        return URLEncoder.encode(value, "UTF-8");
    }
}
