/*
 * Backs a list or grid view with two parallel arrays, drawable resource ids and labels, so
 * position i shows the image imgS[i] beside the text contents[i]. The item count comes from the
 * image array alone, so contents must be at least as long. getView inflates each row once and
 * reuses it through a ViewHolder kept in the view's tag.
 */
package com.daldatec.cofar.main.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatec.cofar.R;

public class ProgramAdapter extends BaseAdapter {

    private Context context;
    private int[] imgS;
    private String[] contents;

    public ProgramAdapter(Context context, int[] imgS, String[] contents) {
        this.context = context;
        this.imgS = imgS;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // The count comes only from imgS, so a contents array shorter than imgS fails in getView
        // at the first missing index.
        return imgS.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers must not rely on getItem; the position itself
        // serves as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates it and caches its child views in a holder; a recycled
        // row takes the holder back from its tag and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_program, null);
            holder.programImg = convertView.findViewById(R.id.programImg);
            holder.programName = convertView.findViewById(R.id.programName);
            holder.item_parent = convertView.findViewById(R.id.item_parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call rebinds both the image and the text, so a reused row never keeps data from its
        // previous position.
        holder.programImg.setImageDrawable(context.getResources().getDrawable(imgS[position]));
        holder.programName.setText(contents[position]);
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so they are found once per inflated view.
     */
    class ViewHolder {
        ImageView programImg;
        TextView programName;
        LinearLayout item_parent;
    }
}
