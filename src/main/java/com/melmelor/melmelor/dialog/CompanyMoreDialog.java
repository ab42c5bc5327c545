/*
 * Shows a list of industry entries as a three-column grid of text cells in a dialog and reports
 * which one was tapped. newInstance puts the list into the arguments, onViewCreated reads it back
 * and builds an inline adapter over it, and a tap calls the BtnClick given through setBtnClick
 * with the adapter position, then dismisses. The close image dismisses without any call.
 */
package com.melmelor.melmelor.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.IndustryInfo;
import com.melmelor.melmelor.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists every industry of the company show. The list is the one that backs the pager's tabs, so a
 * tapped position is the tab to select.
 */
public class CompanyMoreDialog extends DialogFragment {

    private BtnClick btnClick;

    /**
     * The list travels in the arguments as a Serializable under "data", so onViewCreated can read
     * it back through requireArguments.
     */
    public static CompanyMoreDialog newInstance(ArrayList<IndustryInfo.DataBean> data) {
        Bundle bundle = new Bundle();
        CompanyMoreDialog dialog = new CompanyMoreDialog();
        bundle.putSerializable("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set, which is why it
        // happens here ahead of inflation.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_companymore, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast: the "data" entry is expected to be the ArrayList that newInstance put
        // there.
        ArrayList<IndustryInfo.DataBean> data = (ArrayList<IndustryInfo.DataBean>) requireArguments().getSerializable("data");
        view.findViewById(R.id.img_finish).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Cells are built in code rather than inflated: 10 dp of padding on every side,
                // centred text, full column width and a height fitted to the text.
                TextView textView = new TextView(parent.getContext());
                int pad = Utils.dip2px(parent.getContext(), 10);
                textView.setPadding(pad, pad, pad, pad);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#282F56"));
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(data.get(position).getIndustryName());
                holder.itemView.setOnClickListener(v -> {
                    // getAdapterPosition is read at tap time, so the index reported is the cell's
                    // current position, not the one it had when bound; the callback runs before
                    // the dialog is dismissed.
                    btnClick.onClick(holder.getAdapterPosition());
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    /**
     * Set this before showing, because the click handler calls it directly.
     */
    public void setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
    }

    public interface BtnClick {
        void onClick(int position);
    }
}
