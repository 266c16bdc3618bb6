/*
 * Maps layout resource ids and view tags to the binding classes for 43 layouts, so that data
 * binding can turn an inflated view into its typed binding object. getDataBinder takes a layout id
 * and a view. It checks that the view's tag equals "layout/<layout name>_0" for that id, then
 * constructs the matching binding with the given component. getLayoutId runs the reverse path,
 * from such a tag back to the id. For each of the 43 layouts, the tag getDataBinder accepts is
 * exactly the tag getLayoutId maps to that layout's id; convertBrIdToString resolves
 * binding-variable ids through a one-entry static table.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.aldevan.supercard.databinding.ActivityAddContactBinding;
import com.aldevan.supercard.databinding.ActivityBaiduMapDetailsBinding;
import com.aldevan.supercard.databinding.ActivityCheckApplyBinding;
import com.aldevan.supercard.databinding.ActivityChooseNewOwnerBinding;
import com.aldevan.supercard.databinding.ActivityCityWriteBinding;
import com.aldevan.supercard.databinding.ActivityCreateGroup2Binding;
import com.aldevan.supercard.databinding.ActivityCreateGroupBinding;
import com.aldevan.supercard.databinding.ActivityDepChoseMembersBinding;
import com.aldevan.supercard.databinding.ActivityFriendDetailsBinding;
import com.aldevan.supercard.databinding.ActivityGoodDetailsBinding;
import com.aldevan.supercard.databinding.ActivityMoreAddBinding;
import com.aldevan.supercard.databinding.ActivityRechargeResultBinding;
import com.aldevan.supercard.databinding.ActivityRedDetailsBinding;
import com.aldevan.supercard.databinding.ActivityShopIndexBinding;
import com.aldevan.supercard.databinding.ActivitySuperCardBinding;
import com.aldevan.supercard.databinding.ActivityVisitorsRecord1Binding;
import com.aldevan.supercard.databinding.ActivityVisitorsRecordBinding;
import com.aldevan.supercard.databinding.ActivityWebBinding;
import com.aldevan.supercard.databinding.FragmentFriendBinding;
import com.aldevan.supercard.databinding.ItemDepchoseMembersBinding;
import com.aldevan.supercard.databinding.LayoutCardShowBinding;
import com.aldevan.supercard.databinding.LayoutCityRedTopBinding;
import com.aldevan.supercard.databinding.LayoutCityTopBinding;
import com.aldevan.supercard.databinding.LayoutFriendItem2Binding;
import com.aldevan.supercard.databinding.LayoutFriendItem3Binding;
import com.aldevan.supercard.databinding.LayoutFriendItem4Binding;
import com.aldevan.supercard.databinding.LayoutFriendItem5Binding;
import com.aldevan.supercard.databinding.LayoutFriendItemBinding;
import com.aldevan.supercard.databinding.LayoutGoodCouponItemBinding;
import com.aldevan.supercard.databinding.LayoutGooddetailsHeaderItemBinding;
import com.aldevan.supercard.databinding.LayoutGooddetailsImagesItemBinding;
import com.aldevan.supercard.databinding.LayoutGooddetailsRecommentItemBinding;
import com.aldevan.supercard.databinding.LayoutImageItemBinding;
import com.aldevan.supercard.databinding.LayoutImagesHorizontalItem2Binding;
import com.aldevan.supercard.databinding.LayoutImagesHorizontalItemBinding;
import com.aldevan.supercard.databinding.LayoutImagesItemBinding;
import com.aldevan.supercard.databinding.LayoutShopGoodItemBinding;
import com.aldevan.supercard.databinding.LayoutShopindexHeaderItemBinding;
import com.aldevan.supercard.databinding.LayoutShopindexRecommentItemBinding;
import com.aldevan.supercard.databinding.LayoutSpecAdapterItemBinding;
import com.aldevan.supercard.databinding.LayoutStoreCouponItemBinding;
import com.aldevan.supercard.databinding.PayResultBinding;
import com.aldevan.supercard.databinding.ScanLayoutBinding;

/**
 * Holds no fields, so calls can come in any order. Every answer comes from switch tables over
 * layout ids or tag strings. An unlisted layout id or tag yields null or 0 rather than an
 * exception; only a listed id with a missing or wrong tag throws.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The no-argument constructor does nothing, since there is no state to set up.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for one view: layoutId chooses the case, and the view's tag must then match
   * that layout's expected tag. For R.layout.pay_result, a view tagged "layout/pay_result_0"
   * yields a new PayResultBinding. A view with no tag throws RuntimeException. A view tagged
   * "layout/pay_result_1" throws IllegalArgumentException naming pay_result and the received tag.
   * An id that no case lists returns null, and the tag is then never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The cases are spread over several consecutive switch statements on the same layoutId. Every
    // case either returns a binding or throws, so each id is handled by the first case that lists
    // it. Control reaches the next switch only when no earlier case matched.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.activity_create_group: {
        // The tag is read from the passed view itself. A null tag means the view cannot be
        // identified, and the method fails at once instead of returning null.
        final Object tag = view.getTag();
        if (tag == null) {
          // This message names no layout, unlike the mismatch message below, so the two failures
          // can also be told apart from the text alone.
          throw new RuntimeException("view must have a tag");
        }
        // equals is called on the literal, so a tag of any type can be compared without a cast. A
        // non-String tag, such as an Integer, never equals the literal and falls through to the
        // IllegalArgumentException, whose message prints the tag's toString.
        if ("layout/activity_create_group_0".equals(tag)) {
          return new ActivityCreateGroupBinding(bindingComponent, view);
        }
        // A present but different tag throws IllegalArgumentException, while a missing tag throws
        // a plain RuntimeException. Catching IllegalArgumentException alone therefore catches only
        // the mismatched-tag case.
        throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
      }
      // activity_create_group2 is a separate case from activity_create_group, and each id accepts
      // only its own tag. A view tagged "layout/activity_create_group_0" passed with the
      // activity_create_group2 id throws rather than building ActivityCreateGroupBinding.
      case  com.aldevan.supercard.R.layout.activity_create_group2: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_create_group2_0".equals(tag)) {
          return new ActivityCreateGroup2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_group2 is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched neither create-group layout; covers
    // activity_recharge_result and activity_red_details.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.activity_recharge_result: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_recharge_result_0".equals(tag)) {
          return new ActivityRechargeResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_result is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_red_details: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_red_details_0".equals(tag)) {
          return new ActivityRedDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_details is invalid. Received: " + tag);
      }
    }
    // Reached only after the two earlier switches found no match; handles activity_shop_index and
    // activity_super_card.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.activity_shop_index: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_shop_index_0".equals(tag)) {
          return new ActivityShopIndexBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_index is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_super_card: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_super_card_0".equals(tag)) {
          return new ActivitySuperCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_super_card is invalid. Received: " + tag);
      }
    }
    // Three layouts here. activity_visitors_record and activity_visitors_record1 have distinct ids
    // and distinct tags, and each is bound to its own class.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.activity_visitors_record: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_visitors_record_0".equals(tag)) {
          return new ActivityVisitorsRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitors_record is invalid. Received: " + tag);
      }
      // The tag check compares whole strings. "layout/activity_visitors_record_0" therefore never
      // satisfies this case, even though the two names differ only by the trailing 1; it matches
      // only under the activity_visitors_record id.
      case  com.aldevan.supercard.R.layout.activity_visitors_record1: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_visitors_record1_0".equals(tag)) {
          return new ActivityVisitorsRecord1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitors_record1 is invalid. Received: " + tag);
      }
      // activity_web is the last case in this switch; a miss here moves on to the city and
      // friend-item switch.
      case  com.aldevan.supercard.R.layout.activity_web: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
    }
    // Seven layouts: the two city-top layouts and the five friend-item layouts, layout_friend_item
    // through layout_friend_item5.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.layout_city_red_top: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_city_red_top_0".equals(tag)) {
          return new LayoutCityRedTopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_city_red_top is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_city_top: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_city_top_0".equals(tag)) {
          return new LayoutCityTopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_city_top is invalid. Received: " + tag);
      }
      // layout_friend_item has no number in its name, so its tag is "layout/layout_friend_item_0".
      // The numbered layouts below each put their number before the "_0", for example
      // "layout/layout_friend_item3_0" for layout_friend_item3.
      case  com.aldevan.supercard.R.layout.layout_friend_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_friend_item_0".equals(tag)) {
          return new LayoutFriendItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_friend_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_friend_item2: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_friend_item2_0".equals(tag)) {
          return new LayoutFriendItem2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_friend_item2 is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_friend_item3: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_friend_item3_0".equals(tag)) {
          return new LayoutFriendItem3Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_friend_item3 is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_friend_item4: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_friend_item4_0".equals(tag)) {
          return new LayoutFriendItem4Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_friend_item4 is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_friend_item5: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_friend_item5_0".equals(tag)) {
          return new LayoutFriendItem5Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_friend_item5 is invalid. Received: " + tag);
      }
    }
    // Eight image, coupon and goods-detail item layouts, checked only when every earlier switch
    // missed.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.layout_good_coupon_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_good_coupon_item_0".equals(tag)) {
          return new LayoutGoodCouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_good_coupon_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_gooddetails_header_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_gooddetails_header_item_0".equals(tag)) {
          return new LayoutGooddetailsHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gooddetails_header_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_gooddetails_images_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_gooddetails_images_item_0".equals(tag)) {
          return new LayoutGooddetailsImagesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gooddetails_images_item is invalid. Received: " + tag);
      }
      // The tag string must match the resource name letter for letter. Changing it here without
      // also changing getLayoutId and the layout's own tag would make every view of this layout
      // throw IllegalArgumentException.
      case  com.aldevan.supercard.R.layout.layout_gooddetails_recomment_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_gooddetails_recomment_item_0".equals(tag)) {
          return new LayoutGooddetailsRecommentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gooddetails_recomment_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_image_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_image_item_0".equals(tag)) {
          return new LayoutImageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_item is invalid. Received: " + tag);
      }
      // The double underscore in layout_images__horizontal_item is part of the resource name and
      // appears unchanged in the tag "layout/layout_images__horizontal_item_0", while the binding
      // class name has no underscores. Matching is by id and tag, never by class name.
      case  com.aldevan.supercard.R.layout.layout_images__horizontal_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_images__horizontal_item_0".equals(tag)) {
          return new LayoutImagesHorizontalItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_images__horizontal_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_images__horizontal_item2: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_images__horizontal_item2_0".equals(tag)) {
          return new LayoutImagesHorizontalItem2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_images__horizontal_item2 is invalid. Received: " + tag);
      }
      // layout_images_item uses a single underscore and is a different layout from
      // layout_images__horizontal_item, with its own id, tag and binding class.
      case  com.aldevan.supercard.R.layout.layout_images_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_images_item_0".equals(tag)) {
          return new LayoutImagesItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_images_item is invalid. Received: " + tag);
      }
    }
    // Shop item layouts: layout_shop_good_item and the two shopindex item layouts.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.layout_shop_good_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_shop_good_item_0".equals(tag)) {
          return new LayoutShopGoodItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_shop_good_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_shopindex_header_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_shopindex_header_item_0".equals(tag)) {
          return new LayoutShopindexHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_shopindex_header_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_shopindex_recomment_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_shopindex_recomment_item_0".equals(tag)) {
          return new LayoutShopindexRecommentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_shopindex_recomment_item is invalid. Received: " + tag);
      }
    }
    // Two item layouts, layout_spec_adapter_item and layout_store_coupon_item.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.layout_spec_adapter_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_spec_adapter_item_0".equals(tag)) {
          return new LayoutSpecAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_spec_adapter_item is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.layout_store_coupon_item: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_store_coupon_item_0".equals(tag)) {
          return new LayoutStoreCouponItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_store_coupon_item is invalid. Received: " + tag);
      }
    }
    // The largest group, eleven layouts, mixing activity, fragment and item layouts. The tag
    // pattern is the same whatever the layout's prefix, for example "layout/fragment_friend_0" and
    // "layout/item_depchose_members_0".
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.activity_add_contact: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_add_contact_0".equals(tag)) {
          return new ActivityAddContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_contact is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_baidu_map_details: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_baidu_map_details_0".equals(tag)) {
          return new ActivityBaiduMapDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_baidu_map_details is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_check_apply: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_check_apply_0".equals(tag)) {
          return new ActivityCheckApplyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_apply is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_choose_new_owner: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_choose_new_owner_0".equals(tag)) {
          return new ActivityChooseNewOwnerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_new_owner is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_city_write: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_city_write_0".equals(tag)) {
          return new ActivityCityWriteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_write is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_dep_chose_members: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_dep_chose_members_0".equals(tag)) {
          return new ActivityDepChoseMembersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dep_chose_members is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_friend_details: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_friend_details_0".equals(tag)) {
          return new ActivityFriendDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_details is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_good_details: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_good_details_0".equals(tag)) {
          return new ActivityGoodDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_good_details is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.activity_more_add: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_more_add_0".equals(tag)) {
          return new ActivityMoreAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_add is invalid. Received: " + tag);
      }
      // fragment_friend is bound through the same path as the activity layouts: the id chooses the
      // case and the tag is checked, with no special handling for fragments.
      case  com.aldevan.supercard.R.layout.fragment_friend: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_friend_0".equals(tag)) {
          return new FragmentFriendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friend is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.item_depchose_members: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_depchose_members_0".equals(tag)) {
          return new ItemDepchoseMembersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_depchose_members is invalid. Received: " + tag);
      }
    }
    // The last group of three. If layoutId matches none of layout_card_show, pay_result or
    // scan_layout either, control falls to the final return.
    switch(layoutId) {
      case  com.aldevan.supercard.R.layout.layout_card_show: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_card_show_0".equals(tag)) {
          return new LayoutCardShowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_card_show is invalid. Received: " + tag);
      }
      case  com.aldevan.supercard.R.layout.pay_result: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/pay_result_0".equals(tag)) {
          // bindingComponent is passed through unchanged and never read here; what the binding
          // does with it, including a null component, is up to its constructor.
          return new PayResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_result is invalid. Received: " + tag);
      }
      // scan_layout's name carries no activity_ or layout_ prefix, yet its tag still follows the
      // "layout/<name>_0" pattern: "layout/scan_layout_0".
      case  com.aldevan.supercard.R.layout.scan_layout: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/scan_layout_0".equals(tag)) {
          return new ScanLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for scan_layout is invalid. Received: " + tag);
      }
    }
    // Returned for any layoutId that none of the 43 cases list, with the view left untouched.
    // Callers must check for null before using the result.
    return null;
  }

  /**
   * This overload for several views returns null for every layoutId and ignores all its arguments.
   * None of these layouts can be bound from an array of views through this mapper; only the
   * single-view overload produces bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a view tag back into its layout id. The tag must match a case exactly, including the
   * "layout/" prefix and the "_0" suffix. "layout/pay_result_0" gives R.layout.pay_result, while
   * "pay_result", "layout/pay_result_1" or a tag with different letter case all give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the switch, because switching on a null String throws
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Case order does not affect the result, because a String switch matches by hashCode and
    // equals, not by position. Each of the 43 tags here is the one getDataBinder accepts for the
    // id returned. So getDataBinder(component, view, getLayoutId(tag)) builds a binding whenever
    // the view's tag is one of these.
    switch(tag) {
      case "layout/layout_friend_item_0":
        return  com.aldevan.supercard.R.layout.layout_friend_item;
      case "layout/layout_card_show_0":
        return  com.aldevan.supercard.R.layout.layout_card_show;
      case "layout/activity_baidu_map_details_0":
        return  com.aldevan.supercard.R.layout.activity_baidu_map_details;
      case "layout/activity_visitors_record1_0":
        return  com.aldevan.supercard.R.layout.activity_visitors_record1;
      case "layout/pay_result_0":
        return  com.aldevan.supercard.R.layout.pay_result;
      case "layout/activity_recharge_result_0":
        return  com.aldevan.supercard.R.layout.activity_recharge_result;
      case "layout/activity_shop_index_0":
        return  com.aldevan.supercard.R.layout.activity_shop_index;
      case "layout/activity_city_write_0":
        return  com.aldevan.supercard.R.layout.activity_city_write;
      case "layout/layout_store_coupon_item_0":
        return  com.aldevan.supercard.R.layout.layout_store_coupon_item;
      case "layout/activity_web_0":
        return  com.aldevan.supercard.R.layout.activity_web;
      case "layout/activity_red_details_0":
        return  com.aldevan.supercard.R.layout.activity_red_details;
      case "layout/layout_images__horizontal_item_0":
        return  com.aldevan.supercard.R.layout.layout_images__horizontal_item;
      case "layout/layout_shopindex_recomment_item_0":
        return  com.aldevan.supercard.R.layout.layout_shopindex_recomment_item;
      case "layout/layout_city_red_top_0":
        return  com.aldevan.supercard.R.layout.layout_city_red_top;
      case "layout/layout_gooddetails_header_item_0":
        return  com.aldevan.supercard.R.layout.layout_gooddetails_header_item;
      case "layout/layout_friend_item2_0":
        return  com.aldevan.supercard.R.layout.layout_friend_item2;
      case "layout/layout_friend_item3_0":
        return  com.aldevan.supercard.R.layout.layout_friend_item3;
      case "layout/layout_friend_item4_0":
        return  com.aldevan.supercard.R.layout.layout_friend_item4;
      case "layout/layout_friend_item5_0":
        return  com.aldevan.supercard.R.layout.layout_friend_item5;
      case "layout/activity_create_group2_0":
        return  com.aldevan.supercard.R.layout.activity_create_group2;
      case "layout/activity_more_add_0":
        return  com.aldevan.supercard.R.layout.activity_more_add;
      case "layout/scan_layout_0":
        return  com.aldevan.supercard.R.layout.scan_layout;
      case "layout/layout_images__horizontal_item2_0":
        return  com.aldevan.supercard.R.layout.layout_images__horizontal_item2;
      case "layout/activity_check_apply_0":
        return  com.aldevan.supercard.R.layout.activity_check_apply;
      case "layout/layout_image_item_0":
        return  com.aldevan.supercard.R.layout.layout_image_item;
      case "layout/fragment_friend_0":
        return  com.aldevan.supercard.R.layout.fragment_friend;
      case "layout/layout_spec_adapter_item_0":
        return  com.aldevan.supercard.R.layout.layout_spec_adapter_item;
      case "layout/activity_visitors_record_0":
        return  com.aldevan.supercard.R.layout.activity_visitors_record;
      case "layout/layout_gooddetails_recomment_item_0":
        return  com.aldevan.supercard.R.layout.layout_gooddetails_recomment_item;
      case "layout/activity_create_group_0":
        return  com.aldevan.supercard.R.layout.activity_create_group;
      case "layout/layout_good_coupon_item_0":
        return  com.aldevan.supercard.R.layout.layout_good_coupon_item;
      case "layout/activity_add_contact_0":
        return  com.aldevan.supercard.R.layout.activity_add_contact;
      case "layout/activity_choose_new_owner_0":
        return  com.aldevan.supercard.R.layout.activity_choose_new_owner;
      case "layout/layout_city_top_0":
        return  com.aldevan.supercard.R.layout.layout_city_top;
      case "layout/layout_images_item_0":
        return  com.aldevan.supercard.R.layout.layout_images_item;
      case "layout/activity_super_card_0":
        return  com.aldevan.supercard.R.layout.activity_super_card;
      case "layout/layout_shop_good_item_0":
        return  com.aldevan.supercard.R.layout.layout_shop_good_item;
      case "layout/item_depchose_members_0":
        return  com.aldevan.supercard.R.layout.item_depchose_members;
      case "layout/layout_shopindex_header_item_0":
        return  com.aldevan.supercard.R.layout.layout_shopindex_header_item;
      case "layout/activity_good_details_0":
        return  com.aldevan.supercard.R.layout.activity_good_details;
      case "layout/layout_gooddetails_images_item_0":
        return  com.aldevan.supercard.R.layout.layout_gooddetails_images_item;
      case "layout/activity_dep_chose_members_0":
        return  com.aldevan.supercard.R.layout.activity_dep_chose_members;
      case "layout/activity_friend_details_0":
        return  com.aldevan.supercard.R.layout.activity_friend_details;
    }
    // 0 is the not-found value for both an unlisted tag and a null tag. Android resource ids are
    // never 0, so it cannot be mistaken for a layout. Passing it on to getDataBinder falls through
    // every switch to null.
    return 0;
  }

  /**
   * Maps a binding-variable id to its name through the static table: 0 gives "_all", and any other
   * id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Nested holder for the id-to-name table. The JVM initializes this class, and runs its static
   * block, only on first use, which is the lookup in convertBrIdToString. The table is therefore
   * built lazily and at most once.
   */
  private static class InnerBrLookup {
    /**
     * Created with capacity 1 to fit its single entry; SparseArray maps int keys to values without
     * boxing the keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, named "_all". A new variable needs its own put here with its id
      // and name, or convertBrIdToString returns null for it.
      sKeys.put(0, "_all");
    }
  }
}
