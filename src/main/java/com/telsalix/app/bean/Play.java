/*
 * Groups a titled list of Player entries with the adapter and RecyclerView that show them, plus a
 * saved scroll position and offset. The list and scroll fields are public and are changed
 * directly; setters for the other fields return this.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.adapter.PlayerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Play implements Serializable {
    /**
     * Starts as an empty list at construction, so callers can add entries without creating it.
     */
    public List<Player> players = new ArrayList<>();
    /**
     * Both scroll values start at 0; this class only stores them and never applies them to the
     * view.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;
    private PlayerAdapter playerAdapter;
    private RecyclerView recyclerView;

    private String title;
    private boolean isDown = false;


    public PlayerAdapter getPlayerAdapter() {
        return playerAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public String getTitle() {

        return !TextUtils.isEmpty(title) ? title : "";
    }

    public boolean isDown() {
        return isDown;
    }

    public Play setDown(boolean down) {
        isDown = down;
        return this;
    }


    public Play setPlayerAdapter(PlayerAdapter playerAdapter) {
        this.playerAdapter = playerAdapter;
        return this;
    }

    public Play setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public Play setTitle(String title) {
        this.title = title;
        return this;
    }
}
