/*
 * Shows a flat list of ContactsConvertInfo in which each element's type chooses its row: type 0 is
 * a job-group title with a headcount, and type 1 is a contact with name, mobile and avatar. Any
 * other type is inflated with the title layout, but onBindViewHolder fills in neither branch for
 * it. In a contact row the call button passes the mobile number to the registered CallPhone
 * listener. Tapping the row or the avatar opens Entrepreneurs with the guest id as a String "id"
 * extra.
 */
package com.melmelor.melmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.Entrepreneurs;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter {
    private ArrayList<ContactsConvertInfo> list;

    public void setList(ArrayList<ContactsConvertInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no list set, every position reports type 0, the title type.
        if (list==null)return 0;
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type from getItemViewType picks the layout, e.g. type 1 inflates
        // item_contacts_content into a ContentViewHolder.
        if (viewType==0){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_title, parent, false);
            return new TitleViewHolder(inflate);
        }else if (viewType==1){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_content, parent, false);
            return new ContentViewHolder(inflate);
        }else{
            // Unknown types fall back to a title row.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_title, parent, false);
            return new TitleViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactsConvertInfo contactsConvertInfo = list.get(position);
        // Both the element's type and the holder's class must match, so a row is filled only when
        // the data and the inflated layout agree.
        if (contactsConvertInfo.getType()==0&&holder instanceof TitleViewHolder){
            TitleViewHolder titleViewHolder= (TitleViewHolder) holder;
            titleViewHolder.mJobName.setText(contactsConvertInfo.getJobName());
            // The count goes inside the format, e.g. a count of 5 shows "(5人)".
            titleViewHolder.mCount.setText(String.format("(%s人)", contactsConvertInfo.getCount()));
        }
        if (contactsConvertInfo.getType()==1&&holder instanceof ContentViewHolder){
            ContentViewHolder contentViewHolder= (ContentViewHolder) holder;
            contentViewHolder.mName.setText(contactsConvertInfo.getName());
            contentViewHolder.mMobile.setText(contactsConvertInfo.getMobile());
            // Logs the scaled avatar URL at error level on every bind of a contact row.
            Log.e("头像",ResourceURLUtils.getImgUrlScale(contactsConvertInfo.getHeadImg()));
            RequestOptions options =new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(contactsConvertInfo.getHeadImg()))
                    .apply(options)
                    .into(contentViewHolder.mHeadImg);
            contentViewHolder.mCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, and then a tap on the call button does nothing.
                    if (callPhone!=null){
                        // The number is read at click time from the element bound to this row.
                        String mobile = contactsConvertInfo.getMobile();
                        callPhone.onCallPhone(mobile);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(v.getContext(),Entrepreneurs.class);
                    // The guest id is sent as text, e.g. 42 becomes the extra "42".
                    intent.putExtra("id",String.valueOf(contactsConvertInfo.getGuestId()));
                    ((Activity)v.getContext()).startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list!=null)
        return list.size();
        else return 0;
    }

    /**
     * Null until setCallPhone is called, and checked before each use.
     */
    CallPhone callPhone;

    public void setCallPhone(CallPhone callPhone) {
        this.callPhone = callPhone;
    }
    /**
     * Receives the mobile number of the tapped contact. What is done with it is left to the
     * implementer.
     */
    public interface CallPhone{
        void onCallPhone(String mobile);
    }
     class TitleViewHolder extends RecyclerView.ViewHolder{
        public TextView mJobName,mCount;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mJobName = itemView.findViewById(R.id.jobName);
            mCount = itemView.findViewById(R.id.count);
        }
    }
     class ContentViewHolder extends RecyclerView.ViewHolder{
         public TextView mName,mMobile;
         public ImageView mCall;
         public CircularView mHeadImg;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mMobile = itemView.findViewById(R.id.mobile);
            mCall = itemView.findViewById(R.id.call);
            mHeadImg=itemView.findViewById(R.id.image_head);
            // Performing the row's click means a tap on the avatar opens the same screen as a tap
            // anywhere else on the row.
            mHeadImg.setOnClickListener((v)->itemView.performClick());
        }
    }
}
