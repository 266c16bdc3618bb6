/*
 * Wraps the inflated layout_card_show view tree in a data-binding object that holds typed
 * references to its views and binds no data. A static table maps 50 view ids to slots 1 to 50. The
 * constructor has the library's mapBindings fill a 51-slot array from the view tree, then casts
 * each slot into a public final field; slot 0 is the root LinearLayout. The inflate overloads
 * either let DataBindingUtil create the binding, or inflate the view themselves and pass it to
 * bind, which checks the root's layout tag before constructing. The dirty-flag methods keep the
 * library's rebind cycle running, but executeBindings only clears the flags.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.aldevan.supercard.R;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LayoutCardShowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps each view id to its slot in the bindings array
    static {
        // Slot 0 is absent because it belongs to the root view, which is read into mboundView0;
        // for example phone_tv goes to slot 21, and the constructor casts bindings[21] into
        // phoneTv.
        sViewsWithIds.put(R.id.wall_iv, 1);
        sViewsWithIds.put(R.id.follow_tv, 2);
        sViewsWithIds.put(R.id.cut_tv, 3);
        sViewsWithIds.put(R.id.store_tv2, 4);
        sViewsWithIds.put(R.id.red_tv2, 5);
        sViewsWithIds.put(R.id.code_tv, 6);
        sViewsWithIds.put(R.id.pv_ig, 7);
        sViewsWithIds.put(R.id.pv_tv, 8);
        sViewsWithIds.put(R.id.img_praise, 9);
        sViewsWithIds.put(R.id.praise_tvs, 10);
        sViewsWithIds.put(R.id.follow_tv2, 11);
        sViewsWithIds.put(R.id.account_iv, 12);
        sViewsWithIds.put(R.id.imgl, 13);
        sViewsWithIds.put(R.id.img_corwn, 14);
        sViewsWithIds.put(R.id.account_name_tv, 15);
        sViewsWithIds.put(R.id.account_position_tv, 16);
        sViewsWithIds.put(R.id.account_details_tv, 17);
        sViewsWithIds.put(R.id.account_company_tv, 18);
        sViewsWithIds.put(R.id.dotted_line, 19);
        sViewsWithIds.put(R.id.phone_layout, 20);
        sViewsWithIds.put(R.id.phone_tv, 21);
        sViewsWithIds.put(R.id.wechar_layout, 22);
        sViewsWithIds.put(R.id.wechar_tv, 23);
        sViewsWithIds.put(R.id.email_layout, 24);
        sViewsWithIds.put(R.id.email_tv, 25);
        sViewsWithIds.put(R.id.address_layout, 26);
        sViewsWithIds.put(R.id.address_tv, 27);
        sViewsWithIds.put(R.id.edit_cart_btn, 28);
        sViewsWithIds.put(R.id.forward_card_btn, 29);
        sViewsWithIds.put(R.id.store_layout, 30);
        sViewsWithIds.put(R.id.view1, 31);
        sViewsWithIds.put(R.id.shopinfo_tv, 32);
        sViewsWithIds.put(R.id.shopinfo_en_tv, 33);
        sViewsWithIds.put(R.id.shop_logo_iv, 34);
        sViewsWithIds.put(R.id.shopname_tv, 35);
        sViewsWithIds.put(R.id.shopaddress_tv, 36);
        sViewsWithIds.put(R.id.shopdistance_tv, 37);
        sViewsWithIds.put(R.id.company_layout, 38);
        sViewsWithIds.put(R.id.view2, 39);
        sViewsWithIds.put(R.id.company_tv, 40);
        sViewsWithIds.put(R.id.company_en_tv, 41);
        sViewsWithIds.put(R.id.company_name_tv, 42);
        sViewsWithIds.put(R.id.company_tel_layout, 43);
        sViewsWithIds.put(R.id.company_tel_tv, 44);
        sViewsWithIds.put(R.id.view10, 45);
        sViewsWithIds.put(R.id.company_web_layout, 46);
        sViewsWithIds.put(R.id.company_web_tv, 47);
        sViewsWithIds.put(R.id.company_address_layout, 48);
        sViewsWithIds.put(R.id.company_address_tv, 49);
        sViewsWithIds.put(R.id.company_map, 50);
    }

    /**
     * Each public field below is set once in the constructor from its slot and never reassigned;
     * the declared type must match the view class in the layout, or the cast throws
     * ClassCastException.
     */
    @NonNull
    public final TextView accountCompanyTv;
    @NonNull
    public final TextView accountDetailsTv;
    @NonNull
    public final CircleImageView accountIv;
    @NonNull
    public final TextView accountNameTv;
    @NonNull
    public final TextView accountPositionTv;
    @NonNull
    public final LinearLayout addressLayout;
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final ImageView codeTv;
    @NonNull
    public final LinearLayout companyAddressLayout;
    @NonNull
    public final TextView companyAddressTv;
    @NonNull
    public final TextView companyEnTv;
    @NonNull
    public final RelativeLayout companyLayout;
    @NonNull
    public final MapView companyMap;
    @NonNull
    public final TextView companyNameTv;
    @NonNull
    public final LinearLayout companyTelLayout;
    @NonNull
    public final TextView companyTelTv;
    @NonNull
    public final TextView companyTv;
    @NonNull
    public final LinearLayout companyWebLayout;
    @NonNull
    public final TextView companyWebTv;
    @NonNull
    public final ImageView cutTv;
    @NonNull
    public final View dottedLine;
    @NonNull
    public final RoundTextView editCartBtn;
    @NonNull
    public final LinearLayout emailLayout;
    @NonNull
    public final TextView emailTv;
    @NonNull
    public final ImageView followTv;
    @NonNull
    public final TextView followTv2;
    @NonNull
    public final RoundTextView forwardCardBtn;
    @NonNull
    public final ImageView imgCorwn;
    @NonNull
    public final ImageView imgPraise;
    @NonNull
    public final ImageView imgl;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final TextView phoneTv;
    @NonNull
    public final TextView praiseTvs;
    @NonNull
    public final ImageView pvIg;
    @NonNull
    public final TextView pvTv;
    @NonNull
    public final TextView redTv2;
    @NonNull
    public final ImageView shopLogoIv;
    @NonNull
    public final TextView shopaddressTv;
    @NonNull
    public final TextView shopdistanceTv;
    @NonNull
    public final TextView shopinfoEnTv;
    @NonNull
    public final TextView shopinfoTv;
    @NonNull
    public final TextView shopnameTv;
    @NonNull
    public final RelativeLayout storeLayout;
    @NonNull
    public final TextView storeTv2;
    @NonNull
    public final View view1;
    @NonNull
    public final View view10;
    @NonNull
    public final View view2;
    @NonNull
    public final RoundedImageView wallIv;
    @NonNull
    public final LinearLayout wecharLayout;
    @NonNull
    public final TextView wecharTv;
    /**
     * The root LinearLayout from slot 0, kept private; callers reach the root through the base
     * class's getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Pending-rebind bits: starts at -1 (every bit set), is set to 0x1 by the invalidateAll call
     * at the end of the constructor, and is zeroed by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutCardShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to the base constructor is the number of observed local fields, which
        // matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // Walks the view tree under root and returns 51 entries: slot 0 for the root and slots 1
        // to 50 from sViewsWithIds; the size must exceed the largest slot in that table by one.
        final Object[] bindings = mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds);
        // These casts depend only on slot numbers, not on declaration order, so a changed slot
        // must be changed in the static table too.
        this.accountCompanyTv = (TextView) bindings[18];
        this.accountDetailsTv = (TextView) bindings[17];
        this.accountIv = (CircleImageView) bindings[12];
        this.accountNameTv = (TextView) bindings[15];
        this.accountPositionTv = (TextView) bindings[16];
        this.addressLayout = (LinearLayout) bindings[26];
        this.addressTv = (TextView) bindings[27];
        this.codeTv = (ImageView) bindings[6];
        this.companyAddressLayout = (LinearLayout) bindings[48];
        this.companyAddressTv = (TextView) bindings[49];
        this.companyEnTv = (TextView) bindings[41];
        this.companyLayout = (RelativeLayout) bindings[38];
        this.companyMap = (MapView) bindings[50];
        this.companyNameTv = (TextView) bindings[42];
        this.companyTelLayout = (LinearLayout) bindings[43];
        this.companyTelTv = (TextView) bindings[44];
        this.companyTv = (TextView) bindings[40];
        this.companyWebLayout = (LinearLayout) bindings[46];
        this.companyWebTv = (TextView) bindings[47];
        this.cutTv = (ImageView) bindings[3];
        this.dottedLine = (View) bindings[19];
        this.editCartBtn = (RoundTextView) bindings[28];
        this.emailLayout = (LinearLayout) bindings[24];
        this.emailTv = (TextView) bindings[25];
        this.followTv = (ImageView) bindings[2];
        this.followTv2 = (TextView) bindings[11];
        this.forwardCardBtn = (RoundTextView) bindings[29];
        this.imgCorwn = (ImageView) bindings[14];
        this.imgPraise = (ImageView) bindings[9];
        this.imgl = (ImageView) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout tag string that bind matched, now
        // that mapBindings has used it.
        this.mboundView0.setTag(null);
        this.phoneLayout = (LinearLayout) bindings[20];
        this.phoneTv = (TextView) bindings[21];
        this.praiseTvs = (TextView) bindings[10];
        this.pvIg = (ImageView) bindings[7];
        this.pvTv = (TextView) bindings[8];
        this.redTv2 = (TextView) bindings[5];
        this.shopLogoIv = (ImageView) bindings[34];
        this.shopaddressTv = (TextView) bindings[36];
        this.shopdistanceTv = (TextView) bindings[37];
        this.shopinfoEnTv = (TextView) bindings[33];
        this.shopinfoTv = (TextView) bindings[32];
        this.shopnameTv = (TextView) bindings[35];
        this.storeLayout = (RelativeLayout) bindings[30];
        this.storeTv2 = (TextView) bindings[4];
        this.view1 = (View) bindings[31];
        this.view10 = (View) bindings[45];
        this.view2 = (View) bindings[39];
        this.wallIv = (RoundedImageView) bindings[1];
        this.wecharLayout = (LinearLayout) bindings[22];
        this.wecharTv = (TextView) bindings[23];
        // Attaches this binding to the root view so the library can find it again from that view,
        // for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutCardShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCardShowBinding)DataBindingUtil.<LayoutCardShowBinding>inflate(inflater, R.layout.layout_card_show, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCardShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so the root's layout parameters are not
        // resolved against a parent, then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_card_show, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCardShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/layout_card_show_0"; a null or different tag fails this
        // equals check and throws, and the message includes the tag that was found.
        if (!"layout/layout_card_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCardShowBinding(bindingComponent, view);
    }

}
