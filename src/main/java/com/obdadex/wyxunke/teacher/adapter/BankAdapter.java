/*
 * Feeds a list of bank names to a list view: each row is inflated from dialog_bank_item only when
 * the list has none to reuse, and its text view is then set to the name at that position.
 */
package com.obdadex.wyxunke.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;

/**
 * Rows of the bank picker dialog: one bank name each.
 */
public class BankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the caller's list show once the adapter is notified.
     */
    private ArrayList<String> data;

    public BankAdapter(Context context, ArrayList<String> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to a bank only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row; only a null one is inflated, using parent for layout
        // parameters without attaching to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_bank_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_bank_name);
        name.setText(data.get(position));
        return convertView;
    }
}
