/*
 * Lists notifications. Each row shows the body, a relative time from ToolApp.getRemain, and its
 * read state as both a background colour and an icon. Tapping a row passes its position to the
 * listener. Tapping the read area flips the flag between "0" and "1" in the list, writes it
 * through Controller.db.updateNotifications using one reused query object, rebinds the row and
 * sends a broadcast through ToolApp.
 */
package com.belrolin.five.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Controller;
import com.belrolin.five.Object.Notifications;
import com.belrolin.five.R;
import com.belrolin.five.ToolApp;

import java.util.ArrayList;

public class AdapterNotifications extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Notifications> mListNotifications;
    Context cx;
    OnItemClickListener mItemClickListener;
    /**
     * One instance is reused as the update payload. Only its read flag and id are set before each
     * database update.
     */
    Notifications mNotificationsQuery;

    /**
     * This must be called before any row can be tapped, because the row click calls the listener
     * with no null check.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView txtNotificationsAt;
        public TextView txtNotificationsBody;
        LinearLayout llRowNotification;
        LinearLayout llRead;
        ImageView ivRead;
        public MyViewHolder(View view) {
            super(view  );
            txtNotificationsAt = view.findViewById(R.id.txtNotificationsAt);
            txtNotificationsBody = view.findViewById(R.id.txtNotificationsBody);
            llRowNotification = view.findViewById(R.id.llRowNotification);
            llRead=view.findViewById(R.id.llRead);
            ivRead=view.findViewById(R.id.ivRead);

        }


    }

    public AdapterNotifications(ArrayList<Notifications> mdata) {
        mListNotifications = mdata;
        mNotificationsQuery=new Notifications();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notifications, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder x = (MyViewHolder) holder;
        cx = x.itemView.getContext();
        String read=mListNotifications.get(position).getRead();
        x.txtNotificationsBody.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont());
        x.txtNotificationsBody.setText(mListNotifications.get(position).getBody());
        x.txtNotificationsAt.setText(ToolApp.getRemain(mListNotifications.get(position).getMydate()));
        // The timestamp is drawn 6sp smaller than the body; for example, a stored size of 20 gives
        // 14sp.
        x.txtNotificationsAt.setTextSize(TypedValue.COMPLEX_UNIT_SP,Controller.getSizeFont()-6);
        // A read flag of "0" marks the row as unread with a highlight colour. Any other value
        // leaves the background transparent.
        x.llRowNotification.setBackgroundColor(ContextCompat.getColor(cx, read.equals("0")? R.color.notificationUnread:android.R.color.transparent));
        x.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound.
                mItemClickListener.onItemClick(position);
            }
        });

        // Only "1" shows the read icon; any other value shows the unread icon.
        x.ivRead.setImageResource(mListNotifications.get(position).getRead().equals("1")? R.drawable.read_noti:R.drawable.unread_noti);

        x.llRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flips the flag: "1" becomes "0", and any other value becomes "1".
                mListNotifications.get(position).setRead(mListNotifications.get(position).getRead().equals("1")?"0":"1");
                mNotificationsQuery.setRead(mListNotifications.get(position).getRead());
                mNotificationsQuery.setId(mListNotifications.get(position).getId());
                Controller.db.updateNotifications(mNotificationsQuery);
                // Rebinding the row updates its background and icon to match the new flag, after
                // the database write has been done.
                notifyItemChanged(position);
                ToolApp.sendBroadCast(cx);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListNotifications.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
