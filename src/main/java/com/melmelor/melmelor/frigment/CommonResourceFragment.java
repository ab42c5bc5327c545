/*
 * Hosts up to three CommonResourceListFragment children, one for each radio button, in the
 * layout_list container. The type argument from getInstance is passed unchanged to every child,
 * together with the child index 0, 1 or 2. Each child is created the first time its tab is chosen,
 * then kept and only hidden or shown, so it keeps its state when the tabs switch. Checking the
 * first button during setup shows the first child at once.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmelor.melmelor.R;

public class CommonResourceFragment extends NomalBaseFragment {

    public static CommonResourceFragment getInstance(int type) {
        CommonResourceFragment common = new CommonResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        common.setArguments(bundle);
        return common;
    }

    /**
     * Null until its tab is first chosen; hideFragment skips nulls.
     */
    private CommonResourceListFragment fragment1;
    private CommonResourceListFragment fragment2;
    private CommonResourceListFragment fragment3;

    //1资源列表，2收藏的资源
    private int type;

    @Override
    protected int getFragmentLayout() {
        return R.layout.common;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The arguments must be set, as getInstance does.
        type = getArguments().getInt("type");
        RadioGroup rg_main = view.findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_supply:
                    selectFragment(type, 0);
                    break;
                case R.id.rb_resource:
                    selectFragment(type, 1);
                    break;
                case R.id.rb_other:
                    selectFragment(type, 2);
                    break;
            }
        });


        // check fires the listener set above, so the first child is created and shown without a
        // tap; this only works because the listener is set first.
        rg_main.check(R.id.rb_supply);

    }

    @Override
    protected void initData() {

    }


    /*
      选择fragment
     */
    private void selectFragment(int type, int childType) {
        // Children go through the child manager so they live inside this fragment.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every existing child is hidden before one is shown, so only one is visible; e.g.
        // choosing index 1 after index 0 hides the first child, adds the second on its first use
        // and shows it.
        hideFragment(transaction);
        switch (childType) {
            case 0:
                // Added only on first use; later selections reuse the same instance.
                if (fragment1 == null) {
                    fragment1 = CommonResourceListFragment.getInstance(type, childType);
                    transaction.add(R.id.layout_list, fragment1);
                }
                transaction.show(fragment1);
                transaction.commit();
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = CommonResourceListFragment.getInstance(type, childType);
                    transaction.add(R.id.layout_list, fragment2);
                }
                transaction.show(fragment2);
                transaction.commit();
                break;
            case 2:
                if (fragment3 == null) {
                    fragment3 = CommonResourceListFragment.getInstance(type, childType);
                    transaction.add(R.id.layout_list, fragment3);
                }
                transaction.show(fragment3);
                transaction.commit();
                break;

        }
    }


    /*
   隐藏fragment
    */
    private void hideFragment(FragmentTransaction transaction) {
        // Children that were never created are skipped.
        if (fragment1 != null) transaction.hide(fragment1);
        if (fragment2 != null) transaction.hide(fragment2);
        if (fragment3 != null) transaction.hide(fragment3);
    }


}
