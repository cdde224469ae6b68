/*
 * Keeps one SQLCipher-backed helper for the local database file "sxxw.db" at schema version 1 and
 * defines every table that file gets. getInstance creates the helper on first use and hands the
 * same object to all later callers. When a database is first opened on a device with no schema
 * yet, the base helper calls onCreate, which creates the two news tables and then builds each zc*
 * CREATE TABLE statement in a StringBuilder and executes it. onUpgrade is empty, so the schema
 * stays whatever onCreate produced.
 */
package com.rk.data;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 数据库操作
 * 
 */
public class LocSQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * The shared helper: null until the first getInstance call, then set once and never cleared by
	 * this class.
	 */
	public static LocSQLiteOpenHelper dbHelper;

	/**
	 * Private, so new helpers come only through getInstance. The null argument selects the default
	 * cursor factory, and 1 is the schema version that decides whether onCreate or onUpgrade runs.
	 * Constructing the helper does not open the file; that happens when a database is first
	 * requested from it.
	 */
	private LocSQLiteOpenHelper(Context context) {
		super(context, "sxxw.db", null, 1);
	}
	/**
	 * 获得SQLiteHelper
	 * @param context
	 * @return
	 */
	public synchronized static LocSQLiteOpenHelper getInstance(Context context){
		// The method is static synchronized, so it locks the class: two threads cannot both see
		// null and build two helpers. Only the context from the first call is stored, and later
		// context arguments are ignored.
		if(dbHelper == null){
			dbHelper = new LocSQLiteOpenHelper(context);
		}
		return dbHelper;
	}
	/**
	 * The base helper runs this once, when it opens a database whose stored version is still 0,
	 * and then records version 1. The tables have no foreign keys between them, so the order of
	 * the statements does not matter. A table added here reaches only databases created
	 * afterwards, because existing files already report version 1 and never run this method again.
	 */
	@Override
	/**
	 * 新建表
	 * @param db
	 */
	public void onCreate(SQLiteDatabase db) {
		//创建新闻客户端的news表
		db.execSQL("create table news(n_id integer primary key autoincrement,n_title varchar(100),n_sumary varchar(200),n_content varchar(500),n_comment_count integer,n_catalog_id integer)");
		//新闻图片表
		db.execSQL("create table news_pic(n_id integer primary key autoincrement,n_logo varchar(150),n_new_id varchar(200))");
		//创建zcarticle表
		StringBuilder sb=new StringBuilder();
		// zcarticle's key is a local TID, not ID. ID is only NOT NULL and has no uniqueness rule,
		// so the same article ID can be inserted twice as two rows with different TIDs.
		sb.append("CREATE TABLE zcarticle (");
		// INTEGER PRIMARY KEY makes TID the rowid. AUTOINCREMENT adds a rule that TIDs of deleted
		// rows are never reused, tracked through SQLite's sqlite_sequence table.
		sb.append("TID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT ,");
		// SQLite ignores the lengths in these declared types and picks a column affinity from the
		// type name. BIGINT(20) and INT(11) get INTEGER affinity, and VARCHAR(n) gets TEXT. As a
		// result, a VARCHAR(100) column will hold a string longer than 100 characters without
		// error.
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogInnerCode VARCHAR(100),");
		sb.append("BranchInnerCode VARCHAR(100) DEFAULT NULL,");
		sb.append("Title VARCHAR(255) NOT NULL,");
		sb.append("SubTitle VARCHAR(150) DEFAULT NULL,");
		sb.append("ShortTitle VARCHAR(150) DEFAULT NULL,");
		sb.append("TitleStyle VARCHAR(200) DEFAULT NULL,");
		sb.append("ShortTitleStyle VARCHAR(200) DEFAULT NULL,");
		sb.append("Author VARCHAR(50) DEFAULT NULL,");
		sb.append("Summary VARCHAR(1500) DEFAULT NULL,");
		sb.append("LinkFlag VARCHAR(2),");
		sb.append("Attribute INT(11) DEFAULT NULL,");
		sb.append("CommentCount INT(11) DEFAULT NULL,");
		sb.append("URL VARCHAR(200) DEFAULT NULL,");
		sb.append("RedirectURL VARCHAR(200) DEFAULT NULL,");
		sb.append("StaticFileName VARCHAR(100) DEFAULT NULL,");
		sb.append("Status BIGINT(20) DEFAULT NULL,");
		sb.append("TopFlag BIGINT(20) DEFAULT NULL,");
		// DATETIME gets NUMERIC affinity. A date stored as text such as "2020-01-01 10:00" stays
		// text, while a numeric timestamp is stored as a number.
		sb.append("TopDate DATETIME DEFAULT NULL,");
		sb.append("TemplateFlag VARCHAR(2),");
		sb.append("Template VARCHAR(100) DEFAULT NULL,");
		sb.append("CopyImageFlag VARCHAR(2) DEFAULT NULL,");
		sb.append("OrderFlag BIGINT(20),");
		sb.append("ReferName VARCHAR(100) DEFAULT NULL,");
		sb.append("ReferURL VARCHAR(200) DEFAULT NULL,");
		sb.append("Keyword VARCHAR(100) DEFAULT NULL,");
		sb.append("RelativeArticle VARCHAR(400) DEFAULT NULL,");
		sb.append("RecommendBlock VARCHAR(500) DEFAULT NULL,");
		sb.append("CopyType INT(11) DEFAULT NULL,");
		sb.append("CopyID BIGINT(20) DEFAULT NULL,");
		sb.append("HitCount BIGINT(20) DEFAULT NULL,");
		sb.append("StickTime BIGINT(20) DEFAULT NULL,");
		sb.append("PublishFlag VARCHAR(2),");
		sb.append("Priority VARCHAR(2) DEFAULT NULL,");
		sb.append("LockUser VARCHAR(50) DEFAULT NULL,");
		sb.append("PublishDate DATETIME DEFAULT NULL,");
		sb.append("DownlineDate DATETIME DEFAULT NULL,");
		sb.append("ArchiveDate DATETIME DEFAULT NULL,");
		sb.append("LogoFile VARCHAR(400) DEFAULT NULL,");
		sb.append("Tag VARCHAR(100) DEFAULT NULL,");
		sb.append("Source VARCHAR(100) DEFAULT NULL,");
		sb.append("ClusterSource VARCHAR(200) DEFAULT NULL,");
		sb.append("ClusterTarget VARCHAR(200) DEFAULT NULL,");
		sb.append("ContributeFlag VARCHAR(1) DEFAULT NULL,");
		sb.append("ConfigProps VARCHAR(2000) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(50) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("AddTime DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(50),");
		// Every column fragment before this one ends in a comma, and only the last closes the
		// parenthesis. A column added at the end must move the ")" to the new fragment.
		sb.append("ModifyTime DATETIME DEFAULT NULL)");
		// execSQL runs exactly one statement and throws an SQLException on a syntax error. A bad
		// fragment therefore aborts onCreate.
		db.execSQL(sb.toString());
		//创建zcarticlebody表
		sb=new StringBuilder();
		// Unlike zcarticle, zcarticlebody has no surrogate key. ID itself is the primary key,
		// declared below.
		sb.append("CREATE TABLE zcarticlebody (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogInnerCode VARCHAR(100),");
		sb.append("title VARCHAR(1500) DEFAULT NULL,");
		// MEDIUMTEXT contains "TEXT", so SQLite gives it TEXT affinity and no size limit beyond
		// SQLite's own.
		sb.append("content MEDIUMTEXT DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(200) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(200) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("PublishDate DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		// PRIMARY KEY (ID) makes ID unique, so a second insert with the same ID fails unless a
		// conflict clause such as REPLACE is used. Because the type is BIGINT rather than exactly
		// INTEGER, ID is not a rowid alias. SQLite keeps a separate unique index for it.
		sb.append("CONSTRAINT sqlite_autoindex_zcarticlebody_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
		//创建zccatalog表
		sb=new StringBuilder();
		// zccatalog has many NOT NULL columns with no default: ParentID, SiteID, Name, InnerCode,
		// Alias, ContentType, TreeLevel, ChildCount, IsLeaf, Total, OrderFlag, VisibleFlag,
		// AddUser and AddTime. An insert that omits any of them fails with a constraint error.
		sb.append("CREATE TABLE zccatalog (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("ParentID BIGINT(20) NOT NULL,");
		sb.append("SiteID BIGINT(20) NOT NULL,");
		sb.append("Name VARCHAR(100) NOT NULL,");
		sb.append("InnerCode VARCHAR(100) NOT NULL,");
		sb.append("BranchInnerCode VARCHAR(100) DEFAULT NULL,");
		sb.append("Type VARCHAR(50) DEFAULT NULL,");
		sb.append("Alias VARCHAR(100) NOT NULL,");
		sb.append("URL VARCHAR(200) DEFAULT NULL,");
		sb.append("Path VARCHAR(100) DEFAULT NULL,");
		sb.append("LinkFlag VARCHAR(2) DEFAULT NULL,");
		sb.append("GenerateFlag VARCHAR(20) DEFAULT NULL,");
		sb.append("ContentType VARCHAR(50) NOT NULL,");
		sb.append("IndexTemplate VARCHAR(100) DEFAULT NULL,");
		sb.append("IndexFileName VARCHAR(100) DEFAULT NULL,");
		sb.append("ListTemplate VARCHAR(100) DEFAULT NULL,");
		sb.append("ListNameRule VARCHAR(100) DEFAULT NULL,");
		sb.append("DetailTemplate VARCHAR(100) DEFAULT NULL,");
		sb.append("DetailNameRule VARCHAR(100) DEFAULT NULL,");
		sb.append("TreeLevel BIGINT(20) NOT NULL,");
		sb.append("ChildCount BIGINT(20) NOT NULL,");
		sb.append("IsLeaf BIGINT(20) NOT NULL,");
		sb.append("Total BIGINT(20) NOT NULL,");
		sb.append("OrderFlag BIGINT(20) NOT NULL,");
		sb.append("LogoFile VARCHAR(100) DEFAULT NULL,");
		sb.append("ListPageSize BIGINT(20) DEFAULT NULL,");
		sb.append("ListMaxPage BIGINT(20) DEFAULT NULL,");
		sb.append("VisibleFlag VARCHAR(2) NOT NULL,");
		sb.append("HitCount BIGINT(20) DEFAULT NULL,");
		sb.append("SEOKeywords VARCHAR(200) DEFAULT NULL,");
		sb.append("SEODescription VARCHAR(1000) DEFAULT NULL,");
		sb.append("SEOTitle VARCHAR(200) DEFAULT NULL,");
		sb.append("ConfigProps VARCHAR(4000) DEFAULT NULL,");
		sb.append("ClusterSourceID VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(50) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50) NOT NULL,");
		sb.append("AddTime DATETIME NOT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		sb.append("CONSTRAINT sqlite_autoindex_zccatalog_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
		//创建zccomment表
		sb=new StringBuilder();
		// zccomment is keyed by ID through the named constraint at the end, as zcarticlebody is.
		sb.append("CREATE TABLE zccomment (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("RelaID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogInnerCode VARCHAR(200),");
		sb.append("CatalogType VARCHAR(50),");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("Title VARCHAR(100),");
		sb.append("Content MEDIUMTEXT DEFAULT NULL,");
		sb.append("AddUserIP VARCHAR(50),");
		sb.append("VerifyFlag VARCHAR(10),");
		sb.append("VerifyUser VARCHAR(50),");
		sb.append("VerifyTime DATETIME DEFAULT NULL,");
		sb.append("SupporterCount BIGINT(20) DEFAULT NULL,");
		sb.append("AntiCount BIGINT(20) DEFAULT NULL,");
		sb.append("SupportAntiIP MEDIUMTEXT DEFAULT NULL,");
		sb.append("Type VARCHAR(50),");
		sb.append("CommentRefererID VARCHAR(500),");
		sb.append("Prop1 VARCHAR(50),");
		sb.append("Prop2 VARCHAR(50),");
		sb.append("Prop3 VARCHAR(200),");
		sb.append("Prop4 VARCHAR(200),");
		sb.append("UserID BIGINT(20) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("AddTime DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(50),");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		sb.append("CONSTRAINT sqlite_autoindex_zccomment_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
		//创建zcimage表
		sb=new StringBuilder();
		// Here ID itself is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the rowid. An insert may
		// leave it out to get a new number, or supply a value, which must then be unique.
		sb.append("CREATE TABLE zcimage (");
		sb.append("ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sb.append("Name VARCHAR(400),");
		sb.append("OldName VARCHAR(400),");
		sb.append("Tag VARCHAR(100) DEFAULT NULL,");
		sb.append("SiteID BIGINT(20),");
		sb.append("CatalogID BIGINT(20),");
		sb.append("CatalogInnerCode VARCHAR(100),");
		sb.append("BranchInnerCode VARCHAR(50) DEFAULT NULL,");
		sb.append("GroupID BIGINT(20),");
		sb.append("Path VARCHAR(400),");
		sb.append("FileName VARCHAR(400),");
		sb.append("OldFileName VARCHAR(400),");
		sb.append("Suffix VARCHAR(10),");
		sb.append("Width BIGINT(20),");
		sb.append("Height BIGINT(20),");
		sb.append("Count BIGINT(20),");
		sb.append("Info VARCHAR(500) DEFAULT NULL,");
		sb.append("IsOriginal VARCHAR(1) DEFAULT NULL,");
		sb.append("FileSize VARCHAR(20) DEFAULT NULL,");
		sb.append("LinkURL VARCHAR(100) DEFAULT NULL,");
		sb.append("LinkText VARCHAR(100) DEFAULT NULL,");
		sb.append("ProduceTime DATETIME DEFAULT NULL,");
		sb.append("Author VARCHAR(50) DEFAULT NULL,");
		sb.append("Editor VARCHAR(50) DEFAULT NULL,");
		sb.append("PublishDate DATETIME DEFAULT NULL,");
		sb.append("OrderFlag BIGINT(20),");
		sb.append("HitCount BIGINT(20),");
		sb.append("SourceURL VARCHAR(500) DEFAULT NULL,");
		sb.append("Status BIGINT(20) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(50) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("AddTime DATETIME,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL)");
		db.execSQL(sb.toString());
		//创建zcimagegroup表
		sb=new StringBuilder();
		// zcimagegroup uses the same TID surrogate key as zcarticle, so ID may repeat across rows.
		sb.append("CREATE TABLE zcimagegroup (");
		sb.append("TID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogInnerCode VARCHAR(100),");
		sb.append("BranchInnerCode VARCHAR(100) DEFAULT NULL,");
		sb.append("CoverID BIGINT(20) DEFAULT NULL,");
		sb.append("Title VARCHAR(200) NOT NULL,");
		sb.append("Tag VARCHAR(200) DEFAULT NULL,");
		sb.append("Info VARCHAR(1000) DEFAULT NULL,");
		sb.append("Author VARCHAR(100) DEFAULT NULL,");
		sb.append("Editor VARCHAR(50) DEFAULT NULL,");
		sb.append("Attribute VARCHAR(100) DEFAULT NULL,");
		sb.append("PublishDate DATETIME DEFAULT NULL,");
		sb.append("TopFlag BIGINT(20) DEFAULT NULL,");
		sb.append("TopDate DATETIME DEFAULT NULL,");
		sb.append("Status BIGINT(20) DEFAULT NULL,");
		sb.append("OrderFlag BIGINT(20),");
		sb.append("ConfigProps VARCHAR(2000) DEFAULT NULL,");
		sb.append("CopyType INT(11) DEFAULT NULL,");
		sb.append("CopyID BIGINT(20) DEFAULT NULL,");
		sb.append("CommentCount BIGINT(20) DEFAULT NULL,");
		sb.append("images VARCHAR(400) DEFAULT NULL,");
		sb.append("RecommendBlock VARCHAR(500) DEFAULT NULL,");
		sb.append("HitCount BIGINT(20) DEFAULT NULL,");
		sb.append("StickTime BIGINT(20) DEFAULT NULL,");
		sb.append("Memo VARCHAR(400) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(200) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(200) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("AddTime DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL)");
		db.execSQL(sb.toString());
		//创建zcimagegroupBody表
		sb=new StringBuilder();
		// SQLite compares table names without regard to case, so this table can also be reached as
		// zcimagegroupbody. Its OrderFlag is NOT NULL, while the same column in zcimagegroup
		// allows NULL.
		sb.append("CREATE TABLE zcimagegroupBody (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogID BIGINT(20) DEFAULT NULL,");
		sb.append("CatalogInnerCode VARCHAR(100),");
		sb.append("BranchInnerCode VARCHAR(100) DEFAULT NULL,");
		sb.append("CoverID BIGINT(20) DEFAULT NULL,");
		sb.append("Title VARCHAR(200) NOT NULL,");
		sb.append("Tag VARCHAR(200) DEFAULT NULL,");
		sb.append("Info VARCHAR(1000) DEFAULT NULL,");
		sb.append("Author VARCHAR(100) DEFAULT NULL,");
		sb.append("Editor VARCHAR(50) DEFAULT NULL,");
		sb.append("Attribute VARCHAR(100) DEFAULT NULL,");
		sb.append("PublishDate DATETIME DEFAULT NULL,");
		sb.append("TopFlag BIGINT(20) DEFAULT NULL,");
		sb.append("TopDate DATETIME DEFAULT NULL,");
		sb.append("Status BIGINT(20) DEFAULT NULL,");
		sb.append("OrderFlag BIGINT(20) NOT NULL,");
		sb.append("ConfigProps VARCHAR(2000) DEFAULT NULL,");
		sb.append("CopyType INT(11) DEFAULT NULL,");
		sb.append("CopyID BIGINT(20) DEFAULT NULL,");
		sb.append("images VARCHAR(400) DEFAULT NULL,");
		sb.append("RecommendBlock VARCHAR(500) DEFAULT NULL,");
		sb.append("HitCount BIGINT(20) DEFAULT NULL,");
		sb.append("StickTime BIGINT(20) DEFAULT NULL,");
		sb.append("Memo VARCHAR(400) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(200) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(200) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50),");
		sb.append("AddTime DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		sb.append("CONSTRAINT sqlite_autoindex_zcimagegroupBody_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
		//创建zcmember表
		sb=new StringBuilder();
		// zcmember is keyed by ID. UserName must be present but has no uniqueness rule, so two
		// rows may share a user name.
		sb.append("CREATE TABLE zcmember (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("UserName VARCHAR(200) NOT NULL,");
		sb.append("SiteID BIGINT(20) DEFAULT NULL,");
		sb.append("BranchInnerCode VARCHAR(200),");
		sb.append("Password VARCHAR(100),");
		sb.append("Status VARCHAR(50),");
		sb.append("Type VARCHAR(10),");
		sb.append("LogoFile VARCHAR(200),");
		sb.append("RealName VARCHAR(200),");
		sb.append("Email VARCHAR(100),");
		sb.append("Gender VARCHAR(2),");
		sb.append("Mobile VARCHAR(20),");
		sb.append("Tel VARCHAR(20),");
		sb.append("PwdQuestion VARCHAR(200),");
		sb.append("PwdAnswer VARCHAR(200),");
		sb.append("Address VARCHAR(500),");
		sb.append("ZipCode VARCHAR(20),");
		sb.append("QQ VARCHAR(20),");
		sb.append("Job VARCHAR(100),");
		sb.append("Score VARCHAR(2000),");
		sb.append("Source VARCHAR(20),");
		sb.append("SourceUserName VARCHAR(200),");
		sb.append("Prop1 VARCHAR(50),");
		sb.append("Prop2 VARCHAR(50),");
		// Columns take their positions from the order of the appends, here Prop6 before Prop5 and
		// Prop4 before Prop3. An INSERT without a column list must give its values in this order.
		sb.append("Prop6 VARCHAR(50),");
		sb.append("Prop5 VARCHAR(50),");
		sb.append("Prop4 VARCHAR(100),");
		sb.append("Prop3 VARCHAR(100),");
		sb.append("Memo VARCHAR(100),");
		sb.append("AddTime DATETIME DEFAULT NULL,");
		sb.append("AddUser VARCHAR(200),");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		sb.append("ModifyUser VARCHAR(200),");
		sb.append("CONSTRAINT sqlite_autoindex_zcmember_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
		//创建zcmemberfavorites表
		sb=new StringBuilder();
		sb.append("CREATE TABLE zcmemberfavorites (");
		sb.append("MemberID BIGINT(20) NOT NULL,");
		sb.append("FavoritesType VARCHAR(200) NOT NULL,");
		sb.append("FavoritesID BIGINT(20) NOT NULL,");
		sb.append("Memo VARCHAR(400) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(50) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(200) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(200) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50) NOT NULL,");
		sb.append("AddTime DATETIME NOT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		// The composite key makes the triple (MemberID, FavoritesType, FavoritesID) unique. One
		// member can therefore store the same FavoritesID under two different types, but not twice
		// under the same type.
		sb.append("CONSTRAINT sqlite_autoindex_zcmemberfavorites_1 PRIMARY KEY (MemberID, FavoritesType,FavoritesID))");
		db.execSQL(sb.toString());
		//创建zcsite表
		sb=new StringBuilder();
		// zcsite is keyed by ID. Name, Path, BranchInnerCode, URL, AddUser and AddTime are
		// required.
		sb.append("CREATE TABLE zcsite (");
		sb.append("ID BIGINT(20) NOT NULL,");
		sb.append("ParentID BIGINT(20) DEFAULT NULL,");
		sb.append("Name VARCHAR(100) NOT NULL,");
		sb.append("Path VARCHAR(100) NOT NULL,");
		sb.append("Info VARCHAR(200) DEFAULT NULL,");
		sb.append("BranchInnerCode VARCHAR(100) NOT NULL,");
		sb.append("URL VARCHAR(100) NOT NULL,");
		sb.append("IndexTemplate VARCHAR(100) DEFAULT NULL,");
		sb.append("OrderFlag BIGINT(20) DEFAULT NULL,");
		sb.append("LogoFile VARCHAR(100) DEFAULT NULL,");
		sb.append("SEOKeywords VARCHAR(200) DEFAULT NULL,");
		sb.append("SEODescription VARCHAR(1000) DEFAULT NULL,");
		sb.append("SEOTitle VARCHAR(200) DEFAULT NULL,");
		// ConfigProps is MEDIUMTEXT here but VARCHAR in the other tables. Both get TEXT affinity,
		// so they store values the same way.
		sb.append("ConfigProps MEDIUMTEXT,");
		sb.append("Language VARCHAR(10) DEFAULT NULL,");
		sb.append("Prop1 VARCHAR(100) DEFAULT NULL,");
		sb.append("Prop2 VARCHAR(100) DEFAULT NULL,");
		sb.append("Prop3 VARCHAR(100) DEFAULT NULL,");
		sb.append("Prop4 VARCHAR(100) DEFAULT NULL,");
		sb.append("AddUser VARCHAR(50) NOT NULL,");
		sb.append("AddTime DATETIME NOT NULL,");
		sb.append("ModifyUser VARCHAR(50) DEFAULT NULL,");
		sb.append("ModifyTime DATETIME DEFAULT NULL,");
		sb.append("CONSTRAINT sqlite_autoindex_zcsite_1 PRIMARY KEY (ID))");
		db.execSQL(sb.toString());
	}

	/**
	 * The constructor always passes version 1, so this only runs if that number is raised. In that
	 * case existing files keep their old tables unchanged, because onCreate runs only for new
	 * databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

}
