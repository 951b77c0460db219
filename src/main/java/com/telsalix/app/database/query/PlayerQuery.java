/*
 * Loads one page of Player rows as an RxJava Observable, skipping rows whose Duration is -1 and
 * ordering by RecordTime newest first. The query runs on each subscription against the DAO held by
 * MyApplication; a non-null list is emitted once and followed by completion, otherwise an error
 * with a decoded message goes out if the subscriber has not disposed.
 */
package com.telsalix.app.database.query;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.Player;
import com.telsalix.app.greendao.gen.PlayerDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class PlayerQuery {
    private static short[] encoded = {22902, 22604};

    /**
     * Set per subscription and read only when reporting an error.
     */
    private ObservableEmitter<List<Player>> emitter;

    // 按异或密钥还原 encoded 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public Observable<List<Player>> queryPlayers(int pageIndex, int pageSize) {
        return Observable.create(emitter -> {
            PlayerQuery.this.emitter = emitter;

            QueryBuilder<Player> qb = MyApplication.playerDao.queryBuilder()
                    .where(PlayerDao.Properties.Duration.notEq(-1L));
            // build() makes a Query that list() runs; pageIndex 0 gives the first pageSize
            // matching rows.
            List<Player> players=qb.limit(pageSize).offset(pageSize * pageIndex)
                    .orderDesc(PlayerDao.Properties.RecordTime).build().list();
            if (null != players) {
                emitter.onNext(players);
                emitter.onComplete();
            } else {
                if (null != PlayerQuery.this.emitter && !PlayerQuery.this.emitter.isDisposed()) {
                    PlayerQuery.this.emitter.onError(new Exception(decode(0, 2, 1652)));
                }
            }
        });
    }
}
