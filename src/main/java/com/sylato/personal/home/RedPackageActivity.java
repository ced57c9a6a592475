/*
 * Runs a timed catching game: ten images fall from random horizontal positions over random
 * durations, and each tap on one adds to a count. When the countdown ends, the count is submitted
 * and a dialog offers another round or exit. startGame sets running, starts every fall through
 * dropItem, and schedules a once-a-second TimerTask that posts message 1 to handler, which runs
 * the countdown on the main thread. Each fall ends in MyAnimationListener calling dropItem again,
 * so images keep falling until running turns false. stopGame submits count, resets count, running
 * and remainingSeconds, cancels the timer and hides every image; onMessage case 1104 shows the
 * result dialogs.
 */
package com.sylato.personal.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.PathAnimation;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Marked for API 11 because setX and setY, used to place the falling images, exist from that
 * level.
 */
@TargetApi(11)
public class RedPackageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layoutContainer;
    private Button btnStart, btnStop;
    TextView tvTime;
    private TextView tvCount;
    /**
     * The ten falling images; each one's id picks the matching pathAnimation field in startFall
     * and getAnimationFor.
     */
    private ImageView itemView1, itemView2, itemView3, itemView4, itemView5, itemView6, itemView7, itemView8, itemView9, itemView10;

    /**
     * The current fall animation of each image, replaced on every new fall of that image.
     */
    private PathAnimation pathAnimation1, pathAnimation2, pathAnimation3, pathAnimation4, pathAnimation5, pathAnimation6, pathAnimation7, pathAnimation8, pathAnimation9, pathAnimation10;


    Context context;
    /**
     * Created anew by every startGame, and cancelled by stopGame, by the handler at zero and by
     * onDestroy.
     */
    Timer timer;
    private TimerTask timerTask;

    /**
     * Length of a round in seconds; remainingSeconds starts here and stopGame sets it back, so
     * each round counts down from 10.
     */
    private final int totalSeconds = 10;
    int remainingSeconds = totalSeconds;

    @InjectView(R.id.iv_game_start)
    ImageView mIvGameStart;
    @InjectView(R.id.layout_decription)
    LinearLayout mLayoutDecription;


    //声明标志变量
    private boolean running = true;
    /**
     * Images caught in the current round; stopGame sends it and then resets it to 0.
     */
    private int count = 0;


    /**
     * Views come from two sources: ButterKnife.inject fills mIvGameStart and mLayoutDecription,
     * and findViewById fills the rest, so every id used here must exist in activity_red_package.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package);
        ButterKnife.inject(this);
        context = this;

        getSupportActionBar().hide();

        layoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        btnStart = (Button) findViewById(R.id.btn_start);
        btnStop = (Button) findViewById(R.id.btn_stop);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCount = (TextView) findViewById(R.id.tv_count);
        itemView1 = (ImageView) findViewById(R.id.imageview1);
        itemView2 = (ImageView) findViewById(R.id.imageview2);
        itemView3 = (ImageView) findViewById(R.id.imageview3);
        itemView4 = (ImageView) findViewById(R.id.imageview4);
        itemView5 = (ImageView) findViewById(R.id.imageview5);
        itemView6 = (ImageView) findViewById(R.id.imageview6);
        itemView7 = (ImageView) findViewById(R.id.imageview7);
        itemView8 = (ImageView) findViewById(R.id.imageview8);
        itemView9 = (ImageView) findViewById(R.id.imageview9);
        itemView10 = (ImageView) findViewById(R.id.imageview10);


        // Shows the starting 10 seconds and a zero count before any round has begun.
        tvTime.setText("时间：" + remainingSeconds);
        tvCount.setText("数量：" + 0);

        // The two buttons and all ten images share this activity's onClick, which tells image taps
        // from button taps.
        btnStart.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        itemView1.setOnClickListener(this);
        itemView2.setOnClickListener(this);
        itemView3.setOnClickListener(this);
        itemView4.setOnClickListener(this);
        itemView5.setOnClickListener(this);
        itemView6.setOnClickListener(this);
        itemView7.setOnClickListener(this);
        itemView8.setOnClickListener(this);
        itemView9.setOnClickListener(this);
        itemView10.setOnClickListener(this);

    }


    /**
     * Clearing running stops any fall that ends from starting again, and cancelling the timer
     * stops ticks that would reach the views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Handles a ComResult: hides the loading state and, when ret is 0, shows a
            // replay-or-exit dialog with the total from the response data.
            case 1104:
                showLoading(false);

                ComResult result = (ComResult) (message.obj);
                if (result != null) {
                    if (result.getRet() == 0) {
                        final boolean needsAddress = result.getData().getInfoRequired();
                        final String total = result.getData().getTotal();

                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("提示");
                        alert.setMessage("您已经累计获得" + total + "个福袋，是否再来一局？");
                        alert.setPositiveButton("再玩一局", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startGame();
                            }
                        });
                        alert.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        AlertDialog dialog = alert.create();
                        // Outside touches are ignored so a stray tap does not dismiss the choice.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // Shown after the first dialog, so it appears above it; choosing 完善资料
                        // opens SlotCompleteActivity, and 放弃领取 just closes this dialog because its
                        // listener is null.
                        if (needsAddress) {
                            AlertDialog.Builder alertAddress = new AlertDialog.Builder(context);
                            alertAddress.setTitle("提示");
                            alertAddress.setMessage("您已经累计获得" + total + "个福袋，请填写收货地址领取奖品。");
                            alertAddress.setPositiveButton("完善资料", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, SlotCompleteActivity.class);
                                    startActivity(intent);
                                }
                            });
                            alertAddress.setNegativeButton("放弃领取", null);

                            AlertDialog dialogAddress = alertAddress.create();
                            dialogAddress.setCanceledOnTouchOutside(false);
                            dialogAddress.show();
                        }

                    } else {
                        // Any non-zero ret shows the server's message and no dialog.
                        Hint.showShort(context, result.getMsg());
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Every ImageView click counts as a catch; the buttons are not ImageViews and reach the switch
     * instead. mIvGameStart is wired to onStartGameClick by the injector, not to this listener.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            onItemCaught((ImageView) v);
        }
        switch (v.getId()) {
            case R.id.btn_start:
                startGame();
                break;
            case R.id.btn_stop:
                stopGame();
                break;
            default:
                break;
        }
    }


    /**
     * Only a logged-in user can start; otherwise the description stays visible and no round
     * begins.
     */
    @OnClick(R.id.iv_game_start)
    void onStartGameClick(View view) {
        if (CommonUtils.checkLoggedIn(context)) {
            mLayoutDecription.setVisibility(View.GONE);
            startGame();
        }
    }


    //重新开始 开始游戏
    final void startGame() {
        //完成重新启动的标记作用
        running = true;

        //让所有物品开始掉落
        dropItem(itemView1);
        dropItem(itemView2);
        dropItem(itemView3);
        dropItem(itemView4);
        dropItem(itemView5);
        dropItem(itemView6);
        dropItem(itemView7);
        dropItem(itemView8);
        dropItem(itemView9);
        dropItem(itemView10);

        //开始java的Timer倒计时
        if (timerTask != null) {
            // Cancelling the earlier task stops its ticks before a new task is scheduled, so a
            // replay does not get two countdowns at once.
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so it only posts message 1 and
                // leaves view updates to handler on the main thread.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A daemon timer; the first tick fires one second after start and then every second, so
        // the display goes 9, 8, down to 0 over ten seconds.
        timer = new Timer(true);
        timer.schedule(timerTask, 1 * 1000, 1 * 1000);
    }

    //停止游戏
    final void stopGame() {
        // Shows loading while count is submitted; count is sent before it is reset below.
        showLoading(true);
        getDataAdapter().submitRedPackageCount(String.valueOf(count));

        //恢复游戏的初始化状态
        count = 0;
        tvCount.setText("数量：" + count);

        //设置掉落的标志位为false
        running = false;
        //恢复倒计时的初始值
        remainingSeconds = totalSeconds;
        //停止计时器
        if (timer != null) timer.cancel();
        //最后，将页面内的图片全部隐藏掉
        itemView1.setVisibility(View.GONE);
        // Images still in mid-fall are hidden here; their animations finish unseen and, with
        // running false, do not restart.
        itemView2.setVisibility(View.GONE);
        itemView3.setVisibility(View.GONE);
        itemView4.setVisibility(View.GONE);
        itemView5.setVisibility(View.GONE);
        itemView6.setVisibility(View.GONE);
        itemView7.setVisibility(View.GONE);
        itemView8.setVisibility(View.GONE);
        itemView9.setVisibility(View.GONE);
        itemView10.setVisibility(View.GONE);
    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * may touch tvTime. Each message 1 takes one second off; at zero the timer is cancelled and
     * stopGame ends the round.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    remainingSeconds--;
                    tvTime.setText("时间：" + remainingSeconds);
                    // Checked for equality, so the round ends exactly on the tenth tick after
                    // startGame.
                    if (remainingSeconds == 0) {
                        timer.cancel();
                        stopGame();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };





    // 物品掉落方法
    private void dropItem(ImageView itemView) {
        // While running is false this does nothing, which is what ends the repeat loop kept going
        // by MyAnimationListener.
        if (running) {
            // 重置掉落物品位置
            resetPosition(itemView);
            // 将隐藏的物品显示出来
            if (itemView.getVisibility() == View.GONE) {
                // Needed after a catch or stopGame, both of which set the image to GONE.
                itemView.setVisibility(View.VISIBLE);
            }

            // 开始掉落动画，动画结束后继续调用此方法重复掉落
            startFall(itemView);
        }
    }

    // 重置掉落物品位置方法
    private void resetPosition(ImageView itemView) {
        // X is a random pixel from 0 to screen width minus 1; buildPath later turns it into a
        // percentage.
        itemView.setX(new Random().nextInt(getScreenWidth())); // 横坐标随机
        itemView.setY(0); // 从屏幕最上方开始落下
    }

    // 开始掉落方法
    private void startFall(ImageView itemView) {

        // Each id selects its own pathAnimation field, so an image only ever ends its own previous
        // fall; an id not listed here gets no animation.
        switch (itemView.getId()) {
            case R.id.imageview1: {

                // A previous animation for this view is given a null AnimationListener and then
                // ended, so ending it does not restart the fall, before the field is replaced.
                if (pathAnimation1 != null && pathAnimation1.getListener() != null) {
                    pathAnimation1.setListener(null);
                    pathAnimation1.getAnimatorSet().end();
                }

                // The listener belongs to the new animation, so when this fall ends dropItem
                // starts the next one for the same image.
                pathAnimation1 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation1.animate();
                break;
            }
            case R.id.imageview2: {
                if (pathAnimation2 != null && pathAnimation2.getListener() != null) {
                    pathAnimation2.setListener(null);
                    pathAnimation2.getAnimatorSet().end();
                }

                pathAnimation2 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation2.animate();
                break;
            }
            case R.id.imageview3: {
                if (pathAnimation3 != null && pathAnimation3.getListener() != null) {
                    pathAnimation3.setListener(null);
                    pathAnimation3.getAnimatorSet().end();
                }

                pathAnimation3 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation3.animate();
                break;
            }
            case R.id.imageview4: {
                if (pathAnimation4 != null && pathAnimation4.getListener() != null) {
                    pathAnimation4.setListener(null);
                    pathAnimation4.getAnimatorSet().end();
                }

                pathAnimation4 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation4.animate();
                break;
            }
            case R.id.imageview5: {
                if (pathAnimation5 != null && pathAnimation5.getListener() != null) {
                    pathAnimation5.setListener(null);
                    pathAnimation5.getAnimatorSet().end();
                }

                pathAnimation5 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation5.animate();
                break;
            }
            case R.id.imageview6: {
                if (pathAnimation6 != null && pathAnimation6.getListener() != null) {
                    pathAnimation6.setListener(null);
                    pathAnimation6.getAnimatorSet().end();
                }

                pathAnimation6 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation6.animate();
                break;
            }
            case R.id.imageview7: {
                if (pathAnimation7 != null && pathAnimation7.getListener() != null) {
                    pathAnimation7.setListener(null);
                    pathAnimation7.getAnimatorSet().end();
                }

                pathAnimation7 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation7.animate();
                break;
            }
            case R.id.imageview8: {
                if (pathAnimation8 != null && pathAnimation8.getListener() != null) {
                    pathAnimation8.setListener(null);
                    pathAnimation8.getAnimatorSet().end();
                }

                pathAnimation8 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation8.animate();
                break;
            }
            case R.id.imageview9: {
                if (pathAnimation9 != null && pathAnimation9.getListener() != null) {
                    pathAnimation9.setListener(null);
                    pathAnimation9.getAnimatorSet().end();
                }

                pathAnimation9 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation9.animate();
                break;
            }
            case R.id.imageview10: {
                if (pathAnimation10 != null && pathAnimation10.getListener() != null) {
                    pathAnimation10.setListener(null);
                    pathAnimation10.getAnimatorSet().end();
                }

                pathAnimation10 = new PathAnimation(itemView).setPoints(buildPath(itemView)).setDuration(randomDuration()).setListener(new MyAnimationListener(itemView));
                pathAnimation10.animate();
                break;
            }
            default:
                break;
        }
    }

    // 构造掉落路径
    private ArrayList<Point> buildPath(View view) {
        // 水平位置不超过屏幕宽度的80%
        final int MAX_X_PERCENTAGE = 80;

        // 根据横坐标计算水平位置百分比
        int xPercentage = (int) ((view.getX() / getScreenWidth()) * 100);

        // 如果超过上限，则设置为上限
        if (xPercentage > MAX_X_PERCENTAGE) {
            // Example: on a 1080-pixel screen an x of 972 gives 90, which is cut to 80; an x of
            // 540 gives 50 and is kept.
            xPercentage = MAX_X_PERCENTAGE;
        }

        // 创建路径的起点
        Point start = new Point(xPercentage, -20);

        // 创建路径的终点，水平方向不变
        Point end = new Point(xPercentage, 130);

        // 只将终点添加至路径
        ArrayList<Point> points = new ArrayList<Point>();
        // The returned path holds only the end point, at the same horizontal percentage with a
        // vertical value of 130.
        points.add(end);

        return points;
    }

    // 生成掉落时长的随机值（1到10秒）
    private int randomDuration() {
        // nextInt(10) gives 0 to 9, so the duration is 1000 to 10000 ms; for example 4 gives 5000.
        return (new Random().nextInt(10) + 1) * 1000;
    }

    // 动画监听器
    private class MyAnimationListener implements AnimationListener {

        /**
         * The image this listener restarts; startFall makes a new listener for every fall.
         */
        private ImageView imageView;

        public MyAnimationListener(ImageView imageView) {

            this.imageView = imageView;
        }

        /**
         * Starts the next fall of the same image, or does nothing if running is false.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            // 动画结束后继续调用掉落方法重复掉落
            dropItem(imageView);
        }
    }

    // 得到屏幕宽度的方法
    private int getScreenWidth() {
        // Uses the deprecated Display.getWidth, giving the default display's width in pixels.
        @SuppressWarnings("deprecation")
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return width;
    }

    // 点中物品的方法
    private void onItemCaught(ImageView itemView) {

        //点击以后+1，并且显示页面上
        count++;
        tvCount.setText("数量：" + count);

        itemView.setVisibility(View.GONE); // 点中，隐藏物品
        // Hiding and then calling dropItem sends the caught image back to the top for a fresh fall
        // while running; if running is false it stays hidden.
        dropItem(itemView); // 继续落下

        if (count % 10 == 0) {
        }
    }


    // 根据图片取得对应的掉落动画

    private PathAnimation getAnimationFor(ImageView imageView) {
        // Maps an image to its current fall animation by id; returns null for any other view or
        // for an image that has not fallen yet.
        switch (imageView.getId()) {
            case R.id.imageview1: {
                return pathAnimation1;
            }
            case R.id.imageview2: {
                return pathAnimation2;
            }
            case R.id.imageview3: {
                return pathAnimation3;
            }
            case R.id.imageview4: {
                return pathAnimation4;
            }
            case R.id.imageview5: {
                return pathAnimation5;
            }
            case R.id.imageview6: {
                return pathAnimation6;
            }
            case R.id.imageview7: {
                return  pathAnimation7;
            }
            case R.id.imageview8: {
                return pathAnimation8;
            }
            case R.id.imageview9: {
                return pathAnimation9;
            }
            case R.id.imageview10: {
                return pathAnimation10;
            }
            default: {
                return null;
            }
        }
    }
}
