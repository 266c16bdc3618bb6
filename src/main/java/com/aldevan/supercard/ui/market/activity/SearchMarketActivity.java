/*
 * Keyword search over market profiles with paged loading, plus add and remove actions on each
 * result. search and pull-to-refresh reset the offset and call getData; scrolling to the last row
 * advances the offset and calls getData again. getData posts the keyword, location and page
 * window. Its callback merges the results into the shared list, drops stale responses by comparing
 * requestSeq, and calls onPageFailed to roll the offset back on failure. The per-item button
 * either adds the profile to the address list or, after a confirm dialog, removes it. Both actions
 * update the item's isAdd flag and post EventBus events.
 */
package com.aldevan.supercard.ui.market.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.Result2Bean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.SearchMarketProfileBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ui.market.adapter.ImageTextAdapter2;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.EmptyView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Description:搜索
 */
public class SearchMarketActivity extends BaseActivity {

    TextView tv_search;
    EditText edt_search;
    ImageView img_del;
    /**
     * Offset sent with the next request. search and refresh reset it to 0, and each load-more
     * advances it by pageSize - 1.
     */
    public int startIndex = 0;
    /**
     * One more than the number of items kept per page. A full page of 11 signals that more data
     * exists; its last item is dropped so 10 are shown, and the next request starts at that
     * dropped item.
     */
    private int pageSize = 11;
    /**
     * Set to false when a page comes back empty or shorter than pageSize, which stops load-more
     * until a later response returns a full page.
     */
    private boolean isRequestData = true;
    /**
     * Updated in onScrolled and read when scrolling stops, to detect that the final row is
     * visible.
     */
    private int lastVisibleItemPosition;
    /**
     * Read once from preferences in initView, falling back to empty strings when nothing is
     * stored.
     */
    String lat, lon;
    List<SearchMarketProfileBean.Data> list = new ArrayList<>();
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private ImageTextAdapter2 adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the raw text from the watcher; search trims it before sending.
     */
    private String keyword = "";
    /**
     * Incremented by each getData call. A callback whose captured number no longer matches is
     * ignored, so only the most recent request updates the list.
     */
    private int requestSeq = 0;
    /**
     * True while the latest request is in flight; it blocks further load-more triggers.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_market);
        initView();
    }

    private void initView() {

        lat = (String) PreferencesUtils.get(SearchMarketActivity.this, "latitude", "");
        lon = (String) PreferencesUtils.get(SearchMarketActivity.this, "lontitude", "");

        tv_search = (TextView) findViewById(R.id.tv_search);
        edt_search = (EditText) findViewById(R.id.keyword_ed);
        initRecyc();
        // The keyboard search action runs the same search as the search icon, then toggles the
        // soft keyboard. Returning true consumes the action.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // img_del is assigned later in initView, but this watcher fires only on edits,
                // which come after that assignment.
                if (editable.toString().isEmpty()) {
                    img_del.setVisibility(View.GONE);
                } else {
                    img_del.setVisibility(View.VISIBLE);
                }
                // Only records the text; no request is sent until search runs.
                keyword = editable.toString();
                keyword = editable.toString();
                keyword = editable.toString();
                keyword = editable.toString();
                keyword = editable.toString();
            }
        });

        findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        img_del = (ImageView) findViewById(R.id.img_del);

        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the watcher, which hides this button and empties
                // keyword.
                edt_search.setText("");
            }
        });
    }

    private void initRecyc() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.city_color));
        recyclerView = (RecyclerView) findViewById(R.id.recycleView1);
        adapter = new ImageTextAdapter2(this,2);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this);

        // Turns off any refresh spinner one second after setup.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);

        // isAdd "0" means the profile is not yet in the address list, so the button adds it. Any
        // other value asks for confirmation before removing it.
        adapter.setOnImgClickListen((v, pos) -> {
            if ("0".equals(list.get(pos).getIsAdd())) {
                addIntoAddressList(list.get(pos).getVisitKey(),pos);
            } else {
                cancelDialog11(pos);
            }

        });

        swipeRefreshLayout.setOnRefreshListener(() -> {

            swipeRefreshLayout.setRefreshing(true);
            // Resets to the first page, so the response clears the list because startIndex is 0.
            startIndex = 0;
            getData();

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int itemCount = layoutManager.getChildCount();//getChildCount是屏幕显示的itemView   getItemCount是全部的itemView
                int sumCount = layoutManager.getItemCount();

                // Load-more fires only when all of these hold: more pages remain, no request is
                // running, rows are on screen, scrolling has stopped, and the last visible row is
                // the final item.
                if (isRequestData && !isLoading) {
                    if (itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItemPosition == sumCount - 1)
                        //最后一个位置
                        {
                            // Advances by the number of items actually kept per page. Example:
                            // offset 0 kept items 0–9, so the next request asks from offset 10,
                            // starting with the item that was dropped.
                            startIndex += pageSize - 1;
                            getData();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个显示的位置
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        // userid is sent only when a user session exists.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null)
            map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        map.put("offset", startIndex);
        map.put("length", pageSize);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("keyword", keyword);
        map.put("projecttype", "card");
        map.put("system", "Android");
        // The sequence number and the offset are captured per request. The callbacks use them to
        // tell whether they are still current and where to roll back on failure.
        final int seq = ++requestSeq;
        final int offset = startIndex;
        isLoading = true;
        OkGo.<String>post(UrlConstant.SearchMarketProfileNew)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A newer getData has already started, so this response is discarded
                        // without touching the list or the loading flag.
                        if (seq != requestSeq) return;
                        isLoading = false;
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                SearchMarketProfileBean bean = new Gson().fromJson(response.body(), SearchMarketProfileBean.class);
                                if (bean.getStatus() == 1) {
                                    List<SearchMarketProfileBean.Data> temp = new ArrayList<>();
                                    temp.addAll(bean.getData());

                                    // A first-page response replaces the list; later pages append
                                    // to it.
                                    if (startIndex == 0) {
                                        list.clear();
                                    }
                                    // Example with pageSize 11: 0 items stops paging. 7 items are
                                    // all added and paging stops. 11 items drop the last one, add
                                    // 10, and keep paging.
                                    if (temp == null || temp.size() == 0) {
                                        isRequestData = false;
                                    } else if (temp.size() < pageSize) {
                                        list.addAll(bean.getData());
                                        isRequestData = false;
                                    } else {
                                        temp.remove(temp.size() - 1);
                                        list.addAll(temp);
                                        isRequestData = true;
                                    }
                                    // The whole accumulated list is handed to the adapter each
                                    // time, not just the new page.
                                    adapter.addList(list);
                                    if (list.size() == 0) {
                                        emptyView.setNotify("暂无数据");
                                    } else {
                                        emptyView.setEmptyViewGone();
                                    }
                                    // The result label appears after the first successful response
                                    // and is not hidden again here.
                                    tv_search.setVisibility(View.VISIBLE);
                                    hideProgressDialog();
                                } else {
                                    ToastUtil.shortToast(SearchMarketActivity.this, bean.getMessage());
                                    // A status other than 1 shows the server message and rolls the
                                    // page back, the same as a network error.
                                    onPageFailed(offset);
                                }
                                // The spinner stops one second later in both status branches.
                                // Parse failures and errors stop it at once through onPageFailed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 1000);
                            } catch (Exception e) {
                                ToastUtil.shortToast(SearchMarketActivity.this, "数据解析失败,请重新请求");
                                onPageFailed(offset);
                            }
                        } else {
                            ToastUtil.shortToast(SearchMarketActivity.this, "数据为空");
                            onPageFailed(offset);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (seq != requestSeq) return;
                        ToastUtil.shortToast(SearchMarketActivity.this, "网络请求失败,请重新请求");
                        onPageFailed(offset);
                    }
                });
    }

    /**
     * Also clears isLoading and the spinner, so scrolling can trigger the load again. Example: a
     * load-more from offset 10 fails, startIndex returns to 0, and the next scroll to the end
     * advances it back to 10 and retries. A failed first page (offset 0) leaves startIndex
     * unchanged.
     */
    private void onPageFailed(int offset) {
        // A failed load-more returns the offset to the page it continued from.
        if (offset > 0) {
            startIndex = offset - (pageSize - 1);
        }
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void search() {

        startIndex = 0;
        // An empty field searches with an empty keyword instead of the previous one.
        if (TextUtils.isEmpty(edt_search.getText())) {
            keyword = "";
        } else {
            keyword = edt_search.getText().toString().trim();
        }
        getData();
    }

    private void addIntoAddressList(String visitKey,int position) {
        showDialogs();
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitkey", visitKey);
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.AddIntoAddressList)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                Result2Bean bean = new Gson().fromJson(response.body(), Result2Bean.class);
                                if (bean.getStatus() == 1) {
                                    // Marks the item as added locally, so its button switches to
                                    // the remove path without a reload.
                                    list.get(position).setIsAdd("1");
                                    //优贝弹框
                                    if (!TextUtils.isEmpty(bean.getData().getUbest())) {
                                        // The value is parsed as a double and truncated to an int
                                        // for the dialog, e.g. "12.0" becomes 12.
                                        YouBeiDialog dialog = new YouBeiDialog(SearchMarketActivity.this, (int)Double.parseDouble(bean.getData().getUbest()));
                                        dialog.show();
                                    }
                                    // Posts the integer 109 and an EventBusInfo of type 107, the
                                    // same pair that delete posts after a removal, for subscribers
                                    // elsewhere.
                                    EventBus.getDefault().post(109);
                                    EventBusInfo info = new EventBusInfo();
                                    info.setType(107);
                                    EventBus.getDefault().post(info);
                                    adapter.notifyDataSetChanged();

                                } else if (bean.getStatus() == -1) {
                                    // Status -1 shows the server message; any other status shows
                                    // the generic parse-failure toast.
                                    showToask(bean.getMessage());
                                } else {
                                    ToastUtil.shortToast(SearchMarketActivity.this, "数据解析失败,请重新请求");
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(SearchMarketActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(SearchMarketActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(SearchMarketActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    private void cancelDialog11(int position) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_cancels, null);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        RelativeLayout cancel_mcLay = (RelativeLayout) Utils.findViewsById(layout, R.id.cancel_mcLay);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // Stretches the dialog content to the full display width; the factor 1.0 keeps it at 100%.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        cancel_mcLay.setLayoutParams(p);
        dialog.setCancelable(true);
        dialog.show();

        layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sends the removal, and the dialog closes at once without waiting for
                // the response.
                delete(position);
                dialog.dismiss();
            }
        });
    }

    private void delete(int position) {
        showDialogs();
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitkey", list.get(position).getVisitKey());
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        OkGo.<String>post(UrlConstant.RemoveFromAddressList)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean bean = new Gson().fromJson(response.body(), ResultBean.class);
                                // Any status other than 1 changes nothing and shows no message.
                                if (bean.getStatus() == 1) {
                                    // On success the rows with the matching SHID are removed from
                                    // the local LitePal table before the item is marked not added.
                                    // This keeps the stored friends in step with the server.
                                    LitePal.deleteAll(MyFriendsBan.class, "SHID=?", list.get(position).getSHID());
                                    list.get(position).setIsAdd("0");
                                    adapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(109);
                                    EventBusInfo info = new EventBusInfo();
                                    info.setType(107);
                                    EventBus.getDefault().post(info);
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(SearchMarketActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(SearchMarketActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(SearchMarketActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }
}
