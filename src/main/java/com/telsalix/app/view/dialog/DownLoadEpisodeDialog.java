/*
 * Lets the user pick which players of a Play to download, in a five-column bottom-sheet grid.
 * setData marks players already stored in the MovieDown table with marker 3. setData must run
 * before onCreateView, which reads play directly and also starts the download service. Tapping an
 * entry not yet marked 3 marks it, refreshes that cell and passes the Play and position to the
 * listener. Tapping an entry already marked 3 shows a notice instead.
 */
package com.telsalix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.PlayerAdapter;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.listener.PlayListener;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.view.listener.PlayOnScrollListener;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;

public class DownLoadEpisodeDialog extends BottomSheetDialogFragment {

    // 加密字符串
    private static short[] encodedStrings = {-28001, -27586, 30698, 14694, 19093, -26233, 14695, 16930, 20050, 22385, -27129, 19828,
            31898, 30127, 32215, 31812, -6533, -6533, -6533, -22290, -21811, -17510, 32505, 27904, -21386, -21300,
            -14269, -31128, 18206, 22634, 20506};

    /**
     * 解密
     */
    private static String decodeString(int start, int end, int key) {
        // Each short in [start, end) is XOR-ed with key and cast to a char.
        char[] strChar = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            strChar[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(strChar);
    }

    private TextView titleView;
    private Play play;
    private PlayerAdapter playerAdapter;
    private PlayListener listener;

    public void setData(Play video, PlayListener listener) {
        this.play = video;
        //如果数据库有需要这里设置为下载中
        for (Player player : play.players) {
            if (player.getClick() != 3) {
                try {
                    MovieDown movieDown = MyApplication.movieDownDao
                            .queryBuilder()
                            .where(MovieDownDao.Properties.VodUrl.eq(player.getUrl()))
                            .build().unique();
                    if (movieDown != null) {
                        player.setClick(3);
                    }
                } catch (Exception e) {
                }
            }
        }
        this.listener = listener;
        if (null != titleView) {
            titleView.setText(video.getTitle());
        }
        if (null != playerAdapter) {
            // The whole grid is refreshed because any number of markers may have changed.
            playerAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vod_servers, container);
        titleView = view.findViewById(R.id.textView_title);
        titleView.setText(play.getTitle() + decodeString(26, 31, -14237));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The service is started each time the view is created, before any tap can start a
        // download.
        DownloadService.startDownloadService(getContext());//启动下载服务
        playerAdapter = new PlayerAdapter(play.players);
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playerAdapter);
        // A saved position is restored only when a positive offset was recorded, and the item is
        // placed at the top.
        if (play.scrollOffset > 0) {
            layoutManager.scrollToPositionWithOffset(play.scrollPosition, 0);
        }
        recyclerView.addOnScrollListener(new PlayOnScrollListener(play, layoutManager, false));
        playerAdapter.setOnItemClickListener((adapter, view12, position) -> {
            // Checks for null players and a position in 0..size-1 before reading the marker.
            if (null != play.players && position > -1 && position < play.players.size()
                    && play.players.get(position).getClick() != 3) {
                // Type 5 shows an extra notice but is still marked and passed on to the listener.
                if (play.players.get(position).getSnifferType() == 5) {
                    Toast.makeText(getContext(), decodeString(0, 19, 6522), Toast.LENGTH_LONG).show();
                }
                // The cell is marked before the listener runs, so a second tap on it takes the
                // branch below.
                play.players.get(position).setClick(3);

                if (playerAdapter != null) {
                    playerAdapter.notifyItemChanged(position);
                }
                if (listener != null) listener.onPlaySelected(play, position);
            } else if (play.players.get(position).getClick() == 3) {
                Toast.makeText(getContext(), decodeString(19, 26, 8971), Toast.LENGTH_LONG).show();
            }

        });
        return view;
    }
}
