/*
 * Answers each request from the config, news and extras JSON loaded at construction and from files
 * under the data directory, building each reply anew. serve reads the path, query and body. route
 * picks a handler by the first path segment, then by language code. The handler returns a Reply,
 * which serve writes with its status and cache header. start and stop keep one server, worker pool
 * and instance in static fields under the class lock, so a second start does nothing until stop
 * has run. A runtime exception in any handler becomes a 500 JSON reply.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's news, config and sign-in servers, which can't be had: an HTTP server on
 * localhost:8089 serving stubs/server/data, every URL in it pointing back at itself. Endpoints:
 * config (also at the root, the app's server URL), timestamp; per language code (en, hi, ...) {lang}/sections, {lang}/home,
 * {lang}/section.php?sectionid=ID[&page=N], {lang}/videos/ID[?page=N], {lang}/story/ID,
 * {lang}/web/ID, {lang}/brief, {lang}/search?q=, {lang}/livetv; pages/{contact,terms,privacy,about};
 * marquee/{nse,bse}; cricket/live-match; live/config, live/token; sso/{register,verify_otp,login,
 * user_details,forgot_password,reset_password,social_login,user_logout}; video_upload;
 * img/*.png, media/* (media/clip.m3u8: the videos as HLS). Alone: README.md gives the command. To try the update
 * dialogs, -Dserver.minimumSupportedVersionCode=N / -Dserver.versionCode=N (or the same names as
 * query parameters of config) override the versions in the config.
 */
public class NewsServer {

    public static final int PORT = Integer.getInteger("server.port", 8089);
    static final int NEWS_PAGE_SIZE = 5;
    static final int VIDEO_PAGE_SIZE = 6;

    private static HttpServer server;
    private static ExecutorService workers;
    private static NewsServer instance;

    final String base;
    final Path dataDir;
    final Map<String, Object> config;
    final Map<String, Object> news;
    final Map<String, Object> extras;
    final SignIn signIn = new SignIn();
    final List<Map<String, String>> uploads = new ArrayList<>();
    final String startTime = format(System.currentTimeMillis());

