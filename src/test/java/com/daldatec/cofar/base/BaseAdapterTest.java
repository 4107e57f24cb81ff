/*
 * Checks that BaseAdapter reports row changes at adapter positions that count the header and
 * footer rows, by recording what a registered AdapterDataObserver hears.
 */
package com.daldatec.cofar.base;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    @Test
    public void rowChangesAreReportedWhereTheRowsAreShown() {
        // The item layout is used for the rows and again for the header and footer. onBindData is
        // empty because nothing here reads bound data.
        BaseAdapter<String> adapter = new BaseAdapter<String>(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("a", "b")), R.layout.item_cook_content) {
            @Override
            protected void onBindData(ViewHolder holder, String data, int position) {
            }
        };
        List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                heard.add("insert " + positionStart);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                heard.add("change " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                heard.add("remove " + positionStart);
            }
        });
        // Trace with rows a and b: adding the header reports insert 0, and "c" then lands after
        // header, a and b, giving insert 3. A second header replaces the first, giving change 0
        // rather than an insert. The footer follows four rows, giving insert 4, and removing it
        // gives remove 4, which leaves a count of 4.
        adapter.setHeaderView(R.layout.item_cook_content);
        adapter.add("c");
        adapter.setHeaderView(R.layout.item_cook_content);
        adapter.setFooterView(R.layout.item_cook_content);
        adapter.removeFooterView();
        assertEquals(Arrays.asList("insert 0", "insert 3", "change 0", "insert 4", "remove 4"), heard);
        assertEquals(4, adapter.getItemCount());
    }
}
