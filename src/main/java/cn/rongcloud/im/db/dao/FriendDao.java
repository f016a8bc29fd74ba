/*
 * Writes friend rows into the friend table of the per-user database, batching a whole list in one
 * transaction.
 */
package cn.rongcloud.im.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import cn.rongcloud.im.db.model.FriendInfo;

public class FriendDao {

    private final SQLiteDatabase db;

    public FriendDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** 新增或覆盖 */
    public void insertFriendShipList(List<FriendInfo> friends) {
        // All rows commit together. An exception on any row skips setTransactionSuccessful, so
        // endTransaction rolls back the whole batch.
        db.beginTransaction();
        try {
            for (FriendInfo friend : friends) {
                ContentValues values = new ContentValues();
                values.put("id", friend.getId());
                values.put("message", friend.getMessage());
                values.put("updated_at", friend.getUpdatedAt());
                values.put("list_id", friend.getListId());
                // CONFLICT_REPLACE replaces the whole row that has the same id. An empty list
                // commits nothing.
                db.insertWithOnConflict("friend", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
