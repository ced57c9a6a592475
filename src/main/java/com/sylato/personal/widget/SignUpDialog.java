/*
 * Shows the monthly sign-in dialog. getOrCreate builds one shared dialog around an ExpandGridView
 * of 31 day cells. setVisible fills the grid from the cached signed-history JSON when that cache
 * was saved today; otherwise it asks the server. After filling, the code clicks every grid
 * position itself, and DayClickListener turns the click on today's unsigned cell into a sign-in
 * request. onMessage either caches a fresh history and rebuilds the grid, or on sign-in success
 * marks the clicked cell, fades in a "+N" label through ExpHandler and updates cache, preferences,
 * App totals and EventBus. getOrCreate must run before setVisible, which uses the static views it
 * creates.
 */
package com.sylato.personal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.ExpStatusChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.SignedHistory;
import com.sylato.personal.http.api.UserSignResult;
import com.sylato.personal.http.api.UserSignedHistoryResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.PreferenceManager;
import com.sylato.personal.utils.SharedUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every view, list and adapter is static, so all callers share one dialog, built by the first
 * getOrCreate call for each new context.
 */
public class SignUpDialog extends Dialog implements DataCallback{

    /**
     * Replaced by every getOrCreate call and read by the listeners and reply handling, so it
     * refers to the latest caller's context.
     */
    static Context context;
    static SignUpDialog instance;
    /**
     * The context the current instance was built with; any different context forces a rebuild.
     */
    private static Context instanceContext;
    private static ExpandGridView gridView;
    private static ImageView cancelView;
    static TextView addScoreView;
    private static TextView rulesView;
    private static SignUpAdapter adapter;
    static List<SignedHistory> historyList;
    static DataAdapter dataAdapter;

    /**
     * One static listener serves both the cancel button and the rules link, telling them apart by
     * view id.
     */
    private static View.OnClickListener clickListener = new ButtonClickListener();


    public SignUpDialog(Context context) {
        super(context);
    }

