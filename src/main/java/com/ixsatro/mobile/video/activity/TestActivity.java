/*
 * Test screen that feeds generated red-packet messages into a RedShowControl attached to the
 * rl_live_base layout, either one at a time or as a flood from many threads. Both buttons build
 * LiveMessageEntity objects and pass them through showLiveRedPacket. That method creates the
 * controller lazily with the cached RedConfig and reuses it afterwards. The bulk path spreads work
 * across a thread pool, but each task hops back with runOnUiThread, so the controller itself is
 * only called on the main thread.
 */
package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RedPackageEntity;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedShowControl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TestActivity extends BaseActivity {

    public RelativeLayout rl_live_base;
    
    private RedConfig redConfig;

    private RedShowControl redShowControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);
        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        // Loaded once here so showLiveRedPacket normally finds it. It is still null when no local
        // config is cached, and showLiveRedPacket then tries again.
        if (redConfig == null) {
            redConfig = getRedConfig();
        }

        Button btn_add_one = findViewById(R.id.btn_add_one);
        btn_add_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start1();

            }
        });

        Button btn_add_two = findViewById(R.id.btn_add_two);
        btn_add_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRed2();

            }
        });

    }

    private void start1() {
        // The bound of 1 makes this loop run exactly once, producing a single packet with index 0.
        for(int i=0;i<1;i++){
            LiveMessageEntity bean = new LiveMessageEntity();
        
            RedPackageEntity r = new RedPackageEntity();
            LiveMessageEntity.MessageExtra e = new LiveMessageEntity.MessageExtra();
            e.setNick_name("单条昵称"+i);
            e.setAvatar("http://p0.so.qhmsg.com/t01f5ecae715570e312"+i+".jpg");
            bean.setExtra(e);
            r.red_amount = "100";
            r.content = "红包昵称" + i;
            bean.setRed_packet(r);

            showLiveRedPacket(bean);

        }

    }

    public void showLiveRedPacket(LiveMessageEntity bean) {
        // Skips work once the activity is finishing, so queued UI-thread tasks from addRed2 add no
        // packets to a closing screen.
        if(isFinishing()){
            return;
        }
        
        // The controller is created only on the first call after the layout is bound and is then
        // reused, so every packet goes through the same controller and config.
        if (rl_live_base != null && redShowControl == null) {
            if (redConfig == null) {
                redConfig = getRedConfig();
            }
            redShowControl = new RedShowControl(rl_live_base, this,redConfig);
        }

        if (redShowControl != null) {
            redShowControl.setCanRed(true);
            redShowControl.addRedPacket(bean);
        }

    }

    private void addRed2() {
        // Runs the submission loop off the UI thread. 1000 tasks share 50 pool threads, and each
        // posts start(1) to the UI thread, so one click queues 1000 × 500 = 500,000 packets.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExecutorService pool = Executors.newFixedThreadPool(50);
                for (int i = 0; i < 1000; i++) {
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    start(1);
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    public RedConfig getRedConfig() {
        // Returns null when no local config is cached, and a null RedConfig is then what
        // showLiveRedPacket hands to RedShowControl.
        NewStaticConfigEntity.RetDataBean retDataBean = CacheUtils.loadLocalConfig();
        if (retDataBean != null) {
            return retDataBean.redConfig;
        }
        return null;
    }

    /**
     * Runnable meant to be shared by many threads. Each run bumps and prints the counter, then
     * enters the instance lock. The first thread to get the lock sees bol false, flips it and
     * sleeps 10 seconds while holding the lock, so later threads wait and then print the count
     * reached by then.
     */
    public class CountDownLatchTest1 implements Runnable {
        final AtomicInteger number = new AtomicInteger();//每次加1的计数器

        volatile boolean bol = false;//volatile 修饰的变量是在线程间可见的

        @Override
        public void run() {

            System.out.println(number.getAndIncrement());//number自增

            synchronized (this) {//加上同步锁

                try {
                    if (!bol) {

                        System.out.println(bol);
                        bol = true;

                        Thread.sleep(10 * 1000);//sleep 10s
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("并发数量为" + number.intValue());
            }

        }
    }

    private void start(int index) {
        for (int i = 0; i < 500; i++) {
            LiveMessageEntity bean = new LiveMessageEntity();
        
            RedPackageEntity r = new RedPackageEntity();
            LiveMessageEntity.MessageExtra e = new LiveMessageEntity.MessageExtra();
            // Nick names carry both the loop index and the index passed in, so packets from
            // different calls can be told apart.
            e.setNick_name("昵称" + i+",线程="+index);
            e.setAvatar("http://p0.so.qhmsg.com/t01f5ecae715570e312"+i+".jpg");
            bean.setExtra(e);
            r.red_amount = "100";
            r.content = "红包昵称" + i;
            bean.setRed_packet(r);

            showLiveRedPacket(bean);

        }

    }
}
