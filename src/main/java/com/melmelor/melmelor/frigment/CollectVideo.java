/*
 * Sets up a two-column staggered grid with a spacing decoration and an empty FindVpSubAdapter on
 * the fragment_findvpsub layout; initData loads nothing, so no items are supplied here.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.FindVpSubAdapter;
import com.melmelor.melmelor.utils.Utils;
import com.melmelor.melmelor.widget.SpacesItemDecoration;

public class CollectVideo extends NomalBaseFragment{
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items where they are instead of letting the manager move them to
        // close gaps between the columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        FindVpSubAdapter videofeedAdapter = new FindVpSubAdapter(getContext());
        recyclerView.setAdapter(videofeedAdapter);
        // The decoration is added once, when the view is set up.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Utils.dip2px(getContext(), 5f), true));




    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_findvpsub;
    }

    @Override
    protected void initData() {

    }
}
