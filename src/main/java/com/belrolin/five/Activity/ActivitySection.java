/*
 * Lists the novel's sections, or skips the list when there is only one. initSection builds a fixed
 * list holding a single section. onCreate shows a divided RecyclerView only when the list has more
 * than one entry; otherwise it goes straight to gotoPart. gotoPart stores the chosen section as
 * JSON under "SH_SECTION" and opens ActivityHome.
 */
package com.belrolin.five.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrolin.five.Adapter.AdapterSection;
import com.belrolin.five.Controller;
import com.belrolin.five.Object.Section;
import com.belrolin.five.R;

import java.io.File;
import java.util.ArrayList;

public class ActivitySection extends AppCompatActivity implements AdapterSection.OnItemClickListener {


    Gson mGson;
    RecyclerView rvSection;
    public AdapterSection mAdapterSection;
    ArrayList<Section> mListSection;
    Section mSection;
    LinearLayout llSectionRoot;
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        initSection();
        rvSection = findViewById(R.id.rvSection);
        llSectionRoot = findViewById(R.id.llSectionRoot);
        // With one section the list is never built and the user is sent on at once;
        // mAdapterSection is only created in the other branch.
        if (mListSection.size() > 1) {
            mAdapterSection = new AdapterSection(mListSection);
            mAdapterSection.SetOnItemClickListener(this);
            mLinearLayoutManager = new LinearLayoutManager(this);
            rvSection.setLayoutManager(mLinearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            // In the "night" style the light divider is used, and in any other style the dark one,
            // so the line stays visible on the background.
            if (Controller.getStyleApp().equals("night")) {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_light));
            } else {
                dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_dark));
            }
            rvSection.addItemDecoration(dividerItemDecoration);
            rvSection.setAdapter(mAdapterSection);
        } else {
            gotoPart(mListSection.get(0));
        }
    }

    private void initSection() {
        mListSection = new ArrayList<>();

        mSection = new Section();
        mSection.setId("1");
        mSection.setName("الجثة الخامسة");
        mSection.setOrder("1");
        // The path is built with File.separator, giving "novel" then "part1" with the platform
        // separator between them.
        mSection.setPathSection("novel" + File.separator + "part1");
        mListSection.add(mSection);
    }

    public void gotoPart(Section mSection) {
        mGson = new Gson();

        // The section is saved as JSON before ActivityHome starts, so that screen can read the
        // chosen section back from "SH_SECTION".
        Controller.saveDataSh(getApplicationContext(), "SH_SECTION", mGson.toJson(mSection));
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        intent.putExtra("splash", "0");
        startActivity(intent);
        // With a single section this screen is finished, so Back from ActivityHome does not return
        // to a list with nothing to choose.
        if (mListSection.size() == 1) {
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mAdapterSection.SetOnItemClickListener(this);
        Controller.appStyle(llSectionRoot);
        mAdapterSection.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(Section mSection) {
        // The listener is removed before navigating so a quick second tap cannot launch
        // ActivityHome twice. onResume attaches it again.
        mAdapterSection.SetOnItemClickListener(null);
        gotoPart(mSection);
    }
}
