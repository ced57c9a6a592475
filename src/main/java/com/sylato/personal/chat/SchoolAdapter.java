/*
 * Feeds a list of School objects to an Android list, one row per school. getView inflates the row
 * layout only when no recycled view is given, keeps a ViewHolder in the view's tag, then fills
 * avatar, title, description and up to seven chat thumbnails through Picasso. The add icon is one
 * flag for all rows, fixed at construction.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.sylato.personal.R;
import com.sylato.personal.http.api.School;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    private Context context;
    private List<School> schools;
    /**
     * Set once by the constructor; getView shows iv_add in every row when true and removes it from
     * layout (GONE) when false.
     */
    private boolean showAddIcon = false;
    private School school;
    private SchoolAdapter.ViewHolder viewHolder;

    public SchoolAdapter(Context context, List<School> schools) {
        this(context, schools, false);
    }

    public SchoolAdapter(Context context, List<School> schools, boolean showAddIcon) {
        this.context = context;
        this.schools = schools;
        this.showAddIcon = showAddIcon;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school, null);
            viewHolder = new SchoolAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SchoolAdapter.ViewHolder) convertView.getTag();
        }
        school = schools.get(position);
        viewHolder.mIvAdd.setVisibility(showAddIcon ? View.VISIBLE : View.GONE);

        Picasso.with(context).load(school.getImg()).placeholder(R.drawable.default_avatar).into(viewHolder.mIvAvatar);
        viewHolder.mTvTitle.setText(school.getTitle());
        viewHolder.mTvDescription.setText(school.getDes());
        // Every thumbnail is hidden first because a recycled row may still show images from its
        // previous school: reusing a row that had 5 chats for a school with 2 leaves slots 3 to 5
        // hidden.
        for (int i = 0; i < 7; i++) {
            viewHolder.mIvImages.get(i).setVisibility(View.GONE);
        }
        if (school.getChats() != null) {
            // Shows one slot per chat, capped at the seven slots, so chats after the seventh are
            // not drawn; a null chat list leaves all slots hidden.
            for (int i = 0; i < Math.min(school.getChats().size(), 7); i++) {
                viewHolder.mIvImages.get(i).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(school.getChats().get(i).getImg()))
                    Picasso.with(context).load(school.getChats().get(i).getImg()).placeholder(R.drawable.default_avatar).into(viewHolder.mIvImages.get(i));
                else {
                    // Cancelling first stops a still-pending load for this recycled view from
                    // later replacing the default avatar.
                    Picasso.with(context).cancelRequest(viewHolder.mIvImages.get(i));
                    viewHolder.mIvImages.get(i).setImageResource(R.drawable.default_avatar);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_description)
        TextView mTvDescription;
        @InjectView(R.id.iv_add)
        ImageView mIvAdd;
        @InjectViews({R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5, R.id.iv_image_6, R.id.iv_image_7})
        List<ImageView> mIvImages;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
