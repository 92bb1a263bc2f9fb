/*
 * Lists sections. Each row shows the section name and a fixed label prefix followed by the section
 * id, both styled and sized from stored settings. A tap on a row's container passes that row's
 * Section object to the listener, if one is set.
 */
package com.belrolin.five.Adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Controller;
import com.belrolin.five.Object.Section;
import com.belrolin.five.R;

import java.util.ArrayList;

public class AdapterSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Section> mListSection;
    OnItemClickListener mItemClickListener;
    private long lastClickTime = 0;
    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {


        public TextView txtSection;
        public TextView lblSection;
        LinearLayout llSection;

        public MyViewHolder(View view) {
            super(view);
            txtSection = view.findViewById(R.id.txtSection);
            llSection=view.findViewById(R.id.llSection);
            lblSection=view.findViewById(R.id.lblSection);
        }


    }
    public AdapterSection(ArrayList<Section> mlist) {
        mListSection=mlist;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_section, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The Section is captured as final, so the click hands over this object rather than a
        // position that could go stale.
        final Section mSection=  mListSection.get(position);
        final MyViewHolder x=(MyViewHolder) holder;
        Controller.appStyle(x.txtSection);
        Controller.appStyle(x.lblSection);
        x.txtSection.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont());
        // The label is drawn 3sp smaller than the name.
        x.lblSection.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont()-3);
        x.txtSection.setText(mSection.getName());
        x.lblSection.setText("الجزء "+mSection.getId());
        x.llSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored until a listener has been set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mSection);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListSection.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Section mSection);
    }

}
