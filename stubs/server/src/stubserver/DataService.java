/*
 * Stand-in for the content server's data: articles, picture groups, banners, adverts, members,
 * comments, feedback and the update version, loaded from data/seed.json and held in memory, so
 * every start begins from the seed. Answers getdata by datatype, the login and the comment commit.
 */
package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class DataService {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final long ANONYMOUS = 99999;

	static class Article {
		long id, catalogid, hitcount, topflag;
		String publishdate, title, summary, logofile, source, bodytext;
	}

	static class Picture {
		String path, filename, info;
	}

	static class ImageGroup {
		long id, catalogid;
		String title, publishdate, author;
		List<Picture> images;
	}

	static class Banner {
		long id, playerid, articleid;
		String oldname, image;
	}

	static class Advert {
		long id, positionid;
		List<String> images;
	}

	static class Member {
		long userid;
		String username, password, email, realname, logofile;
	}

	static class Comment {
		long id, contentid, userid;
		String username, content, addtime, logofile;
	}

	static class Feedback {
		String code, content, username, addtime;
	}

	static class Update {
		String version;
	}

	private List<Article> articles;
	private List<ImageGroup> imagegroups;
	private List<Banner> banners;
	private List<Advert> adverts;
	private List<Member> members;
	private List<Comment> comments;
	private List<Feedback> feedback = new ArrayList<Feedback>();
	private Update update;

	static DataService load(Path seed) throws IOException {
		DataService service;
		try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			service = GSON.fromJson(in, DataService.class);
		}
		// lists are kept newest (highest id) first
		service.articles.sort(Comparator.comparingLong((Article a) -> a.id).reversed());
		service.imagegroups.sort(Comparator.comparingLong((ImageGroup g) -> g.id).reversed());
		List<Comment> seeded = new ArrayList<Comment>(service.comments);
		seeded.sort(Comparator.comparing((Comment c) -> c.addtime));
		service.comments.clear();
		for (Comment c : seeded) {
			service.addComment(c.contentid, c.userid, c.content, c.addtime);
		}
		return service;
	}

	synchronized String version() {
		return update.version;
	}

	synchronized String getData(Map<String, String> p) {
		String type = p.getOrDefault("datatype", "");
		boolean detail = "true".equals(p.get("loaddetail")) && p.containsKey("id");
		if (type.equals("article") && detail) {
			Article a = find(articles, x -> x.id, number(p, "id", -1));
			if (a == null) {
				return fail("文章不存在");
			}
			a.hitcount++;
			return ok(List.of(row("id", a.id, "title", a.title, "source", a.source, "bodytext", a.bodytext,
					"publishdate", a.publishdate, "catalogid", a.catalogid)));
		} else if (type.equals("article")) {
			List<Object> rows = new ArrayList<Object>();
			for (Article a : page(articles, x -> x.catalogid, x -> x.id, p)) {
				rows.add(row("id", a.id, "title", a.title, "summary", a.summary, "logofile", a.logofile,
						"publishdate", a.publishdate, "orderflag", String.valueOf(a.id), "catalogid", a.catalogid,
						"hitcount", a.hitcount, "topflag", a.topflag, "commentcount", commentCount(a.id)));
			}
			return ok(rows);
		} else if (type.equals("imagegroup") && detail) {
			ImageGroup g = find(imagegroups, x -> x.id, number(p, "id", -1));
			if (g == null) {
				return fail("图集不存在");
			}
			return ok(List.of(row("id", g.id, "gid", g.id, "title", g.title, "catalogid", g.catalogid, "author", g.author,
					"publishdate", g.publishdate, "commentcount", commentCount(g.id), "images", images(g, true))));
		} else if (type.equals("imagegroup")) {
			List<Object> rows = new ArrayList<Object>();
			for (ImageGroup g : page(imagegroups, x -> x.catalogid, x -> x.id, p)) {
				rows.add(row("id", g.id, "title", g.title, "publishdate", g.publishdate, "author", g.author,
						"catalogid", g.catalogid, "commentcount", commentCount(g.id), "images", images(g, false)));
			}
			return ok(rows);
		} else if (type.equals("comment") && "commenttotal".equals(p.get("type"))) {
			return ok(row("total", String.valueOf(commentCount(number(p, "contentid", -1)))));
		} else if (type.equals("comment")) {
			return ok(comments(number(p, "contentid", -1), (int) number(p, "pageindex", 0), (int) number(p, "pagesize", 12)));
		} else if (type.equals("playerimagedata")) {
			List<Object> rows = new ArrayList<Object>();
			for (Banner b : banners) {
				if (b.playerid == number(p, "imageplayerid", -1)) {
					// the client reads the image host from the 7th character on ("http:/" comes first)
					rows.add(row("id", b.id, "oldname", b.oldname, "path", "http:/cms.news.example/cms/preview/site/" + b.image,
							"linkurl", "http://www.news.example/news/" + b.articleid + ".shtml"));
				}
			}
			return ok(rows);
		} else if (type.equals("advertise")) {
			List<Object> rows = new ArrayList<Object>();
			for (Advert a : adverts) {
				if (a.positionid == number(p, "positionid", -1)) {
					List<Object> images = new ArrayList<Object>();
					for (String image : a.images) {
						images.add(row("ImgPath", "http://cms.example/cms/preview/site/" + image));
					}
					rows.add(row("id", a.id, "adcontent", GSON.toJson(row("Images", images))));
				}
			}
			return ok(rows);
		} else if (type.equals("addmember")) {
			return addMember(p.getOrDefault("username", ""), p.getOrDefault("userpassword", ""),
					p.getOrDefault("confirmpassword", ""), p.getOrDefault("email", ""));
		} else if (type.equals("messagecommit")) {
			Feedback f = new Feedback();
			f.code = p.get("code");
			f.content = p.getOrDefault("content", "").trim();
			f.username = p.get("username");
			f.addtime = now();
			if (f.content.isEmpty()) {
				return fail("提交失败：内容为空");
			}
			feedback.add(f);
			return ok("提交成功");
		}
		return fail("未知的数据类型");
	}

	synchronized String login(Map<String, String> p) {
		Member m = member(p.get("UserName"));
		if (m == null || !m.password.equals(p.get("Password"))) {
			return GSON.toJson(row("login", "false", "error", "用户名或密码错误"));
		}
		return GSON.toJson(row("login", "true", "userid", String.valueOf(m.userid), "realname", m.realname,
				"email", m.email, "logofile", m.logofile));
	}

	/** The comment text comes URL-encoded twice: the query decoding undid one of them. */
	synchronized String commitComment(Map<String, String> p) {
		long contentId = number(p, "ContentID", -1);
		String content = ContentServer.decode(p.getOrDefault("CmntContent", "")).trim();
		boolean known = find(articles, x -> x.id, contentId) != null || find(imagegroups, x -> x.id, contentId) != null;
		if (!known || content.isEmpty()) {
			return GSON.toJson(row("result", "false", "message", "评论失败"));
		}
		addComment(contentId, number(p, "UserID", ANONYMOUS), content, now());
		return GSON.toJson(row("result", "true"));
	}

	private String addMember(String name, String password, String confirm, String email) {
		if (name.trim().isEmpty() || password.isEmpty()) {
			return fail("注册失败：用户名或密码为空");
		}
		if (!password.equals(confirm)) {
			return fail("注册失败：两次密码不一致");
		}
		long next = 1;
		for (Member m : members) {
			if (m.username.equalsIgnoreCase(name.trim())) {
				return fail("用户名已存在");
			}
			if (m.email.equalsIgnoreCase(email.trim())) {
				return fail("Email已存在");
			}
			next = Math.max(next, m.userid + 1);
		}
		Member m = new Member();
		m.userid = next;
		m.username = name.trim();
		m.password = password;
		m.email = email.trim();
		m.realname = m.username;
		m.logofile = "";
		members.add(m);
		return ok("注册成功");
	}

	private void addComment(long contentId, long userId, String content, String addtime) {
		Comment c = new Comment();
		Member m = null;
		for (Member x : members) {
			m = x.userid == userId ? x : m;
		}
		c.id = comments.size() + 1;
		c.contentid = contentId;
		c.userid = m == null ? ANONYMOUS : userId;
		c.username = m == null ? "网友" : m.username;
		c.logofile = m == null ? "" : m.logofile;
		c.content = content;
		c.addtime = addtime;
		comments.add(c);
	}

	private long commentCount(long contentId) {
		return comments.stream().filter(c -> c.contentid == contentId).count();
	}

	/** One page of a content's comments, newest first. */
	private List<Object> comments(long contentId, int pageIndex, int pageSize) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment c = comments.get(i);
			if (c.contentid == contentId) {
				rows.add(row("id", c.id, "content", c.content, "username", c.username, "addtime", c.addtime, "logofile", c.logofile));
			}
		}
		int from = Math.min(rows.size(), Math.max(0, pageIndex) * pageSize);
		return rows.subList(from, Math.min(rows.size(), from + pageSize));
	}

	/** The images text of a group; the detail adds src (path + file name) for the browser's cache. */
	private static String images(ImageGroup g, boolean withSrc) {
		List<Object> list = new ArrayList<Object>();
		for (Picture pic : g.images) {
			Map<String, Object> r = row("path", pic.path, "filename", pic.filename, "info", pic.info);
			if (withSrc) {
				r.put("src", pic.path + pic.filename);
			}
			list.add(r);
		}
		return GSON.toJson(list);
	}

	private Member member(String name) {
		for (Member m : members) {
			if (m.username.equals(name)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * A catalog's items, newest first: flag=new keeps ids above temporaryid, flag=history ids below
	 * it (no bound when it is 0 or missing); without a flag, pageindex pages; then pagesize items.
	 */
	private static <T> List<T> page(List<T> items, ToLongFunction<T> catalog, ToLongFunction<T> id, Map<String, String> p) {
		long catalogId = number(p, "catalogid", -1);
		long bound = number(p, "temporaryid", 0);
		String flag = p.getOrDefault("flag", "");
		int size = (int) number(p, "pagesize", 12);
		long skip = flag.isEmpty() ? number(p, "pageindex", 0) * size : 0;
		return items.stream().filter(x -> catalog.applyAsLong(x) == catalogId)
				.filter(x -> bound <= 0 || flag.equals("new") && id.applyAsLong(x) > bound
						|| flag.equals("history") && id.applyAsLong(x) < bound || flag.isEmpty())
				.skip(skip).limit(size).toList();
	}

	private static <T> T find(List<T> items, ToLongFunction<T> id, long value) {
		return items.stream().filter(x -> id.applyAsLong(x) == value).findFirst().orElse(null);
	}

	private static long number(Map<String, String> p, String name, long fallback) {
		try {
			return Long.parseLong(p.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Map<String, Object> row(Object... pairs) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			r.put((String) pairs[i], pairs[i + 1]);
		}
		return r;
	}

	/** The envelope: status 1 and the result as JSON text inside a string (plain text stays as it is). */
	private static String ok(Object result) {
		return GSON.toJson(row("_ZVING_STATUS", 1, "_ZVING_RESULT", result instanceof String ? result : GSON.toJson(result)));
	}

	private static String fail(String message) {
		return GSON.toJson(row("_ZVING_STATUS", 0, "_ZVING_RESULT", message));
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
