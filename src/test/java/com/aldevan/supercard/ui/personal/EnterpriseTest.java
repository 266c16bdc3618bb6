/*
 * Drives the enterprise tools reached from the main screen's me tab under Robolectric. These are
 * the enterprise card application and its resubmission, departments, the customer pool, visit logs
 * with a photo and a map position, the data panel pie and the AI radar's visitor list. Each test
 * seeds users, cards, companies, customers or visits through the shared Store and
 * EnterpriseRoutes, opens the screen by tapping its entry, acts on views, dialogs and popups, then
 * checks the backend's records. inCompany must run before opening the department and customer
 * screens, which the tests open as a company member. Where one screen starts another for a result,
 * the test starts it from the intent and hands the result back with receiveResult.
 */
package com.aldevan.supercard.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.personal.activity.DepChoseMembersActivity;
import com.aldevan.supercard.ui.personal.activity.DepManageActivity;
import com.aldevan.supercard.ui.personal.activity.DepSettingsActivity;
import com.aldevan.supercard.ui.personal.fragment.DataPanelFragment;
import com.aldevan.supercard.ui.personal.vipprivilege.AIRadarActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyEnterpriseProfileActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyProcessActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.CustomerActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.CustomerManagementActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DailyDetailActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DailyManagementActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DailySearchActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DataPanelActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.EditDailyActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.SelectContactsActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapSearchActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.views.MyDataView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.EnterpriseRoutes;
import backend.EnterpriseRoutes.Company;
import backend.EnterpriseRoutes.Department;
import backend.Store;

