/*
 * Edits a meet cover made of a date, a title and a subtitle. The starting values arrive as intent
 * extras and are returned through setResult with result code 200 under the same extra keys. Both
 * title views share one input row. A tap on a title opens that row and records in currentClick
 * which title the next commit writes into. A tap on the date opens the picker, and the chosen
 * value comes back through selecttime.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.melmelor.melmelor.customui.AppBarLayout;

public class MeetAddStep2EditHeadActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;

    private String coverDate;
    private String coverTheme;
    private String coverSubtitle;

    /**
     * Holds 0 until a title is tapped. If commit is pressed before then, the input is cleared and
     * neither title changes.
     */
    private int currentClick;//当前点击的编辑
    private final int EDITCLICK1 = 1;//点击标题
    private final int EDITCLICK2 = 2;//点击副标题

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meetaddstep2edithead;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds the views first, because every statement below writes to them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        coverDate = intent.getStringExtra("coverDate");
        coverTheme = intent.getStringExtra("coverTheme");
        coverSubtitle = intent.getStringExtra("coverSubtitle");

        appbar.setmTitle("编辑封面");
        appbar.setmTitleColor(Color.BLACK);
        appbar.setmLeftImg(R.mipmap.icon_finish_b);
        appbar.setmLeft(this::finish);
        appbar.setBackgroundColor(Color.WHITE);

        // A missing or empty extra leaves the layout's own text in place. That text is then what
        // image_ok returns for that field.
        if(!TextUtils.isEmpty(coverDate)){
            tvDate.setText(coverDate);
        }
        if(!TextUtils.isEmpty(coverTheme)){
            tvTitle.setText(coverTheme);
        }
        if(!TextUtils.isEmpty(coverSubtitle)){
            tvTitle1.setText(coverSubtitle);
        }


        setAndroidNativeLightStatusBar(this, true);

        initTimePicker();
    }

    @OnClick({R.id.tv_date, R.id.tv_title, R.id.tv_title1, R.id.image_commit, R.id.image_ok,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                pvCustomLunar.show();
                break;
            case R.id.tv_title:
                // Both title taps open the same input row. Only currentClick decides which view
                // the committed text replaces.
                layoutEdit.setVisibility(View.VISIBLE);
                showSoftKeyBox(editContent);
                currentClick = EDITCLICK1;
                break;
            case R.id.tv_title1:
                layoutEdit.setVisibility(View.VISIBLE);
                showSoftKeyBox(editContent);
                currentClick = EDITCLICK2;
                break;
            // Empty input is rejected with a toast, and the row stays open with the keyboard
            // showing.
            case R.id.image_commit:
                String text = editContent.getText().toString();
                if(TextUtils.isEmpty(text)){
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(currentClick == EDITCLICK1){
                    tvTitle.setText(text);
                }else if(currentClick == EDITCLICK2){
                    tvTitle1.setText(text);
                }
                // The input is cleared after the text is written, so the next edit of either title
                // starts blank.
                editContent.setText("");
                layoutEdit.setVisibility(View.INVISIBLE);
                hideSoftKeyBox();
                break;
            case R.id.image_ok:
                // Returns whatever the three views show, including values that were never edited.
                // The keys match the ones read in initView.
                String date = tvDate.getText().toString();
                String theme = tvTitle.getText().toString();
                String subtitle = tvTitle1.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("coverDate", date);
                intent.putExtra("coverTheme", theme);
                intent.putExtra("coverSubtitle", subtitle);
                // The result code is 200 rather than RESULT_OK (-1), so the caller must compare
                // against 200 to pick up the new values.
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    public void selecttime(String time) {
        super.selecttime(time);
        tvDate.setText(time);
    }

}
