/*
 * Full-screen editor for an invitation's letter part. The body, signer and signing date arrive as
 * intent extras and come back under the same keys with result code 200. Tapping the name, body or
 * signer copies its text into one shared edit box and records which view it came from in
 * `currentClick`. The commit button writes the box back to that view. The signing date bypasses
 * the box and is set by the inherited time picker, while the OK button returns whatever the three
 * views show.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmelor.melmelor.R;

public class MeetAddStep2EditContentActivity extends BaseActivity {

    /**
     * Records which view the shared edit box is editing: 1 is the name, 2 the body and 3 the
     * signer. It stays 0 until the first tap, so an early commit has no target and does nothing.
     */
    private int currentClick;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.tv_inviteDate)
    TextView tvInviteDate;
    /**
     * These extras are only used in `initView` to prefill the views; the result is read back from
     * the views, not from these fields.
     */
    private String invitationText, invitationSigning, signingDate;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meetaddstep2editcontent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        invitationText = getIntent().getStringExtra("invitationText");
        invitationSigning = getIntent().getStringExtra("invitationSigning");
        signingDate = getIntent().getStringExtra("signingDate");
        // A null or empty extra leaves the view with whatever text the layout already gives it,
        // and that text is what OK returns.
        if (!TextUtils.isEmpty(invitationText)) tvContent.setText(invitationText);
        if (!TextUtils.isEmpty(invitationSigning)) tvCompany.setText(invitationSigning);
        if (!TextUtils.isEmpty(signingDate)) tvInviteDate.setText(signingDate);
        initTimePicker();
    }


    @Override
    protected void initData() {
    }

    @OnClick({R.id.finish, R.id.tv_date, R.id.tv_title, R.id.tv_name, R.id.tv_content, R.id.tv_company, R.id.tv_inviteDate, R.id.image_ok, R.id.image_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.tv_name:
                // Opens the shared edit box seeded with the name's current text and shows the
                // keyboard on it.
                currentClick = 1;
                editContent.setText(tvName.getText());
                layoutEdit.setVisibility(View.VISIBLE);
                showSoftKeyBox(editContent);
                break;
            case R.id.tv_content:
                currentClick = 2;
                editContent.setText(tvContent.getText());
                layoutEdit.setVisibility(View.VISIBLE);
                showSoftKeyBox(editContent);
                break;
            case R.id.tv_inviteDate:
                // The date is not edited through the box; `selecttime` writes the picked value
                // straight into the view.
                pvCustomLunar.show();
                break;
            case R.id.tv_company:
                currentClick = 3;
                editContent.setText(tvCompany.getText());
                layoutEdit.setVisibility(View.VISIBLE);
                showSoftKeyBox(editContent);
                break;
            case R.id.image_commit:
                // Maps the recorded target to its view. With no recorded target the view stays
                // null, and `setEditTextContext` returns without effect.
                TextView corrspongTextview = null;
                switch (currentClick) {
                    case 1:
                        corrspongTextview = tvName;
                        break;
                    case 2:
                        corrspongTextview = tvContent;
                        break;
                    case 3:
                        corrspongTextview = tvCompany;
                        break;
                    case 4:
                        corrspongTextview = tvInviteDate;
                        break;
                }
                setEditTextContext(corrspongTextview);
                break;
            case R.id.image_ok:
                // The result is taken from the three views, not from the edit box, so text still
                // open in the box and not yet committed is left out.
                String invitationText = tvContent.getText().toString(),
                        invitationSigning = tvCompany.getText().toString(),
                        signingDate = tvInviteDate.getText().toString();
                Intent mintent = new Intent();
                mintent.putExtra("invitationText", invitationText);
                mintent.putExtra("invitationSigning", invitationSigning);
                mintent.putExtra("signingDate", signingDate);
                // Code 200 and these extra keys are what `MeetAddStep2Activity.onActivityResult`
                // checks for request code 2.
                setResult(200, mintent);
                finish();
                break;
        }
    }


    /**
     * An empty box shows a toast and stays open with the target unchanged. Otherwise the text is
     * written to the target, the box is cleared and hidden as INVISIBLE so it keeps its layout
     * space, and the keyboard is closed. Because `currentClick` is not reset, a second commit on
     * the now-empty box only shows the toast.
     */
    private void setEditTextContext(TextView CorrespondTextView) {
        if (CorrespondTextView == null) return;
        String s = editContent.getText().toString();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(MeetAddStep2EditContentActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        CorrespondTextView.setText(s);
        editContent.setText("");
        layoutEdit.setVisibility(View.INVISIBLE);
        hideSoftKeyBox();

    }

    /**
     * Every picked time goes to the signing date view, whatever `currentClick` holds.
     */
    @Override
    public void selecttime(String time) {
        super.selecttime(time);
        tvInviteDate.setText(time);
    }
}
