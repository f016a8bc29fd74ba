/*
 * Writes user rows, including the spelling columns, into the user table of the per-user database,
 * one transaction per list.
 */
package cn.rongcloud.im.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import cn.rongcloud.im.db.model.UserInfo;

public class UserDao {

    private final SQLiteDatabase db;

    public UserDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** 新增或覆盖 */
    public void insertUserList(List<UserInfo> users) {
        // The transaction covers the whole list. Any exception leaves it unmarked, and
        // endTransaction rolls back every row written so far.
        db.beginTransaction();
        try {
            for (UserInfo user : users) {
                ContentValues values = new ContentValues();
                // Keys must match the user table columns created in DbManager, because an unknown
                // column makes the insert fail.
                values.put("id", user.getId());
                values.put("name", user.getName());
                values.put("list_id", user.getListId());
                values.put("portrait_uri", user.getPortraitUri());
                values.put("alias", user.getAlias());
                values.put("friend_status", user.getFriendStatus());
                values.put("phone_number", user.getPhoneNumber());
                values.put("region", user.getRegion());
                values.put("alias_spelling", user.getAliasSpelling());
                values.put("alias_spelling_initial", user.getAliasSpellingInitial());
                values.put("name_spelling", user.getNameSpelling());
                values.put("name_spelling_initial", user.getNameSpellingInitial());
                values.put("order_spelling", user.getOrderSpelling());
                // Replacing by primary key means a later entry with the same id overwrites an
                // earlier one, so the last one in the list wins.
                db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
