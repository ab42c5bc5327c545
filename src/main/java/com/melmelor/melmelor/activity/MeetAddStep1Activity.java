/*
 * The first step of creating a meeting room: a list of three template cards. Tapping a card starts
 * MeetAddStep2Activity for result with request code 100 and a "type" extra of 1 to 3. When step 2
 * returns result code 200, this screen passes 200 back to its own caller and closes, so the whole
 * flow unwinds at once.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.pop.PopLeadPages;

/**
 * 创建会客厅流程1
 */
public class MeetAddStep1Activity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    private PopLeadPages popLeadPages;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meetaddstep1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        appbar.setmTitle("请选择模板");
        appbar.setmTitleColor(Color.BLACK);
        appbar.setmLeftImg(R.mipmap.icon_finish_b);
        // The bar's left button closes this step without setting a result.
        appbar.setmLeft(this::finish);
        appbar.setBackgroundColor(Color.WHITE);
        setAndroidNativeLightStatusBar(this, true);

    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MeetRVAdapter meetRVAdapter = new MeetRVAdapter();
        recyclerView.setAdapter(meetRVAdapter);
    }

    class MeetRVAdapter extends RecyclerView.Adapter<MeetRVAdapter.SubViewHolder> {

        /**
         * Backgrounds indexed by adapter position; only positions below getItemCount are ever
         * read.
         */
        int[] imgs = {R.mipmap.bg_meettitle1, R.mipmap.bg_meettitle2, R.mipmap.bg_meettitle3, R.mipmap.transient_meet_1};

        @Override
        public int getItemCount() {
            // Fixed at three cards, independent of the data in imgs.
            return 3;
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meetrvsub, parent, false));
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            // Each card's background comes from imgs at its position.
            holder.mLayout.setBackgroundResource(imgs[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MeetAddStep2Activity.class);
                    // The type is one-based. For example, the third card at position 2 sends type
                    // 3.
                    intent.putExtra("type", position + 1);
                    startActivityForResult(intent, 100);
                }
            });
        }

        public class SubViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mLayout;

            public SubViewHolder(View itemView) {
                super(itemView);
                // layout_block1 in item_meetrvsub must be a LinearLayout for this field.
                mLayout = itemView.findViewById(R.id.layout_block1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns 200 closes this step
        // and forwards 200.
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }
}
