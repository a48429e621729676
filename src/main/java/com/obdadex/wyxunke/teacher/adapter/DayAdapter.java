package com.obdadex.wyxunke.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.DayModel;

import java.util.ArrayList;

/**
 * Rows of the custom weekday dialog: the day's name, ticked when the day is selected. The dialog
 * toggles the selection on a row tap and notifies this adapter.
 */
public class DayAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<DayModel> data;

    public DayAdapter(Context context, ArrayList<DayModel> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_day_item, parent, false);
        }
        CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
        check.setText(data.get(position).getDayName());
        check.setChecked(data.get(position).isSelect());
        return convertView;
    }
}
