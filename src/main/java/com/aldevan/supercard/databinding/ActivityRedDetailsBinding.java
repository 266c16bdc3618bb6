/*
 * Exposes the views of the activity_red_details layout as public fields and binds an included
 * layout_city_red_top as a nested LayoutCityRedTopBinding. The fields cover thirty views found by
 * id, a tagged RelativeLayout and a scrolling root. The constructor maps the view tree once into a
 * 33-slot array, casts each slot to its field's view type, registers the nested binding as a child
 * and marks everything dirty. There are no variables or expressions; the dirty flags only record a
 * full invalidation (bit 1) or a change reported by the header (bit 0). invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding's own flags
 * and then forward to the header.
 */
package com.aldevan.supercard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityRedDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 33 slots: the root at 0, the RelativeLayout at 1, the header binding at 2 and the
        // id-mapped views at 3 to 32; mapBindings in the constructor must be given the same size.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // The include is declared inside the view in slot 1, not the root, so that RelativeLayout
        // gets its own slot and is not looked up by id.
        sIncludes.setIncludes(1, 
            new String[] {"layout_city_red_top"},
            new int[] {2},
            new int[] {com.aldevan.supercard.R.layout.layout_city_red_top});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is cast to a plain View in the constructor, so bgIv exposes no ImageView methods
        // without a further cast.
        sViewsWithIds.put(com.aldevan.supercard.R.id.bg_iv, 3);
        sViewsWithIds.put(com.aldevan.supercard.R.id.account_iv, 4);
        sViewsWithIds.put(com.aldevan.supercard.R.id.history_layout, 5);
        sViewsWithIds.put(com.aldevan.supercard.R.id.red_history_tv, 6);
        sViewsWithIds.put(com.aldevan.supercard.R.id.red_iv, 7);
        sViewsWithIds.put(com.aldevan.supercard.R.id.every_iv, 8);
        sViewsWithIds.put(com.aldevan.supercard.R.id.task_iv, 9);
        sViewsWithIds.put(com.aldevan.supercard.R.id.follow_tv, 10);
        sViewsWithIds.put(com.aldevan.supercard.R.id.history_tv, 11);
        sViewsWithIds.put(com.aldevan.supercard.R.id.zhufu_tv, 12);
        sViewsWithIds.put(com.aldevan.supercard.R.id.zhufuyu_tv, 13);
        sViewsWithIds.put(com.aldevan.supercard.R.id.price_tv, 14);
        sViewsWithIds.put(com.aldevan.supercard.R.id.yuan_tv, 15);
        sViewsWithIds.put(com.aldevan.supercard.R.id.tixian_layout, 16);
        sViewsWithIds.put(com.aldevan.supercard.R.id.cun_tv, 17);
        sViewsWithIds.put(com.aldevan.supercard.R.id.tixian_tv, 18);
        sViewsWithIds.put(com.aldevan.supercard.R.id.location_tv, 19);
        sViewsWithIds.put(com.aldevan.supercard.R.id.view, 20);
        sViewsWithIds.put(com.aldevan.supercard.R.id.card_box_layout, 21);
        sViewsWithIds.put(com.aldevan.supercard.R.id.user_iv, 22);
        sViewsWithIds.put(com.aldevan.supercard.R.id.user_name_tv, 23);
        sViewsWithIds.put(com.aldevan.supercard.R.id.tel_tv, 24);
        sViewsWithIds.put(com.aldevan.supercard.R.id.wx_tv, 25);
        sViewsWithIds.put(com.aldevan.supercard.R.id.next_iv, 26);
        sViewsWithIds.put(com.aldevan.supercard.R.id.link_layout, 27);
        sViewsWithIds.put(com.aldevan.supercard.R.id.remark_webview, 28);
        sViewsWithIds.put(com.aldevan.supercard.R.id.content_layout, 29);
        sViewsWithIds.put(com.aldevan.supercard.R.id.poster_iv, 30);
        // Slot 31 is cast to the JzvdStd video player, so the layout must declare that class for
        // this id or construction fails.
        sViewsWithIds.put(com.aldevan.supercard.R.id.videoplayer, 31);
        sViewsWithIds.put(com.aldevan.supercard.R.id.remark_webview2, 32);
    }
    // views
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView accountIv;
    @NonNull
    public final android.view.View bgIv;
    @NonNull
    public final android.widget.LinearLayout cardBoxLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView cunTv;
    @NonNull
    public final android.widget.ImageView everyIv;
    @NonNull
    public final android.widget.TextView followTv;
    @NonNull
    public final android.widget.RelativeLayout historyLayout;
    @NonNull
    public final android.widget.TextView historyTv;
    @NonNull
    public final android.widget.LinearLayout linkLayout;
    @NonNull
    public final android.widget.TextView locationTv;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.ImageView nextIv;
    @NonNull
    public final android.widget.ImageView posterIv;
    @NonNull
    public final com.aldevan.supercard.views.NumberAnimTextView priceTv;
    @NonNull
    public final android.widget.TextView redHistoryTv;
    @NonNull
    public final android.widget.ImageView redIv;
    @NonNull
    public final android.webkit.WebView remarkWebview;
    @NonNull
    public final android.webkit.WebView remarkWebview2;
    @NonNull
    public final android.widget.RelativeLayout rlayout;
    @NonNull
    public final android.widget.ImageView taskIv;
    @NonNull
    public final android.widget.TextView telTv;
    @NonNull
    public final android.widget.LinearLayout tixianLayout;
    @NonNull
    public final android.widget.Button tixianTv;
    @Nullable
    public final LayoutCityRedTopBinding topHeader;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIv;
    @NonNull
    public final android.widget.TextView userNameTv;
    @NonNull
    public final cn.jzvd.JzvdStd videoplayer;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.widget.TextView wxTv;
    @NonNull
    public final android.widget.TextView yuanTv;
    @NonNull
    public final android.widget.TextView zhufuTv;
    @NonNull
    public final android.widget.TextView zhufuyuTv;

    public ActivityRedDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills slots 0 and 1 from tagged views, slot 2 from the include and slots 3
        // to 32 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        // Several slots are cast to view classes from outside the platform (RoundedImageView,
        // CircleImageView, JzvdStd, NumberAnimTextView); each cast throws ClassCastException if
        // the layout declares a different type there.
        this.accountIv = (com.makeramen.roundedimageview.RoundedImageView) bindings[4];
        this.bgIv = (android.view.View) bindings[3];
        this.cardBoxLayout = (android.widget.LinearLayout) bindings[21];
        this.contentLayout = (android.widget.LinearLayout) bindings[29];
        this.cunTv = (android.widget.TextView) bindings[17];
        this.everyIv = (android.widget.ImageView) bindings[8];
        this.followTv = (android.widget.TextView) bindings[10];
        this.historyLayout = (android.widget.RelativeLayout) bindings[5];
        this.historyTv = (android.widget.TextView) bindings[11];
        this.linkLayout = (android.widget.LinearLayout) bindings[27];
        this.locationTv = (android.widget.TextView) bindings[19];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root ScrollView's tag is cleared once the view is captured; the RelativeLayout in
        // slot 1 gets the same treatment below.
        this.mboundView0.setTag(null);
        this.nextIv = (android.widget.ImageView) bindings[26];
        this.posterIv = (android.widget.ImageView) bindings[30];
        this.priceTv = (com.aldevan.supercard.views.NumberAnimTextView) bindings[14];
        this.redHistoryTv = (android.widget.TextView) bindings[6];
        this.redIv = (android.widget.ImageView) bindings[7];
        this.remarkWebview = (android.webkit.WebView) bindings[28];
        this.remarkWebview2 = (android.webkit.WebView) bindings[32];
        this.rlayout = (android.widget.RelativeLayout) bindings[1];
        this.rlayout.setTag(null);
        this.taskIv = (android.widget.ImageView) bindings[9];
        this.telTv = (android.widget.TextView) bindings[24];
        this.tixianLayout = (android.widget.LinearLayout) bindings[16];
        this.tixianTv = (android.widget.Button) bindings[18];
        this.topHeader = (LayoutCityRedTopBinding) bindings[2];
        // Registering the header as a child routes its rebind requests through this binding and
        // its change reports into onFieldChange.
        setContainedBinding(this.topHeader);
        this.userIv = (de.hdodenhof.circleimageview.CircleImageView) bindings[22];
        this.userNameTv = (android.widget.TextView) bindings[23];
        this.videoplayer = (cn.jzvd.JzvdStd) bindings[31];
        this.view = (android.view.View) bindings[20];
        this.wxTv = (android.widget.TextView) bindings[25];
        this.yuanTv = (android.widget.TextView) bindings[15];
        this.zhufuTv = (android.widget.TextView) bindings[12];
        this.zhufuyuTv = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Called last so that topHeader is already assigned when invalidateAll forwards to it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the full-refresh bit, dropping any pending header bit; the header
                // is invalidated next, so its changes are redone anyway.
                mDirtyFlags = 0x2L;
        }
        topHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first; the header is asked only
            // when they are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Always true with nothing stored, since the layout declares no variables.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes the same lifecycle owner, or none when null is passed.
        topHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header; the cast matches the type registered through
                // setContainedBinding.
                return onChangeTopHeader((LayoutCityRedTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopHeader(LayoutCityRedTopBinding TopHeader, int fieldId) {
        switch (fieldId) {
            // A header change with field id 0 sets bit 0 and asks for a rebind by returning true;
            // other field ids return false and are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed together under the lock, so a change arriving during the
            // pass sets them again and leads to another pass.
            mDirtyFlags = 0;
        }
        // No views of this layout are updated here; the pass consists of running the header's
        // pending bindings.
        executeBindingsOn(topHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topHeader
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityRedDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRedDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The three- and four-argument forms inflate through DataBindingUtil with the given parent
        // and attach choice.
        return android.databinding.DataBindingUtil.<ActivityRedDetailsBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_red_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRedDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRedDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then applies bind, so the tag check also
        // guards this path.
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_red_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRedDetailsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRedDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws a RuntimeException naming the tag found,
        // before any slot is mapped.
        if (!"layout/activity_red_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRedDetailsBinding(bindingComponent, view);
    }
}