    NewsServer(String base, Path dataDir) {
        this.base = base;
        this.dataDir = dataDir;
        this.config = load("config.json");
        this.news = load("news.json");
        this.extras = load("extras.json");
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            Path dataDir = Paths.get(System.getProperty("server.data", "stubs/server/data"));
            instance = new NewsServer("http://localhost:" + port + "/", dataDir);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", instance::serve);
            workers = Executors.newFixedThreadPool(4);
            server.setExecutor(workers);
            server.start();
            System.out.println("[server] news, config and sign-in replacement on " + instance.base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            workers.shutdownNow();
            server = null;
            instance = null;
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    /** An HTTP status, content type and body. */
    static class Reply {
        final int code;
        final String type;
        final byte[] body;
        final boolean store;

        Reply(int code, String type, byte[] body, boolean store) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.store = store;
        }

        static Reply json(int code, Object value, boolean store) {
            return new Reply(code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8), store);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            reply = route(path, query == null ? "" : query, new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, map("status", "500", "message", String.valueOf(e)), false);
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.code);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", reply.store ? "max-age=60" : "no-store");
        // A length of -1 tells HttpServer that no body follows, so an empty reply is sent without
        // one.
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply route(String path, String query, String body) {
        Map<String, String> params = params(query);
        String[] parts = path.split("/");
        switch (parts[0]) {
            case "":
            case "config": return Reply.json(200, config(params), true);
            case "timestamp": return Reply.json(200, map("lastModifiedTime", map("modifiedON", startTime)), false);
            case "img":
            // media/live.m3u8 and the clip playlists are built in code; every other img or media
            // path is read from the data directory.
            case "media": return "media/live.m3u8".equals(path) ? livePlaylist() : path.startsWith("media/clip") && path.endsWith(".m3u8") ? clipPlaylist(path) : file(path);
            case "pages": return infoPage(parts.length > 1 ? parts[1] : "");
            case "marquee": return Reply.json(200, map("table", cast(extras.get("markets")).get(parts.length > 1 ? parts[1] : "")), false);
            case "cricket": return Reply.json(200, resolve(extras.get("liveMatch")), false);
            case "live": return "token".equals(parts.length > 1 ? parts[1] : "")
                    ? Reply.json(200, map("url", base + "media/live.m3u8", "token", "?token=" + Long.toHexString(System.nanoTime())), false)
                    : Reply.json(200, resolve(extras.get("liveChannels")), true);
            case "sso": return signIn(parts.length > 1 ? parts[1] : "", params, body);
            case "video_upload": return upload(params);
        }
        String lang = parts[0];
        if (language(lang) == null || parts.length < 2) return notFound(path);
        String id = parts.length > 2 ? URLDecoder.decode(parts[2], StandardCharsets.UTF_8) : "";
        switch (parts[1]) {
            case "sections": return Reply.json(200, map("sections", sections(lang), "update_time", startTime), true);
            case "home": return Reply.json(200, home(lang), true);
            case "section.php": return sectionPage(lang, params.getOrDefault("sectionid", ""), page(query));
            case "videos": return videoPage(lang, id, page(query));
            case "story": return story(lang, id);
            case "web": return webPage(lang, id);
            case "brief": return Reply.json(200, map("section", map("briefnews", stories(lang, "news", null, null, 8))), true);
            case "search": return Reply.json(200, map("news", search(lang, params.getOrDefault("q", ""))), true);
            case "livetv": return Reply.json(200, map("videos", stories(lang, "videos", null, null, 10)), true);
        }
        return notFound(path);
    }

    // ----- config -----

    private Map<String, Object> config(Map<String, String> params) {
        @SuppressWarnings("unchecked")
        Map<String, Object> app = new LinkedHashMap<>((Map<String, Object>) resolve(config.get("config")));
        @SuppressWarnings("unchecked")
        Map<String, Object> android = new LinkedHashMap<>((Map<String, Object>) app.get("android"));
        // A query parameter wins over the system property of the same name. A value that is not a
        // whole number throws NumberFormatException, which serve turns into a 500.
        for (String key : new String[]{"minimumSupportedVersionCode", "versionCode"}) {
            String value = params.getOrDefault(key, System.getProperty("server." + key));
            if (value != null) android.put(key, Long.parseLong(value));
        }
        app.put("android", android);
        List<Object> channels = new ArrayList<>();
        for (Object language : list(config.get("languages"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> channel = new LinkedHashMap<>((Map<String, Object>) language);
            String lang = (String) channel.remove("code");
            channel.putAll(cast(resolve(config.get("channel"), lang)));
            channels.add(channel);
        }
        return map("config", app, "channels", channels, "lastUpdatedUrl", map("URl", base + "timestamp"));
    }

    private Map<String, Object> language(String code) {
        for (Object language : list(config.get("languages"))) {
            if (code.equals(cast(language).get("code"))) return cast(language);
        }
        return null;
    }

    // ----- sections, home and pages of stories -----

    /** The menu: every section with its URLs, sub-sections nested. */
    private List<Object> sections(String lang) {
        List<Object> out = new ArrayList<>();
        for (Object item : list(news.get("sections"))) {
            Map<String, Object> section = cast(item);
            if (section.get("parent") == null) out.add(sectionEntry(lang, section));
        }
        return out;
    }

    private Map<String, Object> sectionEntry(String lang, Map<String, Object> section) {
        String id = (String) section.get("id");
        String type = (String) section.getOrDefault("news_type", "news");
        String url;
        switch (type) {
            case "HOME": url = base + lang + "/home"; break;
            case "BRIEF": url = base + lang + "/brief"; break;
            case "videos": url = base + lang + "/videos/" + id; break;
            default: url = base + lang + "/section.php?sectionid=" + id;
        }
        Map<String, Object> entry = map("id", id, "title", section.get("title"), "news_type", type,
                "section_url", url, "section_s3_url", url, "thumbnail_url", base + "img/grey.png",
                "rowSelect", Boolean.TRUE.equals(section.get("rowSelect")));
        List<Object> subs = new ArrayList<>();
        for (Object item : list(news.get("sections"))) {
            if (id.equals(cast(item).get("parent"))) subs.add(sectionEntry(lang, cast(item)));
        }
        if (!subs.isEmpty()) entry.put("sub_sections", subs);
        return entry;
    }

    private Map<String, Object> home(String lang) {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("featuredNews", stories(lang, "news", null, "featured", 4));
        home.put("breakingNews", stories(lang, null, null, "breaking", 5));
        home.put("videos", stories(lang, "videos", null, null, 6));
        home.put("photogallery", stories(lang, "photogallery", null, null, 6));
        List<Object> order = new ArrayList<>();
        for (Object item : list(news.get("sections"))) {
            Map<String, Object> section = cast(item);
            if (Boolean.TRUE.equals(section.get("rowSelect"))) {
                home.put((String) section.get("title"), stories(lang, null, (String) section.get("id"), null, 4));
                order.add(section.get("title"));
            }
        }
        home.put("home_page_order", order);
        for (String card : new String[]{"cricketCard", "opinionCard", "electionCard", "special_card1"}) {
            home.put(card, resolve(news.get(card), lang));
        }
        return home;
    }

    private Reply sectionPage(String lang, String sectionId, int page) {
        List<Object> all;
        Map<String, Object> out = new LinkedHashMap<>();
        if (sectionId.startsWith("tag-")) {
            all = tagged(lang, sectionId.substring(4));
        } else {
            Map<String, Object> section = findSection(sectionId);
            if (section == null) return notFound("section " + sectionId);
            String type = (String) section.getOrDefault("news_type", "news");
            boolean everySection = "photogallery".equals(type) || "LATEST".equals(type);
            all = stories(lang, "LATEST".equals(type) ? "news" : "photogallery".equals(type) ? type : null,
                    everySection ? null : sectionId, null, 0);
            List<Object> subs = list(sectionEntry(lang, section).get("sub_sections"));
            if (!subs.isEmpty() && page == 0) out.put("sub_sections", subs);
        }
        out.put("totalpage", lastPage(all.size(), NEWS_PAGE_SIZE));
        out.put("news", slice(all, page, NEWS_PAGE_SIZE));
        return Reply.json(200, out, true);
    }

    private Reply videoPage(String lang, String sectionId, int page) {
        if (findSection(sectionId) == null) return notFound("video section " + sectionId);
        List<Object> all = stories(lang, "videos", sectionId, null, 0);
        return Reply.json(200, map("totalpage", lastPage(all.size(), VIDEO_PAGE_SIZE), "threshold", 2,
                "Videos", slice(all, page, VIDEO_PAGE_SIZE)), true);
    }

    /** Pages are counted from 0 (the bare URL); "totalpage" is the index of the last page. */
    static int lastPage(int count, int size) {
        // For 11 stories at 5 a page, (11 + 4) / 5 - 1 = 2, so the pages are 0 to 2; for no
        // stories, max(0, -1) gives 0.
        return Math.max(0, (count + size - 1) / size - 1);
    }

    static List<Object> slice(List<Object> all, int page, int size) {
        // With 11 stories at 5 a page, page 2 runs from 10 to 11 and holds one story, page 3
        // starts at 11 and is empty, and a negative page is read as 0.
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The page number is the last "page=" of the raw query, so a URL paged twice still reads. */
    static int page(String rawQuery) {
        int at = rawQuery.lastIndexOf("page=");
        if (at < 0) return 0;
        int end = at + 5;
        while (end < rawQuery.length() && Character.isDigit(rawQuery.charAt(end))) end++;
        // A "page=" with no digits after it gives 0. For "sectionid=4&page=2&page=3" the last one,
        // 3, is used.
        return end == at + 5 ? 0 : Integer.parseInt(rawQuery.substring(at + 5, end));
    }

    private Reply story(String lang, String id) {
        Map<String, Object> item = findStory(id);
        if (item == null) return Reply.json(404, map(), true);
        Map<String, Object> story = render(lang, item, true);
        switch ((String) story.get("news_type")) {
            case "videos":
                return Reply.json(200, map("videoDetail", story), true);
            case "photogallery":
                List<Object> images = new ArrayList<>();
                for (Object image : list(item.get("images"))) {
                    Map<String, Object> picture = cast(image);
                    images.add(map("thumbnail_url", base + "img/" + picture.get("image") + ".png", "content", picture.get("content")));
                }
                return Reply.json(200, map("photodetail", story, "gallery_images", images), true);
            default:
                List<Object> tags = new ArrayList<>();
                for (Object tag : list(item.get("tags"))) {
                    tags.add(map("title", tag, "sectionPageURL", base + lang + "/section.php?sectionid=tag-" + slug((String) tag)));
                }
                return Reply.json(200, map("NewsDetail", story, "tags", tags), true);
        }
    }

    /** A story's page on the website, at web/ID or web/SLUG-ID, with links to its section's other stories. */
    private Reply webPage(String lang, String id) {
        // Only the text after the last hyphen is taken as the id, so "budget-day-12" and "12" find
        // the same story.
        Map<String, Object> item = findStory(id.substring(id.lastIndexOf('-') + 1));
        if (item == null) return notFound("story " + id);
        StringBuilder links = new StringBuilder();
        for (Object other : stories(lang, "news", (String) item.get("section"), null, 0)) {
            Map<String, Object> story = cast(other);
            links.append("<li><a href='").append(base).append(lang).append("/web/").append(slug((String) story.get("title")))
                    .append("-").append(story.get("id")).append("'>").append(story.get("title")).append("</a></li>");
        }
        String html = "<html><body><h1>" + item.get("title") + "</h1><p>" + item.get("description") + "</p>"
                + item.getOrDefault("body", "") + "<ul>" + links + "</ul></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), true);
    }

    /** Newest first; kind, section and flag filter when given; limit 0 keeps all. */
    List<Object> stories(String lang, String kind, String sectionId, String flag, int limit) {
        List<Object> out = new ArrayList<>();
        for (Object item : sortedStories()) {
            Map<String, Object> story = cast(item);
            if (kind != null && !kind.equals(kindOf(story))) continue;
            if (sectionId != null && !sectionId.equals(story.get("section")) && !sectionId.equals(parentOf(story))) continue;
            if (flag != null && !Boolean.TRUE.equals(story.get(flag))) continue;
            out.add(render(lang, story, false));
            // With a limit of 0 the size never equals it, so the loop keeps every match.
            if (out.size() == limit) break;
        }
        return out;
    }

    /** Stories whose title, summary, body or tags hold every word of the query, newest first. */
    List<Object> search(String lang, String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Object> out = new ArrayList<>();
        if (query.trim().isEmpty()) return out;
        for (Object item : sortedStories()) {
            Map<String, Object> story = cast(item);
            String text = (story.get("title") + " " + story.get("description") + " " + story.getOrDefault("body", "") + " "
                    + story.getOrDefault("tags", "")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) out.add(render(lang, story, false));
        }
        return out;
    }

    private List<Object> tagged(String lang, String tagSlug) {
        List<Object> out = new ArrayList<>();
        for (Object item : sortedStories()) {
            for (Object tag : list(cast(item).get("tags"))) {
                if (slug((String) tag).equals(tagSlug)) {
                    out.add(render(lang, cast(item), false));
                    break;
                }
            }
        }
        return out;
    }

    private List<Object> sortedStories() {
        List<Object> all = new ArrayList<>(list(news.get("stories")));
        // A smaller age is newer, so sorting by age in rising order puts the newest first.
        all.sort((a, b) -> Long.compare(((Number) cast(a).get("age")).longValue(), ((Number) cast(b).get("age")).longValue()));
        return all;
    }

    /**
     * A story as the app's news model: its fields plus the URLs, type and time worked out here. In
     * a story's own reply the description carries the whole text, as HTML.
     */
    private Map<String, Object> render(String lang, Map<String, Object> item, boolean withBody) {
        Map<String, Object> story = new LinkedHashMap<>();
        String id = (String) item.get("id");
        String kind = kindOf(item);
        Map<String, Object> section = findSection((String) item.get("section"));
        String sectionUrl = base + lang + "/section.php?sectionid=" + item.get("section");
        story.put("id", id);
        story.put("title", item.get("title"));
        story.put("description", withBody ? "<p>" + item.get("description") + "</p>" + item.getOrDefault("body", "") : item.get("description"));
        story.put("news_type", kind);
        story.put("section", section == null ? "" : section.get("title"));
        story.put("section_url", sectionUrl);
        story.put("section_s3_url", sectionUrl);
        story.put("main_section_s3_url", sectionUrl);
        story.put("url", base + lang + "/story/" + id);
        story.put("story_s3_url", base + lang + "/story/" + id);
        story.put("websiteurl", base + lang + "/web/" + id);
        story.put("thumbnail_url", base + "img/" + item.get("image") + ".png");
        // Age counts minutes: an age of 90 gives a time 5,400,000 ms, an hour and a half, before
        // now.
        story.put("timestamp", format(System.currentTimeMillis() - ((Number) item.get("age")).longValue() * 60_000));
        story.put("author", item.getOrDefault("author", "News Desk"));
        for (String key : new String[]{"heading_title", "tag"}) {
            if (item.get(key) != null) story.put(key, item.get(key));
        }
        if ("videos".equals(kind)) {
            // A YouTube video carries its video id as the URL, as the YouTube player takes it.
            story.put("videourl", item.containsKey("youtube") ? item.get("youtube") : base + "media/clip.m3u8");
            story.put("isyoutube", item.containsKey("youtube") ? "Yes" : "0");
            story.put("playTime", "00:30");
        }
        if ("photogallery".equals(kind)) story.put("gallery_images_count", list(item.get("images")).size());
        return story;
    }

    private static String kindOf(Map<String, Object> story) {
        return (String) story.getOrDefault("kind", "news");
    }

    private String parentOf(Map<String, Object> story) {
        Map<String, Object> section = findSection((String) story.get("section"));
        return section == null ? null : (String) section.get("parent");
    }

    private Map<String, Object> findSection(String id) {
        for (Object item : list(news.get("sections"))) {
            if (cast(item).get("id").equals(id)) return cast(item);
        }
        return null;
    }

    private Map<String, Object> findStory(String id) {
        for (Object item : list(news.get("stories"))) {
            if (cast(item).get("id").equals(id)) return cast(item);
        }
        return null;
    }

    // ----- pages, files, sign-in and upload -----

    private Reply infoPage(String name) {
        Object content = cast(extras.get("pages")).get(name);
        if (content == null) return notFound("page " + name);
        return Reply.json(200, map("content", resolve(content)), true);
    }

    private Reply file(String path) {
        Path file = dataDir.resolve(path).normalize();
        // normalize removes ".." steps, so a path that climbs out of the data directory fails
        // startsWith and gets a 404.
        if (!file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) return notFound(path);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
        try {
            return new Reply(200, type, Files.readAllBytes(file), true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The one served two-second segment, after a discontinuity (its timestamps start again each time). */
    private static final String SEGMENT = "#EXT-X-DISCONTINUITY\n#EXTINF:2.0,\nlive0.ts\n";

    /**
     * The live channel: a playlist that never ends, its window the last three two-second slots of
     * the clock, each slot the one served segment after a discontinuity.
     */
    private Reply livePlaylist() {
        // At 1,000,000,000,000 ms the slot is 500,000,000. The media and discontinuity sequences
        // both move on by one every two seconds, so a player that reloads sees a window of three
        // slots that slides forward.
        long slot = System.currentTimeMillis() / 2000;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:"
                + slot + "\n#EXT-X-DISCONTINUITY-SEQUENCE:" + slot + "\n");
        for (int i = 0; i < 3; i++) playlist.append(SEGMENT);
        return new Reply(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    /** The served video's renditions: name, resolution and bandwidth, as its master playlist lists them. */
    private static final String[][] RENDITIONS = {{"240", "426x240", "400000"}, {"360", "640x360", "800000"}, {"720", "1280x720", "2500000"}};

    /**
     * The served video as HLS: media/clip.m3u8 lists three renditions; each (media/clip_NAME.m3u8)
     * is the same 30 seconds, fifteen times the one served segment after a discontinuity.
     */
    private Reply clipPlaylist(String path) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if ("media/clip.m3u8".equals(path)) {
            for (String[] rendition : RENDITIONS) {
                playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(rendition[2]).append(",RESOLUTION=").append(rendition[1])
                        .append("\nclip_").append(rendition[0]).append(".m3u8\n");
            }
        } else if (Arrays.stream(RENDITIONS).anyMatch(rendition -> path.equals("media/clip_" + rendition[0] + ".m3u8"))) {
            playlist.append("#EXT-X-TARGETDURATION:2\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int i = 0; i < 15; i++) playlist.append(SEGMENT);
            playlist.append("#EXT-X-ENDLIST\n");
        } else {
            return notFound(path);
        }
        return new Reply(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8), true);
    }

    private Reply signIn(String action, Map<String, String> params, String body) {
        Map<String, String> in = new LinkedHashMap<>(params);
        String text = body.trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : Json.object(text).entrySet()) {
                in.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else if (!text.isEmpty()) {
            in.putAll(params(text));
        }
        SignIn.Reply reply = signIn.handle(action, in);
        return Reply.json(reply.code, reply.body, false);
    }

    /** Records the details of an uploaded video, as the upload API does. */
    private Reply upload(Map<String, String> params) {
        Map<String, String> details = new LinkedHashMap<>();
        for (String key : new String[]{"videourl", "videotitle", "fullname", "city", "mobileno"}) {
            if (params.getOrDefault(key, "").isEmpty()) {
                return Reply.json(400, map("status", "400", "message", "The " + key + " field is required."), false);
            }
            details.put(key, params.get(key));
        }
        synchronized (uploads) {
            uploads.add(details);
        }
        System.out.println("[server] video upload recorded: " + details);
        return Reply.json(200, map("status", "200", "message", "Thank you, your video has been received."), false);
    }

    private static Reply notFound(String what) {
        return Reply.json(404, map("status", "404", "message", "Not found: " + what), true);
    }

    // ----- helpers -----

    private Map<String, Object> load(String name) {
        try {
            return Json.object(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object resolve(Object value) {
        return resolve(value, "");
    }

    /** Copies a data value, putting the server's base URL and the language code in its strings. */
    private Object resolve(Object value, String lang) {
        if (value instanceof String) return ((String) value).replace("{base}", base).replace("{lang}", lang);
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(resolve(item, lang));
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) out.put((String) entry.getKey(), resolve(entry.getValue(), lang));
            return out;
        }
        return value;
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(key, value);
            }
        }
        return params;
    }

    private static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        // A missing value becomes an empty map, so a lookup on it gives null instead of throwing.
        return value == null ? new LinkedHashMap<>() : (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
