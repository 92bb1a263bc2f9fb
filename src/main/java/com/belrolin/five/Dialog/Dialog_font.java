/*
 * Builds a font-picker dialog. The constructor inflates the dialog, lists every file under the
 * assets folder fonts, wraps each file as a Font carrying the same sample text, and shows them in
 * a RecyclerView through Adapter_font. show_dialog then wires the confirm and cancel buttons and
 * displays the dialog. Confirming hands the Font at the adapter's selected position to the
 * caller's Callback and closes the dialog.
 */
package com.belrolin.five.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Adapter.Adapter_font;
import com.belrolin.five.Object.Font;
import com.belrolin.five.R;

import java.io.IOException;
import java.util.ArrayList;

public class Dialog_font {

    LinearLayout dialogFont,llBtnYes,llBtnNo;
    RecyclerView rvFont;
    ArrayList<Font> mFont;
    Adapter_font madapter_font;
    Context cx;
    Activity act;
    /**
     * Every Font entry built in the constructor gets this same string.
     */
    String txt="سبحانك الله وبحمدك لا إله إلا أنت";

    Context context;
    Dialog dialog;

    public Dialog_font(Context context) {
        this.context = context;
        dialog=new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_font);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        dialogFont=dialog.findViewById(R.id.dialogFont);
        rvFont=dialog.findViewById(R.id.rvFont);
        llBtnYes=dialog.findViewById(R.id.llBtnYes);
        llBtnNo=dialog.findViewById(R.id.llBtnNo);

        mFont=new ArrayList<>();


        try {
            // Ids start at 0 and rise by one per file, so each Font's id equals its index in
            // mFont. The confirm handler indexes mFont with the adapter's click position.
            int countid=0;
            String[] fonts=context.getAssets().list("fonts");
            for (int i=0; i<fonts.length; i++){
                mFont.add(new Font(countid,txt,fonts[i]));
                countid++;
            }


        } catch (IOException e) {
            // If listing the assets fails, mFont stays empty and the dialog opens with no rows.
            e.printStackTrace();
        }


        madapter_font=new Adapter_font(mFont,context);
        LinearLayoutManager llmFont = new LinearLayoutManager(context);
        rvFont.setLayoutManager(llmFont);
        rvFont.setAdapter(madapter_font);


    }

    public void show_dialog(final Callback mCallback) {

        // Listeners are set again on each call, replacing those from an earlier call, so only the
        // latest Callback is invoked.
        llBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION from the adapter means no row was picked. The dialog stays open and
                // shows a toast instead of calling back.
                if (madapter_font.getClick_pos()==RecyclerView.NO_POSITION){
                    Toast.makeText(context, "الرجاء اختيار نوع الخط", Toast.LENGTH_SHORT).show();
                }else {

                    // The click position is used directly as an index into mFont, which lines up
                    // because the adapter was built on this same list.
                    mCallback.onSuccess(mFont.get(madapter_font.getClick_pos()));

                    dialog.dismiss();
                }
            }
        });

        llBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    public interface Callback {
        void onSuccess(Font res);
    }

}
