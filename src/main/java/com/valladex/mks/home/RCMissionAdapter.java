/*
 * Shows the home page mission list, where each MissionVOBean becomes a row with an icon loaded by
 * Glide, a name, a description and an operate text. Tapping the operate text reads a controller
 * name from the mission's operate_url, which holds a JSON object. That name is passed with the
 * context to ToActivityUtlis to open the next screen.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valladex.mks.R;
import com.valladex.mks.home.entity.HomePageInfo;
import com.valladex.mks.util.ToActivityUtlis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：首页任务列表
 */
public class RCMissionAdapter extends RecyclerView.Adapter<RCMissionAdapter.ViewHolderA> {
    private Context mContext;
    /**
     * Kept as given. The row count and every bind read it by position.
     */
    private List<HomePageInfo.DataBean.MissionVOBean> missionVOBeanList;

    public RCMissionAdapter(Context context, List<HomePageInfo.DataBean.MissionVOBean> missionVOBeanList) {
        this.mContext = context;
        this.missionVOBeanList = missionVOBeanList;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_missionlist, parent, false);
        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, final int position) {

        // Each value is read once per bind into a final. The click listener captures htmlUrl from
        // this bind, and every rebind replaces that listener, so a recycled row never acts on an
        // older mission's value.
        final String missionIcon = missionVOBeanList.get(position).getMissionIcon();
        final String missionName = missionVOBeanList.get(position).getMissionName();
        final String missionDescription = missionVOBeanList.get(position).getMissionDescription();
        final String operate = missionVOBeanList.get(position).getOperate();
        //跳转地址
        final String htmlUrl = missionVOBeanList.get(position).getOperate_url();

        //圖片加載
        Glide.with(mContext).load(missionIcon).thumbnail(0.1f).into(holder.ivMissionIcon);
        // An empty value clears the text, so a recycled row shows none of the previous mission's.
        if (!"".equals(missionName)) {
            holder.tvMissionName.setText(missionName);
        } else {
            holder.tvMissionName.setText("");
        }
        if (!"".equals(missionDescription)) {
            holder.tvMissionDescription.setText(missionDescription);
        } else {
            holder.tvMissionDescription.setText("");
        }
        if (!"".equals(operate)) {
            holder.tvOperate.setText(operate);
        } else {
            holder.tvOperate.setText("");
        }

        // Only the operate text reacts to taps, not the whole row.
        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // operate_url must be a JSON object with a string "controller"; for
                    // {"controller":"X"} the call gets "X". Malformed JSON or a missing key throws
                    // JSONException, which is printed, and the tap then does nothing.
                    JSONObject jsonObject = new JSONObject(htmlUrl);
                    String controller = jsonObject.getString("controller");
                    ToActivityUtlis.toNextActivityByController(mContext, controller);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return missionVOBeanList.size();
    }

    /**
     * Looks up the icon and the three text views once per inflated row.
     */
    class ViewHolderA extends RecyclerView.ViewHolder {
        ImageView ivMissionIcon;
        TextView tvMissionName;
        TextView tvMissionDescription;
        TextView tvOperate;

        public ViewHolderA(View itemView) {
            super(itemView);
            ivMissionIcon = (ImageView) itemView.findViewById(R.id.iv_missionicon);
            tvMissionName = (TextView) itemView.findViewById(R.id.tv_missionname);
            tvMissionDescription = (TextView) itemView.findViewById(R.id.tv_missiondescription);
            tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
        }
    }
}
