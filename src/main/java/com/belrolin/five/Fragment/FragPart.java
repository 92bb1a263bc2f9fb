/*
 * Lists the parts of the current section, read from assets, and opens a chosen part in
 * FragDetails. onCreate restores the Section saved under SH_SECTION and counts the entries in its
 * asset folder. It then builds one Part per numbered subfolder from its decrypted title.txt and
 * optional desc.txt. Tapping a row counts the visit on ActivityHome and shows an interstitial on
 * every third visit when one is loaded. It then saves the Part as JSON under PART for FragDetails
 * to read, and replaces the holder with FragDetails on the back stack.
 */
package com.belrolin.five.Fragment;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrolin.five.Activity.ActivityHome;
import com.belrolin.five.Adapter.AdapterPart;
import com.belrolin.five.Controller;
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
 * Use the {@link FragPart#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragPart extends Fragment {
    private static final String ARG_PART = "part";
    public AdapterPart mAdapterPart;
    ArrayList<Object> mListPart;
    String pathPart;
    FrameLayout framePart;
    Gson mGson;
    RecyclerView rvPart;
    LinearLayoutManager mLinearLayoutManager;
    String dir;
    Section mSection;


    FragDetails mFragDetails;


    public FragPart() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragPart.
     */
    public static FragPart newInstance(String part) {
        FragPart fragment = new FragPart();
        Bundle args = new Bundle();
        args.putString(ARG_PART, part);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate and therefore listFiles are not rerun on a
        // configuration change.
        setRetainInstance(true);
        mListPart = new ArrayList<>();
        listFiles();
    }

    /**
     * Entries of the section folder are only counted, and subfolders named 1 to n are opened. With
     * dir novel and three entries, the loop reads novel/1/, novel/2/ and novel/3/. Each Part gets
     * x as both its number and its order.
     */
    private void listFiles() {
        Log.e("IYAD", "listFiles");
        String jsonSection = Controller.getDataSh("SH_SECTION");
        mGson = new Gson();
        mSection = mGson.fromJson(jsonSection, Section.class);
        dir = mSection.getPathSection();

        AssetManager assetManager = getResources().getAssets();

        String[] files = null;

        try {
            files = assetManager.list(dir);
            if (files != null)
                for (int x = 1; x <= files.length; x++) {
                    Part mPart = new Part();
                    pathPart = dir + File.separator + x + File.separator;
                    Log.e("IYAD", pathPart);
                    StringBuilder text = new StringBuilder();
                    // A missing or unreadable title.txt throws to the outer catch, which ends the
                    // loop, so parts from that number on are not listed.
                    InputStream is = getContext().getAssets().open(pathPart + "title" + ".txt");

                    BufferedReader br1 = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = br1.readLine()) != null) {
                        byte[] dec_text = Controller.mApiCrypter.decrypt(line);
                        String mstring = new String(dec_text);
                        text.append(mstring);
                    }
                    br1.close();

                    mPart.setPartTitle(text.toString());


                    StringBuilder desc = new StringBuilder();
                    // The description is optional: this inner catch leaves desc empty and the part
                    // is still added.
                    try {
                        InputStream isdesc = getContext().getAssets().open(pathPart + "desc" + ".txt");

                        BufferedReader br2 = new BufferedReader(new InputStreamReader(isdesc));
                        String linedesc;
                        while ((linedesc = br2.readLine()) != null) {
                            byte[] dec_desc = Controller.mApiCrypter.decrypt(linedesc);
                            String mstring2 = new String(dec_desc);
                            desc.append(mstring2);
                        }
                        br2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPart.setPartDesc(desc.toString());
                    mPart.setPartOrder("" + x);
                    mPart.setPartNo("" + x);
                    // The path ends with a separator so FragDetails can append the page file name
                    // to it.
                    mPart.setPathPart(pathPart);
                    mListPart.add(mPart);
                }
        } catch (IOException e) {
            Log.e("IYAD", e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("IYAD", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_frag_part, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        framePart = v.findViewById(R.id.framePart);
        rvPart = v.findViewById(R.id.rvPart);


        mAdapterPart = new AdapterPart(mListPart);
        mAdapterPart.SetOnItemClickListener(new AdapterPart.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mListPart is typed as Object, but listFiles only adds Part, so the cast holds.
                goToDetails((Part) mListPart.get(position));

            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvPart.setLayoutManager(mLinearLayoutManager);

        //line
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        // The divider uses the light drawable on the night style and the dark one otherwise.
        if (Controller.getStyleApp().equals("night")) {
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.line_divider_light));
        } else {
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.line_divider_dark));

        }
        rvPart.addItemDecoration(itemDecoration);
        //line
        rvPart.setAdapter(mAdapterPart);
    }

    public void goToDetails(Part mPart) {
        //advertisement
        if(ActivityHome.visitDet % 3 == 0){
            Log.e("ERROR", "0");
            if (((ActivityHome)getActivity()).mInterstitialAd != null) {
                ((ActivityHome)getActivity()).mInterstitialAd.show(getActivity());
                ActivityHome.visitDet++;
                ((ActivityHome)getActivity()).ads();
            }

        }else {
            ActivityHome.visitDet++;
        }
        //advertisement
        mGson = new Gson();
        // FragDetails takes no arguments and reads the chosen part back from this PART entry, so
        // the entry must be saved before the transaction.
        Controller.saveDataSh(getContext(), "PART", mGson.toJson(mPart));

        mFragDetails = FragDetails.newInstance();

        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        if (mFragDetails != null) {
            // Adding to the back stack under DET lets Back return to this list.
            t.replace(R.id.fragmentHolder, mFragDetails, "DET");
            t.addToBackStack("DET");
            t.commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Controller.appStyle(framePart);
        // The title is set from the section on every resume, so it is restored when coming back
        // from FragDetails.
        mAdapterPart.notifyDataSetChanged();
        ((ActivityHome)getActivity()).setTitle(mSection.getName());

    }

}
