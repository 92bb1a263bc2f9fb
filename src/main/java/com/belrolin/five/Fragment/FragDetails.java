/*
 * Shows one part of a section as a scrolling list of pages and keeps a bookmark for each section.
 * onViewCreated restores the current Part and Section from Controller's saved JSON under PART and
 * SH_SECTION. This must happen before init, because init and the scroll restore read both. init
 * loads the part's 0.txt asset, decrypted line by line, into a single Page, and tracks the
 * accumulated vertical scroll in y_scroll. Tapping the save button stores the part number and
 * y_scroll under keys suffixed with the section id. A later open of the same part scrolls back to
 * that offset.
 */
package com.belrolin.five.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.belrolin.five.Adapter.AdapterDet;
import com.belrolin.five.Controller;
import com.belrolin.five.Object.Page;
import com.belrolin.five.Object.Part;
import com.belrolin.five.Object.Section;
import com.belrolin.five.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * {@link Fragment} subclass.
 * Activities that contain this fragment must implement
 * {@link OnFragPartListener}.
 */
public class FragDetails extends Fragment implements View.OnClickListener {
    private static final String ARG_PART_NO = "param1";
    private static final String ARG_PATH = "param2";
    private static final String ARG_TITLE = "param3";
    public Part mPart;

    String part_no;
    Gson mGson;

  TextView txtDetails;

    FrameLayout frameDet;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView rvPages;
    AdapterDet mAdapterDet;
    Page mPage;
    Section mSection;
    ArrayList<Page> mListPage;
  FloatingActionButton llContainerSave;

    /**
     * Host activity, set in onAttach and cleared in onDetach; showDetails uses it to set the
     * title.
     */
    private OnFragPartListener mListener;

    public FragDetails() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragDetails.
     */
    public static FragDetails newInstance() {
        FragDetails fragment = new FragDetails();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as y_scroll across configuration changes while
        // the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frag_details, container, false);

        return v;
    }

    /**
     * Reads the part's path plus 0.txt, so a path of novel/2/ opens novel/2/0.txt. Every line is
     * decrypted with Controller.mApiCrypter and the results are joined without separators into one
     * Page. Any failure is caught, and then mListPage is left without that page.
     */
    public void listOnePage(Part mPart) {
        try {
            mPage = new Page();
            mPage.setPage_part_id(mPart.getPartNo());
            mPage.setPart_name(this.mPart.getPartTitle());
            StringBuilder text = new StringBuilder();
            InputStream is = getContext().getAssets().open(this.mPart.getPathPart() + "0" + ".txt");
            BufferedReader br1 = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = br1.readLine()) != null) {

                byte[] dec_text = Controller.mApiCrypter.decrypt(line);
                // The decrypted bytes are decoded with the platform default charset, and the
                // asset's line breaks are lost because readLine strips them.
                String mstring = new String(dec_text);
                text.append(mstring);
            }

            br1.close();
            mPage.setPage_txt(text.toString());
            mListPage.add(mPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void init(View v) {
        frameDet = v.findViewById(R.id.frameDet);
        rvPages = v.findViewById(R.id.rvPages);
        llContainerSave = v.findViewById(R.id.llContainerSave);
        llContainerSave.setOnClickListener(this);

        // The list must exist before listOnePage adds to it.
        mListPage = new ArrayList<Page>();
        listOnePage(mPart);
        mAdapterDet = new AdapterDet(mListPage);

        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPages.setLayoutManager(mLinearLayoutManager);
        rvPages.setAdapter(mAdapterDet);

        rvPages.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so y_scroll is the net offset since tracking
                // began: 120 down then 20 up leaves 100.
                y_scroll = y_scroll + dy;
                setY_scroll(y_scroll);
            }
        });
        // The saved offset is applied only when the bookmark for this section, stored under
        // LAST_READ_SECTION plus the section id, holds this part's number.
        if (mPart.getPartNo().equals(Controller.getDataSh("LAST_READ_SECTION" + mSection.getId()))) {
            // Posting runs the scroll after the current pass, once the adapter just set has had a
            // chance to lay out its rows.
            rvPages.post(new Runnable() {
                @Override
                public void run() {
                    String pos = Controller.getDataSh("SCROLL_Y" + mSection.getId());
                    // An unset scroll key is treated as 0, so there is no scroll and parseInt does
                    // not fail on an empty string.
                    if (pos.isEmpty()) {
                        pos = "0";
                    }
                    rvPages.smoothScrollBy(0, Integer.parseInt(pos));
                }
            });

        }
    }

    public int getY_scroll() {
        return y_scroll;
    }

    public void setY_scroll(int y_scroll) {
        this.y_scroll = y_scroll;
    }

    int y_scroll;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String jsonPart = Controller.getDataSh("PART");
        mGson = new Gson();
        mPart = mGson.fromJson(jsonPart, Part.class);

        String jsonSection = Controller.getDataSh("SH_SECTION");
        mGson = new Gson();
        mSection = mGson.fromJson(jsonSection, Section.class);

        // init reads mPart and mSection, so both must be restored above first.
        init(view);
        showDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Style and row bindings are refreshed on every return to the fragment, not only on first
        // creation.
        Controller.appStyle(frameDet);
        mAdapterDet.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showDetails() {

        // The title is set from the part before the text asset is read, so it is shown even if
        // reading fails.
        mListener.setTitle(mPart.getPartTitle());

        try {
            StringBuilder text = new StringBuilder();
            // The path is built from the part number, so part 2 opens novel/2/0.txt.
            InputStream is = getContext().getAssets().open("novel" + File.separator + mPart.getPartNo() + "/0" + ".txt");
            BufferedReader br1 = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = br1.readLine()) != null) {

                byte[] dec_text = Controller.mApiCrypter.decrypt(line);
                String mstring = new String(dec_text);
                text.append(mstring);
            }

            br1.close();
            txtDetails.setText(text.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragPartListener) {
            mListener = (OnFragPartListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragPartListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llContainerSave) {
            Snackbar.make(view, "تم إضافة شارة مرجعية", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            // Both keys carry the section id, so each section keeps one bookmark and a new save
            // overwrites it. The offset is stored as a decimal string, which the restore in init
            // parses back with Integer.parseInt.
            Controller.saveDataSh(getActivity(), "LAST_READ_SECTION" + mSection.getId(), mPart.getPartNo());
            Controller.saveDataSh(getActivity(), "SCROLL_Y" + mSection.getId(), "" + getY_scroll());
        }
    }

    public interface OnFragPartListener {
        void setTitle(String val);
    }

}
