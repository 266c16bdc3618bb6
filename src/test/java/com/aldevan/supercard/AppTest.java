package com.aldevan.supercard;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * Base of the app's Robolectric tests: one backend stand-in for the class, emptied before each
 * test. Robolectric builds a new Application for every test in one JVM, while a device runs
 * Application.onCreate once per process; the library singletons that onCreate sets are cleared
 * after each test so the next Application can set them again.
 */
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.shared();
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    @After
    public void clearProcessSingletons() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
