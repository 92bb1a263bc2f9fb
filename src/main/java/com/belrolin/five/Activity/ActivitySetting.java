/*
 * Runs the settings screen, where the user picks the app font, the text size and a night or light
 * style. Each choice is saved through Controller.saveDataSh, and myStyle then re-applies the
 * stored style to the preview container so the change shows at once. onCreate binds the views and
 * restores the seek bar and switch from stored values before it attaches their listeners. The
 * default button resets the switch, the seek bar and the font; the first two resets save through
 * their own listeners, which fire only when the value actually changes.
 */
package com.belrolin.five.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belrolin.five.Controller;
import com.belrolin.five.Dialog.Dialog_font;
import com.belrolin.five.LocaleHelper;
import com.belrolin.five.Object.Font;
import com.belrolin.five.R;
import com.belrolin.five.ToolApp;

public class ActivitySetting extends AppCompatActivity {
    Toolbar myToolbar;
    TextView toolbar_title;
    LinearLayout llContainerFont;
    LinearLayout llContainerSetting;
    SeekBar mSeekBar;
    TextView tvSeek;
    TextView txtTest;
    Switch switch1;
    Button btnDefault;
    Dialog_font mDialogFont;
    LinearLayout llContainerTest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        myToolbar = findViewById(R.id.myToolbar);
        toolbar_title = myToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This runs after the up button is enabled on the two lines above, so the toolbar has a
        // navigation icon to tint white.
        myToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        llContainerFont=findViewById(R.id.llContainerFont);
        llContainerTest=findViewById(R.id.llContainerTest);
        switch1=findViewById(R.id.switch1);
        mSeekBar=findViewById(R.id.mSeekBar);
        tvSeek=findViewById(R.id.tvSeek);
        txtTest=findViewById(R.id.txtTest);
        btnDefault=findViewById(R.id.btnDefault);

        llContainerSetting=findViewById(R.id.llContainerSetting);
        // One dialog instance is created here and reused by every tap on the font row.
        mDialogFont=new Dialog_font(this);

        // Styling the preview once before any listener is attached makes the screen open with the
        // stored font and style.
        myStyle();
        llContainerFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogFont.show_dialog(new Dialog_font.Callback() {
                    @Override
                    public void onSuccess(Font mFont) {
                        // The chosen font's file name is stored first, so the myStyle call that
                        // follows reads the new value.
                        Controller.saveDataSh(getApplicationContext(), Controller.FONT_APP,mFont.getFont());
                        myStyle();
                    }
                });
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the switch was on, turning it off runs its listener, which saves "light".
                // Likewise setProgress(10) saves size 20 through the seek bar listener, but only
                // when the progress was not already 10.
                switch1.setChecked(false);
                mSeekBar.setProgress(10);
                // The font has no listener of its own, so the default file name is saved here
                // directly.
                Controller.saveDataSh(getApplicationContext(), Controller.FONT_APP,"qassam.ttf");
                myStyle();

            }
        });


        // Progress is the stored size minus 10; for example, a stored size of 18 gives progress 8.
        // This is set before the listener is attached, so opening the screen does not write the
        // size back or restyle.
        mSeekBar.setProgress(Controller.getSizeFont()-10);
        tvSeek.setText(""+Controller.getSizeFont());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i maps back to size i+10, so progress 0 is size 10. The size is saved
                // as a string and shown on the preview and the label.
                Controller.saveDataSh(getApplicationContext(),Controller.FONT_SIZE, ""+(i+10));
                txtTest.setTextSize(i+10);
                tvSeek.setText(""+(i+10));
                myStyle();
                }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });







        // The switch is set before its listener is attached, so restoring the stored state shows
        // no toast and saves nothing.
        if (Controller.getDataSh(Controller.STYLE_APP).equals("night")){
        switch1.setChecked(true);}
        else
            switch1.setChecked(false);

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The strings "night" and "light" are the stored style values; other code compares
                // against "night".
                if (isChecked){
                    Toast.makeText(ActivitySetting.this,"تم تفعيل الوضع الليلي",Toast.LENGTH_SHORT).show();
                    Controller.saveDataSh(getApplicationContext(), Controller.STYLE_APP,"night");
                    txtTest.setBackgroundColor(Color.BLACK);
                }  else
                {
                    Toast.makeText(ActivitySetting.this,"تم تعطيل الوضع الليلي",Toast.LENGTH_SHORT).show();
                    Controller.saveDataSh(getApplicationContext(), Controller.STYLE_APP,"light");
                    txtTest.setBackgroundColor(Color.WHITE);
                }
                myStyle();
            }
        });

    }
    /**
     * Re-applies the stored style and font to the preview container through Controller and
     * ToolApp, and sets the toolbar title white. Every saved change calls this.
     */
    public void myStyle(){
        Controller.appStyle(llContainerTest);
        ToolApp.findViews(llContainerTest);

        toolbar_title.setTextColor(Color.WHITE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
    }
}
