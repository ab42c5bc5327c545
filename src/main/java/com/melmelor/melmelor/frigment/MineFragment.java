/*
 * Shows the logged-in user's header and entry rows, or a login placeholder when the stored login
 * flag is false. initView wires each row to its screen once. onResume re-reads the flag and, when
 * logged in, sends two independent requests: one fills the name, company and avatar, and the other
 * sets the unread badge. Because this runs each time the fragment resumes, the header and badge
 * are loaded again on every return.
 */
package com.melmelor.melmelor.frigment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.MineInfoActivity;
import com.melmelor.melmelor.activity.MyNoticeActivity;
import com.melmelor.melmelor.activity.MyPublishActivity;
import com.melmelor.melmelor.activity.MyQuestionActivity;
import com.melmelor.melmelor.activity.SettingActivity;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 我的: the logged-in user and the entries to the personal screens. Logged out, a login
 * placeholder takes its place.
 */
public class MineFragment extends NomalBaseFragment {
    private CircularView imageHead;
    private TextView name, entName, tvUnread;
    private LinearLayout layoutMine;
    private FrameLayout layoutLogin;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        imageHead = view.findViewById(R.id.image_head);
        name = view.findViewById(R.id.name);
        entName = view.findViewById(R.id.entName);
        tvUnread = view.findViewById(R.id.tv_unread);
        layoutMine = view.findViewById(R.id.layout_mine);
        layoutLogin = view.findViewById(R.id.layout_login);
        // showLogin comes from the base class; this placeholder is visible only while logged out.
        layoutLogin.setOnClickListener(v -> showLogin());
        view.findViewById(R.id.layout_mineinfo).setOnClickListener(v -> startActivity(new Intent(getContext(), MineInfoActivity.class)));
        view.findViewById(R.id.layout_mypublish).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MyPublishActivity.class);
            // The screen is opened with type 1; what that value selects is decided by
            // MyPublishActivity.
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        view.findViewById(R.id.layout_notice).setOnClickListener(v -> {
            // The badge is hidden at once when notices are opened; onResume fetches the count
            // again on return and shows it only if it is still above zero.
            tvUnread.setVisibility(View.GONE);
            startActivity(new Intent(getContext(), MyNoticeActivity.class));
        });
        view.findViewById(R.id.layout_question).setOnClickListener(v -> startActivity(new Intent(getContext(), MyQuestionActivity.class)));
        view.findViewById(R.id.layout_setting).setOnClickListener(v -> startActivity(new Intent(getContext(), SettingActivity.class)));
    }

    /**
     * Left empty because all loading happens in onResume, which the base class's one-time initData
     * would not repeat.
     */
    @Override
    protected void initData() {
    }

    /** The header is loaded each time the tab is shown, so a saved profile shows on return. */
    @Override
    public void onResume() {
        super.onResume();
        boolean login = SPUtils.getBooleanData(SPUtils.LOGIN);
        layoutMine.setVisibility(login ? View.VISIBLE : View.GONE);
        layoutLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        // When logged out, no request is sent and the placeholder stays.
        if (!login) {
            return;
        }
        NetClient.getNetInstance().getUserInfo().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                // Reads name, entName and avatar from the "data" object. The avatar key goes
                // through getImgUrlScale, which gives the 300-wide thumbnail address, or "" for an
                // empty key.
                JSONObject data = JSON.parseObject(string).getJSONObject("data");
                name.setText(data.getString("name"));
                entName.setText(data.getString("entName"));
                // The default head icon shows while loading and again if the load fails.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_head)
                        .error(R.mipmap.icon_head);
                Glide.with(imageHead).load(ResourceURLUtils.getImgUrlScale(data.getString("avatar"))).apply(requestOptions).into(imageHead);
            }
        });
        NetClient.getNetInstance().getUserMessageCount().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                // getIntValue gives 0 when "data" is absent, which hides the badge; a count of 3,
                // for example, shows "3".
                int count = JSON.parseObject(string).getIntValue("data");
                tvUnread.setText(String.valueOf(count));
                tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
