/*
 * Turns a flat list of Coin records into groups of consecutive records that share the same time,
 * and serves those groups to an ExpandableListView. The constructor groups the list once with
 * groupByTime. Group rows show the group's time and a coin or exp tag chosen by viewType. Child
 * rows show each record's reason and amount, with the group's total under the last child. Rows are
 * not selectable, and the ids are plain positions.
 */
package com.sylato.personal.usercenter.exp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylato.personal.R;
import com.sylato.personal.http.api.Coin;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录主界面列表
 */
public class ShowCoinAdapter extends BaseExpandableListAdapter {
    // 全局变量
    private List<List<Coin>> groups;
    private LayoutInflater inflater;
    private Context context;
    // 类型常量
    public static final int TYPE_COIN = 1;
    /**
     * viewType takes TYPE_COIN or TYPE_EXP; any other value leaves the group tag text as the
     * layout or a reused row set it.
     */
    public static final int TYPE_EXP = 2;
    /**
     * Each adapter instance keeps its own tag type, set by its constructor.
     */
    private int viewType;

    /**
     * 构造函数
     */
    public ShowCoinAdapter(Context context, List<Coin> coins, int viewType) {
        // The coins list is read only here, so later changes to it are not seen until a new
        // adapter is built.
        this.context = context;
        // 分组
        groups = groupByTime(coins);
        inflater = LayoutInflater.from(context);
        this.viewType = viewType;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so ids change whenever the data does.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 加载组节点
     * @param groupPosition 父节点位置
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 设置缓存
        if (convertView == null) {
            // Recycled group rows are reused as they are, so the fields they show are set again
            // below.
            convertView = inflater.inflate(R.layout.list_item_show_coin_group, parent, false);
        }

        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);

        // The guard skips the empty group that groupByTime returns for an empty list, leaving that
        // row without new text.
        if (groups != null && groups.size() > 0 && groups.get(groupPosition).size() > 0) {
            // 时间
            tvTime.setText(groups.get(groupPosition).get(0).getTime());
            // 类型
            switch (viewType) {
                case TYPE_COIN:
                    // 根据类型显示宝石或经验值
                    tvTag.setText("宝石");
                    break;
                case TYPE_EXP:
                    // 根据类型显示宝石或经验值
                    tvTag.setText("经验值");
                    break;
            }
        }
        return convertView;
    }

    /**
     * 加载组内详细信息
     * @param groupPosition 父节点位置
     * @param childPosition 子节点位置
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 设置缓存
        if (convertView == null) {
            // 设置好item引用的layout文件
            convertView = inflater.inflate(R.layout.list_item_show_coin_child, parent, false);
        }

        TextView tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        RelativeLayout maskLayout = (RelativeLayout) convertView.findViewById(R.id.layout_sum);
        TextView tvSum = (TextView) convertView.findViewById(R.id.tv_sum);
        // 初始化数据
        Coin item = groups.get(groupPosition).get(childPosition);
        tvReason.setText(item.getReason());
        // Amounts are shown with a plus sign; for example, num 5 reads +5.
        tvNum.setText("+" + item.getNum());

        // 组内合计，只在最后一项显示
        int sum = 0;
        // The total is the sum of every record in the group; for example, nums 5, 3 and 2 give 10.
        // A num that is not a decimal integer makes parseInt throw NumberFormatException.
        for (int i = 0; i < groups.get(groupPosition).size(); i++) {
            sum += Integer.parseInt(groups.get(groupPosition).get(i).getNum());
        }
        tvSum.setText(String.valueOf(sum));
        // The total row shows only under the last child, for example child 2 of a three-child
        // group. It is hidden elsewhere because a recycled row may have shown it.
        if (childPosition == groups.get(groupPosition).size() - 1) {
            maskLayout.setVisibility(RelativeLayout.VISIBLE);
        } else {
            maskLayout.setVisibility(RelativeLayout.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 按时间分组
     */
    public static List<List<Coin>> groupByTime(List<Coin> coins) {
        // Only adjacent records with equal times share a group, so the input order decides the
        // grouping: times A, A, B, A give [[A, A], [B], [A]].
        List<List<Coin>> result = new ArrayList<List<Coin>>();
        List<Coin> subGroup = new ArrayList<Coin>();
        // An empty input still returns one empty group, and a null time throws on equals.
        for (int i = 0; i < coins.size(); i++) {
            String time = coins.get(i).getTime();
            // 第一次i = 0时，前一项的时间视为当前项的时间
            String lastTime = (i == 0) ? time : coins.get(i - 1).getTime();
            // 如果时间相同，说明还是同一组内的, 添加到同组内
            if (time.equals(lastTime)) {
                subGroup.add(coins.get(i));
            } else {
                // 不相同，则是另一组
                result.add(subGroup);
                // 开始一个新的组
                subGroup = new ArrayList<Coin>();
                subGroup.add(coins.get(i));
            }
        }
        // 添加最后一组
        result.add(subGroup);
        return result;
    }
}
