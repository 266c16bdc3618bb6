/*
 * Checks the main screen's market tab against cards seeded in the in-process backend. The seed
 * creates a signed-in user and four cards across two industries, one of them kept out of the
 * market, so the tests can see which cards a market list includes. marketTab opens the main
 * screen, switches to the market tab and waits until its pager has an adapter. The pager and
 * currentPage helpers then reach the fragment view of the selected page, whose recycler lists card
 * names. The tests cover the per-industry tabs, the keyword search screen, and adding a card to
 * the user's contacts and removing it again.
 */
package com.aldevan.supercard.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.market.activity.SearchMarketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ContactRoutes;
import backend.Store;

/** The market tab: cards by industry, the market search, adding a card to my contacts. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppTest {
    /**
     * The signed-in user, who owns a public card in the same industry as the banker's card.
     */
    private Store.User me;
    /**
     * Another user's public card in the same industry as mine. Tests add it to my contacts and
     * expect it in the market lists.
     */
    private Store.Card banker;

    @Before
    public void seed() {
        me = backend.store.addUser("13800000001", "secret1");
        // My own card is open to the market, yet it must not show in my own market lists.
        backend.store.addCard(me, card("我自己", "自家公司", "金融", true));
        banker = backend.store.addCard(backend.store.addUser("13800000002", "p"), card("李银行", "招财银行", "金融", true));
        // A card in a second industry. It gives the pager another industry tab and is the only
        // card whose company matches the search keyword used below.
        backend.store.addCard(backend.store.addUser("13800000003", "p"), card("王老师", "育才学校", "教育", true));
        // This card shares the banker's industry but has IsOpenMarket false, so it must stay out
        // of the market lists.
        backend.store.addCard(backend.store.addUser("13800000004", "p"), card("赵隐身", "秘密基金", "金融", false));
        signIn(me);
    }

    /**
     * Builds the raw field map that addCard takes, holding the name, company, industry and
     * market-visibility keys.
     */
    private static Map<String, Object> card(String name, String company, String business, boolean market) {
        Map<String, Object> f = new HashMap<>();
        f.put("Name", name);
        f.put("CompanyName", company);
        f.put("Business", business);
        f.put("IsOpenMarket", market);
        return f;
    }

    private static SuperCardActivity marketTab() {
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_market).performClick();
        // The tab click alone does not guarantee the pager has an adapter, so the helper waits for
        // one before any test reads titles or pages.
        Screens.waitFor(() -> pager(main) != null && pager(main).getAdapter() != null);
        requestsAnswered();
        return main;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.main_vps);
    }

    /** The names that the market list of the page shown lists. */
    private static List<String> shownNames(View page) {
        return Screens.texts(page.findViewById(R.id.recycleView1), R.id.tv_name);
    }

    /**
     * For a fragment-based adapter, instantiateItem hands back the fragment already attached at
     * that position, so this returns the visible page's view. The cast expects each page to be a
     * support Fragment.
     */
    private static View currentPage(ViewPager pager) {
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((android.support.v4.app.Fragment) page).getView();
    }

    @Test
    public void marketTabHasOneTabPerIndustryListingItsCards() {
        // the banker's card: in my contacts with my request to see it approved, its owner a member
        backend.store.contactsOf(me.userid).add(banker.visitKey);
        // The new apply is at index 0 only if the static applies list starts empty. Status 1 is
        // the approved state the comment above describes.
        ContactRoutes.applies.add(new ContactRoutes.Apply(1, me.userid, banker.visitKey));
        ContactRoutes.applies.get(0).status = 1;
        // Together these lines make the banker's card a contact with an approved apply and a
        // member owner. The row icons checked at the end of the test are checked in that state.
        backend.store.user(banker.owner).memberLevel = 2;
        SuperCardActivity main = marketTab();
        ViewPager pager = pager(main);
        // Page 0 is the recommended page, and industry pages follow it, so the loop looks for the
        // industry title from index 1 onward.
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        int finance = -1;
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            // contentEquals is used because getPageTitle returns a CharSequence, not a String.
            if ("金融".contentEquals(pager.getAdapter().getPageTitle(i))) finance = i;
        }
        assertTrue(finance > 0);
        pager.setCurrentItem(finance);
        // The selected page fills its list after the switch, so the test waits for at least one
        // name before asserting.
        Screens.waitFor(() -> !shownNames(currentPage(pager)).isEmpty());
        requestsAnswered();
        // only the public cards of the industry, and not my own
        assertEquals(java.util.Collections.singletonList("李银行"), shownNames(currentPage(pager)));
        View row = ((RecyclerView) currentPage(pager).findViewById(R.id.recycleView1)).getChildAt(0);
        // The row's img drawable is checked through its shadow, which records the resource id the
        // drawable was created from.
        assertEquals(R.mipmap.markets3, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgs).getVisibility());
    }

    @Test
    public void searchTheMarketByKeyword() {
        SuperCardActivity main = marketTab();
        // r_top_iv on the market tab opens the search screen, and Screens.followNext returns the
        // screen that the click started.
        main.findViewById(R.id.r_top_iv).performClick();
        SearchMarketActivity search = (SearchMarketActivity) Screens.followNext();
        ((EditText) search.findViewById(R.id.keyword_ed)).setText("育才");
        search.findViewById(R.id.img_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycleView1);
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals("王老师", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) search.findViewById(R.id.keyword_ed)).setText("无此人");
        search.findViewById(R.id.img_search).performClick();
        Screens.waitFor(() -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void addACardFromTheMarketToMyContactsAndRemoveIt() throws Exception {
        SuperCardActivity main = marketTab();
        ViewPager pager = pager(main);
        // A row's position is found from the shown names, because this test does not fix the order
        // of the list.
        Screens.waitFor(() -> shownNames(currentPage(pager)).contains("李银行"));
        RecyclerView list = currentPage(pager).findViewById(R.id.recycleView1);
        View row = list.getChildAt(shownNames(currentPage(pager)).indexOf("李银行"));
        // The first click on img adds the card, which shows as its visit key appearing in my
        // contacts in the store.
        row.findViewById(R.id.img).performClick();
        Screens.waitFor(() -> backend.store.contactsOf(me.userid).contains(banker.visitKey));
        requestsAnswered();

        // The row is fetched again after the add. A second click on its img opens a confirm
        // dialog, and that dialog's pop_sure_tv removes the contact.
        View rowAgain = list.getChildAt(shownNames(currentPage(pager)).indexOf("李银行"));
        rowAgain.findViewById(R.id.img).performClick();
        Screens.waitFor(() -> Screens.dialogWith(R.id.pop_sure_tv) != null);
        Screens.dialogWith(R.id.pop_sure_tv).findViewById(R.id.pop_sure_tv).performClick();
        Screens.waitFor(() -> !backend.store.contactsOf(me.userid).contains(banker.visitKey));
        assertFalse(backend.store.contactsOf(me.userid).contains(banker.visitKey));
    }
}
