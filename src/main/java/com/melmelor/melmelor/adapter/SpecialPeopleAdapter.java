/*
 * Shows a grouped contact list in which each entry's type picks its row. Type 0 is a group header
 * with a job name and head count. Type 1 is a person with avatar, name, mobile number and a
 * selection checkbox. setList keeps the caller's list by reference, and ticking a checkbox writes
 * the new state into that entry and reports it through ItemSelect. getList therefore returns the
 * entries with their current selections.
 */
package com.melmelor.melmelor.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.util.ArrayList;

public class SpecialPeopleAdapter extends RecyclerView.Adapter {

    /**
     * The same list object passed to setList; rows read and update its entries directly.
     */
    private ArrayList<ContactsConvertInfo> list;

    public void setList(ArrayList<ContactsConvertInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null)
            return 0;
        // The entry's own type is the view type, so rows of one kind share recycled holders.
        int type = list.get(position).getType();
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 and any unknown type both get the header layout. onBindViewHolder fills it only
        // for type 0, so an unknown type shows an unfilled header.
        if (viewType == 0) {
            //title
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_title, parent, false);
            return new TitleViewHolder(inflate);
        } else if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialpeople_content, parent, false);
            return new ContentViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_title, parent, false);
            return new TitleViewHolder(inflate);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContactsConvertInfo contactsConvertInfo = list.get(position);
        // Both the type and the holder class are checked, so a holder never gets the other row
        // kind's fields.
        if (contactsConvertInfo.getType() == 0 && holder instanceof TitleViewHolder) {
            //title
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.mJobName.setText(contactsConvertInfo.getJobName());
            // The head count is wrapped in parentheses with a unit after it.
            titleViewHolder.mCount.setText(String.format("(%s人)", contactsConvertInfo.getCount()));
        }
        if (contactsConvertInfo.getType() == 1 && holder instanceof ContentViewHolder) {
            //content
            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(contactsConvertInfo.getHeadImg()))
                    .apply(requestOptions1)
                    .into(((ContentViewHolder) holder).mHeadImg);
            ((ContentViewHolder) holder).mName.setText(contactsConvertInfo.getName());
            ((ContentViewHolder) holder).mMobile.setText(contactsConvertInfo.getMobile());
            ((ContentViewHolder) holder).mCheckBox.setChecked(contactsConvertInfo.isSelect());
            ((ContentViewHolder) holder).mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the checkbox has already toggled, so isChecked is
                    // the new state, and that is saved into the entry.
                    boolean checked = ((ContentViewHolder) holder).mCheckBox.isChecked();
                    Log.e("点击状态", "状态" + checked + " 取消位置+" + position);
                    contactsConvertInfo.setSelect(checked);
                    if (itemSelect != null)
                        itemSelect.onSelect(contactsConvertInfo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public ArrayList<ContactsConvertInfo> getList() {
        return list;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mJobName;
        public TextView mCount;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mJobName = itemView.findViewById(R.id.jobName);
            mCount = itemView.findViewById(R.id.count);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mMobile;
        public CheckBox mCheckBox;
        public CircularView mHeadImg;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mMobile = itemView.findViewById(R.id.mobile);
            mCheckBox = itemView.findViewById(R.id.checkbox_select);
            mHeadImg = itemView.findViewById(R.id.image_head);
        }
    }

    /**
     * Receives each entry whose checkbox the user clicks, after its select flag has been updated.
     */
    public void setItemSelect(ItemSelect itemSelect) {
        this.itemSelect = itemSelect;
    }

    public interface ItemSelect {
        void onSelect(ContactsConvertInfo contactsConvertInfo);
    }

    ItemSelect itemSelect;
}
