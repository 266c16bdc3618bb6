package com.aldevan.supercard;

import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.utile.UserCache;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * Base of the app's Robolectric tests: one backend stand-in for the class, emptied before each
 * test. Robolectric builds a new Application for every test in one JVM, while a device runs
 * Application.onCreate once per process; the library singletons that onCreate sets are cleared
 * after each test so the next Application can set them again.
 */
public abstract class AppTest {
    protected static Backend backend;

    /**
     * Leaves the app as a login of this user would: the saved user (with its IM account and main
     * card) and the session (with the user's token, if the backend gave one).
     */
    protected static void signIn(Store.User user) {
        UserInfos saved = new UserInfos();
        saved.setUserid(user.userid);
        saved.setAccid(String.valueOf(user.accid));
        saved.setYunxintoken(user.yunxintoken);
        saved.setVisitKey(user.mainCard);
        AndroidApplication.getInstance().saveUserInfo(saved);
        UserSession session = new UserSession();
        session.setUserid(user.userid);
        session.setToken(user.token != null ? user.token : "token-" + user.userid);
        session.setTenantSecret("tenant-" + user.userid);
        session.setLoginTime(System.currentTimeMillis());
        UserCache.getInstance().setSaveObject(session);
    }

    @BeforeClass
    public static void startBackend() {
        backend = Backend.shared();
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /**
     * The screens send requests that nothing waits for: let their answers reach the app before
     * the next test's application starts.
     */
    @After
    public void answersDelivered() throws Exception {
        requestsAnswered();
    }

    /** Lets the main thread run what it has queued, then waits until every request sent so far has been answered to the app. */
    protected static void requestsAnswered() {
        List<?> calls;
        try {
            Field live = OkGo.class.getDeclaredField("liveCalls");
            live.setAccessible(true);
            calls = (List<?>) live.get(OkGo.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.idle();
        Screens.waitFor(() -> {
            synchronized (calls) {
                return calls.isEmpty();
            }
        });
    }

    @After
    public void clearProcessSingletons() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
