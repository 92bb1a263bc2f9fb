/*
 * Shows the stored notifications and opens a store listing when a notification carries a package
 * name. onViewCreated fetches the list from Controller.db with descending order requested. It
 * binds the list to AdapterNotifications with a divider between rows and handles row taps.
 * onResume sets the host's title through the listener obtained in onAttach and rebinds the rows.
 */
package com.belrolin.five.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Adapter.AdapterNotifications;
import com.belrolin.five.Controller;
import com.belrolin.five.Object.Notifications;
import com.belrolin.five.R;

import java.util.ArrayList;

/**
 * {@link Fragment} subclass.
 * Activities that contain this fragment must implement
 * {@link OnFragmentNotificationsListener}.
 * Use the {@link FragmentNotifications#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentNotifications extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public AdapterNotifications mAdapterNotifications;
    private String mParam1;
    private String mParam2;
    RecyclerView rvNotfications;
    LinearLayoutManager mLinearLayoutManager;
    ArrayList<Notifications> mListNotifications;
    private OnFragmentNotificationsListener mListener;

    public FragmentNotifications() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentNotifications.
     */
    public static FragmentNotifications newInstance(String param1, String param2) {
        FragmentNotifications fragment = new FragmentNotifications();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvNotfications = view.findViewById(R.id.rvNotfications);


        // An otherwise empty Notifications object serves as the query, with only descending order
        // set.
        Notifications mNotifications = new Notifications();
        mNotifications.setOrderDesc(true);
        mListNotifications = Controller.db.getNotifications(mNotifications);

        mAdapterNotifications = new AdapterNotifications(mListNotifications);
        mAdapterNotifications.SetOnItemClickListener(new AdapterNotifications.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // Rows with no download value do nothing when tapped.
                if (mListNotifications.get(position).getDownload() != null) {
                    String appPackageName = mListNotifications.get(position).getDownload();

                    try {
                        // The market scheme opens the store app. If no activity can handle it,
                        // ActivityNotFoundException triggers the fallback to the store's web page
                        // for the same package id.
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                }

            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvNotfications.setLayoutManager(mLinearLayoutManager);

        //line
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvNotfications.addItemDecoration(itemDecoration);
        //line
        rvNotfications.setAdapter(mAdapterNotifications);


    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when returning from another screen.
        mListener.setTitle("الإشعارات");
        // Rebinding every row on resume redraws the list from mListNotifications, which is not
        // re-queried here.
        mAdapterNotifications.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentNotificationsListener, otherwise attaching fails at
        // once.
        if (context instanceof OnFragmentNotificationsListener) {
            mListener = (OnFragmentNotificationsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentNotificationsListener");
        }
    }

    public interface OnFragmentNotificationsListener {
        void setTitle(String val);
    }

}
