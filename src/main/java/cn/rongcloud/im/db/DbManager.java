/*
 * Keeps one SQLite database per signed-in user and hands out DAOs bound to it. getInstance returns
 * a single manager built on the application context. openDb(userId) closes any earlier database,
 * opens or creates that user's file, and builds both DAOs on the new handle. The getters return
 * whatever the last openDb produced.
 */
package cn.rongcloud.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.rongcloud.im.db.dao.FriendDao;
import cn.rongcloud.im.db.dao.UserDao;

/**
 * IM 本地库: 每个用户一个库, 连接成功后由 openDb(userId) 打开, 打开前 DAO 为 null
 */
public class DbManager {

    private static DbManager instance;
    private final Context context;
    private SQLiteOpenHelper helper;
    private UserDao userDao;
    private FriendDao friendDao;

    private DbManager(Context context) {
        this.context = context;
    }

    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts means callers passing different activities of the same
        // app share one instance.
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    /**
     * The previous user's database is closed before switching. For userId "42" the file is
     * im_42.db.
     */
    public synchronized void openDb(String userId) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, "im_" + userId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (id TEXT PRIMARY KEY, name TEXT, list_id TEXT, portrait_uri TEXT, alias TEXT,"
                        + " friend_status INTEGER, phone_number TEXT, region TEXT, alias_spelling TEXT, alias_spelling_initial TEXT,"
                        + " name_spelling TEXT, name_spelling_initial TEXT, order_spelling TEXT)");
                db.execSQL("CREATE TABLE friend (id TEXT PRIMARY KEY, message TEXT, updated_at TEXT, list_id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase creates the file and runs onCreate on first open, so the DAOs get a
        // handle whose tables exist.
        SQLiteDatabase db = helper.getWritableDatabase();
        userDao = new UserDao(db);
        friendDao = new FriendDao(db);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }
}