/** Enterprise tools from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest extends AppTest {
    /**
     * The signed-in user, who owns the companies added here.
     */
    private Store.User user;
    /**
     * The user's card. The data panel's customers and the radar's visits are recorded against it.
     */
    private Store.Card card;
    /**
     * Routes for companies, departments, customers and visit logs, built again for each test.
     */
    private EnterpriseRoutes enterprise;

    @Before
    public void seed() {
        enterprise = EnterpriseRoutes.of(backend);
        user = backend.store.addUser("13800000001", "secret1");
        // The token is set before signIn takes the user.
        user.token = "token-1";
        card = backend.store.addCard(user, fields("张明", "星云科技", "总经理"));
        // Storage and fine location are granted up front, so picking photos and the map screen
        // meet no permission prompt.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(user);
    }

    @After
    public void noLocation() {
        // The mock location that the visit-log test sets is a JVM-wide system property, so it is
        // cleared after each test to keep it out of later ones.
        System.clearProperty("supercard.location");
    }

    /** The saved login with the companyID the profile gives to a member of the company. */
    private static void inCompany(Company company) {
        // Reads the saved login, sets companyID to the company's id as a string, and saves it
        // back. Screens opened after this see the user as a member.
        UserInfos saved = AndroidApplication.getInstance().readLoginUser();
        saved.setCompanyID(String.valueOf(company.id));
        AndroidApplication.getInstance().saveUserInfo(saved);
    }

    /**
     * Card fields under the keys Name, CompanyName and Position.
     */
    private static Map<String, Object> fields(String name, String company, String position) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Name", name);
        fields.put("CompanyName", company);
        fields.put("Position", position);
        return fields;
    }

    /**
     * A new user with password pw and a card at 某公司. The name given is what the lists show.
     */
    private Store.User person(String phone, String name) {
        Store.User u = backend.store.addUser(phone, "pw");
        backend.store.addCard(u, fields(name, "某公司", "职员"));
        return u;
    }

    /** Opens the main screen's "me" tab and taps the entry; answers the screen it starts. */
    private static Activity fromMeTab(int entry) {
        // The me tab is chosen by checking its radio button, and idle lets the tab switch before
        // the entry is tapped.
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.tab_personal)).setChecked(true);
        Screens.idle();
        main.findViewById(entry).performClick();
        return Screens.nextScreen();
    }

    /** The list row showing the text (the list laid out first). */
    private static View row(RecyclerView list, String text) {
        // A one-slot array carries the found row out of the lambda, which cannot assign a local.
        // laidOut is called on each look, so rows bound since the last look count.
        View[] found = new View[1];
        Screens.waitFor(() -> (found[0] = Screens.childWithText(Screens.laidOut(list), text)) != null);
        return found[0];
    }

    @Test
    public void applyForEnterpriseCardIsStoredUnderReview() throws IOException {
        Activity apply = fromMeTab(R.id.ll_apply);
        assertTrue(apply instanceof ApplyEnterpriseProfileActivity);
        Screens.type(apply, R.id.et_companyName, "星云科技有限公司");
        // A company name with no licence photo is refused first.
        apply.findViewById(R.id.rtv_submit).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        Screens.pickPhoto(apply, apply.findViewById(R.id.tv_upload));
        // Once the licence photo is uploaded, its file row becomes visible.
        Screens.waitFor(() -> apply.findViewById(R.id.rll_file).getVisibility() == View.VISIBLE);
        Screens.type(apply, R.id.et_person, "张明");
        Screens.type(apply, R.id.et_phone, "13900000002");
        apply.findViewById(R.id.rtv_send).performClick();
        Screens.waitForToast("获取验证码成功");
        // The SMS code that the backend recorded for the phone is typed back.
        Screens.type(apply, R.id.et_code, backend.store.smsCodes.get("13900000002"));
        Screens.type(apply, R.id.et_card_num, "310101199001011234");
        for (int side : new int[]{R.id.rll_pos, R.id.rll_reverse}) {
            // The toast is reset before each ID card side, so the wait sees that side's 上传成功 and
            // not the one left by the previous side.
            ShadowToast.reset();
            Screens.pickPhoto(apply, apply.findViewById(side));
            Screens.waitForToast("上传成功");
        }
        apply.findViewById(R.id.rtv_submit).performClick();
        Screens.waitFor(apply::isFinishing);

        Company company = enterprise.companyOf(user.userid);
        // Status 2 is the state this test expects for an application under review.
        assertEquals(2, company.status);
        assertEquals("星云科技有限公司", company.name());
        assertTrue(String.valueOf(company.application.get("LicenseUrls")).contains("/files/"));
        // The two ID card pictures are stored joined by |, so splitting gives 2.
        assertEquals(2, String.valueOf(company.application.get("IdCardPicUrls")).split("\\|").length);
        // With an application on file, the same entry now opens the progress screen.
        assertTrue(fromMeTab(R.id.ll_apply) instanceof ApplyProcessActivity);
    }

    @Test
    public void rejectedApplicationSentAgainKeepsItsCompanySize() {
        // A company seeded with a full set of application fields, including scale 3. Its me tab
        // entry opens a screen that has rtv_again.
        Company company = enterprise.addCompany(user, "星云科技有限公司", 3);
        company.application.put("LicenseUrls", "licence.png");
        company.application.put("LegalPerson", "张明");
        company.application.put("PhoneNum", "13900000002");
        company.application.put("IdCardNum", "310101199001011234");
        company.application.put("IdCardPicUrls", "front.png|back.png");
        company.application.put("ScaleOfCompany", "3");
        Activity rejected = fromMeTab(R.id.ll_apply);
        rejected.findViewById(R.id.rtv_again).performClick();
        Activity apply = Screens.nextScreen();
        // The stored scale 3 shows as 50-200人 on the reopened form.
        assertEquals("50-200人", Screens.text(apply, R.id.tv_people));
        apply.findViewById(R.id.rtv_send).performClick();
        Screens.waitForToast("获取验证码成功");
        // Only a new SMS code is entered; the form is submitted with the rest as it reopened.
        Screens.type(apply, R.id.et_code, backend.store.smsCodes.get("13900000002"));
        apply.findViewById(R.id.rtv_submit).performClick();
        Screens.waitFor(apply::isFinishing);
        assertEquals(2, company.status);
        // After resubmitting, the status is back to 2 and the scale is still 3.
        assertEquals("3", company.application.get("ScaleOfCompany"));
    }

    @Test
    public void departmentsCreateInviteMoveRenameAndDelete() throws Exception {
        Company company = enterprise.addCompany(user, "星云科技有限公司", 1);
        inCompany(company);
        Store.User li = person("13900000003", "李雷");
        // 李雷 is put among the user's contacts, so the member chooser can list him.
        backend.store.contactsOf(user.userid).add(li.mainCard);

        Activity manage = fromMeTab(R.id.lll1);
        assertTrue(manage instanceof DepManageActivity);
        for (String name : new String[]{"销售部", "市场部"}) {
            // Add opens a sheet. Its second item asks for a department name, and each name is
            // created in the backend before the loop goes on.
            manage.findViewById(R.id.ivAdd).performClick();
            Screens.latestDialog().findViewById(R.id.tv_sheet_second_personal).performClick();
            ((EditText) Screens.latestDialog().findViewById(R.id.et_input_personal)).setText(name);
            Screens.latestDialog().findViewById(R.id.tv_input_sure_personal).performClick();
            Screens.waitFor(() -> company.department(name) != null);
            requestsAnswered();
        }

        // the department list is read when the screen opens: open it again to invite
        manage.finish();
        DepManageActivity again = (DepManageActivity) fromMeTab(R.id.lll1);
        requestsAnswered();
        again.findViewById(R.id.ivAdd).performClick();
        Screens.latestDialog().findViewById(R.id.tv_sheet_first_personal).performClick();
        Dialog invite = Screens.latestDialog();
        // The spinner lists both departments. Index 0 is expected to be 销售部, the department
        // checked below.
        Screens.waitFor(() -> ((Spinner) invite.findViewById(R.id.sp_department_personal)).getCount() == 2);
        ((Spinner) invite.findViewById(R.id.sp_department_personal)).setSelection(0);
        invite.findViewById(R.id.tv_chose_members_personal).performClick();
        Intent choose = Screens.nextAppIntent();
        DepChoseMembersActivity chooser = (DepChoseMembersActivity) Screens.start(choose);
        row(chooser.findViewById(R.id.rv), "李雷").findViewById(R.id.content).performClick();
        chooser.findViewById(R.id.tv_ok).performClick();
        // The chooser's result code and intent are handed back to the manage screen, which then
        // fills the member field with 李雷.
        shadowOf(again).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("李雷", ((TextView) invite.findViewById(R.id.tv_chose_members_personal)).getText().toString());
        ((EditText) invite.findViewById(R.id.et_position_personal)).setText("销售经理");
        invite.findViewById(R.id.tv_add_member_sure_personal).performClick();
        // The member is stored in 销售部 under his userid, with the position typed.
        Screens.waitFor(() -> "销售经理".equals(company.department("销售部").members.get(li.userid)));

        again.findViewById(R.id.ivSettins).performClick();
        DepSettingsActivity settings = (DepSettingsActivity) Screens.nextScreen();
        RecyclerView list = settings.findViewById(R.id.mPersonRecycleView);
        row(list, "李雷").performClick();
        settings.findViewById(R.id.llMove).performClick();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog move = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 1 of the move dialog is expected to be the second department, 市场部.
        move.clickOnItem(1);
        Department market = company.department("市场部");
        Screens.waitFor(() -> market.members.containsKey(li.userid));
        requestsAnswered();
        // The move also takes him out of 销售部.
        assertFalse(company.department("销售部").members.containsKey(li.userid));

        // Renaming 市场部 to 销售部, a name already taken, is refused with a toast, and the row keeps
        // its old name.
        row(list, "市场部").findViewById(R.id.ivEdit).performClick();
        ((EditText) Screens.latestDialog().findViewById(R.id.et_input_personal)).setText("销售部");
        Screens.latestDialog().findViewById(R.id.tv_input_sure_personal).performClick();
        requestsAnswered();
        assertEquals("部门名称已存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, "市场部"));

        row(list, "市场部").findViewById(R.id.ivEdit).performClick();
        ((EditText) Screens.latestDialog().findViewById(R.id.et_input_personal)).setText("华东市场部");
        Screens.latestDialog().findViewById(R.id.tv_input_sure_personal).performClick();
        // A fresh name is accepted. market is the same Department object, so its name changes in
        // place.
        Screens.waitFor(() -> "华东市场部".equals(market.name));
        requestsAnswered();

        // Deleting the member empties the department and leaves him in no company.
        row(list, "李雷").performClick();
        settings.findViewById(R.id.llDelete).performClick();
        Screens.latestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(() -> market.members.isEmpty());
        assertNull(enterprise.companyOf(li.userid));
    }

    @Test
    public void customerManagementsCreateButtonOpensItsChooser() {
        CustomerManagementActivity screen = Screens.start(CustomerManagementActivity.class, new Intent());
        screen.findViewById(R.id.create_customer).performClick();
        // Creating a customer opens a dialog with a customer_list.
        assertNotNull(Screens.latestDialog().findViewById(R.id.customer_list));
    }

    @Test
    public void customerPoolListsTransfersAndRemoves() {
        Company company = enterprise.addCompany(user, "星云科技有限公司", 1);
        inCompany(company);
        Store.User colleague = person("13900000004", "王芳");
        enterprise.addDepartment(company, "销售部").members.put(colleague.userid, "销售");
        Store.User a = person("13900000005", "赵客户");
        Store.User b = person("13900000006", "钱客户");
        enterprise.addCustomer(user, backend.store.cards.get(a.mainCard), EnterpriseRoutes.MARKET);
        // Two customers of the user, one from the market source and one from another source. A
        // colleague in 销售部 can receive transfers.
        enterprise.addCustomer(user, backend.store.cards.get(b.mainCard), EnterpriseRoutes.OTHER);

        CustomerActivity customers = (CustomerActivity) fromMeTab(R.id.ll_5);
        // The all-customers list is in the activity's first customer fragment.
        RecyclerView all = customers.getCustomerFragment1().getView().findViewById(R.id.recycleView1);
        View zhao = row(all, "赵客户");
        assertTrue(Screens.texts(zhao).contains("人脉市场"));
        // The dot on a row opens a popup whose items name the actions.
        zhao.findViewById(R.id.img_dot).performClick();
        choosePopup("转移客户");
        // ticked, then 取消: selecting again starts from none, and 确定 transfers no one
        row(all, "赵客户").findViewById(R.id.img_dot).performClick();
        customers.findViewById(R.id.left_text).performClick();
        row(all, "赵客户").findViewById(R.id.img_dot).performClick();
        choosePopup("转移客户");
        customers.findViewById(R.id.rtv_sure).performClick();
        assertNull(Screens.nextAppIntent());
        row(all, "赵客户").findViewById(R.id.img_dot).performClick();
        customers.findViewById(R.id.rtv_sure).performClick();
        // With 赵客户 ticked, 确定 opens the colleague picker.
        SelectContactsActivity select = (SelectContactsActivity) Screens.nextScreen();
        row(select.findViewById(R.id.recycleView_select), "王芳").performClick();
        Screens.latestDialog().findViewById(R.id.tv_class2).performClick();
        // Picking 王芳 and confirming with tv_class2 moves the card from the user's contacts to
        // hers.
        Screens.waitFor(() -> backend.store.contactsOf(colleague.userid).contains(a.mainCard));
        assertFalse(backend.store.contactsOf(user.userid).contains(a.mainCard));
        Screens.waitFor(select::isFinishing);
        requestsAnswered();

        row(all, "钱客户").findViewById(R.id.img_dot).performClick();
        choosePopup("删除");
        Screens.latestDialog().findViewById(R.id.tv_sure).performClick();
        // Delete asks for confirmation. After it the user's contacts are empty, since 赵客户 was
        // transferred earlier.
        Screens.waitFor(() -> backend.store.contactsOf(user.userid).isEmpty());
        Screens.waitForToast("删除成功");
    }

    @Test
    public void selectAllTransfersEveryShownCustomer() {
        Company company = enterprise.addCompany(user, "星云科技有限公司", 1);
        inCompany(company);
        Store.User colleague = person("13900000004", "王芳");
        enterprise.addDepartment(company, "销售部").members.put(colleague.userid, "销售");
        for (String phone : new String[]{"13900000005", "13900000006"}) {
            enterprise.addCustomer(user, backend.store.cards.get(person(phone, "客户" + phone).mainCard), EnterpriseRoutes.MARKET);
        }
        CustomerActivity customers = (CustomerActivity) fromMeTab(R.id.ll_5);
        RecyclerView all = customers.getCustomerFragment1().getView().findViewById(R.id.recycleView1);
        row(all, "客户13900000005").findViewById(R.id.img_dot).performClick();
        choosePopup("转移客户");
        // right_text ticks every shown row, so both customers move even though only one was ticked
        // by hand.
        customers.findViewById(R.id.right_text).performClick();
        customers.findViewById(R.id.rtv_sure).performClick();
        SelectContactsActivity select = (SelectContactsActivity) Screens.nextScreen();
        row(select.findViewById(R.id.recycleView_select), "王芳").performClick();
        Screens.latestDialog().findViewById(R.id.tv_class2).performClick();
        Screens.waitFor(() -> backend.store.contactsOf(colleague.userid).size() == 2);
        assertTrue(backend.store.contactsOf(user.userid).isEmpty());
    }

    private static void choosePopup(String title) {
        // Taps the item with that title in the latest popup's list, once the list has laid it out.
        View popup = shadowOf(Screens.app()).getLatestPopupWindow().getContentView();
        row(popup.findViewById(R.id.recycle_customer), title).performClick();
    }

    @Test
    public void visitLogWithPhotoAndPositionIsFoundOpenedAndDeleted() throws Exception {
        // the device's mock location; and the position the app keeps from an earlier fix, which the
        // map screen centres on when it opens (nothing in the build writes it yet)
        System.setProperty("supercard.location", "31.2304,121.4737");
        PreferencesUtils.put(Screens.app(), "latitude", "31.2");
        PreferencesUtils.put(Screens.app(), "lontitude", "121.4");
        // the "me" tab's 日常管理 opens this screen, with no extras, once the profile has loaded
        DailyManagementActivity logs = Screens.start(DailyManagementActivity.class,
                new Intent(Screens.app(), DailyManagementActivity.class));
        // The edit button opens the form. The year wheel's listener is then called by hand with
        // one year back, so the start time moves a year earlier while the end time keeps the
        // picker's default.
        logs.findViewById(R.id.edit).performClick();
        EditDailyActivity edit = (EditDailyActivity) Screens.nextScreen();
        Screens.type(edit, R.id.et_name, "华为客户拜访");
        edit.findViewById(R.id.start_time).performClick();
        NumberPicker year = Screens.latestDialog().findViewById(R.id.np_year_personal);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        Screens.latestDialog().findViewById(R.id.tv_picker_sure_personal).performClick();
        edit.findViewById(R.id.end_time).performClick();
        Screens.latestDialog().findViewById(R.id.tv_picker_sure_personal).performClick();
        Screens.type(edit, R.id.et_process_detaiil, "洽谈年度合作");
        Screens.type(edit, R.id.et_address, "浦东新区世纪大道");
        RecyclerView photos = edit.findViewById(R.id.image_recyyclerview_edit);
        Screens.laidOut(photos);
        // The first cell of the photo grid picks a photo, and the wait expects the grid to hold 2
        // items afterwards.
        Screens.pickPhoto(edit, photos.getChildAt(0).findViewById(R.id.rl_layout));
        Screens.waitFor(() -> photos.getAdapter().getItemCount() == 2);

        edit.findViewById(R.id.img_baidu_map).performClick();
        Intent locate = Screens.nextAppIntent();
        BaiduMapSearchActivity map = (BaiduMapSearchActivity) Screens.start(locate);
        // TOP_RIGHT_BUTTON confirms the position and finishes the map screen, whose result is then
        // handed back to the form.
        map.findViewById(R.id.TOP_RIGHT_BUTTON).performClick();
        Screens.waitFor(map::isFinishing);
        shadowOf(edit).receiveResult(locate, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        edit.findViewById(R.id.btn_subbit).performClick();
        Screens.waitFor(edit::isFinishing);

        assertEquals(1, enterprise.logs.size());
        EnterpriseRoutes.AccessLog log = enterprise.logs.get(0);
        // The log keeps the mock device location 31.2304,121.4737, not the stored 31.2 and 121.4
        // that the map centres on.
        assertEquals("31.2304", log.latitude);
        assertEquals("121.4737", log.longitude);
        assertTrue(log.pictureUrls.contains("/files/"));
        // The log is stored as published, "1".
        assertEquals("1", log.isPublished);

        logs.findViewById(R.id.search).performClick();
        DailySearchActivity search = (DailySearchActivity) Screens.nextScreen();
        EditText keyword = search.findViewById(R.id.edt_search_daily);
        keyword.setText("华为");
        // The IME search action runs the keyword search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(search.findViewById(R.id.recycleView_daily), "华为客户拜访").findViewById(R.id.ll_click).performClick();
        Intent open = Screens.nextAppIntent();
        DailyDetailActivity detail = (DailyDetailActivity) Screens.start(open);
        Screens.waitFor(() -> Screens.texts(detail).contains("洽谈年度合作"));
        assertTrue(Screens.texts(detail).contains("浦东新区世纪大道"));
        // Deleting asks for confirmation, and afterwards the backend holds no logs.
        detail.findViewById(R.id.tvDelete).performClick();
        Screens.latestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(detail::isFinishing);
        assertTrue(enterprise.logs.isEmpty());
    }

    @Test
    public void dataPanelShowsTheAddsOfTheChosenRange() throws Exception {
        // Four adds to the user's card: one by scan, two from the market and one by forward.
        enterprise.addCustomer(person("13900000007", "甲"), card, EnterpriseRoutes.SCAN);
        enterprise.addCustomer(person("13900000008", "乙"), card, EnterpriseRoutes.MARKET);
        enterprise.addCustomer(person("13900000009", "丙"), card, EnterpriseRoutes.MARKET);
        // The forward add is moved ten days into the past.
        enterprise.addCustomer(person("13900000012", "丁"), card, EnterpriseRoutes.FORWARD).time -= 10 * 24 * 3600 * 1000L;
        FragmentActivity panel = (FragmentActivity) fromMeTab(R.id.ll_look);
        assertTrue(panel instanceof DataPanelActivity);
        ((ViewPager) panel.findViewById(R.id.viewPager)).setCurrentItem(1);
        MyDataView[] pie = new MyDataView[1];
        Screens.waitFor(() -> (pie[0] = pie(panel, 2)) != null);
        Map<String, Float> degrees = degrees(pie[0]);
        // Three adds fall in that range, so 1 scan of 3 is 120 degrees, 2 market of 3 are 240, and
        // the ten-day-old forward gives 0.
        assertEquals(120f, degrees.get("扫码"), 0.01f);
        assertEquals(240f, degrees.get("人脉市场"), 0.01f);
        assertEquals(0f, degrees.get("转发"), 0.01f);
        // The tab with FetchType 1 shows no pie.
        assertNull(pie(panel, 1));
    }

    /** The pie of adds that the panel's tab for the fetch type shows, if it shows one. */
    private static MyDataView pie(FragmentActivity panel, int fetchType) {
        // Looks for a DataPanelFragment with that FetchType whose view exists, and returns the
        // first MyDataView child of its lnyOut; null if there is none.
        for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataPanelFragment && f.getArguments().getInt("FetchType") == fetchType && f.getView() != null) {
                ViewGroup box = f.getView().findViewById(R.id.lnyOut);
                for (int i = 0; i < box.getChildCount(); i++) {
                    if (box.getChildAt(i) instanceof MyDataView) return (MyDataView) box.getChildAt(i);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Float> degrees(MyDataView view) throws Exception {
        // degrees is a private field, read by reflection. It maps each source label to its slice
        // angle.
        Field degrees = MyDataView.class.getDeclaredField("degrees");
        degrees.setAccessible(true);
        return (Map<String, Float>) degrees.get(view);
    }

    /** The AI radar from the "me" tab on its tab of the last 7 days; answers that tab's list of visitors. */
    private static RecyclerView radarOfTheWeek() {
        FragmentActivity radar = (FragmentActivity) fromMeTab(R.id.ll_al);
        assertTrue(radar instanceof AIRadarActivity);
        ((ViewPager) radar.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = null;
        for (Fragment f : radar.getSupportFragmentManager().getFragments()) {
            // The fragment with FetchType 2 gives the list, and fragments without arguments are
            // skipped. If none matches, null is returned.
            if (f.getArguments() != null && f.getArguments().getInt("FetchType") == 2) list = f.getView().findViewById(R.id.recycleView1);
        }
        return list;
    }

    @Test
    public void aiRadarListsVisitorsAndMoreOfTheirLogs() {
        Store.User a = person("13900000010", "访客甲");
        Store.User b = person("13900000011", "访客乙");
        // Three visits by 访客甲 and one by 访客乙, all to the card's visit key.
        for (int i = 0; i < 3; i++) backend.store.cardVisits.add(new Store.Visit(a.userid, card.visitKey));
        backend.store.cardVisits.add(new Store.Visit(b.userid, card.visitKey));
        RecyclerView visitors = radarOfTheWeek();
        View first = row(visitors, "访客甲");
        row(visitors, "访客乙");
        // 访客甲's row first shows two of the three visit lines, and rtv_look_more brings the third.
        assertEquals(2, count(Screens.texts(first), "TA查看了你的名片,停留时间0分钟"));
        first.findViewById(R.id.rtv_look_more).performClick();
        Screens.waitFor(() -> count(Screens.texts(row(visitors, "访客甲")), "TA查看了你的名片,停留时间0分钟") == 3);
    }

    @Test
    public void aiRadarShowsHowLongTheVisitorStayedOnMyCard() throws Exception {
        // The visitor signs in and opens the user's card by its visit key with type 1.
        signIn(person("13900000010", "访客甲"));
        Intent open = new Intent().putExtra("visitkey", card.visitKey).putExtra("type", 1);
        FriendDetailsActivity seen = Screens.start(FriendDetailsActivity.class, open);
        requestsAnswered();
        // the visitor stays five minutes
        backend.store.cardVisits.forEach(v -> v.time -= 5 * 60_000);
        seen.onBackPressed();
        requestsAnswered();
        // Back as the card's owner to read the radar.
        signIn(user);
        assertEquals(1, count(Screens.texts(row(radarOfTheWeek(), "访客甲")), "TA查看了你的名片,停留时间5分钟"));
    }

    /**
     * Counts the texts exactly equal to the one given.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) if (t.equals(text)) n++;
        return n;
    }
}
