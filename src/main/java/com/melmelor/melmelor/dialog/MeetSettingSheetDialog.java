/*
 * Bottom sheet that edits one of two settings of the host MeetAddStep2Activity, chosen by the
 * "type" argument. Type 1 shows the invited guests' avatars in a grid that ends in an add cell.
 * The add cell opens SpecialInviteActivity, and the list it returns replaces the grid. Type 2
 * shows a number field seeded from the activity's total, with plus and minus buttons; minus cannot
 * go below the guest count. Both types read their data from the host activity in onViewCreated and
 * write back to it only when OK is pressed, so closing with the finish icon drops any edits.
 */
package com.melmelor.melmelor.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.MeetAddStep2Activity;
import com.melmelor.melmelor.activity.SpecialInviteActivity;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MeetSettingSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * 1 selects the guest grid and 2 the count editor; any other value inflates the setting layout
     * but wires no listeners.
     */
    private int type;
    private EditText mAllCount;
    /**
     * After onViewCreated this holds the guest count as a string, used as floor and fallback by
     * the buttons.
     */
    private String allCount;
    /**
     * Created only for type 1; it stays null for other types.
     */
    private SpecialPeopleAdapter specialPeopleAdapter;

    /**
     * The type travels in the arguments bundle, so the fragment must be built here for
     * onCreateView to find it.
     */
    public static MeetSettingSheetDialog newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        MeetSettingSheetDialog fragment = new MeetSettingSheetDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is assumed non-null, which holds when the fragment comes from newInstance.
        type = getArguments().getInt("type");
        View view = null;
        if (type == 1) {
            view = inflater.inflate(R.layout.dialog_bottom_specialpeople, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_bottom_setting, container, false);

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a MeetAddStep2Activity; the guest list is read for both
        // types.
        ArrayList<ContactsConvertInfo> invitationGuestList = ((MeetAddStep2Activity) Objects.requireNonNull(getActivity())).getInvitationGuestList();
        if (type == 1) {
            view.findViewById(R.id.img_finish).setOnClickListener((v) -> {
                dismiss();
            });
            view.findViewById(R.id.button_ok).setOnClickListener(this);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            // Six columns, so seven guests fill one row and put the seventh avatar and the add
            // cell on the next.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            specialPeopleAdapter = new SpecialPeopleAdapter();
            // The adapter copies the list into its own, so grid edits do not touch the activity's
            // list before OK.
            specialPeopleAdapter.setImgpathlist(invitationGuestList);
            recyclerView.setAdapter(specialPeopleAdapter);
        } else if (type == 2) {
            // allCount is read once here and shown; the guest count serves as the floor for the
            // minus button.
            allCount = ((MeetAddStep2Activity) Objects.requireNonNull(getActivity())).getAllCount();
            view.findViewById(R.id.img_finish).setOnClickListener((v) -> {
                dismiss();
            });
            view.findViewById(R.id.plus).setOnClickListener(this);
            view.findViewById(R.id.minus).setOnClickListener(this);

            mAllCount = view.findViewById(R.id.edit_count);
            mAllCount.setText(allCount);
            // The field keeps the activity's value while allCount switches to the guest count:
            // with an activity total of "8" and 5 guests, the field shows 8 and allCount becomes
            // "5".
            allCount = String.valueOf(invitationGuestList.size());
            TextView count = view.findViewById(R.id.tv_count);
            count.setText(String.valueOf(invitationGuestList.size()));
            view.findViewById(R.id.button_ok).setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the sheet container's background so only the inflated layout's own background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // Type 2 gets a fixed 300dp sheet; other types get the full screen height from
            // getPeekHeight.
            if (type == 2) {
                layoutParams.height = Utils.dip2px(getContext(), 300);
            } else {
                layoutParams.height = getPeekHeight();
            }
            frameLayout.setLayoutParams(layoutParams);
            final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
            // Both types peek at 300dp and start collapsed, so the full-height type 1 sheet opens
            // at 300dp and can be dragged up, while the type 2 sheet is shown whole.
            behavior.setPeekHeight(Utils.dip2px(getContext(), 300));
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Full display height in pixels, used as the sheet height for non-type-2 sheets.
     */
    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Positions 0 to size-1 are avatars; position size is the add cell.
     */
    class SpecialPeopleAdapter extends RecyclerView.Adapter {
        private final int ADD = 1;
        private final int IMG = 2;
        private ArrayList<ContactsConvertInfo> imgpathlist = new ArrayList<>();

        /**
         * Clears then copies, so the caller's list is never held and a new list fully replaces the
         * old one.
         */
        public void setImgpathlist(List<ContactsConvertInfo> imgpathlist) {
            this.imgpathlist.clear();
            this.imgpathlist.addAll(imgpathlist);
            notifyDataSetChanged();
        }

        public ArrayList<ContactsConvertInfo> getImgpathlist() {
            return imgpathlist;
        }

        @Override
        public int getItemViewType(int position) {
            // The position after the last image holds the add button
            if (position == imgpathlist.size()) {
                return ADD;
            }
            return IMG;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int width = parent.getWidth();
            if (viewType == ADD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialpeople_sheet_add, parent, false);
                return new ADDViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialpeople_sheet_img, parent, false);
            return new IMGViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only avatar cells need binding; the add cell has no data.
            if (holder instanceof IMGViewHolder) {
                ContactsConvertInfo path = imgpathlist.get(position);
                Log.e("约起头像", path.getHeadImg());
                // The default head icon shows while loading and when the image fails.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head);
                Glide.with(holder.itemView.getContext()).load(ResourceURLUtils.getImgUrlScale(path.getHeadImg())).apply(options).into(((IMGViewHolder) holder).mImg);
            }
        }

        @Override
        public int getItemCount() {
            // One extra for the add cell, so an empty list still shows a single add cell.
            return imgpathlist.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class IMGViewHolder extends RecyclerView.ViewHolder {
            CircularView mImg;

            public IMGViewHolder(View itemView) {
                super(itemView);
                mImg = itemView.findViewById(R.id.image_head);
            }
        }

        class ADDViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public ADDViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), SpecialInviteActivity.class);
                        // Sends the adapter's current list to the invite screen under
                        // "dialogList".
                        intent.putParcelableArrayListExtra("dialogList", imgpathlist);
                        // Uses the fragment's own startActivityForResult, so the result arrives in
                        // this fragment's onActivityResult with request code 100.
                        startActivityForResult(intent, 100);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 is handled; the returned "list" replaces the grid
        // through setImgpathlist, and any other result leaves it as it was.
        if (requestCode == 100 & resultCode == 200) {
            ArrayList<ContactsConvertInfo> list = data.getParcelableArrayListExtra("list");
            specialPeopleAdapter.setImgpathlist(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:
                // Empty or non-numeric text counts as the guest count. Minus stops at the guest
                // count: with 5 guests and the field at "7", two presses give 5 and a third shows
                // the toast.
                Integer integer;
                try {
                    integer = Integer.valueOf(mAllCount.getText().toString());
                } catch (NumberFormatException e) {
                    integer = Integer.parseInt(allCount);
                }
                if (integer > Integer.parseInt(allCount)) {
                    integer--;
                    mAllCount.setText(String.valueOf(integer));
                } else {
                    Toast.makeText(getContext(), "数量无法减少", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.plus:
                // Plus has no upper bound. Empty or non-numeric text counts as the guest count.
                int i;
                try {
                    i = Integer.valueOf(mAllCount.getText().toString());
                } catch (NumberFormatException e) {
                    i = Integer.parseInt(allCount);
                }
                i++;
                mAllCount.setText(String.valueOf(i));
                break;
            case R.id.button_ok:
                // Type 1 passes the adapter's own list object to the activity. Other types pass
                // the field's number; empty or non-numeric text counts as the guest count.
                if (type == 1) {
                    ArrayList<ContactsConvertInfo> imgpathlist = specialPeopleAdapter.getImgpathlist();
                    ((MeetAddStep2Activity) Objects.requireNonNull(getActivity())).setInvitationGuestList(imgpathlist);
                } else {
                    String s = mAllCount.getText().toString();
                    try {
                        // Parsing and printing normalises the text, so "007" is stored as "7".
                        s = String.valueOf(Integer.parseInt(s));
                    } catch (NumberFormatException e) {
                        s = allCount;
                    }
                    ((MeetAddStep2Activity) Objects.requireNonNull(getActivity())).setAllCount(s);
                }
                // Reached for both types, so OK always closes the sheet after writing back.
                dismiss();
                break;
        }

    }
}