    public SignUpDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * context and dataAdapter are replaced on every call, but the views are built again only for
     * a new context (a dialog can only show in the window of the context it was built with).
     * Request results go to the object this method is called on, which need not be instance.
     */
    public SignUpDialog getOrCreate(Context c) {
        context = c;
        dataAdapter = new DataAdapter(context,context, this);
        if (instance == null || instanceContext != c) {
            instanceContext = c;
            instance = new SignUpDialog(context, R.style.LoadingDialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sign_up_dialog, null);
            cancelView = (ImageView) contentView.findViewById(R.id.iv_cancel);
            addScoreView = (TextView) contentView.findViewById(R.id.tv_add_score);
            rulesView = (TextView) contentView.findViewById(R.id.tv_sign_rules);
            gridView = (ExpandGridView) contentView.findViewById(R.id.gv_sign);


            // Stays hidden until ExpHandler shows the experience gained.
            addScoreView.setVisibility(View.INVISIBLE);
            rulesView.setText("签到规则");
            // setFlags replaces all paint flags with just the underline flag.
            rulesView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            cancelView.setOnClickListener(clickListener);
            rulesView.setOnClickListener(clickListener);

            instance.setContentView(contentView);

            Window window = instance.getWindow();
            window.getAttributes().gravity = Gravity.CENTER;

            // Touches outside the window are ignored, so the cancel button is the on-screen way to
            // close it.
            instance.setCanceledOnTouchOutside(false);

            // Gives the new grid 31 cells with no signed days before any history arrives.
            resetHistory();
        }
        return instance;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            addScoreView.setVisibility(View.INVISIBLE);
            App.getInstance().getAuthor().isSigned();
            String dateStr = SharedUtil.getInstance(context).getSignedDate();
            String jsonSignedStr = SharedUtil.getInstance(context).getSignedHistory();
            // The cache is used only when the stored sign date equals today's
            // CommonUtils.getCurrentDate string and the stored JSON is non-empty. Otherwise the
            // server is asked, and the loading indicator stays up until onMessage answers.
            if (dateStr!=null && dateStr.equals(CommonUtils.getCurrentDate())
                    && (jsonSignedStr!=null && !jsonSignedStr.equals(""))) {

                Gson gson = new Gson();
                UserSignedHistoryResult result = gson.fromJson(jsonSignedStr, UserSignedHistoryResult.class);
                // refreshHistory replaces historyList and the adapter and reattaches the day
                // listener.
                refreshHistory(result);

                instance.show();
                // parseSignedDays always returns 31 entries, so positions 0 to 30 cover every cell
                // once. DayClickListener acts only on today's unsigned day, so this sends at most
                // one sign-in request.
                for (int i=0;i<31;i++){
                    AppLogger.logWarn("自动点击1:"+i);
                    gridView.performItemClick(gridView.getChildAt(i), i, gridView.getItemIdAtPosition(i));
                }
            } else {
                dataAdapter.getUserSignedHistory("0");
                instance.show();

                if(context instanceof BaseActivity) {
                    ((BaseActivity)context).showLoading(true);
                }
            }
        } else {
            instance.dismiss();
        }
    }

    /**
     * Both methods replace the static list and adapter outright. parseSignedDays trims the list it
     * is given in place, so result's date strings are shortened afterwards.
     */
    private void refreshHistory(UserSignedHistoryResult result) {
        historyList = parseSignedDays(result.getData().getSignedList());
        adapter = new SignUpAdapter(context, historyList, expHandler);
        gridView.setAdapter(adapter);
        setItemClickListener();
    }

    /**
     * Passing an empty list means no cell matches a date, so signed keeps SignedHistory's default.
     */
    private void resetHistory() {
        historyList = parseSignedDays(new ArrayList<String>());
        adapter = new SignUpAdapter(context, historyList, expHandler);
        gridView.setAdapter(adapter);
        setItemClickListener();
    }

    public static final int MSG_EXP_GAIN = 1;
    /**
     * Passed to every adapter built here; it drives the "+N" label on addScoreView.
     */
    private static Handler expHandler = new ExpHandler();

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {

            case 1061:
                // 签到记录返回
                if(context instanceof BaseActivity) {
                    ((BaseActivity)context).showLoading(false);
                }
                UserSignedHistoryResult userSignedHistoryResult = (UserSignedHistoryResult) msg.obj;
                if (userSignedHistoryResult != null) {
                    if (userSignedHistoryResult.getRet() == 0) {
                        // 设置用户签到历史
                        String todayStr = CommonUtils.getCurrentDate();
                        // Serialized before parseSignedDays trims the list in place, so the cache
                        // keeps the full date strings that later sign-in updates append to.
                        String sginedJson = new Gson().toJson(userSignedHistoryResult);
                        // Storing today's date marks the cache fresh for setVisible's same-day
                        // check.
                        SharedUtil.getInstance(context).clearSignedDate();
                        SharedUtil.getInstance(context).setSignedDate(todayStr);
                        SharedUtil.getInstance(context).setSignedHistory(sginedJson);


                        historyList = parseSignedDays(userSignedHistoryResult.getData().getSignedList());
                        adapter = new SignUpAdapter(context, historyList, expHandler);
                        // The day listener set earlier stays on the grid across setAdapter, so it
                        // is not set again here.
                        gridView.setAdapter(adapter);
                    }
                }

                // This loop sits outside the success check, so the clicks run against whatever
                // list is current, even when the reply was null or not 0.
                for (int i=0;i<31;i++){
                    AppLogger.logWarn("自动点击2:"+i);
                    gridView.performItemClick(gridView.getChildAt(i), i, gridView.getItemIdAtPosition(i));
                }
                break;

            case 1062:
                // 签到返回
                if(context instanceof BaseActivity) {
                    ((BaseActivity)context).showLoading(false);
                }

                UserSignResult result = (UserSignResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(context, result.getMsg());
                        // instance.clickedPosition was set by the item listener just before the
                        // sign-in request.
                        historyList.get(instance.clickedPosition).setSigned(true);
                        // Redraws through the static adapter, which holds the same historyList
                        // object that was just changed.
                        adapter.notifyDataSetChanged();
                        Message msgObj = new Message();
                        msgObj.what = MSG_EXP_GAIN;
                        msgObj.arg1 = result.getExp();
                        expHandler.sendMessage(msgObj);
                        new PreferenceManager(context).setSignedUpToday(true);

                        //  签到成功，更新缓存
                        try {
                            // Same cache update as in SignUpAdapter: appends today's date string
                            // to the stored list, and prints and skips any exception, including a
                            // cache that fails to parse.
                            String jsonailly = SharedUtil.getInstance(context).getSignedHistory();
                            Gson gson = new Gson();
                            UserSignedHistoryResult uu = gson.fromJson(jsonailly, UserSignedHistoryResult.class);
                            uu.getData().getSignedList().add(CommonUtils.getCurrentDate());
                            jsonailly = gson.toJson(uu);
                            SharedUtil.getInstance(context).setSignedHistory(jsonailly);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (result.getCoin() !=0 || result.getExp()!=0){
                            App.getInstance().addExpAndCoin(result.getExp(),result.getCoin());
                        }
                        try {
                            EventBus.getDefault().post(new ExpStatusChangeEvent(true));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(result.getRet() == -2) {
                        Hint.showShort(context, result.getMsg());
                    }else {
                        Hint.showShort(context, "签到失败");
                    }
                }
                break;
        }
    }

    private static List<SignedHistory> parseSignedDays(List<String> list) {
        List<SignedHistory> finalList = new ArrayList<SignedHistory>();
        // Keeps each entry from index 8 on, which must then parse as a day number below. The
        // caller's list is changed in place, and an entry shorter than 8 characters throws.
        for (int i=0;i<list.size();i++){
            list.set(i,list.get(i).substring(8));
            System.out.println(list.get(i));
        }
        // dn is the current month's length from the local calendar, with February taken from
        // CommonUtils.getFebruaryDays. Days after dn stay in the list but are disabled; in a
        // 30-day month, day 31 is disabled.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        int m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dn = 0;
        if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) {
            dn = 31;
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            dn = 30;
        } else if (m == 2) {
            dn = CommonUtils.getFebruaryDays(y);
        }
        // Builds 31 cells in snake order: 1 to 7 up, 14 down to 8, 15 to 21 up, 28 down to 22,
        // then 29 to 31. In a seven-column grid, each row reverses direction.
        for (int i=1;i<=7;i++){
            SignedHistory history = null;
            history  = new SignedHistory();
            history.setDay(String.valueOf(i));
            // Signed when any stored day equals i. An empty list leaves signed unset, and a
            // non-numeric entry makes parseInt throw.
            for (int k=0;k<list.size();k++){
                if (Integer.parseInt(list.get(k))==i){
                    history.setSigned(true);
                    break;
                }else {
                    history.setSigned(false);
                }
            }
            if (i <= dn) {
                history.setEnable(true);
            } else {
                history.setEnable(false);
            }
            finalList.add(history);
        }
        // Same per-day rule as above, walking downward so the row reads in reverse.
        for (int i=14;i>=8;i--){
            SignedHistory history = null;
            history  = new SignedHistory();
            history.setDay(String.valueOf(i));
            for (int k=0;k<list.size();k++){
                if (Integer.parseInt(list.get(k))==i){
                    history.setSigned(true);
                    break;
                }else {
                    history.setSigned(false);
                }
            }
            if (i <= dn) {
                history.setEnable(true);
            } else {
                history.setEnable(false);
            }
            finalList.add(history);
        }
        for (int i=15;i<=21;i++){
            SignedHistory history = null;
            history  = new SignedHistory();
            history.setDay(String.valueOf(i));
            for (int k=0;k<list.size();k++){
                if (Integer.parseInt(list.get(k))==i){
                    history.setSigned(true);
                    break;
                }else {
                    history.setSigned(false);
                }
            }
            if (i <= dn) {
                history.setEnable(true);
            } else {
                history.setEnable(false);
            }
            finalList.add(history);
        }
        for (int i=28;i>=22;i--){
            SignedHistory history = null;
            history  = new SignedHistory();
            history.setDay(String.valueOf(i));
            for (int k=0;k<list.size();k++){
                if (Integer.parseInt(list.get(k))==i){
                    history.setSigned(true);
                    break;
                }else {
                    history.setSigned(false);
                }
            }
            if (i <= dn) {
                history.setEnable(true);
            } else {
                history.setEnable(false);
            }
            finalList.add(history);
        }
        for (int i=29;i<=31;i++){
            SignedHistory history = null;
            history  = new SignedHistory();
            history.setDay(String.valueOf(i));
            for (int k=0;k<list.size();k++){
                if (Integer.parseInt(list.get(k))==i){
                    history.setSigned(true);
                    break;
                }else {
                    history.setSigned(false);
                }
            }
            if (i <= dn) {
                history.setEnable(true);
            } else {
                history.setEnable(false);
            }
            finalList.add(history);
        }
        return finalList;
    }

    /**
     * Only the shared instance's copy is used: DayClickListener writes it there, and the sign-in
     * reply reads it there.
     */
    int clickedPosition = 0;
    public void setItemClickListener() {
        // Binds the listener to the static instance rather than to this, so clicks record
        // clickedPosition on instance.
        gridView.setOnItemClickListener(new DayClickListener(instance));
    }

    /**
     * Closes the shared dialog, or opens the rules page with the latest caller's context.
     */
    static final class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cancel:
                    if (SignUpDialog.instance != null) {
                        SignUpDialog.instance.dismiss();
                    }
                    break;

                case R.id.tv_sign_rules:
                    Router.openSignRules(SignUpDialog.context);
                    break;
            }
        }
    }

    static final class ExpHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SignUpDialog.MSG_EXP_GAIN:
                    // Builds "获取+N经验值" and colors indices 2 to 3 red, which are the "+" and the
                    // first digit. Exp 5 turns "+5" red; exp 15 turns only "+1" red.
                    String content = "获取+" + msg.arg1 + "经验值";
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                    builder.setSpan(redSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SignUpDialog.addScoreView.setText(builder);
                    SignUpDialog.addScoreView.setVisibility(View.VISIBLE);

                    // Fades the label from opaque to clear over 3000 ms.
                    AlphaAnimation AlphaAn = new AlphaAnimation(1.0f, 0.0f);
                    AlphaAn.setDuration(3000);
                    AlphaAn.setAnimationListener(new FadeListener(this));
                    SignUpDialog.addScoreView.setAnimation(AlphaAn);
                    break;
            }
        }

        static class FadeListener implements Animation.AnimationListener {
            final ExpHandler handler;

            FadeListener(ExpHandler handler) {
                this.handler = handler;
            }

            @Override
            public void onAnimationStart(Animation animation) {
                SignUpDialog.addScoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the label at the end keeps it from snapping back to full opacity once the
                // fade finishes.
                SignUpDialog.addScoreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    static class DayClickListener implements AdapterView.OnItemClickListener {
        final SignUpDialog dialog;

        DayClickListener(SignUpDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes the static list, which is the same list the grid's adapter draws.
            SignedHistory history = SignUpDialog.historyList.get(position);
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            AppLogger.logWarn("-------111111"+position);
            // Only today's cell, and only while unsigned, sends a request. clickedPosition is
            // stored first because the reply reads it to know which cell to mark.
            if (history.getDay().equals(String.valueOf(day)) && !history.isSigned()) {
                AppLogger.logWarn("-------222222"+position);
                dialog.clickedPosition = position;
                AppLogger.logWarn("-------333333"+position);
                SignUpDialog.dataAdapter.getUserSign();
            }
        }
    }
}
