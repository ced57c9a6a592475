/*
 * Shows one row per experience task, with its title, "+" and its experience amount, and a claim
 * label coloured by whether the task is done.
 */
package com.sylato.personal.usercenter.exp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylato.personal.R;
import com.sylato.personal.http.api.ExpMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 经验获得方式适配器
 *
 */
public class GetExpAdapter extends BaseAdapter {

    private List<ExpMore> expMores = new ArrayList<ExpMore>();
    private Context context;
    private LayoutInflater inflater;

    public GetExpAdapter(Context context, List<ExpMore> expMores) {
        this.context = context;
        // The given list is kept by reference and replaces the empty initial list, so it must not
        // be null, because getCount calls size on it.
        this.expMores = expMores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return expMores.size();
    }

    @Override
    public Object getItem(int position) {
        return expMores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and its fields are looked up
        // again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_get_exp, parent, false);
        }
        TextView mTvReason = (TextView) convertView.findViewById(R.id.tv_reason);
        TextView mTvGo = (TextView) convertView.findViewById(R.id.tv_go);
        TextView mTvNum = (TextView) convertView.findViewById(R.id.tv_num);

        ExpMore expMore = expMores.get(position);
        mTvReason.setText(expMore.getTitle());
        // For example, an exp of 5 shows "+5".
        mTvNum.setText("+" + expMore.getExp());
        // Done tasks get the claimed label in dark gray and the rest get the unclaimed label in
        // main pink. Both branches set the colour, so a recycled row never keeps the other state's
        // colour.
        if (expMore.isDone()) {
            mTvGo.setText("已领取");
            mTvGo.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            mTvGo.setText("未领取");
            mTvGo.setTextColor(context.getResources().getColor(R.color.main_pink));
        }
        return convertView;
    }
}
