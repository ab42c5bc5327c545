/*
 * Builds and sends a meeting invitation from a cover block and a letter block. Both blocks are
 * styled by the template number in the launching intent. Tapping a block opens a full-screen
 * editor for result, and `onActivityResult` copies the edited values back into the views. The
 * cover and signing dates come from the inherited time picker, and `current` tells `selecttime`
 * which date view to fill. The guest list and invited count are set from outside through the
 * public setters. On send, the six text fields and the count are checked, then posted as JSON.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.bean.SendMeetInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.dialog.MeetSettingSheetDialog;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.TimeUtils;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;

public class MeetAddStep2Activity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.tv_coverSubtitle)
    TextView tvCoverSubtitle;
    @BindView(R.id.layout_block1)
    LinearLayout layoutBlock1;
    @BindView(R.id.tv_block2_date)
    TextView tvBlock2Date;
    @BindView(R.id.tv_block2_title)
    TextView tvBlock2Title;
    @BindView(R.id.tv_blick2_content)
    EditText tvBlick2Content;
    @BindView(R.id.layout_block2)
    LinearLayout layoutBlock2;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_company)
    EditText tvCompany;
    @BindView(R.id.tv_inviteDate)
    TextView tvInviteDate;
    @BindView(R.id.titleImg)
    ImageView titleImg;
    /**
     * `current` is set just before the picker is shown, so that `selecttime` knows whether to fill
     * the cover date (1) or the signing date (2). `type` comes from the intent with a default of
     * 1, and any value other than 1 or 2 gets the template-3 styling.
     */
    private int current /*1封面日期2落款日期*/,type/*邀请函模板 1、2、3*/;
    /**
     * The activity keeps its own list instance, so the setter refills it in place and the getter
     * always returns that same live list.
     */
    private ArrayList<ContactsConvertInfo> invitationGuestList = new ArrayList<>();
    /**
     * `allCount` must hold a decimal integer string, because send runs `Integer.parseInt` on it; a
     * non-numeric value throws NumberFormatException there. It starts at "0", so send is refused
     * until a count is set.
     */
    private String allCount = "0",
            coverDate, coverTheme, coverSubtitle, invitationText, invitationSigning, signingDate;

    String templateId = "1";

    /**
     * Copies the given guests into the owned list and replaces `allCount` with their number, for
     * example 3 guests gives "3". Any earlier `setAllCount` value is overwritten, so call
     * `setAllCount` afterwards if a different total is needed.
     */
    public void setInvitationGuestList(ArrayList<ContactsConvertInfo> invitationGuestList) {
        this.invitationGuestList.clear();
        this.invitationGuestList.addAll(invitationGuestList);
        this.allCount = String.valueOf(invitationGuestList.size());
    }

    public ArrayList<ContactsConvertInfo> getInvitationGuestList() {
        return invitationGuestList;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAllCount() {
        return allCount;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meetaddstep2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        appbar.setmTitle("");
        appbar.setmTitleColor(Color.BLACK);
        appbar.setmLeftImg(R.mipmap.icon_finish_b);
        appbar.setmLeft(() -> finish());
        appbar.setBackgroundColor(Color.WHITE);
        setAndroidNativeLightStatusBar(this, true);
        // Templates 1 and 2 only swap the two block backgrounds.
        if (type == 1) {
            layoutBlock1.setBackgroundResource(R.mipmap.bg_meettitle1);
            layoutBlock2.setBackgroundResource(R.mipmap.bg_meet1);
        } else if (type == 2) {
            layoutBlock1.setBackgroundResource(R.mipmap.bg_meettitle2);
            layoutBlock2.setBackgroundResource(R.mipmap.bg_meet2);
        } else {
            layoutBlock1.setBackgroundResource(R.mipmap.bg_meettitle3);
            layoutBlock2.setBackgroundResource(R.mipmap.bg_meet3);
            tvBlick2Content.setTextColor(Color.BLACK);
            tvBlick2Content.setHintTextColor(Color.BLACK);
            tvBlick2Content.setPadding(Utils.dip2px(this, 30),
                    Utils.dip2px(this, 5),
                    0,
                    Utils.dip2px(this, 5));
            tvCompany.setTextColor(Color.BLACK);
            tvCompany.setHintTextColor(Color.BLACK);
            tvCompany.setPadding(0,
                    Utils.dip2px(this, 5),
                    Utils.dip2px(this, 30),
                    Utils.dip2px(this, 5));
            tvInviteDate.setTextColor(Color.BLACK);
            tvInviteDate.setHintTextColor(Color.BLACK);
            tvInviteDate.setPadding(0,
                    Utils.dip2px(this, 5),
                    Utils.dip2px(this, 30),
                    Utils.dip2px(this, 5));
            titleImg.setBackgroundResource(R.mipmap.icon_meetcover1);
        }
        // Runs during `initView`, before any click handler can call `pvCustomLunar.show()`.
        initTimePicker();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_specialPeople, R.id.tv_countSetting, R.id.tv_date, R.id.layout_send, R.id.layout_block1, R.id.layout_block2, R.id.tv_inviteDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_specialPeople:
                MeetSettingSheetDialog.newInstance(1).show(getSupportFragmentManager(), "specialPeople");//指定人员
                break;
            case R.id.tv_countSetting:
                MeetSettingSheetDialog.newInstance(2).show(getSupportFragmentManager(), "countSetting");//邀请设置
                break;
            case R.id.tv_date:
                // Marks the cover date as the picker target and closes the soft keyboard that may
                // still be open from an EditText.
                current = 1;
                pvCustomLunar.show();
                hideSoftKeyBox();
                break;
            case R.id.layout_block1:
                // Request code 1 starts the cover editor with the current cover texts, so editing
                // resumes from what is shown. The returned values are applied in
                // `onActivityResult`.
                startActivityForResult(new Intent(this, MeetAddStep2EditHeadActivity.class).putExtra("coverDate", tvDate.getText().toString())
                        .putExtra("coverTheme", tvTitle.getText().toString()).putExtra("coverSubtitle", tvCoverSubtitle.getText().toString()), 1);
                break;
            case R.id.layout_block2:
                // Request code 2 does the same for the letter body, signer and signing date.
                startActivityForResult(new Intent(this, MeetAddStep2EditContentActivity.class).putExtra("invitationText", tvBlick2Content.getText().toString())
                        .putExtra("invitationSigning", tvCompany.getText().toString()).putExtra("signingDate", tvInviteDate.getText().toString()), 2);
                break;
            case R.id.tv_inviteDate:
                current = 2;
                pvCustomLunar.show();
                hideSoftKeyBox();
                break;
            case R.id.layout_send://发送
                // Each send reads all six fields afresh from the views, so values typed inline and
                // values returned by the editors are treated the same.
                coverDate = tvDate.getText().toString();
                coverTheme = tvTitle.getText().toString();
                coverSubtitle = tvCoverSubtitle.getText().toString();
                invitationText = tvBlick2Content.getText().toString();
                invitationSigning = tvCompany.getText().toString();
                signingDate = tvInviteDate.getText().toString();
                // The checks run in a fixed order, and the first empty field shows its toast and
                // stops the send; nothing is posted until all pass.
                if (TextUtils.isEmpty(coverDate)) {
                    Toast.makeText(this, "请输入封面日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(coverTheme)) {
                    Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(coverSubtitle)) {
                    Toast.makeText(this, "请输入副标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(invitationText)) {
                    Toast.makeText(this, "请输入正文", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(invitationSigning)) {
                    Toast.makeText(this, "请输入发起单位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(signingDate)) {
                    Toast.makeText(this, "请输入落款日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A zero count is refused as well, which also covers the initial "0" when neither
                // setter has been called.
                if (Integer.parseInt(allCount) == 0) {
                    Toast.makeText(this, "请输入受邀人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendMeetInfo sendMeetInfo = new SendMeetInfo();
                // The template number read from the intent is sent as the template id.
                sendMeetInfo.setTemplateId(type);
                sendMeetInfo.setCoverLogo("");
                // Both dates are sent through `TimeUtils.getStr_Time` rather than as the displayed
                // text, while the other fields go out as typed.
                sendMeetInfo.setCoverDate(TimeUtils.getStr_Time(coverDate));
                sendMeetInfo.setCoverTheme(coverTheme);
                sendMeetInfo.setCoverSubtitle(coverSubtitle);
                sendMeetInfo.setInvitationText(invitationText);
                sendMeetInfo.setInvitationSigning(invitationSigning);
                sendMeetInfo.setSigningDate(TimeUtils.getStr_Time(signingDate));
                sendMeetInfo.setInvitationGuestList(invitationGuestList);
                sendMeetInfo.setPeopleInvitedTotal(Integer.parseInt(allCount));
                // fastjson serialises the bean, guest list included, into the request body passed
                // to `sendMeet`.
                String jsonString = JSON.toJSONString(sendMeetInfo);
                Log.e("发送数据", jsonString);

                // The request is enqueued asynchronously. A failure only logs, so the screen stays
                // open and send can be pressed again.
                NetClient.getNetInstance().sendMeet(jsonString).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Log.e("发送邀请", e.getMessage());
                        Log.e("发送邀请1", e.toString());
                    }

                    @Override
                    public void UIonResponse(Call call, String response) throws JSONException {
                        Log.e("发送邀请", response);
                        Toast.makeText(MeetAddStep2Activity.this, "已发出邀请", Toast.LENGTH_SHORT).show();
                        // Result code 200 is the success signal handed back to whatever started
                        // this activity, after which the screen closes.
                        setResult(200);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full-screen editors hand back the cover (1) or the letter (2) with result code 200.
        if (resultCode == 200 && requestCode == 1) {
            tvDate.setText(data.getStringExtra("coverDate"));
            tvTitle.setText(data.getStringExtra("coverTheme"));
            tvCoverSubtitle.setText(data.getStringExtra("coverSubtitle"));
        } else if (resultCode == 200 && requestCode == 2) {
            tvBlick2Content.setText(data.getStringExtra("invitationText"));
            tvCompany.setText(data.getStringExtra("invitationSigning"));
            tvInviteDate.setText(data.getStringExtra("signingDate"));
        }
    }

    /**
     * Called with the picked time string, which goes to the view chosen by `current`. For example,
     * after a tap on the signing date, `current` is 2, so `tvInviteDate` receives it.
     */
    @Override
    public void selecttime(String time) {
        super.selecttime(time);
        if (current == 1) {
            tvDate.setText(time);
        } else if (current == 2) {
            tvInviteDate.setText(time);
        }
    }
}
