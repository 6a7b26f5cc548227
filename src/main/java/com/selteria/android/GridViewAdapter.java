/*
 * Feeds category tiles to a GridView, where each tile shows a title rendered for MainActivity's
 * preferred language and an image looked up by name, with a fixed icon as fallback. Views are
 * recycled through a ViewHolder stored as the view's tag. The category id is stored as the title
 * view's tag, where GridViewFragment's click handler reads it back.
 */
package com.selteria.android;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteria.urdu.R;
import com.items.CategoryItem;
import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.BanglaHandler;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<CategoryItem> categoryItems;
    /**
     * Refers to the holder of the view currently being bound. It is reassigned on every getView
     * call, so it is only meaningful during that call.
     */
    ViewHolder holder;

    public GridViewAdapter(Context context, ArrayList<CategoryItem> listDataHeader) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made to it appear after notifyDataSetChanged.
        this.categoryItems = listDataHeader;
    }

    @Override
    public int getCount() {
        return categoryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing the parent with false gives the tile the parent's layout params without
            // attaching it.
            convertView = mInflater.inflate(R.layout.gridview_container, parent, false);
            holder = new ViewHolder();
            holder.tvCategoryTitle = (TextView) convertView.findViewById(R.id.tvGridBase);
            holder.imvCategoryImage = (ImageView) convertView.findViewById(R.id.imvGridBase);
            // Storing the holder as the tag lets recycled tiles skip findViewById.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        //config language
        if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
            // Bangla here sets a typeface and uses BanglaHandler.formatBangla, unlike the MyUtils
            // call in ExpandableListAdapter.
            holder.tvCategoryTitle.setTypeface(MainActivity.getInstance().getBanglaTypeface());
            holder.tvCategoryTitle.setText(BanglaHandler.formatBangla(categoryItems.get(position).getTitle()));
        }
        else if (MainActivity.getInstance().myPreferredLanguage.equals("ar")) {

            String arabicString = categoryItems.get(position).getTitle();

            // This is the same API 18+ swap of three code points that the list adapter performs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                arabicString = arabicString.replace("\u06df", "\u0652");
                arabicString = arabicString.replace("\u06ed", "\u06e2");
                arabicString = arabicString.replace("\u060c", "'");
            }
            holder.tvCategoryTitle.setTypeface(MainActivity.getInstance().getArabicTypeface());
            holder.tvCategoryTitle.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));


        } else if (MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
            String arabicString = categoryItems.get(position).getTitle();

            holder.tvCategoryTitle.setTypeface(MainActivity.getInstance().getUrduTypeface());
            holder.tvCategoryTitle.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));

        } else {
            // Other languages show the title untrimmed here.
            holder.tvCategoryTitle.setText(categoryItems.get(position).getTitle());
        }
        // GridViewFragment.onItemClick reads this tag to get the tapped category's id.
        holder.tvCategoryTitle.setTag(categoryItems.get(position).getId());

        // Set Image
        String uri = "drawable/" + categoryItems.get(position).getImage();

        Log.d("FFFF", categoryItems.get(position).getImage());

        // Returns 0 when no drawable has this name, which selects the fallback icon below.
        int imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());

        holder.imvCategoryImage.setImageResource(
                imageResource != 0 ? imageResource : R.drawable.action_imaniyat);
        return convertView;
    }

    class ViewHolder {
        TextView tvCategoryTitle;
        ImageView imvCategoryImage;
    }
}
