/*
 * Loads one page of MovieDown rows, oldest Time first, as an RxJava Observable through the shared
 * DAO on MyApplication. The query runs inside Observable.create, so it runs again on each
 * subscription and on the thread doing the subscribing. Rows whose mode is 1 get their speed set
 * to a decoded string before the list is emitted and the stream completes.
 */
package com.telsalix.app.database.query;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.telsalix.app.MyApplication;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.greendao.gen.MovieDownDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class MovieDownQuery {
    private static short[] encoded = {6638, 6549, 6641, 6573, 23756, 24054};

    /**
     * Holds the emitter of the latest subscription; each subscribe overwrites it and only the
     * error path reads it.
     */
    private ObservableEmitter<List<MovieDown>> emitter;

    // 按异或密钥还原 encoded 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public Observable<List<MovieDown>> queryMovieDowns(int pageIndex, int pageSize) {
        return Observable.create(emitter -> {
            MovieDownQuery.this.emitter = emitter;

            QueryBuilder<MovieDown> qb = MyApplication.movieDownDao.queryBuilder();
            // Pages are zero-based: pageIndex 2 with pageSize 20 skips 40 rows and returns up to
            // 20.
            List<MovieDown> movieDowns=qb.limit(pageSize).offset(pageSize * pageIndex)
                    .orderAsc(MovieDownDao.Properties.Time).list();
            if (null != movieDowns) {
                for(MovieDown movieDown:movieDowns){
                    // Only the in-memory objects change; the new speed is not written back to the
                    // database here.
                    if(movieDown.getMode()==1){
                        movieDown.setSpeed(decode(0, 4, 6622));
                    }
                }
                emitter.onNext(movieDowns);
                emitter.onComplete();
            } else {
                if (null != MovieDownQuery.this.emitter && !MovieDownQuery.this.emitter.isDisposed()) {
                    MovieDownQuery.this.emitter.onError(new Exception(decode(4, 6, 974)));
                }
            }
        });
    }
}
