/*
 * Shows one meet invitation: cover texts, a template background, an action button and a grid of
 * guest avatars. initView reads the id, template and type from the intent, styles the page and
 * sets up the grid adapter. initData then asks the server for the detail. The response overwrites
 * the texts and template, sets the button's mode and state, and hands the guest list to the
 * adapter. The button tag carries the reply or join mode into ReactionPopWindow. Pressing a guest
 * avatar shows a shared enlarged card until the press ends.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.MeetDetailInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.pop.PopMeetReactionSend;
import com.melmelor.melmelor.pop.ReactionPopWindow;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class MeetDetailActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_inviteDate)
    TextView tvInviteDate;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.image_pop_img)
    CircularView imagePopImg;
    @BindView(R.id.layout_block)
    LinearLayout layoutBlock;
    @BindView(R.id.tv_pop_name)
    TextView tvPopName;
    @BindView(R.id.layout_headshow)
    LinearLayout mLayouthead;

    /**
     * Created in initView. requestData's response writes to it, so initView must have run before
     * the response arrives.
     */
    private SubAdapter subAdapter;
    /**
     * Comes from the "id" intent extra. It is sent to meetDetail and passed to ReactionPopWindow.
     */
    private String id;//约起ID

    private PopMeetReactionSend popMeetReactionSend;

    /**
     * A failed request is ignored. The page keeps the template chosen from the intent and the
     * layout's default texts.
     */
    public void requestData(){
        Log.e("约起详情","id"+id);
        NetClient.getNetInstance()
                .meetDetail(id)
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {

                    }

                    @Override
                    public void UIonResponse(Call call, String result) throws JSONException {
                        MeetDetailInfo meetDetailInfo = JSON.parseObject(result, MeetDetailInfo.class);
                        MeetDetailInfo.DataBean data = meetDetailInfo.getData();

                        tvDate.setText(data.getCoverDate());
                        tvTitle.setText(data.getCoverTheme());
                        tvContent.setText(data.getInvitationText());
                        tvCompany.setText(data.getInvitationSigning());
                        tvInviteDate.setText(data.getSigningDate());
                        // Fills in the confirmed count and the invited count. For example, values
                        // 3 and 10 give "已确定参加人员（3/10人）".
                        tvCount.setText(String.format("已确定参加人员（%s/%s人）", data.getDetermineTotal(), data.getPeopleInvitedTotal()));

                        // The server's template id replaces the one taken from the intent.
                        int templateId = data.getTemplateId();
                        setTemplate(templateId);

                        // Only hides the button. A button already hidden because type is 2 is
                        // never shown again here.
                        if(!data.isDisplayRable()){
                            btn.setVisibility(View.GONE);
                        }

                        // The tag carries the mode to onClick: "1" when isIsInvitation is true,
                        // otherwise "2".
                        if(data.isIsInvitation()){
                            btn.setText("回复");
                            btn.setTag("1");
                        }else{
                            btn.setText("参加");
                            btn.setTag("2");
                        }

                        // Runs after the mode branch, so it overrides that label with "已处理" and
                        // disables the button. The tag set above stays in place.
                        if(!data.isRecoverable()){
                            btn.setText("已处理");
                            btn.setBackgroundResource(R.drawable.bg_gray_d_radian_20);
                            btn.setEnabled(false);
                        }

                        List<MeetDetailInfo.DataBean.InvitationGuestListBean> invitationGuestList = data.getInvitationGuestList();
                        subAdapter.setInvitationGuestList(invitationGuestList);

                        Log.e("约起详情",result);
                    }
                });
    }

    /**
     * Templates 1 and 2 change only the background. Any other id, including 0, uses the third
     * background together with black text, black hints, padding and a different icon.
     */
    private void setTemplate(int templateId){
        if(templateId == 1){
            rootView.setBackgroundResource(R.mipmap.bg_meet1);
        }else if(templateId == 2){
            rootView.setBackgroundResource(R.mipmap.bg_meet2);
        }else{
            rootView.setBackgroundResource(R.mipmap.bg_meet3);

            tvDate.setTextColor(Color.BLACK);
            tvTitle.setTextColor(Color.BLACK);

            tvContent.setTextColor(Color.BLACK);
            tvContent.setHintTextColor(Color.BLACK);
            // Sizes are given in dp and converted to pixels. The body text is indented 30dp on the
            // left, and the two lines below it are inset 30dp on the right.
            tvContent.setPadding(Utils.dip2px(this,30),Utils.dip2px(this,5),0,Utils.dip2px(this,5));

            tvCompany.setTextColor(Color.BLACK);
            tvCompany.setHintTextColor(Color.BLACK);
            tvCompany.setPadding(0,Utils.dip2px(this,5),Utils.dip2px(this,30),Utils.dip2px(this,5));

            tvInviteDate.setTextColor(Color.BLACK);
            tvInviteDate.setHintTextColor(Color.BLACK);
            tvInviteDate.setPadding(0,Utils.dip2px(this,5),Utils.dip2px(this,30),Utils.dip2px(this,5));

            tvCount.setTextColor(Color.BLACK);
            imageIcon.setBackgroundResource(R.mipmap.icon_meetcover1);

        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meet;
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Keeps the window from resizing or panning when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Falls back to template 1 when the extra is missing.
        int TemplateId = intent.getIntExtra("TemplateId",1);

        // A type of 2 hides the action button for the whole session, because the response only
        // ever hides it.
        int type = getIntent().getIntExtra("type",1);
        if(type == 2){
            btn.setVisibility(View.GONE);
        }

        setTemplate(TemplateId);

        // Lays out the guest avatars in rows of six.
        recyclerView.setLayoutManager(new GridLayoutManager(this,6));
        subAdapter = new SubAdapter();
        recyclerView.setAdapter(subAdapter);
        popMeetReactionSend = new PopMeetReactionSend(this);
    }

    @OnClick({R.id.btn, R.id.finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // The tag comes from the detail response and tells ReactionPopWindow whether this
                // is a reply or a join.
                String tag = (String) btn.getTag();
                ReactionPopWindow reactionPopWindow = new ReactionPopWindow(this, id,tag);
                reactionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Anchors the pop-up at the bottom centre of the window with no offset.
                reactionPopWindow.showAtLocation(btn,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.finish:
                finish();
                break;
        }
    }


    /**
     * An inner, non-static class, so each row can reach the activity's shared enlarged-card views.
     */
    class SubAdapter extends RecyclerView.Adapter<SubAdapter.VHolder> {

        List<MeetDetailInfo.DataBean.InvitationGuestListBean> invitationGuestList;

        /**
         * Replaces the whole list and redraws every row. A null list shows no rows.
         */
        public void setInvitationGuestList(List<MeetDetailInfo.DataBean.InvitationGuestListBean> invitationGuestList) {
            this.invitationGuestList = invitationGuestList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_head,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull VHolder holder, int position) {
            MeetDetailInfo.DataBean.InvitationGuestListBean invitationGuestListBean = invitationGuestList.get(position);

            // The same default head image is used while loading and on failure, so a guest without
            // an avatar still shows an icon.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);

            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(invitationGuestListBean.getAvatar()))
                    .apply(requestOptions)
                    .into(holder.mImg);

            // Pressing an avatar shows the enlarged guest card until release
            holder.mImg.setOnTouched(new CircularView.OnTouched() {
                @Override
                public void onDown() {
                    // Every row writes into the same card. With several presses, the name and
                    // image from the latest press are shown.
                    mLayouthead.setVisibility(View.VISIBLE);
                    tvPopName.setText(invitationGuestListBean.getName());
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.icon_head)
                            .error(R.mipmap.icon_head);

                    Glide.with(holder.itemView.getContext())
                            .load(ResourceURLUtils.getImgUrlScale(invitationGuestListBean.getAvatar()))
                            .apply(requestOptions)
                            .into(imagePopImg);
                }

                @Override
                public void onUp() {
                    // INVISIBLE hides the card but keeps the space it takes in the layout.
                    mLayouthead.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the detail response supplies a list.
            return invitationGuestList != null ? invitationGuestList.size() : 0;
        }

        class VHolder extends RecyclerView.ViewHolder {

            CircularView mImg;

            public VHolder(@NonNull View itemView) {
                super(itemView);
                // image_head in item_meet_head must be a CircularView, or the assignment fails
                // with a ClassCastException.
                mImg = itemView.findViewById(R.id.image_head);
            }
        }
    }


}
