/*
 * Shares one fixed pool of ten threads through a lazily created instance. runThread submits work
 * to it, and getmCommonThreadPool exposes the pool itself.
 */
package com.aldevan.supercard.aliyun;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：线程池管理类
 */
@SuppressWarnings("All")
public class ThreadPoolManager {


    private ExecutorService mCommonThreadPool;
    private static ThreadPoolManager self;

    public ThreadPoolManager() {
        // At most ten tasks run at once; further tasks wait in the pool's queue.
        mCommonThreadPool = Executors.newFixedThreadPool(10);
    }

    public static ThreadPoolManager getInstance() {

        if (self == null) {
            self = new ThreadPoolManager();
        }
        return self;
    }

    public synchronized void runThread(Runnable run) {
        mCommonThreadPool.execute(run);

    }

    public ExecutorService getmCommonThreadPool() {
        return mCommonThreadPool;
    }

}
