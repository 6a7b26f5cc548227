/*
 * Shows every category from MainActivity's static header list as a grid whose column count follows
 * the screen width. Tapping a tile opens the pager for that category, using the id that
 * GridViewAdapter stored on the tile's title view.
 */
package com.selteria.android;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selteria.urdu.R;
import com.items.CategoryItem;

import java.util.ArrayList;

public class GridViewFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ArrayList<CategoryItem> categoryItems;
    private GridViewAdapter gridViewAdapter;

    private GridView gridView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same list object held by MainActivity is shared with the adapter.
        categoryItems = MainActivity.listDataHeader;

        View v = inflater.inflate(R.layout.grid_layout, container, false);
        gridView = (GridView) v.findViewById(R.id.gridView);
        // The column count is computed once, when the view is created.
        gridView.setNumColumns(getGridColumnCount());
        gridViewAdapter = new GridViewAdapter(getActivity(), categoryItems);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(this);
        return v;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private int getGridColumnCount() {
        Point size = new Point();
        // Density times 160 is the number of pixels in 160dp, so each column gets about 160dp. For
        // example, 1080 px at density 3.0 gives 1080 / 480 = 2.25, which becomes 2 columns.
        float scalefactor = getResources().getDisplayMetrics().density * 160;

        int width;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {

            // Before API 14 the width comes from the older getWidth call.
            width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        }

        // The cast truncates toward zero, so a width under 160dp gives 0.
        int columns = (int) (width / scalefactor);

        return columns;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The tag was set by GridViewAdapter from the category's getId(), and it is passed on with
        // "0" as the second argument.
        String catDBID = v.findViewById(R.id.tvGridBase).getTag().toString();
        MainActivity.getInstance().loadViewPagerFragment(catDBID,"0");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This redraws the tiles; the column count set in onCreateView is left as it is.
        gridViewAdapter.notifyDataSetChanged();
    }
}
