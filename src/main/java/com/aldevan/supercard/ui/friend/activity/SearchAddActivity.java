/*
 * Sends the trimmed keyword as a JSON POST with fixed device, project and system tags and the
 * signed-in user's id when a session exists; the reply is parsed with Gson into
 * SearchMarketProfileBean and its data list is handed to the adapter. A progress dialog is shown
 * before the request and hidden in both the success and the error callback. Blank replies, a
 * status other than 1, parse failures and network errors each end in a toast instead of a list
 * update.
 */
package com.aldevan.supercard.ui.friend.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.SearchMarketProfileBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.friend.adapter.AddAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.EmptyView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索添加: searches users by keyword on the server and lists them; a row opens the card's
 * details, where it can be saved to the address list.
 */
public class SearchAddActivity extends BaseActivity {
    private EditText keywordEd;
    private AddAdapter adapter;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_add);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        keywordEd = findViewById(R.id.keyword_ed);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyView(this);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // The keyboard's search action runs the same search as the button; only that action is
        // consumed, others fall through.
        keywordEd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keyword = keywordEd.getText().toString().trim();
        // Checked after trimming, so a keyword of spaces only is rejected before any dialog or
        // request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.shortToast(this, "请输入搜索内容");
            return;
        }
        showDialogs();
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("devicetype", "androidcard");
        // userid is left out when there is no cache or no session, and the request is sent without
        // it.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        params.put("projecttype", "card");
        params.put("system", "Android");
        // The map goes as a JSON body, not as form fields.
        OkGo.<String>post(UrlConstant.SearchProfile)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden first, so every return path below leaves no dialog open.
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(SearchAddActivity.this, "数据为空");
                            return;
                        }
                        try {
                            SearchMarketProfileBean bean = new Gson().fromJson(response.body(), SearchMarketProfileBean.class);
                            // Only status 1 counts as success; otherwise the server's message is
                            // shown and the list is left as it was.
                            if (bean.getStatus() == 1) {
                                List<SearchMarketProfileBean.Data> list = new ArrayList<>();
                                // A null data list is treated as empty, which shows the not-found
                                // notice instead of failing.
                                if (bean.getData() != null) {
                                    list.addAll(bean.getData());
                                }
                                adapter.addList(list);
                                if (list.size() == 0) {
                                    emptyView.setNotify("没有找到相关用户");
                                } else {
                                    emptyView.setEmptyViewGone();
                                }
                            } else {
                                ToastUtil.shortToast(SearchAddActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            // Malformed JSON or any other failure while parsing or filling the
                            // list ends in this one toast.
                            ToastUtil.shortToast(SearchAddActivity.this, "数据解析失败,请重新请求");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(SearchAddActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }
}
