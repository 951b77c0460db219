/*
 * Shows one Play's players in a five-column bottom-sheet grid and hands a tapped entry to a
 * PlayListener before closing. setData must run before the view is created, because onCreateView
 * reads currentPlay without a null check. Later setData calls refresh the title and the adapter if
 * they already exist. On a tap, unless the Play is marked down or a stored boolean preference is
 * true, click markers across all the given plays are reset and the tapped player is marked 2.
 */
package com.telsalix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telsalix.app.R;
import com.telsalix.app.adapter.PlayerAdapter;
import com.telsalix.app.bean.Play;
import com.telsalix.app.bean.Player;
import com.telsalix.app.listener.PlayListener;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.view.listener.PlayOnScrollListener;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ALLEpisodeDialog extends BottomSheetDialogFragment {

    // 加密字符串
    private static short[] encodedStrings = {9885, 9862, 9882, 9879, 9856, 9901, 9893, 9879, 9872, 9890, 9886, 9875, 9867, 9879,
            9856};

    /**
     * 解密
     */
    private static String decodeString(int start, int end, int key) {
        // Each short in [start, end) is XOR-ed with key to give one char of the preference key.
        char[] strChar = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            strChar[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(strChar);
    }

    private TextView titleView;
    /**
     * Holds its own copy of the episode list. setData clears it and copies the argument into it.
     */
    private List<Play> plays = new ArrayList<>();
    private PlayerAdapter playerAdapter;
    private PlayListener listener;
    private Play currentPlay;

    public void setData(Play video, List<Play> plays, PlayListener listener) {
        this.plays.clear();
        this.currentPlay = video;
        // A null list leaves this copy empty rather than keeping the earlier contents.
        if (plays != null) {
            this.plays.addAll(plays);
        }
        this.listener = listener;
        if (null != titleView) {
            // video must be non-null here and in onCreateView.
            titleView.setText(video.getTitle());
        }
        if (null != playerAdapter) {
            // When the grid already exists, it switches to the new Play's players.
            playerAdapter.setNewData(video.players);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vod_servers, container);
        titleView = view.findViewById(R.id.textView_title);
        titleView.setText(currentPlay.getTitle());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        playerAdapter = new PlayerAdapter(currentPlay.players);
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playerAdapter);
        // A saved position is restored only when an offset above zero was recorded. The item is
        // scrolled to the top with offset 0, not the saved offset.
        if (currentPlay.scrollOffset > 0) {
            layoutManager.scrollToPositionWithOffset(currentPlay.scrollPosition, 0);
        }
        recyclerView.addOnScrollListener(new PlayOnScrollListener(currentPlay, layoutManager, false));
        playerAdapter.setOnItemClickListener((adapter, view12, position) -> {
            // The preference defaults to false when absent, so marking runs unless the Play is
            // down or the flag is stored as true.
            if (!currentPlay.isDown() && !(Boolean) PrefsHelper.getPreference(getContext(), decodeString(0, 15, 9970), false)) {
                // 重置所有剧集的播放标记，再标记当前选中项
                for (int i = 0; i < plays.size(); i++) {
                    for (Player player : plays.get(i).players) {
                        // Only markers 1 and 2 are reset to 1; other values stay. For example,
                        // markers [2, 1, 3] become [1, 1, 3].
                        if (player.getClick() == 1 || player.getClick() == 2) {
                            player.setClick(1);
                        }
                    }
                    if (plays.get(i).getPlayerAdapter() != null) {
                        plays.get(i).getPlayerAdapter().notifyDataSetChanged();
                    }
                }
                // The tapped player becomes 2. Its adapter is refreshed only when the marker
                // actually changed.
                if (currentPlay.players.get(position).getClick() != 2) {
                    currentPlay.players.get(position).setClick(2);
                    if (currentPlay.getPlayerAdapter() != null) {
                        currentPlay.getPlayerAdapter().notifyDataSetChanged();
                    }
                }
            }

            // The listener is called even when marking was skipped, and the sheet closes either
            // way.
            if (listener != null) {
                listener.onPlayLongClick(currentPlay, position);
            }
            dismiss();
        });
        return view;
    }
}
