/*
 * Inflates each layout in LAYOUTS through DataBindingUtil and checks three things: it yields
 * exactly the listed binding class, every public final view and nested binding field is set all
 * the way down through includes, and the root view leads back to the same binding. The table and
 * the expected count of 43 must change together whenever a layout is added to or removed from data
 * binding. assertBound walks included bindings recursively and builds a dotted field path, so a
 * failure names the layout and the exact field that stayed null.
 */
package com.aldevan.supercard.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric supplies the app's real resources, so layouts inflate and resource names resolve as
 * on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest extends AppTest {

    /** Every layout that DataBinderMapperImpl maps, with the binding class it must give. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_add_contact, ActivityAddContactBinding.class},
            {R.layout.activity_baidu_map_details, ActivityBaiduMapDetailsBinding.class},
            {R.layout.activity_check_apply, ActivityCheckApplyBinding.class},
            {R.layout.activity_choose_new_owner, ActivityChooseNewOwnerBinding.class},
            {R.layout.activity_city_write, ActivityCityWriteBinding.class},
            {R.layout.activity_create_group, ActivityCreateGroupBinding.class},
            {R.layout.activity_create_group2, ActivityCreateGroup2Binding.class},
            {R.layout.activity_dep_chose_members, ActivityDepChoseMembersBinding.class},
            {R.layout.activity_friend_details, ActivityFriendDetailsBinding.class},
            {R.layout.activity_good_details, ActivityGoodDetailsBinding.class},
            {R.layout.activity_more_add, ActivityMoreAddBinding.class},
            {R.layout.activity_recharge_result, ActivityRechargeResultBinding.class},
            {R.layout.activity_red_details, ActivityRedDetailsBinding.class},
            {R.layout.activity_shop_index, ActivityShopIndexBinding.class},
            {R.layout.activity_super_card, ActivitySuperCardBinding.class},
            {R.layout.activity_visitors_record, ActivityVisitorsRecordBinding.class},
            {R.layout.activity_visitors_record1, ActivityVisitorsRecord1Binding.class},
            {R.layout.activity_web, ActivityWebBinding.class},
            {R.layout.fragment_friend, FragmentFriendBinding.class},
            {R.layout.item_depchose_members, ItemDepchoseMembersBinding.class},
            {R.layout.layout_card_show, LayoutCardShowBinding.class},
            {R.layout.layout_city_red_top, LayoutCityRedTopBinding.class},
            {R.layout.layout_city_top, LayoutCityTopBinding.class},
            {R.layout.layout_friend_item, LayoutFriendItemBinding.class},
            {R.layout.layout_friend_item2, LayoutFriendItem2Binding.class},
            {R.layout.layout_friend_item3, LayoutFriendItem3Binding.class},
            {R.layout.layout_friend_item4, LayoutFriendItem4Binding.class},
            {R.layout.layout_friend_item5, LayoutFriendItem5Binding.class},
            {R.layout.layout_good_coupon_item, LayoutGoodCouponItemBinding.class},
            {R.layout.layout_gooddetails_header_item, LayoutGooddetailsHeaderItemBinding.class},
            {R.layout.layout_gooddetails_images_item, LayoutGooddetailsImagesItemBinding.class},
            {R.layout.layout_gooddetails_recomment_item, LayoutGooddetailsRecommentItemBinding.class},
            {R.layout.layout_image_item, LayoutImageItemBinding.class},
            {R.layout.layout_images__horizontal_item, LayoutImagesHorizontalItemBinding.class},
            {R.layout.layout_images__horizontal_item2, LayoutImagesHorizontalItem2Binding.class},
            {R.layout.layout_images_item, LayoutImagesItemBinding.class},
            {R.layout.layout_shop_good_item, LayoutShopGoodItemBinding.class},
            {R.layout.layout_shopindex_header_item, LayoutShopindexHeaderItemBinding.class},
            {R.layout.layout_shopindex_recomment_item, LayoutShopindexRecommentItemBinding.class},
            {R.layout.layout_spec_adapter_item, LayoutSpecAdapterItemBinding.class},
            {R.layout.layout_store_coupon_item, LayoutStoreCouponItemBinding.class},
            {R.layout.pay_result, PayResultBinding.class},
            {R.layout.scan_layout, ScanLayoutBinding.class},
    };

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithItsViewsSet() throws Exception {
        // Wrapping the application in R.style.AppTheme lets theme attributes that the layouts
        // reference resolve during inflation; the bare application context may lack that theme.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Catches a row dropped or added without updating the count; adding a mapped layout means
        // adding a row and raising 43.
        assertEquals(43, LAYOUTS.length);
        for (Object[] entry : LAYOUTS) {
            // The table holds Objects, so the id comes back as an Integer and is unboxed here.
            int layoutId = (Integer) entry[0];
            // The resource entry name, such as activity_web, labels each assertion so a failure
            // names its layout.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layoutId);
            // A null parent with attachToParent false inflates each layout on its own; a null
            // result is reported on the next line under the layout's name.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            // Compares exact classes with equals rather than assignability, so even a subclass of
            // the listed binding fails.
            assertEquals(name, entry[1], binding.getClass());
            assertBound(name, binding);
            // The root's layout tag is consumed, and the root leads back to its binding.
            assertNull(name, binding.getRoot().getTag());
            // The binding found from the root must be the very instance that inflate returned.
            assertEquals(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    /** Every public view field and included binding is set, and so are the included ones' views. */
    private static void assertBound(String name, ViewDataBinding binding) throws IllegalAccessException {
        // getFields returns only public fields, inherited ones included, so private or
        // package-level fields are never checked.
        for (Field field : binding.getClass().getFields()) {
            // Generated views and includes are public final instance fields; anything static or
            // mutable is skipped.
            if (!Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(binding);
            // Tests the declared field type, so a field of any View subclass counts as a view.
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(name + "." + field.getName(), value);
            } else if (ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(name + "." + field.getName(), value);
                // Recursing extends the label, for example layoutName.field.innerField, and also
                // checks that the included binding's own views are set.
                assertBound(name + "." + field.getName(), (ViewDataBinding) value);
            }
        }
    }
}
