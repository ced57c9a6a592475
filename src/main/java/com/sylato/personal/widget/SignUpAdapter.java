/*
 * Drives the sign-in calendar grid. getView draws each SignedHistory cell with a background, an
 * arrow, a disabled overlay and a signed overlay. onMessage handles the sign-in reply. On success
 * it marks today's cell and redraws, sends the experience gained to the Handler given at
 * construction, records the sign-in in preferences and in the cached history JSON, adds experience
 * and coins to App, and posts an ExpStatusChangeEvent. The list is kept by reference, so the
 * adapter and its creator see the same entries.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.event.ExpStatusChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.SignedHistory;
import com.sylato.personal.http.api.UserSignResult;
import com.sylato.personal.http.api.UserSignedHistoryResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.PreferenceManager;
import com.sylato.personal.utils.SharedUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class SignUpAdapter extends BaseAdapter implements DataCallback {
    private Context context;
    private List<SignedHistory> historyList;
    private Handler expHandler;
    /**
     * Set to the index of today's entry on a successful reply; if today is not in the list it
     * keeps its previous value, starting at 0.
     */
    private int signedPosition = 0;
    private DataAdapter dataAdapter;

    public SignUpAdapter(Context context, List<SignedHistory> historyList, Handler expHandler) {
        this.context = context;
        dataAdapter = new DataAdapter(context, context, this);
        this.historyList = historyList;
        this.expHandler = expHandler;

    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sign_up, null);
            // The holder is stored in the adapter's public holder field as well as in the view
            // tag, so that field refers to the last cell bound.
            holder = new ViewHolder();
            holder.arrowsView = (ImageView) convertView.findViewById(R.id.iv_arrows);
            holder.bgView = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.hoverView = (ImageView) convertView.findViewById(R.id.iv_hover);
            holder.unableView = (ImageView) convertView.findViewById(R.id.iv_unable);
            holder.dayView = (TextView) convertView.findViewById(R.id.tv_day);
            holder.add2View = (ImageView) convertView.findViewById(R.id.iv_add2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SignedHistory history = historyList.get(position);

        holder.arrowsView.setAdjustViewBounds(true);
        holder.bgView.setAdjustViewBounds(true);
        holder.hoverView.setAdjustViewBounds(true);
        // Days 1, 7/21, 8/22, 14/28, 15/29 and 31 start or end a run in the snake order built by
        // SignUpDialog.parseSignedDays, and each group gets its own background.
        if (history.getDay().equals("1")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_1);
        }
        if (history.getDay().equals("31")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_31);
        }
        if (history.getDay().equals("7")||history.getDay().equals("21")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_7);
        }
        if (history.getDay().equals("8")||history.getDay().equals("22")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_8);
        }
        if (history.getDay().equals("14")||history.getDay().equals("28")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_14);
        }
        if (history.getDay().equals("15")||history.getDay().equals("29")){
            holder.bgView.setImageResource(R.drawable.ic_sign_up_15);
        }
        // Days 15/29 and 8/22 get arrow images; every other cell hides its arrow with INVISIBLE,
        // which keeps the arrow's space in the cell.
        if (history.getDay().equals("15")||history.getDay().equals("29")){
            holder.arrowsView.setImageResource(R.drawable.ic_sign_up_arrows_1);
            holder.arrowsView.setVisibility(View.VISIBLE);
        }else if (history.getDay().equals("8")||history.getDay().equals("22")){
            holder.arrowsView.setImageResource(R.drawable.ic_sign_up_arrows_4);
            holder.arrowsView.setVisibility(View.VISIBLE);
        }
        else {
            holder.arrowsView.setVisibility(View.INVISIBLE);
        }
        holder.dayView.setText(history.getDay());
        // enable is false for days past the month's length, as set in parseSignedDays.
        if (history.isEnable()){
            holder.unableView.setVisibility(View.GONE);
            holder.dayView.setTextColor(context.getResources().getColor(android.R.color.black));
        }else{
            holder.unableView.setVisibility(View.VISIBLE);
            holder.dayView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        // Today's cell always shows an arrow, chosen by the same day groups. On the 22nd, arrows_5
        // replaces arrows_4; on the 3rd, arrows_3 appears on a cell whose arrow was hidden. The
        // test compares strings, so "3" matches and "03" does not.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (history.getDay().equals(String.valueOf(day))) {
            if (history.getDay().equals("15")||history.getDay().equals("29")) {
                holder.arrowsView.setImageResource(R.drawable.ic_sign_up_arrows_2);
            }else if (history.getDay().equals("8")||history.getDay().equals("22")){
            holder.arrowsView.setImageResource(R.drawable.ic_sign_up_arrows_5);
            }else{
                holder.arrowsView.setImageResource(R.drawable.ic_sign_up_arrows_3);
            }
            holder.arrowsView.setVisibility(View.VISIBLE);
        }

        // This runs after the enabled block, so signed state sets the final text color: white over
        // the hover overlay, black otherwise.
        if (history.isSigned()) {
            holder.hoverView.setVisibility(View.VISIBLE);
            holder.dayView.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            holder.hoverView.setVisibility(View.GONE);
            holder.dayView.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        return convertView;
    }

    /**
     * 用于存放每个tag中的控件对象
     */
    public ViewHolder holder;

    public class ViewHolder {
        public ImageView bgView;
        private ImageView arrowsView, hoverView, unableView;
        private TextView dayView;
        private ImageView add2View;
    }

    /**
     * Same value as SignUpDialog.MSG_EXP_GAIN, the case that SignUpDialog's ExpHandler switches
     * on.
     */
    public static final int MSG_EXP_GAIN = 1;

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {

            // Only this reply code is handled; any other what is ignored. The loading indicator is
            // hidden whether or not a result came back.
            case 1062:
                // 签到返回
                if(context instanceof  BaseActivity) {
                    ((BaseActivity)context).showLoading(false);
                }

                UserSignResult result = (UserSignResult) msg.obj;
                if (result != null) {
                    // ret 0 takes the success path. -2 shows the server's own message, any other
                    // code shows a fixed failure text, and a null result only clears the loading
                    // state.
                    if (result.getRet() == 0) {
                        Hint.showShort(context, result.getMsg());
                        // Today's entry is matched by its day-of-month string. If no entry
                        // matches, nothing is marked, but the redraw, the experience message and
                        // the cache update still run.
                        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        for (int i = 0; i < historyList.size(); i++) {
                            if (historyList.get(i).getDay().equals(today)) {
                                signedPosition = i;
                                historyList.get(signedPosition).setSigned(true);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        Message msgObj = new Message();
                        msgObj.what = MSG_EXP_GAIN;
                        // arg1 carries the experience gained, which the handler turns into the
                        // "+N" label.
                        msgObj.arg1 = result.getExp();
                        expHandler.sendMessage(msgObj);
                        new PreferenceManager(context).setSignedUpToday(true);

                        //  签到成功，更新缓存
                        try {
                            // Parses the stored JSON, appends CommonUtils.getCurrentDate to its
                            // signed list and writes it back. Any exception is printed, and the
                            // coin update and event still run.
                            String jsonailly = SharedUtil.getInstance(context).getSignedHistory();
                            Gson gson = new Gson();
                            UserSignedHistoryResult uu = gson.fromJson(jsonailly, UserSignedHistoryResult.class);
                            uu.getData().getSignedList().add(CommonUtils.getCurrentDate());
                            jsonailly = gson.toJson(uu);
                            SharedUtil.getInstance(context).setSignedHistory(jsonailly);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Skipped when both values are zero, so App is told only of actual gains.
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
}
