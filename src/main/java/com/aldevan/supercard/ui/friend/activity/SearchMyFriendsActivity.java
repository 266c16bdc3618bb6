package com.aldevan.supercard.ui.friend.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.ui.friend.adapter.FriendsAdapter2;
import com.aldevan.supercard.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Searches the friends stored locally (the LitePal MyFriendsBan table that the friend list keeps)
 * by name, company or phone as the user types; a row opens the friend's details or a chat.
 */
public class SearchMyFriendsActivity extends BaseActivity {
    private FriendsAdapter2 adapter;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_my_friends);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        EditText keywordEd = findViewById(R.id.keyword_ed);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendsAdapter2(this);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(this);
        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /**
     * Rows repeat in the table (each pull saves the received friends again), so the same
     * SHID+Accid key as the friend list keeps only the first of them.
     */
    private void search(String keyword) {
        List<MyFriendsBan> result = new ArrayList<>();
        if (!keyword.isEmpty()) {
            List<String> keys = new ArrayList<>();
            for (MyFriendsBan ban : LitePal.findAll(MyFriendsBan.class)) {
                if (contains(ban.getName(), keyword) || contains(ban.getCompanyName(), keyword)
                        || contains(ban.getPhone(), keyword)) {
                    String key = ban.getSHID() + ban.getAccid();
                    if (!keys.contains(key)) {
                        keys.add(key);
                        result.add(ban);
                    }
                }
            }
            if (result.isEmpty()) {
                emptyView.setNotify("没有找到相关好友");
            } else {
                emptyView.setEmptyViewGone();
            }
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.setList(result);
    }

    private static boolean contains(String value, String keyword) {
        return value != null && value.contains(keyword);
    }
}
