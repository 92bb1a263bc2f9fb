/*
 * Shows each Page's text as one row and colours every occurrence of a fixed search word. On each
 * bind it also applies the stored style and font size, because rows are recycled.
 */
package com.belrolin.five.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Controller;
import com.belrolin.five.Object.Page;
import com.belrolin.five.R;

import java.util.ArrayList;

public class AdapterDet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Page> mListPage;
    Context cx ;
    String mySearch;
    int oldy=0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pageTxt;
        public ScrollView myScroll;

        public MyViewHolder(View view) {
            super(view);
            pageTxt = view.findViewById(R.id.pageTxt);
        }
    }
    public AdapterDet (ArrayList<Page> mdata) {
        mListPage=mdata;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_det, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder x=(MyViewHolder) holder;
        cx=x.itemView.getContext();
        // The spans are set on a copy of the page text, and the loop below searches the original
        // string.
        final Spannable WordtoSpan = new SpannableString(mListPage.get(position).getPage_txt());
        mySearch = "منصور";
        // highlight every occurrence of the search word
        int startIndexOfNext =-1;
        // Each search starts one character after the previous match, so overlapping matches are
        // found. For example, searching "aa" in "aaa" matches at 0 and then at 1. Because the
        // start value begins at -1, the first search starts at index 0.
        while ((startIndexOfNext = mListPage.get(position).getPage_txt().indexOf(mySearch, startIndexOfNext + 1)) != -1) {
            WordtoSpan.setSpan(new ForegroundColorSpan(cx.getResources().getColor(R.color.person1)), startIndexOfNext,startIndexOfNext+mySearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // BufferType.SPANNABLE keeps the colour spans on the text when it is shown.
        x.pageTxt.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
        Controller.appStyle(x.pageTxt);
        // The stored size is set in sp on every bind, so a recycled row never keeps an old size.
        x.pageTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont());


    }
    @Override
    public int getItemCount() {
        return mListPage.size();
    }


}
