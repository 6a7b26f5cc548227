/*
 * Binds a two-level list of categories and their entries to an ExpandableListView, and renders
 * each row's text according to the language code held by MainActivity. Groups come from an ordered
 * list, and each group's children are found by using that group's title as the key into the child
 * map. Because getChild, getChildrenCount and getChildView all go through that lookup, every title
 * must be present in the map. Each row carries its database id as the tag of its text view. When
 * the adapter is built with a non-empty search key, every group that gets bound is also expanded.
 */
package com.selteria.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteria.urdu.R;
import com.items.CategoryItem;
import com.items.DuaItem;
import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity, because the Bangla branches cast it to one. It also supplies the
     * inflater, the resources and the package name for image lookup.
     */
    private Context _context;
    /**
     * This list's order fixes group positions. The child map is keyed by each item's getTitle(),
     * so two groups with the same title share one child list.
     */
    private ArrayList<CategoryItem> _listDataHeader; // header titles
    // child data in format of map, key=groupName, value=listOfChilds
    private HashMap<String, ArrayList<DuaItem>> _listDataChild;
    /**
     * Stays null when the three-argument constructor is used. TextUtils.isEmpty treats null like
     * an empty key, so no group is then expanded automatically.
     */
    private String searchKey;

    //Constructor
    public ExpandableListAdapter(Context context, ArrayList<CategoryItem> listDataHeader,
                                 HashMap<String, ArrayList<DuaItem>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    //Constructor - if searchResult found
    public ExpandableListAdapter(Context context, ArrayList<CategoryItem> listDataHeader,
                                 HashMap<String, ArrayList<DuaItem>> listChildData, String searchKey) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.searchKey = searchKey;
    }//constructor


    @Override
    public DuaItem getChild(int groupPosition, int childPosititon) {
        // Takes the group's title, looks it up in the child map, then indexes the list it finds. A
        // title absent from the map yields a null list and a NullPointerException here.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle()).get(childPosititon);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, unique only within one group, which is why hasStableIds
        // reports false.
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, ViewGroup parent) {

        final DuaItem child = getChild(groupPosition, childPosition);
        final String childText = child.getTitle();
        final String childDBId = child.getId();

        // Recycled rows arrive as convertView and are reused as they are, so the text must be set
        // again on every bind. Inflating with a null parent is why the InflateParams lint check is
        // suppressed on the class.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

        // The language code is read on every bind, so a change to MainActivity's preferred
        // language appears as rows are rebound. Bangla text goes through MyUtils with the context
        // cast to Activity.
        if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
            MyUtils.setMyBanglaText((Activity) _context,txtListChild,childText);

        } else if (MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
            String arabicString = childText;
            // Only on API 18 and above are three code points swapped for others before shaping;
            // older versions shape the text unchanged.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                arabicString = arabicString.replace("\u06df", "\u0652");
                arabicString = arabicString.replace("\u06ed", "\u06e2");
                arabicString = arabicString.replace("\u060c", "'");
            }

            txtListChild.setTypeface(MainActivity.getInstance().getArabicTypeface());
            txtListChild.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));

        }else if (MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
            // Urdu skips the replacement step but uses the same shaping call, with the Urdu
            // typeface instead.
            String arabicString = childText;

            txtListChild.setTypeface(MainActivity.getInstance().getUrduTypeface());
            txtListChild.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));


        } else {
            // Other languages show the title trimmed of surrounding whitespace, unlike the Arabic
            // and Urdu branches.
            txtListChild.setText(childText.trim());
        }
        // The entry's database id is stored on the text view's tag, so code holding only the row
        // view can find which entry it shows.
        txtListChild.setTag(childDBId);

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same title lookup as getChild and throws in the same way if the title is not a
        // key in the map.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle()).size();
    }


    @Override
    public CategoryItem getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryItem group = getGroup(groupPosition);
        String headerTitle = group.getTitle();
        String groudDBID = group.getId();


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        LinearLayout lblList = (LinearLayout) convertView.findViewById(R.id.lblList);
        ImageView imvListImage = (ImageView) convertView.findViewById(R.id.imvListImage);
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);


        // groups without children are hidden
        if(getChildrenCount(groupPosition)==0){
            // Both branches set all three views. A recycled header may have been hidden for an
            // earlier empty group, and without the else branch it would stay invisible.
            lblList.setVisibility(View.GONE);
            lblListHeader.setVisibility(View.GONE);
            imvListImage.setVisibility(View.GONE);
        }
        else {
            lblList.setVisibility(View.VISIBLE);
            lblListHeader.setVisibility(View.VISIBLE);
            imvListImage.setVisibility(View.VISIBLE);
        }

        if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
            MyUtils.setMyBanglaText((Activity) _context, lblListHeader, headerTitle);

        } else if (MainActivity.getInstance().myPreferredLanguage.equals("ar")) {

            String arabicString = headerTitle;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                arabicString = arabicString.replace("\u06df", "\u0652");
                arabicString = arabicString.replace("\u06ed", "\u06e2");
                arabicString = arabicString.replace("\u060c", "'");
            }

            lblListHeader.setTypeface(MainActivity.getInstance().getArabicTypeface());
            lblListHeader.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));


        } else if (MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
            String arabicString = headerTitle;

            lblListHeader.setTypeface(MainActivity.getInstance().getUrduTypeface());
            lblListHeader.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(arabicString));

        } else {
            lblListHeader.setText(headerTitle.trim());
        }


        // Resolves the image by name at runtime. For example, image "abc" becomes drawable/abc in
        // this package; getIdentifier returns 0 when no such drawable exists, and the fixed icon
        // is used instead.
        String uri = "drawable/" + group.getImage();

        Log.d("FFFF", group.getImage());

        int imageResource = _context.getResources().getIdentifier(uri, "drawable", _context.getPackageName());
        imvListImage.setImageResource(imageResource != 0 ? imageResource : R.drawable.action_imaniyat);

            // Assumes the parent passed in is the ExpandableListView itself. With a search key,
            // expandGroup runs each time a group is bound, so a rebound result group is expanded
            // again.
            ExpandableListView mExpandableListView = (ExpandableListView) parent;
            if (!TextUtils.isEmpty(searchKey)) {
                mExpandableListView.expandGroup(groupPosition);//expand group when searched
            }

        lblListHeader.setTag(groudDBID);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // False because both group and child ids are plain positions, which change when the data
        // changes.
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }


}
