/*
 * Binds a mixed list in which only Part entries are filled in with a title, an optional
 * description and a marker for the last part read. In the constructor, the current section is
 * parsed with Gson from the JSON stored under "SH_SECTION", and its id forms the key for the
 * last-read lookup. Row clicks pass the view and the adapter position to the listener.
 */
package com.belrolin.five.Adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrolin.five.Controller;
import com.belrolin.five.Object.Part;
import com.belrolin.five.Object.Section;
import com.belrolin.five.R;

import java.util.ArrayList;

public class AdapterPart extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries that are not Part objects still get a row inflated, but onBindViewHolder leaves it
     * unfilled.
     */
    public ArrayList<Object> mListPart;
    OnItemClickListener mItemClickListener;
    Gson mGson;
    Section mSection;
    /**
     * This must be set before rows are clicked, because the holder calls it with no null check.
     */
    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {


        public TextView txtPart;
        public TextView txtDesc;
        LinearLayout llread;

        public MyViewHolder(View view) {
            super(view);
            txtPart = view.findViewById(R.id.txtPart);
            txtDesc = view.findViewById(R.id.txtDesc);
            llread = view.findViewById(R.id.llread);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            mItemClickListener.onItemClick(v, getPosition());
        }
    }

    public AdapterPart(ArrayList<Object> mlist) {
        mListPart = mlist;
        // The section is read only once, here, so a later change to the stored section is seen
        // only when a new adapter is created.
        String mmSection=Controller.getDataSh("SH_SECTION");
        mGson=new Gson();
        mSection=mGson.fromJson(mmSection,Section.class);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_part, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder x = (MyViewHolder) holder;
        if (mListPart.get(position) instanceof Part) {
            Controller.appStyle(x.txtPart);
            Controller.appStyle(x.txtDesc);
            x.txtPart.setText(((Part) mListPart.get(position)).getPartTitle());
            x.txtPart.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont());
            x.txtDesc.setText(((Part) mListPart.get(position)).getPartDesc());
            // The description is drawn 6sp smaller than the title.
            x.txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont()-6);
             // An empty description is hidden. The visible branch is set explicitly because a
             // recycled row may have been hidden before.
             if(((Part) mListPart.get(position)).getPartDesc().equals(""))
            x.txtDesc.setVisibility(View.GONE);
            else
                 x.txtDesc.setVisibility(View.VISIBLE);
            // The marker shows when this part's number equals the value stored for the section;
            // for example, section id 3 reads the key "LAST_READ_SECTION3". Both branches are
            // needed because views are recycled.
            if(((Part) mListPart.get(position)).getPartNo().equals( Controller.getDataSh("LAST_READ_SECTION"+mSection.getId())))
                x.llread.setVisibility(View.VISIBLE);
            else
                x.llread.setVisibility(View.GONE);


        }


    }

    @Override
    public int getItemCount() {
        return mListPart.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

}
