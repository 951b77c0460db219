/*
 * Loads one page of Vod rows marked as collected, where IsCollection equals 1, newest
 * SaveCollectionTime first, as an RxJava Observable. The query runs on each subscription against
 * MyApplication's shared DAO, then either emits the list and completes or sends an error with a
 * decoded message if the list is null and the subscriber is still attached.
 */
package com.telsalix.app.database.query;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.telsalix.app.MyApplication;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.greendao.gen.VodDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class VodQuery {
    private static short[] encoded = {18388, 16842, 31799, 32166, 31900};

    /**
     * Set per subscription and read only on the error path.
     */
    private ObservableEmitter<List<Vod>> emitter;

    // 按异或密钥还原 encoded 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public Observable<List<Vod>> queryVods(int pageIndex, int pageSize) {
        return Observable.create(emitter -> {
            VodQuery.this.emitter = emitter;
            QueryBuilder<Vod> qb = MyApplication.vodDao.queryBuilder();
            // SQL sorts before it applies limit and offset, so each page is a slice of the sorted
            // collected set: pageIndex 1 with pageSize 10 gives rows 11 to 20.
            List<Vod> vods=qb.where(VodDao.Properties.IsCollection.eq(1)).limit(pageSize).offset(pageSize * pageIndex)
                    .orderDesc(VodDao.Properties.SaveCollectionTime).list();
            if (null != vods) {
                emitter.onNext(vods);
                emitter.onComplete();
            } else {
                if (null != VodQuery.this.emitter && !VodQuery.this.emitter.isDisposed()) {
                    VodQuery.this.emitter.onError(new Exception(decode(0, 5, 8868)));
                }
            }
        });
    }
}
