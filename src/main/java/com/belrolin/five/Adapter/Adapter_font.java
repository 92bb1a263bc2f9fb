/*
 * Lists the available fonts. Each row is drawn in its own typeface, loaded from "fonts/" plus the
 * file name, with colours that follow the night or light style. One selected row is tracked by
 * click_pos. A click stores the position, sets the selection colour to gray and rebinds every row,
 * so the old highlight is cleared. Callers can read the choice through getClick_pos.
 */
package com.belrolin.five.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Controller;
import com.belrolin.five.Object.Font;
import com.belrolin.five.R;

import java.util.ArrayList;

public class Adapter_font extends RecyclerView.Adapter<Adapter_font.MyHolder> {
    Context cx;
    ArrayList<Font> mFont;
    int click_pos;
    View prev_view;
    Typeface custom_font;
    /**
     * This is chosen once, when the adapter is built, so a style change made while the adapter
     * exists is not picked up here.
     */
    int backgroundColor;
    int backgroundColorSelect;

    public int getClick_pos() {
        return click_pos;
    }

    public void setClick_pos(int click_pos) {
        this.click_pos = click_pos;
    }

    public Adapter_font(ArrayList<Font> mFont, Context cx) {
        this.mFont = mFont;
        this.cx = cx;
        // NO_POSITION matches no row, so no row is highlighted until one is clicked.
        this.setClick_pos(RecyclerView.NO_POSITION);
        if (Controller.getStyleApp().equals("night"))
            backgroundColor = Color.BLACK;
        else
            backgroundColor = Color.WHITE;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(cx).inflate(R.layout.dialog_font_row,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The typeface is loaded from assets on each bind. Typeface.createFromAsset throws if the
        // file is missing under fonts/.
        custom_font = Typeface.createFromAsset(cx.getAssets(),  "fonts/"+ mFont.get(position).getFont());
        holder.text_font.setTypeface(custom_font);
        holder.text_font.setText(mFont.get(position).getTxt());
        // The text colour is the opposite of the background chosen in the constructor, so it stays
        // readable in either style.
        if (Controller.getStyleApp().equals("night"))
            holder.text_font.setTextColor(Color.WHITE);
        else
            holder.text_font.setTextColor(Color.BLACK);


        // backgroundColorSelect stays 0 until the first click. No row uses it before then, because
        // click_pos starts at NO_POSITION.
        if (position == getClick_pos()) {
            holder.itemView.setBackgroundColor(backgroundColorSelect);
        } else {
            holder.itemView.setBackgroundColor(backgroundColor);
        }

    }

    @Override
    public int getItemCount() {
        return mFont.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView text_font;
        public MyHolder(View itemView) {
            super(itemView);
            text_font=itemView.findViewById(R.id.text_font);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it matches the row's current place.
                    click_item(v,getPosition());
                }
            });
        }
    }
    public void click_item (View v, int position) {
        setClick_pos(position);
        backgroundColorSelect = Color.GRAY;
        // Every row is rebound, not just the clicked one, so the previously selected row can
        // return to the normal background.
        notifyDataSetChanged();

    }
}
